package com.lornevik.mod.illager_more.client.renderers.layer;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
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
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Armor layer that renders multi-part 3D armor models for entities,
 * loading each armor model and texture on demand.
 */
public class GeoEntityArmorLayer<T extends class_1309 & GeoEntity> extends GeoRenderLayer<T> {

    // Map of armor class names to their model paths and textures
    private static final Map<String, ArmorModelConfig> ARMOR_CONFIGS = new HashMap<>();
    
    // Map of entity model bone names to custom armor model bone names
    // Key = bone name used in the entity model (e.g., "armorBipedHead")
    // Value = bone name expected in custom armor model (e.g., "armorHead")
    private static final Map<String, String> ENTITY_TO_ARMOR_BONE = new HashMap<>();
    
    static {
        // Map entity bone names to custom armor model bone names
        ENTITY_TO_ARMOR_BONE.put("armorBipedHead", "armorHead");
        ENTITY_TO_ARMOR_BONE.put("armorBipedBody", "armorBody");
        ENTITY_TO_ARMOR_BONE.put("armorBipedRightArm", "armorRightArm");
        ENTITY_TO_ARMOR_BONE.put("armorBipedLeftArm", "armorLeftArm");
        ENTITY_TO_ARMOR_BONE.put("armorBipedRightLeg", "armorRightLeg");
        ENTITY_TO_ARMOR_BONE.put("armorBipedLeftLeg", "armorLeftLeg");
        ENTITY_TO_ARMOR_BONE.put("armorBipedRightFoot", "armorRightBoot");
        ENTITY_TO_ARMOR_BONE.put("armorBipedLeftFoot", "armorLeftBoot");
        
        // Illager variant bone names
        ENTITY_TO_ARMOR_BONE.put("armorIllagerRightArm", "armorRightArm");
        ENTITY_TO_ARMOR_BONE.put("armorIllagerLeftArm", "armorLeftArm");
        
        // Register armor configurations
        ARMOR_CONFIGS.put("BlastionerClothesItem", new ArmorModelConfig(
                "geo/armor/blastioner_clothes.geo.json",
                "textures/items/blastioner_clothes.png"
        ));
        ARMOR_CONFIGS.put("CowboyArmorItem", new ArmorModelConfig(
                "geo/armor/cowboy_clothes.geo.json",
                "textures/items/cowboy.png"
        ));
        ARMOR_CONFIGS.put("SamuraiArmorItem", new ArmorModelConfig(
                "geo/armor/samurai_armor.geo.json",
                "textures/items/samurai_armor.png"
        ));
        ARMOR_CONFIGS.put("SamuraiClothesItem", new ArmorModelConfig(
                "geo/armor/samurai_clothes.geo.json",
                "textures/items/samurai_clothes.png"
        ));
        ARMOR_CONFIGS.put("EnchanterClothesItem", new ArmorModelConfig(
                "geo/armor/enchanter_clothes.geo.json",
                "textures/items/enchanter.png"
        ));
        ARMOR_CONFIGS.put("HammerLeaperArmorItem", new ArmorModelConfig(
                "geo/armor/default_armor.geo.json", // This one doesn't have a custom model
                "textures/items/mega_knight_armor.png"
        ));
        ARMOR_CONFIGS.put("ShogunArmorItem", new ArmorModelConfig(
                "geo/armor/shogun_armor.geo.json",
                "textures/items/shogun_armor.png"
        ));
        ARMOR_CONFIGS.put("VoidConjurerArmorItem", new ArmorModelConfig(
                "geo/armor/void_conjurer_armor.geo.json",
                "textures/items/void_conjurer_armor.png"
        ));
        ARMOR_CONFIGS.put("GuardArmorItem", new ArmorModelConfig(
                "geo/armor/guard_armor.geo.json",
                "textures/items/guards_armor.png"
        ));
        ARMOR_CONFIGS.put("RoyalGuardSpearArmorItem", new ArmorModelConfig(
                "geo/armor/royal_guard_spearman_armor.geo.json",
                "textures/items/royal_guard_spearman_armor.png"
        ));
        ARMOR_CONFIGS.put("RoyalGuardShieldArmorItem", new ArmorModelConfig(
                "geo/armor/royal_guard_shield_armor.geo.json",
                "textures/items/royal_guard_armor.png"
        ));
        ARMOR_CONFIGS.put("RoyalGuardShieldSpearArmorItem", new ArmorModelConfig(
                "geo/armor/royal_guard_armor.geo.json",
                "textures/items/royal_guard_armor.png"
        ));
        ARMOR_CONFIGS.put("MasterSamuraiClothesItem", new ArmorModelConfig(
                "geo/armor/master_samurai_clothes.geo.json",
                "textures/items/master_samurai_clothes.png"
        ));
    }

