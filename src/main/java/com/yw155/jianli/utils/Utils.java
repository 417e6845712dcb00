package com.yw155.jianli.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.yw155.jianli.R;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.io.File;
import java.util.Date;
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
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connected = networkInfo != null && networkInfo.isConnected();
		if (!connected && showTip) {
			ToastUtils.showShort(context, R.string.network_unavailable);
		}
		return connected;
	}

	/**
	 * 打开拨号窗口，号码已填好，由用户确认拨出
	 */
	public static void callTelInWindow(Context context, String tel) {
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
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * 是否为合法的手机号码
	 */
	public static boolean isValidPhoneNumber(String phoneNumber) {
		return phoneNumber != null && PHONE_NUMBER_PATTERN.matcher(phoneNumber).matches();
	}
}
