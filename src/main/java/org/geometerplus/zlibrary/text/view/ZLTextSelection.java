package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.core.util.ZLColor;

/**
 * The characters from Start (included) to End (excluded) of a text view, with the colour they are
 * shown and underlined in.
 */
public class ZLTextSelection {
	public final int Start;
	public final int End;
	private ZLColor myStyleColor = new ZLColor(0x808080);
	private boolean myUnderLine;

	public ZLTextSelection(int start, int end) {
		Start = start;
		End = end;
	}

	public void setUnderLine(boolean underLine) {
		myUnderLine = underLine;
	}

	public void setStyleColor(ZLColor color) {
		myStyleColor = color;
	}

	public ZLColor getStyleColor() {
		return myStyleColor;
	}
}
