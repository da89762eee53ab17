// Stand-in for Minecraft's KeyBinding (intermediary class_304): what the controls list shows.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }
}
