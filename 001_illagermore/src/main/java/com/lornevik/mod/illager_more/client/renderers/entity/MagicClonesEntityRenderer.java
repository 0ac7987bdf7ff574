/*
 * Renders magic-clone entities with GeckoLib and a MagicCloneModel, then attaches held items and
 * non-armour headwear to named bones. For each frame, method_3936 first checks that the local
 * player has the CONFUSE effect and fades clones that are dying, then hands off to the parent. The
 * parent calls preRender, which copies six equipment slots into fields. renderRecursively then
 * reads those fields while it walks the bones. Armour bones from the model are hidden, and every
 * bone is passed to ArmorBoneRenderer on the first pass.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.MagicCloneModel;
import com.lornevik.mod.illager_more.client.renderers.layer.ArmorBoneRenderer;
import com.lornevik.mod.illager_more.entities.magic_clone.MagicClonesTypeEntitiy;
import com.lornevik.mod.illager_more.init.ModMobEffectFabric;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MagicClonesEntityRenderer<T extends class_1309 & GeoEntity & MagicClonesTypeEntitiy>
         extends GeoEntityRenderer<T> {
    /**
     * These six stacks are overwritten in preRender and read in renderRecursively. They are only
     * meaningful for the entity whose render pass last set them.
     */
    protected class_1799 mainHandItem;
    protected class_1799 offHandItem;
    protected class_1799 helmetItem;
    protected class_1799 chestplateItem;
    protected class_1799 leggingsItem;
    protected class_1799 bootsItem;

    public MagicClonesEntityRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames,
            String texturesNames) {
        super(renderManager, new MagicCloneModel<>(geoNames,animationNames,texturesNames));
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable,
          BakedGeoModel model, @Nullable class_4597 bufferSource, @Nullable class_4588 buffer,
          boolean isReRender, float partialTick, int packedLight,
          int packedOverlay, int colour)
    {
       // The slots are read before super.preRender so the values are in place before the bone walk
       // that uses them.
       mainHandItem = animatable.method_6118(class_1304.field_6173);
       offHandItem = animatable.method_6118(class_1304.field_6171);
       helmetItem = animatable.method_6118(class_1304.field_6169);
       chestplateItem = animatable.method_6118(class_1304.field_6174);
       leggingsItem = animatable.method_6118(class_1304.field_6172);
       bootsItem = animatable.method_6118(class_1304.field_6166);
       
       super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
       packedOverlay, colour);
    }
    
    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 poseStack,
            class_4597 bufferSource,  int packedLight) {
       class_310 mc = class_310.method_1551();
       // Clones are only drawn for a local player under the confuse effect
       if (mc.field_1724 != null) {
          class_1657 player = mc.field_1724;
          if (player.method_6059(ModMobEffectFabric.CONFUSE)) {
                // While dying, the colour fades a little each time this method runs. Red and blue
                // halve and green drops to a third, for example red 1.0 becomes 0.5, then 0.25.
                if (entity.isCloneDying()) {
                   // Alpha stays as it is until the counter passes 15. After that it is divided by
                   // 1.5 on each call, so 1.0 becomes about 0.667, then 0.444.
                   float alpha = entity.cloneDyingTicks() > 15 ? entity.getAlpha() / 1.5f : entity.getAlpha();
                   float red = entity.getRed() / 2.f;
                   float green = entity.getGreen() / 3.0f;
                   float blue = entity.getBlue() / 2.0f;
                   entity.setAlpha(alpha);
                   entity.setGreen(green);
                   entity.setBlue(blue);
                   entity.setRed(red);
                   entity.setCloneDyingTicks(entity.cloneDyingTicks() + 1);
                } else {
                   // Resetting the counter when the clone is not dying means a later death starts
                   // again with 15 calls before alpha begins to fall.
                   entity.setCloneDyingTicks(0);
                }
             // Because super is only reached inside the effect check, a player without the effect
             // sees no body, items or armour at all.
             super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
          }
       }
    }

    @Override
    public void renderRecursively(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType,
            class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, 
            int packedLight, int packedOverlay, int colour) {
        // Bones named as armour are hidden so the model's own geometry for them is skipped. Every
        // bone, hidden or not, is still passed to ArmorBoneRenderer below.
        if (this.isArmorBone(bone)) {
            bone.setHidden(true);
        }
        
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, colour);
        
        // Skipping this on re-render passes keeps render layers that run the model again from
        // drawing the armour a second time.
        if (!isReRender) {
            ArmorBoneRenderer.renderArmorForBone(poseStack, animatable, bone, 
                    bufferSource, packedLight, packedOverlay);
        }
        
        // Only items that are not class_1738 are drawn here. The stack is pushed, moved up 1.75
        // units and scaled to 0.6 before the item is drawn, then popped so the bones after it are
        // not shifted.
        if (bone.getName().equals("headWear") && helmetItem != null && !(helmetItem.method_7909() instanceof class_1738)) {
            poseStack.method_22903();
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(0.0f));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(0.0f));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(0.0f));
            poseStack.method_22904( 0.0D, 1.75D, 0.0D);
            poseStack.method_22905(0.6F, 0.6F, 0.6F);
            class_310.method_1551().method_1480().method_23178(helmetItem, 
                    class_811.field_4316, packedLight, packedOverlay, poseStack, 
                    bufferSource, animatable.method_37908(), 0);
            poseStack.method_22909();
        }
        
        // The item is scaled to 1.1 and turned -90 degrees about the field_40714 axis. A
        // class_1819 item is also shifted by (0, 0.125, -0.25) to sit in the hand.
        if (bone.getName().equals("bipedHandRight") && mainHandItem != null && !mainHandItem.method_7960()) {
            poseStack.method_22903();
            poseStack.method_22905(1.1f, 1.1f, 1.1f);
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
            if (mainHandItem.method_7909() instanceof class_1819) {
                poseStack.method_22904(0.0D, 0.125D, -0.25D);
            }
            class_310.method_1551().method_1480().method_23178(mainHandItem, 
                    class_811.field_4320, packedLight, packedOverlay, poseStack, 
                    bufferSource, animatable.method_37908(), 0);
            poseStack.method_22909();
        }
        
        // The left hand mirrors the right, except that a class_1819 item is shifted by (-0.15,
        // 0.125, 0.05) and turned a further 90 degrees about field_40716.
        if (bone.getName().equals("bipedHandLeft") && offHandItem != null && !offHandItem.method_7960()) {
            poseStack.method_22903();
            poseStack.method_22905(1.1f, 1.1f, 1.1f);
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
            if (offHandItem.method_7909() instanceof class_1819) {
                poseStack.method_22904(-0.15D, 0.125D, 0.05D);
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(90.0F)); 
            }
            class_310.method_1551().method_1480().method_23178(offHandItem, 
                    class_811.field_4323, packedLight, packedOverlay, poseStack, 
                    bufferSource, animatable.method_37908(), 0);
            poseStack.method_22909();
        }
    }

    /**
     * The prefix match is case-sensitive: "armorHead" counts as an armour bone, but "bodyArmor"
     * does not.
     */
    protected boolean isArmorBone(GeoBone bone) {
       return bone.getName().startsWith("armor");
    }
}
