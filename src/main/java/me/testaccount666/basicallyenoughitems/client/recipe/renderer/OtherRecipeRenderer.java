/*
 * Draws recipes whose type is not shaped crafting, shapeless crafting or smithing transform as a
 * single ingredient slot, an arrow and the result, read from the recipe's one "ingredient" field.
 * Each short render, click and hover overload forwards to its long form with a null preferred
 * item. Click and hover both hand off to RecipeRenderUtils.handleOtherRecipeIngredientInteraction,
 * so the hit areas come from that helper, not from render. When the ingredient resolves to more
 * than one stack, render draws an alternatives row below the slot. collectAlternativeIngredients
 * builds the same entry with the same display key for callers that draw it outside the recipe
 * area.
 */
package me.testaccount666.basicallyenoughitems.client.recipe.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.testaccount666.basicallyenoughitems.client.gui.CyclingItemDisplay;
import me.testaccount666.basicallyenoughitems.client.gui.GuiConstants;
import me.testaccount666.basicallyenoughitems.client.gui.GuiRenderUtils;
import me.testaccount666.basicallyenoughitems.client.gui.ItemIngredientParser;
import me.testaccount666.basicallyenoughitems.client.gui.RecipeRenderUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Renderer for recipe types other than shaped, shapeless and smithing transform.
 * Renders ingredient -> result format with alternative ingredients.
 */
@Environment(EnvType.CLIENT)
public class OtherRecipeRenderer extends AbstractRecipeTypeRenderer {
    public OtherRecipeRenderer(ItemIngredientParser ingredientParser, Map<String, CyclingItemDisplay> cyclingDisplays) {
        super(ingredientParser, cyclingDisplays);
    }

    /**
     * Matching is by substring, so namespaced types such as minecraft:crafting_shaped are
     * excluded, as is any type that merely contains one of these three words.
     */
    @Override
    public boolean canHandle(String recipeType, JsonObject recipe) {
        // Handle any recipe that is not shaped, shapeless or smithing transform
        return !recipeType.contains("crafting_shaped") &&
                !recipeType.contains("crafting_shapeless") &&
                !recipeType.contains("smithing_transform");
    }

    @Override
    public void render(class_332 context, JsonObject recipe, int textX, int textY, class_327 textRenderer) {
        render(context, recipe, textX, textY, textRenderer, null);
    }

    @Override
    public void render(class_332 context, JsonObject recipe, int textX, int textY,
                      class_327 textRenderer, class_1799 preferredItem) {
        // Draw "Ingredients:" label
        GuiRenderUtils.drawIngredientsLabel(context, textRenderer, textX, textY);
        
        // The ingredient row starts at the same offset where shaped and shapeless recipes start
        // their grid.
        int ingredientStartY = textY + GuiConstants.GRID_START_OFFSET_Y;

        // Without an "ingredient" field the placeholder is drawn at textY rather than
        // ingredientStartY, and neither an arrow nor a result is drawn.
        if (!recipe.has("ingredient")) {
            // Fallback for unknown recipe format
            RecipeRenderUtils.renderUnknownRecipeFormat(context, textRenderer, textX, textY);
            return;
        }

        JsonElement ingredient = recipe.get("ingredient");
        List<class_1799> allItemStacks = ingredientParser.getAllItemStacksFromIngredient(ingredient);
        // An ingredient that resolves to no stacks gets the same placeholder, so the code below
        // can assume at least one stack.
        if (allItemStacks.isEmpty()) {
            RecipeRenderUtils.renderUnknownRecipeFormat(context, textRenderer, textX, textY);
            return;
        }

        // Primary item
        int currentX = textX;
        // preferredItem may be null, and it is handed to the parser, which picks the stack shown
        // here.
        class_1799 itemStack = ingredientParser.getItemStackFromIngredient(ingredient, preferredItem);
        // Only when method_7960 returns false is the stack drawn and currentX advanced; otherwise
        // the arrow moves left. With textX 10 the arrow lands at 32 when the slot is drawn and at
        // 14 when it is not.
        if (!itemStack.method_7960()) {
            GuiRenderUtils.drawItemWithSlot(context, itemStack, currentX, ingredientStartY);
            currentX += 18; // Move past first item
        }

        // Arrow with extra padding
        int arrowX = currentX + 4;
        
        // Render recipe result and arrow
        RecipeRenderUtils.renderRecipeResult(context, recipe, arrowX, ingredientStartY, ingredientParser, textRenderer);

        // Show alternative ingredients if there are multiple options
        if (allItemStacks.size() > 1) {
            // Simple layout: single slot + text in one line
            int alternativesStartY = RecipeRenderUtils.calculateAlternativesStartY(ingredientStartY, 1);
            
            // Create displayKey for the ingredient
            String displayKey = "other_" + ingredient.toString();
            
            // Create alternative ingredient
            RecipeRenderUtils.AlternativeIngredient alternative = RecipeRenderUtils.createAlternativeIngredient(
                "", 0, ingredient, ingredientParser, cyclingDisplays, displayKey);
            
            // A null from createAlternativeIngredient draws nothing; otherwise a one-element list
            // is built because renderAlternativeIngredients takes a list.
            if (alternative != null) {
                List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();
                alternatives.add(alternative);
                RecipeRenderUtils.renderAlternativeIngredients(context, textX, alternativesStartY, alternatives, textRenderer);
            }
        }
    }

