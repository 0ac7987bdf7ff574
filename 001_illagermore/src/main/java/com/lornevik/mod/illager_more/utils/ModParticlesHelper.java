/*
 * Spawns particle effects around a position on behalf of a living entity. Nothing is spawned
 * unless the entity's level passes the method_8608 check. Type 1 draws a ring of block particles
 * whose points rotate with the entity's yaw, taking each particle's block from the ground under
 * its point. With extraParticles set, three random scatters follow: one flat, one rising in
 * height, and one of block particles from the block just under the position. Every scatter radius
 * and count scales with size, and radii also scale with INITIAL_SIZE.
 */
package com.lornevik.mod.illager_more.utils;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

public class ModParticlesHelper {
	/**
	 * Base radius that every size-based offset and cutoff in ring multiplies.
	 */
	public static int INITIAL_SIZE = 8;
	public static void ring(class_1309 livingEntity, class_243 pos, double size, int particlesNumber, boolean extraParticles, int type) {
		double x = pos.field_1352;
		double y = pos.field_1351;
		double z = pos.field_1350;

		if (livingEntity.method_37908().method_8608()) {
			if (type == 1) {
				for(int i = 0; i < particlesNumber; i++){
					double d0 = (livingEntity.method_6051().method_43059())*0.07D;
					double d1 = (livingEntity.method_6051().method_43059())*0.07D;
					double d2 = (livingEntity.method_6051().method_43059())*0.07D;
					// Body yaw converted from degrees to radians, plus i, so consecutive particles
					// step one radian around the ring.
					float f2 = 0.017453292F * livingEntity.field_6283 + i;
					float f3 = class_3532.method_15362(livingEntity.method_36454() * 0.017453292F);
					float f4 = class_3532.method_15374(livingEntity.method_36454() * 0.017453292F);
					// The ring's radius equals particlesNumber, e.g. 10 particles give points 10
					// blocks from the center.
					double f5 = particlesNumber * class_3532.method_15374((float) (Math.PI + f2));
					double sO = -0.3f;
					double f6 = particlesNumber * class_3532.method_15362(f2);
					double boopfd = livingEntity.method_36454() * 0.017453292519943295;
					// The += shifts boopfd by a quarter turn here, and the following lines reuse
					// that shifted angle.
					double xOffset = x * Math.cos(boopfd += Math.PI / 2);
					double zOffset = z * Math.sin(boopfd);
					int doopx = class_3532.method_15357((x) * Math.cos(boopfd) + f5);
					int doopy = class_3532.method_15357(y);
					int doopz = class_3532.method_15357((z) * Math.sin(boopfd) + f6);
					class_2338 groundpos = new class_2338(doopx, doopy, doopz);
					// The particle takes the look of the block directly below its computed ring
					// point.
					class_2680 blockstate = livingEntity.method_37908().method_8320(groundpos.method_10074());
					livingEntity.method_37908()
						.method_8406(new class_2388(class_2398.field_11217, blockstate),
							xOffset + f5 + (f3) * INITIAL_SIZE * size, y + sO, zOffset + f6 + (f4) * INITIAL_SIZE * size, d0, d1, d2);
				}
			}

			if (extraParticles){
				for (int i = 0; i < 30 * size; ++i) {
					// Horizontal offsets span -4*size up to just under 4*size; with size 1,
					// nextInt(8) minus 4 gives -4 through 3.
					class_243 vec = pos.method_1031(-(INITIAL_SIZE/2f) * size + livingEntity.method_6051().method_43048((int) (INITIAL_SIZE * size)),
						0,
						-(INITIAL_SIZE/2f) * size + livingEntity.method_6051().method_43048((int) (INITIAL_SIZE * size)));
					double d0 = (livingEntity.method_6051().method_43059()) * 0.3D;
					double d1 = (livingEntity.method_6051().method_43059()) * 0.2D;
					double d2 = (livingEntity.method_6051().method_43059()) * 0.3D;
					class_243 vec3 = new class_243(pos.field_1352, vec.field_1351, pos.field_1350);
					// vec3 shares vec's height, so this compares horizontal distance and trims the
					// square scatter to a disc.
					if (vec.method_1022(vec3) < INITIAL_SIZE * size) {
						livingEntity.method_37908().method_8406(class_2398.field_11203, vec.field_1352, vec.field_1351 + 0.1, vec.field_1350, d0, d1, d2);
					}
				}
				for (int i = 0; i < 130 * size; ++i) {
					// The vertical offset is bounded by a third of the radius; for size 1,
					// (int)(8/3) is 2, giving heights 0 or 1.
					class_243 vec = pos.method_1031(-(INITIAL_SIZE/2f) * size + livingEntity.method_6051().method_43048((int) (INITIAL_SIZE * size)),
						livingEntity.method_6051().method_43048((int) ((INITIAL_SIZE * size) / 3)),
						-(INITIAL_SIZE/2f) * size + livingEntity.method_6051().method_43048((int) (INITIAL_SIZE * size)));
					double d0 = (livingEntity.method_6051().method_43059()) * 0.3D;
					double d1 = (livingEntity.method_6051().method_43059()) * 0.2D;
					double d2 = (livingEntity.method_6051().method_43059()) * 0.3D;
					class_243 vec3 = new class_243(pos.field_1352, vec.field_1351, pos.field_1350);
					// This layer uses a smaller disc, radius 8*size/1.5, about 5.33 for size 1.
					if (vec.method_1022(vec3) < (INITIAL_SIZE * size) / 1.5) {
						livingEntity.method_37908().method_8406(class_2398.field_11205, vec.field_1352, vec.field_1351 + 0.1, vec.field_1350, d0, d1, d2);
					}
				}
				for (int i = 0; i < 60 * size; ++i) {
					class_243 vec = pos.method_1031(-(INITIAL_SIZE/2f) * size + livingEntity.method_6051().method_43048((int) (INITIAL_SIZE * size)),
						-0.35,
						-(INITIAL_SIZE/2f) * size + livingEntity.method_6051().method_43048((int) (INITIAL_SIZE * size)));
					double d0 = (livingEntity.method_6051().method_43059()) * 0.5D;
					// Upward speed grows with size, up to 3.75*size.
					double d1 = livingEntity.method_6051().method_43057() * (3.75) * size;
					double d2 = (livingEntity.method_6051().method_43059()) * 0.5D;

					int doopx = class_3532.method_15357((x));
					// Samples the block 0.2 below the position, the same block on every iteration.
					int doopy = class_3532.method_15357((y-0.2f));
					int doopz = class_3532.method_15357((z));

					class_2338 blockpos = new class_2338(doopx, doopy, doopz);
					class_2680 blockstate = livingEntity.method_37908().method_8320(blockpos);

					// Air produces no block particles; the distance here is measured in three
					// dimensions from pos.
					if (!blockstate.method_26215() && vec.method_1022(pos) < INITIAL_SIZE * size) {
						livingEntity.method_37908().method_8406(new class_2388(class_2398.field_11217, blockstate),
							vec.field_1352, vec.field_1351 + 0.1, vec.field_1350, d0, d1, d2);
					}
				}
			}
		}
	}
}
