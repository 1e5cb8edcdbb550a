/*
 * Opens the settings screen through the Mod Menu entrypoint and checks its ten buttons and that a
 * press changes the label. Leaving by Done or by closing must return to the parent and save the
 * file. A spawn then shows the running client uses the changed setting. Finally the stop event
 * must keep the saved choices.
 */
package com.pelrimex.preloadplus.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrimex.preloadplus.TestGame;
import com.terraformersmc.modmenu.api.ModMenuApi;

import example.ExampleHost;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class PreloadConfigScreenTest {

    @Test
    void screenEditsTheRunningClientsSettingsAndTheyOutliveTheStop() throws Exception {
        Minecraft client = TestGame.start(null);
        ExampleHost.<ClientModInitializer>entrypoint("client").onInitializeClient();
        ModMenuApi modMenu = ExampleHost.entrypoint("modmenu");
        Screen parent = new Screen(Component.literal("Mods")) {};

        client.setScreen(modMenu.getModConfigScreenFactory().create(parent));
        Screen screen = client.screen;
        assertEquals("Preload Plus Settings", screen.getTitle().getString());
        // Nine toggles in a fixed order, then Done; the indexes below rely on it: 1 is Model
        // Preload, 7 Aggressive GC, 9 Done.
        assertEquals(List.of("Texture Preload: ON", "Model Preload: ON", "Entity Preload: ON", "Sound Preload: ON",
                "Block Entity Preload: ON", "Shader Preload: ON", "Font Preload: ON", "Aggressive GC: OFF",
                "Log Preload Stats: ON", "Done"),
                screen.children().stream().map(widget -> widget.getMessage().getString()).toList());
        screen.children().get(1).onPress();
        assertEquals("Model Preload: OFF", screen.children().get(1).getMessage().getString());
        screen.children().get(9).onPress();
        assertSame(parent, client.screen);
        // load reads the file, so this shows Done wrote it.
        assertFalse(PreloadConfig.load().modelPreloadEnabled);

        client.setScreen(modMenu.getModConfigScreenFactory().create(parent));
        client.screen.children().get(7).onPress();
        // Closing without Done also saves and returns to the parent.
        client.screen.onClose();
        assertSame(parent, client.screen);
        assertTrue(PreloadConfig.load().aggressiveGc);

        // The running client uses the change: after the spawn no model is discovered.
        client.player = new LocalPlayer();
        client.level = new ClientLevel();
        TestGame.tickUntil("starting deferred preload");
        // In PreloadManagerTest the discovery message appears in the first tick after a spawn, so
        // one extra tick here is enough to see its absence.
        client.runTick();
        assertFalse(TestGame.output().contains("ModelPreloader: discovered"));

        // The stop writes the settings again. The loaded values show it wrote the screen's
        // changes, not the values from start.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        PreloadConfig saved = PreloadConfig.load();
        assertFalse(saved.modelPreloadEnabled);
        assertTrue(saved.aggressiveGc);
    }
}
