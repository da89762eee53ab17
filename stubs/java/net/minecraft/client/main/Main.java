// Stand-in for the game's main class, doing the part of Minecraft and Fabric Loader that starts the
// mod: it reads each fabric.mod.json on the classpath, loads the mod's en_us lang file, creates and
// runs the "main" then "client" entrypoints, lists the controls, then opens the window and runs the
// client. With -Dfabric-api.datagen (and -Dfabric-api.datagen.output-dir=DIR) it runs the
// "fabric-datagen" entrypoints instead, reports packs made and files written, and exits.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_5250;

public final class Main {
    private static final Gson GSON = new Gson();

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        int width = 854;
        int height = 480;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--width")) width = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--height")) height = Integer.parseInt(args[i + 1]);
        }
        if (System.getProperty("fabric-api.datagen") != null) {
            Path output = Path.of(System.getProperty("fabric-api.datagen.output-dir", "generated"));
            FabricDataGenerator generator = runDataGeneration(output);
            System.out.println("Data generation: " + generator.getPackCount() + " pack(s) made, "
                + generator.countOutputFiles() + " file(s) written to " + output);
            return;
        }
        initializeMods();
        for (class_304 binding : KeyBindingHelper.getControls()) {
            System.out.println("Control: " + class_2561.method_43471(binding.getTranslationKey()).getString()
                + " [" + class_2561.method_43471(binding.getCategory()).getString() + "] = " + keyName(binding.getCode()));
        }
        new class_310(width, height).run();
    }

    /** Loads every mod's language, then runs the "main" and then the "client" entrypoints. */
    public static void initializeMods() throws Exception {
        List<JsonObject> mods = readModDescriptions();
        for (JsonObject mod : mods) {
            String id = mod.get("id").getAsString();
            // Only en_us is read, and straight from the classpath at this one path, unlike the
            // game, which loads translations through its resource manager.
            try (InputStream lang = Main.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
                if (lang != null) {
                    Map<String, String> translations = GSON.fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType());
                    class_5250.addTranslations(translations);
                }
            }
        }
        for (ModInitializer initializer : createEntrypoints(mods, "main", ModInitializer.class)) {
            initializer.onInitialize();
        }
        for (ClientModInitializer initializer : createEntrypoints(mods, "client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
    }

    /** Runs the "fabric-datagen" entrypoints against one generator writing to the output folder. */
    public static FabricDataGenerator runDataGeneration(Path output) throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator(output);
        for (DataGeneratorEntrypoint entrypoint : createEntrypoints(readModDescriptions(), "fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(generator);
        }
        return generator;
    }

    private static List<JsonObject> readModDescriptions() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(GSON.fromJson(reader, JsonObject.class));
            }
        }
        return mods;
    }

    private static <T> List<T> createEntrypoints(List<JsonObject> mods, String name, Class<T> type) throws Exception {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(name)) continue;
            for (JsonElement className : all.getAsJsonArray(name)) {
                // Each entry is read only as a plain class name and built through its no-argument
                // constructor; unlike Fabric Loader, this stub accepts neither the object form
                // with an adapter nor a Class::member reference, and getAsString throws on an
                // object entry.
                entrypoints.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
            }
        }
        return entrypoints;
    }

    private static String keyName(int code) {
        return code >= ' ' && code <= 'Z' ? String.valueOf((char) code) : "key " + code;
    }
}
