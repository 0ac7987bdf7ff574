/*
 * Binds each entity type listed here from ModEntityTypesFabric to a client-side renderer factory
 * through Fabric's EntityRendererRegistry. Renderer classes that take only the renderer context
 * are passed as constructor references. Generic renderer classes get a lambda that supplies their
 * geometry, animation and texture paths. Reading the ModEntityTypesFabric fields forces that class
 * to initialize if it has not already, so the types exist before they are used as keys.
 * registerArmorRenderers registers nothing and only writes a log line.
 */
package com.lornevik.mod.illager_more.client;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;
import com.lornevik.mod.illager_more.client.renderers.entity.ArcanaWardeerRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.ArchIllagerEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.AttackEffectsRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.BlastionerEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.DefaultEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.DefaultExtendedGeoEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.EliteGuardRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.EmptyEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.EnderFireRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.EnderSummonerRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.HandAttackEffectsRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.HeartOfEnderEntityRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.HeartOfEnderHeadRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.HeartOfEnderHeadShootRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.MagicShieldRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.NewSamuraiRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.OrbExplodeRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.OrbProjectileRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.OrbTeleportRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.RedstoneGolemRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.RoyalGuardShieldRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.RoyalGuardSpearRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.SpearmanRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.SummonEffectRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.TouchOfEnderRenderer;
import com.lornevik.mod.illager_more.client.renderers.entity.VoidBeamRenderer;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Holds only static methods and no state. register has to run during client initialization, before
 * the game builds its entity renderers, because the registered factories are looked up at that
 * point.
 */
public class ModEntityRenderers {

    /**
     * Each call only stores a factory. The game invokes it later with a renderer context whenever
     * entity renderers are built, so each lambda creates a new renderer with the same fixed paths.
     * Several asset names differ from the entity's own name: SHOGUN reads master_samurai.png and
     * BLASTIONER reads beamloger.png. Renaming an asset file therefore means editing the matching
     * string here.
     */
    public static void register() {
        // Logged once per call, before any registration, so the absence of this line in the log
        // shows that register never ran.
        IllagerAdditionsMod.LOGGER.info("Registering entity renderers for illager_additions");

        // Register arch illager renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ARCH_ILLAGER, ctx ->
            new ArchIllagerEntityRenderer<>(ctx, "geo/arch_illager.geo.json", "animations/arch_illager.animation.json", "textures/entities/arch_illager.png")
        );

