/*
 * Checks the recipe and usage keys inside the player inventory: each test starts the shared
 * client, opens the inventory with "e", points the mouse at a slot and presses a key. It then
 * checks which screen is open and what the browser draws. Pressing over an empty slot or outside
 * the panel must leave the inventory open.
 */
package me.testaccount666.basicallyenoughitems;

import static me.testaccount666.basicallyenoughitems.GameHarness.move;
import static me.testaccount666.basicallyenoughitems.GameHarness.press;
import static me.testaccount666.basicallyenoughitems.GameHarness.render;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.testaccount666.basicallyenoughitems.client.gui.ItemBrowserScreen;

import net.minecraft.class_310;
import net.minecraft.class_465;

import org.junit.jupiter.api.Test;

/** The inventory's slots start at (132, 84) in GUI pixels, 18 apart; slot 0 holds a stick. */
class InventoryJobsTest {

    private static class_310 openInventoryOver(int slot) throws Exception {
        class_310 client = GameHarness.client();
        press("e");
        assertInstanceOf(class_465.class, client.field_1755);
        // Aims at a slot's centre: its start plus 8, then 18 per column and row, e.g. slot 30 is
        // column 3, row 3, giving (194, 146).
        move(140 + slot % 9 * 18, 92 + slot / 9 * 18);
        return client;
    }

    @Test
    void rOverAnItemOpensItsRecipesAndOverAnEmptySlotNothing() throws Exception {
        // Slot 30 holds nothing, so "r" must keep the inventory open.
        class_310 client = openInventoryOver(30);
        press("r");
        assertInstanceOf(class_465.class, client.field_1755);
        // (20, 20) lies outside the inventory panel, so again no item is under the mouse.
        move(20, 20);
        press("r");
        assertInstanceOf(class_465.class, client.field_1755);

        move(140, 92);
        press("r");
        assertInstanceOf(ItemBrowserScreen.class, client.field_1755);
        var drawn = render();
        assertTrue(drawn.texts.contains("Stick"));
        assertTrue(drawn.texts.contains("Recipes found: 1"));
    }

    @Test
    void uOverAnItemOpensItsUsages() throws Exception {
        class_310 client = openInventoryOver(0);
        press("u");
        assertInstanceOf(ItemBrowserScreen.class, client.field_1755);
        var drawn = render();
        assertTrue(drawn.texts.contains("Stick"));
        assertTrue(drawn.texts.contains("Usages found: 3"));
    }
}
