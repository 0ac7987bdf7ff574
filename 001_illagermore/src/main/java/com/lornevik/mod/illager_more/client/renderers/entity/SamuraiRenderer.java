/*
 * Renders the samurai through a GeckoLib model built from its geometry, animation and texture
 * files, and poses held items per bone. preRenderItem reads the entity's synced data on every
 * call, so the item pose follows its parry, block and weapon flags with no state kept in the
 * renderer.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.SamuraiEntity;

import net.minecraft.class_1160;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_5617;

import software.bernie.geckolib3.core.processor.IBone;

public class SamuraiRenderer extends DefaultExtendedGeoEntityRenderer<com.lornevik.mod.illager_more.entities.SamuraiEntity> {

    public SamuraiRenderer(class_5617.class_5618 pContext) {
        super(pContext, new DefaultGeoModel(
            "geo/samurai.geo.json", 
            "animations/samurai.animation.json", 
            "textures/entities/samurai.png"
        ));
        this.field_4673 = 0.5f;
    }

    @Override
    protected void preRenderItem(
        class_4587 stack,
        class_1799 itemStack,
        String boneName,
        SamuraiEntity currentEntity,
        IBone bone
    ) {
        // This bone skips the superclass and gets only these two fixed calls, 1.1 on each axis and
        // then 50.
        if(boneName.equals("bipedHandRight2")) {
            stack.method_22905(1.1f, 1.1f, 1.1f);
            stack.method_22907(class_1160.field_20703.method_23214(50));
        } else {
            super.preRenderItem(stack, itemStack, boneName, currentEntity, bone);
            // Reference check, not equals: only the exact stack object stored as mainHandItem gets
            // the pose below.
            if(itemStack == this.mainHandItem) {
                // Parry or block takes precedence, so PARRY_TICK 3 with IS_MELEE true still gets
                // only the single 45 step.
                if((Integer)currentEntity.method_5841().method_12789(SamuraiEntity.PARRY_TICK) > 0 || (Boolean)currentEntity.method_5841().method_12789(SamuraiEntity.IS_BLOCK)) {
                    stack.method_22907(class_1160.field_20703.method_23214(45.0f));
                } else {
                    // The extra pose applies only when all three flags are false; if any is set,
                    // only the 0.25 offset below is added.
                    if(!((Boolean)currentEntity.method_5841().method_12789(SamuraiEntity.IS_PULLING_OUT_WEAPON)) && !((Boolean)currentEntity.method_5841().method_12789(SamuraiEntity.IS_WITHDRAW_WEAPON)) && !((Boolean)currentEntity.method_5841().method_12789(SamuraiEntity.IS_MELEE))) {
                        stack.method_22907(class_1160.field_20705.method_23214(10.0f));
                        stack.method_22907(class_1160.field_20703.method_23214(-45.0f));
                        stack.method_22907(class_1160.field_20707.method_23214(-15.0f));
                        stack.method_22904(0.0, 0.0, 0.25);
                    }
                }
                stack.method_22904(0.0, 0.25, 0.0);
                    
            }
        }
    }
}
