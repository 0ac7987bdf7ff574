/*
 * Registers client-side renderers for the mod's entity types, and GeckoLib armor renderers for its
 * armor item classes, on the mod event bus in the client distribution only. clientSetup answers
 * EntityRenderersEvent.RegisterRenderers by giving each entity type a factory that builds a
 * renderer from a geo path, an animation path and a texture path. Many factories are anonymous
 * subclasses that pose held items from the entity's synced data, draw a second pass with another
 * texture or tint, or change the render type and light level. registerRenderers answers
 * EntityRenderersEvent.AddLayers by mapping each armor item class to a supplier of
 * DefaultGeoArmorRenderer. The class has no fields, so the two handlers share no state and can run
 * in either order.
 */
package com.lornevik.mod.illager_more.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;
import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.client.models.armor.DefaultArmorModel;
import com.lornevik.mod.illager_more.client.renderers.armor.DefaultGeoArmorRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.ArchIllagerEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.AttackEffectsRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.BlastionerEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.DefaultEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.DefaultExtendedGeoEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.DefaultGeoEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.HeartOfEnderEntityRenderer;
import com.lornevik.mod.illager_more.entities.BlastionerEntity;
import com.lornevik.mod.illager_more.entities.HeartOfEnderBeamEntity;
import com.lornevik.mod.illager_more.entities.HeartOfEnderFireEntity;
import com.lornevik.mod.illager_more.entities.HeartOfEnderHeadEntity;
import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.RedstoneGolemEntity;
import com.lornevik.mod.illager_more.entities.SamuraiEntity;
import com.lornevik.mod.illager_more.entities.SecrelogerEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.VoidBeamEntity;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.entities.effects.PlayerAttackEffects;
import com.lornevik.mod.illager_more.entities.effects.SummonEffect;
import com.lornevik.mod.illager_more.entities.effects.SummonHeartOfEnderEffect;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerMarkProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BulletProjectile;
import com.lornevik.mod.illager_more.entities.projectile.MagicCubeExplodeProjectile;
import com.lornevik.mod.illager_more.entities.projectile.MagicCubeProjectile;
import com.lornevik.mod.illager_more.entities.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.entities.projectile.RedstoneGolemMineProjectile;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.init.ModEntityTypes;
import com.lornevik.mod.illager_more.init.ModItems;
import com.lornevik.mod.illager_more.items.BlastionerClothesItem;
import com.lornevik.mod.illager_more.items.CowboyArmorItem;
import com.lornevik.mod.illager_more.items.EnchanterClothesItem;
import com.lornevik.mod.illager_more.items.GuardArmorItem;
import com.lornevik.mod.illager_more.items.HammerLeaperArmorItem;
import com.lornevik.mod.illager_more.items.RoyalGuardShieldItem;
import com.lornevik.mod.illager_more.items.SamuraiArmorItem;
import com.lornevik.mod.illager_more.items.SamuraiClothesItem;
import com.lornevik.mod.illager_more.items.ShogunArmorItem;
import com.lornevik.mod.illager_more.items.VoidConjurerArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardShieldArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardShieldSpearArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardSpearArmorItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.molang.MolangParser;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;
import software.bernie.geckolib3.resource.GeckoLibCache;

/**
 * The modid here and the "illager_additions" namespace in every ResourceLocation below are the
 * same string and must stay in step. Forge registers this class itself rather than an instance,
 * which is why both listeners are static.
 */
