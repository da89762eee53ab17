/*
 * Tests the recipe panel alone: load an item's recipes or usages, draw into a Drawn with the mouse
 * off the panel, and check paging, sort order and where clicks land.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.testaccount666.basicallyenoughitems.GameHarness.Drawn;
import me.testaccount666.basicallyenoughitems.GameHarness.Item;

import net.minecraft.class_1799;
import net.minecraft.class_327;

import org.junit.jupiter.api.Test;

/** A 427x300 panel, tall enough to show the alternatives below a crafting grid. */
class RecipeRendererTest {
    /**
     * Height 300 leaves room for the alternatives row below the grid.
     */
    private final LayoutCalculator layout = new LayoutCalculator(427, 300);
    private final RecipeRenderer panel = new RecipeRenderer();

    private static class_1799 stack(String id) {
        return ItemIngredientParser.getInstance().getItemStackFromId(id);
    }

    private Drawn draw() {
        Drawn drawn = new Drawn();
        panel.renderRecipePanel(drawn, layout, new class_327(), -1, -1);
        return drawn;
    }

    private void assertShows(String... texts) {
        assertTrue(draw().texts.containsAll(List.of(texts)), () -> draw().texts + " lacks " + List.of(texts));
    }

    @Test
    void pagingStopsAtBothEndsAndNeedsTwoRecipes() {
        panel.loadRecipesForItem(stack("iron_ingot"));
        // On recipe 1, Previous (250, 50) and wheel-up both do nothing; Next and wheel-down each
        // advance, reaching 3 of 3.
        assertFalse(panel.handleMouseClicked(250, 50, 0, layout));
        assertFalse(panel.handleMouseScrolled(300, 200, 1, layout));
        assertTrue(panel.handleMouseClicked(382, 50, 0, layout));
        assertTrue(panel.handleMouseScrolled(300, 200, -1, layout));
        assertShows("Recipe 3 of 3");
        assertFalse(panel.handleMouseClicked(382, 50, 0, layout));
        assertFalse(panel.handleMouseScrolled(300, 200, -1, layout));
        // Button 1 does not page, and the wheel at x = 100 is outside the panel.
        assertFalse(panel.handleMouseClicked(250, 50, 1, layout));
        assertFalse(panel.handleMouseScrolled(100, 200, 1, layout));
        assertTrue(panel.handleMouseClicked(250, 50, 0, layout));
        assertShows("Recipe 2 of 3");

        // The stick has one recipe, so paging never acts.
        panel.loadRecipesForItem(stack("stick"));
        assertFalse(panel.handleMouseClicked(382, 50, 0, layout));
        assertFalse(panel.handleMouseScrolled(300, 200, -1, layout));
    }

    @Test
    void recipesSortShapedThenStonecuttingSmeltingBlastingAndTheRestLast() {
        // Smelting sorts before campfire cooking.
        panel.loadRecipesForItem(stack("cooked_beef"));
        assertShows("Type: smelting");
        panel.nextRecipe();
        assertShows("Type: campfire cooking");
        // Stone's usages list stonecutting before smelting.
        panel.loadUsageRecipesForItem(stack("stone"));
        assertShows("Type: stonecutting");
        panel.nextRecipe();
        assertShows("Type: smelting");
        panel.loadUsageRecipesForItem(stack("iron_ingot"));
        assertShows("Type: crafting shaped");
    }

    @Test
    void clickingADrawnIngredientResultOrAlternativeLoadsThatItem() {
        // A "usages:" prefix loads usages of the id after it instead of recipes.
        for (String id : List.of("stick", "torch", "flint_and_steel", "netherite_sword", "charcoal", "usages:coal")) {
            boolean usages = id.startsWith("usages:");
            Runnable load = () -> {
                if (usages) panel.loadUsageRecipesForItem(stack(id.substring(7)));
                else panel.loadRecipesForItem(stack(id));
            };
            load.run();
            List<Item> drawn = draw().items;
            assertFalse(drawn.isEmpty(), id);
            for (Item item : drawn) {
                // corner takes 0 and 15, the first and last pixel of a 16-pixel item.
                for (int corner = 0; corner < 16; corner += 15) {
                    // Reloads before each click because a click navigates away.
                    load.run();
                    assertTrue(panel.handleMouseClicked(item.x() + corner, item.y() + corner, 0, layout), id);
                    // Compares the item type, since the panel may select a different stack of the
                    // same item.
                    assertSame(item.stack().method_7909(), panel.getSelectedItem().method_7909(), id + " at " + item.x() + "," + item.y());
                }
            }
        }
        panel.loadRecipesForItem(stack("stick"));
        // Right-clicking the result at (296, 174) switches to its usages.
        assertTrue(panel.handleMouseClicked(304, 182, 1, layout));
        assertShows("Stick", "Usages found: 3");
        // x = 239 is just past the 16-pixel cell starting at 222, so nothing is hit.
        assertFalse(panel.handleMouseClicked(222 + 17, 158 + 8, 0, layout));
    }
}
