package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.Arrays;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjFlowManager {

    RjombaUiElement rjombaUiElement;
    public int turn;
    public int round; // starts from zero
    public int[] deaths;
    FactorYio transitionFactor;


    public RjFlowManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        deaths = new int[2];
        transitionFactor = new FactorYio();
    }


    void init() {
        turn = YioGdxGame.random.nextInt(2);
        // Starts at -1 so that the increment in startRound makes the first round 0.
        round = -1;
        Arrays.fill(deaths, 0);
        startRound();
    }


    void onBulletReachedScreenBounds(RjBullet bullet) {
        int attacker = rjombaUiElement.slingshot.attacker;
        // A bullet going down hits team 0 and one going up hits team 1; any other direction yields
        // -1.
        int victim = convertToVictim(rjombaUiElement.slingshot.direction);
        onBulletReachedScreenBounds(attacker, victim, bullet.live);
    }


    public boolean isHumanTurn() {
        return turn == 0;
    }


    public static int getOppositeTeam(int index) {
        if (index == 0) return 1;
        if (index == 1) return 0;
        return -1;
    }


    static int convertToVictim(Direction direction) {
        switch (direction) {
            default:
                return -1;
            case down:
                return 0;
            case up:
                return 1;
        }
    }


    void onBulletReachedScreenBounds(int attacker, int victim, boolean liveShot) {
        if (liveShot) {
            processLiveShot(attacker, victim);
        } else {
            processBlankShot(attacker, victim);
        }
    }


    void processBlankShot(int attacker, int victim) {
        if (attacker == victim) {
            // blank self-shot: attacker keeps the turn and gets reinforcement
            rjombaUiElement.decksManager.addReinforcement(attacker, 2);
            checkForEmptyMagazine();
        } else {
            // A blank shot at the opponent simply passes the turn.
            endTurn();
        }
    }


    void processLiveShot(int attacker, int victim) {
        // victim indexes deaths, so it has to be 0 or 1 here.
        deaths[victim]++;
        launchTransitionToNextRound();
        rjombaUiElement.skullsManager.addSkull(victim);
        endTurn(); // change who holds slingshot
        // endTurn flips the turn, and this line overwrites it; if team 0 shoots itself live,
        // endTurn sets 1 and then this sets 0 again.
        turn = victim; // victim is next to attack
        rjombaUiElement.decksManager.addReinforcement(victim, 1);
        // Runs after the transition was launched, so that reaching the limit can reset
        // transitionFactor and stop the next round.
        checkToFinishMatch();
    }


    void launchTransitionToNextRound() {
        transitionFactor.appear(MovementType.approach, 1);
        rjombaUiElement.magazine.appearFactor.destroy(MovementType.lighty, 2);
        rjombaUiElement.bulletsManager.hideAllBullets();
    }


    private void checkToFinishMatch() {
        if (!isDeathLimitReached()) return;
        transitionFactor.reset(); // prevent from starting next round
        rjombaUiElement.finishManager.onMatchEnded();
        Scenes.rjomba.shootButton.destroy();
    }


    boolean isDeathLimitReached() {
        // Any team at or above the limit ends the match, e.g. deaths {5, 2}.
        for (int i = 0; i < deaths.length; i++) {
            if (deaths[i] >= RjFinishManager.DEATH_LIMIT) return true;
        }
        return false;
    }


    void endTurn() {
        rjombaUiElement.onTurnEnded();
        turn = getOppositeTeam(turn);
        checkForEmptyMagazine();
    }


    void onFrogAteBlankSelfShot() {
        checkForEmptyMagazine();
    }


    void onScissorsUsed() {
        checkForEmptyMagazine();
    }


    private void checkForEmptyMagazine() {
        // While a round transition is running, no magazine check is made.
        if (transitionFactor.isInAppearState()) return;

        // An empty magazine ends the round; the live-bullet check only applies while slots remain.
        if (rjombaUiElement.magazine.slots.size() == 0) {
            launchTransitionToNextRound();
            return;
        }

        // When only blanks remain, every bullet is revealed and earlyFinishFactor starts over
        // about 1200 ms.
        if (rjombaUiElement.bulletsManager.countLiveBulletsInMagazine() == 0) {
            rjombaUiElement.bulletsManager.revealAllBullets();
            rjombaUiElement.magazine.earlyFinishFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1200));
        }
    }


    void startRound() {
        round++;
        rjombaUiElement.onRoundStarted();
    }


    void move() {
        checkToStartNextRound();
    }


    private void checkToStartNextRound() {
        // Proceeds only on frames where move returns true, and only once the factor's value has
        // reached 1.
        if (!transitionFactor.move()) return;

        if (transitionFactor.getValue() < 1) return;

        transitionFactor.reset(); // lock

        startRound();
    }


    void onCardPlayed(RjCard card) {

    }


    void onAppear() {

    }
}
