/*
 * Drives the client through Main.start and checks the mod's renderers by reading the text the
 * render command prints for an entity: model and texture, render layers, passes with render type
 * and colour, held item and armor lines, and the bones each pass drew. Helpers summon an entity
 * and fetch it by the number in the reply, set head angles, cut one armor or item section out of
 * the output, and look up bones on the GeckoLib model of the entity's registered renderer, so
 * tests can compare bone rotations in radians after a render. Each test starts its own game.
 */
package com.lornevik.mod.illager_more.client;

import com.lornevik.mod.illager_more.IllagerAdditionsClient;
import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.entities.effects.HandAttackEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;

import static org.junit.jupiter.api.Assertions.*;

class ClientRenderTest {
    /**
     * Takes the number from "Summoned #n"; (?s) lets the pattern span a reply of several lines,
     * and on a reply that does not match, replaceAll returns it whole and parseInt throws.
     */
    private static class_1297 summon(Main main, String id) {
        String out = main.execute("summon illager_additions:" + id + " 3 64 0");
        return main.world.method_8469(Integer.parseInt(out.replaceAll("(?s)^Summoned #(\\d+).*", "$1")));
    }

    /**
     * Renders one entity by its method_5628 value and returns the printed trace that the asserts
     * search.
     */
    private static String render(Main main, class_1297 entity) {
        return main.execute("render " + entity.method_5628());
    }

    /** A bone of the model the entity's registered renderer drew it with. */
    private static GeoBone bone(Main main, class_1297 entity, String name) {
        // The model belongs to the renderer, shared by every entity it draws, so bones must be
        // read right after rendering the entity in question; orElseThrow fails the test on an
        // unknown bone name.
        return ((GeoRenderer<?>) main.client.getEntityRenderDispatcher().getRenderer(entity)).getGeoModel().getBone(name).orElseThrow();
    }

    /** The head turned yaw degrees from the body, the pitch set. */
    private static void look(class_1309 entity, float yaw, float pitch) {
        // Body yaw fields go to 0 and both head yaw fields to yaw, then both pitch fields to
        // pitch, so the render sees the same angles whichever field of each pair it reads; look(e,
        // 30, 10) later shows as rad(-30) on the head bone.
        entity.field_6220 = entity.field_6283 = 0;
        entity.field_6259 = entity.field_6241 = yaw;
        entity.method_36457(pitch);
        entity.field_6004 = pitch;
    }

    private static double rad(double degrees) {
        return Math.toRadians(degrees);
    }

    /** The printed lines from the one that starts with start up to (not including) the next armor or item line. */
    private static List<String> section(String out, String start) {
        // Finds the first line that starts with start, throwing an AssertionError that quotes the
        // whole output if none does, then extends the section up to the next armor or item line or
        // the end.
        List<String> lines = Arrays.asList(out.split("\n"));
        int from = lines.indexOf(lines.stream().filter(l -> l.startsWith(start)).findFirst().orElseThrow(() -> new AssertionError(start + " in " + out)));
        int to = from + 1;
        while (to < lines.size() && !lines.get(to).startsWith("  armor ") && !lines.get(to).startsWith("  item ")) to++;
        return lines.subList(from, to);
    }

    /** The bones an armor piece's main pass drew (up to the wearer's next bone, an armorBiped one). */
    private static List<String> bones(List<String> lines) {
        // Skips to the line after "  pass main", then keeps bone lines with the 7-character "
        // bone " prefix cut off, so "  bone armorHead" gives "armorHead"; with no main pass the
        // result is empty.
        return lines.stream().dropWhile(l -> !l.startsWith("  pass main")).skip(1)
                .takeWhile(l -> l.startsWith("  bone ") && !l.startsWith("  bone armorBiped")).map(l -> l.substring(7)).toList();
    }

