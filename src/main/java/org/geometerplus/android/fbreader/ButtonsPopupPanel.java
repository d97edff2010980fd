package org.geometerplus.android.fbreader;

import android.view.View;
import android.widget.FrameLayout;

import com.ixneren.reader.ui.ReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * A panel of buttons in a PopupWindow over the reading view. Its window is made when it is first
 * shown, in the activity and root that hold the view's widget.
 */
public abstract class ButtonsPopupPanel extends FBReaderApp.PopupPanel {
	protected PopupWindow myWindow;

	ButtonsPopupPanel(FBReaderApp fbReader) {
		super(fbReader);
	}

	public abstract void createControlPanel(ReadActivity activity, FrameLayout root);

	public abstract void doPreLayout();

	@Override
	protected void show_() {
		final View widget = Application.getViewWidget();
		createControlPanel((ReadActivity) widget.getContext(), (FrameLayout) widget.getParent());
		doPreLayout();
		myWindow.show();
	}

	@Override
	protected void hide_() {
		myWindow.hide();
	}
}
