/*
 * Builds and holds the game's catalogue of drone variations, one configured Variation per added
 * VariationType, and picks from it to form random teams. loadValues clears the list, adds every
 * entry through chained setters in a fixed order, and then calls onValuesLoaded. That step fills
 * in missing weapon visuals from a seeded random sequence and applies strengths from a built-in
 * balance string. A lazily created shared instance is reached through getInstance, and initialize
 * drops it. Lookups and random picks only see entries after loadValues has run on the instance in
 * use.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.game.general.items.RarityType;

/**
 * Holds one ordered list of variations whose position, id and balance strength all depend on the
 * call order inside loadValues, so inserting or moving an add call shifts ids and can change the
 * visual indexes assigned to later entries.
 */
public class VariationsStorage {

    /**
     * Public, ordered catalogue: index i holds the variation created with id i, because add
     * appends and increments currentId together and loadValues resets both.
     */
    public ArrayList<Variation> list;
    /**
     * Next id handed out by add; it equals list.size() between calls because the two only change
     * together.
     */
    private int currentId;
    /**
     * Shared instance created on demand by getInstance and cleared by initialize.
     */
    private static VariationsStorage instance;
    /**
     * Largest strength read from the balance string during loadBalanceCode; it starts from 0 there
     * and only entries named in the string feed it, not the default strength of 1 set by
     * resetStrengthValues.
     */
    public float maxStrength;


    /**
     * Drops the shared instance so the next getInstance call builds a new one; that new one has an
     * empty list until loadValues runs on it, so random picks and lookups made before then fail or
     * return null.
     */
    public static void initialize(){
        instance = null;
    }


    /**
     * Starts with an empty list; entries exist only after loadValues.
     */
    public VariationsStorage() {
        list = new ArrayList<>();
    }


    /**
     * Rebuilds the whole catalogue: each add call creates a variation with the next id, and the
     * chained setters configure it. The final onValuesLoaded step needs the finished list, so
     * every add must come before it.
     */
    public void loadValues() {
        // Clearing the list and zeroing currentId together lets loadValues run again without
        // appending duplicates and keeps ids equal to list positions.
        list.clear();
        currentId = 0;

        // Entries that call setVisualWeaponIndex keep that index; updateWeaponVisualIndexes later
        // assigns one only to entries whose index is still negative.
        add(VariationType.def_damager)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(33)
                .setRarity(RarityType.common)
                .setDamage(12)
                .setStartingCooldown(1000)
                .setCooldown(1300)
                .setVisualWeaponIndex(0);

        add(VariationType.explosion_def)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(16)
                .setRarity(RarityType.common)
                .setStartingCooldown(2500)
                .setCooldown(2400)
                .setDamage(2)
                .setExplosionDamage(10)
                .setEffectRadius(0.25)
                .setVisualWeaponIndex(1);

        add(VariationType.explosion_healing)
                .setSpecialty(DroneSpecialty.support)
                .setHp(25)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(3500)
                .setHealValue(0.15f)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.heal)
                .setFieldRadius(0.4)
                .setVisualWeaponIndex(0);

