/*
 * Checks start-up: loading the mod registers three key bindings with their names, keys and
 * category, and data generation into a temporary folder yields one pack with no output files.
 */
package me.testaccount666.basicallyenoughitems;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class StartJobsTest {

    @Test
    void loadingThroughFabricModJsonRegistersTheThreeTranslatedKeyBindings() throws Exception {
        // client() loads the mods through fabric.mod.json on first use.
        GameHarness.client();
        List<class_304> controls = KeyBindingHelper.getControls();
        assertEquals(List.of("Open Item Browser", "Check Recipe", "Check Usages"),
            controls.stream().map(binding -> class_2561.method_43471(binding.getTranslationKey()).getString()).toList());
        // Open Item Browser and Check Recipe share R; the screen open at the time decides which
        // acts.
        assertEquals(List.of(GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_U), controls.stream().map(class_304::getCode).toList());
        assertEquals("General", class_2561.method_43471(controls.getFirst().getCategory()).getString());
    }

    @Test
    void dataGenerationCreatesOneEmptyPackAndWritesNoFiles(@TempDir Path output) throws Exception {
        // @TempDir gives a fresh folder, so any file written would be counted.
        FabricDataGenerator generator = Main.runDataGeneration(output);
        assertEquals(1, generator.getPackCount());
        assertEquals(0, generator.countOutputFiles());
    }
}
