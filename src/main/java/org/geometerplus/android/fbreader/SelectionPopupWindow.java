/*
 * Adds nothing to PopupWindow. Its constructor passes every argument on, so the window is added
 * hidden to the root.
 */
package org.geometerplus.android.fbreader;

import android.widget.FrameLayout;

import com.ixneren.reader.ui.ReadActivity;

/**
 * The window of the SelectionPopup.
 */
public class SelectionPopupWindow extends PopupWindow {
	public SelectionPopupWindow(ReadActivity activity, FrameLayout root, Location location, boolean fillWidth) {
		super(activity, root, location, fillWidth);
	}
}
