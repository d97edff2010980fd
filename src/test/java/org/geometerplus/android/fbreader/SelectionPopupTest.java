/*
 * Runs ReadActivity under Robolectric on a 40-line chapter and exercises the selection panel
 * through real touches and button clicks. select replays a long press at x=5, a drag to x=60 and a
 * lift. click presses a panel button and drains the main looper. stored reads every note row. The
 * tests cover the opened book, where the panel sits, colour buttons and underline drawing, copy
 * with its log request to a local HTTP server, share, notes, and the checked error paths.
 */
package org.geometerplus.android.fbreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.beans.LocalDumpNote;
import com.ixneren.singlebook.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.library.Book;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.ZLTextSelection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The selection panel in the running ReadActivity: selecting by touch, then each button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionPopupTest {
	/**
	 * Forty identical lines of ten characters each, newline included, so every y used lands on
	 * text.
	 */
	private static final String TEXT = "第一行，林间有风。\n".repeat(40);
	private ReadActivity activity;
	private FBReaderApp app;
	private SelectionPopup popup;

	@Before
	public void start() throws Exception {
		// Each run writes the file anew and builds a new activity, whose reader becomes
		// FBReaderApp.Instance().
		File file = new File(GlobalApp.getInstance().getFilesDir(), "chapter.txt");
		Files.writeString(file.toPath(), TEXT);
		activity = Robolectric.buildActivity(ReadActivity.class, new Intent(GlobalApp.getInstance(), ReadActivity.class)
				.putExtra(KConstants.INTENT_BOOKID_KEY, "60430839").putExtra(KConstants.INTENT_BOOKNAME_KEY, "伏魔")
				.putExtra(KConstants.INTENT_CHAPTERID_KEY, "c1").putExtra(KConstants.CHAPTERNAME, "第一章")
				.putExtra(KConstants.INTENT_LOCALFILE_FILENAME, file.getPath())).setup().get();
		app = FBReaderApp.Instance();
		popup = (SelectionPopup) app.getPopupById(SelectionPopup.ID);
	}

	/** Presses long at (5, y), drags to (60, y) and lifts the finger. */
	private ZLTextSelection select(float y) {
		View widget = app.getViewWidget();
		long down = SystemClock.uptimeMillis();
		widget.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Idling past the long-press timeout lets onLongPress set the anchor. Without it, the move
		// and the lift are ignored.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
		widget.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 60, y, 0));
		widget.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 60, y, 0));
		// This is null once a button has cleared the selection.
		return app.BookTextView.getEditSelection();
	}

	private void click(int id) {
		popup.myWindow.findViewById(id).performClick();
		// Draining the looper lets work posted by the click finish before the asserts.
		ShadowLooper.idleMainLooper();
	}

	private List<LocalDumpNote> stored() throws Exception {
		return GlobalApp.getInstance().getDataHelper().getLocalUnderLineBlockseDao().queryForAll();
	}

	@Test
	public void opensTheChapterOfTheIntent() {
		M17kPlainTxtBook book = (M17kPlainTxtBook) app.Model.Book;
		assertEquals("60430839 伏魔 c1 第一章", book.getBookId() + " " + book.getTitle() + " "
				+ book.getReader().getReadingChapter().getId() + " " + book.getReader().getReadingChapter().getName());
		assertEquals(TEXT, app.BookTextView.Text);
		assertTrue(app.getViewWidget().isShown());
	}

	@Test
	public void panelShowsAboveALowSelectionAndBelowAHighOneInTheMarkedColour() {
		// y=400 is low, so the test expects the panel above the selection: top margin = selection
		// top - panel height - 20.
		ZLTextSelection low = select(400);
		// More than one character means the drag extended the one-character long-press selection.
		assertTrue(low.End - low.Start > 1);
		assertTrue(popup.myWindow.isShown());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popup.myWindow.getLayoutParams();
		assertEquals(app.BookTextView.getSelectionStartY() - popup.myWindow.getMeasuredHeight() - 20, params.topMargin);
		// With no colour saved, the test expects the first button to be marked and its tag to
		// equal the selection's colour, since ZLColor compares by value.
		assertTrue(popup.buttons[0].isSelected());
		assertEquals(popup.buttons[0].getTag(), low.getStyleColor());

		// y=5 is at the top, so the test expects the panel below the selection: top margin =
		// selection bottom + 20.
		select(5);
		assertEquals(app.BookTextView.getSelectionEndY() + 20, params.topMargin);
	}

	@Test
	public void colourButtonUnderlinesInItsColourAndIsMarkedAfterARestart() throws Exception {
		select(100);
		click(R.id.btn_underline_style3);
		assertTrue(popup.buttons[2].isSelected() && !popup.buttons[0].isSelected());
		assertEquals(0xfc5d4f, stored().get(0).mStyleColor);
		assertNull(app.BookTextView.getEditSelection());
		assertFalse(popup.myWindow.isShown());
		View widget = app.getViewWidget();
		Bitmap bitmap = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
		widget.draw(new Canvas(bitmap));
		boolean drawn = false;
		// Searches x=30 over y 100 to 139 for an opaque 0xfffc5d4f pixel, because onDraw ORs
		// 0xff000000 into the stored colour.
		for (int y = 100; y < 140; y++) {
			drawn |= bitmap.getPixel(30, y) == 0xfffc5d4f;
		}
		assertTrue(drawn);

		// A fresh activity and reader mean the marked button and the new selection's colour can
		// only come from the saved preference.
		start();
		select(300);
		assertTrue(popup.buttons[2].isSelected());
		assertEquals(new ZLColor(0xfc5d4f), app.BookTextView.getEditSelection().getStyleColor());
	}

	@Test
	public void underliningTheSameRangeAgainUpdatesItsRow() throws Exception {
		select(100);
		click(R.id.btn_underline);
		assertEquals(0xff9314, stored().get(0).mStyleColor);
		assertNull(app.BookTextView.getEditSelection());
		assertFalse(popup.myWindow.isShown());

		// The same y gives the same range, so the id repeats and both the row and the Notes entry
		// are replaced.
		select(100);
		click(R.id.btn_underline_style2);
		assertEquals(1, stored().size());
		assertEquals(0x66d63a, app.BookTextView.Notes.get(stored().get(0).mId).mStyleColor);
	}

	@Test
	public void copyPutsTheSelectionOnTheClipboardAndSendsItsLogItem() throws Exception {
		LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port. The handler queues each query string and
		// answers 204 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			received.add(exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		String address = KConstants.STATICS_LOG_URL;
		// Points the log URL at the local server and restores the earlier value in finally.
		KConstants.STATICS_LOG_URL = "http://localhost:" + server.getAddress().getPort() + "/log";
		try {
			select(100);
			String text = app.BookTextView.getSelectedText();
			click(R.id.btn_copy);
			ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
			assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			assertFalse(popup.myWindow.isShown());
			String item;
			// Other log items may arrive first, so queries are drained until the copy's item
			// arrives or 10 seconds pass with none.
			do {
				item = received.poll(10, TimeUnit.SECONDS);
			} while (item != null && !item.contains("4-45"));
			assertEquals("pft=2004&pfp=4-45&did=", item);
		} finally {
			KConstants.STATICS_LOG_URL = address;
			server.stop(0);
		}
	}

	@Test
	public void shareStartsAChooserForTheSelectedText() {
		select(100);
		String text = app.BookTextView.getSelectedText();
		click(R.id.btn_share);
		// Robolectric records the started intent instead of launching it. The chooser carries the
		// ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND + "text/plain" + text,
				chooser.getAction() + send.getAction() + send.getType() + send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(popup.myWindow.isShown());
	}

	@Test
	public void noteIsStoredOnSaveAndNotOnCancel() throws Exception {
		select(100);
		click(R.id.btn_note);
		assertFalse(popup.myWindow.isShown());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("好句");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		LocalDumpNote note = stored().get(0);
		assertEquals("好句", note.mNote);
		// mChapterContent holds the selected text, so it equals the chapter text over the stored
		// range.
		assertEquals(TEXT.substring(note.mStart, note.mEnd), note.mChapterContent);
		assertTrue(app.BookTextView.Notes.containsKey(note.mId));

		select(200);
		click(R.id.btn_note);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(1, stored().size());
	}

	@Test
	public void errorPathsThatTheCodeChecks() throws Exception {
		// A saved colour that matches no button is expected to leave every button unmarked.
		popup.ssp.saveLastSelectPopUpColor(new ZLColor(0x123456));
		select(100);
		for (View button : popup.buttons) {
			assertFalse(button.isSelected());
		}

		// With a book whose reading chapter is null, the test expects the underline buttons to
		// hide the panel and to store and draw nothing.
		app.Model = new FBReaderApp.BookModel(new M17kPlainTxtBook("60430839", "伏魔", null));
		click(R.id.btn_underline);
		assertFalse(popup.myWindow.isShown());
		select(100);
		click(R.id.btn_underline_style4);
		assertFalse(popup.myWindow.isShown());
		assertTrue(stored().isEmpty() && app.BookTextView.Notes.isEmpty());

		// With a plain Book rather than an M17kPlainTxtBook, the test expects the note button to
		// keep the panel up and open no dialog.
		app.Model = new FBReaderApp.BookModel(new Book("伏魔"));
		select(100);
		click(R.id.btn_note);
		assertTrue(popup.myWindow.isShown());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
