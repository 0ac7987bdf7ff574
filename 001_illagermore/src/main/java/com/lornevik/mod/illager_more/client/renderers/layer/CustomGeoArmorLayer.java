/*
 * Draws GeckoLib armor models onto an illager-type entity by reusing pose matrices that were
 * recorded earlier for named entity bones. Callers record a matrix and a normal matrix per bone
 * name through captureArmorBoneTransform while the entity renders. When render runs, it walks four
 * equipment slots, loads and caches a baked armor model per item class from a fixed table of
 * resource paths, and pairs each captured entity bone with an armor bone by position in two
 * parallel name lists. Each armor bone is drawn under its captured matrices, recursing through its
 * children with their pivot, rotation and scale. Captured state lasts until
 * clearCapturedTransforms is called; render never clears it.
 */
package com.lornevik.mod.illager_more.client.renderers.layer;

import com.lornevik.mod.illager_more.client.models.armor.DefaultArmorModel;
import com.lornevik.mod.illager_more.items.BlastionerClothesItem;
import com.lornevik.mod.illager_more.items.CowboyArmorItem;
import com.lornevik.mod.illager_more.items.EnchanterClothesItem;
import com.lornevik.mod.illager_more.items.GuardArmorItem;
import com.lornevik.mod.illager_more.items.SamuraiArmorItem;
import com.lornevik.mod.illager_more.items.SamuraiClothesItem;
import com.lornevik.mod.illager_more.items.ShogunArmorItem;
import com.lornevik.mod.illager_more.items.VoidConjurerArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardShieldArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardSpearArmorItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1543;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * A custom GeckoLib armor layer that uses parent-child bone hierarchy to render armor
 * in the entity's coordinate space. Child armor bones only render when explicitly
 * triggered via captured parent bone transforms - if those transforms aren't captured,
 * the children won't render (matching entity visibility automatically).
 */
public class CustomGeoArmorLayer<T extends class_1543 & GeoEntity> extends GeoRenderLayer<T> {
    
    // Cache of loaded armor models by item class
    private static final Map<Class<?>, ArmorModelData> armorModelCache = new HashMap<>();
    
    // Captured bone transforms for this layer, filled during entity rendering and consumed when the armor is rendered
    private final Map<String, Matrix4f> capturedBoneTransforms = new HashMap<>();
    /**
     * Normals are captured alongside positions and both are applied while rendering.
     */
    private final Map<String, Matrix3f> capturedBoneNormals = new HashMap<>();
    
    // Config map for armor models
    private static final Map<Class<?>, ArmorModelConfig> ARMOR_CONFIGS = new HashMap<>();
    
    static {
        // Register armor configurations
        ARMOR_CONFIGS.put(BlastionerClothesItem.class, new ArmorModelConfig(
                "geo/armor/blastioner_clothes.geo.json",
                "animations/samurai.animation.json",
                "textures/items/blastioner_clothes.png"
        ));
        // Lookups use item.getClass(), so each key must be the exact runtime class of the item; a
        // subclass of a registered item finds no entry and draws nothing.
        ARMOR_CONFIGS.put(CowboyArmorItem.class, new ArmorModelConfig(
                "geo/armor/cowboy_clothes.geo.json",
                "animations/samurai.animation.json",
                "textures/items/cowboy.png"
        ));
        ARMOR_CONFIGS.put(SamuraiArmorItem.class, new ArmorModelConfig(
                "geo/armor/samurai_armor.geo.json",
                "animations/samurai.animation.json",
                "textures/items/samurai_armor.png"
        ));
        ARMOR_CONFIGS.put(SamuraiClothesItem.class, new ArmorModelConfig(
                "geo/armor/samurai_clothes.geo.json",
                "animations/samurai.animation.json",
                "textures/items/master_samurai_clothes.png"
        ));
        ARMOR_CONFIGS.put(EnchanterClothesItem.class, new ArmorModelConfig(
                "geo/armor/enchanter_clothes.geo.json",
                "animations/samurai.animation.json",
                "textures/items/enchanter.png"
        ));
        ARMOR_CONFIGS.put(ShogunArmorItem.class, new ArmorModelConfig(
                "geo/armor/master_samurai_clothes.geo.json",
                "animations/item/master_samurai_clothes.animation.json",
                "textures/items/master_samurai_clothes.png"
        ));
        ARMOR_CONFIGS.put(GuardArmorItem.class, new ArmorModelConfig(
                "geo/armor/guard_armor.geo.json",
                "animations/samurai.animation.json",
                "textures/items/guards_armor.png"
        ));
        ARMOR_CONFIGS.put(VoidConjurerArmorItem.class, new ArmorModelConfig(
                "geo/armor/royal_guard_mace_armor.geo.json",
                "animations/samurai.animation.json",
                "textures/items/royal_guard_mace.png"
        ));
        ARMOR_CONFIGS.put(RoyalGuardSpearArmorItem.class, new ArmorModelConfig(
                "geo/armor/royal_guard_spearman_armor.geo.json",
                "animations/samurai.animation.json",
                "textures/items/royal_guard_spearman_armor_model.png"
        ));
        ARMOR_CONFIGS.put(RoyalGuardShieldArmorItem.class, new ArmorModelConfig(
                "geo/armor/royal_guard_shield_armor.geo.json",
                "animations/samurai.animation.json",
                "textures/items/royal_guard_spearman_armor.png"
        ));
    }
    
