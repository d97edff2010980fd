/*
 * A titled book that also holds its id and a Reader wrapping the one chapter being read. Both are
 * set in the constructor and never change. The current chapter is reached through getReader, then
 * getReadingChapter, and it may be null.
 */
package org.geometerplus.fbreader.library;

import com.ixneren.readerapi.entity.Chapter;

/**
 * A book read one plain text chapter at a time.
 */
public class M17kPlainTxtBook extends Book {
	private final String myBookId;
	private final Reader myReader;

	public M17kPlainTxtBook(String bookId, String title, Chapter readingChapter) {
		super(title);
		myBookId = bookId;
		myReader = new Reader(readingChapter);
	}

	public String getBookId() {
		return myBookId;
	}

	public Reader getReader() {
		return myReader;
	}

	public static class Reader {
		private final Chapter myReadingChapter;

		Reader(Chapter readingChapter) {
			myReadingChapter = readingChapter;
		}

		public Chapter getReadingChapter() {
			return myReadingChapter;
		}
	}
}
