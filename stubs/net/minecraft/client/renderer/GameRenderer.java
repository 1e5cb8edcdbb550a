// Stand-in for Minecraft's GameRenderer (not the real class): no shader is compiled here, so loading
// the UI shader only has to be callable.
package net.minecraft.client.renderer;

import net.minecraft.server.packs.resources.ResourceProvider;

public class GameRenderer {
    public void preloadUiShader(ResourceProvider resourceProvider) {
    }
}