        // Register heart of ender renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.HEART_OF_ENDER, ctx ->
            new HeartOfEnderEntityRenderer<>(ctx, "geo/heart_of_ender.geo.json", "animations/arch_vessel.animation.json", "textures/entities/heart_of_ender.png")
        );

        // Register samurai renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.SAMURAI, ctx ->
            new DefaultExtendedGeoEntityRenderer<>(ctx, "geo/samurai.geo.json", "animations/samurai.animation.json", "textures/entities/samurai.png")
        );

        // Register monk renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.MONK, ctx ->
            new DefaultExtendedGeoEntityRenderer<>(ctx, "geo/monk.geo.json", "animations/monk.animation.json", "textures/entities/monk.png")
        );

        // Register hard samurai renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.HARD_SAMURAI,
            NewSamuraiRenderer::new);

        // Register shogun renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.SHOGUN, ctx ->
            new DefaultExtendedGeoEntityRenderer<>(ctx, "geo/shogun.geo.json", "animations/shogun.animation.json", "textures/entities/master_samurai.png")
        );

        // Register cowboy renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.COWBOY, ctx ->
            new DefaultExtendedGeoEntityRenderer<>(ctx, "geo/cowboy.geo.json", "animations/new_cowboy.animation.json", "textures/entities/cowboy.png")
        );

        // Register blastioner renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.BLASTIONER, ctx ->
            new BlastionerEntityRenderer<>(ctx, "geo/blastioner.geo.json", "animations/blastioner.animation.json", "textures/entities/beamloger.png")
        );

        // Register arcana wardeer renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ARCANA_WARDEER,
            ArcanaWardeerRenderer::new);

        // Register arcana wardeer clone renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ARCANA_WARDEER_CLONE, ctx ->
            new DefaultExtendedGeoEntityRenderer<>(ctx, "geo/arcana_wardeer_clone.geo.json", "animations/arcana_wardeer.animation.json", "textures/entities/arcana_wardeer.png")
        );

        // Register spearman renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.SPEARMAN,
            SpearmanRenderer::new);

        // Register elite guard renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ELITE_GUARD,
            EliteGuardRenderer::new);

        // Register royal guard spear renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ROYAL_GUARD_SPEAR,
            RoyalGuardSpearRenderer::new);

        // Register royal guard shield renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ROYAL_GUARD_SHIELD,
            RoyalGuardShieldRenderer::new);

        // Register redstone golem renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.REDSTONE_GOLEM,
            RedstoneGolemRenderer::new);

        // Register heart of ender head renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.HEART_OF_ENDER_HEAD,
            HeartOfEnderHeadRenderer::new);

        // Register ender fire renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ENDER_FIRE,
            EnderFireRenderer::new);

        // Register heart of ender head shoot renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT,
            HeartOfEnderHeadShootRenderer::new);

        // Register orb projectile renderers
        EntityRendererRegistry.register(ModEntityTypesFabric.ORB,
            OrbProjectileRenderer::new);

        // ORB2 and ORB3 each get their own renderer class instead of sharing OrbProjectileRenderer
        // with ORB. No asset paths are passed for them here, so changing what they draw means
        // editing those classes rather than this method.
        EntityRendererRegistry.register(ModEntityTypesFabric.ORB2,
            OrbTeleportRenderer::new);

        // The third orb variant, which, like ORB2, receives only the context through a constructor
        // reference.
        EntityRendererRegistry.register(ModEntityTypesFabric.ORB3,
            OrbExplodeRenderer::new);

        // Register mine renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.MINE, ctx ->
            new DefaultEntityRenderer<>(ctx, "geo/redstone_mine.geo.json", "animations/orb.animation.json", "textures/entities/redstone_mine.png")
        );

        // Register monk mark renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.MONK_MARK, ctx ->
            new DefaultEntityRenderer<>(ctx, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/monk_iai.png")
        );

        // Register blastioner mark renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.BLASTIONER_MARK, ctx ->
            new DefaultEntityRenderer<>(ctx, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/asciillager.png")
        );

        // Register blastioner projectile renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.BLASTIONER_PROJECTILE, ctx ->
            new DefaultEntityRenderer<>(ctx, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/asciillager.png")
        );

        // Register bullet renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.BULLET, ctx ->
            new DefaultEntityRenderer<>(ctx, "geo/blastioner_mark.geo.json", "animations/blastioner_mark.animation.json", "textures/entities/asciillager.png")
        );

        // Register void beam renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.VOID_BEAM,
            VoidBeamRenderer::new);

        // Register attack effects renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.ATTACK_EFFECTS, manager ->
            new AttackEffectsRenderer<>(manager, "", "animations/sweep_attack.animation.json", "textures/effects/attack.png")
        );

        // SHIELD is wired to MagicShieldRenderer with only the context, so this method sets no
        // paths for it.
        EntityRendererRegistry.register(ModEntityTypesFabric.SHIELD,
            MagicShieldRenderer::new);

        // HAND_ATTACK passes exactly the same three strings as ATTACK_EFFECTS and
        // PLAYER_ATTACK_EFFECTS, including the empty first argument, but builds
        // HandAttackEffectsRenderer. Any difference in how it is drawn therefore lies in that
        // class and not in the assets.
        EntityRendererRegistry.register(ModEntityTypesFabric.HAND_ATTACK, manager ->
            new HandAttackEffectsRenderer<>(manager, "", "animations/sweep_attack.animation.json", "textures/effects/attack.png")
        );
        // TOUCH_OF_ENDER gets a dedicated renderer class that takes only the context.
        EntityRendererRegistry.register(ModEntityTypesFabric.TOUCH_OF_ENDER,
            TouchOfEnderRenderer::new);

        // SUMMON_EFFECTS follows the same constructor-reference pattern, with no paths given here.
        EntityRendererRegistry.register(ModEntityTypesFabric.SUMMON_EFFECTS,
            SummonEffectRenderer::new);

        // Written on one line, unlike its neighbours, but it registers a factory in the same way
        // as the two-line constructor-reference calls.
        EntityRendererRegistry.register(ModEntityTypesFabric.ENDER_SUMMONER, EnderSummonerRenderer::new);


        // Register player attack effects renderer
        EntityRendererRegistry.register(ModEntityTypesFabric.PLAYER_ATTACK_EFFECTS, manager ->
            new AttackEffectsRenderer<>(manager, "", "animations/sweep_attack.animation.json", "textures/effects/attack.png")
        );

        // Each call binds a different entity type, so the order of these registrations does not
        // change which renderer a type receives.
        EntityRendererRegistry.register(ModEntityTypesFabric.PHANTOM, EmptyEntityRenderer::new);
    }

    /**
     * Armor renderers come from the GeoItem implementations of the armor items,
     * so this only logs that fact.
     */
    public static void registerArmorRenderers() {
        // Changes no state and registers nothing, so dropping the call only removes this log line.
        IllagerAdditionsMod.LOGGER.info("Armor renderers registered via GeoItem implementations");
    }
}
