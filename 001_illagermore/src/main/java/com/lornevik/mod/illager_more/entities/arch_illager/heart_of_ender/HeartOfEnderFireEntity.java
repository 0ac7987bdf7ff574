/*
 * Models a short-lived fire patch that snaps to its block each tick and hurts living entities
 * standing in it. On the client it spawns a particle on about one tick in four. On the server it
 * advances LIFE_TICKS, plays a sound every 20 ticks, damages overlapping entities from count 4 to
 * 79 and removes itself at 100. Damage grows with the number of fire patches overlapping this one,
 * so clustered patches hit harder. getCaster resolves the caster lazily from the UUID stored by
 * setCaster, and it decides who is spared.
 */
package com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HeartOfEnderFireEntity extends class_1297 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "fire_controller", 0, state -> {
            state.getController().setAnimation(IDLE_ANIM);
            return PlayState.CONTINUE;
        }));
    }

    /**
     * Synced counter and colour flag, registered with the defaults 0 and true.
     */
    public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(HeartOfEnderFireEntity.class, class_2943.field_13327);
    public static final class_2940<Boolean> HAS_COLOUR = class_2945.method_12791(HeartOfEnderFireEntity.class, class_2943.field_13323);
    private class_1309 caster;
    /**
     * Kept beside caster so getCaster can find the entity again by UUID while the reference is
     * null.
     */
    private UUID casterUuid;

    public HeartOfEnderFireEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        field_5985 = true;
    }

    /**
     * Creates the entity and marks it coloured before returning it.
     */
    public static HeartOfEnderFireEntity getHeartOfEnderFireEntity(class_1299<?> entityType,class_1937 level,float scale) {
        HeartOfEnderFireEntity heartOfEnderFireEntity = new HeartOfEnderFireEntity(entityType,level);
        heartOfEnderFireEntity.setColour();
        return heartOfEnderFireEntity;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Also writes field_5982, so it matches the new yaw after every set.
     */
    @Override
    public void method_36456(float yaw) {
        super.method_36456(yaw);
        this.field_5982 = yaw;
    }

    public void setColour(){
        this.field_6011.method_12778(HAS_COLOUR,true);
    }
    public void setNonColour(){
        this.field_6011.method_12778(HAS_COLOUR,false);
    }

    public boolean hasColour(){
        return this.field_6011.method_12789(HAS_COLOUR);
    }

    @Override
    public boolean method_5809() {
        return false;
    }


    @Override
    public void method_5670() {
        // Position is rebuilt from method_23312 through class_243.method_24953, then moved one
        // block up out of a solid non-air block, or one block down when the block below is air.
        class_243 vec3 = class_243.method_24953(method_23312());
        if (!method_37908().method_22347(class_2338.method_49638(vec3)) & method_37908().method_8320(class_2338.method_49638(vec3)).method_51367()) {
            vec3 = vec3.method_1031(0, 1, 0);
        } else if (method_37908().method_22347(class_2338.method_49638(vec3.method_1031(0,-1,0)))) vec3 = vec3.method_1031(0,-1,0);
        this.method_29495(vec3);

        if (method_37908().method_8608()) {
            // The inner method_8608 check repeats the outer one; the nextInt(4) roll gives a
            // particle on about one tick in four.
            if (method_37908().method_8608() & field_5974.method_43048(4) == 0) {
                method_37908().method_8406(
                        class_2398.field_11251,
                        method_23322(1),
                        method_23319(),
                        method_23324(1),
                        0,
                        0,
                        0);
            }
        } else {
            // The sound plays at 20, 40, 60 and 80; the strict > leaves out 0.
            if (field_6011.method_12789(LIFE_TICKS)>4 & field_6011.method_12789(LIFE_TICKS)%20==0) {
                this.method_5783(class_3417.field_14993, 1.0F, 1.0f);
            }
            // The damage window covers counts 4 to 79, 76 ticks, and checks every entity whose box
            // overlaps this one.
            if (field_6011.method_12789(LIFE_TICKS) >= 4 & field_6011.method_12789(LIFE_TICKS) < 80) {
                for (class_1297 entity : method_37908().method_8335(this,method_5829())){
                    if(entity.method_5732()&entity.method_5805() && getCaster() != entity && (getCaster() == null ||
                            !getCaster().method_5722(entity))&&entity instanceof class_1309 livingEntity) {
                        boolean skip=false;
                        // Entities whose field_6008 is above 10, or for which method_5765 is true,
                        // are passed over this tick.
                        if (livingEntity.field_6008>10)skip=true;
                        if (livingEntity.method_5765())skip=true;
                        if (skip)continue;
                        // The count includes this patch, since its own box lies inside the grown
                        // query. Each patch adds 0.95, capped at 6.4: one patch gives 0.95, three
                        // give 2.85, and seven would give 6.65 but are held to 6.4.
                        float damage = Math.min(6.4F,0.95F*entity.method_37908().method_18467(getClass(),method_5829().method_1014(0.1f)).size());
                        boolean hurt = entity.method_5643(method_37908().method_48963().method_48832(), damage);
                        // From 3 damage up, that is four or more patches, a class_1294.field_5920
                        // effect is added. Four patches give 3.8 damage, a duration of 120 + 8 =
                        // 128 and amplifier (3.8 - 2.5) / 0.95 truncated to 1. At the 6.4 cap it
                        // lasts 134 ticks at amplifier 4.
                        if (damage>=3){
                            ((class_1309) entity).method_6092(new class_1293(class_1294.field_5920, 120+(int) (damage*2.25f), (int) Math.max(0, (damage-2.5f)/0.95f)));
                        }
                        // The hit sound plays only when the damage call reports success.
                        if (hurt) {
                            this.method_5783(class_3417.field_15102, 1.0F, 1.0f);
                        }
                    }
                }
            }
            // Removal at 100 is checked before the increment, and the counter only moves on the
            // server.
            if (field_6011.method_12789(LIFE_TICKS)>=100) this.method_5650(class_1297.class_5529.field_26999);
            field_6011.method_12778(LIFE_TICKS, field_6011.method_12789(LIFE_TICKS) + 1);
        }
    }


    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * Refuses all damage and reports false.
     */
    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        return false;
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(LIFE_TICKS, 0);
        builder.method_56912(HAS_COLOUR, true);
    }

    /**
     * Both tag methods are empty, so nothing from this entity, caster and LIFE_TICKS included, is
     * written to or read from the tag.
     */
    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }

    @Nullable
    public class_1309 getCaster() {
        // The lookup happens only on a class_3218 level and is cached once found. On other levels,
        // or when the UUID does not map to a class_1309, the method returns whatever caster
        // already holds, possibly null.
        if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
            class_1297 entity = ((class_3218)this.method_37908()).method_14190(this.casterUuid);
            if (entity instanceof class_1309) {
                this.caster = (class_1309)entity;
            }
        }
        return this.caster;
    }

    /**
     * Keeps casterUuid in step with caster and clears both when given null.
     */
    public void setCaster(@Nullable class_1309 caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.method_5667();
    }
}
