package me.testaccount666.basicallyenoughitems.client.gui;

import java.util.List;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5250;

/**
 * Handles rendering and interaction for the item grid in the item browser.
 */
@Environment(EnvType.CLIENT)
public class ItemGridRenderer {

	// Scrolling state
	private int itemScrollOffset = 0;
	/**
	 * Set only when a left press lands on the thumb, and cleared only by a left release, so a drag
	 * stays active while the pointer leaves the track.
	 */
	private boolean isDraggingScrollbar = false;
	private int dragStartY = 0;
	private int dragStartScrollOffset = 0;

	// Item click callback
	private BiConsumer<class_1799, Integer> onItemClickedCallback;

	/**
	 * Reset the scroll position.
	 */
	public void resetScrollOffset() {
		// The next render clamps the offset again, so zero is always in range, even for an empty
		// list.
		itemScrollOffset = 0;
	}

	/**
	 * Renders the grid of items in the left panel.
	 */
	public void renderItemGrid(class_332 context, int mouseX, int mouseY, List<class_1799> displayedItems,
	                           LayoutCalculator layout, class_327 textRenderer) {

		if (displayedItems == null || displayedItems.isEmpty()) {
			// Show "No items found" text
			class_5250 noItemsText = class_2561.method_43471("gui.basicallyenoughitems.item_browser.no_items");
			GuiRenderUtils.drawCenteredTextInPanel(context, textRenderer, noItemsText,
				layout.getLeftPanelX(), layout.getLeftPanelWidth(),
				layout.getPanelY() + layout.getPanelHeight() / 2, GuiConstants.COLOR_WHITE_TEXT);
			return;
		}

		int startY = layout.getItemGridStartY();
		int startX = layout.getItemGridStartX();
		int actualItemsPerRow = layout.getActualItemsPerRow();
		int totalRows = layout.getTotalRows(displayedItems.size());
		// Zero when every row fits. The clamp below uses it, so an offset left over from a longer
		// list is pulled back before any row is drawn.
		int maxScroll = layout.getMaxScrollOffset(displayedItems.size());

		// Clamp scroll offset to valid range
		itemScrollOffset = class_3532.method_15340(itemScrollOffset, 0, maxScroll);

		class_1799 hoveredItem = null;

		// Render items
		for (int row = 0; row < layout.getMaxRows(); row++) {
			// row is the on-screen row and places y. actualRow is the data row and picks the item.
			// With offset 3, screen row 0 shows data row 3.
			int actualRow = row + itemScrollOffset;
			if (actualRow >= totalRows) {
				break;
			}

			for (int col = 0; col < actualItemsPerRow; col++) {
				// Row-major index. With 7 per row, data row 3 and column 2 give index 23.
				int itemIndex = actualRow * actualItemsPerRow + col;
				if (itemIndex >= displayedItems.size()) {
					break;
				}

				class_1799 item = displayedItems.get(itemIndex);
				int x = startX + col * (LayoutCalculator.getItemSize() + LayoutCalculator.getItemSpacing());
				int y = startY + row * (LayoutCalculator.getItemSize() + LayoutCalculator.getItemSpacing());

				// Ensure item doesn't go outside the left panel
				if (x + LayoutCalculator.getItemSize() > layout.getLeftPanelX() + layout.getLeftPanelWidth() - LayoutCalculator.getScrollBarWidth()) {
					// Columns only move right, so the rest of this row would also overlap the
					// scrollbar strip. Leaving the row is enough.
					break;
				}

				// Draw background for item slot
				GuiRenderUtils.drawItemSlotBackground(context, x, y, LayoutCalculator.getItemSize());

				// Render actual item
				context.method_51427(item, x + 1, y + 1);

				// Check if mouse is hovering over this item
				if (mouseX >= x && mouseX < x + LayoutCalculator.getItemSize() &&
					mouseY >= y && mouseY < y + LayoutCalculator.getItemSize()) {
					// If slots overlapped, the last one matched would win. The tooltip is drawn
					// after the loop so it sits above every slot.
					hoveredItem = item;

					// Draw hover highlight
					GuiRenderUtils.drawItemHover(context, x, y, LayoutCalculator.getItemSize());
				}
			}
		}

		// Render tooltip for hovered item
		if (hoveredItem != null) {
			context.method_51446(textRenderer, hoveredItem, mouseX, mouseY);
		}
	}

