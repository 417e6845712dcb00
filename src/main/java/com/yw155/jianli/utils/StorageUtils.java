/*
 * Reports whether external storage is mounted for reading and writing by comparing the system
 * state string with MEDIA_MOUNTED.
 */
package com.yw155.jianli.utils;

import android.os.Environment;

/**
 * 存储工具
 */
public final class StorageUtils {

	private StorageUtils() {
	}

	/**
	 * 外部存储是否已挂载可用
	 */
	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
