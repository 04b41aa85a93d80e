/*
 * Looks up source definitions and system config on the application object, while inheriting every
 * Hawk-backed stored preference accessor from PrefsStore, so callers reach both through one class.
 */
package com.callevex.tvseries.storage;

import com.callevex.tvseries.IApplication;
import com.callevex.tvseries.model.SourceDefine;
import com.callevex.tvseries.model.SystemConfig;

import java.util.List;

public class AppDataStore extends PrefsStore {
    public static SourceDefine getSourceDefine(String key) {
        return IApplication.getInstance().findSourceDefine(key);
    }

    public static List<SourceDefine> getSourceDefineList() {
        return IApplication.getInstance().sourceDefineList;
    }

    public static SystemConfig getSystemConfig() {
        return IApplication.getInstance().getSystemConfig();
    }
}
