/*
 * Drives the item browser through the real window: keys and clicks go in through xdotool, and each
 * check renders the current screen into a Drawn and inspects its texts, items and fills. The
 * client is shared by every test, so a test that rebinds a key restores it. The tests cover
 * opening, search, grid scrolling, recipe and usage views, paging between recipes, and following
 * clicked ingredients.
 */
package me.testaccount666.basicallyenoughitems;

import static me.testaccount666.basicallyenoughitems.GameHarness.click;
import static me.testaccount666.basicallyenoughitems.GameHarness.move;
import static me.testaccount666.basicallyenoughitems.GameHarness.press;
import static me.testaccount666.basicallyenoughitems.GameHarness.render;
import static me.testaccount666.basicallyenoughitems.GameHarness.xdotool;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import me.testaccount666.basicallyenoughitems.GameHarness.Drawn;
import me.testaccount666.basicallyenoughitems.client.gui.ItemBrowserScreen;
import me.testaccount666.basicallyenoughitems.client.gui.ItemIngredientParser;
import me.testaccount666.basicallyenoughitems.client.registry.ItemRegistry;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1792;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The browser at the default 854x480 window (427x240 GUI pixels): grid cells from (15, 45), 18
 * apart, 9 by 10; the recipe drawn from (222, 122), its grid from (222, 158), its result at (296, 174).
 */
class ItemBrowserJobsTest {
    /**
     * Names in registry order, which is also the grid's order while the search box is empty.
     */
    private static final List<String> ALL = ItemRegistry.getInstance().getAllItems().stream()
        .map(stack -> stack.method_7964().getString()).toList();

    /**
     * (300, 20) is outside any item, so "r" here opens the browser rather than looking up a
     * hovered stack.
     */
    private static class_310 openBrowser() throws Exception {
        class_310 client = GameHarness.client();
        move(300, 20);
        press("r");
        assertInstanceOf(ItemBrowserScreen.class, client.field_1755);
        return client;
    }

    /**
     * Finds a cell's centre from the item's place in the list, e.g. index 20 is column 2, row 2,
     * giving (59, 89); it only reaches the first 90 items of an unscrolled, unfiltered grid.
     */
    private static void clickItem(String name, int button) throws Exception {
        int index = ALL.indexOf(name);
        click(23 + index % 9 * 18, 53 + index / 9 * 18, button);
    }

    private static void assertShows(String... texts) {
        assertTrue(render().texts.containsAll(List.of(texts)), () -> render().texts + " lacks " + List.of(texts));
    }

    @Test
    void rWithNoScreenOpensTheBrowserOnEveryItemButAir() throws Exception {
        openBrowser();
        int registered = 0;
        for (class_1792 ignored : class_7923.field_41178) registered++;
        // The count is one less than the registry because Air is left out.
        assertShows("Search items...", "Items: " + (registered - 1), "Select an item to view recipes");
        assertEquals(90, render().items.size());
        assertFalse(render().names().contains("Air"));
        // The first recorded fill must cover the whole 427x240 GUI, so everything else is drawn
        // over it.
        assertArrayEquals(new int[] {0, 0, 427, 240}, Arrays.copyOf(render().fills.getFirst(), 4), "the background goes first");
    }

