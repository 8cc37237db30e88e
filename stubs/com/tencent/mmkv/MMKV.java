package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for the MMKV key-value store, whose served AAR needs a native library that no JVM here loads. It keeps
 * the default store's values in one properties file under the root folder given to initialize, written on every
 * put, so they survive a restart of the app. Only the members the app calls are here.
 */
public class MMKV {

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final MMKV defaultInstance = new MMKV();

    private File file;
    private final Properties values = new Properties();

    private synchronized void open(File file) {
        this.file = file;
        values.clear();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("MMKV: cannot read " + file, e);
            }
        }
    }

    /** Opens the default store kept under rootDir: its values are read again from the file there. */
    public static String initialize(Context context, String rootDir, LibLoader loader) {
        File root = new File(rootDir);
        root.mkdirs();
        defaultInstance.open(new File(root, "mmkv.default"));
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance.file == null) {
            throw new IllegalStateException("MMKV.initialize() has not been called");
        }
        return defaultInstance;
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        String value = values.getProperty(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public synchronized int getInt(String key, int defValue) {
        String value = values.getProperty(key);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public synchronized long getLong(String key, long defValue) {
        String value = values.getProperty(key);
        return value == null ? defValue : Long.parseLong(value);
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public MMKV putInt(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public MMKV putLong(String key, long value) {
        return put(key, String.valueOf(value));
    }

    private synchronized MMKV put(String key, String value) {
        values.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("MMKV: cannot write " + file, e);
        }
        return this;
    }
}
