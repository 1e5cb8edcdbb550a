/*
 * Creates the main and client entrypoints from fabric.mod.json once for the class, as the loader
 * would. It then checks their startup log lines, that a first start writes the default settings,
 * and that a resource reload reaches the mod's listener.
 */
package com.pelrimex.preloadplus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import com.pelrimex.preloadplus.TestGame;
import com.pelrimex.preloadplus.client.config.PreloadConfig;

import example.ExampleHost;

import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreloadPlusClientTest {
    private static Minecraft client;

    /**
     * Runs once per class, so both tests share one client and the output of a single
     * initialisation.
     */
    @BeforeAll
    static void startAsTheLoaderDoes() throws Exception {
        client = TestGame.start(null);
        ExampleHost.<ModInitializer>entrypoint("main").onInitialize();
        ExampleHost.<ClientModInitializer>entrypoint("client").onInitializeClient();
    }

    @Test
    void entrypointsFromModJsonRunAndFirstStartWritesDefaults() throws Exception {
        String output = TestGame.output();
        assertTrue(output.contains("Preload Plus initializing..."), output);
        assertTrue(output.contains("Preload Plus client initializing..."), output);
        // The three limits are matched by pattern, so any whole number of MB passes.
        assertTrue(output.matches("(?s).*MemoryManager: max=\\d+MB, soft=\\d+MB, hard=\\d+MB.*"), output);
        assertTrue(output.contains("Preload Plus client initialized. Max memory: 4096 MB"), output);
        // The file must equal a fresh PreloadConfig in Gson's pretty-printed form character for
        // character, so field order and formatting both count.
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new PreloadConfig()),
                Files.readString(TestGame.configFile()));
    }

    @Test
    void resourceReloadReachesTheHandler() {
        // The reload result is the list of listener ids that ran; the mod's listener is
        // preload-plus:resource_reload.
        assertTrue(client.reloadResourcePacks().contains(Identifier.fromNamespaceAndPath("preload-plus", "resource_reload")));
        assertTrue(TestGame.output().contains("Resources reloaded, resetting preload caches"));
    }
}
