// Stand-in for Minecraft's KeyBinding (intermediary class_304): what the controls list shows, and
// the key it is bound to, which the controls screen changes when the player rebinds it.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private class_3675.class_306 boundKey;
    private final String category;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
        this.category = category;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getCode() {
        return boundKey.method_1444();
    }

    public String getCategory() {
        return category;
    }

    /** setBoundKey. */
    public void method_1422(class_3675.class_306 boundKey) {
        this.boundKey = boundKey;
    }

    /** The bound key, as Fabric API's KeyBindingHelper reads it. */
    public class_3675.class_306 getBoundKey() {
        return boundKey;
    }
}