    @Override
    public class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY) {
        return handleClick(mouseX, mouseY, recipe, textX, textY, null);
    }

    @Override
    public class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY,
                                class_1799 preferredItem) {
        // Click passes no drawing context and false, and hover below passes its context and true;
        // both use the same helper with the same recipe and position.
        return RecipeRenderUtils.handleOtherRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY,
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
        return RecipeRenderUtils.handleOtherRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY,
            ingredientParser, context, true, preferredItem);
    }

    /**
     * The height is fixed: it ignores the recipe, even one without an ingredient, and leaves out
     * the alternatives row, which is positioned through collectAlternativeIngredients.
     */
    @Override
    public int calculateContentHeight(JsonObject recipe) {
        // Label area (36px) + ingredient row (16px) + padding-bottom: 4px
        int baseHeight = GuiConstants.GRID_START_OFFSET_Y;
        return baseHeight + 16 + 4;
    }

    @Override
    public AlternativeIngredientsData collectAlternativeIngredients(JsonObject recipe, int textY) {
        List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();
        
        if (recipe.has("ingredient")) {
            JsonElement ingredient = recipe.get("ingredient");
            List<class_1799> allItemStacks = ingredientParser.getAllItemStacksFromIngredient(ingredient);
            // A single stack yields no alternatives, matching render's size() > 1 check.
            if (allItemStacks.size() > 1) {
                // Same layout as in render method, plus 2px spacing
                int ingredientStartY = textY + GuiConstants.GRID_START_OFFSET_Y;
                // This Y is 2px below where render draws the same row, because render's call has
                // no + 2.
                int alternativesStartY = RecipeRenderUtils.calculateAlternativesStartY(ingredientStartY, 1) + 2;
                
                // This builds the same display key as render, so both paths pass the same key with
                // cyclingDisplays.
                String displayKey = "other_" + ingredient.toString();
                RecipeRenderUtils.AlternativeIngredient alternative = RecipeRenderUtils.createAlternativeIngredient(
                    "", 0, ingredient, ingredientParser, cyclingDisplays, displayKey);
                
                if (alternative != null) {
                    alternatives.add(alternative);
                }
                return new AlternativeIngredientsData(alternatives, alternativesStartY);
            }
        }
        // With no ingredient field, or one stack at most, the list is empty and startY is 0, so
        // callers should test the list rather than the Y.
        return new AlternativeIngredientsData(alternatives, 0);
    }
}
