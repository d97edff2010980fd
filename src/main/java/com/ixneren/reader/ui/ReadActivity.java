/*
 * Opens one chapter for reading. onCreate reads the text file named by the intent, builds the
 * reader around a plain-text book holding that chapter and a new widget, and shows the widget in a
 * FrameLayout root. It then makes the selection panel for that reader and registers four selection
 * actions by name. The note action opens a dialog whose Save stores a LocalDumpNote through the
 * app-wide DataHelper and hands the note to the text view for drawing.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.beans.LocalDumpNote;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;

import org.geometerplus.android.fbreader.SelectionPopup;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.zlibrary.text.view.ZLTextSelection;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Shows the chapter that the intent names, read from its local text file, and joins the reader,
 * its selection panel and the panel's actions.
 */
public class ReadActivity extends Activity {
	/**
	 * Set once in onCreate. The action lambdas read BookTextView through it when they run, so they
	 * act on the selection at that moment.
	 */
	private FBReaderApp mFbReader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		final String text;
		try {
			// The whole file is decoded as UTF-8. If reading fails, the activity logs it and
			// finishes before any view is set.
			text = new String(Files.readAllBytes(Paths.get(intent.getStringExtra(KConstants.INTENT_LOCALFILE_FILENAME))),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogUtil.d("ReadActivity", "no chapter text: " + e);
			finish();
			return;
		}
		final Chapter chapter = new Chapter(intent.getStringExtra(KConstants.INTENT_CHAPTERID_KEY),
				intent.getStringExtra(KConstants.CHAPTERNAME));
		final ZLAndroidWidget widget = new ZLAndroidWidget(this);
		// The reader exists before the widget is drawn or touched, because the widget reaches the
		// text only through FBReaderApp.Instance(), which this constructor sets.
		mFbReader = new FBReaderApp(new FBReaderApp.BookModel(new M17kPlainTxtBook(
				intent.getStringExtra(KConstants.INTENT_BOOKID_KEY),
				intent.getStringExtra(KConstants.INTENT_BOOKNAME_KEY), chapter)), text, widget);
		final FrameLayout root = new FrameLayout(this);
		root.addView(widget);
		setContentView(root);
		setTitle(chapter.getName());

		new SelectionPopup(mFbReader);
		mFbReader.addAction("selectionCopyToClipboard", params -> ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(chapter.getName(), mFbReader.BookTextView.getSelectedText())));
		mFbReader.addAction("selectionShare", params -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
				.setType("text/plain").putExtra(Intent.EXTRA_TEXT, mFbReader.BookTextView.getSelectedText()), null)));
		mFbReader.addAction("selectionHidePanel", params -> mFbReader.hideActivePopup());
		// Whoever runs this action must pass book id, book name, chapter id, chapter name,
		// selected text and selection, in that order, as editNote casts them.
		mFbReader.addAction("selectionNote", this::editNote);
	}

	/**
	 * Opens a note editor for the selection. Save stores the note built from the params (book id
	 * and name, chapter id and name, selected text, selection) with the typed text, and draws it.
	 */
	private void editNote(final Object... params) {
		final EditText edit = new EditText(this);
		new AlertDialog.Builder(this).setMessage((String) params[4]).setView(edit)
				.setPositiveButton("保存", (dialog, which) -> {
					final LocalDumpNote note = LocalDumpNote.createReadNodeData((String) params[0], (String) params[1],
							(String) params[2], (String) params[3], (String) params[4], (ZLTextSelection) params[5]);
					note.mNote = edit.getText().toString();
					try {
						// createOrUpdate keys on mId, so a second note over the same book, chapter
						// and range replaces the earlier row. A failed write is only printed, and
						// the note is still drawn.
						GlobalApp.getInstance().getDataHelper().getLocalUnderLineBlockseDao().createOrUpdate(note);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					mFbReader.BookTextView.doAddNewNote(note);
					// The selection is cleared before the repaint, so only the note's underline
					// shows and not the highlight.
					mFbReader.BookTextView.clearSelection();
					mFbReader.getViewWidget().repaint();
				})
				.setNegativeButton("取消", null).show();
	}
}
