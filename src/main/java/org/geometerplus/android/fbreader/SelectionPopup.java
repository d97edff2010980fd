/*
 * Shows a floating panel over the reading view for a text selection, offering underline in one of
 * four colors, copy, share and note. createControlPanel builds the window and listeners once per
 * activity, move places it above or below the selection, and reset reselects the last saved color
 * and applies it to the current selection held in mData. Underlines are saved through
 * doAddOrUpdateUnderLine, which builds a LocalDumpNote, writes it through the data helper's DAO,
 * and returns it so the view can draw it. Actions also send a StaticsLogService log item, some
 * only when a note or selection exists.
 */
package org.geometerplus.android.fbreader;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StaticsLogService;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.beans.LocalDumpNote;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.LogUtil;
import com.ixneren.singlebook.R;

import java.sql.SQLException;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.ZLTextSelection;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class SelectionPopup extends ButtonsPopupPanel {
	public final static String ID = "SelectionPopup";

	/**
	 * The selection that the color buttons and reset recolor. It is set by move and, if still
	 * null, filled from the current view's edit selection at the end of createControlPanel.
	 */
	private ZLTextSelection mData;

	/**
	 * Four color buttons, each tagged with its ZLColor. reset reads buttons[0], so the array must
	 * be filled by createControlPanel before reset runs.
	 */
	View[] buttons;

	/**
	 * Keeps the last chosen underline color between popups, so a new selection starts with the
	 * same color.
	 */
	SystemSettingSharedPreferencesUtils ssp;

	public SelectionPopup(FBReaderApp fbReader) {
		super(fbReader);
		ssp = new SystemSettingSharedPreferencesUtils(GlobalApp.getInstance());
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void createControlPanel(final ReadActivity activity,
			FrameLayout root) {
		// The window is rebuilt only when none exists or the activity changed. Otherwise the
		// existing window and its listeners are reused unchanged.
		if (myWindow == null || activity != myWindow.getActivity()) {
			myWindow = new SelectionPopupWindow(
					activity, root, PopupWindow.Location.Floating, false);
			View dialog = LayoutInflater.from(activity).inflate(
					R.layout.read_note_edit_context_dialog_layout, null);

			// Array order matches the tags set below. The click handler and reset read the colors
			// back from these tags, not from the views.
			buttons = new View[4];
			buttons[0] = dialog.findViewById(R.id.btn_underline_style1);
			buttons[1] = dialog.findViewById(R.id.btn_underline_style2);
			buttons[2] = dialog.findViewById(R.id.btn_underline_style3); 
			buttons[3] = dialog.findViewById(R.id.btn_underline_style4);
			
			// 各划线颜色按钮对应的颜色
			buttons[0].setTag(new ZLColor(0xff9314));
			buttons[1].setTag(new ZLColor(0x66d63a));
			buttons[2].setTag(new ZLColor(0xfc5d4f));
			buttons[3].setTag(new ZLColor(0x2655dd));
			
			dialog.findViewById(R.id.btn_underline).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							FBReaderApp fbReader = FBReaderApp.Instance();

							final ZLTextSelection selection = fbReader.BookTextView
									.getEditSelection();

							if (fbReader != null && selection != null) {

								// The flag is set on the selection before doAddOrUpdateUnderLine
								// builds the note from the edit selection.
								selection.setUnderLine(true);
								
								FBView fbView = FBReaderApp.Instance().getCurrentView();
								
								LocalDumpNote datanote = doAddOrUpdateUnderLine();

								// No note is returned when there is no selection, the book is not
								// an M17kPlainTxtBook, or there is no reading chapter. Then
								// nothing is drawn or logged, but the popup still hides below.
								if (datanote != null) {
									fbView.doAddNewNote(datanote);
									
									// The widget is reset and repainted so the new underline
									// appears, then the selection is cleared so its highlight is
									// dropped.
									Application.getViewWidget().reset();
									Application.getViewWidget().repaint();
									FBReaderApp.Instance().getCurrentView().clearSelection();
									
									StaticsLogService.LogItem item = new StaticsLogService.LogItem();
									// The log id carries the note's style color as a decimal
									// string.
									item.did = datanote.mStyleColor+"";
									item.pft = "2004";
									item.pfp = "4-44";
									StaticsLogService.sendLog(item);
								}

							}
							hide();
						}
					});

			dialog.findViewById(R.id.btn_copy).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final FBReaderApp fbReader = FBReaderApp.Instance();
							// Copy and share delegate to named reader actions, then
							// "selectionHidePanel" closes the panel. Their log items have an empty
							// id.
							fbReader.doAction("selectionCopyToClipboard");
							fbReader.doAction("selectionHidePanel");
							
							StaticsLogService.LogItem item = new StaticsLogService.LogItem();
							item.did = "";
							item.pft = "2004";
							item.pfp = "4-45";
							StaticsLogService.sendLog(item);
						}

					});
			dialog.findViewById(R.id.btn_share).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final FBReaderApp fbReader = FBReaderApp.Instance();
							fbReader.doAction("selectionShare");
							fbReader.doAction("selectionHidePanel");

							StaticsLogService.LogItem item = new StaticsLogService.LogItem();
							item.did = "";
							item.pft = "2004";
							item.pfp = "4-46";
							StaticsLogService.sendLog(item);
						}

					});
			dialog.findViewById(R.id.btn_note).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final FBReaderApp fbReader = Application;

							ZLTextSelection selection = fbReader.BookTextView
									.getEditSelection();

							if (selection != null) {

								// A note is only offered for an M17kPlainTxtBook with a loaded
								// model. Otherwise the listener returns without hiding the panel.
								if (fbReader.Model == null
										|| fbReader.Model.Book == null
										|| !(fbReader.Model.Book instanceof M17kPlainTxtBook)) {
									return;
								}

								M17kPlainTxtBook book = (M17kPlainTxtBook) fbReader.Model.Book;

								Chapter data = book
										.getReader().getReadingChapter();

								if (data != null) {
									String bookId = book.getBookId();
									String bookName = book.getTitle();
									String chapterId = book
											.getReader().getReadingChapter()
											.getId();
									String chapterName = book
											.getReader().getReadingChapter()
											.getName();
									String chapterContent = fbReader.BookTextView
											.getSelectedText();

									// Passes book and chapter identity, the selected text and the
									// selection itself to the "selectionNote" action, which does
									// the note handling.
									fbReader.doAction("selectionNote",
											bookId, bookName, chapterId,
											chapterName, chapterContent,
											selection);
									fbReader.doAction("selectionHidePanel");

									// Two log items with the same color id but different codes are
									// sent for one note action.
									StaticsLogService.LogItem item = new StaticsLogService.LogItem();
									item.did = selection.getStyleColor().getIntValue() + "";
									item.pft = "2004";
									item.pfp = "4-44";
									StaticsLogService.sendLog(item);
									
									StaticsLogService.LogItem item2 = new StaticsLogService.LogItem();
									item2.did = selection.getStyleColor().getIntValue() + "";
									item2.pft = "2004";
									item2.pfp = "4-43";
									StaticsLogService.sendLog(item2);
								}

							}
						}
					});

			// A color click marks only the clicked button as selected, recolors mData if present,
			// saves the color as the new default, stores the underline, clears the selection and
			// hides the popup.
			for (View button : buttons) {
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						for (View button : buttons) {
							button.setSelected(button == v);
						}
						if (mData != null) {
							mData.setStyleColor((ZLColor)v.getTag());
							mData.setUnderLine(true);

							StaticsLogService.LogItem item = new StaticsLogService.LogItem();
							item.did = mData.getStyleColor().getIntValue() + "";
							item.pft = "2004";
							item.pfp = "4-44";
							StaticsLogService.sendLog(item);
						}

						// 直接进行保存
						ssp.saveLastSelectPopUpColor((ZLColor) v.getTag());
						
						
						FBView fbView = FBReaderApp.Instance().getCurrentView();
						fbView.doAddNewNote(doAddOrUpdateUnderLine());
						
						FBReaderApp.Instance().getCurrentView().clearSelection();

						SelectionPopup.this.hide();
					
					}
				});
            }
			// On first creation mData is still null because move has not run yet, so the current
			// edit selection is taken here.
			if(mData == null){
			    mData = FBReaderApp.Instance().getCurrentView().getEditSelection();
			}
			
			// reset runs before the window is shown, so the saved color is already applied to the
			// selection when the panel appears.
			reset();
			
			myWindow.addView(dialog);
			ZLTextView mTxtView = FBReaderApp.Instance().getTextView();
			move(mTxtView.getEditSelection(),mTxtView.getSelectionStartY(), mTxtView.getSelectionEndY());
			

		}
	}

	/**
	 * Updates mData, reapplies the saved color through reset, then positions the window. It does
	 * nothing while no window exists.
	 */
	public void move(ZLTextSelection data, int startY, int endY) {
	    if(myWindow == null){
	         return;
	    }
	    mData = data;
	    reset();
		ZLTextView mTxtView = FBReaderApp.Instance().getTextView();
		// The passed startY and endY are replaced by the text view's current values, so only the
		// data argument affects the result.
		startY = mTxtView.getSelectionStartY();
		endY = mTxtView.getSelectionEndY();

		final int screenHeight = GlobalApp.getInstance().getScreenHeight();
		LogUtil.d("ZLFile", "startY:"+startY+" endY:"+endY+" screenHeight:"+screenHeight);

		FrameLayout.LayoutParams layoutParameters = (FrameLayout.LayoutParams) myWindow.getLayoutParams();

		final int margin = 20;
		int popupHeight = myWindow.getMeasuredHeight();

		// Height is 0 before the window has been measured. The layout is then left untouched.
		if (popupHeight <= 0) {
			return;
		}

		// 优先放在选区上方，放不下则放在下方，都不行则居中
		if (startY - (popupHeight + margin) >= margin) {
			// Above: startY=600 and popupHeight=200 give 600 - 220 = 380 >= 20, so topMargin is
			// 380 and the popup ends 20 px above the selection.
			layoutParameters.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			layoutParameters.topMargin = startY - (popupHeight + margin);
			layoutParameters.bottomMargin = 0;
		} else {
			// Below: endY=1500, height 200 and screenHeight 1920 give 1500 + 20 + 200 + 20 = 1740
			// <= 1920, so topMargin becomes 1520.
			if (endY + margin + popupHeight + margin <= screenHeight) {
				layoutParameters.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				layoutParameters.bottomMargin = 0;
				layoutParameters.topMargin = endY + margin;
			} else {
				// Neither side has room, so margins are cleared and the popup is centered on
				// screen.
				layoutParameters.topMargin = 0;
				layoutParameters.bottomMargin = 0;
				layoutParameters.gravity = Gravity.CENTER;
			}
		}

		myWindow.setLayoutParams(layoutParameters);
	}

	/**
	 * Picks the saved color, or the first button's color if none is saved, and selects the button
	 * whose tag equals it. If the saved color matches no tag, no button is selected and mData
	 * keeps its color.
	 */
	public void reset() {
	    
		ZLColor lastSelectColor = ssp.getLastSelectPopUpColor();
		if(lastSelectColor == null){
			lastSelectColor = (ZLColor) buttons[0].getTag();
		}
		
		for (View button : buttons) {
			button.setSelected(lastSelectColor.equals(button.getTag()));
			// The chosen color is applied to mData and the widget repainted only when a selection
			// exists.
			if(button.isSelected() && mData != null){
				mData.setStyleColor((ZLColor) button.getTag());
				
				FBReaderApp fbReader = FBReaderApp.Instance();
				
				fbReader.getViewWidget().reset();
				fbReader.getViewWidget().repaint();
			}
		}
	}

	@Override
	public void doPreLayout() {
	}

	/**
	 * Builds a note from the current edit selection and the reading chapter, then creates or
	 * updates its row. Returns null under the same conditions as the note button's checks.
	 */
	private LocalDumpNote doAddOrUpdateUnderLine() {
		
		final FBReaderApp fbReader = Application;

		ZLTextSelection selection = fbReader.BookTextView.getEditSelection();

		if (selection != null) {

			if (fbReader.Model == null || fbReader.Model.Book == null
					|| !(fbReader.Model.Book instanceof M17kPlainTxtBook)) {
				return null;
			}

			M17kPlainTxtBook book = (M17kPlainTxtBook) fbReader.Model.Book;

			Chapter data = book.getReader().getReadingChapter();

			if (data != null) {
				String bookId = book.getBookId();
				String bookName = book.getTitle();
				String chapterId = book.getReader().getReadingChapter()
						.getId();
				String chapterName = book.getReader().getReadingChapter()
						.getName();
				String chapterContent = fbReader.BookTextView
						.getSelectedText();

				LocalDumpNote dumpnote = LocalDumpNote.createReadNodeData(
						bookId, bookName, chapterId, chapterName,
						chapterContent, selection);

				// A SQLException is only printed, and the note is still returned, so callers draw
				// it even when it was not stored.
				try {
					GlobalApp.getInstance().getDataHelper()
							.getLocalUnderLineBlockseDao()
							.createOrUpdate(dumpnote);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				return dumpnote;
			}

		}
		return null;
	}

	@Override
	protected void hide_() {
		super.hide_();
		LogUtil.d("ZLFile", "SelectionPopUp hide_()");
	}
	
	/**
	 * Calls super.hide_() directly rather than this class's hide_ override, so only the "hide()"
	 * line is logged, not "hide_()".
	 */
	public void hide() {
        super.hide_();
        LogUtil.d("ZLFile", "SelectionPopUp hide()");
    }
}
