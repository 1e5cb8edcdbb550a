/*
 * Builds a fresh memory manager and preload manager per test and ticks client, memory manager,
 * then preload manager. Tests check that the deferred preload waits for a spawn, then loads 1379
 * models at 500 a tick and records the two pack fonts. Others check that the initial preload
 * records nothing without headroom and that switched-off parts log nothing. The client is shared,
 * so each test clears output and removes the player and level first.
 */
package com.pelrimex.preloadplus.client.preload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrimex.preloadplus.TestGame;
import com.pelrimex.preloadplus.client.config.PreloadConfig;
import com.pelrimex.preloadplus.client.memory.MemoryManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The managers joined as PreloadPlusClient joins them, ticked as its END_CLIENT_TICK listener does. */
class PreloadManagerTest {
    private static Minecraft client;
    private PreloadConfig config;
    private MemoryManager memoryManager;
    private PreloadManager manager;

    @BeforeAll
    static void startGame() throws Exception {
        client = TestGame.start(null);
    }

    @BeforeEach
    void newClientSession() {
        TestGame.clearOutput();
        // Clearing player and level keeps an earlier test's spawn from starting the deferred
        // preload at once.
        client.player = null;
        client.level = null;
        config = new PreloadConfig();
    }

    /**
     * Tests set config fields before calling this. switchedOffPartsDoNotRun calls it twice,
     * replacing both managers with ones on a new config.
     */
    private void startManagers() {
        memoryManager = new MemoryManager(config);
        memoryManager.initialize();
        manager = new PreloadManager(config, memoryManager);
    }

    private void tick() {
        client.runTick();
        memoryManager.tick();
        manager.tick(client);
    }

    private void spawn() {
        client.player = new LocalPlayer();
        client.level = new ClientLevel();
    }

    @Test
    void afterSpawnModelsDripInAtFiveHundredATickAndFontsAreRecorded() throws Exception {
        startManagers();
        ModelManager models = client.getModelManager();
        tick();
        tick();
        // Two ticks without a spawn load no models and do not start the deferred preload.
        assertEquals(0, models.getModelCount());
        assertFalse(TestGame.output().contains("starting deferred preload"));

        spawn();
        tick();
        // The first tick after the spawn discovers all the models.
        assertTrue(TestGame.output().contains("ModelPreloader: discovered 1379 models"), TestGame.output());
        tick();
        // 1379 is 500 + 500 + 379, so three ticks reach the total, the last taking the remaining
        // 379.
        assertEquals(500, models.getModelCount());
        tick();
        assertEquals(1000, models.getModelCount());
        tick();
        assertEquals(1379, models.getModelCount());
        assertTrue(TestGame.output().contains("ModelPreloader: loaded 1379 models"));

        TestGame.tickUntil("deferred preload complete!", this::tick);
        // The pack holds default.json and runes.json, hence 2.
        assertTrue(TestGame.output().contains("FontPreloader: cached 2 font definitions"), TestGame.output());
        assertTrue(TestGame.output().contains("Fonts: OK"));
        tick();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // occurrences. One means the extra tick did not start the deferred preload again.
        assertEquals(1, TestGame.output().split("starting deferred preload", -1).length - 1);
    }

    @Test
    void withoutHeadroomTheInitialPreloadersRecordNothing() throws Exception {
        // A 1 MB ceiling leaves no headroom, so every count is 0 while shaders still report OK.
        config.maxMemoryMB = 1;
        startManagers();
        tick();
        manager.onClientStarted(client);
        TestGame.tickUntil("initial preload complete!", this::tick);
        assertTrue(TestGame.output().contains("Textures: 0, Entities: 0, Sounds: 0, BlockEntities: 0, Shaders: OK"), TestGame.output());
    }

    @Test
    void switchedOffPartsDoNotRun() throws Exception {
        // With enabled false, neither preload starts, even after the start event, a spawn and two
        // ticks.
        config.enabled = false;
        startManagers();
        manager.onClientStarted(client);
        spawn();
        tick();
        tick();
        assertFalse(TestGame.output().contains("starting initial preload"));
        assertFalse(TestGame.output().contains("starting deferred preload"));

        config = new PreloadConfig();
        config.texturePreloadEnabled = false;
        config.modelPreloadEnabled = false;
        config.fontPreloadEnabled = false;
        startManagers();
        manager.onClientStarted(client);
        TestGame.tickUntil("initial preload complete!", this::tick);
        TestGame.tickUntil("deferred preload complete!", this::tick);
        String output = TestGame.output();
        // Entities stay at 5 with textures off, so each part is switched separately; the stone
        // texture is never loaded.
        assertTrue(output.contains("Textures: 0, Entities: 5"), output);
        assertNull(client.getTextureManager().getTexture(Identifier.fromNamespaceAndPath("minecraft", "textures/block/stone.png")));
        assertFalse(output.contains("ModelPreloader: discovered"));
        assertFalse(output.contains("FontPreloader: discovered"));
    }
}