@Mod.EventBusSubscriber(modid = "illager_additions", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class ClientEventBusSubscriber {
    /**
     * Each call pairs an entity type from ModEntityTypes with a lambda that takes the renderer
     * context as manager, so no renderer below exists until the event calls that lambda. Asset
     * paths are relative, and several types reuse the same geo, animation or texture file, so
     * editing one asset changes every renderer that names it.
     */
    @SubscribeEvent
    public static void clientSetup(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.ARCH_ILLAGER.get(),
                manager -> new ArchIllagerEntityRenderer<>(manager, "geo/arch_illager.geo.json", "animations/arch_illager.animation.json", "textures/entities/arch_illager.png"));


        // The heart takes arch_vessel.animation.json, while the two head renderers further down
        // pair the same heart_of_ender.png with arch_vessel_head.animation.json.
        event.registerEntityRenderer(ModEntityTypes.HEART_OF_ENDER.get(),
                manager -> new HeartOfEnderEntityRenderer<>(manager, "geo/heart_of_ender.geo.json", "animations/arch_vessel.animation.json", "textures/entities/heart_of_ender.png"));

        // HARD_SAMURAI and SHOGUN both load samurai.geo.json with the master_samurai animation and
        // texture, and their preRenderItem bodies match line for line; SAMURAI uses the same geo
        // with its own pose numbers. Edit all three together if bone names in that geo file
        // change.
        event.registerEntityRenderer(ModEntityTypes.HARD_SAMURAI.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<NewSamuraiEntity>(manager, "geo/samurai.geo.json", "animations/master_samurai.animation.json", "textures/entities/master_samurai.png") {
                    @Override
                    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, NewSamuraiEntity currentEntity, IBone bone) {
                        // The bipedHandRight2 bone gets the 1.1f factors on m_85841_ and
                        // f_122223_.m_122240_(50), then returns before super.preRenderItem. That
                        // bone therefore skips both the inherited placement and all of the
                        // main-hand logic below.
                        if (boneName.equals("bipedHandRight2")) {
                            stack.m_85841_(1.1f, 1.1f, 1.1f);
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(50));
                            return;
                        }
                        // The parent's placement goes onto the stack first, and the calls below
                        // are stacked on top of it in call order. Moving them before the super
                        // call would give a different result.
                        super.preRenderItem(stack, item, boneName, currentEntity, bone);
                        // This is a reference comparison, so only the exact ItemStack instance the
                        // renderer holds as mainHandItem matches; an equal copy does not.
                        if (item == this.mainHandItem) {
                            // There are three outcomes. With PARRY_TICK at or below 0 and neither
                            // IS_PULLING_OUT_WEAPON nor IS_WITHDRAW_WEAPON set, the stack gets 10,
                            // -25 and -15 and a z offset of 0.25. With PARRY_TICK above 0 it gets
                            // the mirrored -10, 25 and 15 and -0.25. While drawing or sheathing
                            // without a parry, nothing is added here.
                            if (currentEntity.m_20088_().m_135370_(NewSamuraiEntity.PARRY_TICK) <= 0) {
                                if (!currentEntity.m_20088_().m_135370_(NewSamuraiEntity.IS_PULLING_OUT_WEAPON) && !currentEntity.m_20088_().m_135370_(NewSamuraiEntity.IS_WITHDRAW_WEAPON)) {
                                    stack.m_85845_(Vector3f.f_122225_.m_122240_(10));
                                    stack.m_85845_(Vector3f.f_122223_.m_122240_(-25));
                                    stack.m_85845_(Vector3f.f_122227_.m_122240_(-15));
                                    stack.m_85837_(0, 0, 0.25);
                                }
                            } else {
                                stack.m_85845_(Vector3f.f_122225_.m_122240_(-10));
                                stack.m_85845_(Vector3f.f_122223_.m_122240_(25));
                                stack.m_85845_(Vector3f.f_122227_.m_122240_(15));
                                stack.m_85837_(0, 0, -0.25);
                            }
                            // This runs after the branch in every main-hand case, including
                            // drawing and sheathing. Because it follows the branch's calls on the
                            // same stack, moving it ahead of them would change the final pose.
                            stack.m_85837_(0, 0.25, 0);
                        }
                    }
                });

        event.registerEntityRenderer(ModEntityTypes.SAMURAI.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<SamuraiEntity>(manager, "geo/samurai.geo.json", "animations/samurai.animation.json", "textures/entities/samurai.png") {
                    @Override
                    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, SamuraiEntity currentEntity, IBone bone) {
                        if (boneName.equals("bipedHandRight2")) {
                            stack.m_85841_(1.1f, 1.1f, 1.1f);
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(50));
                            return;
                        }
                        super.preRenderItem(stack, item, boneName, currentEntity, bone);
                        if (item == this.mainHandItem) {
                            // SAMURAI adds two more checks than the other samurai renderers:
                            // IS_BLOCK sends it to the else branch, and IS_MELEE suppresses the
                            // idle pose. For example, IS_BLOCK true with PARRY_TICK 0 takes the
                            // else branch, which adds only f_122223_ at 45. The idle pose uses -45
                            // where the other two use -25.
                            if (currentEntity.m_20088_().m_135370_(SamuraiEntity.PARRY_TICK) <= 0 && !currentEntity.m_20088_().m_135370_(SamuraiEntity.IS_BLOCK)) {
                                if (!currentEntity.m_20088_().m_135370_(SamuraiEntity.IS_PULLING_OUT_WEAPON) && !currentEntity.m_20088_().m_135370_(SamuraiEntity.IS_WITHDRAW_WEAPON) && !currentEntity.m_20088_().m_135370_(SamuraiEntity.IS_MELEE)) {
                                    stack.m_85845_(Vector3f.f_122225_.m_122240_(10));
                                    stack.m_85845_(Vector3f.f_122223_.m_122240_(-45));
                                    stack.m_85845_(Vector3f.f_122227_.m_122240_(-15));
                                    stack.m_85837_(0, 0, 0.25);
                                }
                            } else {
                                // The parry or block pose is a single call on f_122223_, with no z
                                // offset, unlike the mirrored triple the other samurai renderers
                                // use.
                                stack.m_85845_(Vector3f.f_122223_.m_122240_(45));
                            }
                            stack.m_85837_(0, 0.25, 0);
                        }
                    }
                });

        event.registerEntityRenderer(ModEntityTypes.SHOGUN.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<ShogunEntity>(manager, "geo/samurai.geo.json", "animations/master_samurai.animation.json", "textures/entities/master_samurai.png") {
                    @Override
                    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, ShogunEntity currentEntity, IBone bone) {
                        if (boneName.equals("bipedHandRight2")) {
                            stack.m_85841_(1.1f, 1.1f, 1.1f);
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(50));
                            return;
                        }
                        super.preRenderItem(stack, item, boneName, currentEntity, bone);
                        if (item == this.mainHandItem) {
                            // The keys read here come from NewSamuraiEntity, not ShogunEntity,
                            // even though the entity is a ShogunEntity. Renaming or changing those
                            // keys in NewSamuraiEntity changes this renderer as well.
                            if (currentEntity.m_20088_().m_135370_(NewSamuraiEntity.PARRY_TICK) <= 0) {
                                if (!currentEntity.m_20088_().m_135370_(NewSamuraiEntity.IS_PULLING_OUT_WEAPON) && !currentEntity.m_20088_().m_135370_(NewSamuraiEntity.IS_WITHDRAW_WEAPON)) {
                                    stack.m_85845_(Vector3f.f_122225_.m_122240_(10));
                                    stack.m_85845_(Vector3f.f_122223_.m_122240_(-25));
                                    stack.m_85845_(Vector3f.f_122227_.m_122240_(-15));
                                    stack.m_85837_(0, 0, 0.25);
                                }
                            } else {
                                stack.m_85845_(Vector3f.f_122225_.m_122240_(-10));
                                stack.m_85845_(Vector3f.f_122223_.m_122240_(25));
                                stack.m_85845_(Vector3f.f_122227_.m_122240_(15));
                                stack.m_85837_(0, 0, -0.25);
                            }
                            stack.m_85837_(0, 0.25, 0);
                        }
                    }

                    @Override
                    public void render(ShogunEntity animatable, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
                        // The normal pass always runs first. The loop below only adds copies on
                        // top of it and never replaces it.
                        super.render(animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);
                        // The loop runs only when IS_ASSAULT is set and getTimer() is above 1. It
                        // draws 32 extra copies, so that frame costs 33 full model passes. The
                        // offset is -(i - 16) / 2: i = 0 gives 8, i = 16 gives 0 and i = 31 gives
                        // -7.5, so the copies sit 0.5 apart. Each copy's offset sits inside its
                        // own m_85836_ and m_85849_ pair on poseStack.
                        if (animatable.m_20088_().m_135370_(ShogunEntity.IS_ASSAULT) && animatable.getTimer() > 1) {
                            float f = (float) animatable.f_19797_ + partialTick;
                            int max = 32;
                            for (int i = 0; i < max; i++) {
                                poseStack.m_85836_();
                                poseStack.m_85837_(0, 0, -(i - max / 2.0f) / 2.0);
                                super.render(animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);
                                poseStack.m_85849_();
                            }
                        }

                    }
                });

        // COWBOY uses the stock extended renderer with an inferred type argument and no overrides,
        // so the parent class alone places its bones and held items.
        event.registerEntityRenderer(ModEntityTypes.COWBOY.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<>(manager, "geo/cowboy.geo.json", "animations/new_cowboy.animation.json", "textures/entities/cowboy.png"));

        // The empty anonymous body adds no behaviour. The texture this renderer loads is
        // water_mage.png, not a blastioner-named file.
        event.registerEntityRenderer(ModEntityTypes.BLASTIONER.get(),
                manager -> new BlastionerEntityRenderer<BlastionerEntity>(manager, "geo/blastioner.geo.json", "animations/blastioner.animation.json", "textures/entities/water_mage.png") {
                });

        // SECRELOGER likewise keeps every inherited method; the empty braces only make an
        // anonymous subclass.
        event.registerEntityRenderer(ModEntityTypes.SECRELOGER.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<SecrelogerEntity>(manager, "geo/secreloger.geo.json", "animations/secreloger.animation.json", "textures/entities/secreloger.png") {

                });

        // Royal Guards
        event.registerEntityRenderer(ModEntityTypes.ROYAL_GUARD_SPEAR.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.RoyalGuardSpear>(manager, "geo/geo_illager.geo.json", "animations/royal_guard_spear.animation.json", "textures/entities/royal_guard_spear.png") {
                    // ROYAL_GUARD_SPEAR loads geo_illager.geo.json, while the other three guard
                    // renderers load illager_geo.geo.json; the names differ and point to different
                    // files. This override never calls super.preRenderItem, so the parent's item
                    // placement does not run for this entity.
                    @Override
                    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, RoyalGuardEntities.RoyalGuardSpear currentEntity, IBone bone) {
                        // Items in either hand first get the 1.1f factors and f_122223_ at 211.
                        // Only a ShieldItem then gets a hand-specific step: (0, 0.125, -0.25) in
                        // the main hand, or (-0.15, 0.125, 0.05) followed by f_122225_ at 90 in
                        // the off hand.
                        if (item == this.mainHandItem || item == this.offHandItem) {
                            stack.m_85841_(1.1f, 1.1f, 1.1f);
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(211));
                            // The check is on the item's class, so any ShieldItem subclass,
                            // RoyalGuardShieldItem included, takes the shield steps.
                            boolean shieldFlag = item.m_41720_() instanceof ShieldItem;
                            if (item == this.mainHandItem) {

                                if (shieldFlag)
                                    stack.m_85837_(0, 0.125, -0.25);
                            } else {


                                if (shieldFlag) {
                                    stack.m_85837_(-0.15, 0.125, 0.05);
                                    stack.m_85845_(Vector3f.f_122225_.m_122240_(90));
                                }
                            }
                        }
                        // This runs for any main-hand item, shield or not, after the block above.
                        // A main-hand shield therefore receives three m_85837_ calls in order: (0,
                        // 0.125, -0.25), then (0, 0, -0.25), then (0, 0.25, 0).
                        if (item == this.mainHandItem) {
                            stack.m_85837_(0, 0, -0.25);
                            stack.m_85837_(0, 0.25, 0);
                        }

                    }
                });


        // ROYAL_GUARD_SHIELD reuses royal_guard_spear.png, so reskinning the spear guard also
        // reskins this one.
        event.registerEntityRenderer(ModEntityTypes.ROYAL_GUARD_SHIELD.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.RoyalGuardShield>(manager, "geo/illager_geo.geo.json", "animations/royal_guard_reworked.animation.json", "textures/entities/royal_guard_spear.png") {
                    @Override
                    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, RoyalGuardEntities.RoyalGuardShield currentEntity, IBone bone) {
                        // Every hand item gets f_122223_ at -90, and a ShieldItem gets a second
                        // -90 on the same vector. The main-hand shield offset is then the same (0,
                        // 0.125, -0.25) the spear renderer uses.
                        if (item == this.mainHandItem || item == this.offHandItem) {
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));
                            boolean shieldFlag = item.m_41720_() instanceof ShieldItem;
                            if (shieldFlag) {
                                stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));
                            }
                            if (item == this.mainHandItem) {
                                if (shieldFlag)
                                    stack.m_85837_(0, 0.125, -0.25);
                            } else {


                                // An off-hand shield is moved by (0, 0.125, 0.25) and given
                                // f_122225_ at 180 before the optional raised-shield step.
                                if (shieldFlag) {
                                    stack.m_85837_(0, 0.125, 0.25);
                                    stack.m_85845_(Vector3f.f_122225_.m_122240_(180));

                                    // The two extra calls apply only while m_6117_() is true and
                                    // m_21211_() holds a RoyalGuardShieldItem, so any other
                                    // ShieldItem keeps the resting pose. m_175228_ receives
                                    // 0.7853982, which is π/4, twice, and 0.
                                    if (currentEntity.m_6117_() && currentEntity.m_21211_().m_41720_() instanceof RoyalGuardShieldItem) {
                                        stack.m_85845_(Quaternion.f_80118_);
                                        stack.m_85845_(Quaternion.m_175228_(0.7853982F, 0.7853982F, 0));
                                    }
                                }
                            }
                        }

                    }
                });


        // ELITE_GUARD is the only guard renderer that also overrides render and renderItemStack.
        // Its texture is tower_guard_spear.png, paired with the _e overlay below.
        event.registerEntityRenderer(ModEntityTypes.ELITE_GUARD.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.RoyalGuardShieldSpear>(manager, "geo/illager_geo.geo.json", "animations/royal_guard_reworked.animation.json", "textures/entities/tower_guard_spear.png") {
                    @Override
                    public void render(GeoModel model, RoyalGuardEntities.RoyalGuardShieldSpear animatable, float partialTick, RenderType type, PoseStack poseStack, MultiBufferSource bufferSource, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // The model is drawn twice with the same pose stack, light and colour. The
                        // second pass swaps in RenderType.m_110488_ over tower_guard_spear_e.png
                        // and builds a new ResourceLocation on every frame.
                        super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                        super.render(model, animatable, partialTick, RenderType.m_110488_(new ResourceLocation("illager_additions", "textures/entities/tower_guard_spear_e.png")), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                    }

                    @Override
                    protected void renderItemStack(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, ItemStack stack, String boneName) {
                        // Only a stack for which m_150930_ matches ModItems.ELITE_SPEAR takes this
                        // path. It calls m_174242_ directly, with the fixed 15728880 in place of
                        // the packedLight that every other stack carries into
                        // super.renderItemStack, an overlay from LivingEntityRenderer.m_115338_
                        // with 0, and the entity's m_19879_() as the final argument.
                        if (stack.m_150930_(ModItems.ELITE_SPEAR.get())) {
                            Minecraft.m_91087_().m_91291_().m_174242_(currentEntityBeingRendered, stack, getCameraTransformForItemAtBone(stack, boneName), false, poseStack, bufferSource, null, 15728880, LivingEntityRenderer.m_115338_(currentEntityBeingRendered, 0), currentEntityBeingRendered.m_19879_());
                        } else {
                            super.renderItemStack(poseStack, bufferSource, packedLight, stack, boneName);
                        }
                    }

                    // This override and renderArmorPart only forward to super with unchanged
                    // arguments, so the armor output is exactly the parent's.
                    @Override
                    protected void handleArmorRenderingForBone(GeoBone bone, PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, ResourceLocation currentTexture) {
                        super.handleArmorRenderingForBone(bone, stack, buffer, packedLight, packedOverlay, currentTexture);
                    }

                    @Override
                    protected void renderArmorPart(PoseStack poseStack, ModelPart sourceLimb, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, ItemStack armorStack, ResourceLocation texture) {
                        super.renderArmorPart(poseStack, sourceLimb, packedLight, packedOverlay, red, green, blue, alpha, armorStack, texture);

                    }

                    // The pose follows the shield guard's layout, but with different offsets and
                    // an extra f_122227_ turn.
                    @Override
                    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, RoyalGuardEntities.RoyalGuardShieldSpear currentEntity, IBone bone) {
                        if (item == this.mainHandItem || item == this.offHandItem) {
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));
                            // A ShieldItem gets f_122223_ at -90 a second time and then f_122227_
                            // at 180. The f_122227_ step appears only in this renderer.
                            boolean shieldFlag = item.m_41720_() instanceof ShieldItem;
                            if (shieldFlag) {
                                stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));
                                stack.m_85845_(Vector3f.f_122227_.m_122240_(180));
                            }
                            if (item == mainHandItem) {
                                if (shieldFlag)
                                    stack.m_85837_(0, 0.125, -0.25);
                            } else {
                                if (shieldFlag) {
                                    // An off-hand shield is moved by (0, 0.250, -0.125) and,
                                    // unlike the shield guard's, gets no f_122225_ turn. In the
                                    // raised case, the z offset of 0.25 falls between the two
                                    // quaternion calls, and m_175228_ gets -π/4 as its second
                                    // argument where the shield guard passes +π/4.
                                    stack.m_85837_(0, 0.250, -0.125);
                                    if (currentEntity.m_6117_() && currentEntity.m_21211_().m_41720_() instanceof RoyalGuardShieldItem) {
                                        stack.m_85845_(Quaternion.f_80118_);
                                        stack.m_85837_(0, 0, 0.25);
                                        stack.m_85845_(Quaternion.m_175228_(0.7853982F, -0.7853982F, 0));
                                    }
                                }
                            }
                        }
                    }
                });


        // SPEARMAN shares the illager_geo model and royal_guard_reworked animations with the
        // shield guards and differs only in spearman.png and the drawn-weapon logic below.
        event.registerEntityRenderer(ModEntityTypes.SPEARMAN.get(),
                manager -> new DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.GuardShieldSpear>(manager, "geo/illager_geo.geo.json", "animations/royal_guard_reworked.animation.json", "textures/entities/spearman.png") {

                    @Override
                    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, RoyalGuardEntities.GuardShieldSpear currentEntity, IBone bone) {
                        // b is true only for the exact main-hand or off-hand instance. Both
                        // branches test it, so any other item passes through untouched.
                        boolean b = item == mainHandItem || item == offHandItem;
                        // Because && binds tighter than ||, this reduces to: not
                        // IS_PULLED_OUT_WEAPON, or IS_PULLING_OUT_WEAPON. The TIMER < 5 clause
                        // never decides the result. For example, pulled out and still pulling
                        // takes this branch, while pulled out and not pulling takes the else-if.
                        if (b && (!currentEntity.m_20088_().m_135370_(RoyalGuardEntities.GuardShieldSpear.IS_PULLED_OUT_WEAPON) || currentEntity.m_20088_().m_135370_(RoyalGuardEntities.GuardShieldSpear.IS_PULLING_OUT_WEAPON) && (currentEntity.m_20088_().m_135370_(RoyalGuardEntities.GuardShieldSpear.TIMER) < 5 && !currentEntity.m_20088_().m_135370_(RoyalGuardEntities.GuardShieldSpear.IS_PULLED_OUT_WEAPON) || currentEntity.m_20088_().m_135370_(RoyalGuardEntities.GuardShieldSpear.IS_PULLED_OUT_WEAPON)))) {
                            // In the first branch the z offset of 0.125 and f_122223_ at 211 come
                            // before the shield test. An off-hand shield then gets (-0.15, 0.125,
                            // 0.05) and f_122225_ at 180, where the spear guard uses 90.
                            stack.m_85837_(0, 0, 0.125);
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(211));
                            boolean shieldFlag = item.m_41720_() instanceof ShieldItem;
                            if (shieldFlag) {
                                stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));
                            }
                            if (item == mainHandItem) {
                                if (shieldFlag)
                                    stack.m_85837_(0, 0.125, -0.25);
                            } else {

                                if (shieldFlag) {
                                    stack.m_85837_(-0.15, 0.125, 0.05);
                                    stack.m_85845_(Vector3f.f_122225_.m_122240_(180));
                                }
                            }
                        } else if (b) {
                            stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));


                            boolean shieldFlag = item.m_41720_() instanceof ShieldItem;
                            if (shieldFlag) {
                                stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));
                            }
                            if (item == mainHandItem) {
                                if (shieldFlag)
                                    stack.m_85837_(0, 0.125, -0.25);
                            } else {


                                if (shieldFlag) {
                                    stack.m_85837_(0, 0.125, 0.25);
                                    stack.m_85845_(Vector3f.f_122225_.m_122240_(180));

                                    if (currentEntity.m_6117_() && currentEntity.m_21211_().m_41720_() instanceof RoyalGuardShieldItem) {
                                        stack.m_85845_(Quaternion.f_80118_);
                                        stack.m_85845_(Quaternion.m_175228_(0.7853982F, 0.7853982F, 0));
                                    }
                                }
                            }
                        }


                    }
                });


        //Redstone Golem
        event.registerEntityRenderer(ModEntityTypes.REDSTONE_GOLEM.get(),
                manager -> new DefaultGeoEntityRenderer<RedstoneGolemEntity>(manager, new DefaultGeoModel<RedstoneGolemEntity>("geo/redstone_golem.geo.json", "animations/redstone_golem.animation.json", "textures/entities/redstone_golem.png") {
                    // The model is an anonymous DefaultGeoModel passed straight into the renderer.
                    // Its overrides change bone rotation and molang values before the render
                    // override below draws anything.
                    @Override
                    public void setCustomAnimations(RedstoneGolemEntity animatable, int instanceId, AnimationEvent animationEvent) {
                        super.setCustomAnimations(animatable, instanceId, animationEvent);
                        // The method returns after the parent's work whenever
                        // Minecraft.m_91087_().m_91104_() is true, so the head yaw below is not
                        // added in that state.
                        if (Minecraft.m_91087_().m_91104_()) return;
                        IBone head = this.getAnimationProcessor().getBone("redstonegolem");
                        // This takes the first EntityModelData entry without a size or type check,
                        // so it relies on the event always carrying at least one.
                        EntityModelData extraData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);

                        if (head != null) {


                            // Only yaw is applied, although the test also admits a non-zero
                            // headPitch. The factor 0.017453292 is π/180, so a netHeadYaw of 90
                            // adds about 1.5708 to the bone's current Y rotation.
                            if (extraData.headPitch != 0.0F || extraData.netHeadYaw != 0.0F) {
                                head.setRotationY(head.getRotationY() + extraData.netHeadYaw * 0.017453292F);
                            }
                        }
                    }

                    @Override
                    public void setMolangQueries(IAnimatable animatable, double seekTime) {
                        super.setMolangQueries(animatable, seekTime);

                        MolangParser parser = GeckoLibCache.getInstance().parser;

                        parser.setValue("query.ground_speed", () -> 0.0D);
                    }
                }) {
                    @Override
                    public void render(GeoModel model, RedstoneGolemEntity animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // The base model is always drawn first. Both branches below add a second
                        // pass with an emissive-named texture, tinted by f.
                        super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);

                        // f comes from Mth.m_14179_ with partialTick, the stored animatable.color
                        // and a target that ramps over 5-tick phases. Even phases count up and odd
                        // phases count down. For example, tick 7 gives tickColour 1, which is odd,
                        // so the target is 1 - 2/5 = 0.6.
                        if (animatable.isSummonMine()) {
                            int i = 5;

                            int tickColour = animatable.f_19797_ / i;

                            float f = Mth.m_14179_(partialTick, animatable.color, tickColour % 2 == 0 ? (float) (animatable.f_19797_ % i) / ((float) i + 0.0F) : 1.0F - (float) (animatable.f_19797_ % i) / ((float) i + 0.0F));
                            red = f;
                            blue = f;
                            green = f;
                            // Writing f back to animatable.color makes it the start value for the
                            // next frame. The tint therefore depends on the previous frame's
                            // output as well as the tick, and it lives on the entity, not on the
                            // renderer.
                            animatable.color = f;
                            // The white-texture pass uses f for all three channels, so the overlay
                            // is a grey level between 0 and 1.
                            super.render(model, animatable, partialTick, RenderType.m_110488_(new ResourceLocation("illager_additions", "textures/entities/redstone_golem_e_white.png")), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);


                        } else {
                            // Outside the mine state the ramp uses 30-tick phases. For example,
                            // tick 45 gives tickColour 1, which is odd, so the target is 1 - 15/30
                            // = 0.5.
                            int i = 30;
                            int tickColour = animatable.f_19797_ / i;

                            float f = Mth.m_14179_(partialTick, animatable.color, tickColour % 2 == 0 ? (float) (animatable.f_19797_ % i) / (float) i : 1.0F - (float) (animatable.f_19797_ % i) / (float) i);
                            // While f_20916_ is above 0, the phase length drops to 10 and f_20916_
                            // drives the target. In an even phase the target is f_20916_ / 10 with
                            // no modulo, so f_20916_ = 5 gives 0.5. In an odd phase it is 1 -
                            // (f_20916_ % 10) / 10.
                            if (animatable.f_20916_ > 0) {
                                i = 10;
                                tickColour = animatable.f_20916_ / i;

                                f = Mth.m_14179_(partialTick, animatable.color, tickColour % 2 == 0 ? (float) (animatable.f_20916_) / (float) i : 1.0F - (float) (animatable.f_20916_ % i) / (float) i);
                            }
                            // Red is kept at 0.4 or above, scaled from the same f. For example, f
                            // = 0.5 gives red 0.7, and green and blue 0.5.
                            red = 0.4f + f * 0.6f;
                            blue = f;
                            green = f;
                            animatable.color = f;
                            super.render(model, animatable, partialTick, RenderType.m_110488_(new ResourceLocation("illager_additions", "textures/entities/redstone_golem_e_red.png")), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);

                        }
                    }
                });

        //Misc
        event.registerEntityRenderer(ModEntityTypes.BLASTIONER_MARK.get(),
                manager -> new DefaultEntityRenderer<BlastionerMarkProjectile>(manager, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/asciillager.png") {


                });

        //Projectiles
        event.registerEntityRenderer(ModEntityTypes.ORB.get(),
                manager -> new DefaultEntityRenderer<MagicCubeProjectile>(manager, "geo/orb.geo.json", "animations/orb.animation.json", "textures/entities/arch_illager_orb.png") {


                    // ORB, ORB3 and ORB2 run the same call sequence. Change all three together.
                    @Override
                    public void render(GeoModel model, MagicCubeProjectile animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // The first value is Mth.m_14179_ of f_19859_ and m_146908_() at
                        // partialTick, negated and reduced by 90 on f_122225_. The second is the
                        // same pattern on f_19860_ and m_146909_() on f_122227_. For example, both
                        // yaw values at 0 give -90.
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-Mth.m_14179_(partialTick, animatable.f_19859_, animatable.m_146908_()) - 90.0F));
                        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(-Mth.m_14179_(partialTick, animatable.f_19860_, animatable.m_146909_())));
                        // The quaternion is read from this.f_114476_.m_114470_() on each frame, so
                        // it follows that object's current state when the orb is drawn.
                        Quaternion quaternion = this.f_114476_.m_114470_().m_80161_();

                        // The order is fixed: f_80118_, the read quaternion, then f_122225_ at 90
                        // and f_122227_ at 180. The calls on poseStack stack in sequence, so
                        // reordering them changes the result.
                        poseStack.m_85845_(Quaternion.f_80118_);
                        poseStack.m_85845_(quaternion);
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(90));
                        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(180));
                        // The incoming type is dropped, and the pass uses RenderType.m_110488_ on
                        // this.m_5478_(animatable) instead.
                        super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);

                    }
                });


        event.registerEntityRenderer(ModEntityTypes.ORB3.get(),
                manager -> new DefaultEntityRenderer<MagicCubeExplodeProjectile>(manager, "geo/orb.geo.json", "animations/orb.animation.json", "textures/entities/arch_illager_orb.png") {


                    @Override
                    public void render(GeoModel model, MagicCubeExplodeProjectile animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-Mth.m_14179_(partialTick, animatable.f_19859_, animatable.m_146908_()) - 90.0F));
                        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(-Mth.m_14179_(partialTick, animatable.f_19860_, animatable.m_146909_())));
                        Quaternion quaternion = this.f_114476_.m_114470_().m_80161_();

                        poseStack.m_85845_(Quaternion.f_80118_);
                        poseStack.m_85845_(quaternion);
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(90));
                        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(180));
                        super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);

                    }
                });


        event.registerEntityRenderer(ModEntityTypes.ORB2.get(),
                manager -> new DefaultEntityRenderer<MagicTeleportProjectile>(manager, "geo/orb.geo.json", "animations/orb.animation.json", "textures/entities/arch_illager_orb.png") {


                    @Override
                    public void render(GeoModel model, MagicTeleportProjectile animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // ORB2 differs from the other orbs only in the 2.1f factor, applied before
                        // the rotations so it is part of the same composed stack.
                        poseStack.m_85841_(2.1f, 2.1f, 2.1f);
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-Mth.m_14179_(partialTick, animatable.f_19859_, animatable.m_146908_()) - 90.0F));
                        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(-Mth.m_14179_(partialTick, animatable.f_19860_, animatable.m_146909_())));
                        Quaternion quaternion = this.f_114476_.m_114470_().m_80161_();

                        poseStack.m_85845_(Quaternion.f_80118_);
                        poseStack.m_85845_(quaternion);
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(90));
                        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(180));
                        super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);

                    }
                });

        event.registerEntityRenderer(ModEntityTypes.MINE.get(),
                manager -> new DefaultEntityRenderer<RedstoneGolemMineProjectile>(manager, "geo/redstone_mine.geo.json", "animations/orb.animation.json", "textures/entities/redstone_mine.png") {


                    @Override
                    public void render(GeoModel model, RedstoneGolemMineProjectile animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // The factors are unequal: 2.2f on the first and third components and 1.8f
                        // on the second, so the mine does not keep the model's proportions.
                        poseStack.m_85841_(2.2f, 1.8f, 2.2f);
                        super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);

                    }
                });


        //Summons

        event.registerEntityRenderer(ModEntityTypes.SUMMON_EFFECTS.get(),
                manager -> new DefaultEntityRenderer<SummonEffect>(manager, "geo/summon.geo.json", "animations/orb.animation.json", "textures/effects/summon_effect.png") {


                    @Override
                    public void render(GeoModel model, SummonEffect animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // The 3.15f factor goes on all three components, and alpha is forced to
                        // 0.5f whatever alpha the caller passes.
                        float f = 3.15f;
                        poseStack.m_85841_(f, f, f);
                        super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, 0.5f);
                    }

                    // getRenderType returns m_110488_ on the entity's texture and ignores the
                    // textureLocation argument.
                    @Override
                    public RenderType getRenderType(SummonEffect animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
                        return RenderType.m_110488_(this.m_5478_(animatable));
                    }
                });

        event.registerEntityRenderer(ModEntityTypes.ENDER_SUMMONER.get(),
                manager -> new DefaultEntityRenderer<SummonHeartOfEnderEffect>(manager, "geo/arch_illager_death_aura.geo.json", "animations/arch_illager_death_aura.animation.json", "textures/entities/arch_illager_aura_death.png") {


                    @Override
                    public void render(GeoModel model, SummonHeartOfEnderEffect animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        float f = 1.0f;
                        poseStack.m_85841_(f, f, f);
                        // The factor of 1.0f is passed as it stands. The render type given to
                        // super is RenderType.m_110473_, not the incoming type or the m_110485_
                        // that getRenderType returns.
                        super.render(model, animatable, partialTick, RenderType.m_110473_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                    }

                    @Override
                    public RenderType getRenderType(SummonHeartOfEnderEffect animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
                        return RenderType.m_110485_(this.m_5478_(animatable));
                    }

                    // This returns 15 for every position and ignores both the effect and pos.
                    @Override
                    protected int m_6086_(SummonHeartOfEnderEffect effect, BlockPos pos) {
                        return 15;
                    }
                });

        //Heart of Ender
        event.registerEntityRenderer(ModEntityTypes.HEART_OF_ENDER_HEAD.get(),
                manager -> new DefaultEntityRenderer<HeartOfEnderBeamEntity>(manager, "geo/heart_of_ender_head.geo.json", "animations/arch_vessel_head.animation.json", "textures/entities/heart_of_ender.png") {


                    // HEART_OF_ENDER_HEAD is drawn with HeartOfEnderBeamEntity as its type
                    // argument. HEART_OF_ENDER_HEAD_SHOOT below uses HeartOfEnderHeadEntity.
                    @Override
                    public void render(GeoModel model, HeartOfEnderBeamEntity animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(90));
                        // There are two passes on the same pose: first with the incoming type,
                        // then with RenderType.m_110488_ on this.m_5478_(animatable).
                        // getRenderType below returns m_110473_ of the texture.
                        super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                        super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                    }

                    @Override
                    public RenderType getRenderType(HeartOfEnderBeamEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
                        return RenderType.m_110473_(texture);
                    }
                });

        event.registerEntityRenderer(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(),
                manager -> new DefaultEntityRenderer<HeartOfEnderHeadEntity>(manager, "geo/heart_of_ender_head.geo.json", "animations/arch_vessel_head.animation.json", "textures/entities/heart_of_ender.png") {


                    @Override
                    public void render(GeoModel model, HeartOfEnderHeadEntity animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

                        // lerpBodyRot comes from Mth.m_14189_, while the first rotation uses
                        // Mth.m_14179_ on the same f_19859_ and m_146908_() pair. The two helpers
                        // are different methods.
                        float lerpBodyRot = Mth.m_14189_(partialTick, animatable.f_19859_, animatable.m_146908_());
                        // Four calls stack on f_122225_ and f_80118_: 180 minus the interpolated
                        // value minus 90, then 90, then f_80118_, then 180 minus lerpBodyRot. For
                        // example, with both values at 0 the f_122225_ arguments are 90, 90 and
                        // 180.
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180F - Mth.m_14179_(partialTick, animatable.f_19859_, animatable.m_146908_()) - 90));
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(90));
                        poseStack.m_85845_(Quaternion.f_80118_);
                        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180F - lerpBodyRot));
                        // As with the beam head, there are two passes: one with the incoming type
                        // and one with m_110488_ on the entity's texture.
                        super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                        super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                    }

                    @Override
                    public RenderType getRenderType(HeartOfEnderHeadEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
                        return RenderType.m_110473_(texture);
                    }
                });


        //Blastioner

        event.registerEntityRenderer(ModEntityTypes.BLASTIONER_PROJECTILE.get(),
                manager -> new DefaultEntityRenderer<BlastionerProjectile>(manager, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/asciillager.png") {


                });


        event.registerEntityRenderer(ModEntityTypes.ENDER_FIRE.get(),
                manager -> new DefaultEntityRenderer<HeartOfEnderFireEntity>(manager, "geo/empty.geo.json", "animations/fire.animation.json", "textures/purple_fire.png") {


                    @Override
                    public void render(GeoModel model, HeartOfEnderFireEntity animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // bufferSource is stored in rtb before drawing, so rtb holds the source
                        // from the latest render call of this renderer.
                        rtb = bufferSource;
                        // The factors (1.42f, 1.75f, 1.42f) and the y offset of -0.3 apply to both
                        // passes of either branch.
                        poseStack.m_85841_(1.42f, 1.75f, 1.42f);
                        poseStack.m_85837_(0, -0.3, 0);
                        // Without hasColour(), the passes use colour (0, 0, 0.015f) with the
                        // caller's alpha, then (0, 0, 0.0075f) with alpha 0.35f on
                        // RenderType.m_110488_.
                        if (!animatable.hasColour()) {
                            super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, 0, 0, 0.015f, alpha);
                            super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, 0, 0, 0.0075f, 0.35f);


                        } else {
                            // With hasColour(), the first pass keeps the caller's colour and
                            // alpha. The second always uses (0.75f, 0.55f, 0.65f, 0.35f) on
                            // m_110488_, whatever colour the entity has.
                            super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                            super.render(model, animatable, partialTick, RenderType.m_110488_(this.m_5478_(animatable)), poseStack, bufferSource, buffer, packedLight, packedOverlay, 0.75f, 0.55f, 0.65f, 0.35f);

                        }

                    }

                    // getRenderType returns m_110452_ of the texture, unlike the m_110473_ used by
                    // the other fire-like renderers in this method.
                    @Override
                    public RenderType getRenderType(HeartOfEnderFireEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
                        return RenderType.m_110452_(texture);
                    }

                    // As with the ender summoner, the result is 15 for every position.
                    @Override
                    protected int m_6086_(@NotNull HeartOfEnderFireEntity effect, @NotNull BlockPos pos) {
                        return 15;
                    }
                });


        // BULLET reuses the blastioner_mark model, animation and asciillager.png, as do
        // BLASTIONER_MARK, BLASTIONER_PROJECTILE and PHANTOM.
        event.registerEntityRenderer(ModEntityTypes.BULLET.get(),
                manager -> new DefaultEntityRenderer<BulletProjectile>(manager, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/asciillager.png") {

                    @Override
                    public void render(GeoModel model, BulletProjectile animatable, float partialTick, RenderType type, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
                        // The 0.1f factor and the colour of (0, 0, 0) are fixed, and only the
                        // caller's alpha passes through.
                        poseStack.m_85841_(0.1f, 0.1f, 0.1f);
                        super.render(model, animatable, partialTick, type, poseStack, bufferSource, buffer, packedLight, packedOverlay, 0, 0, 0, alpha);

                    }
                });

        event.registerEntityRenderer(ModEntityTypes.VOID_BEAM.get(),
                manager -> new DefaultEntityRenderer<VoidBeamEntity>(manager, "geo/void_beam.geo.json", "animations/void_beam.animation.json", "textures/items/corrupted_beacon.png") {


                    // VOID_BEAM overrides only getRenderType, returning m_110473_ of the given
                    // texture. Its texture is taken from textures/items/corrupted_beacon.png.
                    @Override
                    public RenderType getRenderType(VoidBeamEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
                        return RenderType.m_110473_(texture);
                    }
                });
        // AttackEffectsRenderer takes only an animation path and a texture path, with no geo file.
        // ATTACK_EFFECTS and PLAYER_ATTACK_EFFECTS share both.
        event.registerEntityRenderer(ModEntityTypes.ATTACK_EFFECTS.get(), manager -> new AttackEffectsRenderer<AttackEffects>(manager, "animations/sweep_attack.animation.json", "textures/effects/attack.png") {


        });
        event.registerEntityRenderer(ModEntityTypes.PLAYER_ATTACK_EFFECTS.get(), manager -> new AttackEffectsRenderer<PlayerAttackEffects>(manager, "animations/sweep_attack.animation.json", "textures/effects/attack.png") {


        });
        // PHANTOM uses the stock DefaultEntityRenderer with an inferred type argument and the same
        // placeholder-named assets as BULLET.
        event.registerEntityRenderer(ModEntityTypes.PHANTOM.get(), manager -> new DefaultEntityRenderer<>(manager, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/asciillager.png"));
    }


    /**
     * Each call maps an item class to a supplier of a renderer. GeckoLib picks the renderer by the
     * armor item's class, so two items sharing a class would share a renderer.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.AddLayers event) {
        // getEyesTextureLocation supplies a second texture path on top of the base texture.
        // ShogunArmorItem and SamuraiArmorItem both return master_samurai_clothes_e.png.
        GeoArmorRenderer.registerArmorRenderer(ShogunArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/master_samurai_clothes.geo.json", "animations/item/master_samurai_clothes.animation.json", "textures/items/master_samurai_clothes.png")) {
            @Override
            public ResourceLocation getEyesTextureLocation() {
                return new ResourceLocation("illager_additions", "textures/items/master_samurai_clothes_e.png");
            }
        });
        GeoArmorRenderer.registerArmorRenderer(SamuraiArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/samurai_armor.geo.json", "animations/samurai.animation.json", "textures/items/samurai_armor.png")) {
            @Override
            public ResourceLocation getEyesTextureLocation() {
                return new ResourceLocation("illager_additions", "textures/items/master_samurai_clothes_e.png");
            }
        });
        // Here the override sits on the model, not the renderer. getTextureResource casts its
        // argument to SamuraiClothesItem and builds the path from getArmorTextures(), so the
        // texture path given to the constructor is not the one this method returns, and any other
        // type passed in throws ClassCastException.
        GeoArmorRenderer.registerArmorRenderer(SamuraiClothesItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/samurai_clothes.geo.json", "animations/samurai.animation.json", "textures/items/master_samurai_clothes.png") {
            @Override
            public ResourceLocation getTextureResource(Object object) {
                return new ResourceLocation("illager_additions", ((SamuraiClothesItem) object).getArmorTextures());
            }
        }));
        // GuardArmorItem, EnchanterClothesItem, VoidConjurerArmorItem and HammerLeaperArmorItem
        // keep the plain renderer with no eyes texture. Every armor here except ShogunArmorItem
        // loads animations/samurai.animation.json.
        GeoArmorRenderer.registerArmorRenderer(GuardArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/guard_armor.geo.json", "animations/samurai.animation.json", "textures/items/guards_armor.png")));
        GeoArmorRenderer.registerArmorRenderer(EnchanterClothesItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/enchanter_clothes.geo.json", "animations/samurai.animation.json", "textures/items/enchanter.png")));
        GeoArmorRenderer.registerArmorRenderer(BlastionerClothesItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/blastioner_clothes.geo.json", "animations/samurai.animation.json", "textures/items/blastioner_clothes.png")) {
            @Override
            public ResourceLocation getEyesTextureLocation() {
                return new ResourceLocation("illager_additions", "textures/items/blastioner_clothes_e.png");
            }
        });
        // VoidConjurerArmorItem is drawn with the royal_guard_mace_armor geo and
        // royal_guard_mace.png.
        GeoArmorRenderer.registerArmorRenderer(VoidConjurerArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/royal_guard_mace_armor.geo.json", "animations/samurai.animation.json", "textures/items/royal_guard_mace.png")));
        GeoArmorRenderer.registerArmorRenderer(RoyalGuardSpearArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/royal_guard_spearman_armor.geo.json", "animations/samurai.animation.json", "textures/items/royal_guard_spearman_armor_model.png")) {
            @Override
            public ResourceLocation getEyesTextureLocation() {
                return new ResourceLocation("illager_additions", "textures/items/royal_guard_spearman_armor_model_e.png");
            }
        });
        GeoArmorRenderer.registerArmorRenderer(RoyalGuardShieldArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/royal_guard_shield_armor.geo.json", "animations/samurai.animation.json", "textures/items/royal_guard_spearman_armor.png")) {
            @Override
            public ResourceLocation getEyesTextureLocation() {
                return new ResourceLocation("illager_additions", "textures/items/royal_guard_spearman_armor_e.png");
            }
        });
        // RoyalGuardShieldSpearArmorItem uses an empty anonymous subclass, so it has no eyes
        // override and behaves like the plain renderer.
        GeoArmorRenderer.registerArmorRenderer(RoyalGuardShieldSpearArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/royal_guard_armor.geo.json", "animations/samurai.animation.json", "textures/items/royal_guard_armor.png")) {

        });
        GeoArmorRenderer.registerArmorRenderer(HammerLeaperArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/mega_knight_armor.geo.json", "animations/samurai.animation.json", "textures/items/mega_knight_armor.png")));
        // CowboyArmorItem pairs cowboy_clothes.geo.json and cowboy.png with the cowboy_e.png eyes
        // texture. Like the other armor, it reuses the samurai animation file.
        GeoArmorRenderer.registerArmorRenderer(CowboyArmorItem.class, () -> new DefaultGeoArmorRenderer(new DefaultArmorModel("geo/armor/cowboy_clothes.geo.json", "animations/samurai.animation.json", "textures/items/cowboy.png")) {
            @Override
            public ResourceLocation getEyesTextureLocation() {
                return new ResourceLocation("illager_additions", "textures/items/cowboy_e.png");
            }
        });
    }
}
