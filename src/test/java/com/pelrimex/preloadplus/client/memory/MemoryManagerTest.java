/*
 * Classes heap use against the configured ceiling. With a 1 MB ceiling, the used heap of a running
 * JVM is above it, giving CRITICAL pressure and no headroom. The 4096 MB default gives LOW
 * pressure with headroom.
 */
package com.pelrimex.preloadplus.client.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrimex.preloadplus.TestGame;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager.MemoryPressureLevel;

import org.junit.jupiter.api.Test;

class MemoryManagerTest {

    @Test
    void heapUseIsClassedAgainstTheConfiguredCeiling() throws Exception {
        TestGame.start(null);
        PreloadConfig tiny = new PreloadConfig();
        tiny.maxMemoryMB = 1;
        MemoryManager critical = new MemoryManager(tiny);
        critical.initialize();
        // Pressure is read after one tick following initialize.
        critical.tick();
        assertEquals(MemoryPressureLevel.CRITICAL, critical.getPressure());
        assertFalse(critical.hasHeadroom());
        // The cache limits are clamped to the ceiling.
        assertEquals(1024 * 1024, critical.getSoftLimit());
        assertEquals(1024 * 1024, critical.getHardLimit());

        MemoryManager roomy = new MemoryManager(new PreloadConfig());
        roomy.initialize();
        roomy.tick();
        assertEquals(MemoryPressureLevel.LOW, roomy.getPressure());
        assertTrue(roomy.hasHeadroom());
    }
}
