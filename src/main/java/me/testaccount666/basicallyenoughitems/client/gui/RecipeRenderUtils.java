/*
 * Draws parts of a recipe and hit-tests the mouse against the same layouts, with a hit returning
 * the class_1799 under the cursor. The parts drawn are alternative-ingredient rows with a cycling
 * item and counter, the result arrow and slot, single ingredient slots and an unknown-format
 * message. The hit tests cover shaped, shapeless, smithing and single-ingredient recipes. Recipes
 * arrive as Gson JsonObjects, and ItemIngredientParser turns ingredient JSON and result ids into
 * stacks. The only state that lasts between calls is the caller's cyclingDisplays map, keyed by
 * displayKey. createAlternativeIngredient builds the list of alternatives, and the render and
 * hit-test methods then walk that list with the same vertical step.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;

/**
 * Holds only static helpers; the private constructor at the end stops anyone from creating an
 * instance.
 */
@Environment(EnvType.CLIENT)
public final class RecipeRenderUtils {
    /**
     * Draws a header line and then one row per alternative, with the label at textX and the
     * cycling item at textX + labelWidth. Each row moves down by the value renderCyclingItem
     * returns plus 4. If ITEM_SIZE + ITEM_SPACING were 18 and startY 100, rows would sit at 112,
     * 134 and 156. A row whose display is null moves down only 4.
     */
    public static void renderAlternativeIngredients(final class_332 context, final int textX, final int startY, final List<AlternativeIngredient> alternatives, final class_327 textRenderer) {
        // An empty list draws nothing at all, not even the header.
        if (!alternatives.isEmpty()) {
            final class_5250 alternativesText = class_2561.method_43470("Alternatives:");
            context.method_51439(textRenderer, alternativesText, textX, startY, GuiConstants.COLOR_INGREDIENTS_TEXT, false);

            // The first row starts 12 pixels below the header.
            int currentY = startY + 12;
            for (final AlternativeIngredient alternative : alternatives) {
                // An empty label draws empty text, but labelWidth still sets the item's x, so
                // callers must pass a width that fits the label they give.
                final String labelText = alternative.label().isEmpty() ? "" : alternative.label() + ": ";
                context.method_51439(textRenderer, class_2561.method_43470(labelText), textX, currentY, GuiConstants.COLOR_WHITE_TEXT, false);

                final int itemX = textX + alternative.labelWidth();
                currentY = renderCyclingItem(context, alternative.cyclingDisplay(), itemX, currentY, GuiConstants.ITEM_SIZE, GuiConstants.ITEM_SPACING, textRenderer);
                // This extra 4-pixel gap is repeated in handleAlternativeIngredientInteraction, so
                // the two must change together or hit tests drift from what is drawn.
                currentY += 4;
            }
        }
    }

    /**
     * Draws one slot holding the display's current item. When the display holds more than one
     * item, it also draws a "(n/m)" counter to the right of the slot. It returns the y for the
     * next row, y + itemSize + itemSpacing, even when method_7960 holds and nothing is drawn. Only
     * a null display returns y unchanged. For example, y 112 with itemSize 16 and spacing 2
     * returns 130.
     */
    public static int renderCyclingItem(final class_332 context, final CyclingItemDisplay cyclingDisplay, final int x, final int y, final int itemSize, final int itemSpacing, final class_327 textRenderer) {
        if (cyclingDisplay == null) {
            return y;
        }

        final class_1799 currentItem = cyclingDisplay.getCurrentItem();
        if (!currentItem.method_7960()) {
            GuiRenderUtils.drawItemSlotBackground(context, x, y, itemSize);
            context.method_51427(currentItem, x, y);

            if (cyclingDisplay.hasMultipleItems()) {
                // The index is zero-based but shown one-based, so index 2 of 5 items shows
                // "(3/5)".
                final class_5250 countText = class_2561.method_43470("(" + (cyclingDisplay.getCurrentIndex() + 1) + "/" + cyclingDisplay.getItemCount() + ")");
                // The counter starts itemSpacing pixels past the slot's right edge and 4 pixels
                // below its top.
                context.method_51439(textRenderer, countText, x + itemSize + itemSpacing, y + 4, GuiConstants.COLOR_WHITE_TEXT, false);
            }
        }

        return y + itemSize + itemSpacing;
    }

