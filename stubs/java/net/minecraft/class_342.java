// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): typing inserts at the cursor up
// to the max length, Backspace deletes, Left/Right move the cursor, a click inside focuses it, the
// placeholder shows while it is empty, and the changed listener hears every change of text.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 {
    private final class_327 textRenderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int cursor;
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;
    private boolean focused;

    /**
     * The message argument is ignored in this stub, unlike the game's widget, which keeps it as
     * its message.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** setMaxLength. */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** setPlaceholder. */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** setChangedListener. */
    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** setFocused. */
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /** setText. */
    public void method_1852(String text) {
        setTextAndCursor(text.length() > maxLength ? text.substring(0, maxLength) : text, text.length());
    }

    private void setTextAndCursor(String newText, int newCursor) {
        cursor = Math.max(0, Math.min(newCursor, newText.length()));
        if (newText.equals(text)) return;
        text = newText;
        if (changedListener != null) changedListener.accept(text);
    }

    /** render. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.method_51439(textRenderer, placeholder, x + 4, textY, 0xFF707070, false);
        }
        // Shows the end of a text too long for the box.
        int start = 0;
        while (textRenderer.method_27525(class_2561.method_43470(text.substring(start))) > width - 8) start++;
        int end = context.method_51439(textRenderer, class_2561.method_43470(text.substring(start, Math.max(start, cursor))), x + 4, textY, 0xFFE0E0E0, false);
        context.method_51439(textRenderer, class_2561.method_43470(text.substring(Math.max(start, cursor))), end, textY, 0xFFE0E0E0, false);
        if (focused) context.method_25294(end, textY - 1, end + 1, textY + 9, 0xFFD0D0D0);
    }

    /** keyPressed. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;
        // Only Backspace, Left and Right are handled here; the game's field also handles Delete,
        // Home, End, selection and clipboard keys.
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursor > 0) setTextAndCursor(text.substring(0, cursor - 1) + text.substring(cursor), cursor - 1);
            }
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(text.length(), cursor + 1);
            default -> {
                return false;
            }
        }
        return true;
    }

    /** charTyped. */
    public boolean method_25400(char chr, int modifiers) {
        if (!focused || chr < ' ' || chr == 127) return false;
        if (text.length() < maxLength) setTextAndCursor(text.substring(0, cursor) + chr + text.substring(cursor), cursor + 1);
        return true;
    }

    /** mouseClicked. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        // A click only focuses the field here; the game's field also moves the cursor to the
        // clicked character.
        focused = true;
        return true;
    }
}