	/**
	 * Renders the scrollbar for the item grid.
	 */
	public void renderItemScrollBar(class_332 context, List<class_1799> displayedItems,
	                                LayoutCalculator layout) {
		if (displayedItems == null || displayedItems.isEmpty()) {
			return;
		}

		int totalRows = layout.getTotalRows(displayedItems.size());
		// This guard also keeps maxScroll at least 1, which the division in the thumb position
		// below depends on.
		if (totalRows <= layout.getMaxRows()) {
			return; // No scrolling needed
		}

		LayoutCalculator.ScrollBarInfo scrollBarInfo = layout.getScrollBarInfo();

		// Draw scrollbar background
		context.method_25294(scrollBarInfo.x(), scrollBarInfo.y(),
			scrollBarInfo.x() + scrollBarInfo.width(),
			scrollBarInfo.y() + scrollBarInfo.height(), GuiConstants.COLOR_SCROLLBAR_BACKGROUND);

		// Calculate thumb position and size
		int maxScroll = layout.getMaxScrollOffset(displayedItems.size());

		// Thumb height is the visible share of the track, with a floor of 10. Ten visible rows of
		// 40 on a 190 track give 47. With 1000 rows it would be 1, raised to 10.
		int thumbHeight = Math.max(10, (layout.getMaxRows() * scrollBarInfo.height()) / totalRows);
		// The thumb travels over the track minus its own height. Offset 15 of 30, with a 190 track
		// and a 47 thumb, gives y + 71.
		int thumbY = scrollBarInfo.y() + (itemScrollOffset * (scrollBarInfo.height() - thumbHeight)) / maxScroll;

		// Draw thumb
		context.method_25294(scrollBarInfo.x() + 1, thumbY,
			scrollBarInfo.x() + scrollBarInfo.width() - 1, thumbY + thumbHeight, GuiConstants.COLOR_SCROLLBAR_THUMB);
	}

	/**
	 * Handles mouse scroll events for the item grid.
	 */
	public boolean handleMouseScrolled(double mouseX, double mouseY, double verticalAmount,
	                                   List<class_1799> displayedItems, LayoutCalculator layout) {
		// Check if mouse is in left panel area
		if (mouseX >= layout.getLeftPanelX() && mouseX < layout.getLeftPanelX() + layout.getLeftPanelWidth() &&
			mouseY >= layout.getPanelY() && mouseY < layout.getPanelY() + layout.getPanelHeight()) {

			// Inside the panel with nothing listed, the wheel event is left for other handlers.
			if (displayedItems == null || displayedItems.isEmpty()) {
				return false;
			}

			int maxScroll = layout.getMaxScrollOffset(displayedItems.size());

			// Handle scrolling through the item grid
			if (verticalAmount > 0) {
				// Scrolling up
				itemScrollOffset = Math.max(0, itemScrollOffset - 1);
			} else if (verticalAmount < 0) {
				// Scrolling down
				itemScrollOffset = Math.min(maxScroll, itemScrollOffset + 1);
			}

			// Consumed whenever the pointer is over the panel, even at either end where the offset
			// does not change.
			return true;
		}

		return false;
	}

	/**
	 * Handles mouse clicks for scrollbar interaction and item clicking.
	 */
	public boolean handleMouseClicked(double mouseX, double mouseY, int button,
	                                  List<class_1799> displayedItems, LayoutCalculator layout) {
		// Check if clicking on scrollbar
		if (button == 0 && displayedItems != null && !displayedItems.isEmpty()) { // Left click
			int totalRows = layout.getTotalRows(displayedItems.size());
			// Same guard as the render, so maxScroll is at least 1 for the division below.
			if (totalRows > layout.getMaxRows()) {
				LayoutCalculator.ScrollBarInfo scrollBarInfo = layout.getScrollBarInfo();

				if (mouseX >= scrollBarInfo.x() && mouseX < scrollBarInfo.x() + scrollBarInfo.width() &&
					mouseY >= scrollBarInfo.y() && mouseY < scrollBarInfo.y() + scrollBarInfo.height()) {

					int maxScroll = layout.getMaxScrollOffset(displayedItems.size());
					int thumbHeight = Math.max(10, (layout.getMaxRows() * scrollBarInfo.height()) / totalRows);
					// This must stay identical to the thumb formula in renderItemScrollBar, or the
					// hit test would miss the drawn thumb.
					int thumbY = scrollBarInfo.y() + (itemScrollOffset * (scrollBarInfo.height() - thumbHeight)) / maxScroll;

					if (mouseY >= thumbY && mouseY < thumbY + thumbHeight) {
						// Start dragging
						isDraggingScrollbar = true;
						// The drag is measured from this press point, not summed from per-event
						// deltas, so rounding does not build up.
						dragStartY = (int) mouseY;
						dragStartScrollOffset = itemScrollOffset;

					} else {
						// Click on scrollbar but not thumb - jump to position
						double clickRatio = (mouseY - scrollBarInfo.y()) / scrollBarInfo.height();
						// The offset follows where the click falls on the whole track. A click a
						// quarter of the way down with maxScroll 30 gives round(7.5) = 8.
						itemScrollOffset = (int) Math.round(clickRatio * maxScroll);
						itemScrollOffset = Math.max(0, Math.min(maxScroll, itemScrollOffset));
					}

					// A press on the track is consumed here and never reaches item clicking.
					return true;
				}
			}
		}

		// Handle item clicking
		if (button == 0 || button == 1) {
			// Both left and right presses reach the callback, which receives the button number.
			class_1799 clickedItem = getItemAtPosition((int) mouseX, (int) mouseY, displayedItems, layout);
			// With no callback set, a click on an item is not consumed.
			if (clickedItem != null && onItemClickedCallback != null) {
				onItemClickedCallback.accept(clickedItem, button);
				return true;
			}
		}

		return false;
	}

