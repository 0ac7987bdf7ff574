package com.lornevik.mod.illager_more.client.renderers.layer;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Renders armor model bones as children of entity bones.
 */
public class ArmorBoneRenderer {
    
    // Map of armor item class names to their model configurations
    private static final Map<String, ArmorModelConfig> ARMOR_CONFIGS = new HashMap<>();
    
    // List of armor parent bones that have children and should have armor rendered
    private static final Set<String> ARMOR_PARENT_BONES = new HashSet<>();
    
    static {
        // Core body parts
        ARMOR_PARENT_BONES.add("bipedHead");
        // Only bones listed here can carry armor; every other bone returns early.
        ARMOR_PARENT_BONES.add("bipedBody");
        
        // Limb bones
        // Support both spellings to handle model variations
        ARMOR_PARENT_BONES.add("bipedArmRight");
        // Both word orders are listed, so a lookup after normalizeBoneName finds either form.
        ARMOR_PARENT_BONES.add("bipedArmLeft");
        ARMOR_PARENT_BONES.add("bipedLegRight");
        ARMOR_PARENT_BONES.add("bipedLegLeft");
        // Alternate spellings (Right/Left order swapped)
        ARMOR_PARENT_BONES.add("bipedRightArm");
        ARMOR_PARENT_BONES.add("bipedLeftArm");
        ARMOR_PARENT_BONES.add("bipedRightLeg");
        ARMOR_PARENT_BONES.add("bipedLeftLeg");
        
        // Foot bones - for shoes (support both spellings)
        ARMOR_PARENT_BONES.add("bipedFootRight");
        ARMOR_PARENT_BONES.add("bipedFootLeft");
        ARMOR_PARENT_BONES.add("bipedRightFoot");
        ARMOR_PARENT_BONES.add("bipedLeftFoot");
        
        // Register all your armor models here
        ARMOR_CONFIGS.put("BlastionerClothesItem", new ArmorModelConfig(
            "geo/armor/blastioner_clothes.geo.json",
            "textures/item/blastioner_clothes.png"
        ));
        
        ARMOR_CONFIGS.put("CowboyArmorItem", new ArmorModelConfig(
            "geo/armor/cowboy_clothes.geo.json",
            "textures/item/cowboy.png"
        ));
        
        ARMOR_CONFIGS.put("SamuraiArmorItem", new ArmorModelConfig(
            "geo/armor/samurai_armor.geo.json",
            "textures/item/samurai_armor.png"
        ));
        
        ARMOR_CONFIGS.put("SamuraiClothesItem", new ArmorModelConfig(
            "geo/armor/samurai_clothes.geo.json",
            "textures/item/samurai_clothes.png"
        ));
        
        ARMOR_CONFIGS.put("EnchanterClothesItem", new ArmorModelConfig(
            "geo/armor/enchanter_clothes.geo.json",
            "textures/item/enchanter.png"
        ));
        
        ARMOR_CONFIGS.put("HammerLeaperArmorItem", new ArmorModelConfig(
            "geo/armor/default_armor.geo.json",
            "textures/item/mega_knight_armor.png"
        ));
        
        ARMOR_CONFIGS.put("ShogunArmorItem", new ArmorModelConfig(
            "geo/armor/shogun_armor.geo.json",
            "textures/item/shogun_armor.png"
        ));

        // Void Conjurer Armor
        ARMOR_CONFIGS.put("VoidConjurerArmorItem", new ArmorModelConfig(
            "geo/armor/void_conjurer_armor.geo.json",
            "textures/item/void_conjurer_armor.png"
        ));

        // Guard Armor
        ARMOR_CONFIGS.put("GuardArmorItem", new ArmorModelConfig(
            "geo/armor/guard_armor.geo.json",
            "textures/item/guards_armor.png"
        ));

        // Royal Guard Armors
        ARMOR_CONFIGS.put("RoyalGuardSpearArmorItem", new ArmorModelConfig(
            "geo/armor/royal_guard_spearman_armor.geo.json",
            "textures/item/royal_guard_spearman_armor.png"
        ));

        // Keys must equal the item's simple class name, as returned by getArmorClassName.
        ARMOR_CONFIGS.put("RoyalGuardShieldArmorItem", new ArmorModelConfig(
            "geo/armor/royal_guard_shield_armor.geo.json",
            "textures/item/royal_guard_armor.png"
        ));

        ARMOR_CONFIGS.put("RoyalGuardShieldSpearArmorItem", new ArmorModelConfig(
            "geo/armor/royal_guard_armor.geo.json",
            "textures/item/royal_guard_armor.png"
        ));

        // Master Samurai Clothes
        ARMOR_CONFIGS.put("MasterSamuraiClothesItem", new ArmorModelConfig(
            "geo/armor/master_samurai_clothes.geo.json",
            "textures/item/master_samurai_clothes.png"
        ));
    }
    
