/*
 * Application subclass that publishes itself as a static instance when the process starts and
 * initialises Hawk storage before any other code runs. It also holds the source definitions and
 * the system config, which other code assigns through the public fields and looks up here.
 */
package com.callevex.tvseries;

import android.app.Application;

import com.callevex.tvseries.model.SourceDefine;
import com.callevex.tvseries.model.SystemConfig;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class IApplication extends Application {
    private static IApplication instance;
    public List<SourceDefine> sourceDefineList = new ArrayList<>();
    public SystemConfig systemConfig;

    public static IApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs, getInstance returns null.
        instance = this;
        Hawk.init(this).build();
    }

    /**
     * Linear scan in list order: the first define with an equal key wins, and null means no match.
     * Every stored define needs a non-null key.
     */
    public SourceDefine findSourceDefine(String key) {
        for (SourceDefine sourceDefine : sourceDefineList) {
            if (sourceDefine.key.equals(key)) {
                return sourceDefine;
            }
        }
        return null;
    }

    public SystemConfig getSystemConfig() {
        return systemConfig;
    }
}
