package com.callevex.tvseries.util;

import android.content.Context;

import com.lib.util.LogUtil;

public class ScreenUtils {
    public static void logScreenSize(Context context) {
        LogUtil.debug("TTT", "screenW=" + com.callevex.tvseries.util.ScreenUtils.getScreenWidth() + " screenH=" + com.callevex.tvseries.util.ScreenUtils.getScreenHeight());
        LogUtil.debug("TTT", "appScreenW=" + com.callevex.tvseries.util.ScreenUtils.getAppScreenWidth() + " appScreenH=" + com.callevex.tvseries.util.ScreenUtils.getAppScreenHeight());
    }
}
