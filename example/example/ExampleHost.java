// Example host for Preload Plus: does what the launcher and the game do, on the stand-ins in stubs/.
// Usage: ExampleHost <game folder>; the folder's assets/ is the resource pack, its config/ the mod's.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Drives the mod through one session in a fixed order: registration, entrypoint creation,
 * initialisation, client start, spawn, settings screen, resource reload and stop.
 */
public final class ExampleHost {
    /**
     * The tests pass this to the Minecraft constructor too, and InitialPreloadTest waits for the
     * window title "Minecraft " followed by it.
     */
    public static final String VERSION = "1.21.10";

    public static void main(String[] args) throws Exception {
        // args[0] must be given; with no argument this throws ArrayIndexOutOfBoundsException.
        Minecraft client = new Minecraft(Path.of(args[0]).toAbsolutePath(), VERSION);
        // Content is registered before any entrypoint runs. The initial preload then counts it: 5
        // entity types, 3 sounds and 2 block entity types.
        registerContent();

        // All three entrypoints are created first; onInitialize then runs before
        // onInitializeClient.
        ModInitializer main = entrypoint("main");
        ClientModInitializer clientInitializer = entrypoint("client");
        ModMenuApi modMenu = entrypoint("modmenu");
        main.onInitialize();
        clientInitializer.onInitializeClient();

        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        // Sixty ticks run with no player or level set. The deferred preload waits for a spawn, so
        // only the initial preload can progress here.
        runGameLoop(client, 3);

        System.out.println("[Host] player spawns");
        client.player = new LocalPlayer();
        client.level = new ClientLevel();
        // Setting player and level above is the spawn. The JOIN listeners get null for the handler
        // and sender.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
        // Forty ticks after the spawn give the deferred preload time to run.
        runGameLoop(client, 2);

        // An empty anonymous screen acts as the parent that the settings screen returns to.
        Screen parent = new Screen(Component.literal("Mods")) {};
        client.setScreen(parent);
        client.setScreen(modMenu.getModConfigScreenFactory().create(parent));
        printScreen(client.screen);
        // Child 0 is the first toggle, Texture Preload in PreloadConfigScreenTest's list; pressing
        // it flips that setting.
        AbstractButton toggle = client.screen.children().get(0);
        toggle.onPress();
        System.out.println("[Host] pressed: " + toggle.getMessage().getString());
        // The last child is Done, which returns to the parent, so the next line prints "Mods".
        client.screen.children().get(client.screen.children().size() - 1).onPress();
        System.out.println("[Host] screen after Done: " + client.screen.getTitle().getString());

        // The result lists the ids of the reload listeners that ran; PreloadPlusClientTest looks
        // in it for preload-plus:resource_reload.
        System.out.println("[Host] reloaded: " + client.reloadResourcePacks());
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        System.out.println("[Host] stopped");
    }

    /** A small built-in content: blocks with one or several states, items, entity, block entity and sound types. */
    public static void registerContent() {
        BuiltInRegistries.BLOCK.register(id("stone"), new Block(1));
        BuiltInRegistries.BLOCK.register(id("oak_stairs"), new Block(80));
        BuiltInRegistries.BLOCK.register(id("redstone_wire"), new Block(1296));
        BuiltInRegistries.ITEM.register(id("stone"), new Item());
        BuiltInRegistries.ITEM.register(id("oak_stairs"), new Item());
        BuiltInRegistries.ITEM.register(id("stick"), new Item());
        BuiltInRegistries.ITEM.register(id("apple"), new Item());

        // One attribute set, max_health 20.0, is shared by all four mobs.
        AttributeSupplier mobAttributes = new AttributeSupplier(Map.of("max_health", 20.0));
        for (String name : new String[] {"zombie", "cow", "cod", "bat"}) {
            // Each name gets its category; bat falls to the default, AMBIENT.
            MobCategory category = switch (name) {
                case "zombie" -> MobCategory.MONSTER;
                case "cow" -> MobCategory.CREATURE;
                case "cod" -> MobCategory.WATER_CREATURE;
                default -> MobCategory.AMBIENT;
            };
            EntityType<LivingEntity> type = new EntityType<>(category, LivingEntity.class);
            // register returns the type it stored, so the attributes are tied to that same
            // instance.
            DefaultAttributes.register(BuiltInRegistries.ENTITY_TYPE.register(id(name), type), mobAttributes);
        }
        // A plain Entity with no attributes, and the fifth entity type in "Entities: 5".
        BuiltInRegistries.ENTITY_TYPE.register(id("item_frame"), new EntityType<Entity>(MobCategory.MISC, Entity.class));

        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id("chest"), new BlockEntityType<>());
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id("furnace"), new BlockEntityType<>());
        // Each sound event carries the same id as its registry key.
        for (String name : new String[] {"block.stone.break", "entity.zombie.ambient", "entity.cow.ambient"}) {
            BuiltInRegistries.SOUND_EVENT.register(id(name), new SoundEvent(id(name)));
        }
    }

    /** Creates the mod's entrypoint of that name from fabric.mod.json, as the loader does. */
    @SuppressWarnings("unchecked")
    public static <T> T entrypoint(String name) throws Exception {
        // If fabric.mod.json is not on the classpath, getResourceAsStream gives null and the
        // InputStreamReader constructor throws NullPointerException.
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            // Only the first class listed under the name is used; a name absent from the file
            // fails here.
            String className = mod.getAsJsonObject("entrypoints").getAsJsonArray(name).get(0).getAsString();
            // The class needs a no-argument constructor. The cast to T is unchecked, so a wrong
            // type fails only where the caller assigns the result.
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        }
    }

    /** The game loop at 20 ticks a second: queued client tasks, then END_CLIENT_TICK. */
    private static void runGameLoop(Minecraft client, int seconds) throws InterruptedException {
        // seconds times 20 ticks, each followed by a 50 ms sleep. The time spent in runTick comes
        // on top, so the real rate is slightly under 20 a second.
        for (int tick = 0; tick < seconds * 20; tick++) {
            client.runTick();
            Thread.sleep(50);
        }
    }

    /**
     * Prints the title, then each child's label in order; ExampleHost indexes these children by
     * that order.
     */
    private static void printScreen(Screen screen) {
        System.out.println("[Host] screen: " + screen.getTitle().getString());
        for (AbstractButton widget : screen.children()) {
            System.out.println("[Host]   [" + widget.getMessage().getString() + "]");
        }
    }

    private static Identifier id(String path) {
        // All host content is in the minecraft namespace.
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }
}
