/*
 * Checks that a settings file present before start is used, with missing fields keeping their
 * defaults. An empty or cut-off file must load as defaults and be left unchanged.
 */
package com.pelrimex.preloadplus.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrimex.preloadplus.TestGame;
import com.pelrimex.preloadplus.client.PreloadPlusClient;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PreloadConfigTest {

    @Test
    void laterStartUsesTheFileAndBadFilesFallBackToDefaults() throws Exception {
        TestGame.start("{\"maxMemoryMB\": 2048, \"soundPreloadEnabled\": false}");
        new PreloadPlusClient().onInitializeClient();
        assertTrue(TestGame.output().contains("Preload Plus client initialized. Max memory: 2048 MB"), TestGame.output());
        // With a 2048 MB ceiling, all three limits read 2048, since the cache limits are clamped
        // to the ceiling.
        assertTrue(TestGame.output().contains("MemoryManager: max=2048MB, soft=2048MB, hard=2048MB"), TestGame.output());
        assertFalse(PreloadConfig.load().soundPreloadEnabled);

        for (String bad : new String[] {"", "{\"maxMemoryMB\": "}) {
            Files.writeString(TestGame.configFile(), bad);
            PreloadConfig config = PreloadConfig.load();
            assertEquals(4096, config.maxMemoryMB);
            assertTrue(config.soundPreloadEnabled);
            // A bad file is not replaced with defaults; it stays byte for byte as written.
            assertEquals(bad, Files.readString(TestGame.configFile()));
        }
    }
}
