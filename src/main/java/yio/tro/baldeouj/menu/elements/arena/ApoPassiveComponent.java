/*
 * Tracks an arena object's timed passives in a map keyed by type; each Passive holds a deathTime
 * in arena internal time. Adding a passive creates a pooled entry or extends its deathTime, sets
 * the matching effect flag or starts the invisibility fade, notifies the owner and rebuilds the
 * icon row. A repeat task removes expired passives and undoes the same steps. Each move call
 * applies the enabled toxic, heal and antimagnet effects, advances the repeat and the invisibility
 * factor, and repositions icons.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.Passive;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class ApoPassiveComponent {

    AbstractPhysicalObject physicalObject;
    public PassiveType passiveType;
    public HashMap<PassiveType, Passive> mapPassives;
    /**
     * Fades in when invisibility is added and out when it is removed; getObjectOpacity reads it.
     */
    FactorYio invisibilityFactor;
    ObjectPoolYio<PiIcon> poolIcons;
    public ArrayList<PiIcon> icons;
    private float iconRadius;
    private RepeatYio<ApoPassiveComponent> repeatCancelPassives;
    private boolean effectToxic;
    private boolean effectHeal;
    private boolean effectAntimagnet;
    public boolean effectBull;
    /**
     * Vertical offset of the icon row, in multiples of the object's view radius.
     */
    private float iconDeltaValue;
    /**
     * Scratch list that the position-map looper fills; it is cleared before each query.
     */
    private ArrayList<AbstractPhysicalObject> nearbyObjects;
    PmLooper<ApoPassiveComponent> loopUpdateNearbyObjects;


    public ApoPassiveComponent(AbstractPhysicalObject physicalObject) {
        this.physicalObject = physicalObject;
        passiveType = null;
        mapPassives = new HashMap<>();
        invisibilityFactor = new FactorYio();
        icons = new ArrayList<>();
        nearbyObjects = new ArrayList<>();
        // The helpers need physicalObject, which is assigned above; the owner's onReset later
        // calls reset, which needs the icon pool built here.
        resetEffects();
        initIconRadius();
        initIconDelta();
        initPools();
        initRepeats();
        initLoopers();
    }


    private void initLoopers() {
        // Collects every other physical object reported by the position map into nearbyObjects,
        // skipping the owner itself.
        loopUpdateNearbyObjects = new PmLooper<ApoPassiveComponent>(this, 2) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> touchableList) {
                for (int i = 0; i < touchableList.size(); i++) {
                    AbstractPmObjectYio abstractPmObjectYio = touchableList.get(i);
                    if (!(abstractPmObjectYio instanceof AbstractPhysicalObject)) continue;
                    if (abstractPmObjectYio == physicalObject) continue;
                    AbstractPhysicalObject apo = (AbstractPhysicalObject) abstractPmObjectYio;
                    nearbyObjects.add(apo);
                }
            }
        };
    }


    private void resetEffects() {
        effectToxic = false;
        effectHeal = false;
        effectAntimagnet = false;
        effectBull = false;
    }


    private void initIconDelta() {
        // Drones and minions get their own offsets; every other object type uses 1.7.
        if (physicalObject instanceof ArDrone) {
            iconDeltaValue = 2f;
            return;
        }
        if (physicalObject instanceof ArMinion) {
            iconDeltaValue = 2.1f;
            return;
        }
        iconDeltaValue = 1.7f;
    }


    private void initIconRadius() {
        // Minions get a smaller icon; both sizes scale with the UI frame height.
        if (physicalObject instanceof ArMinion) {
            iconRadius = 0.005f * Yio.uiFrame.height;
            return;
        }
        iconRadius = 0.008f * Yio.uiFrame.height;
    }


    private void initPools() {
        poolIcons = new ObjectPoolYio<PiIcon>(icons) {
            @Override
            public PiIcon createObject() {
                return new PiIcon(physicalObject);
            }
        };
    }


    private void initRepeats() {
        // Each move advances this repeat, which in turn calls cancelExpiredPassives.
        repeatCancelPassives = new RepeatYio<ApoPassiveComponent>(this, 6) {
            @Override
            public void performAction() {
                parent.cancelExpiredPassives();
            }
        };
    }


    /**
     * Clears all passives, effect flags and invisibility, then rebuilds the icons, which leaves
     * the icon list empty because no passive remains.
     */
    protected void reset() {
        mapPassives.clear();
        invisibilityFactor.reset();
        resetEffects();
        syncIcons();
    }


    void move() {
        // Effects are applied before the expiry check, so an effect still acts on the call in
        // which its passive is cancelled.
        movePassives();
        repeatCancelPassives.move();
        invisibilityFactor.move();
        updateIconPositions();
    }


    private void movePassives() {
        if (effectToxic) applyToxicEffect();
        if (effectHeal) applyHealEffect();
        if (effectAntimagnet) applyAntimagnetEffect();
    }


    private void updateNearbyObjects() {
        nearbyObjects.clear();
        // Queries the arena position map around the owner's center; the looper's process callback
        // fills nearbyObjects.
        loopUpdateNearbyObjects.apply(physicalObject.arenaUiElement.posMapArena, physicalObject.position.center);
    }


    private void applyAntimagnetEffect() {
        // push nearby objects (except drones and other antimagnets) away from this one

        updateNearbyObjects();
        if (nearbyObjects.size() == 0) return;
        CircleYio position = physicalObject.position;
        // Each call moves a neighbour 3.5% of its distance away along the line from this object;
        // e.g. a neighbour 100 units to the right moves to 103.5.
        float f = 0.035f;
        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject abstractPhysicalObject = nearbyObjects.get(i);
            if (abstractPhysicalObject instanceof ArInanimateObject) {
                ArInanimateObject aio = (ArInanimateObject) abstractPhysicalObject;
                if (aio.type == AioType.antimagnet) continue;
            }
            if (abstractPhysicalObject instanceof ArDrone) continue;
            // Only neighbours within 20% of the UI frame width are pushed, even if the position
            // map returned more.
            if (abstractPhysicalObject.position.center.distanceTo(position.center) > Yio.uiFrame.width * 0.2f) continue;
            abstractPhysicalObject.position.center.x -= f * (position.center.x - abstractPhysicalObject.position.center.x);
            abstractPhysicalObject.position.center.y -= f * (position.center.y - abstractPhysicalObject.position.center.y);
            // The hitbox is refreshed because the position was moved directly, and the speed is
            // damped by 1%.
            abstractPhysicalObject.updateHitbox();
            abstractPhysicalObject.currentSpeed.x *= 0.99f;
            abstractPhysicalObject.currentSpeed.y *= 0.99f;
        }
    }


    private void applyHealEffect() {
        // Restores 0.02 per call, scaled by the refresh multiplier; only drones and minions have
        // their HP changed here.
        float value = RefreshRateDetector.getInstance().multiplier * 0.02f;
        if (physicalObject instanceof ArDrone) {
            ArDrone arDrone = (ArDrone) physicalObject;
            arDrone.hpComponent.increaseValue(value);
        }
        if (physicalObject instanceof ArMinion) {
            ArMinion arMinion = (ArMinion) physicalObject;
            arMinion.hpComponent.increaseValue(value);
        }
    }


    private void applyToxicEffect() {
        // Toxic damage uses the same base rate as heal but is scaled by ArDamageCalculator's
        // modifier for this object, with null as the first argument.
        float dmg = value(physicalObject);
        if (physicalObject instanceof ArDrone) {
            ArDrone arDrone = (ArDrone) physicalObject;
            arDrone.hpComponent.decreaseValue(dmg);
        }
        if (physicalObject instanceof ArMinion) {
            ArMinion arMinion = (ArMinion) physicalObject;
            arMinion.hpComponent.decreaseValue(dmg, null);
        }
    }


    private float value(AbstractPhysicalObject physicalObject) {
        return RefreshRateDetector.getInstance().multiplier * 0.02f * ArDamageCalculator.getDamageModifier(null, physicalObject);
    }


    void cancelExpiredPassives() {
        // Removes at most one expired passive per call; any others wait for later repeats.
        if (mapPassives.size() == 0) return;
        PassiveType passiveTypeToRemove = findExpiredPassive();
        if (passiveTypeToRemove == null) return;
        mapPassives.remove(passiveTypeToRemove);
        onPassiveRemoved(passiveTypeToRemove);
    }


    private void onPassiveRemoved(PassiveType passiveType) {
        switch (passiveType) {
            case invisible:
                invisibilityFactor.destroy(MovementType.approach, 0.5);
                break;
            case toxic:
                effectToxic = false;
                break;
            case heal:
                effectHeal = false;
                break;
            case antimagnet:
                effectAntimagnet = false;
                break;
            case bull:
                effectBull = false;
                break;
        }

        physicalObject.onPassiveRemoved(passiveType);
        syncIcons();
    }


    PassiveType findExpiredPassive() {
        for (Map.Entry<PassiveType, Passive> entry : mapPassives.entrySet()) {
            // A passive counts as expired only once internal time is strictly past its deathTime;
            // HashMap iteration order decides which expired one is found first.
            if (ArenaUiElement.internalTime > entry.getValue().deathTime) {
                return entry.getKey();
            }
        }
        return null;
    }


    public long getPassiveDuration(PassiveType type) {
        Passive passive = mapPassives.get(type);
        if (passive == null) return 0;
        // Remaining time, clamped to 0 for passives that are already due but not yet cancelled.
        return Math.max(0, passive.deathTime - ArenaUiElement.internalTime);
    }


    public boolean hasPassive(PassiveType type) {
        return mapPassives.get(type) != null;
    }


    public void addPassive(PassiveType passiveType, long duration) {
        Passive passive = mapPassives.get(passiveType);
        if (passive == null) {
            passive = physicalObject.arenaUiElement.poolsWorker.poolPassive.getNext();
            passive.type = passiveType;
            mapPassives.put(passiveType, passive);
            // Runs only for a type not already present, so refreshing a passive does not retrigger
            // its effect or rebuild the icons.
            onPassiveAdded(passiveType);
        }
        // Re-adding never shortens a passive: deathTime becomes the later of its current value and
        // now plus duration; e.g. 300 left and a new duration of 100 keeps 300.
        passive.deathTime = Math.max(passive.deathTime, ArenaUiElement.internalTime + duration);
    }


    public void clear() {
        reset();
    }


    void onDeath() {
        clear();
    }


    protected void onPassiveAdded(PassiveType passiveType) {
        switch (passiveType) {
            case invisible:
                invisibilityFactor.appear(MovementType.approach, 1d);
                break;
            case toxic:
                effectToxic = true;
                break;
            case heal:
                effectHeal = true;
                break;
            case antimagnet:
                effectAntimagnet = true;
                break;
            case bull:
                effectBull = true;
                break;
        }

        physicalObject.onPassiveAdded(passiveType);
        syncIcons();
    }


    void syncIcons() {
        // Rebuilds the icon list from scratch in PassiveType declaration order, one icon per
        // active passive, then lays the icons out.
        poolIcons.clearExternalList();
        for (int i = 0; i < PassiveType.values().length; i++) {
            PassiveType passiveType = PassiveType.values()[i];
            if (!physicalObject.hasPassive(passiveType)) continue;
            PiIcon icon = poolIcons.getFreshObject();
            icon.position.radius = iconRadius;
            icon.passiveType = passiveType;
        }
        updateIconDeltas();
    }


    private void updateIconDeltas() {
        // Icons sit side by side, centered on the object; e.g. three icons of radius r get x
        // offsets -2r, 0 and 2r.
        float sumRadius = iconRadius * 2 * icons.size();
        // Uses the view radius at sync time, so icons keep that offset until the next sync.
        float deltaY = iconDeltaValue * physicalObject.viewPosition.radius;
        float x = -sumRadius / 2 + iconRadius;

        for (PiIcon icon : icons) {
            icon.delta.x = x;
            icon.delta.y = deltaY;
            x += iconRadius * 2;
        }
    }


    private void updateIconPositions() {
        for (int i = 0; i < icons.size(); i++) {
            PiIcon icon = icons.get(i);
            icon.updatePosition();
        }
    }


    public double getObjectOpacity() {
        double alpha = 1d;
        if (invisibilityFactor.getValue() > 0) {
            // Full invisibility leaves 15% opacity, since 1 - 0.85 = 0.15.
            alpha -= invisibilityFactor.getValue() * 0.85;
        }
        return alpha;
    }


    public void onRemoved() {
        // Hands each Passive back to the arena's passive pool, then clears the map.
        if (mapPassives.size() > 0) {
            for (Passive passive : mapPassives.values()) {
                physicalObject.arenaUiElement.poolsWorker.poolPassive.add(passive);
            }
        }
        mapPassives.clear();
    }

}
