// Stand-in for Minecraft's Item (intermediary class_1792): display name, max stack and tags.
package net.minecraft;

import java.util.List;

public class class_1792 {
    private final String name;
    private final int maxCount;
    private final List<class_6862<class_1792>> tags;

    public class_1792(String name, int maxCount, List<class_6862<class_1792>> tags) {
        this.name = name;
        this.maxCount = maxCount;
        this.tags = List.copyOf(tags);
    }

    public String getName() {
        return name;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<class_6862<class_1792>> getTags() {
        return tags;
    }

    /** The item's id, as the game prints an item. */
    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).toString();
    }
}