    /**
     * Keyed by the armor item's simple class name, the same key as ARMOR_CONFIGS. Each entry is
     * built once and its model is loaded lazily on first render.
     */
    private final Map<String, ArmorModelData> armorModelCache = new HashMap<>();
    
    // Store captured bone transform matrices during parent rendering
    private final Map<String, Matrix4f> capturedBoneTransforms = new HashMap<>();
    private final Map<String, Matrix3f> capturedBoneNormals = new HashMap<>();

    public GeoEntityArmorLayer(GeoEntityRenderer<T> entityRenderer) {
        super(entityRenderer);
    }

    /**
     * Captures the current transform of the given bone from the pose stack.
     */
    public void captureArmorBoneTransform(String boneName, class_4587 poseStack) {
        // Store a copy of the current matrix state - position AND normal matrices
        capturedBoneTransforms.put(boneName, new Matrix4f(poseStack.method_23760().method_23761()));
        // The normal matrix is stored under the same key as the position matrix, so the two maps
        // always hold the same bone names.
        capturedBoneNormals.put(boneName, new Matrix3f(poseStack.method_23760().method_23762()));
    }
    
    /**
     * Clear captured transforms.
     */
    public void clearCapturedTransforms() {
        capturedBoneTransforms.clear();
        capturedBoneNormals.clear();
    }

    @Override
    public void render(class_4587 poseStack, T animatable, BakedGeoModel bakedModel,
                      class_1921 renderType, class_4597 bufferSource, class_4588 buffer,
                      float partialTick, int packedLight, int packedOverlay) {

        // Only render if we have captured bone transforms
        if (capturedBoneTransforms.isEmpty()) {
            return;
        }

        // Get worn armor piece
        String armorClassName = getArmorClassName(animatable);
        if (armorClassName == null) {
            return;
        }

        // Items whose simple class name has no registered config render nothing, even though they
        // passed the GeoItem check.
        ArmorModelConfig config = ARMOR_CONFIGS.get(armorClassName);
        if (config == null) {
            return;
        }

        // Load/cache armor model
        ArmorModelData armorData = armorModelCache.computeIfAbsent(armorClassName, 
                k -> new ArmorModelData(config));
        
        // loadModel returns early once model is set. If baking threw after model was assigned,
        // bakedModel stays null and this frame and later ones fall through to the return below
        // without a retry.
        if (armorData.bakedModel == null) {
            armorData.loadModel();
        }

        if (armorData.bakedModel == null) {
            return; // Failed to load model
        }

        // Get render type and buffer for armor texture
        class_1921 armorRenderType = class_1921.method_23578(armorData.texture);
        class_4588 armorBuffer = bufferSource.getBuffer(armorRenderType);

        // Render each part of the armor using captured bone transforms
        for (Map.Entry<String, Matrix4f> entry : capturedBoneTransforms.entrySet()) {
            String entityBoneName = entry.getKey();  // e.g., "armorBipedHead"
            Matrix4f boneTransform = entry.getValue();
            // This is never null for a captured bone, because both maps are filled together in
            // captureArmorBoneTransform.
            Matrix3f boneNormal = capturedBoneNormals.get(entityBoneName);

            // Translate entity bone name to custom armor bone name
            String armorBoneName = ENTITY_TO_ARMOR_BONE.get(entityBoneName);
            // Captured bones with no entry in ENTITY_TO_ARMOR_BONE are skipped. Both illager and
            // biped arm bones map to the same armor bone name, so an armor arm can be drawn once
            // per captured variant.
            if (armorBoneName == null) continue;

            GeoBone armorBone = findBone(armorData.bakedModel, armorBoneName);

            // An armor model that lacks a given bone simply draws nothing for that body part.
            if (armorBone == null) continue;

            // Render the armor bone's cubes directly into the buffer
            renderArmorBoneCubes(armorBone, boneTransform, boneNormal, armorBuffer, packedLight, packedOverlay);
        }
    }
    
