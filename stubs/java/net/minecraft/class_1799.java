// Stand-in for Minecraft's ItemStack (intermediary class_1799): one item; empty when it is air.
package net.minecraft;

import java.util.stream.Stream;

public final class class_1799 {
    /** ItemStack.EMPTY. */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    /** isEmpty. */
    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    /** getItem. */
    public class_1792 method_7909() {
        return item;
    }

    /** getName. */
    public class_2561 method_7964() {
        return class_2561.method_43470(item.getName());
    }

    /** getMaxCount. */
    public int method_7914() {
        return item.getMaxCount();
    }

    /** streamTags. */
    public Stream<class_6862<class_1792>> method_40133() {
        return item.getTags().stream();
    }
}