    /**
     * Builds an alternative only when the ingredient resolves to two or more stacks; with one or
     * none it returns null, so callers must drop null results. computeIfAbsent reuses any display
     * already stored under displayKey, which keeps its cycling position across calls. When the key
     * is already present, the freshly parsed stack list is not used.
     */
    public static AlternativeIngredient createAlternativeIngredient(final String label, final int labelWidth, final JsonElement ingredient, final ItemIngredientParser parser, final Map<String, CyclingItemDisplay> cyclingDisplays, final String displayKey) {
        final List<class_1799> allItemStacks = parser.getAllItemStacksFromIngredient(ingredient);

        if (allItemStacks.size() > 1) {
            final CyclingItemDisplay cyclingDisplay = cyclingDisplays.computeIfAbsent(displayKey, k -> new CyclingItemDisplay(allItemStacks));
            return new AlternativeIngredient(label, labelWidth, cyclingDisplay);
        }

        return null;
    }

    /**
     * The arrow is drawn whenever "result" exists, even if the result has no id or its stack can't
     * be drawn. The result slot sits on the arrow's row at arrowX + RESULT_OFFSET_X.
     */
    public static void renderRecipeResult(final class_332 context, final JsonObject recipe, final int arrowX, final int arrowY, final ItemIngredientParser parser, final class_327 textRenderer) {
        if (!recipe.has("result")) {
            return;
        }

        GuiRenderUtils.drawRecipeArrow(context, textRenderer, arrowX, arrowY);

        final JsonObject result = recipe.getAsJsonObject("result");
        if (!result.has("id")) {
            return;
        }

        final class_1799 resultItemStack = parser.getItemStackFromId(result.get("id").getAsString());
        if (resultItemStack.method_7960()) {
            return;
        }

        final int resultX = arrowX + GuiConstants.RESULT_OFFSET_X;
        GuiRenderUtils.drawItemWithSlot(context, resultItemStack, resultX, arrowY);
    }

    /**
     * preferredItem goes to the parser unchanged. When the stack it gives back satisfies
     * method_7960, nothing is drawn, not even the slot.
     */
    public static void renderIngredientItem(final class_332 context, final JsonElement ingredient, final int x, final int y, final ItemIngredientParser parser, final class_1799 preferredItem) {
        final class_1799 itemStack = parser.getItemStackFromIngredient(ingredient, preferredItem);
        if (itemStack.method_7960()) {
            return;
        }

        GuiRenderUtils.drawItemWithSlot(context, itemStack, x, y);
    }

    /**
     * Puts the alternatives block below the grid rows plus ALTERNATIVES_SPACING. With gridStartY
     * 40, three rows and a row pitch of 18, it returns 94 + ALTERNATIVES_SPACING.
     */
    public static int calculateAlternativesStartY(final int gridStartY, final int gridRows) {
        return gridStartY + gridRows * (GuiConstants.ITEM_SIZE + GuiConstants.ITEM_SPACING) + GuiConstants.ALTERNATIVES_SPACING;
    }

    /**
     * The message is offset by GRID_START_OFFSET_Y, so it appears where a grid would begin.
     */
    public static void renderUnknownRecipeFormat(final class_332 context, final class_327 textRenderer, final int x, final int y) {
        final class_5250 unknownText = class_2561.method_43470("Unknown recipe format");
        context.method_51439(textRenderer, unknownText, x, y + GuiConstants.GRID_START_OFFSET_Y, GuiConstants.COLOR_ERROR_TEXT, false);
    }

    /**
     * labelWidth is the pixel offset from textX to the item slot, and both the render and hit-test
     * methods read it.
     */
    @Environment(EnvType.CLIENT)
    public static record AlternativeIngredient(String label, int labelWidth, CyclingItemDisplay cyclingDisplay) {
    }

