/*
 * Walks every registered entity type on the shared async executor and, for types whose base class
 * is a LivingEntity, performs the DefaultAttributes supplier lookup for that type.
 * discoverEntityTypes copies the registry and orders it by mob category; preloadAll then processes
 * that list while the memory manager reports headroom, recording the registry key of each type
 * handled without an exception in a concurrent set. That set and the volatile completion flag are
 * what isComplete, getPreloadedCount and reset expose to other threads.
 */
package com.pelrimex.preloadplus.client.preload;

import com.pelrimex.preloadplus.PreloadPlusMod;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;
import com.pelrimex.preloadplus.client.util.AsyncPreloadExecutor;
import com.pelrimex.preloadplus.client.util.PreloadProgressCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

/**
 * Preloads entity types by enumerating all registered mobs and pre-warming
 * their default attribute lookup.
 */
public class EntityPreloader {

    private final PreloadConfig config;
    private final MemoryManager memoryManager;
    private final AsyncPreloadExecutor executor;

    /**
     * Keyed by registry Identifier; keys persist across runs, so a repeated preloadAll skips types
     * already handled until reset clears the set.
     */
    private final Set<Identifier> preloadedTypes = ConcurrentHashMap.newKeySet();
    private volatile boolean preloadingComplete = false;

    public EntityPreloader(PreloadConfig config, MemoryManager memoryManager,
                           AsyncPreloadExecutor executor) {
        this.config = config;
        this.memoryManager = memoryManager;
        this.executor = executor;
    }

    public CompletableFuture<Void> preloadAll(PreloadProgressCallback callback) {
        // When disabled, the returned future is already complete and isComplete stays false.
        if (!config.entityPreloadEnabled) {
            return CompletableFuture.completedFuture(null);
        }

        return executor.submit(() -> {
            List<EntityType<?>> entityTypes = discoverEntityTypes();
            if (entityTypes.isEmpty()) {
                PreloadPlusMod.LOGGER.warn("EntityPreloader: no entity types discovered");
                preloadingComplete = true;
                return;
            }

            PreloadPlusMod.LOGGER.info("EntityPreloader: discovered {} entity types", entityTypes.size());

            int loaded = 0;
            // Headroom is checked before each type; when it runs out the loop ends and the run is
            // still marked complete below.
            for (int i = 0; i < entityTypes.size() && memoryManager.hasHeadroom(); i++) {
                EntityType<?> type = entityTypes.get(i);
                Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);

                if (preloadedTypes.contains(id)) continue;

                // A type whose preload throws is neither recorded nor counted, so the next run
                // tries it again.
                try {
                    preloadEntityType(type);
                    preloadedTypes.add(id);
                    loaded++;
                } catch (Exception e) {
                    if (config.logPreloadStats) {
                        // Failures are logged only when logPreloadStats is set, and then only at
                        // debug level.
                        PreloadPlusMod.LOGGER.debug("EntityPreloader: failed for {}", id);
                    }
                }

                // Progress follows the loop index, so skipped and failed types still advance it
                // and the final total is not reported unless it is a multiple of ten.
                if (callback != null && i % 10 == 0) {
                    callback.onProgress("entities", i, entityTypes.size());
                }
            }

            preloadingComplete = true;
            if (config.logPreloadStats) {
                PreloadPlusMod.LOGGER.info("EntityPreloader: preloaded {} entity types", loaded);
            }
        });
    }

    private List<EntityType<?>> discoverEntityTypes() {
        List<EntityType<?>> result = new ArrayList<>();
        BuiltInRegistries.ENTITY_TYPE.forEach(result::add);
        // Sorts by category rank: MISC is 0, the three creature categories 1, MONSTER 2, every
        // other category 3; List.sort is stable, so types of equal rank keep registry order, and
        // if headroom runs out mid-loop MISC types are the ones most likely handled.
        result.sort(Comparator.comparingInt(t -> {
            MobCategory cat = t.getCategory();
            if (cat == MobCategory.MISC) return 0;
            if (cat == MobCategory.CREATURE || cat == MobCategory.WATER_CREATURE || cat == MobCategory.UNDERGROUND_WATER_CREATURE) return 1;
            if (cat == MobCategory.MONSTER) return 2;
            return 3;
        }));
        return result;
    }

    @SuppressWarnings("unchecked")
    private void preloadEntityType(EntityType<?> type) {
        // Pre-warm DefaultAttributes lookup for LivingEntity types
        if (type.getBaseClass() != null &&
                LivingEntity.class.isAssignableFrom(type.getBaseClass())) {
            try {
                // Only the lookup itself matters here; the returned supplier is discarded.
                DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type);
            } catch (Exception e) {
                // Lookup failures are ignored
            }
        }
    }

    public boolean isComplete() { return preloadingComplete; }
    public int getPreloadedCount() { return preloadedTypes.size(); }
    public void reset() { preloadedTypes.clear(); preloadingComplete = false; }
}