    /**
     * Covers renderers without layers: the two mark entities, the orb and the empty renderer.
     */
    @Test
    void plainRenderersDrawTheirRegisteredFilesWithTheEntitysAnimation() {
        Main main = Main.start();
        String monkMark = render(main, summon(main, "monk_mark"));
        String beamMark = render(main, summon(main, "beamloger_mark"));
        // Both marks use the blastioner_mark geometry but different textures, so the texture path
        // is chosen per registered entity.
        assertTrue(monkMark.contains("with DefaultEntityRenderer"), monkMark);
        assertTrue(monkMark.contains("model=illager_additions:geo/blastioner_mark.geo.json texture=illager_additions:textures/entities/monk_iai.png"), monkMark);
        assertTrue(beamMark.contains("model=illager_additions:geo/blastioner_mark.geo.json texture=illager_additions:textures/entities/asciillager.png"), beamMark);
        // The entity's own controller must be in the running state with the loop idle animation.
        assertTrue(monkMark.contains("animation controller=loop idle [RUNNING]"), monkMark);
        String orb = render(main, summon(main, "orb"));
        // The orb's main pass uses the eyes render type on its texture.
        assertTrue(orb.contains("pass main renderType=eyes(illager_additions:textures/entities/arch_illager_orb.png)"), orb);
        String phantom = render(main, summon(main, "phantom"));
        // No line starts with two spaces after a newline, so EmptyEntityRenderer printed nothing
        // beyond its header.
        assertTrue(phantom.contains("with EmptyEntityRenderer") && !phantom.contains("\n  "), phantom);
    }

    @Test
    void extendedRenderersDrawHeldItemsArmorAndTurnTheHead() {
        Main main = Main.start();
        class_1309 samurai = (class_1309) summon(main, "samurai");
        ((net.minecraft.class_1308) samurai).method_5937(false);
        // Head 30 degrees off the body with pitch 10; the head bone then holds the negated angles
        // in radians, rad(-30) in Y and rad(-10) in X.
        look(samurai, 30, 10);
        String out = render(main, samurai);
        assertTrue(out.contains("item 1 illager_additions:katana bone=bipedHandRight mode=thirdperson_righthand"), out);
        // The held-item layer prints right before the armor layer, the order
        // DefaultExtendedGeoEntityRenderer adds them in.
        assertTrue(out.contains("layer CustomBlockAndItemGeoLayer\n  layer CustomItemArmorGeoLayer"), out);
        assertEquals(rad(-30), bone(main, samurai, "bipedHead").getRotY(), 1e-5);
        assertEquals(rad(-10), bone(main, samurai, "bipedHead").getRotX(), 1e-5);
        ((net.minecraft.class_1308) samurai).method_5937(true);
        // With method_5937(true) the same main-hand katana is drawn on bipedHandLeft instead of
        // bipedHandRight.
        assertTrue(render(main, samurai).contains("item 1 illager_additions:katana bone=bipedHandLeft"));

        class_1309 monk = (class_1309) summon(main, "monk");
        look(monk, 30, 10);
        render(main, monk);
        // The same look leaves the monk's bipedHead at 0, so its renderer does not turn the head.
        assertEquals(0, bone(main, monk, "bipedHead").getRotY(), 1e-6);

        class_1309 cowboy = (class_1309) summon(main, "cowboy");
        ((net.minecraft.class_1308) cowboy).method_5937(false);
        look(cowboy, 30, 10);
        out = render(main, cowboy);
        // For the cowboy the 30-degree yaw lands on bipedArmRightBaseRotator as rad(-30).
        assertEquals(rad(-30), bone(main, cowboy, "bipedArmRightBaseRotator").getRotY(), 1e-5);
        // Armor lines give the item, its slot, the wearer's bone and the armor renderer;
        // cowboy_robes shows slot mainhand here and offhand after method_5937(true), on the same
        // bone both times.
        assertTrue(out.contains("armor 1 illager_additions:cowboy_hat slot=head bone=armorBipedHead model=DefaultGeoArmorRenderer"), out);
        assertTrue(out.contains("armor 1 illager_additions:cowboy_robes slot=mainhand bone=armorBipedRightArm"), out);
        // The first render already draws each piece on its own bones.
        assertEquals(List.of("armorRightLeg"), bones(section(out, "  armor 1 illager_additions:cowboy_pants slot=legs bone=armorBipedRightLeg")));
        ((net.minecraft.class_1308) cowboy).method_5937(true);
        assertTrue(render(main, cowboy).contains("armor 1 illager_additions:cowboy_robes slot=offhand bone=armorBipedRightArm"));

        String elite = render(main, summon(main, "arcana_guard"));
        // The eye layer printed right after its layer line, as a re-render pass in the eyes type
        // with the _e texture.
        assertTrue(elite.contains("layer GeoEyeLayer\n  pass re-render renderType=eyes(illager_additions:textures/entities/tower_guard_spear_e.png)"), elite);
    }

