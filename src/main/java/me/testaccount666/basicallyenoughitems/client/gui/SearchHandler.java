/*
 * Keeps the item list shown for the current search text and rebuilds it from
 * ItemRegistry.searchItems whenever the text changes. The constructor fills the list for the empty
 * query before any text field exists. initializeSearchField creates the field and registers
 * onSearchChanged on it; until then the input handlers return false. After each change the
 * optional callback is told the new query, once the list has been updated.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import java.util.List;
import java.util.function.Consumer;

import me.testaccount666.basicallyenoughitems.client.registry.ItemRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

@Environment(EnvType.CLIENT)
public class SearchHandler {
    /**
     * Null until initializeSearchField runs, and each input method checks for that.
     */
    private class_342 searchField;
    /**
     * Each update replaces the list with a new searchItems result rather than changing the old
     * one.
     */
    private List<class_1799> displayedItems;
    private String lastSearchQuery = "";
    private Consumer<String> onSearchChangedCallback;

    public SearchHandler() {
        updateDisplayedItems();
    }

    /**
     * The field sits at y = margin beside the layout's search field x; calling this again replaces
     * the field.
     */
    public void initializeSearchField(class_327 textRenderer, LayoutCalculator layout) {
        searchField = new class_342(
            textRenderer,
            layout.getSearchFieldX(),
            LayoutCalculator.getMargin(),
            layout.getSearchFieldWidth(),
            LayoutCalculator.getSearchBarHeight(),
            class_2561.method_43471("gui.basicallyenoughitems.item_browser.search_placeholder")
        );

        searchField.method_1880(50);
        searchField.method_47404(class_2561.method_43471("gui.basicallyenoughitems.item_browser.search_placeholder"));
        searchField.method_1863(this::onSearchChanged);
        searchField.method_25365(true);
    }

    public void setOnSearchChangedCallback(Consumer<String> callback) {
        this.onSearchChangedCallback = callback;
    }

    /**
     * A repeated query is ignored, with no new search and no callback. The callback runs after the
     * list is rebuilt, so getDisplayedItems already shows the new results.
     */
    private void onSearchChanged(String query) {
        if (query.equals(lastSearchQuery))
            return;

        lastSearchQuery = query;
        updateDisplayedItems();

        if (onSearchChangedCallback != null)
            onSearchChangedCallback.accept(query);
    }

    private void updateDisplayedItems() {
        displayedItems = ItemRegistry.getInstance().searchItems(lastSearchQuery);
    }

    public class_342 getSearchField() {
        return searchField;
    }

    public List<class_1799> getDisplayedItems() {
        return displayedItems;
    }

    public String getCurrentQuery() {
        return lastSearchQuery;
    }

    public boolean handleKeyPressed(int keyCode, int scanCode, int modifiers) {
        return searchField != null && searchField.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean handleCharTyped(char chr, int modifiers) {
        return searchField != null && searchField.method_25400(chr, modifiers);
    }

    public boolean handleMouseClicked(double mouseX, double mouseY, int button) {
        return searchField != null && searchField.method_25402(mouseX, mouseY, button);
    }

    /**
     * Runs the search again for the current query without calling the callback.
     */
    public void refreshItems() {
        updateDisplayedItems();
    }

    /**
     * The query and list are reset even if no field exists yet; this method does not call the
     * callback itself.
     */
    public void clearSearch() {
        if (searchField != null)
            searchField.method_1852("");
        lastSearchQuery = "";
        updateDisplayedItems();
    }
}
