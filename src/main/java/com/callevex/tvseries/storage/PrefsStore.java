/*
 * Static typed accessors over Hawk key-value storage, with one string key per setting and a
 * default returned when the key is absent. Keys for host, token and auto-play carry a ":DEBUG"
 * suffix in debug builds and a bare ":" otherwise, keeping the two builds' values apart. Watch
 * history is one list under "ikuHistory" that each helper reads, edits in memory and writes back
 * whole. Per-source values append the source name to a key prefix.
 */
package com.callevex.tvseries.storage;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.callevex.tvseries.AppConfig;
import com.callevex.tvseries.IApplication;
import com.callevex.tvseries.model.AdEntity;
import com.callevex.tvseries.model.AdImageEntity;
import com.callevex.tvseries.model.HistoryEntity;
import com.callevex.tvseries.model.MainSiteEntity;
import com.callevex.tvseries.model.SpiderEntity;
import com.callevex.tvseries.model.SystemConfig;
import com.callevex.tvseries.model.TtdLoginEntity;
import com.callevex.tvseries.model.VideoConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class PrefsStore {
    public static int getLastVersion() {
        return Hawk.get("lastVersion", 0);
    }

    public static void setLastVersion(int v) {
        Hawk.put("lastVersion", v);
    }

    public static MainSiteEntity getMainSite() {
        return Hawk.get("mainSite", null);
    }

    public static void setMainSite(MainSiteEntity entity) {
        Hawk.put("mainSite", entity);
    }

    public static void setMediaCodec(boolean is) {
        Hawk.put("mediaCodec", is);
    }

    public static boolean isMediaCodec() {
        return Hawk.get("mediaCodec", true);
    }

    public static void setPayStatus(boolean is) {
        Hawk.put("payStatus", is);
    }

    /**
     * A stored value always wins; with none stored, the default is true only when the system
     * config exists and its default_show_dialog is 0.
     */
    public static boolean isPayStatus() {
        SystemConfig systemConfig = IApplication.getInstance().getSystemConfig();
        return Hawk.get("payStatus", systemConfig != null && systemConfig.getDefault_show_dialog() == 0);
    }

    public static int getInt(String key) {
        return Hawk.get(key, 0);
    }

    public static void setInt(String key, int v) {
        Hawk.put(key, v);
    }

    public static void setProjectHost(String v) {
        // With DEBUG the key is "projectHost:DEBUG", otherwise "projectHost:", so setting and
        // reading must happen under the same build flag.
        Hawk.put("projectHost:" + (AppConfig.DEBUG ? "DEBUG" : ""), v);
    }

    public static String getProjectHost() {
        return Hawk.get("projectHost:" + (AppConfig.DEBUG ? "DEBUG" : ""), "");
    }

    public static void setProjectHostV2(String v) {
        Hawk.put("projectHostV2:" + (AppConfig.DEBUG ? "DEBUG" : ""), v);
    }

    public static String getProjectHostV2() {
        return Hawk.get("projectHostV2:" + (AppConfig.DEBUG ? "DEBUG" : ""), "");
    }

    public static void setRenderType(int renderType) {
        Hawk.put("renderType", renderType);
    }

    public static int getRenderType() {
        return Hawk.get("renderType", 0);
    }

    public static void setSkipEnd(int sec) {
        Hawk.put("skipEnd", sec);
    }

    public static int getSkipEnd() {
        return Hawk.get("skipEnd", 0);
    }

    public static void setSkipStart(int sec) {
        Hawk.put("skipStart", sec);
    }

    public static int getSkipStart() {
        return Hawk.get("skipStart", 0);
    }

    public static void setSourceLiteClick(String source, int count) {
        Hawk.put("sourceLiteClick:" + source, count);
    }

    public static int getSourceLiteClick(String source) {
        return Hawk.get("sourceLiteClick:" + source, 0);
    }

    public static void setSpeedPlay(float v) {
        Hawk.put("speedPlay", v);
    }

    public static float getSpeedPlay() {
        return Hawk.get("speedPlay", 1.0f);
    }

    public static SpiderEntity getSpiderConfig() {
        // When nothing is stored, a fresh default SpiderEntity is returned, so callers such as the
        // spider loader never get null here.
        return Hawk.get("spiderConfig", new SpiderEntity());
    }

    public static void setSpiderConfig(SpiderEntity spiderEntity) {
        Hawk.put("spiderConfig", spiderEntity);
    }

    public static List<AdImageEntity> getAdImage() {
        return Hawk.get("adImage", null);
    }

    public static int getSpiderVersion() {
        return Hawk.get("spiderVersion", 0);
    }

    public static void setAdImage(List<AdImageEntity> urls) {
        Hawk.put("adImage", urls);
    }

    public static void setSpiderVersion(int v) {
        Hawk.put("spiderVersion", v);
    }

    public static List<AdEntity> getAdImageV2() {
        return Hawk.get("adImageV2", null);
    }

    public static TtdLoginEntity getTrdLogin(String cat) {
        return Hawk.get("trdLogin:" + cat, null);
    }

    public static void setAdImageV2(List<AdEntity> urls) {
        Hawk.put("adImageV2", urls);
    }

    public static void setTrdLogin(String cat, TtdLoginEntity loginEntity) {
        Hawk.put("trdLogin:" + cat, loginEntity);
    }

    public static void setAutoPlayer(boolean val) {
        Hawk.put("autoPlayer:" + (AppConfig.DEBUG ? "DEBUG" : ""), val);
    }

    public static String getUserToken() {
        return Hawk.get("userToken:" + (AppConfig.DEBUG ? "DEBUG" : ""), "");
    }

    public static boolean isAutoPlayer() {
        return Hawk.get("autoPlayer:" + (AppConfig.DEBUG ? "DEBUG" : ""), true);
    }

    public static int getVideoSize() {
        return Hawk.get("videoSize", 0);
    }

    public static void setAutoShowHomeStyle(boolean val) {
        Hawk.put("autoShowHomeStyle", val);
    }

    public static void setVideoSize(int videoSize) {
        Hawk.put("videoSize", videoSize);
    }

    public static boolean isAutoShowHomeStyle() {
        return Hawk.get("autoShowHomeStyle", true);
    }

    public static int getVideoType() {
        return Hawk.get("videoType", 0);
    }

    public static void setAutoSource(boolean val) {
        Hawk.put("autoSource", val);
    }

    public static void setVideoType(int videoType) {
        Hawk.put("videoType", videoType);
    }

    public static boolean isAutoSource() {
        return Hawk.get("autoSource", true);
    }

    public static void setVideoTypeTip(boolean val) {
        Hawk.put("videoTypeTip", val);
    }

    public static void clearHistory() {
        // Deletes the same key that getHistory and setHistory use, so the next getHistory returns
        // null.
        Hawk.delete("ikuHistory");
    }

    public static boolean isVideoTypeTip() {
        return Hawk.get("videoTypeTip", false);
    }

    public static void removeKey(String key) {
        Hawk.delete(key);
    }

    public static VideoConfigEntity getDefaultSource() {
        return Hawk.get("defaultSource", null);
    }

    public static void setDefaultSource(VideoConfigEntity videoConfigEntity) {
        Hawk.put("defaultSource", videoConfigEntity);
    }

    /**
     * Matches on both name and source and removes only the first match; break leaves the loop at
     * once, so the list is never iterated again after being changed.
     */
    public static void removeHistory(HistoryEntity entity) {
        List<HistoryEntity> histories = getHistory();
        if (histories != null) {
            for (HistoryEntity history : histories) {
                if (history.getName().equals(entity.getName()) && history.getSource().equals(entity.getSource())) {
                    histories.remove(history);
                    break;
                }
            }
        }
        setHistory(histories);
    }

    public static List<String> getFilterSource() {
        // A new empty list is the default, so updateFilterSource can add to the result directly.
        return Hawk.get("filterSource", new ArrayList<>());
    }

    /**
     * Adding does not check for duplicates, so showing the same source twice stores it twice, and
     * one later hide removes only one copy.
     */
    public static void updateFilterSource(String source, boolean show) {
        List<String> sources = getFilterSource();
        if (show) {
            sources.add(source);
        } else {
            sources.remove(source);
        }
        setFilterSource(sources);
    }

    public static void setFilterSource(List<String> sources) {
        Hawk.put("filterSource", sources);
    }

    public static void setHandVerify(boolean is) {
        Hawk.put("handVerify", is);
    }

    public static boolean isHandVerify() {
        return Hawk.get("handVerify", false);
    }

    /**
     * Empty key or source returns null without reading storage; a hit needs the entry name to
     * equal key and its source to equal source.
     */
    public static HistoryEntity findHistory(String key, String source) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(source)) return null;
        List<HistoryEntity> histories = getHistory();
        if (histories != null) {
            for (HistoryEntity history : histories) {
                if (key.equals(history.getName()) && source.equals(history.getSource())) {
                    return history;
                }
            }
        }
        return null;
    }

    public static List<HistoryEntity> getHistory() {
        return Hawk.get("ikuHistory", null);
    }

    /**
     * Matching here is by name alone, unlike removeHistory and findHistory, which also compare
     * source.
     */
    public static void addHistory(HistoryEntity entity) {
        if (TextUtils.isEmpty(entity.getName())) return;
        List<HistoryEntity> histories = getHistory();
        if (histories == null) histories = new ArrayList<>();

        // Every entry with the same name gets the new play index and name, but pos keeps only the
        // last match, so only that entry is removed; for [A, B, A2] with A and A2 sharing the
        // name, pos is 2, A2 is dropped and the updated A stays.
        int pos = -1;
        for (int i = 0; i < histories.size(); i++) {
            HistoryEntity oldHistory = histories.get(i);
            if (!TextUtils.isEmpty(oldHistory.getName()) && oldHistory.getName().equals(entity.getName())) {
                oldHistory.setPlayIndex(entity.getPlayIndex());
                oldHistory.setPlayName(entity.getPlayName());
                pos = i;
            }
        }
        if (pos != -1) histories.remove(pos);

        // The new entity goes to the front, keeping the list ordered newest first.
        histories.add(0, entity);
        setHistory(histories);
    }

    public static void setHistory(List<HistoryEntity> historys) {
        Hawk.put("ikuHistory", historys);
    }

    public static int getHomeStyle() {
        return Hawk.get("homeStyle", 0);
    }

    public static void setHomeStyle(int homeStyle) {
        Hawk.put("homeStyle", homeStyle);
    }
}
