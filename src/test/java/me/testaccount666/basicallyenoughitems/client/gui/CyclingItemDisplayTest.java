/*
 * Checks the cycling display's timing by sleeping, then reading the index after a getCurrentItem
 * call.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CyclingItemDisplayTest {

    @Test
    void advancesOneItemPerSecondAtMostOneStepPerCallAndWraps() throws InterruptedException {
        ItemIngredientParser parser = ItemIngredientParser.getInstance();
        var display = new CyclingItemDisplay(List.of(parser.getItemStackFromId("coal"), parser.getItemStackFromId("charcoal")));
        // Times add up from creation: 600 ms keeps index 0, 1100 ms moves to 1; after a further
        // 2100 ms only one step is taken, wrapping back to 0 of the two stacks.
        assertEquals(0, indexAfter(display, 0));
        assertEquals(0, indexAfter(display, 600));
        assertEquals(1, indexAfter(display, 500));
        assertEquals(1, indexAfter(display, 0));
        assertEquals(0, indexAfter(display, 2100));
        assertEquals(0, indexAfter(display, 0));
    }

    private static int indexAfter(CyclingItemDisplay display, long millis) throws InterruptedException {
        Thread.sleep(millis);
        display.getCurrentItem();
        return display.getCurrentIndex();
    }
}
