/*
 * Robolectric tests of the app's storage and lookup helpers, run against the real IApplication.
 * They check that history keeps the latest entry first and only once, that the source filter adds
 * and removes keys, and that settings come back with their types. They also check the pay-status
 * rule, source lookup by key, and the logged screen size. Each test relies on starting with empty
 * preferences.
 */
package com.callevex.tvseries;

import static org.junit.Assert.*;

import com.callevex.tvseries.model.*;
import com.callevex.tvseries.storage.AppDataStore;
import com.callevex.tvseries.storage.PrefsStore;
import com.callevex.tvseries.util.ScreenUtils;
import com.callevex.tvseries.util.SourceConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Leaves playName unset; playIndex lets a test tell an updated entry from the original.
     */
    private static HistoryEntity history(String name, String source, int playIndex) {
        HistoryEntity entity = new HistoryEntity();
        entity.setName(name);
        entity.setSource(source);
        entity.setPlayIndex(playIndex);
        return entity;
    }

    @Test
    public void theHostStartsTheApplication() {
        // Robolectric creates the application before each test, so onCreate has already set the
        // instance.
        assertSame(RuntimeEnvironment.getApplication(), IApplication.getInstance());
    }

    @Test
    public void watchHistoryKeepsTheLatestTitleFirstOnce() {
        PrefsStore.addHistory(history("A", "s1", 1));
        PrefsStore.addHistory(history("B", "s1", 1));
        // Same name and source as the first add: the asserts expect that entry to be replaced,
        // leaving two entries and index 5.
        PrefsStore.addHistory(history("A", "s1", 5));
        assertEquals(2, PrefsStore.getHistory().size());
        assertEquals(5, PrefsStore.findHistory("A", "s1").getPlayIndex());
        // Lookup needs both name and source to match.
        assertNull(PrefsStore.findHistory("A", "s2"));
        // The index 0 differs from the stored 5, yet the entry is expected to go, leaving B first.
        PrefsStore.removeHistory(history("A", "s1", 0));
        assertEquals("B", PrefsStore.getHistory().get(0).getName());
        PrefsStore.clearHistory();
        // A cleared history is expected to read as null, not as an empty list.
        assertNull(PrefsStore.getHistory());
    }

    @Test
    public void sourceFilterAddsAndRemoves() {
        PrefsStore.updateFilterSource("s1", true);
        PrefsStore.updateFilterSource("s2", true);
        // Turning s1 off removes it and leaves only s2.
        PrefsStore.updateFilterSource("s1", false);
        assertEquals(Collections.singletonList("s2"), PrefsStore.getFilterSource());
    }

    @Test
    public void settingsComeBackWithTheirTypes() {
        PrefsStore.setSpeedPlay(1.5f);
        assertEquals(1.5f, PrefsStore.getSpeedPlay(), 0);
        // A config that was never stored still comes back as an object, with a null field.
        assertNull(PrefsStore.getSpiderConfig().trdSpider);
        PrefsStore.setAdImageV2(Arrays.asList(new AdEntity(), new AdEntity()));
        // The element type must survive storage, so elements come back as AdEntity and not as
        // generic maps.
        assertEquals(AdEntity.class, PrefsStore.getAdImageV2().get(1).getClass());
        PrefsStore.setProjectHost("http://release");
        // With DEBUG on, the stored host is expected to be ignored and "" returned. The flag is
        // reset straight after.
        AppConfig.DEBUG = true;
        assertEquals("", PrefsStore.getProjectHost());
        AppConfig.DEBUG = false;
        PrefsStore.removeKey("speedPlay");
        // With the key removed, the 1.0 default is expected again.
        assertEquals(1.0f, PrefsStore.getSpeedPlay(), 0);
    }

    @Test
    public void payStatusFollowsTheSystemConfigUnlessSet() {
        // With no SystemConfig the status is false. With one, it is the inverse of
        // default_show_dialog (1 gives false, 0 gives true), until setPayStatus overrides it.
        assertFalse(PrefsStore.isPayStatus());
        SystemConfig config = new SystemConfig();
        config.default_show_dialog = 1;
        IApplication.getInstance().systemConfig = config;
        assertFalse(PrefsStore.isPayStatus());
        config.default_show_dialog = 0;
        assertTrue(PrefsStore.isPayStatus());
        PrefsStore.setPayStatus(false);
        assertFalse(PrefsStore.isPayStatus());
    }

    @Test
    public void sourcesAreFoundByKey() {
        SourceDefine define = new SourceDefine();
        define.key = "k";
        IApplication.getInstance().sourceDefineList.add(define);
        // assertSame shows that the define added to IApplication's list is the very object
        // returned.
        assertSame(define, AppDataStore.getSourceDefine("k"));
        assertNull(AppDataStore.getSourceDefine("other"));
        // With no main site stored, the source list is expected to be empty.
        assertTrue(SourceConfigs.getAllSources().isEmpty());
        SourceConfig source = new SourceConfig();
        source.source = "s1";
        MainSiteEntity site = new MainSiteEntity();
        site.sites = Collections.singletonList(source);
        PrefsStore.setMainSite(site);
        assertEquals("s1", SourceConfigs.findSource("s1").source);
        assertNull(SourceConfigs.findSource("s2"));
    }

    @Test
    public void theScreenSizeIsLogged() {
        ScreenUtils.logScreenSize(IApplication.getInstance());
        // The 320 by 470 size is logged under tag TTT, screen size first and app size second.
        assertEquals("screenW=320 screenH=470", ShadowLog.getLogsForTag("TTT").get(0).msg);
        assertEquals("appScreenW=320 appScreenH=470", ShadowLog.getLogsForTag("TTT").get(1).msg);
    }
}