    /**
     * Renders only the cubes from an armor bone directly into the buffer,
     * respecting parent transform but ignoring child bones.
     */
    private void renderArmorBoneCubes(GeoBone armorBone, Matrix4f parentTransform, 
                                     Matrix3f parentNormal, class_4588 buffer, 
                                     int packedLight, int packedOverlay) {
        // Create a temporary pose stack and apply the parent transform
        class_4587 workStack = new class_4587();
        // A fresh stack per bone starts exactly at the captured entity bone pose, so transforms
        // from one bone never leak into the next.
        workStack.method_23760().method_23761().set(parentTransform);
        workStack.method_23760().method_23762().set(parentNormal);
        
        // Apply armor bone's local transforms (position, rotation)
        RenderUtil.prepMatrixForBone(workStack, armorBone);
        
        // Store the final transform matrices for all cubes in this bone
        Matrix4f finalPose = new Matrix4f(workStack.method_23760().method_23761());
        // These are snapshotted once so every cube in the bone starts from the same pose,
        // independent of the per-cube stacks built below.
        Matrix3f finalNormal = new Matrix3f(workStack.method_23760().method_23762());
        
        // Render each cube in this bone using the final computed transform
        for (GeoCube cube : armorBone.getCubes()) {
            // Only this bone's own cubes are drawn. Child bones of the armor bone are never
            // visited, so geometry nested under them does not appear.
            renderCubeWithTransform(cube, finalPose, finalNormal, buffer, packedLight, packedOverlay);
        }
    }
    
    /**
     * Renders a single cube with the given transform matrices.
     */
    private void renderCubeWithTransform(GeoCube cube, Matrix4f poseMatrix, 
                                        Matrix3f normalMatrix, class_4588 buffer,
                                        int packedLight, int packedOverlay) {
        class_4587 cubeStack = new class_4587();
        cubeStack.method_23760().method_23761().set(poseMatrix);
        cubeStack.method_23760().method_23762().set(normalMatrix);
        
        // Apply cube-specific transforms
        RenderUtil.translateToPivotPoint(cubeStack, cube);
        RenderUtil.rotateMatrixAroundCube(cubeStack, cube);
        RenderUtil.translateAwayFromPivotPoint(cubeStack, cube);
        
        Matrix4f cubeMatrix = new Matrix4f(cubeStack.method_23760().method_23761());
        Matrix3f cubeNormal = new Matrix3f(cubeStack.method_23760().method_23762());
        
        // Render all quads of this cube
        for (GeoQuad quad : cube.quads()) {
            if (quad == null) continue;
            
            // The stored quad normal is copied before transforming, so the shared baked model is
            // not mutated across frames or entities.
            Vector3f normal = cubeNormal.transform(new Vector3f(quad.normal()));
            
            // Handle inverted normals if needed
            RenderUtil.fixInvertedFlatCube(cube, normal);
            
            // Render all vertices of this quad
            for (GeoVertex vertex : quad.vertices()) {
                Vector3f position = vertex.position();
                // A w of 1 makes the matrix's translation apply to the vertex. With 0 only
                // rotation and scale would take effect.
                Vector4f vector4f = cubeMatrix.transform(new Vector4f(position.x(), position.y(), position.z(), 1.0F));
                
                // Vertex colour is fixed to opaque white, so the texture appears untinted. Every
                // vertex uses the same light and overlay values as the entity.
                buffer.method_22912(vector4f.x(), vector4f.y(), vector4f.z())
                        .method_22915(1.0F, 1.0F, 1.0F, 1.0F)
                        .method_22913(vertex.texU(), vertex.texV())
                        .method_22922(packedOverlay)
                        .method_60803(packedLight)
                        .method_22914(normal.x(), normal.y(), normal.z());
            }
        }
    }

