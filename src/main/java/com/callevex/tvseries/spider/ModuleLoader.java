/*
 * Downloads a spider jar into the app's files directory only when it is absent or fails its MD5
 * check, checks the downloaded copy again, and returns a DexClassLoader over it. Any failure ends
 * in null. A single shared instance is exposed. verified hashes the whole file and compares it,
 * ignoring case, as 32 hex digits.
 */
package com.callevex.tvseries.spider;

import android.text.TextUtils;

import com.callevex.tvseries.IApplication;
import com.lib.util.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

// keeps each spider jar in the app's files and opens it with a DexClassLoader
public class ModuleLoader {
    private static final ModuleLoader instance = new ModuleLoader();

    public static ModuleLoader getInstance() {
        return instance;
    }

    /**
     * Needs IApplication to have started, for its files and code-cache directories. A kept copy
     * that already matches is reused without any network access.
     */
    public DexClassLoader loadModule(String fileName, String url, String md5) {
        IApplication app = IApplication.getInstance();
        File file = new File(app.getFilesDir(), fileName);
        try {
            if (!file.exists() || !verified(file, md5)) {
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (!verified(file, md5)) {
                    LogUtil.error("ModuleLoader", "md5 mismatch: " + url);
                    // The mismatching download is deleted, so the next call fetches the jar again.
                    file.delete();
                    return null;
                }
            }
            // Optimized code goes to the code cache. The app's class loader is the parent, so the
            // jar's classes resolve the app's classes through it.
            return new DexClassLoader(file.getAbsolutePath(), app.getCodeCacheDir().getAbsolutePath(), null, app.getClassLoader());
        } catch (Exception e) {
            LogUtil.error("ModuleLoader", "load=> " + e.getMessage());
            return null;
        }
    }

    // true when no MD5 is given or the file's MD5 is the one given
    private static boolean verified(File file, String md5) throws Exception {
        if (TextUtils.isEmpty(md5)) return true;
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // %032x zero-pads, so a digest with leading zero bytes still gives all 32 digits.
        return md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest)));
    }
}
