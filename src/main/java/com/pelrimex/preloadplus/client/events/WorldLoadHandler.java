/*
 * Registration hook that takes a preload manager but registers nothing; world events are wired
 * centrally.
 */
package com.pelrimex.preloadplus.client.events;

import com.pelrimex.preloadplus.client.preload.PreloadManager;

public class WorldLoadHandler {

    public static void register(PreloadManager preloadManager) {
        // Handled centrally in PreloadPlusClient
    }
}
