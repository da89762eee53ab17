package me.testaccount666.basicallyenoughitems.client;

import me.testaccount666.basicallyenoughitems.client.gui.ItemBrowserScreen;
import me.testaccount666.basicallyenoughitems.client.registry.BEIRecipeManager;
import me.testaccount666.basicallyenoughitems.client.registry.ItemRegistry;
import me.testaccount666.basicallyenoughitems.mixin.client.HandledScreenAccessor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side initializer for the BasicallyEnoughItems mod.
 * Registers key bindings, event handlers, and manages the item browser screens.
 */
@Environment(EnvType.CLIENT)
public class BasicallyEnoughItemsClient implements ClientModInitializer {

  /**
   * R is also CHECK_RECIPE_KEY_CODE. The two don't collide because the open action needs
   * client.field_1755 to be null, while check-recipe needs it to be a class_465.
   */
  private static final int OPEN_ITEM_BROWSER_KEY_CODE = GLFW.GLFW_KEY_R;
  private static final int CHECK_RECIPE_KEY_CODE = GLFW.GLFW_KEY_R;
  private static final int CHECK_USAGES_KEY_CODE = GLFW.GLFW_KEY_U;
  /**
   * The bindings are registered so they appear in the controls list. wasPressed polls the key each
   * one is bound to, so a key rebound in the controls takes effect.
   */
  private static class_304 openItemBrowserKey;
  private static class_304 checkRecipeKey;
  private static class_304 checkUsagesKey;
  /**
   * Key state from the previous poll, one flag per binding. Each flag turns a held key into a
   * single press on the up-to-down edge.
   */
  private static boolean openItemBrowserKeyWasDown = false;
  private static boolean checkRecipeKeyWasDown = false;
  private static boolean checkUsagesKeyWasDown = false;

  /**
   * Gets the item stack that the mouse is currently hovering over in the inventory.
   *
   * @param screen the screen to check
   * @return the hovered item stack, or empty if no item is hovered
   */
  private static class_1799 getHoveredItem(class_465<?> screen) {
    // A null focused slot and a slot failing method_7681 both give field_8037, so callers only
    // need the method_7960 check.
    class_1735 hoveredSlot = ((HandledScreenAccessor) screen).getFocusedSlot();
    if (hoveredSlot == null) {
      return class_1799.field_8037;
    }
    if (!hoveredSlot.method_7681()) {
      return class_1799.field_8037;
    }
    return hoveredSlot.method_7677();
  }

  @Override
  public void onInitializeClient() {
    openItemBrowserKey = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.basicallyenoughitems.open_item_browser",
        class_3675.class_307.field_1668,
        OPEN_ITEM_BROWSER_KEY_CODE,
        "category.basicallyenoughitems.general"
    ));

    checkRecipeKey = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.basicallyenoughitems.check_recipe",
        class_3675.class_307.field_1668,
        CHECK_RECIPE_KEY_CODE,
        "category.basicallyenoughitems.general"
    ));

    checkUsagesKey = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.basicallyenoughitems.check_usages",
        class_3675.class_307.field_1668,
        CHECK_USAGES_KEY_CODE,
        "category.basicallyenoughitems.general"
    ));

    ClientTickEvents.END_CLIENT_TICK.register(client -> {
      // wasPressed runs before the screen test so its edge state updates every tick, even when the
      // press is ignored.
      if (wasPressed(client, openItemBrowserKey)) {
        // This opens only when client.field_1755 is null, so pressing R inside a handled screen
        // leaves it to the check-recipe branch.
        if (client.field_1755 == null) {
          // Both registries are initialized before the screen is built, on every open; the same
          // pair comes before each screen below.
          ItemRegistry.getInstance().initialize();
          BEIRecipeManager.getInstance().initialize();
          client.method_1507(new ItemBrowserScreen());
          // Returning skips the later wasPressed calls this tick, so their edge flags update on
          // the next tick.
          return;
        }
      }
      if (wasPressed(client, checkRecipeKey)) {
        if (client.field_1755 instanceof class_465<?> handledScreen) {
          class_1799 hoveredItem = getHoveredItem(handledScreen);
          if (hoveredItem != null && !hoveredItem.method_7960()) {
            ItemRegistry.getInstance().initialize();
            BEIRecipeManager.getInstance().initialize();
            // true selects recipes; the usages branch below passes false.
            client.method_1507(new ItemBrowserScreen(hoveredItem, true));
            return;
          }
        }
      }
      if (wasPressed(client, checkUsagesKey)) {
        if (client.field_1755 instanceof class_465<?> handledScreen) {
          class_1799 hoveredItem = getHoveredItem(handledScreen);
          if (hoveredItem != null && !hoveredItem.method_7960()) {
            ItemRegistry.getInstance().initialize();
            BEIRecipeManager.getInstance().initialize();
            client.method_1507(new ItemBrowserScreen(hoveredItem, false));
          }
        }
      }
    });
  }

  /**
   * Checks if a key binding was just pressed during the current tick.
   *
   * @param client     the Minecraft client instance
   * @param keyBinding the key binding to check
   * @return true if the key was pressed this tick, false otherwise
   */
  public boolean wasPressed(class_310 client, class_304 keyBinding) {
    // Reads raw GLFW state of the bound key from the client's window handle. A key held across
    // ticks reports true only on the first tick.
    long windowHandle = client.method_22683().method_4490();
    int keyCode = KeyBindingHelper.getBoundKeyOf(keyBinding).method_1444();
    boolean wasPressed = false;
    if (keyBinding == openItemBrowserKey) {
      boolean isCurrentlyPressed = GLFW.glfwGetKey(windowHandle, keyCode) == GLFW.GLFW_PRESS;
      wasPressed = isCurrentlyPressed && !openItemBrowserKeyWasDown;
      openItemBrowserKeyWasDown = isCurrentlyPressed;
    } else if (keyBinding == checkRecipeKey) {
      boolean isCurrentlyPressed = GLFW.glfwGetKey(windowHandle, keyCode) == GLFW.GLFW_PRESS;
      wasPressed = isCurrentlyPressed && !checkRecipeKeyWasDown;
      checkRecipeKeyWasDown = isCurrentlyPressed;
    } else if (keyBinding == checkUsagesKey) {
      boolean isCurrentlyPressed = GLFW.glfwGetKey(windowHandle, keyCode) == GLFW.GLFW_PRESS;
      wasPressed = isCurrentlyPressed && !checkUsagesKeyWasDown;
      checkUsagesKeyWasDown = isCurrentlyPressed;
    }
    return wasPressed;
  }
}
