/*
 * Checks the recipe manager on the test recipe list: which files load, lookup by result id, and
 * usage lookup across ingredient places and JSON forms. usages turns each recipe using an item
 * into its result id.
 */
package me.testaccount666.basicallyenoughitems.client.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import me.testaccount666.basicallyenoughitems.client.gui.ItemIngredientParser;

import org.junit.jupiter.api.Test;

/** Runs on the test recipe list: the shipped recipes plus the test ones under src/test/resources. */
class BEIRecipeManagerTest {
    private final BEIRecipeManager manager = BEIRecipeManager.getInstance();

    private Set<String> usages(String itemId) {
        return manager.getRecipesUsingItem(ItemIngredientParser.getInstance().getItemStackFromId(itemId)).stream()
            .map(recipe -> recipe.getAsJsonObject("result").get("id").getAsString()).collect(Collectors.toSet());
    }

    @Test
    void loadsTheListedFilesSkippingCommentsTrimsAndMissingBrokenOrEmptyFiles() {
        // Reloading first means the set reflects a fresh read of the listed files.
        manager.reload();
        Map<String, JsonObject> recipes = manager.getAllRecipes();
        assertEquals(Set.of("stick", "torch", "wooden_pickaxe", "iron_pickaxe", "flint_and_steel", "iron_ingot_from_nuggets",
            "iron_ingot_from_smelting_raw_iron", "iron_ingot_from_blasting_raw_iron", "stone_bricks_from_stone_stonecutting",
            "smooth_stone", "charcoal", "cooked_beef", "cooked_beef_from_campfire_cooking", "netherite_sword_smithing", "test_forms",
            "test_modded", "test_unknown"), recipes.keySet());
        // The count must match the map, so nothing skipped is counted.
        assertEquals(recipes.size(), manager.getRecipeCount());
    }

    @Test
    void indexesRecipesByResultId() {
        assertEquals(3, manager.getRecipesForItem(ItemIngredientParser.getInstance().getItemStackFromId("iron_ingot")).size());
        // An item with no recipe gives an empty list.
        assertEquals(List.of(), manager.getRecipesForItem(ItemIngredientParser.getInstance().getItemStackFromId("flint")));
        // A result in another namespace is indexed as well.
        assertEquals(1, manager.getRecipesForItem(ItemIngredientParser.getInstance().getItemStackFromId("othermod:copper_gear")).size());
    }

    @Test
    void findsUsagesInEveryIngredientPlaceAndForm() {
        // The stick is used by the torch and both pickaxes.
        assertEquals(Set.of("minecraft:torch", "minecraft:wooden_pickaxe", "minecraft:iron_pickaxe"), usages("stick"));
        // Spruce planks count through the planks tag.
        assertEquals(Set.of("minecraft:stick", "minecraft:wooden_pickaxe"), usages("spruce_planks"));
        assertEquals(Set.of("minecraft:torch"), usages("charcoal"));
        assertEquals(Set.of("minecraft:flint_and_steel"), usages("flint"));
        assertEquals(Set.of("minecraft:charcoal"), usages("birch_log"));
        assertEquals(Set.of("othermod:copper_gear"), usages("copper_ingot"));
        // Each smithing slot, template, base and addition, counts as a use.
        assertEquals(Set.of("minecraft:netherite_sword"), usages("netherite_upgrade_smithing_template"));
        assertEquals(Set.of("minecraft:netherite_sword"), usages("diamond_sword"));
        assertEquals(Set.of("minecraft:netherite_sword"), usages("netherite_ingot"));
        // These four reach name_tag through object, bare and nested ingredient forms.
        for (String objectBareOrNested : List.of("gunpowder", "iron_chestplate", "sand", "paper")) {
            assertEquals(Set.of("minecraft:name_tag"), usages(objectBareOrNested), objectBareOrNested);
        }
        // Neither item appears in any listed recipe, so both have no usages.
        assertTrue(usages("coast_armor_trim_smithing_template").isEmpty());
        assertTrue(usages("feather").isEmpty());
    }
}
