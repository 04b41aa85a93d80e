package com.callevex.tvseries.spider;

import android.content.Context;

import com.callevex.tvseries.IApplication;
import com.lib.util.LogUtil;

import dalvik.system.DexClassLoader;

public class ModuleInitializer {
    // the process-wide third-party set-up that comes before a spider's own: this app has none to run
    public static void initTrd() {
    }

    // runs the jar's own set-up when it has one: by the CatVod convention com.github.catvod.spider.Init.init(Context)
    public static void initSpiderByType(DexClassLoader loader) {
        try {
            Class<?> init = loader.loadClass("com.github.catvod.spider.Init");
            init.getMethod("init", Context.class).invoke(null, IApplication.getInstance());
        } catch (ClassNotFoundException e) {
            // the jar has no set-up of its own
        } catch (Exception e) {
            LogUtil.error("ModuleInitializer", "init=> " + e.getMessage());
        }
    }
}
