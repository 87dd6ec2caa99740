/*
 * Shows each team's damage numbers in the middle of the board, lays them out in one centered row
 * per team, and at round end merges each row into a single total. addView and onBoltApplied change
 * values and re-run the layout, while move drives every frame: views ease toward their targets,
 * mergeFactor reaching 1 triggers merge, then finalFactor reaching 1 (with slotsManager empty)
 * hands both totals to statusManager. onRoundStarted must reset both factors before the next round
 * can merge again.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class BuDamageManager {

    /**
     * Used by onBoltApplied; the product is truncated to int, so a value of 7 becomes 21.
     */
    public static final float BOLT_MULTIPLIER = 3f;
    BleentUiElement bleentUiElement;
    ObjectPoolYio<BuDamageView> poolDamageViews;
    public ArrayList<BuDamageView> damageViews;
    /**
     * Padding around each number, 1.2% of frame width; BuDamageView also grows its incBounds by it
     * and getTeamY uses it for spacing.
     */
    float incOffset;
    /**
     * Gap between neighbouring numbers in a team's row.
     */
    float delta;
    /**
     * Scratch list refilled by updateTempList with one team's alive views; its contents hold only
     * until the next call.
     */
    public ArrayList<BuDamageView> tempList;
    FactorYio mergeFactor;
    FactorYio finalFactor;


    public BuDamageManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        damageViews = new ArrayList<>();
        incOffset = Yio.uiFrame.width * 0.012f;
        delta = Yio.uiFrame.width * 0.04f;
        tempList = new ArrayList<>();
        mergeFactor = new FactorYio();
        finalFactor = new FactorYio();

        initPools();
    }


    private void initPools() {
        // The pool is built over damageViews, so every view it hands out is the same object
        // iterated by move, merge and the sums.
        poolDamageViews = new ObjectPoolYio<BuDamageView>(damageViews) {
            @Override
            public BuDamageView createObject() {
                return new BuDamageView(BuDamageManager.this);
            }
        };
    }


    void onAppear() {
        poolDamageViews.clearExternalList();
    }


    /**
     * The number first appears centered on position, then eases toward the slot in its team row
     * that updateTargetPositions assigns right after.
     */
    void addView(PointYio position, int value, CardColor color, int team) {
        BuDamageView damageView = poolDamageViews.getFreshObject();
        damageView.team = team;
        damageView.color = color;
        damageView.setTargetValue(value);
        damageView.title.position.x = position.x - damageView.title.width / 2;
        damageView.title.position.y = position.y + damageView.title.height / 2;
        damageView.appearFactor.appear(MovementType.approach, 1);
        SoundManager.playSound(SoundType.forbidden);
        updateTargetPositions(team);
    }


    private void updateTargetPositions(int team) {
        updateTempList(team);
        int size = tempList.size();
        if (size == 0) return;
        // Row width is one incOffset per view, one delta between each pair, plus each view's final
        // text width, so a row fits the target values rather than the still-counting shown ones.
        float w = incOffset * size + delta * (size - 1);
        for (BuDamageView damageView : tempList) {
            w += damageView.targetWidth;
        }
        // Left edge placing width w around the frame's middle; each view then gets its center, and
        // x moves past it by two paddings and the gap.
        float x = Yio.uiFrame.x + Yio.uiFrame.width / 2 - w / 2;
        float y = getTeamY(team);
        for (BuDamageView damageView : tempList) {
            damageView.targetPosition.x = x + incOffset + damageView.targetWidth / 2;
            damageView.targetPosition.y = y;
            x += incOffset * 2 + damageView.targetWidth + delta;
        }
    }


    private float getTeamY(int team) {
        float baseY = Yio.uiFrame.y + Yio.uiFrame.height / 2;
        // Rows sit d away from the frame's vertical middle, clear of a card of defCardRadius; team
        // 0 takes the lower y, any other team the higher.
        float d = incOffset * 4 + bleentUiElement.cardsManager.defCardRadius * 2;
        if (team == 0) return baseY - d;
        return baseY + d;
    }


    void onMergeAllowed() {
        mergeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(800));
    }


    void onRoundStarted() {
        mergeFactor.reset();
        finalFactor.reset();
    }


    /**
     * Only alive views of the given color are multiplied; both teams are re-laid out because their
     * target widths may have grown.
     */
    void onBoltApplied(CardColor color) {
        for (BuDamageView damageView : damageViews) {
            if (!damageView.isAlive()) continue;
            if (damageView.color != color) continue;
            int newValue = (int) (damageView.targetValue * BOLT_MULTIPLIER);
            damageView.setTargetValue(newValue);
        }
        updateTargetPositions(0);
        updateTargetPositions(1);
    }


    void updateTempList(int team) {
        tempList.clear();
        for (BuDamageView damageView : damageViews) {
            if (!damageView.isAlive()) continue;
            if (damageView.team != team) continue;
            tempList.add(damageView);
        }
    }


    /**
     * Views move first; a completed mergeFactor then merges on the same frame, and a completed
     * finalFactor closes the round.
     */
    void move() {
        poolDamageViews.move();
        moveDamageViews();
        mergeFactor.move();
        checkToMerge();
        finalFactor.move();
        checkToFinishRound();
    }


    private void checkToFinishRound() {
        // finalFactor is reset at the end, so this fires once per round until checkToMerge starts
        // it again.
        if (!finalFactor.isInAppearState()) return;
        if (finalFactor.getValue() < 1) return;
        if (!bleentUiElement.slotsManager.isEmpty()) return;
        // After merge each team's only alive view is its colorful total, so these sums equal the
        // merged totals; they are taken before those views are destroyed below.
        int sumValue0 = getSumValue(0);
        int sumValue1 = getSumValue(1);
        for (BuDamageView damageView : damageViews) {
            if (!damageView.isAlive()) continue;
            if (damageView.color != CardColor.colorful) continue;
            // The totals fade out while sliding toward the frame's left edge.
            damageView.appearFactor.destroy(MovementType.approach, 2);
            damageView.targetPosition.x = Yio.uiFrame.x;
        }
        finalFactor.reset();
        bleentUiElement.statusManager.onRoundFinished(sumValue0, sumValue1);
    }


    private void checkToMerge() {
        if (!mergeFactor.isInAppearState()) {
            return;
        }
        if (mergeFactor.getValue() < 1) return;
        // Destroying mergeFactor at once keeps the merge from repeating on later frames.
        mergeFactor.destroy(MovementType.approach, 1);
        merge(0);
        merge(1);
        finalFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1500));
    }


    private int getSumValue(int team) {
        int sum = 0;
        for (BuDamageView damageView : damageViews) {
            if (!damageView.isAlive()) continue;
            if (damageView.team != team) continue;
            sum += damageView.targetValue;
        }
        return sum;
    }


    private void merge(int team) {
        // The sum is taken before appear is called on this view, so it is not counted in its own
        // total; currentValue starts one below so the number visibly ticks to the total.
        BuDamageView colorfulDamageView = poolDamageViews.getFreshObject();
        colorfulDamageView.team = team;
        colorfulDamageView.color = CardColor.colorful;
        colorfulDamageView.setTargetValue(getSumValue(team));
        colorfulDamageView.currentValue = Math.max(0, colorfulDamageView.targetValue - 1);

        PointYio targetPoint = new PointYio();
        targetPoint.x = Yio.uiFrame.x + Yio.uiFrame.width / 2;
        targetPoint.y = getTeamY(team);

        colorfulDamageView.title.position.x = targetPoint.x - colorfulDamageView.title.width / 2;
        colorfulDamageView.title.position.y = targetPoint.y + colorfulDamageView.title.height / 2;
        colorfulDamageView.appearFactor.appear(MovementType.approach, 1);
        colorfulDamageView.targetPosition.setBy(targetPoint);

        for (BuDamageView damageView : damageViews) {
            if (!damageView.isAlive()) continue;
            if (damageView.team != team) continue;
            // Skipping colorful views keeps the new total alive while the team's separate numbers
            // fade and converge on its position.
            if (damageView.color == CardColor.colorful) continue;
            damageView.appearFactor.destroy(MovementType.inertia, 2);
            damageView.targetPosition.setBy(targetPoint);
        }
    }


    private void moveDamageViews() {
        for (int i = 0; i < damageViews.size(); i++) {
            BuDamageView damageView = damageViews.get(i);
            damageView.move();
        }
    }


}
