/*
 * Holds extra view state for capsule inventory items: the chosen variation, a capsule colour
 * picked from it, and two bars plus a specialty icon circle placed around the item's icon. The
 * shapes are allocated on the first setVariation, and until a variation is set move does nothing.
 * onDataLoaded restores the variation from the capsule's stored variation type. On each move the
 * displayed hp eases toward the capsule's real hp, and both bars and the icon are laid out again
 * from the current icon size.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class IiDroneComponent {

    public RectangleYio hpBackground;
    public RectangleYio hpForeground;
    public RectangleYio strBackground;
    public RectangleYio strForeground;


    InventoryItem item;
    public Variation variation;
    PointYio tempPoint;
    public CircleYio specialtyIconPosition;
    public CapsuleColor capsuleColor;
    float scale;
    /**
     * Smoothed hp used as the hp bar's width factor, so 1 fills the bar and 0 empties it.
     */
    double viewHp;


    public IiDroneComponent(InventoryItem item) {
        this.item = item;
        variation = null;
        hpBackground = null;
        hpForeground = null;
        strBackground = null;
        strForeground = null;
        tempPoint = null;
        specialtyIconPosition = null;
        capsuleColor = null;
        viewHp = 0;
    }


    public void setVariation(Variation variation) {
        this.variation = variation;
        IdCapsule idCapsule = (IdCapsule) item.data;
        // Writes the type back into the capsule data, which is what onDataLoaded reads to restore
        // this variation.
        idCapsule.variationType = variation.type;
        // Allocates the shapes before any move can lay them out; repeat calls reuse them.
        initialize();
        capsuleColor = decideCapsuleColor();
    }


    private CapsuleColor decideCapsuleColor() {
        RarityType rarity = variation.rarity;
        switch (rarity) {
            case rare:
                // Rare capsules alternate colour by the type's ordinal: ordinal 4 gives green and
                // ordinal 5 gives red.
                if (variation.type.ordinal() % 2 == 0) return CapsuleColor.green;
                return CapsuleColor.red;
            case legendary:
                return CapsuleColor.purple;
            default:
                // Rarities other than rare and legendary alternate yellow and cyan the same way.
                if (variation.type.ordinal() % 2 == 0) return CapsuleColor.yellow;
                return CapsuleColor.cyan;
        }
    }


    void onDataLoaded() {
        // Only capsule items carry IdCapsule data, so the cast below needs this check.
        if (item.getType() != ItemType.capsule) return;

        IdCapsule idCapsule = (IdCapsule) item.data;
        VariationType type = idCapsule.variationType;

        setVariation(VariationsStorage.getInstance().getVariation(type));
    }


    private void initialize() {
        if (hpBackground != null) return;
        hpBackground = new RectangleYio();
        hpForeground = new RectangleYio();
        strBackground = new RectangleYio();
        strForeground = new RectangleYio();
        tempPoint = new PointYio();
        specialtyIconPosition = new CircleYio();
    }


    void move() {
        // No variation means the shapes were never allocated.
        if (variation == null) return;

        // Half the item's view height; every offset and size below scales with it.
        scale = item.viewPosition.height / 2;

        updateViewHp();
        // Order matters: the strength bar reads hpBackground.height, and each foreground copies
        // its background.
        updateHpBackground();
        updateHpForeground();
        updateStrBackground();
        updateStrForeground();
        updateSpecialtyIconPosition();
    }


    private void updateViewHp() {
        // Closes 5% of the gap per frame, scaled by the refresh multiplier: with hp 1, starting at
        // 0 and a multiplier of 1, viewHp goes 0.05, then 0.0975.
        viewHp += RefreshRateDetector.getInstance().multiplier * 0.05 * (((IdCapsule) item.data).hp - viewHp);
    }


    private void updateSpecialtyIconPosition() {
        specialtyIconPosition.radius = scale * 0.6f;
        specialtyIconPosition.center.x = item.iconPosition.x + scale * 0.7f;
        specialtyIconPosition.center.y = item.iconPosition.y + item.iconPosition.height / 2;
    }


    private void updateStrForeground() {
        strForeground.setBy(strBackground);
        // Width is scaled by this variation's strength relative to the storage's maxStrength.
        strForeground.width *= (variation.strength / VariationsStorage.getInstance().maxStrength);
    }


    private void updateHpForeground() {
        hpForeground.setBy(hpBackground);
        hpForeground.width *= viewHp;
    }


    private void updateStrBackground() {
        updateTempPointAsCenter();
        // Strength bar starts 0.2 scale right of the icon centre and 0.15 scale below it,
        // mirroring the hp bar.
        tempPoint.x += scale * 0.20f;
        tempPoint.y -= scale * 0.15f;
        strBackground.width = scale * 0.5f;
        strBackground.height = scale * 0.15f;
        strBackground.x = tempPoint.x;
        // Uses the hp bar's height; both bars are 0.15 scale tall, so with scale 20 each is 10
        // wide and 3 tall.
        strBackground.y = tempPoint.y - hpBackground.height / 2;
    }


    private void updateHpBackground() {
        updateTempPointAsCenter();
        tempPoint.x += scale * 0.20f;
        // Hp bar is centred 0.15 scale above the icon centre.
        tempPoint.y += scale * 0.15f;
        hpBackground.width = scale * 0.5f;
        hpBackground.height = scale * 0.15f;
        hpBackground.x = tempPoint.x;
        hpBackground.y = tempPoint.y - hpBackground.height / 2;
    }


    private void updateTempPointAsCenter() {
        tempPoint.x = item.iconPosition.x + item.iconPosition.width / 2;
        tempPoint.y = item.iconPosition.y + item.iconPosition.height / 2;
    }

}