    /**
     * Record to store armor model configuration
     */
    private record ArmorModelConfig(String geoPath, String texturePath) {}
    
    // Cache for loaded armor models
    private static final Map<String, ArmorModelData> armorModelCache = new HashMap<>();
    
    /**
     * Render armor bone from entity's equipped armor item.
     * 
     * @param poseStack The pose stack to render with
     * @param entity The entity whose armor is being rendered
     * @param entityBone The entity bone that has armor parented to it
     * @param bufferSource The buffer source for rendering
     * @param packedLight The packed light level
     * @param packedOverlay The packed overlay
     */
    public static void renderArmorForBone(
            class_4587 poseStack,
            class_1309 entity,
            GeoBone entityBone,
            class_4597 bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        String entityBoneName = entityBone.getName();
        
        // Normalize bone name for lookup (handles both Right/Left orderings)
        String normalizedName = normalizeBoneName(entityBoneName);
        
        // Check if this is an armor parent bone (e.g., bipedBody)
        if (!ARMOR_PARENT_BONES.contains(normalizedName)) {
            // Bones that are not armor parents are skipped before the equipment slots are scanned.
            return;
        }
        
        // Get the class name of the entity's equipped armor item
        String armorClassName = getArmorClassName(entity);
        if (armorClassName == null) {
            return;
        }
        
        ArmorModelConfig config = ARMOR_CONFIGS.get(armorClassName);
        if (config == null) {
            return;
        }
        
        // Get or load the armor model and texture
        ArmorModelData armorData = armorModelCache.computeIfAbsent(armorClassName, k -> new ArmorModelData(config));
        if (armorData.bakedModel == null) {
            armorData.loadModel();
        }
        if (armorData.bakedModel == null) {
            return;
        }
        
        // Find the matching bone in the armor model (may have different name like bipedArmRight vs bipedRightArm)
        GeoBone armorParentBone = findMatchingArmorBone(armorData.bakedModel, entityBoneName);
        if (armorParentBone == null) {
            return;
        }
        
        // Pushed so the transforms from cube rendering do not leak into the caller's pose.
        poseStack.method_22903();
        
        // Get render type for cutout geometry
        class_1921 renderType = class_1921.method_23578(armorData.texture);
        class_4588 buffer = bufferSource.getBuffer(renderType);
        
        // Render all cubes in the armor bone directly
        renderArmorBoneCubes(poseStack, armorParentBone, buffer, packedLight, packedOverlay);
        
        poseStack.method_22909();
    }
    