        // swarm_def1 is added before swarm_def0, so ids follow this call order rather than the
        // numeric suffix of the type name.
        add(VariationType.swarm_def1)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(25)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.7f)
                .setSwarmSize(24)
                .setReinforcementCooldown(540)
                .setSwarmLevel(1);

        // Same values as swarm_def1 except setSwarmLevel(0); swarm_def2 further down differs only
        // in using level 2.
        add(VariationType.swarm_def0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(25)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.7f)
                .setSwarmSize(24)
                .setReinforcementCooldown(540)
                .setSwarmLevel(0);

        add(VariationType.explosion_kinetic)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1500)
                .setCooldown(1900)
                .setDamage(1)
                .setExplosionDamage(0)
                .setEffectRadius(0.21)
                .setVisualWeaponIndex(2);

        add(VariationType.field_invisible)
                .setSpecialty(DroneSpecialty.support)
                .setHp(20)
                .setRarity(RarityType.rare)
                .setStartingCooldown(500)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.add_invisibility)
                .setFieldRadius(0.4)
                .setPassiveLifeDuration(1500)
                .setVisualWeaponIndex(1);

        add(VariationType.swarm_illusion)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(40)
                .setRarity(RarityType.rare)
                .setSwarmSpawnSpeed(3)
                .setSwarmSize(50)
                .setSwarmIllusion(true)
                .setCanDealDamage(false)
                .setReinforcementCooldown(1080);

        add(VariationType.explosion_rubber_bands)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1500)
                .setCooldown(1400)
                .setDamage(1)
                .setEffectRadius(0.42)
                .setVisualWeaponIndex(0);

        add(VariationType.explosion_aoe)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(30)
                .setRarity(RarityType.common)
                .setStartingCooldown(1000)
                .setCooldown(1500)
                .setDamage(1)
                .setExplosionDamage(2)
                .setEffectRadius(0.4)
                .setVisualWeaponIndex(1);

        add(VariationType.field_damage)
                .setSpecialty(DroneSpecialty.support)
                .setHp(16)
                .setRarity(RarityType.common)
                .setStartingCooldown(1500)
                .setCooldown(3000)
                .setCanDealDamage(true)
                .setFieldType(ArFieldType.damage)
                .setDamage(0.5f)
                .setFieldRadius(0.45)
                .setVisualWeaponIndex(1);

        add(VariationType.explosion_rocks)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(16)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setDamage(1)
                .setQuantity(3)
                .setVisualWeaponIndex(2);

        add(VariationType.field_invisible_big)
                .setSpecialty(DroneSpecialty.support)
                .setHp(20)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(100)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.add_invisibility)
                .setFieldRadius(99)
                .setPassiveLifeDuration(1000)
                .setVisualWeaponIndex(1);

        add(VariationType.field_fragility)
                .setSpecialty(DroneSpecialty.support)
                .setHp(22)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(4000)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.fragility)
                .setHarmful(true)
                .setPassiveLifeDuration(2000)
                .setDamage(0)
                .setFieldRadius(0.45);

        add(VariationType.field_defense)
                .setSpecialty(DroneSpecialty.support)
                .setHp(25)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.increase_defense)
                .setPassiveLifeDuration(4000)
                .setFieldRadius(0.4)
                .setDamage(0);

        add(VariationType.field_increase_dps)
                .setSpecialty(DroneSpecialty.support)
                .setHp(25)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.increase_damage)
                .setPassiveLifeDuration(4000)
                .setDamage(0)
                .setFieldRadius(0.45);

        add(VariationType.field_decrease_dps)
                .setSpecialty(DroneSpecialty.support)
                .setHp(25)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.decrease_damage)
                .setHarmful(true)
                .setPassiveLifeDuration(4000)
                .setDamage(0)
                .setFieldRadius(0.45);

        add(VariationType.explosion_paralysing)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(30)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(2000)
                .setPassiveLifeDuration(2800)
                .setDamage(0)
                .setEffectRadius(0.35);

        add(VariationType.field_confusion)
                .setSpecialty(DroneSpecialty.support)
                .setHp(25)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.confusion)
                .setHarmful(true)
                .setPassiveLifeDuration(2000)
                .setDamage(0)
                .setFieldRadius(0.4);

        add(VariationType.explosion_toxic)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(700)
                .setCooldown(3000)
                .setPassiveLifeDuration(5000)
                .setDamage(1)
                .setEffectRadius(0.35);

        add(VariationType.explosion_hypnosis)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1500)
                .setCooldown(3000)
                .setPassiveLifeDuration(3000)
                .setDamage(0)
                .setEffectRadius(0.3);

        add(VariationType.explosion_vampirism)
                .setSpecialty(DroneSpecialty.support)
                .setHp(25)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(false)
                .setFieldType(ArFieldType.vampirism)
                .setPassiveLifeDuration(7000)
                .setDamage(0)
                .setFieldRadius(0.5);

        add(VariationType.explosion_rocks2)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(25)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1200)
                .setCooldown(2500)
                .setEffectRadius(0.28);

        add(VariationType.explosion_friendliness)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1500)
                .setCooldown(4000)
                .setEffectRadius(0.13);

        add(VariationType.revive_rocks)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(25)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1800)
                .setCooldown(2500)
                .setEffectRadius(0.5);

        add(VariationType.necromancy_drones)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(40)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1200)
                .setCooldown(1000)
                .setEffectRadius(0.25);

        add(VariationType.necromancy_minions)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1200)
                .setCooldown(1000)
                .setEffectRadius(0.4);

        add(VariationType.squisher)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1300)
                .setCooldown(1000)
                .setEffectRadius(0.25);

        add(VariationType.kami_explosion)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(10)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setExplosionDamage(4)
                .setEffectRadius(1.0)
                .setStartingCooldown(3000)
                .setCooldown(3000);

        add(VariationType.corpse_spawner)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setStartingCooldown(1500)
                .setCooldown(1200);

        add(VariationType.rocky_spider)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1300)
                .setCooldown(1500)
                .setEffectRadius(0.3);

        add(VariationType.explosion_invisibility)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1300)
                .setCooldown(1500)
                .setHarmful(false)
                .setPassiveLifeDuration(2500)
                .setEffectRadius(0.3);

        add(VariationType.sticker)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(50)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1300)
                .setCooldown(2000)
                .setEffectRadius(0.1);

        add(VariationType.explosion_illusions)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setSwarmIllusion(true)
                .setSwarmSize(50)
                .setCooldown(800);

        add(VariationType.kami_spawn_minions)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(12)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setStartingCooldown(1000)
                .setSwarmLevel(2)
                .setSwarmSize(40)
                .setCooldown(9999);

        add(VariationType.kami_preacher)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setStartingCooldown(800)
                .setCooldown(9999);

        add(VariationType.kami_swapper)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(12)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setStartingCooldown(800)
                .setCooldown(9999);

        add(VariationType.minion_copier)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1300)
                .setHarmful(false)
                .setCooldown(1200)
                .setEffectRadius(0.15);

        add(VariationType.variation_copier)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setStartingCooldown(600)
                .setCooldown(700);

        add(VariationType.variation_swapper)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setStartingCooldown(600)
                .setCooldown(700);

        add(VariationType.minion_teleporter)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(20)
                .setRarity(RarityType.legendary)
                .setDamage(0)
                .setStartingCooldown(1600)
                .setCooldown(4000);

        add(VariationType.field_revive_rocks)
                .setSpecialty(DroneSpecialty.support)
                .setHp(16)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1600)
                .setCooldown(3000)
                .setCanDealDamage(true)
                .setFieldType(ArFieldType.revive_rocks)
                .setFieldRadius(0.5);

        add(VariationType.field_revive_corpses)
                .setSpecialty(DroneSpecialty.support)
                .setHp(16)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(3000)
                .setCooldown(4000)
                .setCanDealDamage(true)
                .setFieldType(ArFieldType.revive_corpses)
                .setFieldRadius(0.35);

        add(VariationType.field_make_friendly)
                .setSpecialty(DroneSpecialty.support)
                .setHp(16)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(2500)
                .setCooldown(2000)
                .setCanDealDamage(true)
                .setFieldType(ArFieldType.make_friendly)
                .setFieldRadius(0.15);

        add(VariationType.field_magnet)
                .setSpecialty(DroneSpecialty.support)
                .setHp(16)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(800)
                .setCooldown(4000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setAffectsEveryone(true)
                .setFieldType(ArFieldType.magnet)
                .setFieldRadius(0.4);

        add(VariationType.field_anti_magnet)
                .setSpecialty(DroneSpecialty.support)
                .setHp(12)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setFieldType(ArFieldType.anti_magnet)
                .setFieldRadius(0.7);

        add(VariationType.field_spawn_rocks)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(600)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setFieldType(ArFieldType.spawn_rocks)
                .setFieldRadius(0.4);

        add(VariationType.field_spawn_minion_corpses)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(600)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setFieldType(ArFieldType.spawn_minion_corpses)
                .setFieldRadius(0.4);

        add(VariationType.field_link)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(3000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setFieldType(ArFieldType.link)
                .setFieldRadius(0.4);

        add(VariationType.field_clear_passives)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(2000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setFieldType(ArFieldType.clear_passives)
                .setFieldRadius(0.4);

        add(VariationType.field_lock)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1400)
                .setCooldown(2000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setAffectsEveryone(true)
                .setFieldType(ArFieldType.lock)
                .setFieldRadius(0.3);

        add(VariationType.field_hypnosis)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1400)
                .setCooldown(2000)
                .setPassiveLifeDuration(1500)
                .setCanDealDamage(true)
                .setFieldType(ArFieldType.hypnosis)
                .setFieldRadius(0.2);

        add(VariationType.field_toxic)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1400)
                .setCooldown(2000)
                .setPassiveLifeDuration(3000)
                .setCanDealDamage(true)
                .setFieldType(ArFieldType.toxic)
                .setFieldRadius(0.25);

        add(VariationType.field_spawn_illusions)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(600)
                .setCooldown(15000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setSwarmIllusion(true)
                .setFieldType(ArFieldType.spawn_illusions)
                .setFieldRadius(0.3);

        add(VariationType.field_copy)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setAffectsEveryone(true)
                .setFieldType(ArFieldType.copy)
                .setFieldRadius(0.3);

        add(VariationType.field_rotate)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setAffectsEveryone(true)
                .setFieldType(ArFieldType.rotate)
                .setFieldRadius(0.4);

        add(VariationType.field_rest)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(3000)
                .setCanDealDamage(false)
                .setPassiveLifeDuration(1000)
                .setFieldType(ArFieldType.rest)
                .setFieldRadius(0.3);

        add(VariationType.field_tunnel)
                .setSpecialty(DroneSpecialty.support)
                .setHp(10)
                .setRarity(RarityType.rare)
                .setStartingCooldown(800)
                .setCooldown(15000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setFieldType(ArFieldType.tunnel)
                .setFieldRadius(0.2);

        add(VariationType.field_thorns)
                .setSpecialty(DroneSpecialty.support)
                .setHp(10)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(true)
                .setHarmful(true)
                .setFieldType(ArFieldType.thorns)
                .setFieldRadius(0.15);

        add(VariationType.field_wands)
                .setSpecialty(DroneSpecialty.support)
                .setHp(10)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(true)
                .setHarmful(true)
                .setFieldType(ArFieldType.wands)
                .setFieldRadius(0.15);

        add(VariationType.field_spawn_magnets)
                .setSpecialty(DroneSpecialty.support)
                .setHp(10)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setFieldType(ArFieldType.spawn_magnets)
                .setFieldRadius(0.3);

        add(VariationType.field_mines)
                .setSpecialty(DroneSpecialty.support)
                .setHp(10)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(4000)
                .setCanDealDamage(true)
                .setHarmful(true)
                .setFieldType(ArFieldType.mines)
                .setFieldRadius(0.3);

        add(VariationType.field_turn_rocks_into_mines)
                .setSpecialty(DroneSpecialty.support)
                .setHp(10)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(2000)
                .setCooldown(4000)
                .setCanDealDamage(true)
                .setHarmful(true)
                .setFieldType(ArFieldType.turn_rocks_into_mines)
                .setFieldRadius(0.3);

        add(VariationType.field_turn_corpses_into_thorns)
                .setSpecialty(DroneSpecialty.support)
                .setHp(10)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(3000)
                .setCooldown(3000)
                .setCanDealDamage(true)
                .setHarmful(true)
                .setFieldType(ArFieldType.turn_corpses_into_thorns)
                .setFieldRadius(0.35);

        add(VariationType.wandy_spider)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1500)
                .setCooldown(3000)
                .setEffectRadius(0.2);

        add(VariationType.give_antimagnet)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(30)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1500)
                .setCooldown(3000)
                .setPassiveLifeDuration(5000)
                .setCanDealDamage(false)
                .setHarmful(false)
                .setEffectRadius(0.6);

        // Swarm entries from here on also set setSwarmPassiveType, which the earlier swarm entries
        // leave at whatever Variation defaults to.
        add(VariationType.swarm_explosion0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.3f)
                .setSwarmSize(15)
                .setReinforcementCooldown(720)
                .setSwarmPassiveType(PassiveType.explosion)
                .setSwarmLevel(0);

        // swarm_copy0 and swarm_copy1 are configured identically except for spawn speed, 1.0f here
        // against 0.5f.
        add(VariationType.swarm_copy0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(1.0f)
                .setSwarmSize(8)
                .setReinforcementCooldown(420)
                .setSwarmPassiveType(PassiveType.copy)
                .setSwarmLevel(0);

        add(VariationType.swarm_copy1)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.5f)
                .setSwarmSize(8)
                .setReinforcementCooldown(420)
                .setSwarmPassiveType(PassiveType.copy)
                .setSwarmLevel(0);

        add(VariationType.swarm_thorn0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.8f)
                .setSwarmSize(20)
                .setReinforcementCooldown(540)
                .setSwarmPassiveType(PassiveType.thorn)
                .setSwarmLevel(0);

        add(VariationType.swarm_mine0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.3f)
                .setSwarmSize(10)
                .setReinforcementCooldown(180)
                .setSwarmPassiveType(PassiveType.mine)
                .setSwarmLevel(0);

        add(VariationType.swarm_invisible0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(30)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(1.0f)
                .setSwarmSize(30)
                .setReinforcementCooldown(480)
                .setSwarmPassiveType(PassiveType.invisible)
                .setSwarmLevel(0);

        add(VariationType.swarm_def2)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(25)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.7f)
                .setSwarmSize(24)
                .setReinforcementCooldown(540)
                .setSwarmLevel(2);

        // swarm_strong0, swarm_strong1 and swarm_strong2 share spawn speed and reinforcement
        // cooldown but step the level from 0 to 2 and the rarity from common to legendary, and the
        // level-2 entry uses a swarm size of 24 instead of 27.
        add(VariationType.swarm_strong0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(1.0f)
                .setSwarmSize(27)
                .setReinforcementCooldown(360)
                .setSwarmLevel(0);

        add(VariationType.swarm_strong1)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.rare)
                .setSwarmSpawnSpeed(1.0f)
                .setSwarmSize(27)
                .setReinforcementCooldown(360)
                .setSwarmLevel(1);

        add(VariationType.swarm_strong2)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.legendary)
                .setSwarmSpawnSpeed(1.0f)
                .setSwarmSize(24)
                .setReinforcementCooldown(360)
                .setSwarmLevel(2);

        add(VariationType.swarm_toxic2)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.rare)
                .setSwarmSpawnSpeed(0.4f)
                .setSwarmSize(12)
                .setReinforcementCooldown(600)
                .setSwarmPassiveType(PassiveType.toxic)
                .setSwarmLevel(2);

        add(VariationType.swarm_toxic0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(33)
                .setRarity(RarityType.rare)
                .setSwarmSpawnSpeed(1.0f)
                .setSwarmSize(30)
                .setReinforcementCooldown(300)
                .setSwarmPassiveType(PassiveType.toxic)
                .setSwarmLevel(0);

        add(VariationType.strong_damager)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(33)
                .setRarity(RarityType.rare)
                .setDamage(50)
                .setStartingCooldown(1000)
                .setCooldown(900);

        add(VariationType.field_self_rotate)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setHarmful(true)
                .setAffectsEveryone(true)
                .setFieldType(ArFieldType.self_rotate)
                .setFieldRadius(0.4);

        add(VariationType.explosion_thorns)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(16)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(1000)
                .setCooldown(2500)
                .setDamage(1)
                .setQuantity(5);

        add(VariationType.field_enlarge_minions)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1000)
                .setCooldown(5000)
                .setCanDealDamage(false)
                .setHarmful(false)
                .setAffectsEveryone(true)
                .setFieldType(ArFieldType.enlarge_minions)
                .setFieldRadius(0.4);

        add(VariationType.spawn_black_hole)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(15)
                .setRarity(RarityType.legendary)
                .setStartingCooldown(2000)
                .setCooldown(6000);

        add(VariationType.field_speed_up)
                .setSpecialty(DroneSpecialty.support)
                .setHp(15)
                .setRarity(RarityType.rare)
                .setStartingCooldown(1200)
                .setCooldown(1000)
                .setCanDealDamage(true)
                .setHarmful(false)
                .setPassiveLifeDuration(3000)
                .setFieldType(ArFieldType.speed_up)
                .setFieldRadius(0.33);

        add(VariationType.explosion_swirl)
                .setSpecialty(DroneSpecialty.shooter)
                .setHp(33)
                .setRarity(RarityType.rare)
                .setDamage(0.1f)
                .setStartingCooldown(1000)
                .setEffectRadius(0.25)
                .setCooldown(1500);

        // swarm_weak0, swarm_weak1 and swarm_weak2 share every value except setSwarmLevel, set to
        // 0, 1 and 2.
        add(VariationType.swarm_weak0)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(25)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.5f)
                .setSwarmSize(12)
                .setReinforcementCooldown(540)
                .setSwarmLevel(0);

        add(VariationType.swarm_weak1)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(25)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.5f)
                .setSwarmSize(12)
                .setReinforcementCooldown(540)
                .setSwarmLevel(1);

        add(VariationType.swarm_weak2)
                .setSpecialty(DroneSpecialty.swarm)
                .setHp(25)
                .setRarity(RarityType.common)
                .setSwarmSpawnSpeed(0.5f)
                .setSwarmSize(12)
                .setReinforcementCooldown(540)
                .setSwarmLevel(2);

        // Runs last so the visual and strength passes see every entry added above.
        onValuesLoaded();
    }


    /**
     * Post-processing after the list is complete: fills in visual weapon indexes, then applies
     * balance strengths. The two passes write different fields of each variation.
     */
    void onValuesLoaded() {
        updateWeaponVisualIndexes();
        loadBalanceCode();
    }


    /**
     * Assigns a weapon visual to each variation that lacks one, walking the list in order and
     * drawing from a generator seeded with 0. The same list order therefore always yields the same
     * indexes from one run to the next, but adding, removing or reordering an entry that still
     * needs an index shifts the draws for every such entry after it.
     */
    void updateWeaponVisualIndexes() {
        // The fixed seed makes the assignment deterministic; an unseeded generator would give
        // drones different visuals each launch.
        Random random = new Random(0);
        for (Variation variation : list) {
            // A non-negative index means the entry chose its visual in loadValues, so it is left
            // untouched and consumes no random draw.
            if (variation.visualWeaponIndex >= 0) continue;
            // nextInt(n) returns 0 to n-1; for a shooter or support n is 3, giving 0, 1 or 2,
            // while any other specialty gets n = 1 and therefore always 0.
            variation.visualWeaponIndex = random.nextInt(getVisualDiversity(variation.specialty));
        }
    }


    /**
     * Number of distinct weapon visuals per specialty: shooter and support have 3, every other
     * specialty falls to the default and has 1, which keeps nextInt's bound positive.
     */
    private int getVisualDiversity(DroneSpecialty specialty) {
        // The default label appearing first does not change matching; Java still selects the
        // shooter and support cases when they match.
        switch (specialty) {
            default:
                return 1;
            case shooter:
            case support:
                return 3;
        }
    }


    /**
     * Keeps drawing uniform random variations until one has strength of at least minStrength.
     * Callers need minStrength no higher than maxStrength, and at least one entry that reaches it;
     * otherwise no draw qualifies and the loop never ends. For example, a minStrength of 2.5 can
     * be met only by entries whose balance strength is at least 2.5, so the loop rejects every
     * weaker draw and repeats.
     */
    public Variation getRandomVariation(Random random, float minStrength) {
        Variation variation;
        // Each pass is an independent uniform pick, so the result is uniform among the qualifying
        // entries, and the expected number of passes grows as fewer entries qualify.
        while (true) {
            variation = getRandomVariation(random);
            if (variation.strength >= minStrength) break;
        }
        return variation;
    }


    /**
     * Uniform pick over the whole list, ignoring rarity and strength; with an empty list, as
     * before loadValues, nextInt(0) throws IllegalArgumentException.
     */
    public Variation getRandomVariation(Random random) {
        return list.get(random.nextInt(list.size()));
    }


    /**
     * Maps one uniform float in [0, 1) to a rarity tier using fixed cumulative thresholds, giving
     * a 75% chance of common, 17% of rare and 8% of legendary. For example, f = 0.80 fails the
     * first test and passes the second, so the result is rare. Nothing in this class calls it;
     * picks here are not weighted by rarity.
     */
    public static RarityType getRarity(Random random) {
        float f = random.nextFloat();
        // Values from 0 up to but not including 0.75 cover three quarters of the range.
        if (f < 0.75f) return RarityType.common;
        if (f < 0.92f) return RarityType.rare;
        // Reached for f from 0.92 to just below 1.
        return RarityType.legendary;
    }


    /**
     * Builds a team of exactly desiredSize variations drawn uniformly from the shared instance
     * with the game-wide generator, with duplicates allowed. A second support pick is discarded
     * and redrawn, so a team holds at most one support. A desiredSize of 0 or less returns an
     * empty list. With desiredSize 3, picks of support, support and swarm produce the team support
     * and swarm, and drawing continues until a third entry that is not a support is accepted.
     */
    public ArrayList<Variation> generateTeamByQuantity(int desiredSize) {
        ArrayList<Variation> team = new ArrayList<>();
        while (team.size() < desiredSize) {
            // Draws from getInstance rather than from this object, so the result reflects the
            // shared catalogue even when called on another VariationsStorage.
            Variation variation = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random);
            if (variation.specialty == DroneSpecialty.support) {
                // continue skips the add without counting the pick, so the while loop keeps
                // drawing until the size is reached; the catalogue needs at least one variation
                // other than a support once a team already holds one, or this loop cannot finish.
                if (contains(team, DroneSpecialty.support)) continue;
            }
            team.add(variation);
        }
        return team;
    }


    /**
     * Linear scan reporting whether any variation in the given list has the specialty; an empty
     * list gives false.
     */
    private boolean contains(ArrayList<Variation> list, DroneSpecialty specialty) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).specialty == specialty) return true;
        }
        return false;
    }


    /**
     * Index-based lookup; because ids are assigned in list order from 0, the index equals the
     * variation's id, and an index outside the list throws IndexOutOfBoundsException.
     */
    public Variation getVariation(int index) {
        return list.get(index);
    }


    /**
     * Linear search returning the first variation of the given type, or null when loadValues never
     * added that type, so callers that dereference the result need the type to be in the
     * catalogue.
     */
    public Variation getVariation(VariationType type) {
        for (int i = 0; i < list.size(); i++) {
            Variation variation = list.get(i);
            if (variation.type == type) return variation;
        }
        return null;
    }


    /**
     * Creates a variation with the next sequential id, appends it and returns it so loadValues can
     * chain setters on it. The append and the id increment happen together, which keeps each id
     * equal to the variation's position in the list.
     */
    private Variation add(VariationType type) {
        Variation variation = new Variation(type, currentId);
        // The key is the type's string form, produced by concatenating with an empty string;
        // showInConsole prints this key.
        variation.setKey("" + type);
        list.add(variation);
        currentId++;
        return variation;
    }


    /**
     * Lazily creates the shared instance on first use; there is no synchronization, so concurrent
     * first calls could each construct one.
     */
    public static VariationsStorage getInstance() {
        if (instance == null) {
            instance = new VariationsStorage();
        }
        return instance;
    }


    /**
     * Applies the built-in balance string to the catalogue's strength values. Every strength is
     * first reset to 1, then each comma-separated entry overwrites one variation's strength, and
     * maxStrength tracks the largest value read. For example, the entry "75 5.0" splits into "75"
     * and "5.0", selects VariationType.values()[75] and sets that variation's strength to 5.0,
     * which also raises maxStrength to 5.0. Each ordinal must name a type added in loadValues, or
     * the lookup returns null.
     */
    void loadBalanceCode() {
        // Resetting first means a type missing from the balance string ends with strength 1, not a
        // value left over from an earlier load.
        resetStrengthValues();
        // Starts at 0, so maxStrength ends as the maximum over the entries read here; strengths
        // left at the reset value of 1 do not feed it.
        maxStrength = 0;
        String balanceCode = getBalanceCode();
        // each entry is "<variation type ordinal> <strength>"
        String[] parts = balanceCode.split(",");
        for (String part : parts) {
            // Skips pieces too short to hold an ordinal, a space and a value; String.split already
            // drops the empty string after the final trailing comma.
            if (part.length() < 3) continue;
            // Each entry holds exactly one space, giving the ordinal in pieces[0] and the strength
            // in pieces[1]; extra spaces or a missing value would break the parsing below.
            String[] pieces = part.split(" ");
            int index = Integer.valueOf(pieces[0]);
            // The number is an enum ordinal, so the string stays correct only while VariationType
            // keeps its declaration order; an ordinal at or beyond values().length throws
            // ArrayIndexOutOfBoundsException.
            VariationType type = VariationType.values()[index];
            // getVariation returns null when the type was never added, which makes this assignment
            // throw NullPointerException.
            getVariation(type).strength = Float.valueOf(pieces[1]);
            // A second linear search for the same type fetches the value just stored and folds it
            // into the running maximum.
            maxStrength = Math.max(maxStrength, getVariation(type).strength);
        }
    }


    /**
     * Gives every variation the default strength of 1 before balance entries are applied.
     */
    private void resetStrengthValues() {
        for (Variation variation : list) {
            variation.strength = 1;
        }
    }


    /**
     * Returns the balance data as "ordinal strength" pairs separated by commas, listed in
     * descending order of strength, with a trailing comma. The string is split across several
     * concatenated literals, and one pair breaks across two of them ("33 " and "0.79"), so edits
     * must keep each pair's space and comma intact after concatenation.
     */
    private String getBalanceCode() {
        return "75 5.0,80 3.2,72 3.08,74 2.84,20 2.65,30 2.53,17 2.37," +
                "58 2.19,48 2.17,78 2.17,61 1.97,35 1.87,44 1.85,66 1.69,51 1.65,83 1.63,82 1.62,45 1.42,3 1.41," +
                "42 1.38,54 1.36,79 1.33,43 1.31,36 1.29,23 1.24,67 1.19,18 1.17," +
                "87 1.15,73 1.15,22 1.14,68 1.13,34 1.1,71 1.03,14 0.98,39 0.93,13 0.9,21 0.82,27 0.82,33 " +
                "0.79,57 0.78,16 0.73,69 0.72,86 0.71,2 0.7,84 0.7,11 0.7,55 0.69,1 0.68,70 0.67,4 0.66,76 0.66,0 0.65,53 0.64,15 0.64,64 0.64,19 0.62,9 0.61,10 0.59,40 0.58," +
                "38 0.58,52 0.58,77 0.58,50 0.57,6 0.57,49 0.56,31 0.54,56 0.54,26 0.51,32 0.49,8 0.48,12 0.46,85 0.46," +
                "25 0.44,65 0.44,62 0.44,5 0.44,63 0.42,46 0.41,7 0.4,37 0.4,81 0.37,59 0.34,24 0.3,28 0.29,29 0.26," +
                "41 0.25,60 0.22,47 0.13,";
    }


    /**
     * Counts the variations of one rarity by a full scan; it returns 0 for a rarity no entry uses.
     */
    private int count(RarityType rarity) {
        int count = 0;
        for (Variation variation : list) {
            if (variation.rarity != rarity) continue;
            count++;
        }
        return count;
    }


    /**
     * Prints a report to standard output: the list size, then a count for each RarityType, then
     * every variation's key, rarity and rounded strength, strongest first. The sorting works on a
     * copy, so the catalogue order, and with it the ids and index lookups, is unchanged.
     */
    public void showInConsole() {
        System.out.println();
        System.out.println("VariationsStorage.showInConsole");
        System.out.println("list.size() = " + list.size());
        for (RarityType rarityType : RarityType.values()) {
            System.out.println(Yio.getCapitalizedString("" + rarityType) + " - " + count(rarityType));
        }
        // Copying before sorting keeps list in id order, which getVariation(int) and the id
        // invariant rely on.
        ArrayList<Variation> _list = new ArrayList<>(list);
        Collections.sort(_list, new Comparator<Variation>() {
            @Override
            public int compare(Variation o1, Variation o2) {
                // The comparator scales the strength difference by 100 and truncates it to an int,
                // giving a descending sort. For example, o1 = 2.19 and o2 = 2.17 give 100 ×
                // (−0.02) = −2, so o1 comes first. Any gap smaller than 0.01, such as 2.17 against
                // 2.17, truncates to 0 and counts as a tie.
                return (int) (100 * (o2.strength - o1.strength));
            }
        });
        for (Variation variation : _list) {
            System.out.println("- " + variation.key + ": " + variation.rarity + " " + Yio.roundUp(variation.strength));
        }
    }
}
