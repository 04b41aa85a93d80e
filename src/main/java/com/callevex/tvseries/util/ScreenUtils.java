package com.callevex.tvseries.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.callevex.tvseries.IApplication;

import com.lib.util.LogUtil;

/**
 * Reports the physical display size from WindowManager next to the application's DisplayMetrics
 * size; the first is the full panel including system bars, the second is the area the app's
 * resources see, which may be smaller.
 */
public class ScreenUtils {
    public static void logScreenSize(Context context) {
        LogUtil.debug("TTT", "screenW=" + getScreenWidth() + " screenH=" + getScreenHeight());
        LogUtil.debug("TTT", "appScreenW=" + getAppScreenWidth() + " appScreenH=" + getAppScreenHeight());
    }

    public static int getScreenWidth() {
        return getScreenSize().x;
    }

    public static int getScreenHeight() {
        return getScreenSize().y;
    }

    public static int getAppScreenWidth() {
        return IApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight() {
        return IApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * getRealSize fills the point without subtracting system decorations, and a new Point is built
     * and filled on every call.
     */
    private static Point getScreenSize() {
        WindowManager windowManager = (WindowManager) IApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
