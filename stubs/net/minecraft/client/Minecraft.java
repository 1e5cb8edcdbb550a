// Stand-in for Minecraft's client (not the real class), made once by the host: a queue of tasks for the
// client thread that the host's game loop runs each tick, the window, the resource, texture and model
// managers, the renderers, the player and level, and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public final Path gameDirectory;
    public final GameRenderer gameRenderer = new GameRenderer();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;

    private final String launchedVersion;
    private final Window window = new Window(854, 480);
    private final ResourceManager resourceManager;
    private final TextureManager textureManager;
    private final ModelManager modelManager = new ModelManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** The game folder's assets/ is the resource pack and its config/ the mods' config folder. */
    public Minecraft(Path gameDirectory, String launchedVersion) {
        this.gameDirectory = gameDirectory;
        this.launchedVersion = launchedVersion;
        this.resourceManager = new ResourceManager(gameDirectory);
        this.textureManager = new TextureManager(resourceManager);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Queues the task for the client thread; the future completes once it has run, exceptionally
     * when it threw.
     */
    public CompletableFuture<Void> submit(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        tasks.add(() -> {
            try {
                task.run();
                future.complete(null);
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    /** One pass of the game loop on the client thread: the queued tasks, then END_CLIENT_TICK. */
    public void runTick() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Reloads the client resources: each client reload listener is called; returns their ids. */
    public List<Identifier> reloadResourcePacks() {
        return ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload(resourceManager);
    }

    public void setScreen(Screen screen) {
        // Null only clears the screen, and the old screen gets no removed call; the game opens its
        // title screen for null without a level.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public String getLaunchedVersion() {
        return launchedVersion;
    }
}