    public CustomGeoArmorLayer(GeoEntityRenderer<T> entityRenderer) {
        super(entityRenderer);
    }
    
    /**
     * Capture the current pose stack transform as the bone transform for a specific bone.
     */
    public void captureArmorBoneTransform(String boneName, class_4587 poseStack) {
        // Both matrices are copied into new JOML objects, so later pushes or changes to the
        // caller's pose stack do not alter what is stored; capturing the same bone name again
        // replaces the earlier pair.
        capturedBoneTransforms.put(boneName, new Matrix4f(poseStack.method_23760().method_23761()));
        capturedBoneNormals.put(boneName, new Matrix3f(poseStack.method_23760().method_23762()));
    }
    
    /**
     * Clear all captured bone transforms.
     */
    public void clearCapturedTransforms() {
        // Both maps are cleared together, keeping the rule that a bone name has a normal matrix
        // exactly when it has a position matrix.
        capturedBoneTransforms.clear();
        capturedBoneNormals.clear();
    }
    
    /**
     * Check if a bone transform has been captured.
     */
    public boolean hasCapturedTransform(String boneName) {
        return capturedBoneTransforms.containsKey(boneName);
    }
    
    /**
     * The renderType and buffer passed in are not used; each slot fetches its own buffer for its
     * armor texture from bufferSource.
     */
    @Override
    public void render(class_4587 poseStack, T animatable, BakedGeoModel bakedModel,
                       class_1921 renderType, class_4597 bufferSource,
                       class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        
        // If no transforms were captured, don't render anything
        if (capturedBoneTransforms.isEmpty()) {
            // Returns early when nothing is recorded, so an entity whose bones were never captured
            // gets no armor at all.
            return;
        }
        
        // Render armor for each equipment slot that has captured transforms
        renderArmorForSlot(poseStack, animatable, bakedModel, bufferSource, packedLight, packedOverlay, class_1304.field_6169);
        renderArmorForSlot(poseStack, animatable, bakedModel, bufferSource, packedLight, packedOverlay, class_1304.field_6174);
        renderArmorForSlot(poseStack, animatable, bakedModel, bufferSource, packedLight, packedOverlay, class_1304.field_6172);
        renderArmorForSlot(poseStack, animatable, bakedModel, bufferSource, packedLight, packedOverlay, class_1304.field_6166);
    }
    
