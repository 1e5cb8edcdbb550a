// Stand-in for Minecraft's ClientLevel (not the real class): only a type for the mod to name.
package net.minecraft.client.multiplayer;

public class ClientLevel {}
