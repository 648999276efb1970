/*
 * Shows short or long toasts in the given context; clientToastLong gives the same long toast as
 * toastLong.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * SDK自身的提示
     */
    public static void clientToastLong(Context context, String msg) {
        toastLong(context, msg);
    }
}
