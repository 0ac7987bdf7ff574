/*
 * Builds a raid mob on top of NewSamuraiEntity whose combat behaviour scales with
 * shogunAiStrength, which is taken from the config in the constructor and then saved and restored
 * with the entity's compound tag. method_5773 applies the strength-dependent settings again before
 * the parent runs. method_6007 counts how long each target has been held in hitMobMap, and the
 * attack goals read those counts so that repeated fights with the same target grow more persistent
 * and hit harder. registerAttackGoal installs the goal list, including a sidestep goal and
 * RapidAssaultGoal, a dash strike that raises the synced IS_ASSAULT flag while it runs. Three
 * GeckoLib controllers choose animations from the synced flags.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.entities.effects.PhantomEffects;
import com.lornevik.mod.illager_more.entities.effects.SummonEffect;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1352;
import net.minecraft.class_1533;
import net.minecraft.class_1542;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1668;
import net.minecraft.class_1676;
import net.minecraft.class_1746;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3765;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class ShogunEntity extends NewSamuraiEntity {
    /**
     * Counts consecutive method_6007 calls while method_5968() is non-null and drops to zero when
     * it is null. Each multiple of 75 adds one to the current target's entry in hitMobMap.
     */
    protected int targetTimer;
    /**
     * Copied from the config at construction, then replaced by the saved tag on load. Branches
     * test it against thresholds of >1, >2, >=3 and >6.
     */
    protected int shogunAiStrength;
    /**
     * Set to true by the dodge and dodge-roll goal overrides and cleared when RapidAssaultGoal
     * stops. While it is true, RapidAssaultGoal's last start condition passes regardless of
     * distance or the health ratio.
     */
    protected boolean applyUseAbility;
    /**
     * Per-target counter that starts at 1 and rises every 75 ticks of targeting and once per
     * RapidAssaultGoal hit. Higher counts unlock canContinueAttack and scale the dash bonus
     * damage.
     */
    public Map<class_1309, Integer> hitMobMap = new HashMap<>();
    public ShogunEntity(class_1299<? extends class_1543> entityType, class_1937 world) {
        super(entityType, world);

        // Strength 1 gives 12 and each step adds 10 (strength 3 gives 32). The floor of 10 covers
        // strength 0 or less, where 0 would otherwise give 2. method_5773 overwrites this with 18
        // or 99 for strength 3 and above.
        this.maxParryTimes = Math.max(10,12 + (IllagerAdditionsConfigFabric.config.shogun_ai_strength - 1) * 10);
        this.parryChanges = 1;
        // Strength 1 gives 50 and strength 4 gives 80. Above 6 the linear value is replaced by
        // 6666.
        this.field_6194 = 50 + (IllagerAdditionsConfigFabric.config.shogun_ai_strength - 1) * 10;
        if(IllagerAdditionsConfigFabric.config.shogun_ai_strength > 6)
            this.field_6194 = 6666;
        this.targetTimer = 0;
        // The starting value; method_5773 raises it to 4 once shogunAiStrength is 3 or more.
        this.aiStrength = 3;
        this.shogunAiStrength = IllagerAdditionsConfigFabric.config.shogun_ai_strength;
        this.isLeader = false;
    }
    /**
     * Holds the two AttackEffects spawned at the start of a rapid assault, so they can be re-aimed
     * and moved to the landing point when the dash resolves. RapidAssaultGoal replaces it with a
     * new list whenever it checks, starts or stops.
     */
    protected List<class_1297> entityList = new ArrayList<>();
    public boolean isLeader;
    /**
     * Synced flag with a default of false, registered in method_5693. RapidAssaultGoal holds it
     * true while running, which makes method_5810 return false and switches the main animation to
     * run_attack.
     */
    public static final class_2940<Boolean> IS_ASSAULT = class_2945.method_12791(ShogunEntity.class, class_2943.field_13323);

    @Override
    protected void method_5964(class_5819 random, @NotNull class_1266 difficulty) {
        if (this.method_16478() == null)
            this.method_5673(class_1304.field_6173, new class_1799(ModItemsFabric.KATANA));
        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.SHOGUN_HELMET));
        this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.SHOGUN_CHESTPLATE));
        this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.SAMURAI_LEGGINGS));
        this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.SAMURAI_BOOTS));
        this.method_5946(class_1304.field_6173, 0.0F);
        this.method_5946(class_1304.field_6169, 0.0F);
        this.method_5946(class_1304.field_6174, 0.0F);
        this.method_5946(class_1304.field_6172, 0.0F);
        this.method_5946(class_1304.field_6166, 0.0F);
        this.method_6033((float)this.method_45325(class_5134.field_23716));
    }

    @Override
    public void method_5749(class_2487 compoundNBT) {
        super.method_5749(compoundNBT);
        if (compoundNBT.method_10545("ShogunAIStrength"))
            this.shogunAiStrength = compoundNBT.method_10550("ShogunAIStrength");
    }

    @Override
    public void method_5652(class_2487 compoundNBT) {
        super.method_5652(compoundNBT);
        compoundNBT.method_10569("ShogunAIStrength", this.shogunAiStrength);
    }

    @Override
    protected void method_6099(class_3218 serverLevel, class_1282 source, boolean recentlyHit) {
        if (source.method_5529() instanceof class_1657 p) {
            int lootingLevel =  p.method_6047().method_58657().method_57536(serverLevel.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9110));
            for(int i = this.method_59922().method_43048(5); i < Math.max(4.0 + 2.5 * lootingLevel, 32.0); ++i)
                method_5775(new class_1799(class_1802.field_8687));
            for(int i = 0;i < this.shogunAiStrength * 1.5; ++i)
                method_5775(new class_1799(class_1802.field_8687));
        }
        super.method_6099(serverLevel, source, recentlyHit);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_ASSAULT, false);
    }

    @Override
    protected float getAttackSpeed() {
        return Math.min(1.1333333f + this.shogunAiStrength * 0.07666667f ,2.9f);
    }

    @Override
    public boolean method_5643(class_1282 type, float damages) {
        if(type == method_48923().method_48829() || damages > 1024)
            return super.method_5643(type, damages * 0.15f);
        // When aiStrength is at least 5, the source is rebuilt through method_48812 from the
        // attacker if the attacker is a class_1309, and otherwise through method_48830.
        if(this.aiStrength >= 5)
            type = type.method_5529() instanceof class_1309 ? ((class_1309)type.method_5529()).method_37908().method_48963().method_48812((class_1309)type.method_5529()) : this.method_37908().method_48963().method_48830();
        if(this.shogunAiStrength <= 6)
            if(this.shogunAiStrength >= 3)
                return super.method_5643(type, Math.min(damages,24f));
            else return super.method_5643(type, Math.min(damages,30f));
        else return super.method_5643(type, Math.min(damages * 0.25f, 6.66f));
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the parent's builder and overrides the base values of five attributes for
        // this mob.
        return NewSamuraiEntity.createAttributes().method_26868(class_5134.field_23719, 0.32f).method_26868(class_5134.field_23722, 1.455f).method_26868(class_5134.field_23717, 48D).method_26868(class_5134.field_23716, 50D).method_26868(class_5134.field_23721, 5.5f);
    }

    @Override
    public boolean method_5810() {return !this.field_6011.method_12789(IS_ASSAULT) && super.method_5810();}

    @Override
    public void method_16484(class_3218 serverLevel, int wave, boolean spawnedExtra) {
        if(this.method_16478() == null)
            return;
        class_1799 katana = new class_1799(ModItemsFabric.KATANA);
        class_3765 raid = this.method_16478();
        int enchantmentLevel = 3;
        if(raid != null && wave > raid.method_20016(class_1267.field_5802)) {
            enchantmentLevel = 4;
        }
        if (raid == null) {
            this.method_5673(class_1304.field_6173, katana);
            return;
        }
        boolean applyEnchant = field_5974.method_43057() <= (double) raid.method_20025() / 2.5;
        if (applyEnchant) {
            class_7225.class_7226<class_1887> defaultedRegistry =method_37908().method_30349().method_46762(class_7924.field_41265);
            katana.method_7978(defaultedRegistry.method_46747(class_1893.field_9118), enchantmentLevel);
            katana.method_7978(defaultedRegistry.method_46747(class_1893.field_9124), 2);
        }
        this.method_6033((float)this.method_45325(class_5134.field_23716));
        this.method_5673(class_1304.field_6173, katana);
    }
    /**
     * Empty body, so nothing runs for this mob when method_5984 is called.
     */
    protected void method_5984(class_5425 level, @NotNull class_5819 random, @NotNull class_1266 difficulty) {}

    @Override
    public void method_5773() {
        if(this.shogunAiStrength > 6) {
            this.aiStrength = 4;
            this.maxParryTimes = 99;
            if(field_5953 && this.method_6063() <= 66.66f) {
                this.method_5673(class_1304.field_6169, ModItemsFabric.COWBOY_HAT.method_7854());
                this.method_5673(class_1304.field_6174, ModItemsFabric.R_SAMURAI_ROBES.method_7854());
                this.method_5996(class_5134.field_23716).method_6192(66.66f);
                this.method_6033(66.66f);
            }
            // Runs on every call for strength above 6, so 40 calls add up to 1.0.
            this.method_6025(0.025f);
        } else if(this.shogunAiStrength >= 3) {
            this.aiStrength = 4;
            this.maxParryTimes = 18;
            if(field_5953 && this.method_6063() <= 50.0f) {
                this.method_5996(class_5134.field_23716).method_6192(50D);
                this.method_6033(50.0f);
            }
        }
        // a banner on the head marks this shogun as a leader and is swapped for the helmet
        if(this.method_6118(class_1304.field_6169).method_7909() instanceof class_1746) {
            // Nothing in this class clears isLeader afterwards. The banner is replaced
            // immediately, so the check matches only once per banner.
            this.isLeader = true;
            this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.SHOGUN_HELMET));
        }
        // Runs last, so the parent's logic already sees the aiStrength and maxParryTimes chosen
        // above.
        super.method_5773();
    }

    @Override
    public void method_6007() {
        super.method_6007();
        this.method_6016(class_1294.field_5909);
        if(this.method_5968() != null) {
            // putIfAbsent guarantees the get on the increment line below never returns null for
            // the current target.
            this.hitMobMap.putIfAbsent(this.method_5968(), 1);
            this.targetTimer ++;
            if(this.targetTimer % 75 == 0)
                this.hitMobMap.put(this.method_5968(), this.hitMobMap.get(this.method_5968()) + 1);
        } else this.targetTimer = 0;
        if(this.field_6011.method_12789(IS_ASSAULT))
            return;
    }

    public void setApplyUseAbility(boolean b) {this.applyUseAbility = b;}

    public boolean isApplyUseAbility() {return this.applyUseAbility;}

    @Override
    protected void registerAttackGoal() {
        // Sidestep goal. It starts when something in front is heading at the shogun, then keeps
        // re-pathing to one side while approaching non-living entities remain ahead.
        this.field_6201.method_6277(0,new class_1352() {
            private ShogunEntity mob = null;
            private boolean moveS = false;
            public boolean method_38846() {return true;}
            // Scans seven boxes, with centres 3.05 apart along method_5791(), from 3.05 behind to
            // 15.25 ahead. Each box is 9.5 wide and 7.1 tall and extends lower below the centre
            // than above it. The scan stops at the first box with a match.
            public boolean method_6264() {
                boolean b = false;
                this.mob = ShogunEntity.this;
                // Rolled on every start check, so the sidestep side is picked again each time the
                // goal starts.
                this.moveS = mob.method_59922().method_43056();
                for(int l = -1;l < 6;l++) {
                    class_243 pos = CombatEvent.getOffsetPos(mob,0,0,l * 3.05, mob.method_5791());
                    class_238 aabb = new class_238(pos.method_10216() - 4.75, pos.method_10214() - 3.25, pos.method_10215() - 4.75, pos.method_10216() + 4.75, pos.method_10214() + 3.85, pos.method_10215() + 4.75);
                    List<class_1297> list = mob.method_37908().method_8390(class_1297.class, aabb, p -> {
                        if (p instanceof class_1309 livingEntity) {
                            // The pattern variable mob shadows the goal's field. Inside this test
                            // this.mob is still the shogun, so it keeps living mobs that target
                            // the shogun, are alive, and for which method_5732() is false.
                            return !livingEntity.method_5732() && livingEntity instanceof class_1308 mob && (mob.method_5968() == this.mob && livingEntity.method_5805());
                        }
                        // Non-living entities qualify when isShootToMob says they are closing in
                        // and, for class_1676, when they are not already in reboundedProjectiles.
                        return isShootToMob(p, p.method_19538().method_1019(p.method_18798())) && (!(p instanceof class_1676 projectile) || !this.mob.reboundedProjectiles.contains(projectile));
                    });
                    // Drops projectiles whose method_37267() of velocity times 20 exceeds 0.15,
                    // then removes effect entities, items, class_1533, players and the listed
                    // spell entities.
                    list.removeIf(p -> p instanceof class_1676 projectile && projectile.method_18798().method_37267() * 20 > 0.15);
                    list.removeIf(p -> p instanceof AttackEffects || p instanceof class_1542 || p instanceof class_1533 || p instanceof class_1657 || p instanceof MagicTeleportProjectile || p instanceof SummonEffect || p instanceof PhantomEffects);
                    if(!list.isEmpty()){
                        b = true;break;
                    }
                }
                // Even when something is found, strength 1 or lower never sidesteps.
                return b && mob.shogunAiStrength > 1;
            }

            @Override
            public boolean method_6266() {return !mob.method_5942().method_6357();}

            @Override
            public void method_6268() {
                if(mob.method_5968() != null)
                    mob.method_5702(class_2183.class_2184.field_9851, mob.method_5968().method_19538());
                boolean b = false;
                for(int l = 1;l < 6;l++) {
                    class_243 pos = CombatEvent.getOffsetPos(mob,0,0,l * 3.05, mob.method_5791());
                    class_238 aabb = new class_238(pos.method_10216() - 5.75, pos.method_10214() - 5.25, pos.method_10215() - 5.75, pos.method_10216() + 5.75, pos.method_10214() + 5.85, pos.method_10215() + 5.75);
                    List<class_1297> list = mob.method_37908().method_8390(class_1297.class, aabb, p -> {
                        if (p instanceof class_1309) {
                            return false;
                        }
                        return isShootToMob(p, p.method_19538().method_1019(p.method_18798())) && !(p instanceof class_1665) && !(p instanceof class_1668);
                    });
                    list.removeIf(p -> p instanceof AttackEffects || p instanceof class_1657 || p instanceof MagicTeleportProjectile || p instanceof SummonEffect || p instanceof PhantomEffects);
                    if(!list.isEmpty()){
                        b = true;break;
                    }
                }
                if(b) {
                    // The destination is 2.5 to the side chosen by moveS and 1.1 forward, relative
                    // to method_5791(), with a speed argument of 2.1.
                    class_243 vec3 = CombatEvent.getOffsetPos(mob, 2.5 * (this.moveS ? 1 : -1),0,1.1, mob.method_5791());
                    this.mob.method_5942().method_6337(vec3.method_10216(), vec3.method_10214(), vec3.method_10215(), 2.1);
                }
            }

            // True when the entity's current distance to the shogun exceeds the distance from the
            // shogun to the entity's next position (position plus velocity). An entity 6 away that
            // moves 1 block closer gives 5 < 6, so it is true.
            private boolean isShootToMob(class_1297 entity, class_243 vec3) {return entity.method_5739(this.mob) > Math.sqrt(this.mob.method_5707(vec3));}

        });
        this.field_6201.method_6277(0, new DoHurtTargetGoal(this) {
            @Override
            protected boolean canContinueAttack(class_1309 target) {
                // Adds a second way to keep attacking: the target's hitMobMap count is at least
                // 19, or at least 10 when strength is 3 or more, type is below 2, and a roll of
                // method_43048(3) is not 0 (2 in 3). At strength 4 the count reaches 10 after 675
                // calls of holding that target.
                return super.canContinueAttack(target) || (((ShogunEntity)this.mob).hitMobMap.get(target) != null && ((ShogunEntity)this.mob).hitMobMap.get(target) >= 19 - (((ShogunEntity)this.mob).shogunAiStrength >= 3 ? 9 : 0) && this.type < 2 && this.mob.method_59922().method_43048(3) != 0);
            }
            @Override
            protected void attack(int i) {
                super.attack(i);
                if(this.mob.timer == i && this.mob.method_5968() != null && this.mob.method_37908().method_8450().method_8355(class_1928.field_19388)) {
                    boolean b = this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength > 6;
                    boolean b1 = this.mob.aiStrength >= 3;
                    if(b) {
                        for(int y = 0;y <= 6;y++)
                            for(int p = 0;p < 11;p++) {
                                // Grid offsets are x -5 to 5, y -5 to 1, and forward 10 down to 4.
                                // Each point's box grows in 11 steps up to a half-size of 5.1, so
                                // the reach extends about 5 blocks past the outer points.
                                class_243 vec3 = CombatEvent.getOffsetPos(this.mob,p - 5,y - 5,10 - y, this.mob.method_5791());
                                class_238 aabb = new class_238(vec3,vec3);
                                for(int a = 0;a <= 10;a++) {
                                    class_238 axisalignedbb = aabb.method_1009(0.1 + a * 0.5,0.1 + a * 0.5,0.1 + a * 0.5);
                                    for (class_2338 blockpos : class_2338.method_29715(axisalignedbb).toList()) {
                                        class_2680 blockState = this.mob.method_37908().method_8320(blockpos);
                                        if (blockpos.method_10264() > this.mob.method_5968().method_23318() - 1.0D && !blockState.method_26215() && !blockState.method_26164(class_3481.field_17753) && blockState.method_26204().method_36555() <= 5 && blockState.method_26204().method_36555() > 0)
                                            this.mob.method_37908().method_8651(blockpos, false, this.mob);
                                    }
                                }
                            }
                    } else if(b1) {
                        for(int y = 0;y < 5;y++)
                            for(int p = 0;p < 10;p++) {
                                // The middle tier uses x -4.5 to 4.5, y -2 to 2 and forward 4.5
                                // down to 0.5, with boxes growing in 10 steps to a half-size of
                                // 4.6.
                                class_243 vec3 = CombatEvent.getOffsetPos(this.mob,p - 4.5,y - 2,4.5 - y, this.mob.method_5791());
                                class_238 aabb = new class_238(vec3,vec3);
                                for(int a = 0;a <= 9;a++) {
                                    class_238 axisalignedbb = aabb.method_1009(0.1 + a * 0.5,0.1 + a * 0.5,0.1 + a * 0.5);
                                    for (class_2338 blockpos : class_2338.method_29715(axisalignedbb).toList()) {
                                        class_2680 blockState = this.mob.method_37908().method_8320(blockpos);
                                        if (blockpos.method_10264() > this.mob.method_5968().method_23318() - 1.0D && !blockState.method_26215() && !blockState.method_26164(class_3481.field_17753) && blockState.method_26204().method_36555() <= 5 && blockState.method_26204().method_36555() > 0)
                                            this.mob.method_37908().method_8651(blockpos, false, this.mob);
                                    }
                                }
                            }
                    } else for (int y = 0; y <= 3.5; y++)
                        for(int l = 0;l < 5;l++) {
                            // With an int y, y <= 3.5 runs y from 0 to 3. The offsets are x -3 to
                            // 1, y -1 to 2 and forward 2.5 down to -0.5, with boxes growing to a
                            // half-size of 3.1.
                            class_243 v = CombatEvent.getOffsetPos(this.mob,l - 3,y - 1,2.5 - y, this.mob.method_5791());
                            class_238 aabb = new class_238(v,v);
                            for(int a = 0;a <= 6;a++) {
                                class_238 axisalignedbbb = aabb.method_1009(0.1 + (a * 0.5),0.1 + (a * 0.5),0.1 + (a * 0.5));
                                for (class_2338 blockpos : class_2338.method_29715(axisalignedbbb).toList()) {
                                    class_2680 blockState = this.mob.method_37908().method_8320(blockpos);
                                    if (blockpos.method_10264() > this.mob.method_5968().method_23318() - 1.0D && !blockState.method_26215() && !blockState.method_26164(class_3481.field_17753) && blockState.method_26204().method_36555() <= 5 && blockState.method_26204().method_36555() > 0)
                                        this.mob.method_37908().method_8651(blockpos, false, this.mob);
                                }
                            }
                        }
                }
            }
        });
        this.field_6201.method_6277(0, new JumpDoHurtTargetGoal(this));
        this.field_6201.method_6277(0, new DestroyProjectileGoal(this));
        this.field_6201.method_6277(0, new PullOutWeaponGoal(this));
        // Starts only when the parent allows it and field_5992 is also true.
        this.field_6201.method_6277(0, new JumpGoal(this) {
            @Override
            public boolean method_6264() {return super.method_6264() && this.mob.field_5992;}
        });
        this.field_6201.method_6277(1, new WithdrawWeaponGoal(this));
        // Replaces the parent tick without calling super: it stops navigation, advances mob.timer,
        // adds projectiles within 4.5 to reboundedProjectiles while field_5992 is false, and keeps
        // looking at the target.
        this.field_6201.method_6277(1, new DodgeGoal(this) {
            @Override
            public void method_6268() {
                this.mob.method_5942().method_6340();
                this.mob.timer++;
                if(!this.mob.field_5992)
                    this.mob.reboundedProjectiles.addAll(this.mob.method_37908().method_18467(class_1676.class, this.mob.method_5829().method_1014(4.5)));
                if(this.mob.method_5968() != null)
                    this.mob.method_5988().method_6226(this.mob.method_5968(), (float)this.mob.method_5986(), (float)this.mob.method_5978());
                if(this.mob.timer == 1)
                    this.dodgeYaw = (float) Math.toRadians(this.mob.field_6283 % 360 + 90);
                // On timer 6, and only if field_5992, method_5771() or method_5799() is true, the
                // horizontal velocity gains -2.85 times the cosine and sine of dodgeYaw, and the
                // vertical is set to 0.575. With 120 degrees, x gains 1.425 and z gains -2.468.
                // The dodge also flags applyUseAbility, so RapidAssaultGoal can start right after.
                if(this.mob.timer == 6 && (this.mob.field_5992 || this.mob.method_5771() || this.mob.method_5799())) {
                    float speed = -2.85f;
                    ((ShogunEntity)this.mob).setApplyUseAbility(true);
                    class_243 m =  this.mob.method_18798().method_1031(speed * Math.cos(this.dodgeYaw),0,speed * Math.sin(this.dodgeYaw));
                    this.mob.method_18800(m.field_1352,0.575,m.field_1350);
                }
            }
        });
        this.field_6201.method_6277(1, new DodgeRollGoal(this) {
            @Override
            public void method_6268() {
                // Keeps the parent roll and flags applyUseAbility on every tick of it.
                super.method_6268();
                ((ShogunEntity)this.mob).setApplyUseAbility(true);
            }
        });
        this.field_6201.method_6277(2, new DashGoal(this));
        // Avoidance and the plain melee chase run at priorities 4 and 5, so every priority-0 to 2
        // goal above outranks them where their control flags conflict.
        this.field_6201.method_6277(4, new SamuraiAvoidEntityGoal(this, class_1309.class, 9.5f, 0.85, 1.25, true));
        this.field_6201.method_6277(5, new SamuraiAttackGoal(this, 1.2, true));
        // RapidAssaultGoal is registered last but at priority 0, the same level as the sidestep
        // and strike goals.
        this.field_6201.method_6277(0, new RapidAssaultGoal(this));
    }
    @Override
    public int method_5748() {return 1000;}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController(this, "controller", 2, this::predicate));
        data.add(new AnimationController(this, "move", 2, this::moving));
        data.add(new AnimationController(this, "rot", 0, this::rot));
    }

    /**
     * The first matching flag wins, in this order: parry, drawing the weapon, withdrawing it, then
     * (when not jumping) melee, dodge roll, dodge, dash, assault, projectile destruction,
     * celebrate (method_20034()), and finally idle or walk.
     */
    private PlayState predicate(AnimationState event) {
        event.getController().setAnimationSpeed(1);
        class_1297 livingEntity = this;
        class_243 velocity = livingEntity.method_18798();
        float groundSpeed = class_3532.method_15355((float)(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        // PARRY_TIMER modulo 4 picks the clip: 1 gives parry, 2 parry1, 3 parry2 and 0 parry3. A
        // timer of 6 gives 2, which is parry1.
        if (this.field_6011.method_12789(PARRY_TICK) > 0)
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(PARRY_TIMER) % 4 == 1 ? "parry" : this.field_6011.method_12789(PARRY_TIMER) % 4 == 2 ? "parry1" : this.field_6011.method_12789(PARRY_TIMER) % 4 == 3 ? "parry2" : "parry3"));
        else if (this.field_6011.method_12789(IS_PULLING_OUT_WEAPON)) {
            event.getController().setAnimationSpeed(0.95);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("pull_out_weapon"));
        } else if (this.field_6011.method_12789(IS_WITHDRAW_WEAPON)){
            event.getController().setAnimationSpeed(0.68);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("withdraw_weapon"));
        } else if (!this.field_6011.method_12789(IS_JUMP) && !this.field_6011.method_12789(IS_JUMP_ATTACK)) {
            if (this.field_6011.method_12789(IS_MELEE)) {
                event.getController().setAnimationSpeed(getAttackSpeed());
                // MELEE_TYPE 0 gives attacks, 1 gives attacks2, and any other value gives
                // attacks3.
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(MELEE_TYPE) == 0 ? "attacks" : this.field_6011.method_12789(MELEE_TYPE) == 1 ? "attacks2" : "attacks3"));
            } else if (this.field_6011.method_12789(IS_DODGE_ROLL))
                event.getController().setAnimation(RawAnimation.begin().thenLoop("roll2"));
            else if (this.field_6011.method_12789(IS_DODGE))
                event.getController().setAnimation(RawAnimation.begin().thenLoop("dodge"));
            else if (this.field_6011.method_12789(IS_DASH)) {
                event.getController().setAnimationSpeed(0.45);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("roll"));
            } else if (this.field_6011.method_12789(IS_ASSAULT)) {
                event.getController().setAnimationSpeed(3.0);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("run_attack"));
            } else if (this.field_6011.method_12789(IS_DESTROY_PROJECTILES))
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 0 || this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 4 ? "destroy_projectile" : this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 1 ? "melee_attack_type_2" : this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 2 ? "melee_attack_type_3" : this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 3 ? "melee_attack_type_4" : "destroy_projectile"));
            else if (this.method_20034())
                event.getController().setAnimation(RawAnimation.begin().thenLoop("celebrate"));
            else {
                // A limb swing inside (-0.15, 0.15) plays at speed 1. Otherwise the speed is
                // groundSpeed * 20 clamped to [0.15, 2.1]; a horizontal speed of 0.05 gives 1.0,
                // and 0.2 gives 4, clamped to 2.1.
                event.getController().setAnimationSpeed(event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f ? 1 : Math.max(Math.min(groundSpeed * 20,2.1),0.15));
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "idle_pulled_out_weapon" : event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f ? "idle" : "walk_no_weapon"));
            }
        } else event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON)  ? "idle_pulled_out_weapon" : "idle"));
        return PlayState.CONTINUE;
    }

    /**
     * Leg layer: jump clips take precedence, and walking plays only while no dodge, dash or roll
     * flag is set.
     */
    private PlayState moving(AnimationState event) {
        event.getController().setAnimationSpeed(1);
        class_1297 livingEntity = this;
        class_243 velocity = livingEntity.method_18798();
        float groundSpeed = class_3532.method_15355((float)(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        boolean shouldPlayWalkAnimation = !this.field_6011.method_12789(IS_DODGE) && !this.field_6011.method_12789(IS_DASH) && !this.field_6011.method_12789(IS_DODGE_ROLL);
        if (this.field_6011.method_12789(IS_JUMP_ATTACK))
            event.getController().setAnimation(RawAnimation.begin().thenLoop("jump_end"));
        else if (this.field_6011.method_12789(IS_JUMP))
            event.getController().setAnimation(RawAnimation.begin().thenLoop("jump"));
        else if (event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f || !shouldPlayWalkAnimation)
            event.getController().setAnimation(RawAnimation.begin().thenLoop("null"));
        else {
            // Uses the same clamp as the main layer, so legs and body play at matching speeds.
            event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20,2.1),0.15));
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "walk_pulled_out_weapon" : "walk"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Adds a rotation clip only during the dodge roll or dash; otherwise it plays "null".
     */
    private PlayState rot(AnimationState event) {
        event.getController().setAnimationSpeed(1);
        if (this.field_6011.method_12789(IS_DODGE_ROLL))
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot2"));
        else if (this.field_6011.method_12789(IS_DASH))
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot"));
        else
            event.getController().setAnimation(RawAnimation.begin().thenLoop("null"));
        return PlayState.CONTINUE;
    }

    @Override
    public boolean method_16485() {return super.method_16485();}

    /**
     * Dash strike. method_6264 primes timer, the tick at timer 1 spawns two AttackEffects and
     * fixes the dash vector, and the tick where timer reaches 3 moves the mob, damages what lies
     * along the path and lands. Started from 0, effects appear on the second tick and the dash on
     * the third; started from 1, both happen one tick sooner.
     */
    static class RapidAssaultGoal extends class_1352 {
        protected final ShogunEntity mob;
        /**
         * When true, the dash aim is offset by 8 on both axes toward a random side, and stopping
         * sets cooldown to 60.
         */
        protected boolean isDodgingAttack = false;
        /**
         * Compared with mob.field_6012, so it holds an absolute value rather than a count of
         * remaining ticks.
         */
        protected int cooldown;
        protected int timer;
        /**
         * Computed at timer 1, used at timer 3, then set to null.
         */
        protected class_243 rapidAssaultDeltaMovement;

        public RapidAssaultGoal(ShogunEntity entity) {
            // Claims both control flags, so goals needing either of them yield while the dash
            // runs.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        /**
         * Three routes, tried in order. Strength above 1 with a live target more than 24 away
         * starts with timer 0. Strength above 6 with a live target starts with timer 1 when the
         * target is over 3.36 away, or over 5.36 with a 15 in 16 roll if the target is another
         * ShogunEntity. Neither route waits for cooldown.
         */
        public boolean method_6264() {
            if(this.mob.shogunAiStrength > 1 && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.method_5739(this.mob.method_5968()) > 24) {
                this.mob.entityList = new ArrayList<class_1297>();
                this.timer = 0;
                return true;
            }
            if(this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.shogunAiStrength > 6) {
                this.mob.entityList = new ArrayList<class_1297>();
                this.timer = 1;
                if(this.mob.method_5968() instanceof ShogunEntity)
                    return this.mob.method_5968().method_5739(this.mob) > 5.36 && this.mob.method_59922().method_43048(16) != 0;
                else return this.mob.method_5968().method_5739(this.mob) > 3.36;
            }
            // The general route needs cooldown passed and a live target that is visible through
            // method_6057 or with aiStrength at least 3. It also needs distance over 7.8, a 1 in
            // 45 roll at strength above 2, a ShogunEntity target, or a class_1588 over 2.8 away.
            // Last, it needs distance over 23, applyUseAbility, or method_6032()/method_6063() at
            // least 0.35 with strength above 1. Example: strength 3, cooldown passed, a visible
            // target 10 away, and 40/50 = 0.8 starts it.
            return this.mob.field_6012 >= this.cooldown && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && (this.mob.method_6057(this.mob.method_5968()) || this.mob.aiStrength >= 3) && (this.mob.method_5739(this.mob.method_5968()) > 7.8 || this.mob.method_59922().method_43048(45) == 0 && this.mob.shogunAiStrength > 2 || this.mob.method_5968() instanceof ShogunEntity || ((this.mob.method_5968() instanceof class_1588 monster && monster.method_5739(this.mob) > 2.8))) && (this.mob.method_5739(this.mob.method_5968()) > 23.0F || this.mob.isApplyUseAbility() || 0.35F <= this.mob.method_6032() / this.mob.method_6063() && this.mob.shogunAiStrength > 1);
        }

        /**
         * Ends once timer passes 4, or 3 for strength above 6, or when the target is gone or dead.
         */
        @Override
        public boolean method_6266() {return this.timer <=  (this.mob.shogunAiStrength > 6 ? 3 : 4) && this.mob.method_5968() != null && this.mob.method_5968().method_5805();}

        public boolean method_38846() {
            return true;
        }

        public boolean method_6267() {
            return true;
        }

        @Override
        public void method_6269() {
            super.method_6269();
            this.mob.field_6011.method_12778(IS_ASSAULT, true);
            this.mob.field_5960 = IllagerAdditionsConfigFabric.config.allow_shogun_griefing;
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, true);
            this.mob.entityList = new ArrayList<class_1297>();
        }

        @Override
        public void method_6270() {
            super.method_6270();
            this.timer = 0;
            this.mob.field_5960 = false;
            this.mob.setApplyUseAbility(false);
            this.mob.field_6011.method_12778(IS_ASSAULT, false);
            if(this.isDodgingAttack) {
                this.cooldown = 60;
                this.isDodgingAttack = false;
            }else this.cooldown = 100 + this.mob.method_59922().method_43048(20) + this.mob.field_6012 + (3 - this.mob.shogunAiStrength) * 12;
            if(this.mob.shogunAiStrength > 6) {
                this.cooldown = 0;
                // CAN_MELEE is forced true first, but the live-target check below then overwrites
                // it with whether the target is within 1.76.
                this.mob.field_6011.method_12778(CAN_MELEE, true);
            }
            if(this.mob.method_5968() != null && this.mob.method_5968().method_5805()) {
                this.mob.field_6011.method_12778(CAN_MELEE, this.mob.method_5968().method_5739(this.mob) <= 1.76);
            }else this.cooldown = 0;
            // Sets the dodge and dash cooldowns to 20 and 35, then calls method_18799 with
            // class_243.field_1353 to end the dash.
            this.mob.field_6011.method_12778(DODGE_COOLDOWN, 20);
            this.mob.field_6011.method_12778(DASH_COOLDOWN, 35);
            this.mob.entityList = new ArrayList<class_1297>();
            this.mob.method_18799(class_243.field_1353);
        }

        @Override
        public void method_6268() {
            super.method_6268();
            // While field_5960 is true, every tick calls method_18800(0, 0.05, 0).
            if(this.mob.field_5960)
                this.mob.method_18800(0,0.05,0);
            // Both effects spawn 1.335 ahead along field_6283, with rotations of -79 and -195.
            // They use variant 3 with the dark katana and 1 otherwise. Both are stored in
            // entityList for the landing step.
            if(this.timer == 1) {
                float rot = - 79;
                AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 4, rot, 1.1f, 2.3f, this.mob.isHeldingDarkKatana() ? 3 : 1);
                e.method_33574(CombatEvent.getOffsetPos(this.mob, 0,0,1.335, this.mob.field_6283));
                e.method_36457(0);
                e.method_36456(0);
                this.mob.method_37908().method_8649(e);
                this.mob.entityList.add(e);
                AttackEffects e1 = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 1, -195, 1.1f, 2.3f, this.mob.isHeldingDarkKatana() ? 3 : 1);
                e1.method_33574(CombatEvent.getOffsetPos(this.mob, 0,0,1.335, this.mob.field_6283));
                e1.method_36456(0);
                e1.method_36457(0);
                this.mob.method_37908().method_8649(e1);
                this.mob.entityList.add(e1);
                float f = 0.0f;
                float y = 0.0f;
                float m = 18.0f;
                if(this.mob.method_5968() != null) {
                    // The height gap is clamped to 8 either way and m keeps the whole vector 18
                    // long. A gap of 6 gives m = sqrt(324 - 36) ≈ 16.97, and sqrt(288 + 36) = 18.
                    // The 1.2 factor at the move makes it 21.6.
                    y = (float) Math.min(Math.max(this.mob.method_5968().method_23318() - this.mob.method_23318(), -8), 8);
                    m = (float) Math.sqrt(Math.max(18.0f * 18.0f - y * y, 1.0f));
                    // The angle comes from method_15349 of the z and x gaps. Each axis gets +1, a
                    // random -7 to 7 at strength above 6, and an extra ±8 when isDodgingAttack is
                    // true.
                    f = (float) class_3532.method_15349(this.mob.method_5968().method_23321() + (this.isDodgingAttack ? this.mob.method_59922().method_43056() ? 8 : -8 : 0) + (this.mob.shogunAiStrength > 6 ? this.mob.method_59922().method_43048(15) - 7 : 1) - this.mob.method_23321(), this.mob.method_5968().method_23317() + (this.isDodgingAttack ? this.mob.method_59922().method_43056() ? 8 : -8 : 0) + (this.mob.shogunAiStrength > 6 ? this.mob.method_59922().method_43048(15) - 7 : 1) - this.mob.method_23317());
                }else f = (float) Math.toRadians(this.mob.method_36454() % 360 + 90);
                this.rapidAssaultDeltaMovement = new class_243(Math.cos(f) * m, y , Math.sin(f) * m);
                this.mob.method_5783(class_3417.field_14706, 1.0f, 1.2f);
                this.mob.method_5783(class_3417.field_15075, 1.0f, 1.1f);
                DestroyProjectiles(this.mob, 5, 5, 5, 5, 170);
            }
            this.timer++;
            // Looks at the target only before the dash tick, so facing at the dash is settled
            // beforehand and the hit boxes use that yaw.
            if(this.mob.method_5968() != null && this.timer < 3)
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            // Stops navigation every tick so pathing does not pull against the scripted dash.
            this.mob.method_5942().method_6340();
            if(this.timer == 3) {
                // The start is taken from method_24515() before the move; it becomes one end of
                // the path sampled below.
                class_243 firstPos = class_243.method_24953(this.mob.method_24515());
                this.mob.method_24830(true);
                this.mob.method_5784(class_1313.field_6308, rapidAssaultDeltaMovement.method_1021(1.2));
                class_243 vec3 = CombatEvent.getOffsetPos(this.mob,0,0,1.135,this.mob.field_6283);
                // Re-aims each stored effect at vec3, 1.135 ahead of the new position. Yaw is the
                // atan2 of the x and z gaps in degrees minus 90, and pitch uses the height gap
                // over the horizontal distance.
                if(!this.mob.entityList.isEmpty())
                    for (class_1297 entity : this.mob.entityList) {
                        if(entity == null) continue;
                        float f = (float)Math.sqrt((vec3.method_10216() - entity.method_23317()) * (vec3.method_10216() - entity.method_23317()) + (vec3.field_1350 - entity.method_23321()) * (vec3.field_1350 - entity.method_23321()));
                        float y = (float) (class_3532.method_15349(vec3.method_10216() - entity.method_23317(), vec3.field_1350 - entity.method_23321()) * (180D / Math.PI));
                        float x = (float) (class_3532.method_15349(this.mob.method_23318() - entity.method_23318(),f) * (180D / Math.PI));
                        entity.method_36456(class_3532.method_15393(y) - 90);
                        entity.method_36457(class_3532.method_15393(-x));
                        entity.field_5982 = entity.method_36454();
                        entity.field_6004 = entity.method_36455();
                    }
                // HitList stops an entity being hit again in later samples, and list stops it
                // receiving knockback twice.
                List<class_1309> HitList = new ArrayList<>();
                List<class_1309> list = new ArrayList<>();
                // Samples 22 points from the start toward the landing block position; the landing
                // point itself is never sampled. A dash from x 0 to x 22 samples x 0, 1, up to 21.
                for(int l = 0;l < 22;l++) {
                    class_243 pos = new class_243((firstPos.method_10216() * (22 - l) + this.mob.method_24515().method_10263() * l) / 22D, (firstPos.method_10214() * (22 - l) + this.mob.method_24515().method_10264() * l) / 22D, (firstPos.method_10215() * (22 - l) + this.mob.method_24515().method_10260() * l) / 22D);
                    // Each box runs 2.15 back and 1.15 forward on x, 2.15 either way on z, and
                    // from the point's y up 1.85.
                    class_238 aabb = new class_238(pos.method_10216() - 2.15, pos.method_10214(), pos.method_10215() - 2.15, pos.method_10216() + 1.15, pos.method_10214() + 1.85, pos.method_10215() + 2.15);
                    class_238 aabb2 = new class_238(pos,pos);
                    // With game rule field_19388 on, blocks around each sample are broken using
                    // the same qualifying test as the strike goal. Boxes grow to a half-size of
                    // 3.1, and the height test uses the sample point's y.
                    if(this.mob.method_37908().method_8450().method_8355(class_1928.field_19388))
                        for(int i = 0;i <= 6;i++) {
                            class_238 axisalignedbb = aabb2.method_1009(0.1 + (i * 0.5),0.1 + (i * 0.5),0.1 + (i * 0.5));
                            for (class_2338 blockpos : class_2338.method_29715(axisalignedbb).toList()) {
                                class_2680 blockState = this.mob.method_37908().method_8320(blockpos);
                                if (blockpos.method_10264() > aabb2.field_1322 - 1.0D && !blockState.method_26215() && !blockState.method_26164(class_3481.field_17753) && blockState.method_26204().method_36555() <= 5 && blockState.method_26204().method_36555() > 0)
                                    this.mob.method_37908().method_8651(blockpos, false, this.mob);
                            }
                        }
                    for(class_1309 entityHit : this.mob.method_37908().method_18467(class_1309.class, aabb)) {
                        // Skips entities for which method_5722(mob) is true, and anything already
                        // hit during this dash.
                        if(entityHit.method_5722(this.mob) || HitList.contains(entityHit))
                            continue;
                        entityHit.field_6008 = 0;
                        this.mob.hitMobMap.putIfAbsent(entityHit, 1);
                        boolean b = false;
                        // The first branch runs when method_6063() is over 28, the entity is a
                        // player, or neither of these holds: count over 21, or field_6235 at most
                        // 0 with a false coin. For example, a 20 mob at count 5 with field_6235 0
                        // takes the first branch when the coin is true and the second when it is
                        // false.
                        if(entityHit.method_6063() > 28f || entityHit instanceof class_1657 || !(this.mob.hitMobMap.get(entityHit) > 21 || (entityHit.field_6235 <= 0 && !this.mob.method_59922().method_43056()))){
                            HitList.add(entityHit);
                            // A normal hit deals attribute field_23721 times 1.3334; with 5.5 that
                            // is 7.33. Only if a player's method_6039() is true, or that call
                            // returns false, does a second call follow with 0.55 of it (about
                            // 4.03), plus the DynamicFunction bonus for method_6063() up to 35,
                            // and times 1.33333 with the dark katana.
                            if((entityHit instanceof class_1657 player && player.method_6039()) || !entityHit.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), (float)this.mob.method_45325(class_5134.field_23721) * 1.3334f)) {
                                float damage = (float)this.mob.method_45325(class_5134.field_23721) *  1.3333334f * 0.55f;
                                if(entityHit.method_6063() <= 35) {
                                    // The fraction is 0.12 + count * 0.0425, capped at 0.18 (0.68
                                    // when aiStrength is over 6); count 2 gives 0.205, which is
                                    // capped to 0.18. The last argument is at least 21.
                                    double d = (this.mob.method_5996(class_5134.field_23721).method_6194() / 3) * 1.3334f * 0.55 * CombatEvent.DynamicFunction(damage, entityHit.method_6063() * Math.min(this.mob.aiStrength > 6 ? 0.68f : 0.18f,(0.12f + this.mob.hitMobMap.get(entityHit) * 0.0425f)), Math.max(this.mob.hitMobMap.get(entityHit),21));
                                    damage += d;
                                }
                                if(this.mob.isHeldingDarkKatana())
                                    damage *= 1.33333;
                                entityHit.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), damage);
                                if(entityHit instanceof class_1657 player && player.method_6039())
                                    player.method_7284();
                                if(!list.contains(entityHit)) {
                                    list.add(entityHit);
                                    // Knockback adds 4.75 to the attribute and scales the total by
                                    // 0.8. With 1.455 that gives 4.964, directed by sin(yaw) and
                                    // -cos(yaw) of the mob's method_36454().
                                    float attackKnockback = (float)this.mob.method_45325(class_5134.field_23722);
                                    attackKnockback += 4.75f;
                                    double ratioX = class_3532.method_15374(this.mob.method_36454() * ((float)Math.PI / 180F));
                                    double ratioZ = -class_3532.method_15362(this.mob.method_36454() * ((float)Math.PI / 180F));
                                    CombatEvent.forceKnockback(entityHit, attackKnockback * 0.8f, ratioX, ratioZ, 0);
                                    b = true;
                                }
                            }
                        }else {
                            HitList.add(entityHit);
                            // The bonus uses 0.10 + count * 0.035 with the same cap and a last
                            // argument of at least 6. Both the bonus and the dark katana factor
                            // apply only when method_6063() is at most 35.
                            float damages = (float)this.mob.method_45325(class_5134.field_23721) * 1.3334f;
                            double d = this.mob.method_5996(class_5134.field_23721).method_6194() / 3 * 1.3334f * CombatEvent.DynamicFunction(damages,entityHit.method_6063() * Math.min(this.mob.aiStrength > 6 ? 0.68f : 0.18f,(0.10f + this.mob.hitMobMap.get(entityHit) * 0.035f)), Math.max(this.mob.hitMobMap.get(entityHit),6));
                            if(entityHit.method_6063() <= 35) {
                                damages += d;
                                if(this.mob.isHeldingDarkKatana())
                                    damages *= 1.33333;
                            }
                            // Two calls always happen: a failed first call is followed by one at
                            // 65%, and a successful one by a second at full damage.
                            if(!entityHit.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), damages))
                                entityHit.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), damages * 0.65f);
                            else entityHit.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), damages);
                            if(!list.contains(entityHit)) {
                                list.add(entityHit);
                                float attackKnockback = (float)this.mob.method_45325(class_5134.field_23722);
                                attackKnockback += 4.75f;
                                double ratioX = class_3532.method_15374(this.mob.method_36454() * ((float)Math.PI / 180F));
                                double ratioZ = -class_3532.method_15362(this.mob.method_36454() * ((float)Math.PI / 180F));
                                CombatEvent.forceKnockback(entityHit, attackKnockback * 0.8f, ratioX, ratioZ, 0);
                                b = true;
                            }
                        }
                        // Entities that received no knockback here get method_18799 with
                        // class_243.field_1353.
                        if(!b) entityHit.method_18799(class_243.field_1353);
                        // Always applies field_5909 with arguments 20 and 6. Strength above 2 adds
                        // field_5909 with 120 and 1, and strength above 6 adds field_5911 with 50
                        // and 5.
                        entityHit.method_6092(new class_1293(class_1294.field_5909, 20, 6));
                        if(this.mob.shogunAiStrength > 2)
                            entityHit.method_6092(new class_1293(class_1294.field_5909, 120, 1));
                        if(this.mob.shogunAiStrength > 6)
                            entityHit.method_6092(new class_1293(class_1294.field_5911, 50, 5));
                        // The hit effect spawns 0.65 up and 0.535 to a random side of the entity,
                        // with a random rotation from 10 to 35.
                        AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 1, 10 + entityHit.method_59922().method_43048(26), 1.1f, 1.75f, this.mob.isHeldingDarkKatana() ? 3 : 1);
                        e.method_33574(CombatEvent.getOffsetPos(entityHit, 0,0.65,0.535 * (entityHit.method_59922().method_43056() ? -1 : 1), entityHit.field_6283));
                        e.method_5702(class_2183.class_2184.field_9851, entityHit.method_19538().method_18805(entityHit.method_59922().method_43048(3) + 0.5, 1, entityHit.method_59922().method_43048(3) + 0.5));
                        this.mob.method_37908().method_8649(e);
                        // Each hit raises the count, so later dashes against the same target use
                        // larger bonus fractions until the caps.
                        this.mob.hitMobMap.put(entityHit, this.mob.hitMobMap.get(entityHit) + 1);
                    }
                }
                if(this.mob.shogunAiStrength > 6)
                    this.mob.method_6092(new class_1293(class_1294.field_5907, 20, 3));
                // Sweeps boxes from 1 ahead to 18 behind the landing point along field_6283, and
                // adds every class_1676 found to reboundedProjectiles.
                for(int l = -2;l < 18;l++) {
                    class_243 pos = CombatEvent.getOffsetPos(this.mob,0,this.rapidAssaultDeltaMovement.method_10214() / Math.abs(l),-(l + 1),this.mob.field_6283);
                    class_238 aabb = new class_238(pos.method_10216() - 3.75, pos.method_10214() - 1.25, pos.method_10215() - 3.75, pos.method_10216() + 3.75, pos.method_10214() + 2.85, pos.method_10215() + 3.75);
                    this.mob.reboundedProjectiles.addAll(this.mob.method_37908().method_18467(class_1676.class, aabb));
                }
                CombatEvent.AreaAttack(this.mob, 5, 5, 5, 5, 360, 0.86667f, 0, 1, false);
                DestroyProjectiles(this.mob, 5, 5, 5, 5, 360);
                // Every stored effect except the mob itself is moved to vec3, ahead of the landing
                // spot.
                if(!this.mob.entityList.isEmpty()) {
                    for (class_1297 entity : this.mob.entityList) {
                        if(entity == null || entity == this.mob) continue;
                        entity.method_33574(vec3);
                    }
                }
                // Cleared so the next assault has to compute a fresh vector at timer 1.
                this.rapidAssaultDeltaMovement = null;
                this.mob.method_5829().method_1009(0.1,0.1,0.1);
                // The landing break uses the base-tier grid around the mob, but the height test is
                // taken from each point box's own minimum y, not the target's.
                if(this.mob.method_37908().method_8450().method_8355(class_1928.field_19388)) {
                    for (int y = 0; y <= 3.5; y++)
                        for (int l = 0; l < 5; l++) {
                            class_243 v = CombatEvent.getOffsetPos(this.mob, l - 3, y - 1, 2.5 - y, this.mob.method_5791());
                            class_238 aabb = new class_238(v, v);
                            for (int a = 0; a <= 6; a++) {
                                class_238 axisalignedbbb = aabb.method_1009(0.1 + (a * 0.5), 0.1 + (a * 0.5), 0.1 + (a * 0.5));
                                for (class_2338 blockpos : class_2338.method_29715(axisalignedbbb).toList()) {
                                    class_2680 blockState = this.mob.method_37908().method_8320(blockpos);
                                    if (blockpos.method_10264() > aabb.field_1322 - 1.0D && !blockState.method_26215() && !blockState.method_26164(class_3481.field_17753) && blockState.method_26204().method_36555() <= 5 && blockState.method_26204().method_36555() > 0)
                                        this.mob.method_37908().method_8651(blockpos, false, this.mob);
                                }

                            }
                        }
                }
                // When field_5992 is false and method_26215() is true for the block under the mob,
                // its velocity is set to (0, 0.45, 0).
                if(!this.mob.field_5992 && this.mob.method_37908().method_8320(this.mob.method_24515().method_10069(0,-1,0)).method_26215())
                    this.mob.method_18800(0,0.45,0);
            }
        }
    }
}
