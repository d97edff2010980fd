/*
 * A book that has only a title, fixed when it is made.
 */
package org.geometerplus.fbreader.library;

public class Book {
	private final String myTitle;

	public Book(String title) {
		myTitle = title;
	}

	public String getTitle() {
		return myTitle;
	}
}
