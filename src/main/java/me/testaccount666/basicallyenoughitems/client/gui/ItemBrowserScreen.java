/*
 * Screen that lays out a search field, two panel backgrounds, an item grid with a scroll bar and a
 * recipe panel, all sized from the screen's width and height when init runs. Init builds a new
 * layout, search handler, grid renderer and recipe renderer every time it runs, so the render and
 * input methods rely on it having run first. Mouse and key events are offered to these components
 * in a fixed order; the first one that returns true consumes the event, and otherwise it falls
 * through to the superclass. The item list that is drawn, scrolled and clicked is always the
 * search handler's displayed items. Grid clicks come back through onItemClicked into the recipe
 * renderer.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/**
 * The main screen for browsing all items in the game.
 * Provides search functionality, item grid display, and recipe visualization.
 * Uses modular components for search handling, item rendering, and recipe display.
 */
@Environment(EnvType.CLIENT)
public class ItemBrowserScreen extends class_437 {

  private LayoutCalculator layout;
  private SearchHandler searchHandler;
  private ItemGridRenderer itemGridRenderer;
  private RecipeRenderer recipeRenderer;
  private class_1799 targetItem;
  private boolean showRecipes;
  private boolean showUsages;

  public ItemBrowserScreen() {
    super(class_2561.method_43471("gui.basicallyenoughitems.item_browser.title"));
  }

  /**
   * The boolean picks the mode: true loads the item's recipes and false loads its usage recipes.
   * showUsages is stored as the inverse, so exactly one flag is set. The no-argument constructor
   * leaves targetItem null and both flags false, so init loads nothing into the recipe panel.
   */
  public ItemBrowserScreen(class_1799 targetItem, boolean showRecipes) {
    super(class_2561.method_43471("gui.basicallyenoughitems.item_browser.title"));
    this.targetItem = targetItem;
    this.showRecipes = showRecipes;
    this.showUsages = !showRecipes;
  }

  @Override
  protected void method_25426() {
    super.method_25426();

    // Initialize modular components
    layout = new LayoutCalculator(field_22789, field_22790);
    searchHandler = new SearchHandler();
    itemGridRenderer = new ItemGridRenderer();
    recipeRenderer = new RecipeRenderer();

    // Initialize search functionality
    searchHandler.initializeSearchField(field_22793, layout);
    // Any change to the query resets the grid's scroll offset, so scrolling left over from an
    // earlier, longer list is not carried into the new results.
    searchHandler.setOnSearchChangedCallback(query -> itemGridRenderer.resetScrollOffset());
    method_25429(searchHandler.getSearchField());

    // Set up item grid callbacks
    itemGridRenderer.setOnItemClickedCallback(this::onItemClicked);

    // A new RecipeRenderer is created on every init, so the target item is loaded again each time
    // init runs. An item picked later by clicking the grid is not kept across another init.
    if (targetItem != null) {
      if (showRecipes) {
        recipeRenderer.loadRecipesForItem(targetItem);
      } else if (showUsages) {
        recipeRenderer.loadUsageRecipesForItem(targetItem);
      }
    }
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    // The superclass draws the screen background, so it runs before all custom drawing.
    super.method_25394(context, mouseX, mouseY, delta);
    // Render layout components
    searchHandler.getSearchField().method_25394(context, mouseX, mouseY, delta);
    // Both panels share the layout's y and height. They are drawn before the grid and the recipe
    // panel, so those paint over the translucent background.
    GuiRenderUtils.drawPanelBackground(context, layout.getLeftPanelX(), layout.getPanelY(), layout.getLeftPanelWidth(), layout.getPanelHeight());
    GuiRenderUtils.drawPanelBackground(context, layout.getRightPanelX(), layout.getPanelY(), layout.getRightPanelWidth(), layout.getPanelHeight());
    itemGridRenderer.renderItemGrid(context, mouseX, mouseY, searchHandler.getDisplayedItems(), layout, field_22793);
    itemGridRenderer.renderItemScrollBar(context, searchHandler.getDisplayedItems(), layout);
    recipeRenderer.renderRecipePanel(context, layout, field_22793, mouseX, mouseY);
    List<class_1799> displayedItems = searchHandler.getDisplayedItems();
    // The count is the size of the filtered list, not of the whole registry. It is drawn MARGIN
    // from the left and MARGIN plus 10 above the bottom, so a height of 240 puts it at y 220.
    class_5250 itemCountText = class_2561.method_43469("gui.basicallyenoughitems.item_browser.item_count", displayedItems.size());
    context.method_51439(field_22793, itemCountText, GuiConstants.MARGIN, field_22790 - GuiConstants.MARGIN - 10, GuiConstants.COLOR_WHITE_TEXT, false);
  }

  @Override
  public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
    // The grid gets the scroll first and the recipe panel only if the grid declines it.
    if (itemGridRenderer.handleMouseScrolled(mouseX, mouseY, verticalAmount, searchHandler.getDisplayedItems(), layout)) {
      return true;
    }
    if (recipeRenderer.handleMouseScrolled(mouseX, mouseY, verticalAmount, layout)) {
      return true;
    }
    return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
  }

  @Override
  public boolean method_25402(double mouseX, double mouseY, int button) {
    // The search field sees clicks first, then the recipe panel, then the grid. A click consumed
    // earlier never reaches the grid's item callback.
    if (searchHandler.handleMouseClicked(mouseX, mouseY, button)) {
      return true;
    }
    if (recipeRenderer.handleMouseClicked(mouseX, mouseY, button, layout)) {
      return true;
    }
    if (itemGridRenderer.handleMouseClicked(mouseX, mouseY, button, searchHandler.getDisplayedItems(), layout)) {
      return true;
    }
    return super.method_25402(mouseX, mouseY, button);
  }

  @Override
  public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
    // Only the grid receives drags and releases; the search field and recipe panel see neither.
    if (itemGridRenderer.handleMouseDragged(mouseX, mouseY, button, deltaX, deltaY, searchHandler.getDisplayedItems(), layout)) {
      return true;
    }
    return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
  }

  @Override
  public boolean method_25406(double mouseX, double mouseY, int button) {
    if (itemGridRenderer.handleMouseReleased(mouseX, mouseY, button)) {
      return true;
    }
    return super.method_25406(mouseX, mouseY, button);
  }

  /**
   * Handles item click events from the item grid.
   * Called when a user clicks on an item in the grid.
   * Left-click shows recipes, right-click shows usages.
   *
   * @param clickedItem the item that was clicked
   * @param button the mouse button that was clicked (0 = left, 1 = right)
   */
  private void onItemClicked(class_1799 clickedItem, int button) {
    // Any other button, such as the middle button, leaves the recipe panel unchanged.
    if (button == 0) {
      // Left click - show recipes
      recipeRenderer.loadRecipesForItem(clickedItem);
    } else if (button == 1) {
      // Right click - show usages
      recipeRenderer.loadUsageRecipesForItem(clickedItem);
    }
  }

  @Override
  public boolean method_25404(int keyCode, int scanCode, int modifiers) {
    // The search handler sees key presses and typed characters before the superclass. Only input
    // it does not consume reaches the default screen handling.
    if (searchHandler.handleKeyPressed(keyCode, scanCode, modifiers)) {
      return true;
    }
    return super.method_25404(keyCode, scanCode, modifiers);
  }

  @Override
  public boolean method_25400(char chr, int modifiers) {
    if (searchHandler.handleCharTyped(chr, modifiers)) {
      return true;
    }
    return super.method_25400(chr, modifiers);
  }

  @Override
  public boolean method_25421() {
    return false;
  }
}
