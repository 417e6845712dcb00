/*
 * Groups stateless Android helpers used by screens. They check the network, start system intents,
 * format and validate text, copy picked content into the app cache and fill spinners. Helpers that
 * report a problem do so through ToastUtils with string resources. Input helpers return null to
 * signal a missing value. Only the compiled phone pattern is kept between calls.
 */
package com.yw155.jianli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.yw155.jianli.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public final class Utils {

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^1\\d{10}$");

	private Utils() {
	}

	/**
	 * 检查网络是否可用
	 *
	 * @param context 上下文
	 * @param showTip 网络不可用时是否提示用户
	 * @return 网络可用返回 true
	 */
	public static boolean checkNetwork(Context context, boolean showTip) {
		// Follows the same rule as NetworkUtils: a missing manager, no active network or a network
		// that is not connected all count as offline.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connected = networkInfo != null && networkInfo.isConnected();
		// The toast appears only when offline and asked for, so silent checks can run before
		// optional work.
		if (!connected && showTip) {
			ToastUtils.showShort(context, R.string.network_unavailable);
		}
		return connected;
	}

	/**
	 * 打开拨号窗口，号码已填好，由用户确认拨出
	 */
	public static void callTelInWindow(Context context, String tel) {
		// ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE permission
		// is needed and the user places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		context.startActivity(intent);
	}

	/**
	 * 格式化为 "yyyy-MM-dd HH:mm:ss"，时间为空时返回空串
	 */
	public static String getDateTimeString(Date date) {
		if (date == null) {
			return "";
		}
		// DateFormatUtils uses the default time zone and a 24-hour clock, so five past two in the
		// afternoon prints as 14:05:00.
		return DateFormatUtils.format(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 安装 apk 的 Intent，可以在 Service 中启动
	 *
	 * @param apkPath apk 文件的路径
	 */
	public static Intent getInstallIntent(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a context that is not an Activity, such
		// as a Service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * 是否为合法的手机号码
	 */
	public static boolean isValidPhoneNumber(String phoneNumber) {
		// Requires exactly 11 digits starting with 1. "12345" fails on length, and a 12-digit
		// value fails because the pattern is anchored at both ends.
		return phoneNumber != null && PHONE_NUMBER_PATTERN.matcher(phoneNumber).matches();
	}

	/**
	 * 打开系统的图片选择，选中的图片在 onActivityResult 中以 requestCode 返回
	 */
	public static void pickImage(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 把 uri 的内容复制到缓存目录中的新文件
	 *
	 * @param prefix 文件名的前缀，扩展名为 .jpg
	 * @return 复制好的文件
	 */
	public static File copyToCache(Context context, Uri uri, String prefix) throws IOException {
		// A uri that cannot be opened throws FileNotFoundException here, which is an IOException,
		// before any file is created.
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			// createTempFile makes a unique name from the prefix, random digits and .jpg, so
			// repeated copies never overwrite each other. A prefix shorter than three characters
			// throws IllegalArgumentException.
			File file = File.createTempFile(prefix, ".jpg", context.getCacheDir());
			FileUtils.copyInputStreamToFile(in, file);
			return file;
		} finally {
			// Closes the source stream on every path, including a failed copy. closeQuietly
			// swallows a close error so it cannot hide the copy's exception.
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * 取输入框的内容（去掉首尾空白），为空时提示并返回 null
	 *
	 * @param formatResId 提示的格式，%1$s 为输入项的名称
	 * @param labelResId  输入项的名称
	 */
	public static String requiredInput(Context context, EditText editText, int formatResId, int labelResId) {
		// trimToNull turns both empty and all-space input into null, so a field of only spaces
		// counts as missing.
		String value = StringUtils.trimToNull(editText.getText().toString());
		if (value == null) {
			// The label string fills %1$s of the format; a format "Please enter %1$s" with label
			// "phone" gives "Please enter phone".
			ToastUtils.showShort(context, formatResId, context.getString(labelResId));
		}
		return value;
	}

	/**
	 * 下拉框的选项换成 items，用 lst_item_simple_spinner_dropdown 显示
	 */
	public static <T> void fillSpinner(Context context, Spinner spinner, List<T> items) {
		// Each row's text comes from the item's toString. The app's own row layout is used for
		// both the closed spinner and the open list.
		spinner.setAdapter(new ArrayAdapter<T>(context, R.layout.lst_item_simple_spinner_dropdown, items));
	}

	/**
	 * 下拉框的选项换成 items，用系统的 simple_spinner_item 显示
	 */
	public static void fillSystemSpinner(Context context, Spinner spinner, List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
		// Unlike fillSpinner, the open list uses a separate dropdown row layout from the closed
		// spinner.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
}
