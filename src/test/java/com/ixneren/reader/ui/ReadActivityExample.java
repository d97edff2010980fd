/*
 * Builds ReadActivity through its whole start-up under Robolectric with native graphics. The
 * intent's extras name the book, chapter id and name, and the file. It prints the book title, the
 * activity title and at most 200 characters of text, replays touches on the widget, and clicks the
 * copy button to print what reaches the clipboard.
 */
package com.ixneren.reader.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.reader.common.KConstants;
import com.ixneren.singlebook.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test, and not run by default: starts ReadActivity on the chapter file given as -Dchapter=PATH,
 * prints what it shows, then selects its first characters by touch and copies them with the selection panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityExample {
	@Test
	public void open() throws Exception {
		// With no -Dchapter set, getProperty returns null and the File constructor throws.
		File file = new File(System.getProperty("chapter"));
		ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, new Intent()
				.putExtra(KConstants.INTENT_BOOKID_KEY, KConstants.preBookId)
				.putExtra(KConstants.INTENT_BOOKNAME_KEY, KConstants.preBookName)
				.putExtra(KConstants.INTENT_CHAPTERID_KEY, "1").putExtra(KConstants.CHAPTERNAME, file.getName())
				.putExtra(KConstants.INTENT_LOCALFILE_FILENAME, file.getPath())).setup().get();
		FBReaderApp app = FBReaderApp.Instance();
		String text = app.BookTextView.Text;
		System.out.println("book: " + app.Model.Book.getTitle() + "\nchapter: " + activity.getTitle()
				+ "\ntext: " + text.substring(0, Math.min(200, text.length())));
		View widget = app.getViewWidget();
		// The down starts the detector's long-press timer. Idling one second lets it fire, which
		// sets the anchor and a one-character selection.
		widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// With the anchor set, the move extends the selection to the character under x=80, and the
		// up shows the panel.
		widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 5, 0));
		widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 5, 0));
		// The copy button is found in the activity's view tree because the panel's window was
		// added to the root when it was shown.
		activity.findViewById(R.id.btn_copy).performClick();
		System.out.println("copied: " + activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		Thread.sleep(1000);
	}
}
