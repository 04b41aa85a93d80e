/*
 * Loads a source's crawler class from a downloaded jar through a DexClassLoader and runs its
 * detail, search and play calls off the main thread, handing parsed results back through a
 * Handler. One SpiderLoader is cached per source key; building it runs loadSpider, which picks the
 * jar, loads the class and calls initSpider. Each public load method starts a fresh thread that
 * calls the spider synchronously and then posts exactly one callback outcome, or null or an empty
 * result when the spider returns nothing or throws. A spider must be loaded before any fetch runs,
 * and getInstance retries loading whenever the previous attempt left spider null.
 */
package com.callevex.tvseries.spider;

import android.os.Handler;
import android.text.TextUtils;

import com.github.catvod.crawler.Spider;
import com.google.gson.Gson;
import com.lib.net.NetCallback;
import com.lib.util.LogUtil;
import com.callevex.tvseries.IApplication;
import com.callevex.tvseries.model.MediaDetailEntity;
import com.callevex.tvseries.model.MediaItemEntity;
import com.callevex.tvseries.model.MediaListUnion;
import com.callevex.tvseries.model.MediaPlayEntity;
import com.callevex.tvseries.model.SearchFieldEntity;
import com.callevex.tvseries.model.SourceDefine;
import com.callevex.tvseries.model.SourceSearchEntity;
import com.callevex.tvseries.model.SourceSearchUnion;
import com.callevex.tvseries.model.TtdLoginEntity;
import com.callevex.tvseries.storage.AppDataStore;
import com.callevex.tvseries.storage.PrefsStore;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SpiderLoader {
    /**
     * One loader per source key, shared for the whole process.
     */
    private static ConcurrentHashMap<String, SpiderLoader> instances = new ConcurrentHashMap<>();
    String sourceKey;
    DexClassLoader loader;
    Spider spider;
    String logTag = "CatSpider";
    /**
     * Built with the no-argument constructor, so it is bound to the looper of whichever thread
     * first creates the instance for this key, and every callback is delivered on that thread.
     */
    private Handler handler = new Handler();

    private SpiderLoader(String sourceKey) {
        this.sourceKey = sourceKey;
        loadSpider();
    }

    /**
     * Double-checked creation: the lock is taken only on a cache miss, and the second lookup stops
     * two racing threads from each building and storing a loader for the same key.
     */
    public static SpiderLoader getInstance(String sourceKey) {
        SpiderLoader instance = instances.get(sourceKey);
        if (instance == null) {
            synchronized (SpiderLoader.class) {
                instance = instances.get(sourceKey);
                if (instance == null) {
                    instance = new SpiderLoader(sourceKey);
                    instances.put(sourceKey, instance);
                }
            }
        }
        // A cached instance whose load failed (no source definition, no jar, or a thrown error)
        // gets another load attempt on each call, so a later call can recover once the data is
        // present.
        if (instance.spider == null) {
            instance.loadSpider();
        }
        return instance;
    }

    /**
     * The module initializer calls run before spider.init so the loaded class finds its
     * environment ready; a null or absent extra JSON makes Gson return null, and the spider then
     * gets an empty extension string.
     */
    private void initSpider() {
        ModuleInitializer.initTrd();
        ModuleInitializer.initSpiderByType(loader);
        try {
            SourceDefine sourceDefine = AppDataStore.getSourceDefine(sourceKey);
            SourceDefine.ExtraEntity extraEntity = new Gson().fromJson(sourceDefine.extra, SourceDefine.ExtraEntity.class);
            spider.init(IApplication.getInstance(), extraEntity != null ? extraEntity.trdExt : "");
        } catch (Exception e) {
            LogUtil.error(logTag, "init=> " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The spider's detail call takes a list of ids, so the single url is wrapped in a one-element
     * list; an empty reply or any exception ends in onResult(null).
     */
    private void fetchDetail(String url, NetCallback<MediaDetailEntity> callback) {
        try {
            List<String> ids = new ArrayList<>();
            ids.add(url);
            String json = spider.detailContent(ids);
            if (!TextUtils.isEmpty(json)) {
                MediaDetailEntity entity = FormatHelper.getDetails(sourceKey, json);

                handler.post(() -> callback.onResult(entity));
                return;
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "mediaDetails=> " + e.getMessage());
            e.printStackTrace();
        }
        handler.post(() -> callback.onResult(null));
    }

    /**
     * The page number accepted by loadSearch is not forwarded here; the spider is always asked
     * with false as its second argument.
     */
    private void fetchSearch(String keyword, NetCallback<MediaItemEntity> callback) {
        try {
            String json = spider.searchContent(keyword, false);
            if (!TextUtils.isEmpty(json)) {
                MediaListUnion union = FormatHelper.searchMedia(sourceKey, json);

                handler.post(() -> callback.onResultList(union.list, union.hasMore));
                return;
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "mediaSearch=> " + e.getMessage());
            e.printStackTrace();
        }
        handler.post(() -> callback.onResultList(null, false));
    }

    /**
     * The spider's player call gets an empty flag and an empty list, so only playUrl tells it what
     * to resolve; its JSON maps directly onto MediaPlayEntity.
     */
    private void fetchPlay(String playUrl, NetCallback<MediaPlayEntity> callback) {
        try {
            String json = spider.playerContent("", playUrl, new ArrayList<>());
            if (!TextUtils.isEmpty(json)) {
                MediaPlayEntity entity = new Gson().fromJson(json, MediaPlayEntity.class);
                handler.post(() -> callback.onResult(entity));
                return;
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "play=> " + e.getMessage());
            e.printStackTrace();
        }
        handler.post(() -> callback.onResult(null));
    }

    /**
     * Reuses the spider's keyword search, then matches the results against the requested key to
     * pick one best entity plus a list.
     */
    private void fetchSourceSearch(SearchFieldEntity searchFieldEntity, NetCallback<SourceSearchEntity> callback) {
        try {
            String json = spider.searchContent(searchFieldEntity.key, false);
            if (!TextUtils.isEmpty(json)) {
                SourceSearchUnion union = FormatHelper.searchSources(sourceKey, searchFieldEntity.key, json);

                // Both callbacks run inside one posted runnable, so onResult always arrives before
                // onResultList, with no other message in between.
                handler.post(() -> {
                    callback.onResult(union.matchEntity);
                    callback.onResultList(union.matchList, false);
                });
                return;
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "sourceSearch=> " + e.getMessage());
            e.printStackTrace();
        }
        handler.post(() -> {
            callback.onResult(null);
            callback.onResultList(null, false);
        });
    }

    private void reinitSpider() {
        initSpider();
    }

    /**
     * Returns quietly, leaving spider null, when the source is unknown or the jar module cannot be
     * loaded; getInstance then tries again later.
     */
    private void loadSpider() {
        SourceDefine sourceDefine = AppDataStore.getSourceDefine(sourceKey);
        if (sourceDefine == null) return;
        try {
            // The global spider jar from stored config is the default; a non-empty jar on the
            // source definition replaces it.
            String url = PrefsStore.getSpiderConfig().trdSpider;
            if (!TextUtils.isEmpty(sourceDefine.jar)) {
                url = sourceDefine.jar;
            }
            // the jar address may carry its checksum after ";md5;"
            String[] splits = url.split(";md5;");
            // For example "x/y/a.jar;md5;abc" gives jarUrl "x/y/a.jar", md5 "abc" and fileName
            // "a.jar"; without the marker md5 stays empty, and without a slash lastIndexOf returns
            // -1, so the whole url becomes the file name.
            String jarUrl = splits[0];
            String md5 = splits.length > 1 ? splits[1].trim() : "";
            String fileName = jarUrl.substring(jarUrl.lastIndexOf("/") + 1);
            loader = ModuleLoader.getInstance().loadModule(fileName, jarUrl, md5);
            if (loader == null) return;

            // Every "csp_" is stripped from spiderApi, so "csp_Foo" loads the class
            // com.github.catvod.spider.Foo from the jar.
            String spiderClsName = sourceDefine.spiderApi.replace("csp_", "");
            Class<?> cls = loader.loadClass("com.github.catvod.spider." + spiderClsName);
            spider = (Spider) cls.newInstance();

            initSpider();
        } catch (Exception e) {
            LogUtil.error(logTag, "load=> " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void loadDetail(String url, NetCallback<MediaDetailEntity> callback) {
        // A new thread is started per request with no pool, so concurrent calls share one spider
        // object.
        new Thread(() -> fetchDetail(url, callback)).start();
    }

    public void loadSearch(int page, String keyword, NetCallback<MediaItemEntity> callback) {
        new Thread(() -> fetchSearch(keyword, callback)).start();
    }

    public void loadPlay(String playUrl, NetCallback<MediaPlayEntity> callback) {
        new Thread(() -> fetchPlay(playUrl, callback)).start();
    }

    public void loadSourceSearch(SearchFieldEntity searchFieldEntity, NetCallback<SourceSearchEntity> callback) {
        new Thread(() -> fetchSourceSearch(searchFieldEntity, callback)).start();
    }

    /**
     * Only reruns initSpider on a background thread; the callback argument is not called.
     */
    public void initAsync(NetCallback<TtdLoginEntity> callback) {
        new Thread(() -> {
            reinitSpider();
        }).start();
    }
}
