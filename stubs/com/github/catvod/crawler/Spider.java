package com.github.catvod.crawler;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the CatVod spider API that third-party spider jars extend (no registry serves it):
 * only the members that SpiderLoader calls. A spider answers in CatVod JSON.
 */
public class Spider {
    public void init(Context context, String extend) throws Exception {
    }

    public String detailContent(List<String> ids) throws Exception {
        return "";
    }

    public String searchContent(String key, boolean quick) throws Exception {
        return "";
    }

    public String playerContent(String flag, String id, List<String> vipFlags) throws Exception {
        return "";
    }
}
