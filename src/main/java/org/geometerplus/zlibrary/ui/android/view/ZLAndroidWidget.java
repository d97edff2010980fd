/*
 * Lays the reader's text out with a StaticLayout at the view's width and hands that layout to the
 * text view. It paints the selection highlight, then the text, then each note's underline. Every
 * touch goes first to a GestureDetector, whose long press sets an anchor offset. While the anchor
 * is set, a move reselects from the anchor to the finger. Lifting the finger clears the anchor,
 * shows the selection panel and places it by the selection's top and bottom. Drawing and touch
 * both reach the text through FBReaderApp.Instance().
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.reader.common.KConstants;
import com.ixneren.readerapi.beans.LocalDumpNote;

import org.geometerplus.android.fbreader.SelectionPopup;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.text.view.ZLTextSelection;

/**
 * Draws the book's text, its selection and its notes' underlines. A long press selects the touched
 * character, dragging extends the selection, and lifting the finger shows the selection panel.
 */
public class ZLAndroidWidget extends View {
	private final TextPaint myTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint myPaint = new Paint();
	private final Path myPath = new Path();
	private final GestureDetector myDetector;
	private Layout myLayout;
	/**
	 * Character offset of the long press, or -1 when no drag is in progress. Moves and lifts
	 * change nothing while it is -1.
	 */
	private int mySelectionAnchor = -1;

	public ZLAndroidWidget(Context context) {
		super(context);
		// Sizes scale with density: 18 dp text and a 2 dp stroke give 36 px and 4 px at density 2.
		final float density = getResources().getDisplayMetrics().density;
		myTextPaint.setTextSize(18 * density);
		myTextPaint.setColor(KConstants.DEFAULT_READ_TEXTCOLOR);
		myPaint.setStrokeWidth(2 * density);
		setBackgroundColor(KConstants.DEFAULT_READ_BGCOLOR);
		myDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				// select includes both ends, so this first selection covers exactly the touched
				// character.
				mySelectionAnchor = getOffset(e);
				FBReaderApp.Instance().BookTextView.select(mySelectionAnchor, mySelectionAnchor);
				repaint();
			}
		});
	}

	/**
	 * Drops the text's layout; the next drawing or touch lays the text out again.
	 */
	public void reset() {
		myLayout = null;
	}

	public void repaint() {
		invalidate();
	}

	private Layout getLayout() {
		// The layout is rebuilt when it is missing or the view width has changed, so the text
		// reflows at a new width.
		if (myLayout == null || myLayout.getWidth() != getWidth()) {
			final FBView view = FBReaderApp.Instance().BookTextView;
			myLayout = StaticLayout.Builder.obtain(view.Text, 0, view.Text.length(), myTextPaint, getWidth()).build();
			// The text view gets this same layout, so its selection Y values match what is drawn.
			view.setLayout(myLayout);
		}
		return myLayout;
	}

	private int getOffset(MotionEvent e) {
		final Layout layout = getLayout();
		// y is mapped to a line and then x to the nearest offset on that line. A touch below the
		// text lands on the last line.
		return layout.getOffsetForHorizontal(layout.getLineForVertical((int) e.getY()), e.getX());
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The detector sees every event, including the down that starts its long-press timer.
		myDetector.onTouchEvent(e);
		if (mySelectionAnchor >= 0) {
			final FBReaderApp app = FBReaderApp.Instance();
			final FBView view = app.BookTextView;
			if (e.getAction() == MotionEvent.ACTION_MOVE) {
				// The finger may be before or after the anchor, since select orders the two ends
				// itself.
				view.select(mySelectionAnchor, getOffset(e));
				repaint();
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				mySelectionAnchor = -1;
				// showPopup runs first, so the panel is already up when move places it.
				app.showPopup(SelectionPopup.ID);
				((SelectionPopup) app.getPopupById(SelectionPopup.ID)).move(view.getEditSelection(),
						view.getSelectionStartY(), view.getSelectionEndY());
			}
		}
		// Returning true keeps the rest of the gesture coming to this view, which the detector and
		// the drag need.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final FBView view = FBReaderApp.Instance().BookTextView;
		final Layout layout = getLayout();
		final ZLTextSelection selection = view.getEditSelection();
		if (selection != null) {
			layout.getSelectionPath(selection.Start, selection.End, myPath);
			// The highlight is drawn under the text at alpha 0x60. For example, the default
			// 0x808080 becomes 0x60808080.
			myPaint.setColor(0x60000000 | selection.getStyleColor().getIntValue());
			canvas.drawPath(myPath, myPaint);
		}
		layout.draw(canvas);
		for (LocalDumpNote note : view.Notes.values()) {
			// Underlines are opaque: 0xfc5d4f becomes 0xfffc5d4f.
			myPaint.setColor(0xff000000 | note.mStyleColor);
			final int first = layout.getLineForOffset(note.mStart);
			// mEnd is exclusive, so the last underlined character is at mEnd - 1.
			final int last = layout.getLineForOffset(note.mEnd - 1);
			for (int line = first; line <= last; line++) {
				// Each underline sits two stroke widths below its line's baseline.
				final float y = layout.getLineBaseline(line) + 2 * myPaint.getStrokeWidth();
				final float left = line == first ? layout.getPrimaryHorizontal(note.mStart) : layout.getLineLeft(line);
				final float right = line == last && note.mEnd < layout.getLineEnd(line)
						? layout.getPrimaryHorizontal(note.mEnd) : layout.getLineRight(line);
				canvas.drawLine(left, y, right, y, myPaint);
			}
		}
	}
}
