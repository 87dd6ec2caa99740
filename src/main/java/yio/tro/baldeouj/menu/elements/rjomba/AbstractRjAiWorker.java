/*
 * Base class for computer opponents: it holds the shared UI element, a team number and that team's
 * hand, which it fetches once at construction. The game calls iterate repeatedly, and apply runs
 * only when it is this team's turn and no transition, delay, slingshot or modifier animation is
 * still playing. The game also calls the on* hooks as events happen; they do nothing here, so
 * subclasses override only the ones they need. Subclasses act through playCard or by requesting a
 * shot.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public abstract class AbstractRjAiWorker {

    RjombaUiElement rjombaUiElement;
    RjHand hand;
    int team;


    public AbstractRjAiWorker(RjombaUiElement rjombaUiElement, int team) {
        this.rjombaUiElement = rjombaUiElement;
        this.team = team;
        // The hand is looked up only here, so it must already exist in handsManager when the
        // worker is built.
        hand = rjombaUiElement.handsManager.getHand(team);
    }


    void onTurnEnded() {
        // override me
    }


    void onCardPlayed(RjCard card) {
        // override me
    }


    void onRoundStarted() {
        // override me
    }


    void onShuffled() {
        // override me
    }


    void onBulletRevealedToEnemy(RjBullet bullet) {
        // override me
    }


    void onBulletTypeRevealed(RjBullet bullet) {
        // override me
    }


    /**
     * Each early return means this frame does nothing, and apply is tried again on a later call.
     */
    void iterate() {
        if (rjombaUiElement.flowManager.turn != team) return;
        if (!rjombaUiElement.magazine.isInteractionAllowed()) return;
        if (rjombaUiElement.flowManager.transitionFactor.isInAppearState()) return;
        if (rjombaUiElement.performer.delayFactor.isInAppearState()) return;
        if (rjombaUiElement.magazine.slots.size() == 0) return;
        if (isTurnBlockedByAnimation()) return;
        if (isSlingshotActive()) return;

        apply();
    }


    /**
     * The slingshot still counts as active while its factor fades out, because any value above
     * zero blocks the turn.
     */
    boolean isSlingshotActive() {
        FactorYio factorYio = rjombaUiElement.slingshot.appearFactor;
        return factorYio.isInAppearState() || factorYio.getValue() > 0;
    }


    abstract void apply();


    /**
     * The ownership check stops a card outside this hand from being played; it logs and returns. A
     * reversed card is turned back before it leaves the hand and goes to the element.
     */
    void playCard(RjCard card) {
        if (!hand.contains(card)) {
            System.out.println("AbstractRjAiWorker.playCard: AI tried to play " + card.type + " without owning it");
            return;
        }
        if (card.isReversed()) card.deReverse();

        hand.remove(card);
        rjombaUiElement.playCard(card);
    }


    Direction getEnemyDirection() {
        return convertToDirection(RjFlowManager.getOppositeTeam(team));
    }


    Direction getSelfDirection() {
        return convertToDirection(team);
    }


    /**
     * Team 0 maps to down and team 1 to up; any other value gives null.
     */
    Direction convertToDirection(int team) {
        if (team == 0) return Direction.down;
        if (team == 1) return Direction.up;
        return null;
    }


    /**
     * Blocks the turn while card modifiers 2 or 3, or bullet modifier 0, are still moving toward
     * their end value.
     */
    boolean isTurnBlockedByAnimation() {
        for (RjCard card : rjombaUiElement.cardsManager.cards) {
            if (isModifierInMotion(card, 2)) return true;
            if (isModifierInMotion(card, 3)) return true;
        }
        for (RjBullet bullet : rjombaUiElement.bulletsManager.bullets) {
            if (isModifierInMotion(bullet, 0)) return true;
        }
        return false;
    }


    /**
     * For bullets, both directions count as motion: appearing below 1 or being destroyed above 0.
     */
    private boolean isModifierInMotion(RjBullet bullet, int index) {
        FactorYio factorYio = bullet.modifiers.get(index).factorYio;
        if (factorYio.isInAppearState() && factorYio.getValue() < 1) return true;
        if (factorYio.isInDestroyState() && factorYio.getValue() > 0) return true;
        return false;
    }


    /**
     * For cards, only an appearing factor below 1 counts as motion.
     */
    private boolean isModifierInMotion(RjCard card, int index) {
        return card.modifiers.get(index).factorYio.isInAppearState() && card.modifiers.get(index).factorYio.getValue() < 1;
    }

}
