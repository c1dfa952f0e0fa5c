package minevia.learnchinese;

/**
 * Keeps one image Cache for the whole process, so every screen shares the thumbnails already
 * loaded.
 */
public class RetainCache {
    private static RetainCache instance;
    public Cache mRetainedCache;

    public static RetainCache getOrCreateRetainableCache() {
        if (instance == null) {
            instance = new RetainCache();
        }
        return instance;
    }
}
