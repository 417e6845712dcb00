/*
 * Reads the device and subscriber identifiers from TelephonyManager. It returns null instead of
 * throwing when the service is absent or the permission is missing, so callers must handle null.
 */
package com.yw155.jianli.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 手机信息，没有 READ_PHONE_STATE 权限时返回 null
 */
public final class PhoneInfoUtils {

	private static final String sTAG = "PhoneInfoUtils";

	private PhoneInfoUtils() {
	}

	/**
	 * 设备号 IMEI
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can itself return null, for example on a device without telephony.
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			// Only the message is logged, not the stack trace, and the caller sees a plain null.
			Log.w(sTAG, "Can not read IMEI: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 用户识别码 IMSI
	 */
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getSubscriberId();
		} catch (SecurityException e) {
			Log.w(sTAG, "Can not read IMSI: " + e.getMessage());
			return null;
		}
	}
}
