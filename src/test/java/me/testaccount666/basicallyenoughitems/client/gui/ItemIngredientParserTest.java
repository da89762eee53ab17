/*
 * Checks how ingredient JSON becomes item stacks: plain ids with or without a namespace, tags,
 * lists and objects, a preferred item, and unknown input.
 */
package me.testaccount666.basicallyenoughitems.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class ItemIngredientParserTest {
    private final ItemIngredientParser parser = ItemIngredientParser.getInstance();

    /**
     * A null preferred id passes no preference.
     */
    private String parse(String json, String preferred) {
        class_1799 preferredItem = preferred == null ? null : parser.getItemStackFromId(preferred);
        return parser.getItemStackFromIngredient(JsonParser.parseString(json), preferredItem).method_7964().getString();
    }

    @Test
    void resolvesItemTagListAndObjectForms() {
        assertEquals("Stick", parse("\"minecraft:stick\"", null));
        assertEquals("Stick", parse("\"stick\"", null));
        assertEquals("Oak Planks", parse("\"#minecraft:planks\"", null));
        // With no preference, this two-item list resolves to Charcoal.
        assertEquals("Charcoal", parse("[\"minecraft:coal\", \"minecraft:charcoal\"]", null));
        assertEquals("Flint", parse("{\"item\": \"minecraft:flint\"}", null));
        assertEquals("Oak Log", parse("{\"tag\": \"minecraft:logs\"}", null));
        // Ids outside the minecraft namespace resolve too.
        assertEquals("Copper Gear", parse("\"othermod:copper_gear\"", null));
        assertEquals(List.of("Copper Ingot"), parser.getAllItemStacksFromTag("c:ingots/copper").stream()
            .map(stack -> stack.method_7964().getString()).toList());
        // Expects three stacks from a list nesting a tag list and a bare number.
        assertEquals(3, parser.getAllItemStacksFromIngredient(JsonParser.parseString("[[\"#minecraft:planks\"], 7]")).size());
    }

    @Test
    void prefersTheGivenItemWhenTheIngredientHoldsIt() {
        // A preferred item that the ingredient holds wins over the default choice.
        assertEquals("Coal", parse("[\"minecraft:coal\", \"minecraft:charcoal\"]", "coal"));
        assertEquals("Birch Planks", parse("\"#minecraft:planks\"", "birch_planks"));
        // A preferred item the ingredient lacks is ignored.
        assertEquals("Stick", parse("\"minecraft:stick\"", "coal"));
    }

    @Test
    void unknownIdsAndTagsGiveTheEmptyStack() {
        // field_8037 is the empty stack, returned for unknown ids and tags and for null.
        assertSame(class_1799.field_8037, parser.getItemStackFromId("minecraft:no_such_item"));
        assertSame(class_1799.field_8037, parser.getItemStackFromIngredient(JsonParser.parseString("\"#minecraft:no_such_tag\"")));
        assertSame(class_1799.field_8037, parser.getItemStackFromIngredient(null));
    }
}
