// Stand-in for Minecraft's ClientChunkCache (not the real class): only a type for the mod to name.
package net.minecraft.client.multiplayer;

public class ClientChunkCache {}
