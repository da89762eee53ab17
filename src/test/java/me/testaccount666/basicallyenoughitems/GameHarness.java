package me.testaccount666.basicallyenoughitems;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;

/**
 * Starts the mod once per test run the way the game does (fabric.mod.json, then the client), and
 * drives the real window with xdotool in GUI pixels (the window's GUI scale is 2).
 */
public final class GameHarness {
    static final int SCALE = 2;
    private static class_310 client;
    private static int mouseX;
    private static int mouseY;

    private GameHarness() {
    }

    static synchronized class_310 client() throws Exception {
        if (client == null) {
            Main.initializeMods();
            client = new class_310(854, 480);
            move(200, 120);
        }
        client.method_1507(null);
        run(100);
        return client;
    }

    /** Runs the client loop for the given time, so input arrives and ticks fire. */
    static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            client.runFrame();
        } while (System.currentTimeMillis() < end);
    }

    static void xdotool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(List.of(args));
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new IOException("xdotool failed");
        run(60);
    }

    /** Holds a key across a few ticks, then lets it go. */
    static void press(String key) throws Exception {
        xdotool("keydown", key);
        run(160);
        xdotool("keyup", key);
        run(60);
    }

    static void move(int x, int y) throws Exception {
        mouseX = x;
        mouseY = y;
        xdotool("mousemove", String.valueOf(x * SCALE + 1), String.valueOf(y * SCALE + 1));
    }

    /** Clicks mouse button 1 (left), 3 (right), 4 (wheel up) or 5 (wheel down) at a GUI point. */
    static void click(int x, int y, int button) throws Exception {
        move(x, y);
        xdotool("click", String.valueOf(button));
    }

    /** Draws the current screen with the mouse where it is, recording what it draws. */
    static Drawn render() {
        Drawn drawn = new Drawn();
        client.field_1755.method_25394(drawn, mouseX, mouseY, 0f);
        return drawn;
    }

    public record Item(class_1799 stack, int x, int y) {
    }

    /** A draw context that records the text, items, fills and tooltip drawn into it. */
    public static final class Drawn extends class_332 {
        public final List<String> texts = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        public final List<Item> items = new ArrayList<>();
        public final List<int[]> fills = new ArrayList<>();
        class_1799 tooltip;

        public Drawn() {
            super(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB).createGraphics(), 427);
        }

        @Override
        public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
            texts.add(text.getString());
            colors.add(color);
            return super.method_51439(textRenderer, text, x, y, color, shadow);
        }

        @Override
        public void method_25294(int x1, int y1, int x2, int y2, int color) {
            fills.add(new int[] {x1, y1, x2, y2, color});
        }

        @Override
        public void method_51427(class_1799 stack, int x, int y) {
            items.add(new Item(stack, x, y));
        }

        @Override
        public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
            tooltip = stack;
        }

        int colorOf(String text) {
            return colors.get(texts.indexOf(text));
        }

        List<String> names() {
            return items.stream().map(item -> item.stack().method_7964().getString()).toList();
        }
    }
}
