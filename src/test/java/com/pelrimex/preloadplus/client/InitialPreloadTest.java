/*
 * Starts a test game, runs the client initialiser and the start event, then ticks until the window
 * title appears. It checks the initial preload summary and which pack files reached the texture
 * manager. Only the three .png files under block/, item/ and entity/ are expected. The .png under
 * unlisted/ and the .txt file must stay absent.
 */
package com.pelrimex.preloadplus.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrimex.preloadplus.TestGame;

import example.ExampleHost;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class InitialPreloadTest {

    @Test
    void clientStartPreloadsPackTexturesAndRegisteredContent() throws Exception {
        Minecraft client = TestGame.start(null);
        new PreloadPlusClient().onInitializeClient();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        // The window prints a title only when it is set on the thread that created it, here the
        // test thread running the ticks.
        TestGame.tickUntil("[Window] title: Minecraft " + ExampleHost.VERSION);

        String output = TestGame.output();
        // Textures: 3 are the three listed .png files. Entities: 5 are four mobs and the item
        // frame. Sounds: 3 and BlockEntities: 2 match registerContent.
        assertTrue(output.contains("initial preload complete! Textures: 3, Entities: 5, Sounds: 3, BlockEntities: 2, Shaders: OK"), output);
        TextureManager textures = client.getTextureManager();
        assertNotNull(textures.getTexture(Identifier.fromNamespaceAndPath("minecraft", "textures/block/stone.png")));
        assertNotNull(textures.getTexture(Identifier.fromNamespaceAndPath("minecraft", "textures/item/stick.png")));
        assertNotNull(textures.getTexture(Identifier.fromNamespaceAndPath("examplemod", "textures/entity/golem.png")));
        assertNull(textures.getTexture(Identifier.fromNamespaceAndPath("minecraft", "textures/unlisted/other.png")));
        assertNull(textures.getTexture(Identifier.fromNamespaceAndPath("minecraft", "textures/block/notes.txt")));
    }
}
