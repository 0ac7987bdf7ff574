// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.sound.SoundEvents.
package net.minecraft;

/** The vanilla sound events the mod plays, registered under their vanilla ids. */
public class class_3417 {
    /**
     * Only these sound events exist in this class, while Minecraft's registers every vanilla sound
     * event.
     */
    public static final class_3414 field_14558 = register("entity.vindicator.hurt"); // ENTITY_VINDICATOR_HURT
    public static final class_3414 field_14644 = register("entity.illusioner.ambient"); // ENTITY_ILLUSIONER_AMBIENT
    public static final class_3414 field_14545 = register("entity.illusioner.cast_spell"); // ENTITY_ILLUSIONER_CAST_SPELL
    public static final class_3414 field_14782 = register("entity.evoker.ambient"); // ENTITY_EVOKER_AMBIENT
    public static final class_3414 field_15236 = register("entity.vex.ambient"); // ENTITY_VEX_AMBIENT
    public static final class_3414 field_15016 = register("entity.firework_rocket.blast"); // ENTITY_FIREWORK_ROCKET_BLAST
    public static final class_3414 field_14599 = register("entity.evoker.death"); // ENTITY_EVOKER_DEATH
    public static final class_3414 field_38060 = register("entity.warden.sonic_boom"); // ENTITY_WARDEN_SONIC_BOOM
    public static final class_3414 field_14738 = register("entity.evoker.prepare_wololo"); // ENTITY_EVOKER_PREPARE_WOLOLO
    public static final class_3414 field_14670 = register("entity.zombie.attack_iron_door"); // ENTITY_ZOMBIE_ATTACK_IRON_DOOR
    public static final class_3414 field_14791 = register("item.crossbow.loading_end"); // ITEM_CROSSBOW_LOADING_END
    public static final class_3414 field_15075 = register("item.trident.riptide_1"); // ITEM_TRIDENT_RIPTIDE_1
    public static final class_3414 field_14706 = register("entity.player.attack.sweep"); // ENTITY_PLAYER_ATTACK_SWEEP
    public static final class_3414 field_15136 = register("entity.vex.charge"); // ENTITY_VEX_CHARGE
    public static final class_3414 field_37349 = register("entity.warden.sonic_charge"); // ENTITY_WARDEN_SONIC_CHARGE
    public static final class_3414 field_15153 = register("entity.illusioner.death"); // ENTITY_ILLUSIONER_DEATH
    public static final class_3414 field_19147 = register("entity.evoker.celebrate"); // ENTITY_EVOKER_CELEBRATE
    public static final class_3414 field_14858 = register("entity.evoker.cast_spell"); // ENTITY_EVOKER_CAST_SPELL
    public static final class_3414 field_14642 = register("entity.vindicator.death"); // ENTITY_VINDICATOR_DEATH
    public static final class_3414 field_14785 = register("entity.player.attack.strong"); // ENTITY_PLAYER_ATTACK_STRONG
    public static final class_3414 field_14993 = register("block.fire.ambient"); // BLOCK_FIRE_AMBIENT
    public static final class_3414 field_14735 = register("entity.vindicator.ambient"); // ENTITY_VINDICATOR_AMBIENT
    public static final class_3414 field_14588 = register("entity.vex.hurt"); // ENTITY_VEX_HURT
    public static final class_3414 field_15233 = register("entity.iron_golem.step"); // ENTITY_IRON_GOLEM_STEP
    public static final class_6880.class_6883<class_3414> field_15152 = registerReference("entity.generic.explode"); // ENTITY_GENERIC_EXPLODE
    public static final class_3414 field_19151 = register("entity.pillager.celebrate"); // ENTITY_PILLAGER_CELEBRATE
    public static final class_3414 field_15150 = register("item.shield.block"); // ITEM_SHIELD_BLOCK
    public static final class_3414 field_15239 = register("item.shield.break"); // ITEM_SHIELD_BREAK
    public static final class_3414 field_38064 = register("entity.warden.attack_impact"); // ENTITY_WARDEN_ATTACK_IMPACT
    public static final class_3414 field_14945 = register("item.crossbow.loading_start"); // ITEM_CROSSBOW_LOADING_START
    public static final class_3414 field_15111 = register("entity.evoker.hurt"); // ENTITY_EVOKER_HURT
    public static final class_3414 field_14879 = register("entity.enderman.teleport"); // ENTITY_ENDERMAN_TELEPORT
    public static final class_6880.class_6883<class_3414> field_14761 = registerReference("item.armor.equip_gold"); // ITEM_ARMOR_EQUIP_GOLD
    public static final class_3414 field_15102 = register("block.fire.extinguish"); // BLOCK_FIRE_EXTINGUISH
    public static final class_3414 field_15223 = register("entity.illusioner.hurt"); // ENTITY_ILLUSIONER_HURT
    public static final class_3414 field_14908 = register("entity.evoker.prepare_attack"); // ENTITY_EVOKER_PREPARE_ATTACK
    public static final class_3414 field_19152 = register("entity.vindicator.celebrate"); // ENTITY_VINDICATOR_CELEBRATE
    public static final class_3414 field_14954 = register("block.dispenser.fail"); // BLOCK_DISPENSER_FAIL
    public static final class_3414 field_15193 = register("entity.evoker.prepare_summon"); // ENTITY_EVOKER_PREPARE_SUMMON

    private static class_3414 register(String id) { return registerReference(id).comp_349(); }
    private static class_6880.class_6883<class_3414> registerReference(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }
}