    @Test
    void aKeyReboundInTheControlsOpensTheBrowserInPlaceOfR() throws Exception {
        class_310 client = GameHarness.client();
        // The first control is Open Item Browser, as StartJobsTest checks.
        class_304 openItemBrowser = KeyBindingHelper.getControls().getFirst();
        openItemBrowser.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_O));
        // The finally puts R back, since later tests press "r" on the same shared client.
        try {
            press("r");
            assertNull(client.field_1755);
            press("o");
            assertInstanceOf(ItemBrowserScreen.class, client.field_1755);
        } finally {
            openItemBrowser.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_R));
        }
    }

    @Test
    void typingFiltersByNameOrIdAndANewQueryScrollsBackToTheTop() throws Exception {
        openBrowser();
        // Search ignores case, so "STEAK" finds Steak by name.
        xdotool("type", "STEAK");
        assertEquals(List.of("Steak"), render().names());
        // Five backspaces clear "STEAK", bringing back every item.
        xdotool("key", "--repeat", "5", "BackSpace");
        assertShows("Items: " + ALL.size());
        // "cooked_b" matches the id cooked_beef without its namespace.
        xdotool("type", "cooked_b");
        assertEquals(List.of("Steak"), render().names());
        xdotool("type", "zz");
        assertShows("No items found");
        // Ten backspaces clear the ten characters of "cooked_bzz".
        xdotool("key", "--repeat", "10", "BackSpace");

        // Each wheel-down step scrolls one row of 9, so two steps show ALL.get(18) first.
        click(100, 100, 5);
        click(100, 100, 5);
        assertEquals(ALL.get(18), render().names().getFirst());
        // A space leaves the list unchanged, since ItemRegistryTest shows blank queries match
        // everything, but it counts as a new query and scrolls back to the top.
        xdotool("type", " ");
        assertEquals(ALL.getFirst(), render().names().getFirst());
    }

    @Test
    void theWheelTheThumbAndTheTrackScrollTheGrid() throws Exception {
        openBrowser();
        click(100, 100, 5);
        assertEquals(ALL.get(9), render().names().getFirst());
        // x = 205 is the scrollbar; after one row of scroll, dragging the thumb 28 GUI pixels down
        // moves two more rows, so ALL.get(27) comes first.
        move(205, 100);
        xdotool("mousedown", "1");
        move(205, 128);
        xdotool("mouseup", "1");
        assertEquals(ALL.get(27), render().names().getFirst());
        // Clicking the track above the thumb jumps straight to the top.
        click(205, 60, 1);
        assertEquals(ALL.getFirst(), render().names().getFirst());
    }

    @Test
    void leftClickShowsAnItemsRecipesAndRightClickItsUsages() throws Exception {
        openBrowser();
        clickItem("Iron Ingot", 1);
        assertShows("Iron Ingot", "ID: minecraft:iron_ingot", "Max Stack: 64", "Recipes found: 3");
        clickItem("Iron Ingot", 3);
        assertShows("Usages found: 2");
        clickItem("Flint", 1);
        assertShows("Recipes found: 0", "No recipes found for this item");
    }

    @Test
    void eachRecipeTypeDrawsItsIngredientsArrowAndResult() throws Exception {
        class_310 client = GameHarness.client();
        record Case(String id, String type, int items) {
        }
        // Each case gives an item, its expected type label and how many stacks its recipe panel
        // draws at x >= 215; the decorated-pot recipe for lead draws none and no arrow.
        for (Case expected : List.of(new Case("stick", "crafting shaped", 4), new Case("flint_and_steel", "crafting shapeless", 3),
                new Case("netherite_sword", "smithing transform", 4), new Case("stone_bricks", "stonecutting", 2),
                new Case("charcoal", "smelting", 3), new Case("lead", "crafting decorated pot", 0))) {
            client.method_1507(new ItemBrowserScreen(ItemIngredientParser.getInstance().getItemStackFromId(expected.id()), true));
            Drawn drawn = render();
            assertTrue(drawn.texts.contains("Type: " + expected.type()), expected.id());
            assertEquals(expected.items(), drawn.items.stream().filter(item -> item.x() >= 215).count(), expected.id());
            assertEquals(expected.items() > 0, drawn.texts.contains("→"), expected.id());
        }
        // The loop ends on lead, whose recipe must fall back to this message.
        assertShows("Unknown recipe format");

        client.method_1507(new ItemBrowserScreen(ItemIngredientParser.getInstance().getItemStackFromId("stick"), true));
        Drawn stick = render();
        // y < 200 skips the alternatives row: the shaped stick recipe puts two planks down column
        // 0, 18 apart, and the result at (296, 174).
        assertEquals(List.of("Oak Planks@222,158", "Oak Planks@222,176", "Stick@296,174"), stick.items.stream()
            .filter(item -> item.x() >= 215 && item.y() < 200)
            .map(item -> item.stack().method_7964().getString() + "@" + item.x() + "," + item.y()).toList());
        assertTrue(stick.texts.containsAll(List.of("Alternatives:", "(1/3)")));
    }

    @Test
    void previousNextAndTheWheelPageRecipesAndDimAtTheEnds() throws Exception {
        openBrowser();
        clickItem("Iron Ingot", 1);
        assertShows("Recipe 1 of 3", "Type: crafting shaped");
        // On the first recipe "< Previous" is drawn in the dim 0xFF888888.
        assertEquals(0xFF888888, render().colorOf("< Previous"));
        // (382, 55) is "Next >"; (250, 55) further down is "< Previous".
        click(382, 55, 1);
        assertShows("Recipe 2 of 3", "Type: smelting");
        // Wheel-down over the recipe panel also turns to the next recipe.
        click(300, 200, 5);
        assertShows("Recipe 3 of 3", "Type: blasting");
        assertEquals(0xFF888888, render().colorOf("Next >"));
        // Next on the last recipe stays put.
        click(382, 55, 1);
        assertShows("Recipe 3 of 3");
        click(250, 55, 1);
        assertShows("Recipe 2 of 3");
    }

    @Test
    void hoveringAndClickingAnIngredientResultOrAlternativeFollowsIt() throws Exception {
        openBrowser();
        clickItem("Stick", 1);
        // (230, 166) is the centre of the first grid cell at (222, 158).
        move(230, 166);
        assertEquals("Oak Planks", render().tooltip.method_7964().getString());
        click(230, 166, 1);
        assertShows("Oak Planks", "Recipes found: 0");

        clickItem("Stick", 1);
        // Right-clicking the result at (296, 174) shows the stick's usages.
        click(304, 182, 3);
        assertShows("Stick", "Usages found: 3");

        clickItem("Charcoal", 1);
        // The charcoal ingredient cycles through logs, so the tooltip may be any one of them, and
        // a click loads whichever is showing.
        move(230, 206);
        List<String> logs = List.of("Oak Log", "Spruce Log", "Birch Log");
        assertTrue(logs.contains(render().tooltip.method_7964().getString()));
        click(230, 206, 1);
        assertTrue(render().texts.stream().anyMatch(logs::contains));
        assertShows("Recipes found: 0");
    }
}
