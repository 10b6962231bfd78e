package com.mivorio.dev716166.app778548;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded images, keyed by asset path and sized to an eighth of the memory
 * the app may use.
 */
public final class BitmapCache {
    private static BitmapCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private BitmapCache() {
        // Budget in KiB: a 256 MiB heap gives 262144 / 8 = 32768 KiB.
        int maxKiloBytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(maxKiloBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Same unit as the budget: a 1024x1024 ARGB_8888 bitmap counts 4096 KiB.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * One cache per process, made on the first call; synchronized so two threads never make two.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Returns the cached image of the asset, or null after starting the task that loads it.
     */
    public BitmapDrawable loadBitmap(String assetPath, ImageLoadTask task) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            // Every miss starts the given task, so asking twice before the first load finishes
            // decodes the asset twice.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return cached;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
