/*
 * Resolves resource ids by name and type in the context's own package at runtime; an unknown name
 * yields 0, so getLayoutId(ctx, "missing") returns 0. Each public method only fixes the type
 * string.
 */
package com.sp.sdk.utils;

import android.content.Context;

/**
 * 按名字取资源id
 */
public class XResourceUtil {
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }
}
