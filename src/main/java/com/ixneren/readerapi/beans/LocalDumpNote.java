package com.ixneren.readerapi.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.geometerplus.zlibrary.text.view.ZLTextSelection;

/**
 * An underline, or a note when mNote is set, over a range of a chapter's text. Its id is made from
 * the book, the chapter and the range, so saving the same range again replaces it.
 */
@DatabaseTable(tableName = "local_dump_note")
public class LocalDumpNote {
	@DatabaseField(id = true)
	public String mId;
	@DatabaseField
	public String mBookId;
	@DatabaseField
	public String mBookName;
	@DatabaseField
	public String mChapterId;
	@DatabaseField
	public String mChapterName;
	@DatabaseField
	public String mChapterContent;
	@DatabaseField
	public int mStart;
	@DatabaseField
	public int mEnd;
	@DatabaseField
	public int mStyleColor;
	@DatabaseField
	public String mNote;

	public static LocalDumpNote createReadNodeData(String bookId, String bookName, String chapterId,
			String chapterName, String chapterContent, ZLTextSelection selection) {
		LocalDumpNote note = new LocalDumpNote();
		note.mId = bookId + "_" + chapterId + "_" + selection.Start + "_" + selection.End;
		note.mBookId = bookId;
		note.mBookName = bookName;
		note.mChapterId = chapterId;
		note.mChapterName = chapterName;
		note.mChapterContent = chapterContent;
		note.mStart = selection.Start;
		note.mEnd = selection.End;
		note.mStyleColor = selection.getStyleColor().getIntValue();
		return note;
	}
}
