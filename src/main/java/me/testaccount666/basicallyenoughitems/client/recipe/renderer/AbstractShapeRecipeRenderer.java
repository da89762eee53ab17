package me.testaccount666.basicallyenoughitems.client.recipe.renderer;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import me.testaccount666.basicallyenoughitems.client.gui.CyclingItemDisplay;
import me.testaccount666.basicallyenoughitems.client.gui.GuiConstants;
import me.testaccount666.basicallyenoughitems.client.gui.GuiRenderUtils;
import me.testaccount666.basicallyenoughitems.client.gui.ItemIngredientParser;
import me.testaccount666.basicallyenoughitems.client.gui.RecipeRenderUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Abstract base class for shape-based recipe renderers (shaped and shapeless).
 * Provides common functionality for rendering empty 3x3 grids and other shared operations.
 */
@Environment(EnvType.CLIENT)
public abstract class AbstractShapeRecipeRenderer extends AbstractRecipeTypeRenderer {
    public AbstractShapeRecipeRenderer(ItemIngredientParser ingredientParser, Map<String, CyclingItemDisplay> cyclingDisplays) {
        super(ingredientParser, cyclingDisplays);
    }

    /**
     * Renders an empty 3x3 crafting grid background.
     * All slots are rendered as empty with just the background.
     *
     * @param context   The drawing context
     * @param textX     The X position to start rendering
     * @param gridStartY The Y position where the grid starts
     */
    public void renderEmptyGrid(class_332 context, int textX, int gridStartY) {
        // All nine slot backgrounds are drawn whether or not the recipe fills them. Subclasses
        // draw their items after this, so the backgrounds must come first or they would cover the
        // items.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int itemX = GuiRenderUtils.getGridItemX(textX, col);
                int itemY = GuiRenderUtils.getGridItemY(gridStartY, row);
                // 16 is the slot size passed to the helper. The layout maths elsewhere in this
                // class steps 18px per slot.
                GuiRenderUtils.drawEmptySlotBackground(context, itemX, itemY, GuiConstants.ITEM_SIZE);
            }
        }
    }

    /**
     * This is a fixed 94px for every recipe: 36 + 3 * 18 + 4. The alternatives list below the grid
     * is not part of it; its start comes from collectAlternativeIngredients.
     */
    @Override
    public int calculateContentHeight(JsonObject recipe) {
        // Label area (36px) + grid (3 rows * 18px) + padding-bottom: 4px
        int baseHeight = GuiConstants.GRID_START_OFFSET_Y;
        int gridRows = 3;
        int gridHeight = gridRows * 18;
        // Worked example: 36 + 54 + 4 = 94.
        return baseHeight + gridHeight + 4;
    }

    /**
     * Renders the common elements: label and empty grid.
     *
     * @param context      The drawing context
     * @param textX        The X position to start rendering
     * @param textY        The Y position to start rendering
     * @param textRenderer The text renderer
     */
    protected void renderCommonElements(class_332 context, int textX, int textY, class_327 textRenderer) {
        // Draw "Ingredients:" label
        GuiRenderUtils.drawIngredientsLabel(context, textRenderer, textX, textY);
        
        // Draw empty grid background with label spacing
        int gridStartY = textY + GuiConstants.GRID_START_OFFSET_Y;
        // The offset here is the same 36 that calculateGridStartY returns. Subclasses place their
        // items with that method, so the two values must stay equal or items will land off their
        // slots.
        renderEmptyGrid(context, textX, gridStartY);
    }

    /**
     * Calculates the Y position where the grid starts.
     *
     * @param textY The starting Y position
     * @return The Y position where the grid starts
     */
    protected int calculateGridStartY(int textY) {
        // This is the 36px label area that calculateContentHeight and renderCommonElements also
        // assume.
        return textY + GuiConstants.GRID_START_OFFSET_Y;
    }

    /**
     * Calculates the X position where the arrow should be rendered.
     *
     * @param textX The starting X position
     * @return The X position where the arrow should be rendered
     */
    protected int calculateArrowX(int textX) {
        int gridWidth = 3 * 18; // 54px
        // The arrow sits 4px to the right of the 54px grid. For example, textX = 10 gives 10 + 54
        // + 4 = 68.
        return textX + gridWidth + 4;
    }

    /**
     * Calculates the Y position where the arrow should be rendered.
     *
     * @param gridStartY The Y position where the grid starts
     * @return The Y position where the arrow should be rendered
     */
    protected int calculateArrowY(int gridStartY) {
        // The arrow sits 16px below the top of the grid. For example, gridStartY = 46 gives 62.
        return gridStartY + 16;
    }

    /**
     * Renders the recipe result and arrow.
     *
     * @param context      The drawing context
     * @param recipe       The recipe JSON object
     * @param textX        The starting X position
     * @param gridStartY   The Y position where the grid starts
     * @param textRenderer The text renderer
     */
    protected void renderRecipeResult(class_332 context, JsonObject recipe, int textX, int gridStartY, class_327 textRenderer) {
        int arrowX = calculateArrowX(textX);
        int arrowY = calculateArrowY(gridStartY);
        // The arrow position is passed as the origin, and RecipeRenderUtils draws the result
        // relative to it. Moving the arrow therefore moves the result too.
        RecipeRenderUtils.renderRecipeResult(context, recipe, arrowX, arrowY, ingredientParser, textRenderer);
    }

    /**
     * Renders alternative ingredients list.
     *
     * @param context      The drawing context
     * @param textX        The starting X position
     * @param gridStartY   The Y position where the grid starts
     * @param alternatives The list of alternative ingredients
     * @param textRenderer The text renderer
     */
    protected void renderAlternativeIngredients(class_332 context, int textX, int gridStartY,
                                                List<RecipeRenderUtils.AlternativeIngredient> alternatives, class_327 textRenderer) {
        // 3 is the number of grid rows. This is the start used when drawing, without the extra 2px
        // that calculateAlternativesStartY adds.
        int allItemsStartY = RecipeRenderUtils.calculateAlternativesStartY(gridStartY, 3);
        RecipeRenderUtils.renderAlternativeIngredients(context, textX, allItemsStartY, alternatives, textRenderer);
    }

    /**
     * Calculates the Y position where alternative ingredients should start.
     *
     * @param textY The Y position where the recipe starts
     * @return The Y position where alternatives should be rendered
     */
    protected int calculateAlternativesStartY(int textY) {
        // Alternatives collected through this method start 2px lower than the ones
        // renderAlternativeIngredients draws for the same grid.
        int gridStartY = calculateGridStartY(textY);
        // Additional +2 spacing after grid
        return RecipeRenderUtils.calculateAlternativesStartY(gridStartY, 3) + 2;
    }
}
