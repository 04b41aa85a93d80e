package com.callevex.tvseries.spider;

import static com.callevex.tvseries.spider.SpiderExample.addSource;
import static org.junit.Assert.*;

import com.callevex.tvseries.IApplication;
import com.callevex.tvseries.model.*;
import com.callevex.tvseries.spider.SpiderExample.Received;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

// each test takes a key of its own: SpiderLoader keeps its loaders for the whole process
@RunWith(RobolectricTestRunner.class)
public class SpiderLoaderTest {
    /**
     * Page 1 for key; the titles arrive through onResultList.
     */
    private static Received<MediaItemEntity> search(String key, String keyword) throws Exception {
        return new Received<MediaItemEntity>().await(c -> SpiderLoader.getInstance(key).loadSearch(1, keyword, c));
    }

    /**
     * True when a file with the jar's name exists in the app's files directory.
     */
    private static boolean jarKept() {
        return new File(IApplication.getInstance().getFilesDir(), new File(System.getProperty("spider.jar")).getName()).exists();
    }

    @Test
    public void loadsTheSpiderFromItsJarOnce() throws Exception {
        SpiderLoader loader = SpiderLoader.getInstance(addSource("load", null).key);
        // The jar must already be kept and the spider set when getInstance returns.
        assertTrue(jarKept());
        assertNotNull(loader.spider);
        // Asking again for the same key is expected to give the same spider object.
        assertSame(loader.spider, SpiderLoader.getInstance("load").spider);
    }

    @Test
    public void searchFindsTheTitlesThatContainTheKeyword() throws Exception {
        Received<MediaItemEntity> found = search(addSource("search", null).key, "Harbour");
        // Catalog matches names by substring, so both Harbour titles come back. Its page 1 of
        // pagecount 1 makes hasMore false.
        assertEquals(2, found.list.size());
        assertEquals("Harbour Lights: The Return", found.list.get(1).name);
        assertFalse(found.hasMore);
    }

    @Test
    public void detailsCarryEveryPlayGroupAndPlayResolvesAnEpisode() throws Exception {
        SpiderLoader loader = SpiderLoader.getInstance(addSource("detail", null).key);
        MediaDetailEntity detail = new Received<MediaDetailEntity>().await(c -> loader.loadDetail("101", c)).result;
        // Order follows vod_play_from, as the LinkedHashMap keeps insertion order.
        assertEquals("[main, backup]", detail.playGroups.keySet().toString());
        MediaItemEntity episode = detail.playGroups.get("main").get(1);
        assertEquals("Episode 2", episode.name);
        MediaPlayEntity play = new Received<MediaPlayEntity>().await(c -> loader.loadPlay(episode.id, c)).result;
        // Catalog's play answer echoes the episode address back as url.
        assertEquals("file:///v/101-2.mp4", play.url);
        MediaItemEntity unnamed = new Received<MediaDetailEntity>().await(c -> loader.loadDetail("103", c)).result.playGroups.get("main").get(0);
        // Title 103's episode has no name$ part, so FormatHelper uses the address as both id and
        // name.
        assertEquals("file:///v/103-1.mp4", unnamed.id);
        assertEquals(unnamed.id, unnamed.name);
        // No vod_id "none" exists, so the list is empty and getDetails hands null to onResult.
        assertNull(new Received<MediaDetailEntity>().await(c -> loader.loadDetail("none", c)).result);
    }

    @Test
    public void sourceSearchMatchesTheExactName() throws Exception {
        SpiderLoader loader = SpiderLoader.getInstance(addSource("match", null).key);
        SearchFieldEntity field = new SearchFieldEntity();
        field.key = "Harbour Lights";
        Received<SourceSearchEntity> sources = new Received<SourceSearchEntity>().await(c -> loader.loadSourceSearch(field, c));
        // The trimmed exact match picks 101, while the list still holds both Harbour titles.
        assertEquals("101", sources.result.id);
        assertEquals(2, sources.list.size());
        field.key = "Harbour";
        // The bare keyword equals no full name, so there is no match.
        assertNull(new Received<SourceSearchEntity>().await(c -> loader.loadSourceSearch(field, c)).result);
    }

    @Test
    public void initAsyncReadsTheSourcesCurrentExt() throws Exception {
        SourceDefine define = addSource("reinit", null);
        SpiderLoader.getInstance(define.key);
        File other = File.createTempFile("catalog", ".json");
        Files.write(other.toPath(), "{\"list\":[{\"vod_id\":\"9\",\"vod_name\":\"Harbour Nine\"}]}".getBytes());
        // Points the existing define at a one-title catalogue after its loader has been created.
        define.extra = "{\"trdExt\":\"" + other.toURI() + "\"}";
        SpiderLoader.getInstance(define.key).initAsync(null);
        Received<MediaItemEntity> found = search("reinit", "Harbour");
        // Re-initialising runs in the background, so the search is retried up to 50 more times
        // until the single new title shows.
        for (int i = 0; i < 50 && found.list.size() != 1; i++) {
            found = search("reinit", "Harbour");
        }
        assertEquals("Harbour Nine", found.list.get(0).name);
    }

    @Test
    public void anUnknownSourceOrAWrongMd5AnswersNull() throws Exception {
        Received<MediaItemEntity> unknown = search("unknown", "Harbour");
        // With no define for the key, the callback still fires, but with a null list.
        assertTrue(unknown.done);
        assertNull(unknown.list);
        // A source search on an unknown key completes as well.
        assertTrue(new Received<SourceSearchEntity>().await(c -> SpiderLoader.getInstance("unknown").loadSourceSearch(new SearchFieldEntity(), c)).done);
        addSource("wrongMd5", "00000000000000000000000000000000");
        // With an MD5 that differs from the jar's, ModuleLoader deletes the copy and returns null.
        // Searches then answer null and no jar is kept.
        assertNull(search("wrongMd5", "Harbour").list);
        assertFalse(jarKept());
    }
}
