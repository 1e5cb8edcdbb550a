// Stand-in for Minecraft's SimpleTexture (not the real class): a texture of one image resource.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class SimpleTexture extends ReloadableTexture {
    public SimpleTexture(Identifier location) {
        super(location);
    }
}
