// Stand-in for Minecraft's Registry (intermediary class_2378): entries by id, in registration
// order, with a default entry returned for unknown ids.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final class_2960 defaultId;

    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public void register(class_2960 id, T value) {
        entries.put(id, value);
        ids.put(value, id);
    }

    /** Registry.getId. */
    public class_2960 method_10221(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    /** Registry.get: the default entry when the id is not registered. */
    public T method_63535(class_2960 id) {
        T value = entries.get(id);
        return value != null ? value : entries.get(defaultId);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
