/*
 * Extends the raider-type enum at class load by rebuilding its values array. The static block
 * copies the existing constants, lets RaidEntries supply new entries through a callback, builds
 * each one with the enum's constructor via the invoker, and writes the enlarged array back. Each
 * new constant's ordinal follows the existing ones.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.world.RaidEntries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_3763;
import net.minecraft.class_3765;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_3765.class_3766.class)
public class RaiderTypeMixin {

	/**
	 * Mutable removes the final restriction so the static block can replace the shadowed array.
	 */
	@Mutable
	@Shadow @Final
	private static class_3765.class_3766[] field_16636;
	static {
		// Copied into a growable list because the original array has a fixed length.
		List<class_3765.class_3766> values = new ArrayList<>(List.of(field_16636));
		RaidEntries.initWaveMemberEntries((given0, given1, given2) -> {
			// Using the current list size as ordinal numbers new constants after the existing
			// ones, e.g. 7 existing values give the first new one ordinal 7.
			class_3765.class_3766 custom = invokeInit((String) given0, values.size(), (class_1299<? extends class_3763>) given1, (int[]) given2);
			values.add(custom);
		});
		field_16636 = values.toArray(new class_3765.class_3766[0]);
	}

	// Calls the enum's constructor to add new raider types
	@Invoker("<init>")
	private static class_3765.class_3766 invokeInit(String internalName, int ordinal, class_1299<? extends class_3763> entityType, int[] spawnsPerWaveBeforeBonus) {
		// Mixin replaces this body with the constructor call; the throw runs only if that
		// replacement did not happen.
		throw new AssertionError();
	}

	private static class_3765.class_3766 create(String name, class_1299<? extends class_3763> typeIn, int[] waveCountsIn) {
		throw new IllegalStateException("Enum not extended");
	}

}
