/*
 * Maps named armor bones of a GeckoLib entity model to the equipped stack, the equipment slot and
 * the vanilla model part that the inherited ItemArmorGeoLayer uses to draw armor. All three
 * overrides switch on the same bone-name constants, so a listed bone resolves consistently across
 * them. The two illager arm names are handled exactly like the biped sleeve names, so models using
 * either naming get chest armor on their arms.
 */
package com.lornevik.mod.illager_more.client.renderers.layer;

import net.minecraft.class_1304;
import net.minecraft.class_1543;
import net.minecraft.class_1799;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

/**
 * 自定义的盔甲图层
 * <p>
 * 基于 ItemArmorGeoLayer 实现，额外支持illager手臂骨骼名称
 */
public class CustomItemArmorGeoLayer<T extends class_1543 & GeoEntity> extends ItemArmorGeoLayer<T> {
    private static final String LEFT_FOOT = "armorBipedLeftFoot";
    private static final String RIGHT_FOOT = "armorBipedRightFoot";
    private static final String LEFT_LEG = "armorBipedLeftLeg";
    private static final String RIGHT_LEG = "armorBipedRightLeg";
    private static final String CHESTPLATE = "armorBipedBody";
    private static final String RIGHT_SLEEVE = "armorBipedRightArm";
    private static final String LEFT_SLEEVE = "armorBipedLeftArm";
    // 仙灵弟弟使用的骨骼名称
    private static final String RIGHT_SLEEVE_ILLAGER = "armorIllagerRightArm";
    private static final String LEFT_SLEEVE_ILLAGER = "armorIllagerLeftArm";
    private static final String HELMET = "armorBipedHead";

    public CustomItemArmorGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    @Override
    @Nullable
    protected class_1799 getArmorItemForBone(GeoBone bone, T animatable) {
        // Each foot pair and each leg pair reads a single slot. Every sleeve bone reads the same
        // stack as the body bone, so chest armor also covers the arms. Unknown names return null
        // rather than deferring to the superclass.
        return switch (bone.getName()) {
            case LEFT_FOOT, RIGHT_FOOT -> animatable.method_6118(class_1304.field_6166);
            case LEFT_LEG, RIGHT_LEG -> animatable.method_6118(class_1304.field_6172);
            case CHESTPLATE, RIGHT_SLEEVE, LEFT_SLEEVE, RIGHT_SLEEVE_ILLAGER, LEFT_SLEEVE_ILLAGER ->
                    animatable.method_6118(class_1304.field_6174);
            case HELMET -> animatable.method_6118(class_1304.field_6169);
            default -> null;
        };
    }

    @Override
    @NotNull
    protected class_1304 getEquipmentSlotForBone(GeoBone bone, class_1799 stack, T animatable) {
        return switch (bone.getName()) {
            case LEFT_FOOT, RIGHT_FOOT -> class_1304.field_6166;
            case LEFT_LEG, RIGHT_LEG -> class_1304.field_6172;
            // The sleeve slots swap when method_5961 returns true. For example, a right-sleeve
            // bone then gets field_6171 instead of field_6173, and a left-sleeve bone gets the
            // reverse.
            case RIGHT_SLEEVE, RIGHT_SLEEVE_ILLAGER ->
                    animatable.method_5961() ? class_1304.field_6171 : class_1304.field_6173;
            case LEFT_SLEEVE, LEFT_SLEEVE_ILLAGER ->
                    animatable.method_5961() ? class_1304.field_6173 : class_1304.field_6171;
            case CHESTPLATE -> class_1304.field_6174;
            case HELMET -> class_1304.field_6169;
            // Unlisted bones fall back to the superclass choice, unlike getArmorItemForBone, which
            // returns null for them.
            default -> super.getEquipmentSlotForBone(bone, stack, animatable);
        };
    }

    @Override
    @NotNull
    protected class_630 getModelPartForBone(GeoBone bone, class_1304 equipmentSlot, class_1799 stack, T animatable, class_572<?> baseModel) {
        return switch (bone.getName()) {
            // Each foot bone maps to the same baseModel part as the leg on its side.
            case LEFT_FOOT, LEFT_LEG -> baseModel.field_3397;
            case RIGHT_FOOT, RIGHT_LEG -> baseModel.field_3392;
            // Arm parts are chosen by bone side only, without the method_5961 swap that
            // getEquipmentSlotForBone applies.
            case RIGHT_SLEEVE, RIGHT_SLEEVE_ILLAGER -> baseModel.field_3401;
            case LEFT_SLEEVE, LEFT_SLEEVE_ILLAGER -> baseModel.field_27433;
            case CHESTPLATE -> baseModel.field_3391;
            case HELMET -> baseModel.field_3398;
            default -> super.getModelPartForBone(bone, equipmentSlot, stack, animatable, baseModel);
        };
    }
}
