/*
 * Draws shaped crafting recipes on the shared 3x3 grid. Each character of the "pattern" rows is
 * looked up in the "key" object and its ingredient drawn in the matching cell, followed by the
 * arrow and result and then one alternatives entry per key entry. render and
 * collectAlternativeIngredients read both fields without null checks, so they rely on canHandle
 * having passed. Click and hover go through
 * RecipeRenderUtils.handleShapedRecipeIngredientInteraction, and the short overloads pass a null
 * preferred item.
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
 * Renderer for shaped crafting recipes (crafting_shaped).
 * Renders the recipe in a 3x3 grid matching the vanilla crafting table layout.
 */
@Environment(EnvType.CLIENT)
public class ShapedRecipeRenderer extends AbstractShapeRecipeRenderer {
    public ShapedRecipeRenderer(ItemIngredientParser ingredientParser, Map<String, CyclingItemDisplay> cyclingDisplays) {
        super(ingredientParser, cyclingDisplays);
    }

    @Override
    public boolean canHandle(String recipeType, JsonObject recipe) {
        return recipeType.contains("crafting_shaped") && recipe.has("pattern") && recipe.has("key");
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

        // Get pattern and key from recipe
        JsonArray pattern = recipe.getAsJsonArray("pattern");
        // key is read once here because both the grid loop and the alternatives loop below use it.
        JsonObject key = recipe.getAsJsonObject("key");
        int gridStartY = calculateGridStartY(textY);

        // Render items in the 3x3 grid based on pattern
        for (int row = 0; row < Math.min(pattern.size(), 3); row++) {
            // The Math.min bounds skip rows past the third and characters past the third in a row;
            // shorter rows leave their remaining cells as empty slots.
            String rowPattern = pattern.get(row).getAsString();
            for (int col = 0; col < Math.min(rowPattern.length(), 3); col++) {
                String patternChar = String.valueOf(rowPattern.charAt(col));

                // A space, or a character absent from key, leaves the empty slot drawn by
                // renderCommonElements. For pattern ["AB","A "], A fills row 0 col 0 and row 1 col
                // 0, and B fills row 0 col 1.
                if (!patternChar.equals(" ") && key.has(patternChar)) {
                    JsonElement ingredient = key.get(patternChar);
                    int itemX = GuiRenderUtils.getGridItemX(textX, col);
                    int itemY = GuiRenderUtils.getGridItemY(gridStartY, row);
                    // preferredItem may be null. It is passed per slot, so every slot containing that
                    // item shows it.
                    RecipeRenderUtils.renderIngredientItem(context, ingredient, itemX, itemY, ingredientParser, preferredItem);
                }
            }
        }

        // Render recipe result and arrow
        renderRecipeResult(context, recipe, textX, gridStartY, textRenderer);

        // Render alternative ingredients
        List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();
        // Alternatives come from the key entries, not from the pattern. Each key character gets
        // one entry in the key object's iteration order, however many cells use it, even when the
        // pattern uses none.
        for (var keyEntry : key.entrySet()) {
            String keyChar = keyEntry.getKey();
            JsonElement ingredient = keyEntry.getValue();
            // The display key joins the character and the ingredient JSON, and
            // collectAlternativeIngredients builds the identical string, so both paths pass the
            // same key with cyclingDisplays.
            String displayKey = "shaped_" + keyChar + "_" + ingredient.toString();
            RecipeRenderUtils.AlternativeIngredient alternative = RecipeRenderUtils.createAlternativeIngredient(
                keyChar, 12, ingredient, ingredientParser, cyclingDisplays, displayKey);
            if (alternative != null) {
                alternatives.add(alternative);
            }
        }

        // The base class places this list below the three grid rows.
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
        return RecipeRenderUtils.handleShapedRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY,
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
        return RecipeRenderUtils.handleShapedRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY,
            ingredientParser, context, true, preferredItem);
    }

    @Override
    public AlternativeIngredientsData collectAlternativeIngredients(JsonObject recipe, int textY) {
        JsonObject key = recipe.getAsJsonObject("key");
        // Unlike render, this start Y includes the extra 2px added by the base
        // calculateAlternativesStartY.
        int alternativesStartY = calculateAlternativesStartY(textY);
        List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();
        
        for (var keyEntry : key.entrySet()) {
            JsonElement ingredient = keyEntry.getValue();
            String displayKey = "shaped_" + keyEntry.getKey() + "_" + ingredient.toString();
            RecipeRenderUtils.AlternativeIngredient alternative = RecipeRenderUtils.createAlternativeIngredient(
                keyEntry.getKey(), 12, ingredient, ingredientParser, cyclingDisplays, displayKey);
            if (alternative != null) {
                alternatives.add(alternative);
            }
        }
        
        // An empty key gives an empty list, but startY is still the computed position.
        return new AlternativeIngredientsData(alternatives, alternativesStartY);
    }
}