    /**
     * Determines which armor item the entity is wearing based on equipment slots.
     */
    private String getArmorClassName(T animatable) {
        // Check each equipment slot for GeckoLib armor
        for (class_1304 slot : new class_1304[]{class_1304.field_6174, class_1304.field_6169, 
                                                class_1304.field_6172, class_1304.field_6166}) {
            class_1799 armorStack = animatable.method_6118(slot);
            class_1792 armorItem;
            // An item must be both a class_1738 and a GeoItem to count. An empty stack is skipped
            // before its item is read.
            if (!armorStack.method_7960() && (armorItem = armorStack.method_7909()) instanceof class_1738) {
                // Check if it's a GeckoLib armor item
                if (armorItem instanceof GeoItem) {
                    // This returns the simple name, not the full name. Two classes with the same
                    // simple name in different packages resolve to the same config, and subclasses
                    // need their own key.
                    return armorItem.getClass().getSimpleName();
                }
            }
        }
        return null;
    }

    /**
     * Finds a bone by name in the baked model.
     */
    private GeoBone findBone(BakedGeoModel model, String name) {
        // The search is depth-first over each top-level bone in turn. If names repeat, the first
        // match found is used.
        for (GeoBone bone : model.topLevelBones()) {
            GeoBone found = findBoneRecursive(bone, name);
            if (found != null) return found;
        }
        return null;
    }

    private GeoBone findBoneRecursive(GeoBone bone, String name) {
        if (bone.getName().equals(name)) {
            return bone;
        }
        for (GeoBone child : bone.getChildBones()) {
            GeoBone found = findBoneRecursive(child, name);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Configuration for a single armor model.
     */
    private record ArmorModelConfig(String geoPath, String texturePath) {}

    /**
     * Caches data for a loaded armor model.
     */
    private static class ArmorModelData {
        final ArmorModelConfig config;
        final class_2960 geoLocation;
        final class_2960 texture;

        GeoModel<GeoAnimatable> model;
        BakedGeoModel bakedModel;

        ArmorModelData(ArmorModelConfig config) {
            this.config = config;
            // Both paths resolve under the "illager_additions" namespace, so config paths must be
            // relative to that namespace's assets.
            this.geoLocation = class_2960.method_60655("illager_additions", config.geoPath);
            this.texture = class_2960.method_60655("illager_additions", config.texturePath);
        }

        void loadModel() {
            // The guard is on model, not bakedModel. Once the anonymous model exists, a later call
            // does not try again.
            if (model != null) return;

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
                        // Every armor piece shares this one animation resource. The animation is
                        // never played here, since bones are posed from the captured entity
                        // transforms.
                        return class_2960.method_60655("illager_additions", "animations/armor/default_armor.animation.json");
                    }
                };

                bakedModel = model.getBakedModel(geoLocation);
            } catch (Exception e) {
                // Failures are only logged. bakedModel stays null, and render then skips this
                // armor.
                IllagerAdditionsMod.LOGGER.error("Failed to load armor model: " + geoLocation, e);
            }
        }
    }
}
