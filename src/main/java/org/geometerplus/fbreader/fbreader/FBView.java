package org.geometerplus.fbreader.fbreader;

import com.ixneren.readerapi.beans.LocalDumpNote;

import java.util.LinkedHashMap;
import java.util.Map;

import org.geometerplus.zlibrary.text.view.ZLTextView;

/**
 * The book's text view, with the underlines and notes that are drawn over it, by note id.
 */
public class FBView extends ZLTextView {
	public final Map<String, LocalDumpNote> Notes = new LinkedHashMap<>();

	public FBView(String text) {
		super(text);
	}

	/**
	 * Draws the note from now on, in place of an earlier one with the same id. Null adds nothing.
	 */
	public void doAddNewNote(LocalDumpNote note) {
		if (note != null) {
			Notes.put(note.mId, note);
		}
	}
}