    /**
     * Resolves the item in the given slot to a cached armor model, chooses the entity bone names
     * to follow, then draws each matching armor bone under the matrices captured for its entity
     * bone.
     */
    private void renderArmorForSlot(class_4587 poseStack, T animatable, BakedGeoModel entityModel,
                                     class_4597 bufferSource, int packedLight, int packedOverlay,
                                     class_1304 slot) {
        class_1799 armorStack = animatable.method_6118(slot);
        if (armorStack.method_7960()) return;
        
        class_1792 item = armorStack.method_7909();
        // The item must pass both this check and the one below; failing either skips the slot
        // silently.
        if (!(item instanceof GeoItem)) return;
        
        // Only render armor items
        if (!(item instanceof class_1738)) {
            return;
        }
        
        // Get or create armor model data
        ArmorModelData modelData = getOrCreateArmorModelData(item);
        // Null here means the item's class has no entry in ARMOR_CONFIGS.
        if (modelData == null) return;
        
        // Find which bones correspond to this equipment slot
        String[] entityBoneNames = getEntityBoneNamesForSlotIllager(slot);
        String[] armorBoneNames = getArmorBoneNamesForSlot(slot);
        
        // Check if illager arm bones were actually captured
        boolean hasIllagerArms = false;
        // Only the slot whose lists hold body and arm bones has an illager variant; for the other
        // slots both lookups give identical lists, so the fallback below changes nothing.
        if (slot == class_1304.field_6174) {
            hasIllagerArms = capturedBoneTransforms.containsKey("armorIllagerRightArm") || 
                             capturedBoneTransforms.containsKey("armorIllagerLeftArm");
        }
        // If neither illager arm name was captured, the biped arm names are used instead, so a
        // renderer that records only biped bones still gets arms.
        if (!hasIllagerArms) {
            // Fall back to the biped bone names
            entityBoneNames = getEntityBoneNamesForSlot(slot);
        }
        
        // Slots outside the four mapped ones get empty lists and stop here, before any texture or
        // buffer is requested.
        if (entityBoneNames.length == 0) return;
        
        // Get texture - use config default unless it's a SamuraiClothesItem, which picks its texture by variant
        String texturePath = modelData.config.texturePath();
        // The texture in the cached config is replaced per item instance, so one cached model can
        // be drawn with either texture depending on isRed().
        if (item instanceof SamuraiClothesItem clothesItem) {
            texturePath = clothesItem.isRed() ? 
                    "textures/items/samurai_clothes.png" : 
                    "textures/items/master_samurai_clothes.png";
        }
        class_2960 textureLocation = class_2960.method_60655("illager_additions", texturePath);
        class_1921 armorRenderType = class_1921.method_23578(textureLocation);
        // Every bone drawn for this slot goes into this one buffer, which is tied to the chosen
        // texture.
        class_4588 armorBuffer = bufferSource.getBuffer(armorRenderType);
        
        // Render each bone that has a captured transform
        for (int i = 0; i < entityBoneNames.length; i++) {
            String entityBoneName = entityBoneNames[i];
            // Entity and armor names are paired by index: for the body slot with illager arms, i =
            // 1 pairs "armorIllagerRightArm" with "armorRightArm". Index 0 is a fallback when the
            // armor list is shorter; the current mappings have equal lengths per slot.
            String armorBoneName = i < armorBoneNames.length ? armorBoneNames[i] : armorBoneNames[0];
            
            Matrix4f capturedPose = capturedBoneTransforms.get(entityBoneName);
            if (capturedPose == null) continue; // Bone wasn't captured - don't render
            
            // Get the entity bone for reference
            GeoBone entityBone = findBone(entityModel, entityBoneName);
            // The entity bone itself is not read later; requiring it just skips names absent from
            // the entity's model.
            if (entityBone == null) continue;
            
            // Get the armor bone to render
            GeoBone armorBone = findBone(modelData.bakedModel, armorBoneName);
            if (armorBone == null) continue;
            
            // Push before overwriting the matrices and pop after, so the replacement below cannot
            // leak into the next bone or into later layers.
            poseStack.method_22903();
            
            // Replace the current matrices with the captured transforms
            poseStack.method_23760().method_23761().set(capturedPose);
            // Never null when capturedPose is non-null, because both maps are always filled and
            // cleared together.
            poseStack.method_23760().method_23762().set(capturedBoneNormals.get(entityBoneName));
            
            // Render the armor bone with proper GeckoLib hierarchy
            renderArmorBone(poseStack, armorBone, armorBuffer, packedLight, packedOverlay);
            
            poseStack.method_22909();
        }
    }
    
