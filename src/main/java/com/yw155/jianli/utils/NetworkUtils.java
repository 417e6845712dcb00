/*
 * Reports on the active connection through the system ConnectivityManager. Both public methods go
 * through getActiveNetworkInfo. They treat a missing manager, no active network and a network that
 * is not connected the same way, as having no network.
 */
package com.yw155.jianli.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * 网络状态工具
 */
public final class NetworkUtils {

	/**
	 * 没有可用网络时的名称
	 */
	public static final String NETWORK_NONE = "NONE";

	private NetworkUtils() {
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when the service is unavailable, so callers need only one null check for
		// both that case and no active network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 当前是否连接在 WIFI 上
	 */
	public static boolean isConnectedWIFI(Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		return networkInfo != null && networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前网络的名称，如 "WIFI"、"MOBILE_LTE"；没有网络时为 "NONE"。不会返回 null
	 */
	public static String getNetworkName(Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		// Not being connected counts the same as having no network, so a connecting network also
		// yields NONE.
		if (networkInfo == null || !networkInfo.isConnected()) {
			return NETWORK_NONE;
		}

		String name = networkInfo.getTypeName();
		if (TextUtils.isEmpty(name)) {
			// Falls back to the numeric type when the name is empty, so the result never ends up
			// empty.
			name = String.valueOf(networkInfo.getType());
		}
		String subtypeName = networkInfo.getSubtypeName();
		if (!TextUtils.isEmpty(subtypeName)) {
			// Adds the subtype only when there is one. For example, type MOBILE with subtype LTE
			// gives "MOBILE_LTE", while a network without a subtype keeps its bare type name.
			name = name + "_" + subtypeName;
		}
		return name;
	}
}
