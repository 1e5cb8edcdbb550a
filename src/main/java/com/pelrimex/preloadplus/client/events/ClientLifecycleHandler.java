/*
 * Registration hook that takes a preload manager but registers nothing; client events are wired in
 * the client entry point.
 */
package com.pelrimex.preloadplus.client.events;

import com.pelrimex.preloadplus.client.preload.PreloadManager;

public class ClientLifecycleHandler {

    public static void register(PreloadManager preloadManager) {
        // Handled centrally in PreloadPlusClient
    }
}
