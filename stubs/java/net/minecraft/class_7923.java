// Stand-in for Minecraft's Registries (intermediary class_7923). The item registry is filled from
// the stand-in item table items.tsv beside this class: id, display name, max stack, tags.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class class_7923 {
    /** Registries.ITEM, with minecraft:air as its default. */
    public static final class_2378<class_1792> field_41178 = loadItems();

    private class_7923() {
    }

    private static class_2378<class_1792> loadItems() {
        class_2378<class_1792> registry = new class_2378<>(class_2960.method_60656("air"));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                class_7923.class.getResourceAsStream("items.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] columns = line.split("\t", -1);
                List<class_6862<class_1792>> tags = new ArrayList<>();
                for (String tag : columns[3].split(",")) {
                    if (!tag.isBlank()) tags.add(class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(tag.trim())));
                }
                registry.register(class_2960.method_60654(columns[0]), new class_1792(columns[1], Integer.parseInt(columns[2]), tags));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return registry;
    }
}
