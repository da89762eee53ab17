/*
 * Holds the recipe JSON objects for one chosen item, either those BEIRecipeManager returns for the
 * item or those that use it. It keeps them sorted by type priority, along with an index to the one
 * on show. Rendering, hover, click and scroll all pass a recipe to the first of four type
 * renderers whose canHandle accepts it, and fall back to the last one. All four renderers share
 * the cyclingDisplays map, which each load empties. A left or right click on an ingredient reloads
 * the panel for that ingredient, so the player can browse from one recipe to the next.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.testaccount666.basicallyenoughitems.client.recipe.renderer.AbstractRecipeTypeRenderer;
import me.testaccount666.basicallyenoughitems.client.recipe.renderer.OtherRecipeRenderer;
import me.testaccount666.basicallyenoughitems.client.recipe.renderer.ShapedRecipeRenderer;
import me.testaccount666.basicallyenoughitems.client.recipe.renderer.ShapelessRecipeRenderer;
import me.testaccount666.basicallyenoughitems.client.recipe.renderer.SmithingRecipeRenderer;
import me.testaccount666.basicallyenoughitems.client.registry.BEIRecipeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class RecipeRenderer {
    /**
     * Shared by the drawing code in renderNavigationButtons and drawButton and by the hit test in
     * handleMouseClicked, so the drawn buttons and the clickable areas stay the same size.
     */
    public static final int BUTTON_WIDTH = 60;
    public static final int BUTTON_HEIGHT = 20;

    /**
     * List.sort is stable, so recipes with equal priority keep the order in which BEIRecipeManager
     * returned them.
     */
    private final List<JsonObject> selectedItemRecipes = new ArrayList<>();
    /**
     * The same map instance goes to every renderer's constructor, so clearing it here on a load
     * also clears it for all of them.
     */
    private final Map<String, CyclingItemDisplay> cyclingDisplays = new HashMap<>();
    private final List<AbstractRecipeTypeRenderer> recipeTypeRenderers = new ArrayList<>();
    /**
     * Stays null until the first load; while it is null, renderRecipePanel shows only the prompt
     * text.
     */
    private class_1799 selectedItem = null;
    /**
     * Whenever the list is non-empty this stays in [0, size); each load resets it to 0.
     */
    private int currentRecipeIndex = 0;
    /**
     * Chooses the "Usages"/"Recipes" label wording, and in usage mode selectedItem is passed to
     * the renderers as preferredItem.
     */
    private boolean showingUsages = false;

    /**
     * Order matters: findRendererForRecipe returns the first renderer whose canHandle accepts, and
     * it falls back to the last one added, OtherRecipeRenderer.
     */
    public RecipeRenderer() {
        var ingredientParser = ItemIngredientParser.getInstance();

        recipeTypeRenderers.add(new ShapedRecipeRenderer(ingredientParser, cyclingDisplays));
        recipeTypeRenderers.add(new ShapelessRecipeRenderer(ingredientParser, cyclingDisplays));
        recipeTypeRenderers.add(new SmithingRecipeRenderer(ingredientParser, cyclingDisplays));
        recipeTypeRenderers.add(new OtherRecipeRenderer(ingredientParser, cyclingDisplays));
    }

    /**
     * Resets all view state before loading. The sort then puts shaped crafting (1) before smelting
     * (4) before unlisted types (999).
     */
    public void loadRecipesForItem(class_1799 item) {
        selectedItem = item;
        selectedItemRecipes.clear();
        cyclingDisplays.clear();
        currentRecipeIndex = 0;
        showingUsages = false;

        var recipes = BEIRecipeManager.getInstance().getRecipesForItem(item);
        selectedItemRecipes.addAll(recipes);
        selectedItemRecipes.sort(Comparator.comparingInt(this::getRecipeTypePriority));
    }

    /**
     * Same as loadRecipesForItem except for the data source and setting showingUsages, which later
     * changes the labels and the preferredItem passed to the renderers.
     */
    public void loadUsageRecipesForItem(class_1799 item) {
        selectedItem = item;
        selectedItemRecipes.clear();
        cyclingDisplays.clear();
        currentRecipeIndex = 0;
        showingUsages = true;

        var recipes = BEIRecipeManager.getInstance().getRecipesUsingItem(item);
        selectedItemRecipes.addAll(recipes);
        selectedItemRecipes.sort(Comparator.comparingInt(this::getRecipeTypePriority));
    }

    /**
     * Adding size keeps the left operand non-negative, because Java's % takes the sign of the
     * dividend: with 3 recipes, index 0 becomes (0-1+3)%3 = 2. The empty check avoids an
     * ArithmeticException from % 0.
     */
    public void previousRecipe() {
        if (!selectedItemRecipes.isEmpty())
            currentRecipeIndex = (currentRecipeIndex - 1 + selectedItemRecipes.size()) % selectedItemRecipes.size();
    }

    /**
     * Wraps from the last index to the first: index 2 of 3 becomes 3%3 = 0. The click and scroll
     * handlers here only call it when the index is below the last, so they never wrap.
     */
    public void nextRecipe() {
        if (!selectedItemRecipes.isEmpty())
            currentRecipeIndex = (currentRecipeIndex + 1) % selectedItemRecipes.size();
    }

    /**
     * A recipe with no "type" reaches canHandle as "unknown". getLast cannot fail because the
     * constructor always adds four renderers.
     */
    private AbstractRecipeTypeRenderer findRendererForRecipe(JsonObject recipe) {
        var recipeType = recipe.has("type") ? recipe.get("type").getAsString() : "unknown";

        for (var renderer : recipeTypeRenderers) {
            if (renderer.canHandle(recipeType, recipe))
                return renderer;
        }

        return recipeTypeRenderers.getLast();
    }

    /**
     * Negative mouse coordinates skip the hover lookup, and the navigation buttons are only drawn
     * when there is more than one recipe.
     */
    public void renderRecipePanel(class_332 context, LayoutCalculator layout, class_327 textRenderer, int mouseX, int mouseY) {
        if (selectedItem == null) {
            var selectItemText = class_2561.method_43470("Select an item to view recipes");
            int textWidth = textRenderer.method_27525(selectItemText);

            // The x value centres the text: the panel left edge plus half of what remains after
            // subtracting the width from method_27525.
            context.method_51439(textRenderer, selectItemText,
                layout.getRightPanelX() + (layout.getRightPanelWidth() - textWidth) / 2,
                layout.getPanelY() + layout.getPanelHeight() / 2,
                GuiConstants.COLOR_WHITE_TEXT, false);

            return;
        }

        var itemNameText = selectedItem.method_7964();
        int nameWidth = textRenderer.method_27525(itemNameText);

        context.method_51439(textRenderer, itemNameText,
            layout.getRightPanelX() + (layout.getRightPanelWidth() - nameWidth) / 2,
            layout.getPanelY() + LayoutCalculator.getMargin() / 2,
            GuiConstants.COLOR_WHITE_TEXT, false);

        // The offsets from here add up to 3*margin + 15 + 15 + 20 = 3*margin + 50 below panelY.
        // getClickedRecipeItem and getHoveredRecipeItem hard-code that sum, so changing a step
        // here means changing them too.
        int yOffset = layout.getPanelY() + LayoutCalculator.getMargin() * 3;
        var itemId = selectedItem.method_7909().toString();
        var itemIdText = class_2561.method_43470("ID: " + itemId);

        context.method_51439(textRenderer, itemIdText,
            layout.getRightPanelX() + LayoutCalculator.getMargin() / 2,
            yOffset,
            0xFFCCCCCC, false);

        yOffset += 15;
        var stackSizeText = class_2561.method_43470("Max Stack: " + selectedItem.method_7914());

        context.method_51439(textRenderer, stackSizeText,
            layout.getRightPanelX() + LayoutCalculator.getMargin() / 2,
            yOffset,
            0xFFCCCCCC, false);

        yOffset += 15;
        var recipesText = class_2561.method_43470(showingUsages 
            ? "Usages found: " + selectedItemRecipes.size() 
            : "Recipes found: " + selectedItemRecipes.size());

        context.method_51439(textRenderer, recipesText,
            layout.getRightPanelX() + LayoutCalculator.getMargin() / 2,
            yOffset,
            GuiConstants.COLOR_WHITE_TEXT, false);

        yOffset += 20;

        if (selectedItemRecipes.isEmpty()) {
            var noRecipesText = class_2561.method_43470(showingUsages 
                ? "No usages found for this item" 
                : "No recipes found for this item");

            context.method_51439(textRenderer, noRecipesText,
                layout.getRightPanelX() + LayoutCalculator.getMargin() / 2,
                yOffset,
                0xFFFF6666, false);
        } else {
            if (selectedItemRecipes.size() > 1)
                renderNavigationButtons(context, layout, textRenderer);

            var recipe = selectedItemRecipes.get(currentRecipeIndex);
            // The recipe box starts at x = rightPanelX + margin/2, which with renderRecipe's +2
            // gives the textX that the hit tests recompute.
            renderRecipe(context, recipe, layout.getRightPanelX() + LayoutCalculator.getMargin() / 2, yOffset, layout, textRenderer);

            // A caller can pass a negative coordinate to turn off the hover lookup for this frame.
            if (mouseX >= 0 && mouseY >= 0) {
                var hoveredItem = getHoveredRecipeItem(context, mouseX, mouseY, recipe, layout);
                // The item is only passed to method_51446 when it is non-null and method_7960
                // returns false.
                if (hoveredItem != null && !hoveredItem.method_7960())
                    context.method_51446(textRenderer, hoveredItem, mouseX, mouseY);
            }

            if (selectedItemRecipes.size() > 1) {
                // The counter is 1-based: index 0 of 4 reads "Recipe 1 of 4". It is right-aligned
                // and placed 15 above the panel's bottom edge.
                var recipeCountText = class_2561.method_43470("Recipe " + (currentRecipeIndex + 1) + " of " + selectedItemRecipes.size());

                context.method_51439(textRenderer, recipeCountText,
                    layout.getRightPanelX() + layout.getRightPanelWidth() - textRenderer.method_27525(recipeCountText) - LayoutCalculator.getMargin() / 2,
                    layout.getPanelY() + layout.getPanelHeight() - 15,
                    0xFFCCCCCC, false);
            }
        }
    }

    /**
     * The button positions must match the ones recomputed in handleMouseClicked. A button is
     * dimmed at the matching end of the list, where the click handler ignores it rather than
     * wrapping.
     */
    private void renderNavigationButtons(class_332 context, LayoutCalculator layout, class_327 textRenderer) {
        int buttonY = layout.getPanelY() + LayoutCalculator.getMargin() - 5;
        int leftButtonX = layout.getRightPanelX() + LayoutCalculator.getMargin() / 2;
        int rightButtonX = layout.getRightPanelX() + layout.getRightPanelWidth() - BUTTON_WIDTH - LayoutCalculator.getMargin() / 2;

        int prevButtonColor = currentRecipeIndex > 0 ? 0x88444444 : 0x88222222;
        drawButton(context, buttonY, leftButtonX, prevButtonColor);

        var prevText = class_2561.method_43470("< Previous");
        int prevTextColor = currentRecipeIndex > 0 ? GuiConstants.COLOR_WHITE_TEXT : 0xFF888888;

        context.method_51439(textRenderer, prevText,
            leftButtonX + (BUTTON_WIDTH - textRenderer.method_27525(prevText)) / 2,
            buttonY + 6, prevTextColor, false);

        int nextButtonColor = currentRecipeIndex < selectedItemRecipes.size() - 1 ? 0x88444444 : 0x88222222;
        drawButton(context, buttonY, rightButtonX, nextButtonColor);

        var nextText = class_2561.method_43470("Next >");
        int nextTextColor = currentRecipeIndex < selectedItemRecipes.size() - 1 ? GuiConstants.COLOR_WHITE_TEXT : 0xFF888888;

        context.method_51439(textRenderer, nextText,
            rightButtonX + (BUTTON_WIDTH - textRenderer.method_27525(nextText)) / 2,
            buttonY + 6, nextTextColor, false);
    }

    /**
     * Both buttons use this, and the last parameter is the body color. The
     * 1-pixel edge strips come after the body so they stay on top: 0xFFAAAAAA on the top and left,
     * 0xFF555555 on the bottom and right.
     */
    private void drawButton(class_332 context, int buttonY, int buttonX, int buttonColor) {
        context.method_25294(buttonX, buttonY, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, buttonColor);
        context.method_25294(buttonX, buttonY, buttonX + BUTTON_WIDTH, buttonY + 1, 0xFFAAAAAA);
        context.method_25294(buttonX, buttonY, buttonX + 1, buttonY + BUTTON_HEIGHT, 0xFFAAAAAA);
        context.method_25294(buttonX, buttonY + BUTTON_HEIGHT - 1, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, 0xFF555555);
        context.method_25294(buttonX + BUTTON_WIDTH - 1, buttonY, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, 0xFF555555);
    }

    /**
     * Returns false for any point outside the right panel, with exclusive right and bottom edges,
     * so the caller can route the click elsewhere.
     */
    public boolean handleMouseClicked(double mouseX, double mouseY, int button, LayoutCalculator layout) {
        if (mouseX < layout.getRightPanelX() || mouseX >= layout.getRightPanelX() + layout.getRightPanelWidth() ||
            mouseY < layout.getPanelY() || mouseY >= layout.getPanelY() + layout.getPanelHeight()) {
            return false;
        }

        // An ingredient hit takes priority over the navigation buttons. Button 0 loads recipes for
        // the clicked item and button 1 loads its usages; either load resets the index.
        if ((button == 0 || button == 1) && !selectedItemRecipes.isEmpty()) {
            var recipe = selectedItemRecipes.get(currentRecipeIndex);
            var clickedItem = getClickedRecipeItem(mouseX, mouseY, recipe, layout);

            if (clickedItem != null && !clickedItem.method_7960()) {
                if (button == 0)
                    loadRecipesForItem(clickedItem);
                else
                    loadUsageRecipesForItem(clickedItem);

                return true;
            }
        }

        // Only button 0 can navigate. A right click that hit no ingredient ends here with false.
        if (button != 0) return false;
        if (selectedItemRecipes.size() <= 1) return false;

        int buttonY = layout.getPanelY() + LayoutCalculator.getMargin() - 5;
        int leftButtonX = layout.getRightPanelX() + LayoutCalculator.getMargin() / 2;
        int rightButtonX = layout.getRightPanelX() + layout.getRightPanelWidth() - BUTTON_WIDTH - LayoutCalculator.getMargin() / 2;

        // A click on a dimmed button, at index 0 or at the last index, falls through and returns
        // false instead of wrapping.
        if (mouseX >= leftButtonX && mouseX < leftButtonX + BUTTON_WIDTH &&
            mouseY >= buttonY && mouseY < buttonY + BUTTON_HEIGHT) {

            if (currentRecipeIndex > 0) {
                previousRecipe();
                return true;
            }
        }

        if (mouseX >= rightButtonX && mouseX < rightButtonX + BUTTON_WIDTH &&
            mouseY >= buttonY && mouseY < buttonY + BUTTON_HEIGHT) {

            if (currentRecipeIndex < selectedItemRecipes.size() - 1) {
                nextRecipe();
                return true;
            }
        }

        return false;
    }

    /**
     * textX and textY copy renderRecipe's coordinates: x + 2 with x = rightPanelX + margin/2, and
     * y + 2 with y = panelY + 3*margin + 50. The type renderer's handleClick is tried first, then
     * the alternative-ingredient list.
     */
    private class_1799 getClickedRecipeItem(double mouseX, double mouseY, JsonObject recipe, LayoutCalculator layout) {
        if (recipe == null) return null;

        int textX = layout.getRightPanelX() + LayoutCalculator.getMargin() / 2 + 2;
        int textY = layout.getPanelY() + LayoutCalculator.getMargin() * 3 + 50 + 2;

        var renderer = findRendererForRecipe(recipe);
        // Uses the same preferredItem rule as renderRecipe, so the renderer gets the same input
        // when hit-testing as when drawing.
        var preferredItem = showingUsages ? selectedItem : null;
        var clickedMainItem = renderer.handleClick(mouseX, mouseY, recipe, textX, textY, preferredItem);

        if (clickedMainItem != null)
            return clickedMainItem;

        return getClickedAlternativeIngredient(mouseX, mouseY, recipe, textX, textY);
    }

    /**
     * An empty alternatives list becomes null, so both the click path and the hover path need only
     * one null check.
     */
    private AbstractRecipeTypeRenderer.AlternativeIngredientsData collectAlternativeIngredients(JsonObject recipe, int textY) {
        var renderer = findRendererForRecipe(recipe);
        var alternativeData = renderer.collectAlternativeIngredients(recipe, textY);

        if (alternativeData.alternatives().isEmpty())
            return null;

        return alternativeData;
    }

    private class_1799 getClickedAlternativeIngredient(double mouseX, double mouseY, JsonObject recipe, int textX, int textY) {
        var alternativeData = collectAlternativeIngredients(recipe, textY);
        if (alternativeData == null) return null;

        // Uses the startY that the renderer reports, not textY, as the top of the alternatives
        // list.
        return checkAlternativeIngredientClick(mouseX, mouseY, alternativeData.alternatives(), textX, alternativeData.startY());
    }

    private class_1799 getHoveredAlternativeIngredient(class_332 context, double mouseX, double mouseY, JsonObject recipe, int textX, int textY) {
        var alternativeData = collectAlternativeIngredients(recipe, textY);
        if (alternativeData == null) return null;

        return checkAlternativeIngredientHover(context, mouseX, mouseY, alternativeData.alternatives(), textX, alternativeData.startY());
    }

    private class_1799 checkAlternativeIngredientClick(double mouseX, double mouseY, List<RecipeRenderUtils.AlternativeIngredient> alternatives, int textX, int startY) {
        // The click variant passes a null context and false; the hover variant below passes the
        // context and true to the same utility.
        return RecipeRenderUtils.handleAlternativeIngredientInteraction(mouseX, mouseY, alternatives, textX, startY, null, false);
    }

    /**
     * Mirrors getClickedRecipeItem with the same coordinates and fallback order, but calls
     * handleHover and passes the draw context.
     */
    private class_1799 getHoveredRecipeItem(class_332 context, double mouseX, double mouseY, JsonObject recipe, LayoutCalculator layout) {
        if (recipe == null) return null;

        int textX = layout.getRightPanelX() + LayoutCalculator.getMargin() / 2 + 2;
        int textY = layout.getPanelY() + LayoutCalculator.getMargin() * 3 + 50 + 2;
        var renderer = findRendererForRecipe(recipe);
        var preferredItem = showingUsages ? selectedItem : null;
        var hoveredMainItem = renderer.handleHover(context, mouseX, mouseY, recipe, textX, textY, preferredItem);

        if (hoveredMainItem != null)
            return hoveredMainItem;

        return getHoveredAlternativeIngredient(context, mouseX, mouseY, recipe, textX, textY);
    }

    private class_1799 checkAlternativeIngredientHover(class_332 context, double mouseX, double mouseY, List<RecipeRenderUtils.AlternativeIngredient> alternatives, int textX, int startY) {
        return RecipeRenderUtils.handleAlternativeIngredientInteraction(mouseX, mouseY, alternatives, textX, startY, context, true);
    }

    /**
     * A positive vertical amount moves to the previous recipe and a negative one to the next. At
     * either end it returns false and does not wrap: at index 0, scrolling up does nothing.
     */
    public boolean handleMouseScrolled(double mouseX, double mouseY, double verticalAmount, LayoutCalculator layout) {
        if (selectedItemRecipes.size() <= 1) return false;

        if (mouseX < layout.getRightPanelX() || mouseX >= layout.getRightPanelX() + layout.getRightPanelWidth() ||
            mouseY < layout.getPanelY() || mouseY >= layout.getPanelY() + layout.getPanelHeight()) {
            return false;
        }

        if (verticalAmount > 0 && currentRecipeIndex > 0) {
            previousRecipe();
            return true;
        } else if (verticalAmount < 0 && currentRecipeIndex < selectedItemRecipes.size() - 1) {
            nextRecipe();
            return true;
        }

        return false;
    }

    // Lower values are listed first
    private int getRecipeTypePriority(JsonObject recipe) {
        // Recipes with no type get the same 999 as unlisted types, so they sort together at the
        // end in their original order.
        if (!recipe.has("type")) return 999;

        var type = recipe.get("type").getAsString();

        return switch (type) {
            case "minecraft:crafting_shaped" -> 1;
            case "minecraft:crafting_shapeless" -> 2;
            case "minecraft:stonecutting" -> 3;
            case "minecraft:smelting" -> 4;
            // Blasting and smoking share a priority, so their relative order comes from the stable
            // sort.
            case "minecraft:blasting", "minecraft:smoking" -> 5;
            default -> 999;
        };
    }

    private int calculateRecipeContentHeight(JsonObject recipe) {
        var renderer = findRendererForRecipe(recipe);

        return renderer.calculateContentHeight(recipe);
    }

    /**
     * The box spans from x - 2 to x + availableWidth - 2. Since x = rightPanelX + margin/2,
     * availableWidth is panelWidth - margin: 190 for a width of 200 and a margin of 10. The box
     * height comes from the renderer, so it fits that recipe type.
     */
    private void renderRecipe(class_332 context, JsonObject recipe, int x, int y, LayoutCalculator layout, class_327 textRenderer) {
        int availableWidth = layout.getRightPanelX() + layout.getRightPanelWidth() - x - LayoutCalculator.getMargin() / 2;
        int contentHeight = calculateRecipeContentHeight(recipe);
        context.method_25294(x - 2, y - 2, x + availableWidth - 2, y + contentHeight + 2, 0xAA000000);

        int textX = x + 2;
        int textY = y + 2;
        var recipeType = recipe.has("type") ? recipe.get("type").getAsString() : "unknown";
        // "minecraft:crafting_shaped" becomes "crafting shaped". Other namespaces keep their
        // prefix: "foo:bar_baz" becomes "foo:bar baz".
        var displayType = recipeType.replace("minecraft:", "").replace("_", " ");
        var typeText = class_2561.method_43470("Type: " + displayType);

        context.method_51439(textRenderer, typeText, textX, textY, GuiConstants.COLOR_WHITE_TEXT, false);

        if (recipe.has("category")) {
            var category = recipe.get("category").getAsString();
            var categoryText = class_2561.method_43470("Category: " + category);

            // The category line is 12 below the type line and only appears when the recipe has a
            // "category" key.
            context.method_51439(textRenderer, categoryText, textX, textY + 12, 0xFFCCCCCC, false);
        }

        var renderer = findRendererForRecipe(recipe);
        var preferredItem = showingUsages ? selectedItem : null;

        renderer.render(context, recipe, textX, textY, textRenderer, preferredItem);
    }

    /**
     * Returns null before the first load.
     */
    public class_1799 getSelectedItem() {
        return selectedItem;
    }
}
