/*
 * Menu element that hosts an rjomba match, holding one instance of each subsystem, each
 * constructed with this element, and forwarding lifecycle events to them in a fixed order. init
 * stores the parameters and initializes the ai, flow and decks managers; onAppear resets the
 * subsystems and onMove advances them every frame. Taps become actions in touchUp: once the finish
 * screen is shown any tap exits, otherwise during the human turn a tap on a hand card lifts it, a
 * tap on the lifted card plays it, and a tap elsewhere returns it. On exit the match result drives
 * the victory or defeat reaction, quests and statistics.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import com.badlogic.gdx.Input;
import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjombaUiElement extends InterfaceElement<RjombaUiElement> {

    public RectangleYio backgroundPosition;
    public FactorYio internalAlphaFactor; // around 0 at the beginning of interactive mode, then around 1
    public RjParameters parameters;
    public RjCardsManager cardsManager;
    public RjHandsManager handsManager;
    public RjDecksManager decksManager;
    public RjDescriptionManager descriptionManager;
    public RjFlowManager flowManager;
    public RjAiManager aiManager;
    public RjBulletsManager bulletsManager;
    public RjSlingshot slingshot;
    public RjParticlesManager particlesManager;
    public RjSkullsManager skullsManager;
    public RjFinishManager finishManager;
    public RjMagazine magazine;
    public RjPerformer performer;
    /**
     * True only between a touchDown and touchUp on this element, so a release that did not start
     * here is ignored.
     */
    boolean touchedCurrently;


    public RjombaUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        backgroundPosition = new RectangleYio();
        internalAlphaFactor = new FactorYio();
        // Stays null until init, and getDifficulty and doExit read it, so init must run before a
        // match is played or exited.
        parameters = null;
        cardsManager = new RjCardsManager(this);
        handsManager = new RjHandsManager(this);
        descriptionManager = new RjDescriptionManager(this);
        decksManager = new RjDecksManager(this);
        flowManager = new RjFlowManager(this);
        magazine = new RjMagazine(this);
        bulletsManager = new RjBulletsManager(this);
        slingshot = new RjSlingshot(this);
        particlesManager = new RjParticlesManager(this);
        skullsManager = new RjSkullsManager(this);
        finishManager = new RjFinishManager(this);
        performer = new RjPerformer(this);
        aiManager = new RjAiManager(this);
    }


    /**
     * RjombaGlobalWorker calls this after creating the scene, with either a checked deck or a
     * random one.
     */
    public void init(RjParameters parameters) {
        this.parameters = parameters;
        aiManager.init();
        flowManager.init();
        decksManager.init();
    }


    @Override
    public void onDestroy() {
        // Reset so the next appearance fades the inner content in from 0 again.
        internalAlphaFactor.reset();
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        updateBackgroundSize();
        internalAlphaFactor.reset();
        // This fade only advances once the element itself has fully appeared, see
        // moveInternalAlphaFactor.
        internalAlphaFactor.appear(MovementType.approach, 1);
        touchedCurrently = false;
        // hierarchy
        cardsManager.onAppear();
        handsManager.onAppear();
        descriptionManager.onAppear();
        flowManager.onAppear();
        magazine.onAppear();
        bulletsManager.onAppear();
        slingshot.onAppear();
        particlesManager.onAppear();
        skullsManager.onAppear();
        finishManager.onAppear();
        performer.onAppear();
        aiManager.onAppear();
    }


    @Override
    public void onMove() {
        updateBackgroundPosition();
        // hierarchy
        cardsManager.move();
        performer.move();
        moveInternalAlphaFactor();
        descriptionManager.move();
        decksManager.move();
        flowManager.move();
        magazine.move();
        slingshot.move();
        bulletsManager.move();
        particlesManager.move();
        skullsManager.move();
        finishManager.move();
        aiManager.move();
    }


    private void updateBackgroundPosition() {
        backgroundPosition.x = viewPosition.x;
        backgroundPosition.y = viewPosition.y;
    }


    private void moveInternalAlphaFactor() {
        // Holds the inner fade at its start until the element's own appear animation has finished.
        if (appearFactor.getValue() < 1) return;

        internalAlphaFactor.move();
    }


    private void updateBackgroundSize() {
        // Keeps a 1.665 height-to-width ratio while covering the element: 500x1000 gives ratio 2,
        // so height 1000 and width about 600; 500x600 gives width 500 and height 832.5.
        if (getPosition().height / getPosition().width > 1.665f) {
            backgroundPosition.height = getPosition().height;
            backgroundPosition.width = backgroundPosition.height / 1.665f;
        } else {
            backgroundPosition.width = getPosition().width;
            backgroundPosition.height = backgroundPosition.width * 1.665f;
        }
    }


    @Override
    public boolean acceptsKeycode(int keycode) {
        // BACK is accepted on top of whatever the base element accepts.
        return super.acceptsKeycode(keycode) || keycode == Input.Keys.BACK;
    }


    @Override
    public void pressArtificially(int keycode) {
        // On PC, BACK closes the application; elsewhere it falls through to the base handling.
        if (keycode == Input.Keys.BACK && YioGdxGame.platformType == PlatformType.pc) {
            menuControllerYio.yioGdxGame.exitApp();
            return;
        }
        super.pressArtificially(keycode);
    }


    @Override
    protected RjombaUiElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        // Always false; actions are driven from touchUp instead.
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderRjombaUiElement;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = true;
        RjCard possible = cardsManager.findCurrentlyTouchedCard(currentTouch);
        if (possible != null) {
            // The selection highlight shows on press, before it is known whether the touch becomes
            // a click.
            possible.selectionEngineYio.applySelection();
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        return true;
    }


    @Override
    public boolean touchUp() {
        // Ignores a release whose press did not begin on this element.
        if (!touchedCurrently) return true;
        touchedCurrently = false;

        if (isClicked()) {
            onClick();
        }

        return true;
    }


    public boolean isHumanTurn() {
        return flowManager.isHumanTurn();
    }


    private void onClick() {
        // While the finish screen is appearing, a click anywhere leaves the match.
        if (finishManager.factorYio.isInAppearState()) {
            doExit();
            return;
        }

        if (!isHumanTurn()) return;
        // Clicks are ignored during the turn transition animation.
        if (flowManager.transitionFactor.isInAppearState()) return;

        RjCard clicked = cardsManager.findCurrentlyTouchedCard(currentTouch);

        if (clicked == null) {
            onClickedOutside();
            return;
        }

        // A second click on the already lifted card plays it.
        if (cardsManager.findCurrentlyLevitatingCard() == clicked) {
            playCard(clicked);
            return;
        }

        // Only cards in hand 0, the human hand, can be lifted; clicks on other cards do nothing.
        if (handsManager.getHand(0).contains(clicked)) {
            onInsideHandClicked(clicked);
            return;
        }
    }


    public void onDebugVictoryRequested() {
        // Adds MIN_ALLOWED_QUANTITY deaths to side 1 and ends the match, leaving finishManager to
        // decide the result.
        flowManager.deaths[1] += RjombaGlobalWorker.MIN_ALLOWED_QUANTITY;
        finishManager.onMatchEnded();
    }


    private void doExit() {
        Scenes.rjomba.destroy();

        // Results other than victory and defeat only reach the license step below.
        switch (finishManager.results) {
            default:
                break;
            case victory:
                if (parameters.victoryReaction != null) {
                    parameters.victoryReaction.perform(menuControllerYio);
                }
                // Quest progress and statistics are recorded only for a win, after any victory
                // reaction.
                getObjectsLayer().questsManager.onGoalActionPerformed(GoalType.win_rjomba);
                StatisticsWorker.getInstance().onRjombaGameWon();
                break;
            case defeat:
                if (parameters.defeatReaction != null) {
                    parameters.defeatReaction.perform(menuControllerYio);
                }
                break;
        }

        // The licensed action is counted only when the game view covers the whole screen.
        if (getGameController().yioGdxGame.gameView.coversAllScreen()) {
            getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.cards);
        }
    }


    void playCard(RjCard card) {
        // Either the magazine refusing interaction or a running performer delay blocks the play
        // entirely.
        if (!magazine.isInteractionAllowed()) return;
        if (performer.delayFactor.isInAppearState()) return;

        // Modifier 2 starts an inertia animation on the played card, separate from modifier 1 used
        // for lifting.
        card.modifiers.get(2).factorYio.appear(MovementType.inertia, 2);
        SoundManager.playSound(SoundType.bling);
        descriptionManager.hide();
        performer.onCardPlayed(card);
        // The performer, the flow and the AI are told about the play in that order.
        flowManager.onCardPlayed(card);
        aiManager.onCardPlayed(card);
    }


    public RjDifficulty getDifficulty() {
        return parameters.difficulty;
    }


    /**
     * Any lifted card is returned to the hand before the turn changes.
     */
    void onTurnEnded() {
        onClickedOutside();
        performer.onTurnEnded();
        aiManager.onTurnEnded();
    }


    void onRoundStarted() {
        decksManager.onRoundStarted();
        magazine.onRoundStarted();
        bulletsManager.onRoundStarted();
        aiManager.onRoundStarted();
        performer.onRoundStarted();
    }


    public void onShotRequested(Direction direction) {
        if (!magazine.isInteractionAllowed()) return;
        // A shot is refused while the slingshot is appearing or still visible, so only one shot is
        // active at a time.
        if (slingshot.appearFactor.isInAppearState()) return;
        if (slingshot.appearFactor.getValue() > 0) return;
        if (flowManager.transitionFactor.isInAppearState()) return;

        // Returns any lifted card before the shot begins.
        onClickedOutside();
        slingshot.onShotRequested(flowManager.turn, direction);
        performer.effectFrog.onShotRequested(direction);
    }


    private void onInsideHandClicked(RjCard clicked) {
        RjCard levitating = cardsManager.findCurrentlyLevitatingCard();
        // Only one card is lifted at a time; the previous one goes back first.
        if (levitating != null) {
            putBackToHand(levitating);
        }

        clicked.levitate();
    }


    private void onClickedOutside() {
        RjCard card = cardsManager.findCurrentlyLevitatingCard();
        if (card == null) return;
        putBackToHand(card);
    }


    private void putBackToHand(RjCard card) {
        // Destroying modifier 1 undoes the lift animation before the card is added back to hand 0.
        card.modifiers.get(1).factorYio.destroy(MovementType.approach, 2);
        handsManager.getHand(0).add(card);
        descriptionManager.hide();
    }
}