    @Nullable
    private ArmorModelData getOrCreateArmorModelData(class_1792 item) {
        // Caching is keyed by class, not by item stack, so every stack of the same item class
        // shares one baked model.
        Class<?> itemClass = item.getClass();
        
        if (armorModelCache.containsKey(itemClass)) {
            return armorModelCache.get(itemClass);
        }
        
        ArmorModelConfig config = ARMOR_CONFIGS.get(itemClass);
        if (config == null) {
            // Misses are not cached, so an unregistered class repeats both map lookups on each
            // call.
            return null;
        }
        
        // Create the model
        DefaultArmorModel<?> armorModel = new DefaultArmorModel<>(
                config.geoPath(),
                config.animPath(),
                config.texturePath()
        );
        
        // Get the baked model
        class_2960 modelResource = armorModel.getModelResource(null);
        BakedGeoModel bakedModel = armorModel.getBakedModel(modelResource);
        
        ArmorModelData modelData = new ArmorModelData(config, armorModel, bakedModel);
        // The static cache is shared by every instance of this layer and is never evicted.
        armorModelCache.put(itemClass, modelData);
        
        return modelData;
    }
    
    // ========== Slot to Bone Mappings (biped bones) ==========
    
    private String[] getEntityBoneNamesForSlot(class_1304 slot) {
        // Maps a slot to the entity bone names whose captured transforms position its armor; order
        // matters because it lines up with getArmorBoneNamesForSlot.
        return switch (slot) {
            case field_6169 -> new String[]{"armorBipedHead"};
            case field_6174 -> new String[]{"armorBipedBody", "armorBipedRightArm", "armorBipedLeftArm"};
            case field_6172 -> new String[]{"armorBipedRightLeg", "armorBipedLeftLeg"};
            case field_6166 -> new String[]{"armorBipedRightFoot", "armorBipedLeftFoot"};
            default -> new String[]{};
        };
    }
    
    // ========== Slot to Bone Mappings (illager arm bones) ==========
    
    private String[] getEntityBoneNamesForSlotIllager(class_1304 slot) {
        // Same as the biped mapping except the body slot, which uses the illager arm bone names.
        return switch (slot) {
            case field_6169 -> new String[]{"armorBipedHead"};
            case field_6174 -> new String[]{"armorBipedBody", "armorIllagerRightArm", "armorIllagerLeftArm"};
            case field_6172 -> new String[]{"armorBipedRightLeg", "armorBipedLeftLeg"};
            case field_6166 -> new String[]{"armorBipedRightFoot", "armorBipedLeftFoot"};
            default -> new String[]{};
        };
    }
    
    /**
     * Armor model bone names, index-aligned with both entity mappings: body, right arm, left arm
     * for the body slot, and right then left for legs and feet.
     */
    private String[] getArmorBoneNamesForSlot(class_1304 slot) {
        return switch (slot) {
            case field_6169 -> new String[]{"armorHead"};
            case field_6174 -> new String[]{"armorBody", "armorRightArm", "armorLeftArm"};
            case field_6172 -> new String[]{"armorRightLeg", "armorLeftLeg"};
            case field_6166 -> new String[]{"armorRightBoot", "armorLeftBoot"};
            default -> new String[]{};
        };
    }
    
    // ========== Bone Utilities ==========
    
    @Nullable
    private GeoBone findBone(BakedGeoModel model, String boneName) {
        // Search the hierarchy under each top-level bone
        for (GeoBone topBone : model.topLevelBones()) {
            // Top-level bones are searched in order and depth-first, so if a name appears twice
            // the first one met wins.
            GeoBone found = findBoneRecursive(topBone, boneName);
            if (found != null) return found;
        }
        return null;
    }
    
    /**
     * Recursively search for a bone by name, traversing the full hierarchy.
     */
    @Nullable
    private GeoBone findBoneRecursive(GeoBone bone, String boneName) {
        // Names are compared exactly, with case sensitivity.
        if (bone.getName().equals(boneName)) {
            return bone;
        }
        
        for (GeoBone child : bone.getChildBones()) {
            GeoBone found = findBoneRecursive(child, boneName);
            if (found != null) return found;
        }
        
        return null;
    }
    
