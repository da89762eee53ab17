/*
 * Tests the item grid on its own, drawing at 427x240 GUI pixels with no mouse over it. Each check
 * draws grid and scrollbar into a Drawn and compares click, wheel and drag handling with where
 * items and thumb were drawn. The callback gathers clicked stacks, and the grid's scroll position
 * carries from one call to the next within a test.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.testaccount666.basicallyenoughitems.GameHarness.Drawn;
import me.testaccount666.basicallyenoughitems.GameHarness.Item;
import me.testaccount666.basicallyenoughitems.client.registry.ItemRegistry;

import net.minecraft.class_1799;
import net.minecraft.class_327;

import org.junit.jupiter.api.Test;

class ItemGridRendererTest {
    private final LayoutCalculator layout = new LayoutCalculator(427, 240);
    private final List<class_1799> items = ItemRegistry.getInstance().getAllItems();
    private final ItemGridRenderer grid = new ItemGridRenderer();
    private final List<class_1799> clicked = new ArrayList<>();

    /**
     * Mouse (-1, -1) keeps the pointer off every cell.
     */
    private Drawn draw() {
        Drawn drawn = new Drawn();
        grid.renderItemGrid(drawn, -1, -1, items, layout, new class_327());
        grid.renderItemScrollBar(drawn, items, layout);
        return drawn;
    }

    /**
     * The thumb is the first fill in the thumb colour; its array is x1, y1, x2, y2, colour.
     */
    private int[] thumb() {
        return draw().fills.stream().filter(fill -> fill[4] == GuiConstants.COLOR_SCROLLBAR_THUMB).findFirst().orElseThrow();
    }

    @Test
    void aClickHitsTheItemDrawnThereAlsoAfterScrollingAndGapsHitNothing() {
        grid.setOnItemClickedCallback((stack, button) -> clicked.add(stack));
        for (int scroll = 0; scroll < 3; scroll++) {
            for (Item item : draw().items) {
                clicked.clear();
                // +7 lands inside each 16-pixel item; scroll % 2 alternates buttons 0 and 1, both
                // counting as clicks.
                assertTrue(grid.handleMouseClicked(item.x() + 7, item.y() + 7, scroll % 2, items, layout));
                assertSame(item.stack(), clicked.getFirst());
            }
            // -1 scrolls down one row before the next pass.
            assertTrue(grid.handleMouseScrolled(100, 100, -1, items, layout));
        }
        clicked.clear();
        // (32, 50) falls between cells and button 2 is ignored, so neither reaches the callback.
        assertFalse(grid.handleMouseClicked(32, 50, 0, items, layout));
        assertFalse(grid.handleMouseClicked(50, 50, 2, items, layout));
        assertTrue(clicked.isEmpty());
    }

    @Test
    void theWheelStopsAtBothEndsAndOnlyActsOverTheLeftPanel() {
        // Scrolling up at the top is still consumed but leaves the first item first.
        assertTrue(grid.handleMouseScrolled(100, 100, 1, items, layout));
        assertSame(items.getFirst(), draw().items.getFirst().stack());
        // Ten steps exceed the maximum, so the grid stops at getMaxScrollOffset rows of 9.
        for (int i = 0; i < 10; i++) grid.handleMouseScrolled(100, 100, -1, items, layout);
        assertSame(items.get(layout.getMaxScrollOffset(items.size()) * 9), draw().items.getFirst().stack());
        // x = 300 is over the recipe side, and an empty list has nothing to scroll.
        assertFalse(grid.handleMouseScrolled(300, 100, 1, items, layout));
        assertFalse(grid.handleMouseScrolled(100, 100, 1, List.of(), layout));
    }

    @Test
    void theThumbIsGrabbedWhereItIsDrawnAndTheTrackJumps() {
        grid.handleMouseScrolled(100, 100, -1, items, layout);
        int[] thumb = thumb();
        // Grabs the thumb one pixel above its bottom edge, after scrolling so it is not at the
        // top.
        assertTrue(grid.handleMouseClicked(thumb[0] + 2, thumb[3] - 1, 0, items, layout));
        // Dragging 200 pixels past the end clamps the thumb's bottom to the panel's bottom.
        assertTrue(grid.handleMouseDragged(thumb[0] + 2, thumb[3] + 199, 0, 0, 200, items, layout));
        assertTrue(grid.handleMouseReleased(thumb[0] + 2, thumb[3] + 199, 0));
        assertEquals(layout.getPanelY() + layout.getPanelHeight(), thumb()[3]);
        // Once released, a drag no longer moves the thumb.
        assertFalse(grid.handleMouseDragged(thumb[0] + 2, 50, 0, 0, -200, items, layout));

        // Clicking the track at its top jumps back to the first row.
        assertTrue(grid.handleMouseClicked(thumb[0] + 2, layout.getPanelY() + 1, 0, items, layout));
        assertSame(items.getFirst(), draw().items.getFirst().stack());
        assertEquals(layout.getPanelY(), thumb()[1]);
    }
}
