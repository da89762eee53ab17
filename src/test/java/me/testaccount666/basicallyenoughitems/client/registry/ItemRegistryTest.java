/*
 * Checks item search: name or id without namespace, ignoring case and surrounding spaces.
 */
package me.testaccount666.basicallyenoughitems.client.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ItemRegistryTest {
    private final ItemRegistry registry = ItemRegistry.getInstance();

    private List<String> search(String query) {
        return registry.searchItems(query).stream().map(stack -> stack.method_7964().getString()).toList();
    }

    @Test
    void searchMatchesNameOrIdWithoutNamespaceIgnoringCase() {
        // The trailing space is trimmed and case ignored.
        assertEquals(List.of("Steak"), search("sTeAk "));
        assertEquals(List.of("Steak"), search("COOKED_BEEF"));
        // The namespace is not part of the searched id, so "minecraft:" matches nothing.
        assertEquals(List.of(), search("minecraft:"));
        // A blank query returns every item.
        assertEquals(registry.getItemCount(), search("  ").size());
    }
}