    @Test
    void royalGuardRenderersDrawEachHeldItemOnceAndRaiseTheShieldInUse() {
        Main main = Main.start();
        class_1309 guard = (class_1309) summon(main, "royal_guard");
        String idle = render(main, guard);
        // The royal guard's renderer has no held-item layer, yet draws the shield and the mace
        // through the item renderer.
        assertFalse(idle.contains("CustomBlockAndItemGeoLayer"), idle);
        // Splitting with limit -1 gives one piece more than the number of matches, so exactly one
        // shield line leaves 2 pieces, minus 1 gives 1.
        assertEquals(1, idle.split("item renderer 1 illager_additions:royal_guard_shield ", -1).length - 1, idle);
        assertTrue(idle.contains("item renderer 1 illager_additions:mace mode=thirdperson_righthand"), idle);
        // After method_6019(field_5810) the first line of the shield's section must differ from
        // the idle one.
        guard.method_6019(class_1268.field_5810);
        String raised = render(main, guard);
        assertNotEquals(section(idle, "  item renderer 1 illager_additions:royal_guard_shield").get(0),
                section(raised, "  item renderer 1 illager_additions:royal_guard_shield").get(0));

        String spear = render(main, summon(main, "elite_guard"));
        // The elite guard draws its spear through the item renderer in the right-hand third-person
        // mode, again without the held-item layer.
        assertTrue(spear.contains("item renderer 1 illager_additions:royal_guard_spear mode=thirdperson_righthand"), spear);
        assertFalse(spear.contains("CustomBlockAndItemGeoLayer"), spear);
    }

    @Test
    void archIllagerDrawsItsEyeAndCubeLayersByPhase() {
        Main main = Main.start();
        ArchIllager arch = (ArchIllager) summon(main, "arch_illager");
        look(arch, 40, 0);
        String out = render(main, arch);
        // Four animation lines: splitting on "\n  animation " with limit -1 gives 5 pieces, minus
        // 1.
        assertEquals(4, out.split("\n  animation ", -1).length - 1, out);
        // The whole Archillager bone takes the 40-degree yaw as rad(-40).
        assertEquals(rad(-40), bone(main, arch, "Archillager").getRotY(), 1e-5);
        // The anonymous layer draws the eye texture in the eyes type, untinted white.
        assertTrue(out.contains("layer ArchIllagerEntityRenderer$1\n  pass re-render renderType=eyes(illager_additions:textures/entities/arch_illager_eye.png) colour=#ffffffff"), out);
        // At the starting phase the super cube pass is tinted #ff7f7f7f.
        assertTrue(out.contains("pass re-render renderType=eyes(illager_additions:textures/entities/arch_illager_super_cube.png) colour=#ff7f7f7f"), out);

        arch.method_5841().method_12778(ArchIllager.PHASE, 2);
        out = render(main, arch);
        // With PHASE at 2 the cube pass uses the _p texture tinted #ff599200.
        assertTrue(out.contains("pass re-render renderType=eyes(illager_additions:textures/entities/arch_illager_super_cube_p.png) colour=#ff599200"), out);
        arch.method_5841().method_12778(ArchIllager.PHASE, 4);
        // At PHASE 4 no "render ArchIllager" line is printed, so the model is skipped in that
        // phase.
        assertFalse(render(main, arch).contains("render ArchIllager"));
    }

