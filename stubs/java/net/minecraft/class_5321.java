// Stand-in for Minecraft's RegistryKey (intermediary class_5321): names a registry or an entry.
package net.minecraft;

public record class_5321<T>(class_2960 value) {
}
