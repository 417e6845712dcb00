/*
 * Static helpers that show an Android Toast from a Context. Each duration, long and short, has
 * three variants: a string resource id, a resource id with format arguments, or ready-made text.
 * Every call builds a new Toast and shows it at once; nothing is kept or cancelled.
 */
package com.yw155.jianli.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * Called with no extra arguments, Java picks this overload over the varargs one, so the
     * resource string is shown unformatted.
     */
    public static void showLong(Context context, int resId) {
        Resources res = context.getResources();
        Toast.makeText(context, res.getString(resId), Toast.LENGTH_LONG).show();
    }

    /**
     * 显示带格式消息
     *
     * @param context 上下文
     * @param resId   消息资源id
     * @param args    占位参数
     */
    public static void showLong(Context context, int resId, Object... args) {
        Resources res = context.getResources();
        // getString(resId, args) formats like String.format; for example, a resource 'Added %1$d
        // items' with 3 shows 'Added 3 items'.
        Toast.makeText(context, res.getString(resId, args), Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, int resId) {
        Resources res = context.getResources();
        Toast.makeText(context, res.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示带格式消息
     *
     * @param context 上下文
     * @param resId   消息资源id
     * @param args    占位参数
     */
    public static void showShort(Context context, int resId, Object... args) {
        Resources res = context.getResources();
        Toast.makeText(context, res.getString(resId, args), Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


}
