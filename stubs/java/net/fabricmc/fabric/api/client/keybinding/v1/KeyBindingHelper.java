// Stand-in for Fabric API's KeyBindingHelper: adds a key binding to the host's controls list and
// tells the key a binding is bound to.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class KeyBindingHelper {
    private static final List<class_304> CONTROLS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        CONTROLS.add(keyBinding);
        return keyBinding;
    }

    /** The key the binding is bound to now. */
    public static class_3675.class_306 getBoundKeyOf(class_304 keyBinding) {
        return keyBinding.getBoundKey();
    }

    /** The controls list, in registration order (the host's part). */
    public static List<class_304> getControls() {
        return List.copyOf(CONTROLS);
    }
}
