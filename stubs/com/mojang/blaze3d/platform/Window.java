// Stand-in for the game window (not the real class): it has a size, and shows a new title by printing it.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTitle(String title) {
        System.out.println("[Window] title: " + title);
    }

    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}
