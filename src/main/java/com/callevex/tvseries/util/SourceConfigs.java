/*
 * Lists the site configs held by the stored main site and finds one by its source name, reading
 * storage again on each call.
 */
package com.callevex.tvseries.util;

import com.callevex.tvseries.model.SourceConfig;
import com.callevex.tvseries.storage.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class SourceConfigs {
    /**
     * Returns an empty list when no main site is stored, so callers can iterate it without a null
     * check.
     */
    public static List<SourceConfig> getAllSources() {
        List<SourceConfig> list = new ArrayList<>();
        if (PrefsStore.getMainSite() != null) {
            list.addAll(PrefsStore.getMainSite().sites);
        }
        return list;
    }

    /**
     * Linear scan that returns the first config whose source equals the argument, or null when
     * none match.
     */
    public static SourceConfig findSource(String source) {
        List<SourceConfig> list = getAllSources();
        for (SourceConfig sourceConfig : list) {
            if (sourceConfig.source.equals(source)) {
                return sourceConfig;
            }
        }
        return null;
    }
}
