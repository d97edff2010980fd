/*
 * Stores and reads back one setting, the last colour chosen in the selection panel, as an int in
 * private shared preferences.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.reader.common.KConstants;

import org.geometerplus.zlibrary.core.util.ZLColor;

/**
 * System settings kept in the shared preferences named by KConstants.SETTING_KEY.
 */
public class SystemSettingSharedPreferencesUtils {
	private static final String LAST_SELECT_POPUP_COLOR_KEY = "last_select_popup_color";

	private final SharedPreferences mPreferences;

	public SystemSettingSharedPreferencesUtils(Context context) {
		mPreferences = context.getSharedPreferences(KConstants.SETTING_KEY, Context.MODE_PRIVATE);
	}

	public void saveLastSelectPopUpColor(ZLColor color) {
		// apply writes to disk in the background, but a read made right after already sees the new
		// value.
		mPreferences.edit().putInt(LAST_SELECT_POPUP_COLOR_KEY, color.getIntValue()).apply();
	}

	/**
	 * Null when no colour has been saved.
	 */
	public ZLColor getLastSelectPopUpColor() {
		// contains is checked first so that an unsaved colour is told apart from a saved colour
		// whose value is 0.
		return mPreferences.contains(LAST_SELECT_POPUP_COLOR_KEY)
				? new ZLColor(mPreferences.getInt(LAST_SELECT_POPUP_COLOR_KEY, 0)) : null;
	}
}