	/**
	 * Handles mouse drag events for scrollbar dragging.
	 */
	public boolean handleMouseDragged(double mouseX, double mouseY, int button,
	                                  double deltaX, double deltaY,
	                                  List<class_1799> displayedItems, LayoutCalculator layout) {
		// Handle scrollbar dragging
		if (isDraggingScrollbar && button == 0) { // Left click drag
			if (displayedItems == null || displayedItems.isEmpty()) {
				// While a drag is active it keeps consuming events, even when the list has become
				// empty.
				return true;
			}

			int totalRows = layout.getTotalRows(displayedItems.size());
			int maxScroll = layout.getMaxScrollOffset(displayedItems.size());

			if (maxScroll == 0) {
				return true;
			}

			LayoutCalculator.ScrollBarInfo scrollBarInfo = layout.getScrollBarInfo();
			int thumbHeight = Math.max(10, (layout.getMaxRows() * scrollBarInfo.height()) / totalRows);
			int availableScrollSpace = scrollBarInfo.height() - thumbHeight;

			// Calculate how much we moved
			int dragDistanceY = (int) mouseY - dragStartY;
			// Pixels map to rows over the free track length and truncate toward zero. 30 px with
			// maxScroll 30 and 143 px free gives 6 rows.
			int scrollDelta = (dragDistanceY * maxScroll) / availableScrollSpace;

			// Update scroll offset based on drag
			itemScrollOffset = dragStartScrollOffset + scrollDelta;
			itemScrollOffset = Math.max(0, Math.min(maxScroll, itemScrollOffset));

			return true;
		}

		return false;
	}

	/**
	 * Handles mouse release events to stop scrollbar dragging.
	 */
	public boolean handleMouseReleased(double mouseX, double mouseY, int button) {
		if (isDraggingScrollbar && button == 0) {
			// Releasing any other button leaves the drag running.
			isDraggingScrollbar = false;

			return true;
		}

		return false;
	}

	/**
	 * Gets the item at the specified mouse position in the item grid.
	 */
	private class_1799 getItemAtPosition(int mouseX, int mouseY, List<class_1799> displayedItems, LayoutCalculator layout) {
		if (displayedItems == null || displayedItems.isEmpty()) {
			return null;
		}

		int startY = layout.getItemGridStartY();
		int startX = layout.getItemGridStartX();
		int actualItemsPerRow = layout.getActualItemsPerRow();

		// This walk must match renderItemGrid step for step (offset, break rules, spacing) so a
		// click hits the slot that was drawn. It uses the offset as last clamped by render or
		// scroll.
		for (int row = 0; row < layout.getMaxRows(); row++) {
			int actualRow = row + itemScrollOffset;
			int totalRows = layout.getTotalRows(displayedItems.size());

			if (actualRow >= totalRows) {
				break;
			}

			for (int col = 0; col < actualItemsPerRow; col++) {
				int itemIndex = actualRow * actualItemsPerRow + col;
				if (itemIndex >= displayedItems.size()) {
					break;
				}

				int x = startX + col * (LayoutCalculator.getItemSize() + LayoutCalculator.getItemSpacing());
				int y = startY + row * (LayoutCalculator.getItemSize() + LayoutCalculator.getItemSpacing());

				// Ensure item doesn't go outside the left panel
				if (x + LayoutCalculator.getItemSize() > layout.getLeftPanelX() + layout.getLeftPanelWidth() - LayoutCalculator.getScrollBarWidth()) {
					break;
				}

				if (mouseX >= x && mouseX < x + LayoutCalculator.getItemSize() &&
					mouseY >= y && mouseY < y + LayoutCalculator.getItemSize()) {
					return displayedItems.get(itemIndex);
				}
			}
		}

		return null;
	}

	/**
	 * Sets the callback for when an item is clicked.
	 */
	public void setOnItemClickedCallback(BiConsumer<class_1799, Integer> onItemClickedCallback) {
		// Passing null turns off item clicks.
		this.onItemClickedCallback = onItemClickedCallback;
	}
}
