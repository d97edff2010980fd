/*
 * Records itself in a static field on create, so getInstance works anywhere after the application
 * starts. The DataHelper is made on first request and then reused.
 */
package com.ixneren.reader.ui.util;

import android.app.Application;

public class GlobalApp extends Application {
	private static GlobalApp mInstance;
	private DataHelper mDataHelper;

	public static GlobalApp getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public DataHelper getDataHelper() {
		if (mDataHelper == null) {
			mDataHelper = new DataHelper(this);
		}
		return mDataHelper;
	}
}
