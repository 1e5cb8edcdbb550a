// Stand-in for the game window (not the real class): it has a size, and shows a new title by printing it.
// As with the real window, only the thread that made it (the client thread) may use it.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final Thread renderThread = Thread.currentThread();

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTitle(String title) {
        if (Thread.currentThread() != renderThread) {
            throw new IllegalStateException("Window used off the client thread: " + Thread.currentThread().getName());
        }
        System.out.println("[Window] title: " + title);
    }

    /**
     * Returns the given width unscaled, unlike the game's window, which divides by the GUI scale.
     */
    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}
