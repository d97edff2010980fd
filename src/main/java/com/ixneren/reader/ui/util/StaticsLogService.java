package com.ixneren.reader.ui.util;

import android.net.Uri;

import com.ixneren.reader.common.KConstants;
import com.ixneren.readerapi.utils.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends log items to the statistics server at KConstants.STATICS_LOG_URL, one at a time and in
 * order, off the main thread. An item that can't be sent is logged and dropped.
 */
public class StaticsLogService {
	public static class LogItem {
		public String pft;
		public String pfp;
		public String did;
	}

	private static final Executor mSender = Executors.newSingleThreadExecutor();

	public static void sendLog(final LogItem item) {
		mSender.execute(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(Uri.parse(KConstants.STATICS_LOG_URL)
						.buildUpon().appendQueryParameter("pft", item.pft).appendQueryParameter("pfp", item.pfp)
						.appendQueryParameter("did", item.did).toString()).openConnection();
				LogUtil.d("StaticsLogService", item.pfp + " sent: " + connection.getResponseCode());
				connection.disconnect();
			} catch (IOException e) {
				LogUtil.d("StaticsLogService", item.pfp + " dropped: " + e);
			}
		});
	}
}
