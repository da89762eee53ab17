/*
 * Draws a smithing recipe held as JSON with base, addition and template entries. It lays them out
 * as one row of ingredient slots followed by the result, with a list of labeled alternative
 * ingredients below. canHandle accepts a recipe only when its type string contains
 * smithing_transform or smithing_trim and all three entries are present. The overloads without a
 * preferred item delegate with null. Click and hover both go to the same RecipeRenderUtils
 * smithing interaction helper, differing only in the context and flag passed. render and
 * collectAlternativeIngredients build the alternative list through the same three calls, so both
 * keep the order base, addition, template.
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

@Environment(EnvType.CLIENT)
public class SmithingRecipeRenderer extends AbstractRecipeTypeRenderer {

    /**
     * Hands the parser and the shared map of cycling displays to the superclass;
     * addAlternativeIngredient later passes that map on together with the keys it builds.
     */
    public SmithingRecipeRenderer(ItemIngredientParser ingredientParser, Map<String, CyclingItemDisplay> cyclingDisplays) {
        super(ingredientParser, cyclingDisplays);
    }

    @Override
    public boolean canHandle(String recipeType, JsonObject recipe) {
        // This is a substring test, so text around the type name, such as a namespace prefix,
        // still matches. A recipe missing any of the three keys is rejected here, even though
        // render itself copes with missing keys.
        return (recipeType.contains("smithing_transform") || recipeType.contains("smithing_trim"))
               && recipe.has("base") && recipe.has("addition") && recipe.has("template");
    }

    @Override
    public void render(class_332 context, JsonObject recipe, int textX, int textY, class_327 textRenderer) {
        render(context, recipe, textX, textY, textRenderer, null);
    }

    /**
     * Appends one labeled entry for the given recipe key. It does nothing if the key is absent or
     * if RecipeRenderUtils returns null for it. labelWidth travels with the label; callers pass
     * 32, 48 and 56 for Base, Addition and Template.
     */
    private void addAlternativeIngredient(JsonObject recipe, String ingredientType, String label, int labelWidth, List<RecipeRenderUtils.AlternativeIngredient> alternatives) {
        if (!recipe.has(ingredientType))
            return;

        JsonElement ingredient = recipe.get(ingredientType);
        // The key embeds the ingredient's full JSON text, so identical ingredients in the same
        // slot produce the same key while different ones get separate keys. For example, a base of
        // {"item":"x"} gives smithing_base_{"item":"x"}.
        String displayKey = "smithing_" + ingredientType + "_" + ingredient.toString();
        RecipeRenderUtils.AlternativeIngredient alternative = RecipeRenderUtils.createAlternativeIngredient(
            label, labelWidth, ingredient, ingredientParser, cyclingDisplays, displayKey);

        if (alternative == null)
            return;

        alternatives.add(alternative);
    }

    @Override
    public void render(class_332 context, JsonObject recipe, int textX, int textY, class_327 textRenderer, class_1799 preferredItem) {
        // Ingredients section
        GuiRenderUtils.drawIngredientsLabel(context, textRenderer, textX, textY);
        // All slots and the result share one row, placed GRID_START_OFFSET_Y below the ingredients
        // label.
        int ingredientStartY = textY + GuiConstants.GRID_START_OFFSET_Y;
        int currentX = textX;

        // Base item
        if (recipe.has("base")) {
            JsonElement baseElement = recipe.get("base");
            RecipeRenderUtils.renderIngredientItem(context, baseElement, currentX, ingredientStartY, ingredientParser, preferredItem);
            // Each present slot advances 18 pixels, and an absent key leaves no gap, so later
            // slots shift left to fill it.
            currentX += 18;
        }

        // Addition item
        if (recipe.has("addition")) {
            JsonElement additionElement = recipe.get("addition");
            RecipeRenderUtils.renderIngredientItem(context, additionElement, currentX, ingredientStartY, ingredientParser, preferredItem);
            currentX += 18;
        }

        // Template ingredient
        if (recipe.has("template")) {
            JsonElement templateElement = recipe.get("template");
            RecipeRenderUtils.renderIngredientItem(context, templateElement, currentX, ingredientStartY, ingredientParser, preferredItem);
            currentX += 18;
        }
        // Result
        int arrowX = currentX + 4;
        // The result starts 4 pixels past the last slot. With all three slots present that is
        // textX + 3 * 18 + 4 = textX + 58.
        RecipeRenderUtils.renderRecipeResult(context, recipe, arrowX, ingredientStartY, ingredientParser, textRenderer);

        List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();
        // collectAlternativeIngredients computes this same start position and then adds 2 pixels.
        int alternativesStartY = RecipeRenderUtils.calculateAlternativesStartY(ingredientStartY, 1);

        addAlternativeIngredient(recipe, "base", "Base", 32, alternatives);
        addAlternativeIngredient(recipe, "addition", "Addition", 48, alternatives);
        addAlternativeIngredient(recipe, "template", "Template", 56, alternatives);

        RecipeRenderUtils.renderAlternativeIngredients(context, textX, alternativesStartY, alternatives, textRenderer);
    }

    @Override
    public class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY) {
        return handleClick(mouseX, mouseY, recipe, textX, textY, null);
    }

    @Override
    public class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY, class_1799 preferredItem) {
        // A null context together with false marks this call as a click; the hover overload passes
        // its context and true to the same helper.
        return RecipeRenderUtils.handleSmithingRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY, ingredientParser, null, false, preferredItem);
    }

    @Override
    public class_1799 handleHover(class_332 context, double mouseX, double mouseY, JsonObject recipe, int textX, int textY) {
        return handleHover(context, mouseX, mouseY, recipe, textX, textY, null);
    }

    @Override
    public class_1799 handleHover(class_332 context, double mouseX, double mouseY, JsonObject recipe, int textX, int textY, class_1799 preferredItem) {
        return RecipeRenderUtils.handleSmithingRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY, ingredientParser, context, true, preferredItem);
    }

    @Override
    public int calculateContentHeight(JsonObject recipe) {
        // The height ignores the recipe: it is always GRID_START_OFFSET_Y + 20, whichever entries
        // or alternatives are present.
        int baseHeight = GuiConstants.GRID_START_OFFSET_Y; // Up to ingredient row
        int alternativesHeight = 0;

        alternativesHeight += 16; // Space for alternative ingredients section
        alternativesHeight += 4; // Spacing between entries

        return baseHeight + alternativesHeight;
    }

    @Override
    public AlternativeIngredientsData collectAlternativeIngredients(JsonObject recipe, int textY) {
        // Rebuilds the same alternatives that render draws, in the same order, starting 2 pixels
        // lower than render's start position.
        int alternativesStartY = RecipeRenderUtils.calculateAlternativesStartY(textY + GuiConstants.GRID_START_OFFSET_Y, 1) + 2;
        List<RecipeRenderUtils.AlternativeIngredient> alternatives = new ArrayList<>();

        addAlternativeIngredient(recipe, "base", "Base", 32, alternatives);
        addAlternativeIngredient(recipe, "addition", "Addition", 48, alternatives);
        addAlternativeIngredient(recipe, "template", "Template", 56, alternatives);

        return new AlternativeIngredientsData(alternatives, alternativesStartY);
    }
}
