/*
 * Loads the recipe JSON files bundled in resources, indexes them by result, and answers which
 * recipes make or use a given item. initialize reads /recipeList.txt for file names and loads each
 * file from /recipes/ into allRecipes, keyed by the name without .json. It then builds
 * recipesByResult from those recipes. The public getters call initialize lazily until a run
 * completes without throwing. Usage lookups are not indexed: every call scans all loaded recipes
 * and matches their key, ingredients, smithing and single-ingredient entries by id or tag. One
 * shared instance holds all state, and reload resets the flag so that state is rebuilt.
 */
package me.testaccount666.basicallyenoughitems.client.registry;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Manages JSON recipes specifically for BEI - reads from resources and provides recipe analysis
 */
@Environment(EnvType.CLIENT)
public class BEIRecipeManager {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final BEIRecipeManager INSTANCE = new BEIRecipeManager();
    private final Gson gson = new Gson();

    // Cache for recipes indexed by result item
    private final Map<String, List<JsonObject>> recipesByResult = new HashMap<>();
    /**
     * Maps a recipe id (the file name with .json removed) to its parsed JSON. Smithing trim
     * recipes are never added.
     */
    private final Map<String, JsonObject> allRecipes = new HashMap<>();
    /**
     * Set only when both loading steps finish without throwing. A missing recipe list returns
     * early without throwing, so it still ends up initialized, with no recipes.
     */
    private boolean initialized = false;

    private static final String RECIPES_PATH = "/recipes/";

    public static BEIRecipeManager getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        if (initialized) return;

        // Clearing first keeps a reload from merging new recipes into the old maps.
        recipesByResult.clear();
        allRecipes.clear();