    /**
     * Normalize entity bone name to handle different spellings between entity and armor models.
     * E.g., bipedRightArm and bipedArmRight both map to the same armor bone.
     */
    private static String normalizeBoneName(String boneName) {
        // If it's already in our set, return as-is
        if (ARMOR_PARENT_BONES.contains(boneName)) {
            // Every name in the switch below is already in the set, so this branch is always taken
            // for them and the switch only reaches its default.
            return boneName;
        }
        
        // Try the alternate spelling
        return switch (boneName) {
            case "bipedArmRight" -> "bipedRightArm";
            case "bipedArmLeft" -> "bipedLeftArm";
            case "bipedLegRight" -> "bipedRightLeg";
            case "bipedLegLeft" -> "bipedLeftLeg";
            case "bipedFootRight" -> "bipedRightFoot";
            case "bipedFootLeft" -> "bipedLeftFoot";
            default -> boneName;
        };
    }
    
    /**
     * Find the matching bone in the armor model for the given entity bone name.
     * Tries exact match first, then alternate spelling.
     */
    private static GeoBone findMatchingArmorBone(BakedGeoModel armorModel, String entityBoneName) {
        // Try exact match first
        GeoBone bone = findBone(armorModel, entityBoneName);
        if (bone != null) {
            return bone;
        }
        
        // Try normalized name (canonical form)
        String normalizedName = normalizeBoneName(entityBoneName);
        if (!normalizedName.equals(entityBoneName)) {
            bone = findBone(armorModel, normalizedName);
            if (bone != null) {
                return bone;
            }
        }
        
        // Try reverse mapping (from canonical form back to variant)
        String reverseMapping = switch (entityBoneName) {
            case "bipedRightArm" -> "bipedArmRight";
            case "bipedLeftArm" -> "bipedArmLeft";
            case "bipedRightLeg" -> "bipedLegRight";
            case "bipedLeftLeg" -> "bipedLegLeft";
            case "bipedRightFoot" -> "bipedFootRight";
            case "bipedLeftFoot" -> "bipedFootLeft";
            default -> null;
        };
        if (reverseMapping != null) {
            bone = findBone(armorModel, reverseMapping);
            if (bone != null) {
                return bone;
            }
        }
        
        return null;
    }
    
    /**
     * Get the class name of the armor item from the entity's equipped armor.
     */
    private static String getArmorClassName(class_1309 entity) {
        // Check all armor slots (chestplate, helmet, leggings, boots)
        for (class_1304 slot : new class_1304[]{
            class_1304.field_6174, 
            class_1304.field_6169, 
            class_1304.field_6172, 
            class_1304.field_6166
        }) {
            class_1799 armorStack = entity.method_6118(slot);
            // The item must be both vanilla armor and a GeckoLib item; anything else is ignored.
            if (!armorStack.method_7960() && armorStack.method_7909() instanceof class_1738 && 
                armorStack.method_7909() instanceof GeoItem) {
                // The simple class name links the item to its ARMOR_CONFIGS entry, so renaming the
                // class breaks the lookup.
                return armorStack.method_7909().getClass().getSimpleName();
            }
        }
        return null;
    }
    
    /**
     * Render all cubes of an armor bone directly, then its visible child bones.
     */
    private static void renderArmorBoneCubes(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, GeoBone armorBone) {
        renderArmorBoneCubes(poseStack, armorBone, buffer, packedLight, packedOverlay);
    }

    private static void renderArmorBoneCubes(class_4587 poseStack, GeoBone armorBone, class_4588 buffer, int packedLight, int packedOverlay) {
        // Render armor bone cubes manually without applying bone's rotation/position
        for (GeoCube cube : armorBone.getCubes()) {
            poseStack.method_22903();
            renderCube(poseStack, cube, buffer, packedLight, packedOverlay);
            poseStack.method_22909();
        }
        
        // Render child bones with their own prepMatrixForBone (they have their own rotations/positions)
        for (GeoBone childBone : armorBone.getChildBones()) {
            if (!childBone.isHidden()) {
                poseStack.method_22903();
                // Child bones do apply their own transforms, nested under the parent's.
                RenderUtil.prepMatrixForBone(poseStack, childBone);
                renderArmorBoneCubes(poseStack, childBone, buffer, packedLight, packedOverlay);
                poseStack.method_22909();
            }
        }
    }
    
