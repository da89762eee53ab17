package me.testaccount666.basicallyenoughitems.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Central location for all GUI-related constants.
 * Contains layout dimensions, padding, spacing, and color values used throughout the item browser interface.
 */
@Environment(EnvType.CLIENT)
public final class GuiConstants {

  // Layout and sizing
  public static final int ITEM_SIZE = 16;
  /**
   * The grid pitch is ITEM_SIZE + ITEM_SPACING = 18 pixels. The 1-pixel slot frames of
   * neighbouring cells meet exactly in the 2-pixel gap.
   */
  public static final int ITEM_SPACING = 2;
  public static final int MARGIN = 10;
  /**
   * Colors are ARGB ints; the top byte is alpha, so 0x88 and 0x80 values draw translucent.
   */
  public static final int COLOR_WHITE_TEXT = 0xFFFFFFFF;
  public static final int COLOR_PANEL_BACKGROUND = 0x88000000;
  public static final int COLOR_INGREDIENTS_TEXT = 0xFFAAFFAA;
  public static final int COLOR_ERROR_TEXT = 0xFFFFAAAA;
  public static final int COLOR_ITEM_SLOT_BORDER = 0xFF8B8B8B;
  public static final int COLOR_ITEM_SLOT_BACKGROUND = 0xFF373737;
  public static final int COLOR_EMPTY_SLOT_BORDER = 0xFF5A5A5A;
  public static final int COLOR_EMPTY_SLOT_BACKGROUND = 0xFF1A1A1A;
  public static final int COLOR_ITEM_HOVER = 0x80FFFFFF;
  public static final int COLOR_SCROLLBAR_BACKGROUND = 0xFF555555;
  public static final int COLOR_SCROLLBAR_THUMB = 0xFFAAAAAA;
  /**
   * Pixel offsets added to the y or x at which a recipe's label, grid, arrow and result are drawn.
   */
  public static final int INGREDIENTS_TEXT_OFFSET_Y = 24;
  public static final int GRID_START_OFFSET_Y = 36;
  public static final int ALTERNATIVES_SPACING = 10;
  public static final int ARROW_OFFSET_X = 4;
  public static final int ARROW_OFFSET_Y = 4;
  public static final int RESULT_OFFSET_X = 16;

  private GuiConstants() {
  }
}
