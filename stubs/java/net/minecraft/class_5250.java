// Stand-in for Minecraft's MutableText (intermediary class_5250): literal text, or a translation
// key looked up in the loaded language, with %s arguments filled in; an unknown key shows the key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5250 implements class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Adds a language file's entries (the host's part, at start). */
    public static void addTranslations(Map<String, String> translations) {
        LANGUAGE.putAll(translations);
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        String template = LANGUAGE.getOrDefault(key, key);
        return args.length == 0 ? template : String.format(template, args);
    }
}
