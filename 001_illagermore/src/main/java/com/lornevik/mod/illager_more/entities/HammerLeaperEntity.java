/*
 * Defines a class_1543 subclass. At construction each instance gets a fixed field_47761 value and
 * a field_6194 of 20. method_5943 puts four ModItemsFabric item stacks on it, and method_5959 adds
 * goals to field_6201 and field_6185. createAttributes is a static builder that needs no instance.
 * The sound getters return fixed constants, a custom step sound plays through method_5783, and
 * method_5773 calls super and then tickCrouch, whose body is empty.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.init.ModItemsFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HammerLeaperEntity extends class_1543 {
    public HammerLeaperEntity(class_1299<? extends class_1543> type, class_1937 worldIn) {
        super(type, worldIn);
        // Sets this instance's base value of class_5134.field_47761 to 1.0. createAttributes does
        // not list this attribute, so this line is the only place in the class that gives it a
        // value.
        this.method_5996(class_5134.field_47761).method_6192(1.0);
        // Inherited field, set to 20 here; KnightBossEntity sets it to 50.
        this.field_6194 = 20;
    }

    /**
     * Always returns false and never calls super, so the inherited handling of these three
     * arguments is skipped.
     */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        return false;
    }

    /**
     * Chains six method_26868 calls onto class_1588.method_26918(), each giving one class_5134
     * attribute a value, and returns the builder itself.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 50.0D)
                .method_26868(class_5134.field_23719, 0.273D)
                .method_26868(class_5134.field_23724, 6.0D)
                .method_26868(class_5134.field_23718, 2.1D)
                .method_26868(class_5134.field_23721, 15.0D)
                .method_26868(class_5134.field_23722, 1.5D);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 pLevel, class_1266 pDifficulty, class_3730 pSpawnType, @Nullable class_1315 pSpawnGroupData) {
        // Four new class_1799 stacks go into four class_1304 slots before super.method_5943 runs,
        // so they are already set when it is called. Its arguments and return value pass through
        // unchanged.
        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.HAMMER_LEAPER_HELMET));
        this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.HAMMER_LEAPER_CHESTPLATE));
        this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.HAMMER_LEAPER_LEGGINGS));
        this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.HAMMER_LEAPER_BOOTS));

        return super.method_5943(pLevel, pDifficulty, pSpawnType, pSpawnGroupData);
    }

    @Override
    protected void method_5959() {
        // The first argument of method_6277 is the number each goal is added under, and two goals
        // share 8. Of the two class_1361 entries, only the one for class_1657 passes the extra
        // 1.0F argument.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(4, new class_1366(this, 1.0D, false));
        this.field_6201.method_6277(7, new class_1394(this, 0.6D));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(8, new class_1379(this, 0.6D));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));

        // Four entries go on field_6185. The class_1400 entries for class_1657 and class_3988 both
        // get method_6330(300), the class_1439 one does not, and only the class_1657 one passes
        // true.
        this.field_6185.method_6277(1, (new class_1399(this, class_3763.class)).method_6318());
        this.field_6185.method_6277(2, (new class_1400<>(this, class_1657.class, true)).method_6330(300));
        this.field_6185.method_6277(3, (new class_1400<>(this, class_3988.class, false)).method_6330(300));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1439.class, false));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    protected class_3414 method_6011(@NotNull class_1282 damageSourceIn) {
        return class_3417.field_14558;
    }

    protected class_3414 method_6002() {
        return class_3417.field_14642;
    }

    protected class_3414 method_5994() {
        return class_3417.field_14735;
    }

    @Override
    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
        // Ignores pos and blockIn and plays ModSoundsFabric.ROYAL_GUARD_STEP with 0.75F and 1.0F
        // on every call.
        this.method_5783(ModSoundsFabric.ROYAL_GUARD_STEP, 0.75F, 1.0F);
    }

    /**
     * The body is empty, so the wave and flag arguments have no effect.
     */
    public void method_16484(class_3218 serverLevel, int pWave, boolean pUnusedFalse) {
    }

    @Override
    public void method_5773() {
        // super runs first, then tickCrouch, which has an empty body.
        super.method_5773();
        this.tickCrouch();
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }

    @Override
    public boolean method_5643(class_1282 pSource, float pAmount) {
        return super.method_5643(pSource, pAmount);
    }

    @NotNull
    public class_3414 method_20033() {
        return class_3417.field_19151;
    }

    private void tickCrouch() {
    }
}
