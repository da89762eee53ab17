package me.testaccount666.basicallyenoughitems;

import net.fabricmc.api.ModInitializer;

/**
 * BasicallyEnoughItems is a recipe browser for the items and recipes in the game.
 * This main mod class handles initialization during mod loading.
 *
 * @see net.fabricmc.api.ModInitializer
 */
public class BasicallyEnoughItems implements ModInitializer {

  /**
   * Called during mod initialization.
   * Currently, all initialization is handled through the client entrypoint.
   */
  @Override
  public void onInitialize() {

  }
}
