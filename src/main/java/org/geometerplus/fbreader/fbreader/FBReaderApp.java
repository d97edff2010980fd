package org.geometerplus.fbreader.fbreader;

import java.util.HashMap;

import org.geometerplus.fbreader.library.Book;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * The reader: the open book, its text view and widget, the actions by name and the popup panels by
 * id. The last one made is the Instance.
 */
public class FBReaderApp {
	public interface Action {
		void run(Object... params);
	}

	/**
	 * A panel that registers itself under its id with the reader that it is made for.
	 */
	public static abstract class PopupPanel {
		protected final FBReaderApp Application;

		protected PopupPanel(FBReaderApp application) {
			Application = application;
			application.myPopups.put(getId(), this);
		}

		public abstract String getId();

		protected abstract void show_();

		protected abstract void hide_();
	}

	public static class BookModel {
		public final Book Book;

		public BookModel(Book book) {
			Book = book;
		}
	}

	private static FBReaderApp ourInstance;

	public static FBReaderApp Instance() {
		return ourInstance;
	}

	public BookModel Model;
	public final FBView BookTextView;
	private final ZLAndroidWidget myWidget;
	private final HashMap<String, Action> myActions = new HashMap<>();
	private final HashMap<String, PopupPanel> myPopups = new HashMap<>();
	private PopupPanel myActivePopup;

	public FBReaderApp(BookModel model, String text, ZLAndroidWidget widget) {
		ourInstance = this;
		Model = model;
		BookTextView = new FBView(text);
		myWidget = widget;
	}

	public FBView getCurrentView() {
		return BookTextView;
	}

	public ZLTextView getTextView() {
		return BookTextView;
	}

	public ZLAndroidWidget getViewWidget() {
		return myWidget;
	}

	public void addAction(String id, Action action) {
		myActions.put(id, action);
	}

	public void doAction(String id, Object... params) {
		myActions.get(id).run(params);
	}

	public PopupPanel getPopupById(String id) {
		return myPopups.get(id);
	}

	public void showPopup(String id) {
		myActivePopup = myPopups.get(id);
		myActivePopup.show_();
	}

	public void hideActivePopup() {
		if (myActivePopup != null) {
			myActivePopup.hide_();
			myActivePopup = null;
		}
	}
}
