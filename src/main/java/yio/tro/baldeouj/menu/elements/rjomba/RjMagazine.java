/*
 * Runs a round's magazine: a centred rectangle that widens to hold a row of slots, with a chain
 * line between each pair of neighbouring slots. onRoundStarted clears everything and picks how
 * many slots to add. On each move() call, repeatReinforce adds those slots one at a time. After
 * that, repeatShuffle swaps hidden bullets until swapsLeft runs out, which sets shuffled and
 * allows interaction. The chains list always holds one entry fewer than slots, or none, and
 * moveBulletToSlingshot takes the front slot's bullet and gives it to the slingshot.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjMagazine {

    RjombaUiElement rjombaUiElement;
    public RectangleYio position;
    public FactorYio appearFactor;
    /**
     * Width the rectangle eases toward: one position.height per slot, never less than one height,
     * so an empty magazine still opens to a square.
     */
    public float targetWidth;
    PointYio tempPoint;
    public ArrayList<RjSlot> slots;
    public ArrayList<LineYio> chains;
    /**
     * 3.5% of the UI frame width, so with the height at 10% two radii (7%) fit inside each slot's
     * share of the width.
     */
    float slotRadius;
    public boolean shuffled;
    public CircleYio[] corners;
    RepeatYio<RjMagazine> repeatReinforce;
    RepeatYio<RjMagazine> repeatShuffle;
    /**
     * Slots still to be added this round; checkToReinforce counts it down, and shuffling waits
     * until it reaches zero.
     */
    int reinforcement;
    /**
     * While this factor is appearing it blocks interaction, and when its value reaches 1
     * checkToFinishEarly starts the next round.
     */
    FactorYio earlyFinishFactor;
    /**
     * Remaining shuffle swaps; updateSwapsLeft sets it from reinforcement and checkToShuffle
     * counts it down.
     */
    int swapsLeft;


    public RjMagazine(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        appearFactor = new FactorYio();
        position = new RectangleYio();
        targetWidth = 0;
        tempPoint = new PointYio();
        slots = new ArrayList<>();
        chains = new ArrayList<>();
        slotRadius = Yio.uiFrame.width * 0.035f;
        earlyFinishFactor = new FactorYio();
        initCorners();
        initRepeats();
    }


    /**
     * Both repeats are advanced from move() and call back into this object, reinforcing first and
     * shuffling second.
     */
    private void initRepeats() {
        repeatReinforce = new RepeatYio<RjMagazine>(this, 6) {
            @Override
            public void performAction() {
                parent.checkToReinforce();
            }
        };
        repeatShuffle = new RepeatYio<RjMagazine>(this, 9) {
            @Override
            public void performAction() {
                parent.checkToShuffle();
            }
        };
    }


    private void initCorners() {
        corners = new CircleYio[4];
        for (int i = 0; i < corners.length; i++) {
            corners[i] = new CircleYio();
            corners[i].radius = Yio.uiFrame.width * 0.01f;
        }
    }


    /**
     * Order matters: reset empties the slots before updateTargetWidth, so the target falls back to
     * one height, and reinforcement must be chosen before prepareSequence and updateSwapsLeft,
     * which both depend on it.
     */
    void onRoundStarted() {
        reset();
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 2);
        updateTargetWidth();
        reinforcement = decideMagazineSize();
        rjombaUiElement.bulletsManager.prepareSequence(reinforcement);
        shuffled = false;
        earlyFinishFactor.reset();
        updateSwapsLeft();
    }


    /**
     * Sizes 5, 6 and 7 can come from either branch, so they are likelier than 3, 4 or 8; e.g. 8
     * has chance 0.67 × 1/4 ≈ 0.17, while 3 has only 0.33 × 1/5 ≈ 0.07.
     */
    private int decideMagazineSize() {
        if (YioGdxGame.random.nextDouble() < 0.33) {
            return 3 + YioGdxGame.random.nextInt(5); // 3-7
        }
        return 5 + YioGdxGame.random.nextInt(4); // 5-8
    }


    /**
     * Small magazines get fewer swaps: 3 slots give 12, 4 give 16, and every other size gives 20.
     */
    void updateSwapsLeft() {
        switch (reinforcement) {
            default:
                swapsLeft = 20;
                break;
            case 3:
                swapsLeft = 12;
                break;
            case 4:
                swapsLeft = 16;
                break;
        }
    }


    void onAppear() {

    }


    /**
     * The new slot is placed two radii in from the rectangle's right edge, but never left of its
     * centre, so while the rectangle is narrow the slot spawns in the middle. viewPosition copies
     * position so the slot is drawn at that spawn point. Every slot after the first also gets a
     * chain, which keeps chains one entry fewer than slots.
     */
    void addSlot() {
        RjSlot slot = new RjSlot(this);
        slot.position.radius = slotRadius;
        slot.position.center.x = Math.max(
                position.x + position.width - 2 * slotRadius,
                position.x + position.width / 2
        );
        slot.position.center.y = position.y + position.height / 2;
        slot.viewPosition.setBy(slot.position);
        slot.index = slots.size();
        slots.add(slot);
        if (slots.size() >= 2) {
            LineYio yio = new LineYio();
            yio.setThickness(GraphicsYio.borderThickness * 1.8f);
            chains.add(yio);
        }
        updateTargetWidth();
    }


    private void updateTargetWidth() {
        targetWidth = Math.max(1, slots.size()) * position.height;
    }


    /**
     * Slots and chains are taken from the front, so the chain count stays one below the slot
     * count; the list must not be empty, because ArrayList.remove(0) throws on an empty list.
     */
    void removeSlot() {
        slots.remove(0);
        if (chains.size() > 0) {
            chains.remove(0);
        }
        updateTargetWidth();
    }


    private void reset() {
        slots.clear();
        chains.clear();
        position.reset();
        // The height resets to 10% of the UI frame width; width and x then grow from 0 in
        // updatePosition.
        position.height = Yio.uiFrame.width * 0.1f;
        targetWidth = 0;
    }


    /**
     * Gives the front slot's bullet to the slingshot, starts the appear animation of that bullet's
     * second modifier, then drops the slot; an empty magazine does nothing.
     */
    public void moveBulletToSlingshot() {
        if (slots.size() == 0) return;
        RjSlot slot = slots.get(0); // get first slot
        RjBullet bullet = rjombaUiElement.bulletsManager.getBullet(slot);
        bullet.modifiers.get(1).factorYio.appear(MovementType.inertia, 1.3);
        rjombaUiElement.slingshot.bullet = bullet;
        removeSlot();
    }


    public float getAlpha() {
        return appearFactor.getValue() * rjombaUiElement.slingshot.getSuppressionAlpha();
    }


    /**
     * Interaction is allowed only after shuffling has finished, and is blocked again once the
     * early finish starts appearing.
     */
    public boolean isInteractionAllowed() {
        if (!shuffled) return false;
        return !earlyFinishFactor.isInAppearState();
    }


    void move() {
        // While the element's internal alpha is below 0.6, nothing here advances, not even the
        // repeats.
        if (rjombaUiElement.internalAlphaFactor.getValue() < 0.6) return;
        repeatReinforce.move();
        repeatShuffle.move();

        appearFactor.move();
        earlyFinishFactor.move();
        // Position is updated before the corners and slot targets because both are derived from
        // it; chains come last because they read slot view centres after moveSlots.
        updatePosition();
        updateCorners();
        updateSlots();
        moveSlots();
        updateChainPositions();
        checkToFinishEarly();
    }


    private void checkToFinishEarly() {
        // Fires once: resetting the factor after it reaches 1 stops the transition from launching
        // again on the next frame.
        if (!earlyFinishFactor.isInAppearState()) return;
        if (earlyFinishFactor.getValue() < 1) return;

        earlyFinishFactor.reset();
        finishEarly();
    }


    private void finishEarly() {
        rjombaUiElement.flowManager.launchTransitionToNextRound();
    }


    void checkToShuffle() {
        // Shuffling waits until the magazine is not yet shuffled, swaps remain, every
        // reinforcement slot has been added and every bullet is hidden.
        if (shuffled) return;
        if (swapsLeft == 0) return;
        if (reinforcement > 0) return;
        RjBulletsManager bulletsManager = rjombaUiElement.bulletsManager;
        if (!bulletsManager.areAllBulletsHidden()) return;

        RjBullet a = bulletsManager.findBulletToSwap(null);
        if (a == null) return;
        // The second search is given the first bullet; if either search finds nothing, no swap is
        // used up.
        RjBullet b = bulletsManager.findBulletToSwap(a);
        if (b == null) return;

        playShuffleSound();

        a.jumpTo(b.slot);
        b.jumpTo(a.previousSlot);
        if (slots.size() < 5) {
            a.forceJump();
            b.forceJump();
        }

        // Each swap uses one; e.g. a 3-slot magazine finishes shuffling on the 12th successful
        // call.
        swapsLeft--;

        if (swapsLeft == 0) {
            onShuffleFinished(bulletsManager);
        }
    }


    private void playShuffleSound() {
        // One of three spawn sounds is picked with equal chance.
        switch (YioGdxGame.random.nextInt(3)) {
            case 0:
                SoundManager.playSound(SoundType.spawn1);
                break;
            case 1:
                SoundManager.playSound(SoundType.spawn2);
                break;
            case 2:
                SoundManager.playSound(SoundType.spawn3);
                break;
        }
    }


    private void onShuffleFinished(RjBulletsManager manager) {
        // After the last swap, positions are randomized without animation, shuffled is set (which
        // allows isInteractionAllowed), and the AI manager is notified.
        manager.silentlyRandomizeBulletPositions();
        shuffled = true;
        rjombaUiElement.aiManager.onShuffled();
    }


    private void moveSlots() {
        for (int i = 0; i < slots.size(); i++) {
            RjSlot slot = slots.get(i);
            slot.move();
        }
    }


    void checkToReinforce() {
        // Waits until the rectangle is at least half as wide as it is tall, so the first slot
        // appears only once the magazine has started opening. Each call adds one slot and then
        // refills empty slots.
        if (reinforcement == 0) return;
        if (position.width < position.height * 0.5) return;

        reinforcement--;
        addSlot();
        rjombaUiElement.bulletsManager.fillEmptySlots();
    }


    private void updateChainPositions() {
        // Chain i joins slot i to slot i+1, which relies on chains holding one entry fewer than
        // slots.
        for (int i = 0; i < chains.size(); i++) {
            LineYio chain = chains.get(i);
            RjSlot slot0 = slots.get(i);
            RjSlot slot1 = slots.get(i + 1);
            chain.setStart(slot0.viewPosition.center);
            chain.setFinish(slot1.viewPosition.center);
        }
    }


    private void updateSlots() {
        // Slots get equal gaps, at both ends as well: space = (width - 2r·n)/(n+1). E.g. with
        // width 0.3, r 0.035 (in frame widths) and 3 slots, space = (0.3 - 0.21)/4 = 0.0225, and
        // the first centre sits 0.0575 from the left edge.
        float increment = slotRadius * 2;
        float space = (position.width - increment * slots.size()) / (slots.size() + 1);
        tempPoint.y = position.y + position.height / 2;
        tempPoint.x = position.x + space + slotRadius;
        for (RjSlot slot : slots) {
            slot.position.center.setBy(tempPoint);
            tempPoint.x += increment + space;
        }
    }


    private void updateCorners() {
        // Each corner circle is inset by its radius so it touches two sides. Corners go (x,y),
        // (x,y+h), (x+w,y+h), (x+w,y), and the angle turns by -π/2 from each corner to the next.
        float r = corners[0].radius;

        corners[0].center.x = position.x + r;
        corners[0].center.y = position.y + r;
        corners[0].angle = Math.PI / 2;

        corners[1].center.x = position.x + r;
        corners[1].center.y = position.y + position.height - r;
        corners[1].angle = 0;

        corners[2].center.x = position.x + position.width - r;
        corners[2].center.y = position.y + position.height - r;
        corners[2].angle = -Math.PI / 2;

        corners[3].center.x = position.x + position.width - r;
        corners[3].center.y = position.y + r;
        corners[3].angle = Math.PI;
    }


    private void updatePosition() {
        RectangleYio viewPosition = rjombaUiElement.getViewPosition();
        position.y = viewPosition.y + viewPosition.height / 2 - position.height / 2;
        // The width closes 20% of the remaining gap per frame, scaled by the refresh-rate
        // multiplier; e.g. target 0.3, width 0.1 and multiplier 1 give 0.14. x is set after the
        // width so the rectangle stays centred as it grows.
        position.width += 0.2f * RefreshRateDetector.getInstance().multiplier * (targetWidth - position.width);
        position.x = viewPosition.x + viewPosition.width / 2 - position.width / 2;
    }
}
