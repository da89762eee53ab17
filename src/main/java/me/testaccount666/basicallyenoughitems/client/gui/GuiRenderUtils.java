package me.testaccount666.basicallyenoughitems.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Utility class for GUI rendering operations.
 * Provides helper methods for drawing common GUI elements like item slots, text, panels, and arrows.
 */
@Environment(EnvType.CLIENT)
public final class GuiRenderUtils {

  private GuiRenderUtils() {
  }

  /**
   * Draws an item slot background with border.
   *
   * @param context the draw context
   * @param x       the x coordinate
   * @param y       the y coordinate
   * @param size    the size of the slot (assumes square)
   */
  public static void drawItemSlotBackground(class_332 context, int x, int y, int size) {
    // The frame rectangle extends 1 pixel past the slot on every side, and the background is then
    // drawn inside it. For size 16 at (10,10), the frame spans 9..27 and the background 10..26.
    // Swapping the two calls would hide the background.
    context.method_25294(x - 1, y - 1, x + size + 1, y + size + 1, GuiConstants.COLOR_ITEM_SLOT_BORDER);
    context.method_25294(x, y, x + size, y + size, GuiConstants.COLOR_ITEM_SLOT_BACKGROUND);
  }

  /**
   * Draws an empty slot background.
   *
   * @param context the draw context
   * @param x       the x coordinate
   * @param y       the y coordinate
   * @param size    the size of the slot (assumes square)
   */
  public static void drawEmptySlotBackground(class_332 context, int x, int y, int size) {
    // Same 1-pixel frame as drawItemSlotBackground, in the empty-slot colors.
    context.method_25294(x - 1, y - 1, x + size + 1, y + size + 1, GuiConstants.COLOR_EMPTY_SLOT_BORDER);
    context.method_25294(x, y, x + size, y + size, GuiConstants.COLOR_EMPTY_SLOT_BACKGROUND);
  }

  /**
   * Draws an item with a slot background.
   *
   * @param context   the draw context
   * @param itemStack the item stack to draw
   * @param x         the x coordinate
   * @param y         the y coordinate
   */
  public static void drawItemWithSlot(class_332 context, class_1799 itemStack, int x, int y) {
    // The slot goes first so the item is drawn over it. The frame reaches 1 pixel outside x and y.
    drawItemSlotBackground(context, x, y, GuiConstants.ITEM_SIZE);
    context.method_51427(itemStack, x, y);
  }

  /**
   * Draws text horizontally centered on a given point.
   *
   * @param context     the draw context
   * @param textRenderer the text renderer
   * @param text        the text to draw
   * @param centerX     the x coordinate of the center point
   * @param y           the y coordinate
   * @param color       the text color
   */
  public static void drawCenteredText(class_332 context, class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
    int textWidth = textRenderer.method_27525(text);
    // Integer division rounds toward zero: width 45 at centerX 100 gives x = 78, so odd widths sit
    // half a pixel left.
    int x = centerX - textWidth / 2;
    context.method_51439(textRenderer, text, x, y, color, false);
  }

  /**
   * Draws centered text within a panel area.
   *
   * @param context     the draw context
   * @param textRenderer the text renderer
   * @param text        the text to draw
   * @param panelX      the panel's x coordinate
   * @param panelWidth  the panel's width
   * @param y           the y coordinate
   * @param color       the text color
   */
  public static void drawCenteredTextInPanel(class_332 context, class_327 textRenderer, class_2561 text, int panelX, int panelWidth, int y, int color) {
    // For example, panelX 200 and panelWidth 101 give centerX 250.
    int centerX = panelX + panelWidth / 2;
    drawCenteredText(context, textRenderer, text, centerX, y, color);
  }

  /**
   * Draws the "Ingredients:" label.
   *
   * @param context     the draw context
   * @param textRenderer the text renderer
   * @param x           the x coordinate
   * @param y           the starting y coordinate
   */
  public static void drawIngredientsLabel(class_332 context, class_327 textRenderer, int x, int y) {
    class_2561 ingredientsText = class_2561.method_43470("Ingredients:");
    // The label sits INGREDIENTS_TEXT_OFFSET_Y = 24 pixels below the y passed in.
    context.method_51439(textRenderer, ingredientsText, x, y + GuiConstants.INGREDIENTS_TEXT_OFFSET_Y, GuiConstants.COLOR_INGREDIENTS_TEXT, false);
  }

  /**
   * Draws the recipe arrow between ingredients and result.
   *
   * @param context     the draw context
   * @param textRenderer the text renderer
   * @param x           the x coordinate
   * @param y           the y coordinate
   */
  public static void drawRecipeArrow(class_332 context, class_327 textRenderer, int x, int y) {
    // Arrow between ingredients and result
    context.method_51439(textRenderer, class_2561.method_43470("→"), x + GuiConstants.ARROW_OFFSET_X, y + GuiConstants.ARROW_OFFSET_Y, GuiConstants.COLOR_WHITE_TEXT, false);
  }

  /**
   * Gets the x coordinate for a grid item at the given column.
   *
   * @param startX the grid's starting x coordinate
   * @param col    the column index
   * @return the x coordinate for the item
   */
  public static int getGridItemX(int startX, int col) {
    // Column 3 lands at startX + 54 (3 × 18). The column is not bounded here, so callers limit it
    // to the grid width.
    return startX + col * (GuiConstants.ITEM_SIZE + GuiConstants.ITEM_SPACING);
  }

  /**
   * Gets the y coordinate for a grid item at the given row.
   *
   * @param startY the grid's starting y coordinate
   * @param row    the row index
   * @return the y coordinate for the item
   */
  public static int getGridItemY(int startY, int row) {
    // Row 2 lands at startY + 36 (2 × 18).
    return startY + row * (GuiConstants.ITEM_SIZE + GuiConstants.ITEM_SPACING);
  }

  /**
   * Draws a panel background.
   *
   * @param context the draw context
   * @param x       the x coordinate
   * @param y       the y coordinate
   * @param width   the panel width
   * @param height  the panel height
   */
  public static void drawPanelBackground(class_332 context, int x, int y, int width, int height) {
    context.method_25294(x, y, x + width, y + height, GuiConstants.COLOR_PANEL_BACKGROUND);
  }

  /**
   * Draws an item hover highlight.
   *
   * @param context the draw context
   * @param x       the x coordinate
   * @param y       the y coordinate
   * @param size    the size of the highlight
   */
  public static void drawItemHover(class_332 context, int x, int y, int size) {
    // Covers only the item square, not its 1-pixel frame. The 0x80 alpha keeps the item visible
    // beneath.
    context.method_25294(x, y, x + size, y + size, GuiConstants.COLOR_ITEM_HOVER);
  }
}
