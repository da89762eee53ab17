package me.testaccount666.basicallyenoughitems.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Handles all layout calculations and sizing for the item browser GUI.
 * Centralizes dimension constants and positioning logic to ensure consistency.
 */
@Environment(EnvType.CLIENT)
public class LayoutCalculator {

	// Layout dimension constants
	private static final int SEARCH_BAR_HEIGHT = 20;
	/**
	 * Reserved at the right edge of the left panel. Both the grid width and the renderer's slot
	 * cut-off subtract it.
	 */
	private static final int SCROLL_BAR_WIDTH = 12;
	private static final int PANEL_DIVIDER = 4; // Space between left and right panels

	// Panel dimensions (calculated from screen size)
	private final int leftPanelWidth;
	private final int rightPanelWidth;
	private final int leftPanelX;
	private final int rightPanelX;
	private final int panelY;
	private final int panelHeight;

	// Item grid layout (calculated from available space)
	private final int maxRows;
	private final int maxRecipeRows;

	// Search field layout
	private final int searchFieldWidth;
	private final int searchFieldX;

	/**
	 * Creates a new layout calculator for the given screen dimensions.
	 *
	 * @param screenWidth  The total screen width
	 * @param screenHeight The total screen height
	 */
	public LayoutCalculator(int screenWidth, int screenHeight) {
		// Calculate search field layout
		searchFieldWidth = Math.min(200, screenWidth - 20);
		// Centred horizontally. A 320 wide screen gives a width of 200 at x 60.
		searchFieldX = (screenWidth - searchFieldWidth) / 2;

		// Calculate two-panel layout taking full width with margins
		int totalAvailableWidth = screenWidth - 20; // 10px margin on each side
		// A 320 wide screen gives 300 available, so left (300 - 4) / 2 = 148 and right 148. An odd
		// remainder goes to the right panel.
		leftPanelWidth = (totalAvailableWidth - PANEL_DIVIDER) / 2; // Split evenly
		rightPanelWidth = totalAvailableWidth - leftPanelWidth - PANEL_DIVIDER;
		leftPanelX = getMargin();
		rightPanelX = leftPanelX + leftPanelWidth + PANEL_DIVIDER;

		// Panel vertical dimensions
		panelY = 40; // Start right after search bar
		// Bottom edge at screenHeight - 10 because panelY is 40. A height of 240 gives 190.
		panelHeight = screenHeight - 30 - SEARCH_BAR_HEIGHT;

		// Whole 18 px rows only. A height of 190 gives 10 rows.
		maxRows = panelHeight / (getItemSize() + getItemSpacing());

		// Recipe grid rows use the same panel height
		maxRecipeRows = panelHeight / (getItemSize() + getItemSpacing());
	}

	/**
	 * Constants for item slot sizing
	 */
	public static int getItemSize() {
		return GuiConstants.ITEM_SIZE;
	}

	public static int getItemSpacing() {
		return GuiConstants.ITEM_SPACING;
	}

	public static int getSearchBarHeight() {
		return SEARCH_BAR_HEIGHT;
	}

	public static int getMargin() {
		return GuiConstants.MARGIN;
	}

	public static int getScrollBarWidth() {
		return SCROLL_BAR_WIDTH;
	}

	public static int getPanelDivider() {
		return PANEL_DIVIDER;
	}

	/**
	 * Calculates the actual number of items that can fit in one row of the left panel.
	 */
	public int getActualItemsPerRow() {
		int itemGridWidth = leftPanelWidth - SCROLL_BAR_WIDTH - 10;
		// A left panel of 148 gives 126 / 18 = 7. Never less than 1, even when the width goes to
		// zero or below.
		return Math.max(1, itemGridWidth / (getItemSize() + getItemSpacing()));
	}

	/**
	 * Calculates the total number of rows needed for the given number of items.
	 */
	public int getTotalRows(int itemCount) {
		int actualItemsPerRow = getActualItemsPerRow();
		// 15 items at 7 per row need 3 rows. Zero items need 0 rows.
		return (itemCount + actualItemsPerRow - 1) / actualItemsPerRow; // Ceiling division
	}

	/**
	 * Calculates the maximum scroll offset for the item grid.
	 */
	public int getMaxScrollOffset(int itemCount) {
		int totalRows = getTotalRows(itemCount);
		return Math.max(0, totalRows - maxRows);
	}

	/**
	 * Gets the starting X position for the item grid in the left panel.
	 */
	public int getItemGridStartX() {
		// The 5 px inset on each side accounts for the 10 subtracted from the grid width.
		return leftPanelX + 5;
	}

	/**
	 * Gets the starting Y position for the item grid.
	 */
	public int getItemGridStartY() {
		return panelY + 5;
	}

	/**
	 * Gets the width available for the item grid (excluding scrollbar).
	 */
	public int getItemGridWidth() {
		return leftPanelWidth - SCROLL_BAR_WIDTH - 10;
	}

	/**
	 * Gets scrollbar position and dimensions for the left panel.
	 */
	public ScrollBarInfo getScrollBarInfo() {
		// A new record on every call. Its height equals the whole panel height.
		return new ScrollBarInfo(
			leftPanelX + leftPanelWidth - SCROLL_BAR_WIDTH,
			panelY,
			SCROLL_BAR_WIDTH,
			panelHeight
		);
	}

	// Getters for panel dimensions and positions
	public int getLeftPanelWidth() {
		return leftPanelWidth;
	}

	public int getRightPanelWidth() {
		return rightPanelWidth;
	}

	public int getLeftPanelX() {
		return leftPanelX;
	}

	public int getRightPanelX() {
		return rightPanelX;
	}

	public int getPanelY() {
		return panelY;
	}

	public int getPanelHeight() {
		return panelHeight;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public int getMaxRecipeRows() {
		return maxRecipeRows;
	}

	public int getSearchFieldWidth() {
		return searchFieldWidth;
	}

	public int getSearchFieldX() {
		return searchFieldX;
	}

	/**
	 * Holds scrollbar dimension and position information.
	 */
	@Environment(EnvType.CLIENT)
	public record ScrollBarInfo(int x, int y, int width, int height) {

	}
}
