/*
 * Builds a centered column of nine on/off toggles, one per boolean setting, followed by a Done
 * button. Each toggle starts from the current value, and its callback assigns the new value
 * straight into the shared settings object. Leaving by Done or by onClose writes the file and
 * reopens the parent screen. There is no cancel path, because each click has already changed the
 * live object.
 */
package com.pelrimex.preloadplus.client.config;

import com.pelrimex.preloadplus.client.PreloadPlusClient;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Settings screen editing the config the client holds, so changes are used by the managers at once
 * and reach the file.
 */
public class PreloadConfigScreen extends Screen {
    private final Screen parent;
    private final PreloadConfig config;

    private static final int MAX_BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_HEIGHT = 24;

    /**
     * Reads the settings from the client entry point, so the screen must be opened after client
     * init; the protected constructor is reached through the factory reference in the Mod Menu
     * integration.
     */
    protected PreloadConfigScreen(Screen parent) {
        super(Component.translatable("preloadplus.config.title"));
        this.parent = parent;
        this.config = PreloadPlusClient.getConfig();
    }

    @Override
    protected void init() {
        // The width is capped at 200 and keeps 20 pixels of margin on each side on narrow windows;
        // for example, a window 180 wide gives buttons 140 wide.
        int buttonWidth = Math.min(MAX_BUTTON_WIDTH, this.width - 40);
        int centerX = this.width / 2;

        // Ten rows means nine toggles plus Done, and this count must change when a toggle is
        // added. The extra 8 matches the gap before Done: 10*24+8 = 248, so on a screen 480 high,
        // y starts at (480-248)/2 = 116. On short screens y is floored at 20.
        int totalRows = 10;
        int contentHeight = totalRows * ROW_HEIGHT + 8;
        int y = Math.max(20, (this.height - contentHeight) / 2);

        addRenderableWidget(CycleButton.onOffBuilder(config.texturePreloadEnabled)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.texture_preload"),
                (btn, val) -> config.texturePreloadEnabled = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.modelPreloadEnabled)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.model_preload"),
                (btn, val) -> config.modelPreloadEnabled = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.entityPreloadEnabled)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.entity_preload"),
                (btn, val) -> config.entityPreloadEnabled = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.soundPreloadEnabled)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.sound_preload"),
                (btn, val) -> config.soundPreloadEnabled = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.blockEntityPreloadEnabled)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.block_entity_preload"),
                (btn, val) -> config.blockEntityPreloadEnabled = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.shaderPreloadEnabled)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.shader_preload"),
                (btn, val) -> config.shaderPreloadEnabled = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.fontPreloadEnabled)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.font_preload"),
                (btn, val) -> config.fontPreloadEnabled = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.aggressiveGc)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.aggressive_gc"),
                (btn, val) -> config.aggressiveGc = val));
        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.logPreloadStats)
            .create(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT,
                Component.translatable("preloadplus.option.log_preload_stats"),
                (btn, val) -> config.logPreloadStats = val));
        // The extra 8 pixels set Done apart from the toggles and match the +8 in contentHeight.
        y += ROW_HEIGHT + 8;

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, btn -> {
            config.save();
            this.minecraft.setScreen(this.parent);
        }).bounds(centerX - buttonWidth / 2, y, buttonWidth, BUTTON_HEIGHT).build());
    }

    /**
     * Handles the escape path and saves just as Done does, so toggles changed before leaving are
     * persisted either way.
     */
    @Override
    public void onClose() {
        config.save();
        this.minecraft.setScreen(this.parent);
    }
}
