/*
 * Drives one catalogue source end to end through SpiderLoader, printing each answer. It searches
 * by keyword, loads the first title's details, resolves the first episode's play address, and runs
 * a source search on the title's name. addSource registers a SourceDefine for the jar named by the
 * spider.jar property. Received turns SpiderLoader's callbacks into blocking waits by running the
 * main looper.
 */
package com.callevex.tvseries.spider;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callevex.tvseries.IApplication;
import com.callevex.tvseries.model.*;
import com.lib.net.NetCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.function.Consumer;

// the app's start (see README): does with one source what the app's screens would
@RunWith(RobolectricTestRunner.class)
public class SpiderExample {
    // a source as the app receives it: the stand-in spider jar with its MD5 (or the one given), and the catalogue as its ext
    static SourceDefine addSource(String key, String md5) throws Exception {
        // The spider.jar property must be set, as new File(null) throws.
        File jar = new File(System.getProperty("spider.jar"));
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(jar.toPath()));
        SourceDefine define = new SourceDefine();
        define.key = key;
        define.spiderApi = "csp_Catalog";
        // Encoded as the jar's URI, then ;md5;, then 32 lowercase hex digits. A given md5 replaces
        // the real digest.
        define.jar = jar.toURI() + ";md5;" + (md5 != null ? md5 : String.format("%032x", new BigInteger(1, digest)));
        // trdExt holds the catalogue file's URI, resolved against the working directory, which
        // Catalog.init opens as a URL.
        define.extra = "{\"trdExt\":\"" + new File("stubs/catalog.json").toURI() + "\"}";
        // Added to the list that IApplication.findSourceDefine scans by key.
        IApplication.getInstance().sourceDefineList.add(define);
        return define;
    }

    @Test
    public void run() throws Exception {
        String keyword = System.getProperty("keyword", "Harbour");
        SpiderLoader loader = SpiderLoader.getInstance(addSource("catalog", null).key);
        // Search answers arrive through onResultList, so list is read here and not result.
        List<MediaItemEntity> found = new Received<MediaItemEntity>().await(c -> loader.loadSearch(1, keyword, c)).list;
        // A null list means the call answered with null or the wait ran out; an empty list means
        // nothing matched.
        if (found == null || found.isEmpty()) {
            System.out.println("No title found for \"" + keyword + "\"");
            return;
        }
        found.forEach(item -> System.out.println("Found: " + item.name + " (" + item.remark + ")"));
        // The title's id is the catalogue's vod_id, and details arrive through onResult.
        MediaDetailEntity detail = new Received<MediaDetailEntity>().await(c -> loader.loadDetail(found.get(0).id, c)).result;
        System.out.println("Details: " + detail.name + ": " + detail.content);
        detail.playGroups.forEach((group, episodes) -> episodes.forEach(
                episode -> System.out.println("  " + group + ": " + episode.name + " -> " + episode.id)));
        // First episode of the first group in insertion order; its id is the address parsed from
        // vod_play_url.
        String address = detail.playGroups.values().iterator().next().get(0).id;
        // With the Catalog spider, the url is expected to equal this address.
        MediaPlayEntity play = new Received<MediaPlayEntity>().await(c -> loader.loadPlay(address, c)).result;
        System.out.println("Play: " + play.url);
        SearchFieldEntity field = new SearchFieldEntity();
        field.key = detail.name;
        // Reads both result and list, so both are expected to be filled by the time the wait ends.
        Received<SourceSearchEntity> sources = new Received<SourceSearchEntity>().await(c -> loader.loadSourceSearch(field, c));
        System.out.println("Source search: " + (sources.result != null ? sources.result.name : "no match") + ", " + sources.list.size() + " titles");
    }

    // what a callback received, once SpiderLoader has handed it to the main thread
    static class Received<T> extends NetCallback<T> {
        /**
         * Set by either hook; await stops polling once it is true.
         */
        boolean done;
        T result;
        List<T> list;
        boolean hasMore;

        @Override
        public void onResult(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onResultList(List<T> list, boolean hasMore) {
            this.list = list;
            this.hasMore = hasMore;
            done = true;
        }

        /**
         * Starts the call, then polls up to 500 times with 10 ms sleeps, about five seconds. Each
         * round idles the main looper so that posted callbacks run. On timeout it returns with
         * done false and the fields still null.
         */
        Received<T> await(Consumer<NetCallback<T>> call) throws InterruptedException {
            call.accept(this);
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }
}
