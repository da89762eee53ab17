// Stand-in for Minecraft's InputUtil (intermediary class_3675).
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** InputUtil.Type. */
    public enum class_307 {
        /** KEYSYM: a GLFW key code. */
        field_1668;

        /** createFromCode. */
        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    /** InputUtil.Key: a key of a type and its code. */
    public record class_306(class_307 type, int code) {
        /** getCode. */
        public int method_1444() {
            return code;
        }
    }
}
