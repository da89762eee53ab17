// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the game window, the client
// loop (poll events, END_CLIENT_TICK 20 times a second, draw the current screen every frame), input
// for the current screen in GUI pixels, E for the inventory and F2 for a screenshot.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class class_310 {
    private static final long TICK_NANOS = 50_000_000L;
    private static final long FRAME_NANOS = 16_000_000L;

    /** currentScreen. */
    public class_437 field_1755;
    private final class_1041 window;
    private final class_327 textRenderer = new class_327();
    private final BufferedImage frame;
    private long nextTick = System.nanoTime();
    private double mouseX;
    private double mouseY;
    private int heldButton = -1;

    public class_310(int width, int height) {
        window = new class_1041(width, height, "Minecraft 1.21");
        frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        long handle = window.method_4490();
        glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> onKey(key, scancode, action, mods));
        glfwSetCharCallback(handle, (w, codepoint) -> {
            // Code points outside the Basic Multilingual Plane are dropped and modifiers are
            // always 0 in this stub; the game passes surrogate pairs and the real modifiers.
            if (field_1755 != null && Character.isBmpCodePoint(codepoint)) field_1755.method_25400((char) codepoint, 0);
        });
        glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> onMouseButton(button, action));
        glfwSetCursorPosCallback(handle, (w, x, y) -> onCursorMoved(x / window.getScaleFactor(), y / window.getScaleFactor()));
        glfwSetScrollCallback(handle, (w, horizontal, vertical) -> {
            if (field_1755 != null) field_1755.method_25401(mouseX, mouseY, horizontal, vertical);
        });
    }

    /** getWindow. */
    public class_1041 method_22683() {
        return window;
    }

    /** setScreen: sizes the screen, hands it the text renderer and calls its init. */
    public void method_1507(class_437 screen) {
        // Passing null just leaves no screen open in this stub, where the game opens the title
        // screen when no world is loaded; the old screen also gets no removed call here.
        field_1755 = screen;
        if (screen != null) {
            screen.field_22789 = window.getScaledWidth();
            screen.field_22790 = window.getScaledHeight();
            screen.field_22793 = textRenderer;
            screen.method_25426();
        }
    }

    /** Runs the client loop until the window is closed. */
    public void run() {
        while (!glfwWindowShouldClose(window.method_4490())) {
            long frameStart = System.nanoTime();
            runFrame();
            long rest = FRAME_NANOS - (System.nanoTime() - frameStart);
            if (rest > 0) {
                try {
                    Thread.sleep(rest / 1_000_000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        glfwDestroyWindow(window.method_4490());
        glfwTerminate();
    }

    /** One pass of the loop: input, a tick when one is due, then the frame. */
    public void runFrame() {
        glfwPollEvents();
        if (System.nanoTime() - nextTick >= 0) {
            nextTick = System.nanoTime() + TICK_NANOS;
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        }
        Graphics2D graphics = frame.createGraphics();
        graphics.setColor(new Color(0xFF1E1E28, true));
        graphics.fillRect(0, 0, frame.getWidth(), frame.getHeight());
        if (field_1755 != null) {
            graphics.scale(window.getScaleFactor(), window.getScaleFactor());
            class_332 context = new class_332(graphics, window.getScaledWidth());
            field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0f);
            context.drawTooltip();
        }
        graphics.dispose();
    }

    private void onKey(int key, int scancode, int action, int mods) {
        if (action == GLFW_RELEASE) return;
        if (key == GLFW_KEY_F2 && action == GLFW_PRESS) {
            takeScreenshot();
        } else if (field_1755 != null) {
            if (!field_1755.method_25404(key, scancode, mods) && key == GLFW_KEY_ESCAPE) method_1507(null);
        } else if (key == GLFW_KEY_E && action == GLFW_PRESS) {
            method_1507(new class_465<>());
        }
    }

    private void onMouseButton(int button, int action) {
        if (action == GLFW_PRESS) {
            heldButton = button;
            if (field_1755 != null) field_1755.method_25402(mouseX, mouseY, button);
        } else {
            heldButton = -1;
            if (field_1755 != null) field_1755.method_25406(mouseX, mouseY, button);
        }
    }

    private void onCursorMoved(double x, double y) {
        if (heldButton >= 0 && field_1755 != null) field_1755.method_25403(x, y, heldButton, x - mouseX, y - mouseY);
        mouseX = x;
        mouseY = y;
    }

    private void takeScreenshot() {
        File file = new File("screenshots", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss.SSS")) + ".png");
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(frame, "png", file);
            System.out.println("Saved screenshot as " + file.getPath());
        } catch (IOException e) {
            System.err.println("Couldn't save screenshot: " + e.getMessage());
        }
    }
}
