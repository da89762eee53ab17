/*
 * Draws shapeless crafting recipes by filling the 3x3 grid row by row from the "ingredients"
 * array, followed by the arrow and result and then one numbered alternatives entry per ingredient.
 * render and collectAlternativeIngredients read the array without a null check, so they rely on
 * canHandle having passed. Click and hover go through
 * RecipeRenderUtils.handleShapelessRecipeIngredientInteraction, and the short overloads pass a
 * null preferred item.
 */
package me.testaccount666.basicallyenoughitems.client.recipe.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.testaccount666.basicallyenoughitems.client.gui.CyclingItemDisplay;
import me.testaccount666.basicallyenoughitems.client.gui.GuiRenderUtils;
import me.testaccount666.basicallyenoughitems.client.gui.ItemIngredientParser;
import me.testaccount666.basicallyenoughitems.client.gui.RecipeRenderUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Renderer for shapeless crafting recipes (crafting_shapeless).
 * Renders the recipe in a 3x3 grid matching the vanilla crafting table layout.
 */
@Environment(EnvType.CLIENT)
public class ShapelessRecipeRenderer extends AbstractShapeRecipeRenderer {
    public ShapelessRecipeRenderer(ItemIngredientParser ingredientParser, Map<String, CyclingItemDisplay> cyclingDisplays) {
        super(ingredientParser, cyclingDisplays);
    }

    @Override
    public boolean canHandle(String recipeType, JsonObject recipe) {
        return recipeType.contains("crafting_shapeless") && recipe.has("ingredients");
    }

    @Override
    public void render(class_332 context, JsonObject recipe, int textX, int textY, class_327 textRenderer) {
        render(context, recipe, textX, textY, textRenderer, null);
    }

    @Override
    public void render(class_332 context, JsonObject recipe, int textX, int textY,
                      class_327 textRenderer, class_1799 preferredItem) {
        // Render common elements (label and empty grid)
        renderCommonElements(context, textX, textY, textRenderer);

        // Get ingredients from recipe
        JsonArray ingredients = recipe.getAsJsonArray("ingredients");
        int gridStartY = calculateGridStartY(textY);

        // Render items in the 3x3 grid (at most 9 ingredients are shown)
        int maxIngredients = Math.min(ingredients.size(), 9);
        for (int i = 0; i < maxIngredients; i++) {
            // Cells are filled row-major: i = 4 gives row 1, col 1 (the centre), and i = 7 gives
            // row 2, col 1.
            int row = i / 3;
            int col = i % 3;
            JsonElement ingredient = ingredients.get(i);
            int itemX = GuiRenderUtils.getGridItemX(textX, col);
            int itemY = GuiRenderUtils.getGridItemY(gridStartY, row);
            // preferredItem may be null. It is passed for every slot.
            RecipeRenderUtils.renderIngredientItem(context, ingredient, itemX, itemY, ingredientParser, preferredItem);
        }

        // Render recipe result and arrow
        renderRecipeResult(context, recipe, textX, gridStartY, textRenderer);

        // Render alternative ingredients
        List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();
        // This loop keeps the same nine-item cap, so labels 1 to 9 line up with the grid cells in
        // reading order.
        for (int i = 0; i < maxIngredients; i++) {
            JsonElement ingredient = ingredients.get(i);
            // The index is part of the key, so two identical ingredients get separate entries;
            // collectAlternativeIngredients builds the same string.
            String displayKey = "shapeless_" + i + "_" + ingredient.toString();
            // Labels are 1-based, so the ingredient at index 0 is shown as 1.
            RecipeRenderUtils.AlternativeIngredient alternative = RecipeRenderUtils.createAlternativeIngredient(
                String.valueOf(i + 1), 16, ingredient, ingredientParser, cyclingDisplays, displayKey);
            if (alternative != null) {
                alternatives.add(alternative);
            }
        }

        // The base class places this list below the grid, the same as for shaped recipes.
        renderAlternativeIngredients(context, textX, gridStartY, alternatives, textRenderer);
    }

    @Override
    public class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY) {
        return handleClick(mouseX, mouseY, recipe, textX, textY, null);
    }

    @Override
    public class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY,
                                class_1799 preferredItem) {
        // Click passes no context and false, and hover passes its context and true.
        return RecipeRenderUtils.handleShapelessRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY,
            ingredientParser, null, false, preferredItem);
    }

    @Override
    public class_1799 handleHover(class_332 context, double mouseX, double mouseY, JsonObject recipe,
                                int textX, int textY) {
        return handleHover(context, mouseX, mouseY, recipe, textX, textY, null);
    }

    @Override
    public class_1799 handleHover(class_332 context, double mouseX, double mouseY, JsonObject recipe,
                                int textX, int textY, class_1799 preferredItem) {
        return RecipeRenderUtils.handleShapelessRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY,
            ingredientParser, context, true, preferredItem);
    }

    @Override
    public AlternativeIngredientsData collectAlternativeIngredients(JsonObject recipe, int textY) {
        JsonArray ingredients = recipe.getAsJsonArray("ingredients");
        // This Y is 2px below render's, because the base calculateAlternativesStartY adds extra
        // spacing.
        int alternativesStartY = calculateAlternativesStartY(textY);
        List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();
        
        // This loop has no nine-item cap, so it covers every ingredient in the array, and the
        // labels continue past 9 for longer arrays.
        for (int i = 0; i < ingredients.size(); i++) {
            JsonElement ingredient = ingredients.get(i);
            String displayKey = "shapeless_" + i + "_" + ingredient.toString();
            RecipeRenderUtils.AlternativeIngredient alternative = RecipeRenderUtils.createAlternativeIngredient(
                String.valueOf(i + 1), 16, ingredient, ingredientParser, cyclingDisplays, displayKey);
            if (alternative != null) {
                alternatives.add(alternative);
            }
        }
        
        // An empty array gives an empty list with the computed startY.
        return new AlternativeIngredientsData(alternatives, alternativesStartY);
    }
}