    @Test
    void heartOfEnderAndItsHeadsDrawWithTheirEmissiveLayer() {
        Main main = Main.start();
        class_1309 heart = (class_1309) summon(main, "heart_of_ender");
        look(heart, 50, 0);
        String out = render(main, heart);
        // The heart's main pass is translucent, while its anonymous layer adds an eyes pass with
        // the _e texture.
        assertTrue(out.contains("pass main renderType=entity_translucent(illager_additions:textures/entities/heart_of_ender.png)"), out);
        assertTrue(out.contains("layer HeartOfEnderEntityRenderer$1\n  pass re-render renderType=eyes(illager_additions:textures/entities/heart_of_ender_e.png)"), out);
        // The heart's body bone takes the 50-degree yaw as rad(-50).
        assertEquals(rad(-50), bone(main, heart, "body").getRotY(), 1e-5);
        heart.method_5648(true);
        // After method_5648(true) the "render HeartOfEnder" line no longer appears.
        assertFalse(render(main, heart).contains("render HeartOfEnder"));

        // Both head entity types share the heart_of_ender_head geometry and the heart's emissive
        // texture.
        for (String head : List.of("heart_of_ender_head", "heart_of_ender_shoot")) {
            out = render(main, summon(main, head));
            assertTrue(out.contains("model=illager_additions:geo/heart_of_ender_head.geo.json"), out);
            assertTrue(out.contains("pass re-render renderType=eyes(illager_additions:textures/entities/heart_of_ender_e.png)"), out);
        }
    }

    @Test
    void effectModelsPickGeometryTextureAndBonesFromTheEffect() {
        Main main = Main.start();
        // The effect is built directly and added with method_8649 rather than summoned; these
        // arguments pick the attack_shoot geometry and the shoot_attack texture.
        AttackEffects beam = AttackEffects.spawnAttackEffect(ModEntityTypesFabric.ATTACK_EFFECTS, main.world, 5, 30f, 1f, 500f, 0, 10f);
        main.world.method_8649(beam);
        String out = render(main, beam);
        assertTrue(out.contains("model=illager_additions:geo/effects/attack_shoot.geo.json texture=illager_additions:textures/effects/shoot_attack.png"), out);
        GeoBone head = bone(main, beam, "head");
        // The head's Z scale follows the last argument 10: 0.115 × (10 × 0.445) = 0.115 × 4.45 =
        // 0.51175; its X scale stays 0.35 and Z rotation 90 degrees.
        assertEquals(0.115f * (10f * 0.445f), head.getScaleZ(), 1e-6);
        assertEquals(0.35f, head.getScaleX(), 1e-6);
        assertEquals(rad(90), head.getRotZ(), 1e-5);
        // The base bone's 30-degree Z rotation matches the 30f argument, and its Z scale must be
        // exactly 360.
        assertEquals(rad(30), bone(main, beam, "base").getRotZ(), 1e-5);
        assertEquals(360f, bone(main, beam, "base").getScaleZ());

        // These arguments choose the sweep_attack geometry and attack_light texture, with idle
        // played rather than looped.
        AttackEffects sweep = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, main.world, 1, 0f, 1f, 1f, 2);
        main.world.method_8649(sweep);
        out = render(main, sweep);
        assertTrue(out.contains("model=illager_additions:geo/effects/sweep_attack.geo.json texture=illager_additions:textures/effects/attack_light.png"), out);
        assertTrue(out.contains("animation controller=play idle"), out);

        class_1297 hand = summon(main, "hand_attack");
        // Setting TYPE to 2 in the data tracker makes the hand effect play attack_ground.
        hand.method_5841().method_12778(HandAttackEffects.TYPE, 2);
        assertTrue(render(main, hand).contains("animation controller=play attack_ground"));

