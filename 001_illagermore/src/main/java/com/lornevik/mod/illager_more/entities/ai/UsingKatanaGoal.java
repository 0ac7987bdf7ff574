/*
 * Runs a katana action for a mob of the listed types whose method_5968 target is alive and in
 * sight. It starts when the mob is within 3.8 of the target, or when the target is a class_1617
 * with method_7137 true and CombatEvent.getAreaEntity around it does not include the mob. Starting
 * calls method_6019 with the hand that holds the KatanaItem and adds MODIFIER to the field_23718
 * attribute. Stopping removes MODIFIER and calls method_6021. The goal keeps running while the
 * KatanaItem's usingTick for this mob stays at 14 or less and its parryTimes for the mob is 0.
 */
package com.lornevik.mod.illager_more.entities.ai;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.items.KatanaItem;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1352;
import net.minecraft.class_1543;
import net.minecraft.class_1547;
import net.minecraft.class_1603;
import net.minecraft.class_1617;
import net.minecraft.class_5134;
import net.minecraft.class_5418;

import software.bernie.geckolib.animatable.GeoEntity;

public class UsingKatanaGoal extends class_1352 {
    protected final class_1314 mob;
    protected int cooldown;
    /**
     * One fixed UUID shared by every instance, so the single MODIFIER object can be found and
     * removed again for any mob.
     */
    protected static final UUID MODIFIER_UUID = UUID.fromString("054d370b-0ff1-4ded-8630-b380232ed7b2");
    protected static final class_1322 MODIFIER = new class_1322(MODIFIER_UUID, "increase", 1D, class_1322.class_1323.field_6328);
    public UsingKatanaGoal(class_1314 mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    public boolean isMobCanUsingKatana(class_1308 mob) {
        // Illagers qualify only if they are also GeoEntity; the other three types qualify on type
        // alone.
        return (mob instanceof class_1543 && mob instanceof GeoEntity)
                || (mob instanceof class_1547)
                        || (mob instanceof class_5418)
                                || (mob instanceof class_1603);
    }

    public boolean method_6264() {
        class_1309 livingEntity = mob.method_5968();
        return isMobCanUsingKatana(mob) && livingEntity != null && livingEntity.method_5805()
           && mob.method_24520(itemStack -> itemStack.method_7909() instanceof KatanaItem) && !mob.method_6115()
                && (mob.method_5739(livingEntity) <= 3.8
                || (livingEntity instanceof class_1617 illager && illager.method_7137() && !CombatEvent.getAreaEntity(livingEntity, 16f, 26f, 24f, 26f, 60f).contains(mob)))
                && mob.method_6057(livingEntity) && cooldown < mob.field_6012;
    }

    @Override
    public boolean method_6266() {
        return isMobCanUsingKatana(mob) && mob.method_5968() != null && mob.method_5968().method_5805()
                && mob.method_6030().method_7909() instanceof KatanaItem katanaItem && (katanaItem.usingTick.get(mob) <= 14
                        && katanaItem.parryTimes.get(mob) == 0);
    }

    public void method_6269() {
        // method_24520 already confirmed a katana in hand, so if the method_6047 item is not a
        // katana, the field_5810 hand is assumed to hold it.
        class_1268 hand = mob.method_6047().method_7909() instanceof KatanaItem ? class_1268.field_5808 : class_1268.field_5810;
        mob.method_6019(hand);
        class_1324 attributeInstance = mob.method_5996(class_5134.field_23718);
        // Added only if absent, so starting again while the modifier is still present does not add
        // the same UUID twice.
        if (!attributeInstance.method_6196(MODIFIER)) {
            attributeInstance.method_26835(MODIFIER);
        }
    }

    @Override
    public void method_6270() {
        class_1324 attributeInstance = mob.method_5996(class_5134.field_23718);
        attributeInstance.method_6202(MODIFIER);
        mob.method_6021();
    }

    @Override
    public void method_6268() {
        class_1309 livingEntity = mob.method_5968();
        mob.method_5988().method_6226(livingEntity, mob.method_5986(), mob.method_5978());
        // If the item from method_6030 is no longer a katana while one is still held, method_5998
        // is called again with the katana's hand.
        if (mob.method_24520(itemStack -> itemStack.method_7909() instanceof KatanaItem) && !(mob.method_6030().method_7909() instanceof KatanaItem)) {
            class_1268 hand = mob.method_6047().method_7909() instanceof KatanaItem ? class_1268.field_5808 : class_1268.field_5810;
            mob.method_5998(hand);
        }

    }
}
