package org.geometerplus.zlibrary.text.view;

import android.text.Layout;

/**
 * A text with its edit selection. The widget that draws the text hands its layout in, which gives
 * the selection's place on the screen.
 */
public class ZLTextView {
	public final String Text;
	private Layout myLayout;
	private ZLTextSelection mySelection;

	public ZLTextView(String text) {
		Text = text;
	}

	public void setLayout(Layout layout) {
		myLayout = layout;
	}

	/**
	 * Selects the characters from one offset to the other, both included.
	 */
	public void select(int from, int to) {
		mySelection = new ZLTextSelection(Math.min(from, to),
				Math.min(Math.max(from, to) + 1, Text.length()));
	}

	public ZLTextSelection getEditSelection() {
		return mySelection;
	}

	public void clearSelection() {
		mySelection = null;
	}

	public String getSelectedText() {
		return Text.substring(mySelection.Start, mySelection.End);
	}

	public int getSelectionStartY() {
		return myLayout.getLineTop(myLayout.getLineForOffset(mySelection.Start));
	}

	public int getSelectionEndY() {
		return myLayout.getLineBottom(myLayout.getLineForOffset(mySelection.End - 1));
	}
}
