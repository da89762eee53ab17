package me.testaccount666.basicallyenoughitems.client.recipe.renderer;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import me.testaccount666.basicallyenoughitems.client.gui.CyclingItemDisplay;
import me.testaccount666.basicallyenoughitems.client.gui.ItemIngredientParser;
import me.testaccount666.basicallyenoughitems.client.gui.RecipeRenderUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Abstract base class for recipe type renderers.
 * Each concrete implementation handles a specific type of recipe (shaped, shapeless, other).
 */
@Environment(EnvType.CLIENT)
public abstract class AbstractRecipeTypeRenderer {
    /**
     * Shared by every subclass to turn ingredient JSON into item stacks for drawing, clicks and
     * hovers. Subclasses call it directly and never replace it, because the field is final.
     */
    protected final ItemIngredientParser ingredientParser;
    /**
     * This is the map passed to the constructor itself, not a copy, so the caller also sees
     * entries written through it. Each subclass prefixes its display keys ("other_", "shaped_",
     * "shapeless_") and appends the serialized ingredient. That keeps renderers that share one map
     * from colliding.
     */
    protected final Map<String, CyclingItemDisplay> cyclingDisplays;

    /**
     * Both arguments are stored exactly as given. Concrete renderers forward their own constructor
     * arguments here unchanged, so every renderer built from the same parser and map reads and
     * writes the same state.
     */
    public AbstractRecipeTypeRenderer(final ItemIngredientParser ingredientParser, final Map<String, CyclingItemDisplay> cyclingDisplays) {
        // The parser is called on every render, click and hover, and also from
        // collectAlternativeIngredients. It must therefore be usable for the whole life of the
        // renderer, not only during setup.
        this.ingredientParser = ingredientParser;
        // Display entries created while rendering are later looked up with the same key string
        // when alternatives are collected.
        this.cyclingDisplays = cyclingDisplays;
    }

    /**
     * Determines if this renderer can handle the given recipe type.
     *
     * @param recipeType The type of the recipe
     * @param recipe     The recipe JSON object
     * @return true if this renderer can handle the recipe
     */
    public abstract boolean canHandle(String recipeType, JsonObject recipe);

    /**
     * Renders the recipe content.
     *
     * @param context     The drawing context
     * @param recipe      The recipe JSON object
     * @param textX       The X position to start rendering
     * @param textY       The Y position to start rendering
     * @param textRenderer The text renderer for rendering text
     * @param preferredItem Optional preferred item to display (can be null)
     */
    public abstract void render(class_332 context, JsonObject recipe, int textX, int textY,
                                class_327 textRenderer, class_1799 preferredItem);

    /**
     * Renders the recipe content without a preferred item.
     *
     * @param context     The drawing context
     * @param recipe      The recipe JSON object
     * @param textX       The X position to start rendering
     * @param textY       The Y position to start rendering
     * @param textRenderer The text renderer for rendering text
     */
    public abstract void render(class_332 context, JsonObject recipe, int textX, int textY, class_327 textRenderer);

    /**
     * Handles click interaction on the recipe content.
     *
     * @param mouseX     The X coordinate of the mouse
     * @param mouseY     The Y coordinate of the mouse
     * @param recipe     The recipe JSON object
     * @param textX      The X position where the recipe is rendered
     * @param textY      The Y position where the recipe is rendered
     * @param preferredItem Optional preferred item to display (can be null)
     * @return The clicked item stack
     */
    public abstract class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY, class_1799 preferredItem);

    /**
     * Handles click interaction on the recipe content without a preferred item.
     *
     * @param mouseX The X coordinate of the mouse
     * @param mouseY The Y coordinate of the mouse
     * @param recipe The recipe JSON object
     * @param textX  The X position where the recipe is rendered
     * @param textY  The Y position where the recipe is rendered
     * @return The clicked item stack
     */
    public abstract class_1799 handleClick(double mouseX, double mouseY, JsonObject recipe, int textX, int textY);

    /**
     * Handles hover interaction on the recipe content.
     *
     * @param context    The drawing context
     * @param mouseX     The X coordinate of the mouse
     * @param mouseY     The Y coordinate of the mouse
     * @param recipe     The recipe JSON object
     * @param textX      The X position where the recipe is rendered
     * @param textY      The Y position where the recipe is rendered
     * @param preferredItem Optional preferred item to display (can be null)
     * @return The hovered item stack
     */
    public abstract class_1799 handleHover(class_332 context, double mouseX, double mouseY, JsonObject recipe, int textX, int textY, class_1799 preferredItem);

    /**
     * Handles hover interaction on the recipe content without a preferred item.
     *
     * @param context The drawing context
     * @param mouseX  The X coordinate of the mouse
     * @param mouseY  The Y coordinate of the mouse
     * @param recipe  The recipe JSON object
     * @param textX   The X position where the recipe is rendered
     * @param textY   The Y position where the recipe is rendered
     * @return The hovered item stack
     */
    public abstract class_1799 handleHover(class_332 context, double mouseX, double mouseY, JsonObject recipe, int textX, int textY);

    /**
     * Calculates the total height of the recipe content.
     *
     * @param recipe The recipe JSON object
     * @return The total height in pixels that this recipe content occupies
     */
    public abstract int calculateContentHeight(JsonObject recipe);

    /**
     * Collects alternative ingredients data for rendering outside the recipe wrapper.
     *
     * @param recipe The recipe JSON object
     * @param textY  The Y position where the recipe starts
     * @return The alternatives data including list and startY
     */
    public abstract AlternativeIngredientsData collectAlternativeIngredients(JsonObject recipe, int textY);

    /**
     * Data class to hold alternative ingredients data.
     *
     * @param alternatives The list of alternative ingredients
     * @param startY       The Y position where alternatives should be rendered
     */
    @Environment(EnvType.CLIENT)
    public record AlternativeIngredientsData(List<RecipeRenderUtils.AlternativeIngredient> alternatives, int startY) {
    }
}