        class_1309 shield = (class_1309) summon(main, "magic_shield");
        out = render(main, shield);
        assertTrue(out.contains("texture=illager_additions:textures/effects/explode_00.png"), out);
        assertTrue(out.contains("pass re-render renderType=eyes(illager_additions:textures/effects/explode_e.png)"), out);
        // A fresh shield uses explode_00; after method_6033 is given a fifth of method_6063 the
        // texture is explode_02, so the frame follows that value.
        shield.method_6033(shield.method_6063() * 0.2f);
        assertTrue(render(main, shield).contains("texture=illager_additions:textures/effects/explode_02.png"));
    }

    @Test
    void aPlayerWearingArmorShowsEachPiecesSlotBonesFittedToTheBodyWithEyesWhereGiven() {
        Main main = Main.start();
        // Puts a hat, robes, guard legs and shoes on the player's four armor slots through item
        // replace.
        for (String piece : List.of("head with illager_additions:cowboy_hat", "chest with illager_additions:cowboy_robes",
                "legs with illager_additions:guard_legs", "feet with illager_additions:cowboy_shoes"))
            main.execute("item replace entity @p armor." + piece);
        // Head 30 degrees off the body with pitch 20, checked later on the hat's armorHead bone.
        look(main.player, 30, 20);
        String out = render(main, main.player);
        List<String> hat = section(out, "  armor 1 illager_additions:cowboy_hat slot=head model=DefaultGeoArmorRenderer");
        // Each piece's main pass draws only the bones of its own slot: the hat armorHead, the
        // robes armorBody and both arms, the shoes both boots, the legs both legs.
        assertEquals(List.of("armorHead"), bones(hat));
        assertEquals(List.of("armorBody", "armorRightArm", "armorLeftArm"), bones(section(out, "  armor 1 illager_additions:cowboy_robes slot=chest")));
        assertEquals(List.of("armorRightBoot", "armorLeftBoot"), bones(section(out, "  armor 1 illager_additions:cowboy_shoes slot=feet")));
        List<String> legs = section(out, "  armor 1 illager_additions:guard_legs slot=legs");
        assertEquals(List.of("armorRightLeg", "armorLeftLeg"), bones(legs));
        // The hat gets a re-render pass with cowboy_e in armor_cutout_no_cull, its buffer joined
        // with the armor glint type.
        assertTrue(hat.contains("  pass re-render renderType=armor_cutout_no_cull(illager_additions:textures/items/cowboy_e.png) colour=#ffffffff"
                + " buffer=union(armor_entity_glint, armor_cutout_no_cull(illager_additions:textures/items/cowboy_e.png))"), hat.toString());
        // Guard legs render through GuardArmorItem with their own model and texture and have no
        // re-render pass at all.
        assertTrue(legs.contains("  render GuardArmorItem model=illager_additions:geo/armor/guard_armor.geo.json texture=illager_additions:textures/armor/guards_armor.png"), legs.toString());
        assertTrue(legs.stream().noneMatch(l -> l.contains("re-render")), legs.toString());

        class_1799 hatStack = main.player.method_6118(class_1304.field_6169);
        // Fetches the hat's armor renderer through GeoRenderProvider for the player and head slot;
        // since the render already ran, its bones hold that frame's pose.
        GeoArmorRenderer<?> armor = (GeoArmorRenderer<?>) GeoRenderProvider.of(hatStack).getGeoArmorRenderer(main.player, hatStack, class_1304.field_6169, null);
        GeoBone head = armor.getGeoModel().getBone("armorHead").orElseThrow();
        // The look of pitch 20 and yaw 30 comes out on armorHead as rad(-20) in X and rad(-30) in
        // Y.
        assertEquals(rad(-20), head.getRotX(), 1e-5);
        assertEquals(rad(-30), head.getRotY(), 1e-5);
        GeoBone rightArm = armor.getGeoModel().getBone("armorRightArm").orElseThrow();
        // The right arm bone sits at position 0 on X and Y.
        assertEquals(0, rightArm.getPosX(), 1e-6);
        assertEquals(0, rightArm.getPosY(), 1e-6);
    }

    @Test
    void aPlayerParryingWithTheKatanaRaisesTheArmAndTurnsTheBladeAfterFiveTicks() {
        Main main = Main.start();
        main.execute("item replace entity @p weapon.mainhand with illager_additions:katana");
        // After 4 ticks of holding use the arm is still at rest and the first-person katana has no
        // rotation.
        main.execute("use hold");
        main.execute("tick step 4");
        String early = render(main, main.player);
        assertTrue(early.contains("right_arm (0 0 0)"), early);
        assertTrue(early.matches("(?s).*mode=firstperson_righthand at \\S+ \\S+ \\S+ rot 0 0 0.*"), early);
        // The fifth tick raises the right arm to -61 -19 39 and turns the blade to -90 80 90.
        main.execute("tick step 1");
        String parry = render(main, main.player);
        assertTrue(parry.contains("right_arm (-61 -19 39) left_arm (0 0 0)"), parry);
        assertTrue(parry.matches("(?s).*mode=firstperson_righthand at \\S+ \\S+ \\S+ rot -90 80 90.*"), parry);
        // Releasing use puts the right arm back to 0 0 0.
        main.execute("use release");
        assertTrue(render(main, main.player).contains("right_arm (0 0 0)"));

        main.execute("item replace entity @p weapon.mainhand with illager_additions:royal_guard_shield");
        main.execute("use hold");
        String shield = render(main, main.player);
        // The held-up shield shows rotation 45 45 0 in third person and a fixed first-person
        // placement of 0.19 -0.31 -0.76 with rotation 0 0 10.
        assertTrue(shield.matches("(?s).*royal_guard_shield mode=thirdperson_righthand at \\S+ \\S+ \\S+ rot 45 45 0.*"), shield);
        assertTrue(shield.matches("(?s).*royal_guard_shield mode=firstperson_righthand at 0.19 -0.31 -0.76 rot 0 0 10.*"), shield);
    }

    @Test
    void screenInitSeedsThePlayersRenderMapsAndClientTicksCountForIt() {
        Main main = Main.start();
        // Right after start the player already has entries in the client maps: the string "null"
        // for special render and state 1.
        assertEquals("null", IllagerAdditionsClient.playerSpecialRender.get(main.player));
        assertEquals(1, IllagerAdditionsClient.playerSpecialRenderState.get(main.player));
        // playerTimer grows by one per tick: 7 steps must add exactly 7.
        int before = IllagerAdditionsClient.playerTimer.get(main.player);
        main.execute("tick step 7");
        assertEquals(before + 7, IllagerAdditionsClient.playerTimer.get(main.player));
    }

    @Test
    void theInventoryShowsTheModsTabToACreativePlayerOnly() {
        Main main = Main.start();
        // In survival the inventory command reports that there are no tabs.
        assertEquals("Survival inventory: it has no tabs\n", main.execute("inventory"));
        main.execute("gamemode creative");
        // The expected listing holds the 42 ids in display order, each turned into an indented
        // line with the mod's namespace.
        String items = Arrays.stream(("crown royal_robe shogun_helmet shogun_chestplate guard_helmet guard_chestplate guard_legs"
                + " cowboy_hat cowboy_robes cowboy_pants cowboy_shoes beamloger_helmet beamloger_chestplate beamloger_leggings"
                + " beamloger_boots royal_guard_spearman_helmet royal_guard_spearman_chestplate royal_guard_spearman_leggings"
                + " royal_guard_spearman_boots spear elite_guard_spear royal_guard_spear katana mace master_katana royal_guard_shield"
                + " elite_guard_shield royal_guard_leader_shield guard_shield beamloger_spawn_egg arcana_wardeer_spawn_egg"
                + " redstone_golem_spawn_egg cowboy_spawn_egg samurai_spawn_egg hard_samurai_spawn_egg shogun_spawn_egg"
                + " spearman_spawn_egg royal_guard_spear_spawn_egg royal_guard_shield_spawn_egg elite_guard_spawn_egg"
                + " arch_illager_spawn_egg monk_spawn_egg").split(" ")).map(id -> "  illager_additions:" + id + "\n").reduce("", String::concat);
        // Exact equality, so adding, removing or reordering tab items means updating both this
        // list and the count 42 in the header.
        assertEquals("Tab illager_additions:main named itemGroup.illager_additions.main, icon illager_additions:katana, 42 items:\n" + items,
                main.execute("inventory"));
    }
}
