/*
 * Mixin accessor interface that exposes TextureManager's private byPath map and its register
 * method, so a TextureManager cast to this type lets callers read the textures it holds or
 * register new ones under an Identifier.
 */
package com.pelrimex.preloadplus.client.mixin;

import java.util.Map;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(TextureManager.class)
public interface TextureManagerMixin {

    @Accessor("byPath")
    Map<Identifier, AbstractTexture> getByPath();

    @Invoker("register")
    void invokeRegister(Identifier location, AbstractTexture texture);
}