    /**
     * Same as the overload below, with a null preferredItem.
     */
    public static class_1799 handleShapedRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover) {
        return handleShapedRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY, parser, context, isHover, null);
    }

    /**
     * Scans at most 3 rows of the pattern and 3 characters per row, skipping spaces and characters
     * missing from key. It returns the stack for the first cell under the cursor, else the result
     * stack when the cursor is over the result, else null. A hover box is drawn only when isHover
     * is true and context is non-null, so a click check can pass a null context.
     */
    public static class_1799 handleShapedRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover, final class_1799 preferredItem) {
        final JsonArray pattern = recipe.getAsJsonArray("pattern");
        final JsonObject key = recipe.getAsJsonObject("key");

        final int gridStartY = textY + GuiConstants.GRID_START_OFFSET_Y;

        // Pattern rows past the third, and characters past the third in a row, are ignored.
        for (int row = 0; row < Math.min(pattern.size(), 3); row++) {
            final String rowPattern = pattern.get(row).getAsString();
            for (int col = 0; col < Math.min(rowPattern.length(), 3); col++) {
                final String patternChar = String.valueOf(rowPattern.charAt(col));
                if (!patternChar.equals(" ") && key.has(patternChar)) {
                    final int itemX = GuiRenderUtils.getGridItemX(textX, col);
                    final int itemY = GuiRenderUtils.getGridItemY(gridStartY, row);

                    if (isClickWithinItem(mouseX, mouseY, itemX, itemY)) {
                        if (isHover && context != null) {
                            GuiRenderUtils.drawItemHover(context, itemX, itemY, GuiConstants.ITEM_SIZE);
                        }
                        final JsonElement ingredient = key.get(patternChar);
                        return parser.getItemStackFromIngredient(ingredient, preferredItem);
                    }
                }
            }
        }

        if (recipe.has("result")) {
            // The arrow sits 58 pixels right of textX and 16 below the grid top. With textX 10 and
            // gridStartY 40, arrowX is 68 and the result slot is at (68 + RESULT_OFFSET_X, 56).
            final int arrowX = textX + 54 + 4;
            final int arrowY = gridStartY + 16;
            final int resultX = arrowX + GuiConstants.RESULT_OFFSET_X;
            final int resultY = arrowY;

            // A hit on the result slot of a result without an id falls through to null.
            if (isClickWithinItem(mouseX, mouseY, resultX, resultY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, resultX, resultY, GuiConstants.ITEM_SIZE);
                }
                final JsonObject result = recipe.getAsJsonObject("result");
                if (result.has("id")) {
                    return parser.getItemStackFromId(result.get("id").getAsString());
                }
            }
        }

        return null;
    }

    /**
     * Same as the overload below, with a null preferredItem.
     */
    public static class_1799 handleShapelessRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover) {
        return handleShapelessRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY, parser, context, isHover, null);
    }

    /**
     * Lays up to nine ingredients out row by row in a 3-wide grid. Index i sits at row i / 3 and
     * column i % 3, so index 5 is at row 1, column 2. Ingredients past the ninth can never be hit.
     * The result check matches the shaped layout.
     */
    public static class_1799 handleShapelessRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover, final class_1799 preferredItem) {
        final JsonArray ingredients = recipe.getAsJsonArray("ingredients");

        final int gridStartY = textY + GuiConstants.GRID_START_OFFSET_Y;
        final int maxIngredients = Math.min(ingredients.size(), 9);

        for (int i = 0; i < maxIngredients; i++) {
            final int row = i / 3;
            final int col = i % 3;

            final int itemX = GuiRenderUtils.getGridItemX(textX, col);
            final int itemY = GuiRenderUtils.getGridItemY(gridStartY, row);

            if (isClickWithinItem(mouseX, mouseY, itemX, itemY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, itemX, itemY, GuiConstants.ITEM_SIZE);
                }
                final JsonElement ingredient = ingredients.get(i);
                return parser.getItemStackFromIngredient(ingredient, preferredItem);
            }
        }

        if (recipe.has("result")) {
            final int arrowX = textX + 54 + 4;
            final int arrowY = gridStartY + 16;
            final int resultX = arrowX + GuiConstants.RESULT_OFFSET_X;
            final int resultY = arrowY;

            if (isClickWithinItem(mouseX, mouseY, resultX, resultY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, resultX, resultY, GuiConstants.ITEM_SIZE);
                }
                final JsonObject result = recipe.getAsJsonObject("result");
                if (result.has("id")) {
                    return parser.getItemStackFromId(result.get("id").getAsString());
                }
            }
        }

        return null;
    }

    /**
     * Same as the overload below, with a null preferredItem.
     */
    public static class_1799 handleSmithingRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover) {
        return handleSmithingRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY, parser, context, isHover, null);
    }

    /**
     * Tests slots from left to right in the order base, addition, template, all on one row. Each
     * key that is present takes the next 18-pixel step, and a missing key takes no space. With
     * only base and template, base is at textX, template at textX + 18 and the arrow at textX +
     * 40.
     */
    public static class_1799 handleSmithingRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover, final class_1799 preferredItem) {

        final int ingredientStartY = textY + GuiConstants.GRID_START_OFFSET_Y;
        int currentX = textX;

        if (recipe.has("base")) {
            if (isClickWithinItem(mouseX, mouseY, currentX, ingredientStartY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, currentX, ingredientStartY, GuiConstants.ITEM_SIZE);
                }
                return parser.getItemStackFromIngredient(recipe.get("base"), preferredItem);
            }
            currentX += 18;
        }

        if (recipe.has("addition")) {
            if (isClickWithinItem(mouseX, mouseY, currentX, ingredientStartY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, currentX, ingredientStartY, GuiConstants.ITEM_SIZE);
                }
                return parser.getItemStackFromIngredient(recipe.get("addition"), preferredItem);
            }
            currentX += 18;
        }

        if (recipe.has("template")) {
            if (isClickWithinItem(mouseX, mouseY, currentX, ingredientStartY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, currentX, ingredientStartY, GuiConstants.ITEM_SIZE);
                }
                return parser.getItemStackFromIngredient(recipe.get("template"), preferredItem);
            }
            currentX += 18;
        }

        // The result sits 4 pixels past the last ingredient step, then RESULT_OFFSET_X further on,
        // on the same row as the ingredients.
        if (recipe.has("result")) {
            final int arrowX = currentX + 4;
            final int resultX = arrowX + GuiConstants.RESULT_OFFSET_X;
            final int resultY = ingredientStartY;

            if (isClickWithinItem(mouseX, mouseY, resultX, resultY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, resultX, resultY, GuiConstants.ITEM_SIZE);
                }
                final JsonObject result = recipe.getAsJsonObject("result");
                if (result.has("id")) {
                    return parser.getItemStackFromId(result.get("id").getAsString());
                }
            }
        }

        return null;
    }

    /**
     * Same as the overload below, with a null preferredItem.
     */
    public static class_1799 handleOtherRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover) {
        return handleOtherRecipeIngredientInteraction(mouseX, mouseY, recipe, textX, textY, parser, context, isHover, null);
    }

    /**
     * Tests a single ingredient slot at textX, then a result slot. The arrow starts one item pitch
     * plus 4 pixels to the right of the ingredient.
     */
    public static class_1799 handleOtherRecipeIngredientInteraction(final double mouseX, final double mouseY, final JsonObject recipe, final int textX, final int textY, final ItemIngredientParser parser, final class_332 context, final boolean isHover, final class_1799 preferredItem) {

        final int ingredientStartY = textY + GuiConstants.GRID_START_OFFSET_Y;

        if (isClickWithinItem(mouseX, mouseY, textX, ingredientStartY)) {
            if (isHover && context != null) {
                GuiRenderUtils.drawItemHover(context, textX, ingredientStartY, GuiConstants.ITEM_SIZE);
            }
            final JsonElement ingredient = recipe.get("ingredient");
            return parser.getItemStackFromIngredient(ingredient, preferredItem);
        }

        if (recipe.has("result")) {
            int currentX = textX + GuiConstants.ITEM_SIZE + GuiConstants.ITEM_SPACING;
            final int arrowX = currentX + 4;
            final int resultX = arrowX + GuiConstants.RESULT_OFFSET_X;
            final int resultY = ingredientStartY;

            if (isClickWithinItem(mouseX, mouseY, resultX, resultY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, resultX, resultY, GuiConstants.ITEM_SIZE);
                }
                final JsonObject result = recipe.getAsJsonObject("result");
                if (result.has("id")) {
                    return parser.getItemStackFromId(result.get("id").getAsString());
                }
            }
        }

        return null;
    }

    /**
     * Follows the row layout of renderAlternativeIngredients. The first row is tested at startY +
     * 10, and each later row steps ITEM_SIZE + ITEM_SPACING + 4 pixels down. With startY 100 and a
     * pitch of 18, rows are tested at 110, 132 and 154. A hit returns the item the display is
     * showing at that moment.
     */
    public static class_1799 handleAlternativeIngredientInteraction(final double mouseX, final double mouseY, final List<AlternativeIngredient> alternatives, final int textX, final int startY, final class_332 context, final boolean isHover) {
        if (alternatives.isEmpty()) {
            return null;
        }

        int currentY = startY + 12 - 2;
        for (final AlternativeIngredient alternative : alternatives) {
            final int itemX = textX + alternative.labelWidth();

            if (isClickWithinItem(mouseX, mouseY, itemX, currentY)) {
                if (isHover && context != null) {
                    GuiRenderUtils.drawItemHover(context, itemX, currentY, GuiConstants.ITEM_SIZE);
                }
                return alternative.cyclingDisplay().getCurrentItem();
            }

            currentY += GuiConstants.ITEM_SIZE + GuiConstants.ITEM_SPACING;
            currentY += 4;
        }

        return null;
    }

    /**
     * The bounds are half-open, so a point exactly at itemX + ITEM_SIZE lies outside and two
     * touching slots never both match. With itemX 10 and ITEM_SIZE 16, x must be in [10, 26).
     * Fractional mouse coordinates are compared directly.
     */
    private static boolean isClickWithinItem(final double mouseX, final double mouseY, final int itemX, final int itemY) {
        return mouseX >= itemX && mouseX < itemX + GuiConstants.ITEM_SIZE && mouseY >= itemY && mouseY < itemY + GuiConstants.ITEM_SIZE;
    }

    /**
     * Private so the class can't be instantiated.
     */
    private RecipeRenderUtils() {
    }
}