    /**
     * Render a single cube from the armor model.
     */
    private static void renderCube(class_4587 poseStack, GeoCube cube, class_4588 buffer, int packedLight, int packedOverlay) {
        // Rotates the cube about its own pivot: move to the pivot, rotate, then move back.
        RenderUtil.translateToPivotPoint(poseStack, cube);
        RenderUtil.rotateMatrixAroundCube(poseStack, cube);
        RenderUtil.translateAwayFromPivotPoint(poseStack, cube);

        Matrix3f normalMatrix = poseStack.method_23760().method_23762();
        // Copied so the transforms below do not change the pose stack's matrix.
        Matrix4f poseMatrix = new Matrix4f(poseStack.method_23760().method_23761());

        for (GeoQuad quad : cube.quads()) {
            // Cubes may hold null quads for faces with no area; these are skipped.
            if (quad == null)
                continue;

            Vector3f normal = normalMatrix.transform(new Vector3f(quad.normal()));
            // Flips the normal on zero-thickness cubes so both faces light correctly.
            RenderUtil.fixInvertedFlatCube(cube, normal);

            for (GeoVertex vertex : quad.vertices()) {
                Vector3f position = vertex.position();
                // w = 1 so the translation part of the matrix applies to the vertex.
                Vector4f vector4f = poseMatrix.transform(new Vector4f(position.x(), position.y(), position.z(), 1.0f));

                buffer.method_23919(vector4f.x(), vector4f.y(), vector4f.z(), 
                               0xFFFFFFFF, vertex.texU(), vertex.texV(), 
                               packedOverlay, packedLight, normal.x(), normal.y(), normal.z());
            }
        }
    }
    
    /**
     * Find a bone by name within the baked model.
     */
    private static GeoBone findBone(BakedGeoModel model, String name) {
        // Depth-first search; the first bone with the name wins when names repeat.
        for (GeoBone bone : model.topLevelBones()) {
            GeoBone found = findBoneRecursive(bone, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
    
    private static GeoBone findBoneRecursive(GeoBone bone, String name) {
        if (bone.getName().equals(name)) {
            return bone;
        }
        for (GeoBone child : bone.getChildBones()) {
            GeoBone found = findBoneRecursive(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
    
    /**
     * Data class to hold loaded armor model information.
     */
    private static class ArmorModelData {
        final ArmorModelConfig config;
        final class_2960 geoLocation;
        final class_2960 texture;
        GeoModel<GeoAnimatable> model;
        BakedGeoModel bakedModel;
        
        ArmorModelData(ArmorModelConfig config) {
            this.config = config;
            this.geoLocation = class_2960.method_60655("illager_additions", config.geoPath);
            this.texture = class_2960.method_60655("illager_additions", config.texturePath);
        }
        
        void loadModel() {
            // Once model is set, later calls do nothing, even if baking failed and bakedModel is
            // still null.
            if (model != null) return; // Already loaded
            
            try {
                model = new GeoModel<GeoAnimatable>() {
                    @Override
                    public class_2960 getModelResource(GeoAnimatable animatable) {
                        return geoLocation;
                    }
                    
                    @Override
                    public class_2960 getTextureResource(GeoAnimatable animatable) {
                        return texture;
                    }
                    
                    @Override
                    public class_2960 getAnimationResource(GeoAnimatable animatable) {
                        // Every armor shares one animation file; only the geometry and texture
                        // differ.
                        return class_2960.method_60655("illager_additions", "animations/armor/default_armor.animation.json");
                    }
                };
                
                bakedModel = model.getBakedModel(geoLocation);
            } catch (Exception e) {
                // Failure is logged and not rethrown, so one broken model only hides that armor.
                IllagerAdditionsMod.LOGGER.error("Failed to load armor model: " + config.geoPath, e);
            }
        }
    }
}
