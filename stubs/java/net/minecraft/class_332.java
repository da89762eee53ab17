// Stand-in for Minecraft's DrawContext (intermediary class_332): paints into the client's frame
// image with Java2D, in GUI pixels, ARGB colours as given. An item icon is a blank placeholder
// square; a tooltip is a dark box with the item's name, drawn over everything else in the frame.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class class_332 {
    private final Graphics2D graphics;
    private final int scaledWidth;
    private Runnable tooltip;

    public class_332(Graphics2D graphics, int scaledWidth) {
        this.graphics = graphics;
        this.scaledWidth = scaledWidth;
        graphics.setFont(class_327.FONT);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /** fill. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawItem. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) method_25294(x + 2, y + 2, x + 14, y + 14, 0xFFB0B0B0);
    }

    /** drawText: returns the x after the text. */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.getString(), (float) x, y + 7f);
        return x + textRenderer.method_27525(text);
    }

    /** drawItemTooltip. */
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        class_2561 name = stack.method_7964();
        tooltip = () -> {
            int width = textRenderer.method_27525(name);
            int left = x + 12 + width + 4 > scaledWidth ? x - 16 - width : x + 12;
            method_25294(left - 3, y - 15, left + width + 3, y - 1, 0xF0100010);
            method_51439(textRenderer, name, left, y - 12, 0xFFFFFFFF, false);
        };
    }

    /** Draws the pending tooltip, last in the frame. */
    public void drawTooltip() {
        if (tooltip != null) tooltip.run();
    }
}
