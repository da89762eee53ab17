package me.testaccount666.basicallyenoughitems.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

/**
 * Handles cycling display of items (tags or item lists).
 * Automatically cycles through items at 1-second intervals.
 */
@Environment(EnvType.CLIENT)
public class CyclingItemDisplay {

  private static final long CYCLE_INTERVAL_MS = 1000;

  private final List<class_1799> items;
  private int currentIndex;
  private long lastUpdateTime;

  /**
   * Creates a new cycling item display.
   *
   * @param items the list of items to cycle through
   */
  public CyclingItemDisplay(List<class_1799> items) {
    // Copied so later changes to the caller's list don't alter the cycle; getAllItems copies again
    // on the way out.
    this.items = new ArrayList<>(items);
    this.currentIndex = 0;
    // The first advance happens at least one interval after construction.
    this.lastUpdateTime = System.currentTimeMillis();
  }

  /**
   * Gets the current item to display, cycling if enough time has passed.
   *
   * @return the current item stack
   */
  public class_1799 getCurrentItem() {
    // An empty list returns field_8037 here, which also keeps the modulo below from dividing by
    // zero.
    if (items.isEmpty()) {
      return class_1799.field_8037;
    }

    long currentTime = System.currentTimeMillis();
    // Advances at most one step per call, so 3.5 s without a call moves one index, not three.
    if (currentTime - lastUpdateTime >= CYCLE_INTERVAL_MS) {
      currentIndex = (currentIndex + 1) % items.size();
      // This resets to the current time rather than adding the interval, so late calls push every
      // later step back.
      lastUpdateTime = currentTime;
    }

    return items.get(currentIndex);
  }

  /**
   * Checks if there are multiple items to cycle through.
   *
   * @return true if there are 2 or more items
   */
  public boolean hasMultipleItems() {
    return items.size() > 1;
  }

  /**
   * Gets the total number of items being cycled.
   *
   * @return the item count
   */
  public int getItemCount() {
    return items.size();
  }

  /**
   * Gets all items in the cycling display.
   *
   * @return a copy of all items
   */
  public List<class_1799> getAllItems() {
    return new ArrayList<>(items);
  }

  /**
   * Gets the current index being displayed.
   *
   * @return the current index
   */
  public int getCurrentIndex() {
    return currentIndex;
  }
}
