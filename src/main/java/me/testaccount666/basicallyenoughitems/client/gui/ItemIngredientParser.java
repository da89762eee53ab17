package me.testaccount666.basicallyenoughitems.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Utility class for parsing JsonElement ingredients into ItemStacks.
 * Handles both item and tag ingredients.
 */
@Environment(EnvType.CLIENT)
public class ItemIngredientParser {

	/**
	 * Created on first use, without locking.
	 */
	private static ItemIngredientParser instance;

	public static ItemIngredientParser getInstance() {
		if (instance == null) {
			instance = new ItemIngredientParser();
		}
		return instance;
	}

	private ItemIngredientParser() {
		// Private constructor for singleton
	}

	/**
	 * Converts a JsonElement ingredient into an ItemStack.
	 * Uses simple logic: arrays take last item, others take first.
	 *
	 * @param ingredient The JsonElement representing the ingredient (item ID or tag)
	 * @return The corresponding ItemStack, or ItemStack.EMPTY if it cannot be resolved
	 */
	public class_1799 getItemStackFromIngredient(JsonElement ingredient) {
		// With no preference, array ingredients give their last match and all others give their
		// first.
		return getItemStackFromIngredient(ingredient, null);
	}

	/**
	 * Converts a JsonElement ingredient into an ItemStack, trying to match the current item if possible.
	 *
	 * @param ingredient   The JsonElement representing the ingredient (item ID or tag)
	 * @param preferredItem The currently selected item stack to prefer when resolving tags
	 * @return The corresponding ItemStack, or ItemStack.EMPTY if it cannot be resolved
	 */
	public class_1799 getItemStackFromIngredient(JsonElement ingredient, class_1799 preferredItem) {
		// Order follows registry iteration order for tags and source order for arrays. That order
		// decides which entry counts as first or last.
		List<class_1799> allItems = getAllItemStacksFromIngredient(ingredient);
		if (allItems.isEmpty()) {
			// Unresolvable input, including null, gives the empty stack.
			return class_1799.field_8037;
		}

		// Try to match the preferred item if it's in the list
		if (preferredItem != null && !preferredItem.method_7960()) {
			for (class_1799 item : allItems) {
				// The preferred stack only needs the same method_7909 result. The stack from the
				// list is returned, not preferredItem.
				if (item.method_7909() == preferredItem.method_7909()) {
					return item;
				}
			}
		}


		// Otherwise use simple logic
		if (ingredient != null && ingredient.isJsonArray()) {
			// Array of items - take last item
			return allItems.getLast();
		} else {
			// Single item or tag - take first item
			return allItems.getFirst();
		}
	}

	/**
	 * Converts a JsonElement ingredient into all possible ItemStacks for that ingredient.
	 *
	 * @param ingredient The JsonElement representing the ingredient (item ID or tag)
	 * @return List of all corresponding ItemStacks, or empty list if none can be resolved
	 */
	public List<class_1799> getAllItemStacksFromIngredient(JsonElement ingredient) {
		ArrayList<class_1799> result = new ArrayList<>();
		if (ingredient == null) {
			return result;
		}

		// Errors such as a non-string value under "item" are printed, and whatever was collected
		// before the failure is returned.
		try {
			if (ingredient.isJsonPrimitive()) {
				// Could be an item ID or tag
				String itemId = ingredient.getAsString();
				if (itemId.startsWith("#")) {
					// It's a tag - get all items from tag
					result.addAll(getAllItemStacksFromTag(itemId.substring(1)));
				} else {
					// It's an item ID
					class_1799 itemStack = getItemStackFromId(itemId);
					if (!itemStack.method_7960()) {
						result.add(itemStack);
					}
				}
			} else if (ingredient.isJsonObject()) {
				// Could be {"item": "minecraft:example"} or {"tag": "minecraft:example"}
				JsonObject obj = ingredient.getAsJsonObject();
				// "item" is checked before "tag". An object with both yields only the item, and
				// one with neither yields nothing.
				if (obj.has("item")) {
					String itemId = obj.get("item").getAsString();
					class_1799 itemStack = getItemStackFromId(itemId);
					if (!itemStack.method_7960()) {
						result.add(itemStack);
					}
				} else if (obj.has("tag")) {
					String tagId = obj.get("tag").getAsString();
					result.addAll(getAllItemStacksFromTag(tagId));
				}
			} else if (ingredient.isJsonArray()) {
				// Array of either items or tags - add all items
				JsonArray array = ingredient.getAsJsonArray();
				// Each element is resolved on its own, so nested arrays are flattened, duplicates
				// are kept, and one bad element does not drop the others.
				for (JsonElement element : array) {
					result.addAll(getAllItemStacksFromIngredient(element));
				}
			}
		} catch (Exception e) {
			// Log error and return empty list
			System.err.println("Failed to convert ingredient to ItemStack: " + ingredient + " - " + e.getMessage());
		}

		return result;
	}

	/**
	 * Gets an ItemStack from an item ID.
	 *
	 * @param itemId The item ID (e.g., "minecraft:example" or "example")
	 * @return The corresponding ItemStack, or ItemStack.EMPTY if not found
	 */
	public class_1799 getItemStackFromId(String itemId) {
		try {
			// Handle tags that were passed as item IDs
			if (itemId.startsWith("#")) {
				// It's a tag reference - extract tag name and get first item from it
				return getItemStackFromTag(itemId.substring(1));
			}

			// Handle cases where the ID might not have "minecraft:" prefix
			String cleanId = itemId.replace("minecraft:", "");
			class_2960 id = class_2960.method_60654(cleanId);

			class_1792 item = class_7923.field_41178.method_63535(id);
			// A lookup that returns field_8162 counts as not found.
			if (item != class_1802.field_8162) {
				return new class_1799(item);
			}
		} catch (Exception e) {
			System.err.println("Failed to get item from ID: " + itemId + " - " + e.getMessage());
		}

		return class_1799.field_8037;
	}

	/**
	 * Gets the first ItemStack from a tag.
	 *
	 * @param tagId The tag ID (e.g., "minecraft:logs" or "logs")
	 * @return The first ItemStack from the tag, or ItemStack.EMPTY if not found
	 */
	public class_1799 getItemStackFromTag(String tagId) {
		// Returns the empty stack when the tag has no members.
		List<class_1799> allItems = getAllItemStacksFromTag(tagId);
		return allItems.isEmpty() ? class_1799.field_8037 : allItems.getFirst();
	}

	/**
	 * Gets all ItemStacks from a tag.
	 *
	 * @param tagId The tag ID (e.g., "minecraft:logs" or "logs")
	 * @return List of all ItemStacks from the tag, or empty list if not found
	 */
	public List<class_1799> getAllItemStacksFromTag(String tagId) {
		// Handle cases where the tag ID might not have "minecraft:" prefix
		String cleanTagId = tagId.replace("minecraft:", "").replace("#", "");

		// Create a TagKey for the item tag
		class_6862<class_1792> tagKey = class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(cleanTagId));

		// The key is built outside the try, so a failure while building it reaches the caller.
		// Inside getAllItemStacksFromIngredient that caller catches it.
		ArrayList<class_1799> result = new ArrayList<>();
		try {
			// Iterate through all items in the registry to find those with this tag
			for (class_1792 item : class_7923.field_41178) {
				if (item != class_1802.field_8162) {
					class_1799 itemStack = new class_1799(item);
					if (itemStack.method_40133().anyMatch(itemTagKey -> itemTagKey.equals(tagKey))) {
						result.add(itemStack);
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Failed to get items from tag: " + tagId + " - " + e.getMessage());
		}

		return result;
	}
}
