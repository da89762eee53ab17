// Stand-in for Minecraft's Window (intermediary class_1041): a real GLFW window with no client API
// (nothing is drawn into it; the frame lives in the client's image), and the GUI scale: the largest
// whole scale that keeps the scaled size at least 320x240.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

public final class class_1041 {
    private final long handle;
    private final int width;
    private final int height;
    private final int scaleFactor;

    public class_1041(int width, int height, String title) {
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start (is there an X display?)");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        handle = glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not open the window");
        this.width = width;
        this.height = height;
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        this.scaleFactor = scale;
    }

    /** getHandle: the GLFW window handle. */
    public long method_4490() {
        return handle;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public int getScaledWidth() {
        return width / scaleFactor;
    }

    public int getScaledHeight() {
        return height / scaleFactor;
    }
}
