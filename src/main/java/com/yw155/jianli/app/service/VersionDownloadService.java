/*
 * Downloads a new application package on the IntentService worker thread and tells the user the
 * result through a notification. The download is described by a serialized
 * VersionUpdater.UpdateDesc in the intent extras. The package is saved in the external cache
 * directory when external storage exists, otherwise in the internal cache directory.
 * onHandleIntent sets the intent, notification manager and builder fields before downloading.
 * onFinish and onError read those fields, so they only work after onHandleIntent has run. Every
 * notification uses NOTIFY_ID, so each one replaces the previous one.
 */
package com.yw155.jianli.app.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.VersionUpdater;
import com.yw155.jianli.utils.StorageUtils;
import com.yw155.jianli.utils.Utils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class VersionDownloadService extends IntentService {

	private static final String sTAG = VersionDownloadService.class.getSimpleName();

	/**
	 * Extras key under which callers put the UpdateDesc; if it is absent the intent is dropped
	 * without any notification.
	 */
	public static final String KEY_TASK_INFO = "updateDesc";

	/**
	 * One id shared by the progress, success and failure notifications, so only one of them is
	 * ever visible.
	 */
	public static final int NOTIFY_ID = 111;

	private NotificationManager mNotificationManager;

	private Notification.Builder mNotificationBuilder;

	/**
	 * Kept so onError can wrap this same intent in a PendingIntent, letting a tap on the failure
	 * notification run the download again with the original extras.
	 */
	private Intent intent;

	private File destFile;

	public VersionDownloadService() {
		super(VersionDownloadService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		this.intent = intent;
		Bundle bundle = intent.getExtras();
		if (bundle == null || !bundle.containsKey(KEY_TASK_INFO)) {
			return;
		}
		VersionUpdater.UpdateDesc updDesc = (VersionUpdater.UpdateDesc) bundle.getSerializable(KEY_TASK_INFO);
		// A missing description or blank url ends the work quietly, with only a log line and no
		// notification.
		if (updDesc == null || StringUtils.isBlank(updDesc.url)) {
			Log.w(sTAG, "参数不合法，无法下载新版本！" + updDesc);
			return;
		}

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationBuilder = new Notification.Builder(this);
		mNotificationBuilder.setSmallIcon(R.drawable.ic_stat_notify);
		mNotificationBuilder.setAutoCancel(false);
		// Initial content intent; the install or retry intent set later replaces it.
		mNotificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));

		File cacheDir = null;
		if (StorageUtils.hasExternalStorage()) {
			cacheDir = App.getApplication().getExternalCacheDir();
		} else {
			cacheDir = App.getApplication().getCacheDir();
		}

		// File joins the child under cacheDir even with the leading slash, so version "2.1" gives
		// cacheDir/new_package_v2.1.apk; downloading the same version again reuses that path.
		destFile = new File(cacheDir, "/new_package_v" + updDesc.version + ".apk");
		VersionUpdater versionUpdater = new VersionUpdater();
		// Blocks this worker thread until the download ends; the result picks the success or
		// failure notification.
		boolean success = versionUpdater.downloadPackage(updDesc.url, destFile);
		if (success) {
			onFinish();
		} else {
			onError();
		}

	}

	public void onFinish() {
		notifyUserInstall(destFile);
		// The installer is started directly even if notifyUserInstall skipped its notification.
		startActivity(Utils.getInstallIntent(destFile.getAbsolutePath()));
	}

	public void onError() {
		// The failure notification can be swiped away and closes itself on tap, unlike the ongoing
		// progress one.
		mNotificationBuilder.setAutoCancel(true);
		mNotificationBuilder.setOngoing(false);
		mNotificationBuilder.setTicker(getString(R.string.update_content_title_failed));
		mNotificationBuilder.setContentTitle(getString(R.string.update_content_title_failed));
		mNotificationBuilder.setContentText(getString(R.string.update_content_text_failed));
		mNotificationBuilder.setProgress(0, 0, false);
		// FLAG_ONE_SHOT lets the retry PendingIntent fire only once; tapping it sends the stored
		// intent back to this service.
		mNotificationBuilder.setContentIntent(PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT));
		mNotificationManager.cancel(NOTIFY_ID);
		mNotificationManager.notify(NOTIFY_ID, mNotificationBuilder.build());
	}

	private void notifyDownloadProgress(int progress) {
		mNotificationBuilder.setTicker(getString(R.string.update_content_ticker_doing));
		mNotificationBuilder.setContentTitle(getString(R.string.update_content_ticker_doing));
		mNotificationBuilder.setContentText(getString(R.string.update_content_text_doing));
		mNotificationBuilder.setOngoing(true);
		// Determinate bar on a 0–100 scale, so a progress of 45 shows as 45 percent.
		mNotificationBuilder.setProgress(100, progress, false);
		mNotificationManager.notify(NOTIFY_ID, mNotificationBuilder.build());
	}

	private void notifyUserInstall(File destFile) {
		// No install notification is posted for a missing, empty or non-regular file.
		if (destFile == null || destFile.length() <= 0 || !destFile.exists() || !destFile.isFile()) {
			return;
		}

		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// A file URI built from the path, with the package-archive MIME type, so the system
		// package installer handles the view intent.
		installIntent.setDataAndType(Uri.parse("file://" + destFile), "application/vnd.android.package-archive");

		// Needed because the activity is launched from a service, which has no task of its own.
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, 0);

		mNotificationBuilder.setTicker(getString(R.string.update_content_ticker_done));
		mNotificationBuilder.setContentTitle(getString(R.string.update_content_title));
		mNotificationBuilder.setContentText(getString(R.string.update_content_text_done));
		mNotificationBuilder.setContentIntent(pendingIntent);
		mNotificationBuilder.setProgress(0, 0, false);
		mNotificationBuilder.setOngoing(false);
		mNotificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		mNotificationManager.cancel(NOTIFY_ID);
		mNotificationManager.notify(NOTIFY_ID, mNotificationBuilder.build());
	}
}
