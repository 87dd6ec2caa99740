/*
 * Holds the tunable parameters of one arena effect variation, chosen by a VariationType and an id.
 * Callers build one with the constructor, which resets every other field to a default. They then
 * chain the fluent setters that return this. setBy copies another instance field by field. Some
 * setters also change harmful as a side effect, so the order of setter calls matters. setKey also
 * looks up a localized name.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class Variation {

    public VariationType type;
    public int id;
    public DroneSpecialty specialty;
    public float swarmSpawnSpeed;
    public int swarmSize, cooldown;
    public String key;
    public float damage;
    public float healValue;
    public int explosionDamage;
    public double effectRadius;
    public int reinforcementCooldown;
    public boolean canDealDamage;
    public int visualWeaponIndex;
    public int swarmLevel;
    public ArFieldType fieldType;
    public int passiveLifeDuration;
    public int startingCooldown;
    public boolean swarmIllusion;
    public double fieldRadius;
    public int hp;
    public int quantity;
    public boolean harmful;
    public String name;
    public boolean affectsEveryone;
    public PassiveType swarmPassiveType;
    public PassiveType dronePassiveType;
    public float strength;
    public AbstractItemData parentCapsule;
    public RarityType rarity;
    public double probability;


    /**
     * type and id are assigned before reset(), and reset() leaves them alone, so they survive
     * while every other field goes back to its default.
     */
    public Variation(VariationType type, int id) {
        this.type = type;
        this.id = id;
        
        reset();
    }
    

    /**
     * Defaults that differ from zero, false or null: canDealDamage and harmful start true,
     * visualWeaponIndex starts at -1, and fieldRadius starts at 0.15.
     */
    void reset() {
        specialty = null;
        swarmSpawnSpeed = 0;
        swarmSize = 0;
        cooldown = 0;
        key = null;
        damage = 0;
        healValue = 0;
        explosionDamage = 0;
        effectRadius = 0;
        reinforcementCooldown = 0;
        canDealDamage = true;
        visualWeaponIndex = -1;
        swarmLevel = 0;
        fieldType = null;
        passiveLifeDuration = 0;
        startingCooldown = 0;
        swarmIllusion = false;
        fieldRadius = 0.15;
        hp = 0;
        quantity = 0;
        harmful = true;
        name = null;
        affectsEveryone = false;
        swarmPassiveType = null;
        dronePassiveType = null;
        strength = 0;
        parentCapsule = null;
        rarity = null;
        probability = 0;
    }
    
    
    /**
     * Assigns every field from the argument, type and id included, so this object becomes a
     * field-for-field duplicate. Object references such as parentCapsule, rarity and name end up
     * shared between the two instances rather than duplicated.
     */
    public void setBy(Variation variation) {
        type = variation.type;
        id = variation.id;
        specialty = variation.specialty;
        swarmSpawnSpeed = variation.swarmSpawnSpeed;
        swarmSize = variation.swarmSize;
        cooldown = variation.cooldown;
        key = variation.key;
        damage = variation.damage;
        healValue = variation.healValue;
        explosionDamage = variation.explosionDamage;
        effectRadius = variation.effectRadius;
        reinforcementCooldown = variation.reinforcementCooldown;
        canDealDamage = variation.canDealDamage;
        visualWeaponIndex = variation.visualWeaponIndex;
        swarmLevel = variation.swarmLevel;
        fieldType = variation.fieldType;
        passiveLifeDuration = variation.passiveLifeDuration;
        startingCooldown = variation.startingCooldown;
        swarmIllusion = variation.swarmIllusion;
        fieldRadius = variation.fieldRadius;
        hp = variation.hp;
        quantity = variation.quantity;
        harmful = variation.harmful;
        name = variation.name;
        affectsEveryone = variation.affectsEveryone;
        swarmPassiveType = variation.swarmPassiveType;
        dronePassiveType = variation.dronePassiveType;
        strength = variation.strength;
        parentCapsule = variation.parentCapsule;
        rarity = variation.rarity;
        probability = variation.probability;
    }


    /**
     * Unlike most setters, this one returns void and cannot be chained; the same holds for
     * setParentCapsule, setType and setId.
     */
    public void setStrength(float strength) {
        this.strength = strength;
    }


    public Variation setDronePassiveType(PassiveType dronePassiveType) {
        this.dronePassiveType = dronePassiveType;
        return this;
    }


    public Variation setSwarmPassiveType(PassiveType swarmPassiveType) {
        this.swarmPassiveType = swarmPassiveType;
        return this;
    }


    public Variation setAffectsEveryone(boolean b) {
        affectsEveryone = b;
        return this;
    }


    public Variation setName(String name) {
        this.name = name;
        return this;
    }


    public Variation setHarmful(boolean harmful) {
        this.harmful = harmful;
        return this;
    }


    public Variation setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }


    public Variation setHp(int hp) {
        this.hp = hp;
        return this;
    }


    public Variation setFieldRadius(double fieldRadius) {
        this.fieldRadius = fieldRadius;
        return this;
    }


    public Variation setSwarmIllusion(boolean swarmIllusion) {
        this.swarmIllusion = swarmIllusion;
        return this;
    }


    public Variation setRarity(RarityType rarity) {
        this.rarity = rarity;
        return this;
    }


    public Variation setStartingCooldown(int startingCooldown) {
        this.startingCooldown = startingCooldown;
        return this;
    }


    public Variation setPassiveLifeDuration(int passiveLifeDuration) {
        this.passiveLifeDuration = passiveLifeDuration;
        return this;
    }


    public Variation setFieldType(ArFieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }


    public Variation setSwarmLevel(int swarmLevel) {
        this.swarmLevel = swarmLevel;
        return this;
    }


    public Variation setVisualWeaponIndex(int visualWeaponIndex) {
        this.visualWeaponIndex = visualWeaponIndex;
        return this;
    }


    /**
     * Passing true also forces harmful to true, while false leaves harmful as it was. A later
     * setHarmful call overrides this.
     */
    public Variation setCanDealDamage(boolean canDealDamage) {
        this.canDealDamage = canDealDamage;
        if (canDealDamage) {
            setHarmful(true);
        }
        return this;
    }


    public Variation setEffectRadius(double effectRadius) {
        this.effectRadius = effectRadius;
        return this;
    }


    public Variation setReinforcementCooldown(int reinforcementCooldown) {
        this.reinforcementCooldown = reinforcementCooldown;
        return this;
    }


    public Variation setExplosionDamage(int explosionDamage) {
        this.explosionDamage = explosionDamage;
        return this;
    }


    public Variation setHealValue(float healValue) {
        this.healValue = healValue;
        return this;
    }


    public Variation setDamage(float damage) {
        this.damage = damage;
        return this;
    }


    /**
     * The support specialty forces harmful to false, and other specialties leave it unchanged. For
     * example, setCanDealDamage(true) followed by setSpecialty(support) ends with harmful false,
     * but the reverse order ends with harmful true.
     */
    public Variation setSpecialty(DroneSpecialty specialty) {
        this.specialty = specialty;
        if (specialty == DroneSpecialty.support) {
            setHarmful(false);
        }
        return this;
    }


    public Variation setSwarmSpawnSpeed(float swarmSpawnSpeed) {
        this.swarmSpawnSpeed = swarmSpawnSpeed;
        return this;
    }


    public Variation setSwarmSize(int swarmSize) {
        this.swarmSize = swarmSize;
        return this;
    }


    public Variation setCooldown(int cooldown) {
        this.cooldown = cooldown;
        return this;
    }


    /**
     * Setting the key immediately refreshes name, so a setName call made before setKey is
     * overwritten.
     */
    public Variation setKey(String key) {
        this.key = key;
        
        updateName();
        
        return this;
    }


    /**
     * Looks up the localized string whose id is the key prefixed with "name_". For example, key
     * "abc" is looked up as "name_abc". With a null key the lookup id becomes "name_null".
     */
    public void updateName() {
        setName(LanguagesManager.getInstance().getString("name_" + key));
    }


    /**
     * Returns true only for explosion_def and explosion_kinetic. Every other type, including
     * def_damager through the default branch, breaks out and returns false.
     */
    public boolean isExplosive() {
        switch (type) {
            default:
            case def_damager:
                break;
            case explosion_def:
            case explosion_kinetic:
                return true;
        }
        return false;
    }


    public void setParentCapsule(AbstractItemData parentCapsule) {
        this.parentCapsule = parentCapsule;
    }


    public void setType(VariationType type) {
        this.type = type;
    }


    public void setId(int id) {
        this.id = id;
    }


    @Override
    public String toString() {
        return "[Variation: " + type + " " + Yio.roundUp(strength) + "]";
    }
}
