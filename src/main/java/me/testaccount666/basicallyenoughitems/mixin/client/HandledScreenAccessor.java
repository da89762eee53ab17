/*
 * Exposes the focusedSlot field of class_465 through a Mixin accessor interface, loaded only on
 * the client.
 */
package me.testaccount666.basicallyenoughitems.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
@Environment(EnvType.CLIENT)
public interface HandledScreenAccessor {

	/**
	 * Mixin generates this getter's body; callers cast a class_465 instance to this interface to
	 * read the field.
	 */
	@Accessor("focusedSlot")
	class_1735 getFocusedSlot();
}
