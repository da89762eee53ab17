// Stand-in for Minecraft's Text (intermediary class_2561).
package net.minecraft;

public interface class_2561 {
    String getString();

    /** Text.literal. */
    static class_5250 method_43470(String string) {
        return new class_5250(string, null);
    }

    /** Text.translatable. */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** Text.translatable with %s arguments. */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }
}
