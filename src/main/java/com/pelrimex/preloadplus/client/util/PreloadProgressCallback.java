package com.pelrimex.preloadplus.client.util;

/**
 * Callback for reporting preload progress.
 */
@FunctionalInterface
public interface PreloadProgressCallback {
    /**
     * loaded is the current index into the shuffled list, not a count of successes; total is the
     * discovered size.
     */
    void onProgress(String category, int loaded, int total);
}
