/*
 * Renders the shogun through a GeckoLib model that uses the master_samurai texture, and poses its
 * main-hand item from synced data read on every call. Unlike the samurai renderer, it reads keys
 * declared on NewSamuraiEntity and checks no block or melee flag, so only the parry tick and the
 * two weapon flags choose the pose.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;

import net.minecraft.class_1160;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_5617;

import software.bernie.geckolib3.core.processor.IBone;

public class ShogunRenderer extends DefaultExtendedGeoEntityRenderer<com.lornevik.mod.illager_more.entities.ShogunEntity> {

    public ShogunRenderer(class_5617.class_5618 pContext) {
        super(pContext, new DefaultGeoModel(
            "geo/shogun.geo.json", 
            "animations/shogun.animation.json", 
            "textures/entities/master_samurai.png"
        ));
        this.field_4673 = 0.5f;
    }

    @Override
    protected void preRenderItem(
        class_4587 stack,
        class_1799 itemStack,
        String boneName,
        ShogunEntity currentEntity,
        IBone bone
    ) {
        // This bone skips the superclass and gets only these fixed 1.1 and 50 calls.
        if(boneName.equals("bipedHandRight2")) {
            stack.method_22905(1.1f, 1.1f, 1.1f);
            stack.method_22907(class_1160.field_20703.method_23214(50));
        } else {
            super.preRenderItem(stack, itemStack, boneName, currentEntity, bone);
            if(itemStack == this.mainHandItem) {
                // A PARRY_TICK of zero or below selects the non-parry pose; for example, tick 0
                // with neither weapon flag set gives rotations 10, -25 and -15, then offset 0.25.
                if(((Integer)currentEntity.method_5841().method_12789(NewSamuraiEntity.PARRY_TICK)) <= 0) {
                    if(!((Boolean)currentEntity.method_5841().method_12789(NewSamuraiEntity.IS_PULLING_OUT_WEAPON)) && !((Boolean)currentEntity.method_5841().method_12789(NewSamuraiEntity.IS_WITHDRAW_WEAPON))) {
                        stack.method_22907(class_1160.field_20705.method_23214(10.0f));
                        stack.method_22907(class_1160.field_20703.method_23214(-25.0f));
                        stack.method_22907(class_1160.field_20707.method_23214(-15.0f));
                        stack.method_22904(0.0, 0.0, 0.25);
                    }
                } else {
                    // The parry pose is the non-parry one with every sign flipped (-10, 25, 15 and
                    // -0.25), and it applies whatever the weapon flags are.
                    stack.method_22907(class_1160.field_20705.method_23214(-10.0f));
                    stack.method_22907(class_1160.field_20703.method_23214(25.0f));
                    stack.method_22907(class_1160.field_20707.method_23214(15.0f));
                    stack.method_22904(0.0, 0.0, -0.25);
                }
                stack.method_22904(0.0, 0.25, 0.0);
            }
        }
    }
}
