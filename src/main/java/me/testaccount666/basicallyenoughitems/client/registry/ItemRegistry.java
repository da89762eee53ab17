/*
 * Collects one stack per registered item and answers name or id searches over them, caching each
 * query's result. The list is filled lazily on first use and is not refreshed afterwards, because
 * initialize returns once the flag is set. Results stay cached under the lowercased, trimmed query
 * until clearCache is called.
 */
package me.testaccount666.basicallyenoughitems.client.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Registry that keeps track of all items available in the game
 * Scans and indexes items from the item registry
 */
@Environment(EnvType.CLIENT)
public class ItemRegistry {
    private static final ItemRegistry INSTANCE = new ItemRegistry();
    private final List<class_1799> allItems = new ArrayList<>();
    /**
     * Maps query text to its result list; a cache hit returns that same list object.
     */
    private final Map<String, List<class_1799>> searchCache = new HashMap<>();
    private boolean initialized = false;

    private ItemRegistry() {
    }

    public static ItemRegistry getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        if (initialized) return;

        allItems.clear();
        searchCache.clear();

        // Scan all items from the registry
        for (class_1792 item : class_7923.field_41178) {
            if (item == null) continue;

            class_1799 stack = new class_1799(item);
            // Items whose new stack reports true from method_7960 are left out.
            if (!stack.method_7960()) allItems.add(stack);
        }

        initialized = true;
    }

    public List<class_1799> getAllItems() {
        if (!initialized) initialize();
        return new ArrayList<>(allItems);
    }

    public List<class_1799> searchItems(String query) {
        if (!initialized) initialize();
        // A null or blank query returns a fresh copy of every item and is not cached.
        if (query == null || query.trim().isEmpty()) return getAllItems();

        // Both the query and the compared text are lowercased, so searches ignore case.
        String lowerQuery = query.toLowerCase().trim();

        // Check cache first
        if (searchCache.containsKey(lowerQuery)) return searchCache.get(lowerQuery);

        // Search for items
        List<class_1799> results = allItems.stream()
                .filter(stack -> {
                    String itemName = stack.method_7964().getString().toLowerCase();
                    class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                    String itemId = id.toString().toLowerCase();

                    // Matches on the display name, or on the id with minecraft: removed. A query
                    // of stone matches minecraft:stone by id, while minecraft:stone as a query
                    // finds nothing by id.
                    return itemName.contains(lowerQuery) ||
                            itemId.replace("minecraft:", "").contains(lowerQuery);
                })
                .collect(Collectors.toList());

        searchCache.put(lowerQuery, results);
        return results;
    }

    public void clearCache() {
        searchCache.clear();
    }

    public int getItemCount() {
        if (!initialized) initialize();
        return allItems.size();
    }
}