        try {
            loadRecipesFromResources();
            indexRecipesByResult();
            initialized = true;
        } catch (Exception e) {
            // Errors are only printed. The maps may hold a partial load, and because initialized
            // stays false, the next getter call starts over.
            System.err.println("Failed to initialize BEIRecipeManager: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void loadRecipesFromResources() throws IOException {
        // Get the recipe list file from resources
        HashSet<String> recipeFiles = new HashSet<>();

        // The list names one recipe file per line. Blank lines and lines starting with # are
        // skipped, and the HashSet drops duplicate names, so each file loads once but in no fixed
        // order.
        InputStream recipeListStream = getClass().getResourceAsStream("/recipeList.txt");
        if (recipeListStream == null) {
            System.err.println("Failed to find recipe list file in resources directory");
            return;
        }

        BufferedReader recipeListReader = new BufferedReader(new InputStreamReader(recipeListStream));
        // Counts lines only for use in the error message.
        int lineNumber = 0;

        while (true) {
            lineNumber++;
            String line;
            try {
                line = recipeListReader.readLine();
            } catch (IOException exception) {
                // Skip the unreadable line and keep reading
                System.err.println("Failed to read recipe list at line " + lineNumber + ": " + exception.getMessage());
                continue;
            }
            // readLine returns null at the end of the stream, which is the loop's only exit.
            if (line == null) break;

            String fileName = line.trim();
            if (!fileName.isEmpty() && !fileName.startsWith("#"))
                recipeFiles.add(fileName);
        }
        recipeListReader.close();

        // Now load each recipe file
        for (String fileName : recipeFiles) {
            // Each file is loaded on its own, so a bad file is reported and skipped without
            // stopping the others.
            try {
                loadRecipeFile(fileName);
            } catch (Exception e) {
                System.err.println("Failed to load recipe file " + fileName + ": " + e.getMessage());
            }
        }
    }

    /**
     * Adds one file's recipe to allRecipes, skipping a missing file, an empty document or a
     * smithing trim recipe. Malformed JSON throws up to the caller's per-file handler.
     */
    private void loadRecipeFile(String fileName) throws IOException {
        String resourcePath = RECIPES_PATH + fileName;

        try (InputStream inputStream = getClass().getResourceAsStream(resourcePath)) {
            if (inputStream == null) {
                System.err.println("Recipe file not found: " + resourcePath);
                return;
            }

            try (InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
                JsonObject recipe = gson.fromJson(reader, JsonObject.class);
                // fromJson yields null for an empty document.
                if (recipe == null) return;

                // Skip trim recipes
                if (recipe.has("type") && "minecraft:smithing_trim".equals(recipe.get("type").getAsString())) {
                    return;
                }

                // replace removes every occurrence of .json, not only a suffix; for example,
                // stone.json becomes the id stone.
                String recipeId = fileName.replace(".json", "");
                // Two names that reduce to the same id, such as a.json and a, keep only the recipe
                // loaded last.
                allRecipes.put(recipeId, recipe);
            }
        }
    }

    /**
     * Groups recipes by result id and skips any recipe without a result object holding an id. The
     * lists hold the same JsonObject instances as allRecipes.
     */
    private void indexRecipesByResult() {
        // Index recipes by their result item for quick lookup
        for (Map.Entry<String, JsonObject> entry : allRecipes.entrySet()) {
            JsonObject recipe = entry.getValue();

            if (recipe.has("result")) {
                JsonObject result = recipe.getAsJsonObject("result");
                if (result.has("id")) {
                    String resultId = result.get("id").getAsString();
                    // Clean the result ID by removing minecraft: prefix
                    String cleanId = resultId.replace("minecraft:", "");
                    recipesByResult.computeIfAbsent(cleanId, k -> new ArrayList<>()).add(recipe);
                }
            }
        }
    }

    /**
     * Get all recipes that produce a specific item
     */
    public List<JsonObject> getRecipesForItem(class_1799 item) {
        // The first lookup triggers the whole load.
        if (!initialized) initialize();
        if (item == null || item.method_7960()) return Collections.emptyList();

        class_2960 itemId = class_7923.field_41178.method_10221(item.method_7909());
        // Strips the same prefix so the key lines up with the index: minecraft:stone looks up
        // stone.
        String itemIdString = itemId.toString().replace("minecraft:", ""); // Cleaned as the index is

        // Callers receive the index's own list, not a copy.
        return recipesByResult.getOrDefault(itemIdString, Collections.emptyList());
    }

    /**
     * Get all recipes that use a specific item as an ingredient
     * This searches through all recipes to find ones that contain the item among their ingredients
     */
    public List<JsonObject> getRecipesUsingItem(class_1799 item) {
        if (!initialized) initialize();
        if (item == null || item.method_7960()) return Collections.emptyList();

        class_2960 itemId = class_7923.field_41178.method_10221(item.method_7909());
        String itemIdString = itemId.toString();
        // For example, minecraft:stick gives the path stick; for any other namespace the path
        // equals the full id.
        String itemPath = itemIdString.replace("minecraft:", ""); // A bare path only in the default namespace

        List<JsonObject> usageRecipes = new ArrayList<>();

        // Scans every recipe on each call.
        for (JsonObject recipe : allRecipes.values()) {
            if (recipeUsesItem(recipe, item, itemIdString, itemPath)) usageRecipes.add(recipe);
        }

        return usageRecipes;
    }

    /**
     * Returns true at the first matching entry. It checks key values, then the ingredients array,
     * then template, base and addition, and finally a single ingredient.
     */
    private boolean recipeUsesItem(JsonObject recipe, class_1799 item, String fullItemId, String itemPath) {
        // Check pattern-based recipes
        if (recipe.has("key")) {
            JsonObject key = recipe.getAsJsonObject("key");
            for (Map.Entry<String, JsonElement> entry : key.entrySet()) {
                if (checkIngredientMatch(entry.getValue(), item, fullItemId, itemPath)) {
                    return true;
                }
            }
        }

        // Check ingredients list
        if (recipe.has("ingredients")) {
            JsonArray ingredients = recipe.getAsJsonArray("ingredients");
            for (JsonElement ingredient : ingredients) {
                if (checkIngredientMatch(ingredient, item, fullItemId, itemPath)) {
                    return true;
                }
            }
        }

        // Check smithing recipe components
        if (recipe.has("template") && checkIngredientMatch(recipe.get("template"), item, fullItemId, itemPath)) {
            return true;
        }
        if (recipe.has("base") && checkIngredientMatch(recipe.get("base"), item, fullItemId, itemPath)) {
            return true;
        }
        if (recipe.has("addition") && checkIngredientMatch(recipe.get("addition"), item, fullItemId, itemPath)) {
            return true;
        }

        // Check single ingredient
        if (recipe.has("ingredient")) {
            return checkIngredientMatch(recipe.get("ingredient"), item, fullItemId, itemPath);
        }

        return false;
    }

    /**
     * Accepts a string id or #tag, an object with an item or tag field, or an array in which any
     * matching element is enough, checked recursively. Any other shape, including an object with
     * neither field, returns false.
     */
    private boolean checkIngredientMatch(JsonElement ingredient, class_1799 item, String fullItemId, String itemPath) {
        // Handle different ingredient formats
        if (ingredient.isJsonPrimitive() && ingredient.getAsJsonPrimitive().isString()) {
            // Simple item ID string
            String ingredientId = ingredient.getAsString();
            if (ingredientId.startsWith("#")) {
                // Tag reference - check if item is in this tag
                return itemBelongsToTag(item, ingredientId);
            }
            // An id matches with or without the minecraft: prefix, so both stick and
            // minecraft:stick match minecraft:stick.
            return ingredientId.equals(fullItemId) || ingredientId.equals("minecraft:" + itemPath) || ingredientId.equals(itemPath);
        } else if (ingredient.isJsonObject()) {
            JsonObject ingredientObj = ingredient.getAsJsonObject();
            if (ingredientObj.has("item")) {
                String ingredientId = ingredientObj.get("item").getAsString();
                // Unlike the string form, a value here is compared as a plain id even if it starts
                // with #.
                return ingredientId.equals(fullItemId) || ingredientId.equals("minecraft:" + itemPath) || ingredientId.equals(itemPath);
            } else if (ingredientObj.has("tag")) {
                String tagId = ingredientObj.get("tag").getAsString();
                return itemBelongsToTag(item, tagId);
            }
        } else if (ingredient.isJsonArray()) {
            // Array of possible ingredients
            JsonArray ingredientArray = ingredient.getAsJsonArray();
            for (JsonElement arrayElement : ingredientArray) {
                if (checkIngredientMatch(arrayElement, item, fullItemId, itemPath)) return true;
            }
        }

        return false;
    }

    /**
     * Check if an item belongs to a specific tag
     */
    private boolean itemBelongsToTag(class_1799 item, String tagId) {
        try {
            // Handle tag reference format
            String cleanTagId = tagId.replace("minecraft:", "").replace("#", "");
            // Both # and minecraft: are stripped before the string is parsed as the tag id, so
            // #minecraft:logs and minecraft:logs both become logs.
            class_6862<class_1792> tagKey = class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(cleanTagId));

            // Matches when any tag key from method_40133 equals the key built above. A parse
            // failure falls into the catch and counts as no match.
            return item.method_40133().anyMatch(itemTagKey -> itemTagKey.equals(tagKey));
        } catch (Exception e) {
            // If we can't parse the tag, assume no match
            return false;
        }
    }

    /**
     * Get all loaded recipes
     */
    public Map<String, JsonObject> getAllRecipes() {
        if (!initialized) initialize();
        // Returns a copy of the map, so callers cannot add or remove recipes; the JsonObjects
        // themselves are still shared.
        return new HashMap<>(allRecipes);
    }

    /**
     * Get recipe count
     */
    public int getRecipeCount() {
        if (!initialized) initialize();
        return allRecipes.size();
    }

    /**
     * Reload all recipes from resources
     */
    public void reload() {
        // Resetting the flag lets initialize run again, and it clears both maps before loading.
        initialized = false;
        initialize();
    }

    private BEIRecipeManager() {
    }
}
