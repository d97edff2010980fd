/*
 * Central holder of app-wide values: preference and intent keys, reading-mode codes, refresh
 * intervals, handler message codes, menu and screen labels, book-type and status strings, and
 * analytics event names. Many fields are public static but not final, so they act as shared global
 * state that any class in the process can reassign at runtime. The two record helpers send an
 * analytics event through MobclickAgent, using the book id as the event value.
 */
package com.ixneren.reader.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class KConstants {
	
	/**
	 * Defaults to 0 until some code assigns a color. Being static, the value is shared by every
	 * screen in the process.
	 */
	public static int CustomBackColor;// 用户自定义背景色
	public static int CustomTextColor;// 用户自定义字体色

	/**
	 * These are fixed at compile time, so unlike the mutable flags further down they cannot be
	 * toggled at runtime.
	 */
	public static final boolean isSingleBook = false;
	public static final boolean isSinglePayed = true;
	
	// 昼间模式
	public static final int MODEL_DAY = 0;
	// 夜间模式
	public static final int MODEL_NIGHT = 1;
	// 经典模式
	public static final int MODEL_CLASSIC = 2;
	// 自定义模式
	public static final int MODEL_COSTOM = 3;
	// 模式的主键
	public static final String MODEL_KEY = "model";
	// 设置的主键
	public static final String SETTING_KEY = "setting";
	// 设置字体的主键
	public static final String FONT_KEY = "font";
	// 添加进书架的主键
	public static final String ADDBOOKSHELF_KEY = "addbookshelf";
	// 转发的主键
	public static final String FORWARD_KEY = "forward";
	// 下载书的主键
	public static final String DOWNLOAD_KEY = "download";
	// 阅读设置

	public static final long FRESH_BOOKSHELF_5 = 1000 * 60 * 5;  //5分钟
	/**
	 * Worked value: 1000 * 60 * 60 = 3,600,000 ms. The five-minute constant above is 300,000 ms.
	 */
	public static final long FRESH_BOOKSHELF_60 = 1000 * 60 * 60;  //  1小时
	/**
	 * The product is computed in int arithmetic before widening to long: 7,200,000 ms, well within
	 * int range.
	 */
	public static final long FRESH_BOOKSHELF_120 = 1000 * 60 * 60 * 2;  //2小时
	public static final int DEFAULT_READ_BGCOLOR = 0xffd5c6a4;
	public static final int DEFAULT_READ_TEXTCOLOR = 0xff363b2a;

	// 阅读设置首选项标签
	public static final String READ_SETTING_PREFERENCES_KEY = "read_setting";
	// 阅读模式: 日, 夜, 经典等类型
	public static final String READ_SETTING_MODEL_KEY = "read_setting_model";
	// 阅读的字体大小
	public static String READ_SETTING_FONT_KEY = "read_setting_fontsize";
	// 阅读的音量键设置
	public static String READ_SETTING_VOLUME_KEY = "read_setting_volume";
	// 阅读的竖屏与横屏
	public static String READ_SETTING_ORIENTATION3 = "portrait1";
	/**
	 * These key and value strings are non-final, so a reassignment changes which preference entry
	 * later reads and writes use.
	 */
	public static String READ_SETTING_ORIENTATION_KEY = "read_setting_orientation1";
	// 阅读的亮度设置
	public static String READ_SETTING_BRIGHTNESS_KEY = "read_setting_brightness";

	// 是否用音量操作翻页
	public static boolean isVolume = true;
	// 定时刷新书架与显示对话框的消息
	public static final int TIMER_REFRESHBOOKSHELF = 202;
	/**
	 * Codes 202 and 203 must stay distinct so that code switching on a message can tell a
	 * bookshelf refresh from a dialog request.
	 */
	public static final int TIMER_SHOW_DIALOG = 203;
	// 是否进入详情后就切换到简介页面
	public static final boolean isIntroductionFirst = false;
	private static boolean isOrdered = false;
	// 是否自动切换屏幕
	public static boolean isAutoOrientation = true;
	
	/**
	 * Starts false. It is a mutable flag shared across the process.
	 */
	public static boolean isSendSuccess = false;
	// 是否需要刷新正文界面的状态标记
	public static String FRESH_RESTART_STATE = "";

	// 是否从正文书签进入目录,需要跳转到相应的章节
	public static String CHAPTER_SELECTED = "selectedChapter";
	// 传递章节名
	public static String CHAPTERNAME = "chapterName";

	public static String VOLOUME_NEW = "newVolume";
	public static String VOLOUME_UPDATE = "updateVolume";



	// 三种模式: 非收费，收费，调试模式
	public static int FREE_MODE = 0;
	public static int NORMAL_MODE = 1;
	public static int DEBUG_MODE = 2;
	/**
	 * Copies NORMAL_MODE (1) once, at class initialization. Reassigning NORMAL_MODE later does not
	 * change CHARGING_MODE, and CHARGING_MODE itself can be switched to FREE_MODE or DEBUG_MODE at
	 * runtime.
	 */
	public static int CHARGING_MODE = KConstants.NORMAL_MODE;

	/**
	 * Extra names for Intent bundles. Sender and receiver must use the same constant for a value
	 * to arrive.
	 */
	public final static String INTENT_LOCALFILE_FILENAME = "fileName";
	public final static String INTENT_BOOKID_KEY = "bookId";
	public final static String INTENT_BOOKNAME_KEY = "bookName";
	public final static String INTENT_CHAPTERID_KEY = "chapterId";
	public final static String INTENT_AUTHORID_KEY = "authorId";
	public final static String INTENT_AUTHORNAME_KEY = "authorName";
	public final static String INTENT_HIGHERNAME_KEY = "higherName";
	public final static String INTENT_SRC_TYPE = "srcType";

	public static final String INTENT_SEARCH_KEYWORD_KEY = "key_word";

	public static final String INTENT_READ = "ChapterIntent";
	
	public static String FILE_LENGTH = "fileLength";
	
	public static final String FROM_BOOKSTORE = "bookstore";
	public static final String FROM_ACCOUNT = "account";
	public static final String FROM_BOOKSHELF = "bookshelf";
	public static final String FROM_TUICHU = "tuichu";
	public static final String FROM_QIDONG = "qidong";

	// 购书记录的主键
	public static String BUY_BOOK_RECORD = "BUY_BOOK_RECORD";


	// 下方菜单的文字标签
	public static final String MENU_ITEM_UPDATE_NAME = "检查更新";
	public static final String MENU_ITEM_RRESH_NAME = "刷新";
	public static final String MENU_ITEM_SETTING_NAME = "设置";
	public static final String MENU_ITEM_SUGGEST_NAME = "反馈意见";
	public static final String MENU_ITEM_HELP_NAME = "关于";
	public static final String MENU_ITEM_ACCOUNT_NAME = "账号";
	public static final String MENU_ITEM_LOADMORE = "更多";
	public static final String MENU_ITEM_QUIT_NAME = "退出";
	/**
	 * 5 * 60 * 1000 = 300,000 ms. This is the same span as FRESH_BOOKSHELF_5, but held as an int.
	 */
	public static final int UPDATE_DELAY_TIME = 5 * 60 * 1000;
	
	//阅读页面的广告控制
	public static boolean ONLY_PROBATION = false;//只有是体验本的时候才展示广告
	
	//推送统计功能
	public static String Send_Pad_Start = "Send_Pad_Start";//点击推送
	public static String Send_Mobil_Start = "Send_Mobil_Start";//点击推送开始阅读
	/**
	 * UmengRecordDownload and UmengRecordCharge pass these event ids to MobclickAgent. They are
	 * non-final, so reassigning one changes the event name that gets recorded.
	 */
	public static String Download_Book = "Download_Book";//下载小说
	public static String Charge_Book = "Charge_Book";//小说收费
	// Statistics server that StaticsLogService sends each log item to; it stands on this machine.
	public static String STATICS_LOG_URL = "http://localhost:8787/log";
	
	public static String ADMOB_APPID = "YOUR_ADMOB_APPID";
	/**
	 * Both ad switches default to false and are mutable, so code can turn them on at runtime.
	 */
	public static boolean SHOW_ADMOB_READPAGE = false;//阅读页展示广告
	public static boolean SHOW_ADMOB_INFOPAGE = false;//信息页展示广告
	
	public static String CHANGE_CUSTOM_BG_COLOR  = "CHANGE_CUSTOM_BG_COLOR";//用于改变颜色
	public static String CHANGE_CUSTOM_TEXT_COLOR  = "CHANGE_CUSTOM_TEXT_COLOR";//用于改变颜色
	public static String COSTOM_COLOR = "COSTOM_COLOR";
	
	public static String BOOKTYPE_TEXT = "textbook";//文本小说
	public static String BOOKTYPE_VOICE = "voicebook";
	public static String BOOKTYPE_EPUB = "epubbook";
	
	public static boolean DEBUG_CHARGE_BY_ALIPAY = false;
	
	/**
	 * Event labels for payment and download outcomes, stored as reassignable strings.
	 */
	public static String PAYOK = "PayOk";//支付成功
	public static String CLICKPAY = "ClickPay";//点击购买
	public static String DOWNLOADOK = "DownLoadOk";//下载成功
	
	
	/**
	 * Records one analytics event named by Download_Book, with the book id as its value. The
	 * context goes straight to MobclickAgent.onEvent.
	 */
	public static void UmengRecordDownload(Context context, String bookId){
		MobclickAgent
		.onEvent(context, Download_Book, bookId);
	}
	
	/**
	 * Same pattern as UmengRecordDownload, but under the Charge_Book event id.
	 */
	public static void UmengRecordCharge(Context context, String bookId){
		MobclickAgent
		.onEvent(context,Charge_Book,bookId);
	}
	
	public static final String ClassifyStr = "Classify";
	public static final String PreciseStr = "Precise";
	public static final String VoiceStr = "Voice";
	public static final String RankingStr = "Ranking";

	public static final String ACTIVITY_NAME_SEARCHRESULT = "搜索结果";
	public static final String ACTIVITY_NAME_AUTHERBOOKLIST = "作品集";
	public static final String ACTIVITY_NAME_SEARCH = "搜索";
	public static final String ACTIVITY_NAME_READ = "正文";
	public static final String ACTIVITY_NAME_INTRODUCTION = "书籍介绍";
	public static final String ACTIVITY_NAME_CHAPTERCONTENT = "目录";
	public static final String ACTIVITY_NAME_BOOKSHELF = "书架";
	public static final String ACTIVITY_NAME_JINPIN = "精品";
	public static final String ACTIVITY_NAME_TOP = "排行榜";
	public static final String ACTIVITY_NAME_CLASSIFY = "分类";

	/**
	 * Status codes are strings, so comparisons must use equals rather than ==.
	 */
	public static final String BOOK_STATUE_LIANZAI = "1";
	public static final String BOOK_STATUE_WENBEN = "2";


	
	//单书
	public static String skyAppId= "TODO_SKYAPPID";
	public static String merchantPasswd = "YOUR_MERCHANT_PASSWORD";
	public static String merchantId = "YOUR_MERCHANT_ID";
	public static String preBookId = "60430839";
	public static String preBookName = "伏魔";
	public static String preAuthorName = "示例作者";
}
