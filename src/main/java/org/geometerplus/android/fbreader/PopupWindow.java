package org.geometerplus.android.fbreader;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixneren.reader.ui.ReadActivity;

/**
 * The view group of a popup panel, added hidden to the activity's root. Its layout parameters
 * place it there.
 */
public class PopupWindow extends LinearLayout {
	public enum Location {
		Floating
	}

	private final ReadActivity myActivity;

	public PopupWindow(ReadActivity activity, FrameLayout root, Location location, boolean fillWidth) {
		super(activity);
		myActivity = activity;
		setVisibility(GONE);
		root.addView(this, new FrameLayout.LayoutParams(fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT
				: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public ReadActivity getActivity() {
		return myActivity;
	}

	/**
	 * Shows the window, measured so that it can be placed at once.
	 */
	public void show() {
		setVisibility(VISIBLE);
		measure(0, 0);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