    /**
     * Render an armor bone and its children with proper GeckoLib hierarchy.
     */
    private void renderArmorBone(class_4587 poseStack, GeoBone bone, class_4588 buffer, int packedLight, int packedOverlay) {
        // Each level pushes its own pose so a child inherits its parent's transform, and the pop
        // at the end returns siblings to the parent's pose.
        poseStack.method_22903();
        
        // Apply the bone's pivot, rotation and scale
        RenderUtils.translateToPivotPoint(poseStack, bone);
        RenderUtils.rotateMatrixAroundBone(poseStack, bone);
        RenderUtils.scaleMatrixForBone(poseStack, bone);
        RenderUtils.translateAwayFromPivotPoint(poseStack, bone);
        
        // Emit every vertex of the bone's cubes, transformed by the current pose
        if (!bone.isHidden() && !bone.getCubes().isEmpty()) {
            for (GeoCube cube : bone.getCubes()) {
                for (GeoQuad quad : cube.quads()) {
                    for (GeoVertex vertex : quad.vertices()) {
                        // Each vertex position goes through the current pose matrix and is written
                        // in opaque white with its UV, the overlay and light values, and the
                        // quad's normal transformed by the current pose entry, so all four corners
                        // of a quad share one normal.
                        buffer.method_22918(poseStack.method_23760().method_23761(),
                                        vertex.position().x(), vertex.position().y(), vertex.position().z())
                                .method_22915(1.0f, 1.0f, 1.0f, 1.0f)
                                .method_22913(vertex.texU(), vertex.texV())
                                .method_22922(packedOverlay)
                                .method_60803(packedLight)
                                .method_60831(poseStack.method_23760(), quad.normal().x(), quad.normal().y(), quad.normal().z());
                    }
                }
            }
        }
        
        // Render child bones using GeckoLib hierarchy
        for (GeoBone child : bone.getChildBones()) {
            // Recursion depth equals the depth of the armor bone tree.
            renderArmorBone(poseStack, child, buffer, packedLight, packedOverlay);
        }
        
        poseStack.method_22909();
    }
    
    /**
     * Helpers that apply a bone's pivot, rotation and scale to a pose stack.
     */
    private static class RenderUtils {
        static void translateToPivotPoint(class_4587 stack, GeoBone bone) {
            // Pivots are in model units of 16 per block, so a pivot of 8 becomes a translation of
            // 0.5.
            stack.method_22904(bone.getPivotX() / 16.0, bone.getPivotY() / 16.0, bone.getPivotZ() / 16.0);
        }
        
        static void translateAwayFromPivotPoint(class_4587 stack, GeoBone bone) {
            stack.method_22904(-bone.getPivotX() / 16.0, -bone.getPivotY() / 16.0, -bone.getPivotZ() / 16.0);
        }
        
        static void rotateMatrixAroundBone(class_4587 stack, GeoBone bone) {
            // Rotations are applied Z, then Y, then X, and zero angles are skipped; the angles are
            // passed straight to rotation() with no conversion.
            if (bone.getRotZ() != 0.0F)
                stack.method_22907(class_7833.field_40718.rotation(bone.getRotZ()));
            if (bone.getRotY() != 0.0F)
                stack.method_22907(class_7833.field_40716.rotation(bone.getRotY()));
            if (bone.getRotX() != 0.0F)
                stack.method_22907(class_7833.field_40714.rotation(bone.getRotX()));
        }
        
        static void scaleMatrixForBone(class_4587 stack, GeoBone bone) {
            // Scale is applied on all three axes with no zero check, so a scale of 0 collapses the
            // bone and its children.
            stack.method_22905(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        }
    }
    
    // ========== Data Classes ==========
    
    public record ArmorModelConfig(String geoPath, String animPath, String texturePath) {}
    
    /**
     * Holds the config, the model object and its baked form together so the cache can return all
     * three from one lookup.
     */
    private record ArmorModelData(ArmorModelConfig config, DefaultArmorModel<?> model, BakedGeoModel bakedModel) {}
}
