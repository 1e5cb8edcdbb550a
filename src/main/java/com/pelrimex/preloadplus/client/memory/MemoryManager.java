/*
 * Tracks heap use against a configured ceiling and turns it into a four-step pressure level that
 * other code can poll. initialize must run first, to set the byte limits from the settings and the
 * JVM max heap. Each tick then samples the heap once and updates the level. After more than five
 * critical samples in a row, it requests a garbage collection if aggressiveGc is on.
 */
package com.pelrimex.preloadplus.client.memory;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;

public class MemoryManager {
    private final PreloadConfig config;
    private final MemoryMXBean memoryBean;
    private long maxMemoryBytes;
    private long softLimitBytes;
    private long hardLimitBytes;
    private int consecutiveGcPressure;
    private MemoryPressureLevel currentPressure = MemoryPressureLevel.LOW;

    /**
     * Declared in rising order; hasHeadroom compares by ordinal, so reordering the constants
     * changes its result.
     */
    public enum MemoryPressureLevel {
        LOW, MEDIUM, HIGH, CRITICAL
    }

    public MemoryManager(PreloadConfig config) {
        this.config = config;
        this.memoryBean = ManagementFactory.getMemoryMXBean();
    }

    public void initialize() {
        long maxHeap = Runtime.getRuntime().maxMemory();
        // maxMemory reports Long.MAX_VALUE when the heap has no limit, so the configured size is
        // used alone. Otherwise the smaller value wins: a 2048 MB heap with the default 4096 caps
        // max at 2048 and clamps soft 3072 and hard 3584 down to 2048. The 1024L factors keep the
        // multiplication in long.
        this.maxMemoryBytes = maxHeap == Long.MAX_VALUE ? config.maxMemoryMB * 1024L * 1024L : Math.min(maxHeap, config.maxMemoryMB * 1024L * 1024L);
        this.softLimitBytes = Math.min(maxMemoryBytes, config.cacheSoftLimitMB * 1024L * 1024L);
        this.hardLimitBytes = Math.min(maxMemoryBytes, config.cacheHardLimitMB * 1024L * 1024L);
        PreloadPlusMod.LOGGER.info("MemoryManager: max={}MB, soft={}MB, hard={}MB",
            maxMemoryBytes / (1024 * 1024),
            softLimitBytes / (1024 * 1024),
            hardLimitBytes / (1024 * 1024));
    }

    public void tick() {
        MemoryUsage heapUsage = memoryBean.getHeapMemoryUsage();
        long used = heapUsage.getUsed();
        // For example, 3000 MB used against a 4096 MB ceiling gives about 0.73, which is MEDIUM;
        // the bounds are strict, so exactly 0.75 is still MEDIUM.
        double usageRatio = (double) used / maxMemoryBytes;

        MemoryPressureLevel newPressure;
        if (usageRatio > 0.9) {
            newPressure = MemoryPressureLevel.CRITICAL;
        } else if (usageRatio > 0.75) {
            newPressure = MemoryPressureLevel.HIGH;
        } else if (usageRatio > 0.5) {
            newPressure = MemoryPressureLevel.MEDIUM;
        } else {
            newPressure = MemoryPressureLevel.LOW;
        }

        if (newPressure == MemoryPressureLevel.CRITICAL) {
            consecutiveGcPressure++;
            // The counter resets on any non-critical tick and after each request, so with the
            // option on, a GC is requested at most once per six consecutive critical ticks.
            if (consecutiveGcPressure > 5 && config.aggressiveGc) {
                System.gc();
                consecutiveGcPressure = 0;
            }
        } else {
            consecutiveGcPressure = 0;
        }

        currentPressure = newPressure;
    }

    public MemoryPressureLevel getPressure() {
        return currentPressure;
    }

    public boolean hasHeadroom() {
        // True only for LOW and MEDIUM.
        return currentPressure.compareTo(MemoryPressureLevel.HIGH) < 0;
    }

    public boolean isCritical() {
        return currentPressure == MemoryPressureLevel.CRITICAL;
    }

    public long getSoftLimit() {
        return softLimitBytes;
    }

    public long getHardLimit() {
        return hardLimitBytes;
    }

    public long getMaxMemory() {
        return maxMemoryBytes;
    }

    public void shutdown() {
    }
}
