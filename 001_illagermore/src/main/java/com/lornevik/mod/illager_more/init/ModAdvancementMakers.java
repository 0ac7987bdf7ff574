/*
 * Advancement criterion whose conditions hold only an optional player predicate, read and written
 * by a codec under the "player" key. method_54937 hands that codec to the parent so conditions can
 * be decoded from advancement data.
 */
package com.lornevik.mod.illager_more.init;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_2048;
import net.minecraft.class_2960;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

public class ModAdvancementMakers extends class_4558<ModAdvancementMakers.Instance> {
	public final class_2960 resourceLocation;

	public ModAdvancementMakers(class_2960 resourceLocation) {
		this.resourceLocation = resourceLocation;
	}

	@Override
	public Codec<Instance> method_54937() {
		return Instance.CODEC;
	}

	public record Instance(Optional<class_5258> player) implements class_4558.class_8788 {


		public Optional<class_5258> comp_2029() {
			return this.player;
		}

		/**
		 * A missing "player" field decodes to an empty Optional instead of failing.
		 */
		public static final Codec<Instance> CODEC = RecordCodecBuilder.create(instance ->
				instance.group(
						class_2048.field_47250.optionalFieldOf("player").forGetter(Instance::comp_2029)
				).apply(instance, Instance::new)
		);
	}
}
