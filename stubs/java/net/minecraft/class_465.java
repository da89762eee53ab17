// Stand-in for Minecraft's HandledScreen (intermediary class_465), made concrete as the player's
// inventory: a 9x4 grid of slots holding the first 27 items of the registry, the rest empty. The
// slot under the mouse is its focusedSlot, which it hands out through the mod's
// HandledScreenAccessor in place of the Mixin the game would apply at load.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.testaccount666.basicallyenoughitems.mixin.client.HandledScreenAccessor;

public class class_465<T> extends class_437 implements HandledScreenAccessor {
    private static final int COLUMNS = 9;
    private static final int ROWS = 4;
    private static final int FILLED = 27;
    private final List<class_1735> slots = new ArrayList<>();
    private class_1735 focusedSlot;

    public class_465() {
        super(class_2561.method_43470("Inventory"));
    }

    @Override
    protected void method_25426() {
        slots.clear();
        int left = (field_22789 - COLUMNS * 18) / 2;
        int top = (field_22790 - ROWS * 18) / 2;
        Iterator<class_1792> items = class_7923.field_41178.iterator();
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            class_1799 stack = class_1799.field_8037;
            while (i < FILLED && stack.method_7960() && items.hasNext()) stack = new class_1799(items.next());
            slots.add(new class_1735(stack, left + (i % COLUMNS) * 18, top + (i / COLUMNS) * 18));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_1735 first = slots.getFirst();
        context.method_25294(first.x - 8, first.y - 20, first.x + COLUMNS * 18 + 6, first.y + ROWS * 18 + 6, 0xFFC6C6C6);
        context.method_51439(field_22793, title, first.x - 1, first.y - 14, 0xFF404040, false);
        focusedSlot = null;
        for (class_1735 slot : slots) {
            context.method_25294(slot.x - 1, slot.y - 1, slot.x + 17, slot.y + 17, 0xFF8B8B8B);
            context.method_25294(slot.x, slot.y, slot.x + 16, slot.y + 16, 0xFF373737);
            context.method_51427(slot.method_7677(), slot.x, slot.y);
            if (mouseX >= slot.x && mouseX < slot.x + 16 && mouseY >= slot.y && mouseY < slot.y + 16) {
                focusedSlot = slot;
                context.method_25294(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80FFFFFF);
            }
        }
        if (focusedSlot != null && focusedSlot.method_7681()) {
            context.method_51446(field_22793, focusedSlot.method_7677(), mouseX, mouseY);
        }
    }

    @Override
    public class_1735 getFocusedSlot() {
        return focusedSlot;
    }
}
