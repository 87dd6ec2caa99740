/*
 * Runs a two-team card game inside a menu element. The constructor builds managers that each hold
 * this element, and onAppear and onMove pass the lifecycle on to them. Touches become plays for
 * team 0, while the AI manager plays team 1. onAppear clears parameters, so init must follow it;
 * init stores parameters before the deck and AI managers initialize, because the AI reads
 * getDifficulty from them. When the finish manager is showing, a click exits and runs the reaction
 * that matches the result.
 */
package yio.tro.baldeouj.menu.elements.bleent;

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
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BleentUiElement extends InterfaceElement<BleentUiElement> {

    public RectangleYio backgroundPosition;
    public BuCardsManager cardsManager;
    public FactorYio internalAlphaFactor;
    public BuSlotsManager slotsManager;
    public BuHandsManager handsManager;
    public BuDecksManager decksManager;
    public BuStatusManager statusManager;
    public BuDescriptionManager descriptionManager;
    BuAiManager aiManager;
    BuFlowManager flowManager;
    public BuDamageManager damageManager;
    public BuFinishManager finishManager;
    /**
     * Null from onAppear until init runs; getDifficulty and doExit dereference it.
     */
    BuParameters parameters;
    /**
     * Set by touchDown and cleared by touchUp, so only a release that follows a press on this
     * element is handled; onAppear and onDestroy also clear it.
     */
    boolean touchedCurrently;


    public BleentUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        backgroundPosition = new RectangleYio();
        cardsManager = new BuCardsManager(this);
        internalAlphaFactor = new FactorYio();
        slotsManager = new BuSlotsManager(this);
        handsManager = new BuHandsManager(this);
        decksManager = new BuDecksManager(this);
        statusManager = new BuStatusManager(this);
        descriptionManager = new BuDescriptionManager(this);
        aiManager = new BuAiManager(this);
        flowManager = new BuFlowManager(this);
        damageManager = new BuDamageManager(this);
        finishManager = new BuFinishManager(this);
    }


    /**
     * Only x and y follow the view; the size comes from updateBackgroundSize, which runs only in
     * onAppear.
     */
    private void updateBackgroundPosition() {
        backgroundPosition.x = viewPosition.x;
        backgroundPosition.y = viewPosition.y;
    }


    @Override
    public void onAppear() {
        updateBackgroundSize();
        internalAlphaFactor.reset();
        internalAlphaFactor.appear(MovementType.approach, 1);
        cardsManager.onAppear();
        slotsManager.onAppear();
        handsManager.onAppear();
        parameters = null;
        statusManager.onAppear();
        touchedCurrently = false;
        descriptionManager.onAppear();
        aiManager.onAppear();
        flowManager.onAppear();
        damageManager.onAppear();
        finishManager.onAppear();
    }


    public void init(BuParameters parameters) {
        this.parameters = parameters;
        decksManager.init();
        aiManager.init();
    }


    public BleentDifficulty getDifficulty() {
        return parameters.difficulty;
    }


    @Override
    public void onDestroy() {
        internalAlphaFactor.reset();
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        updateBackgroundPosition();
        cardsManager.move();
        moveInternalAlphaFactor();
        slotsManager.move();
        decksManager.move();
        statusManager.move();
        descriptionManager.move();
        aiManager.move();
        flowManager.move();
        damageManager.move();
        finishManager.move();
    }


    private void moveInternalAlphaFactor() {
        // Holds the inner fade, restarted in onAppear, until the outer appear animation reaches 1.
        // The AI manager also waits for this factor to reach 1, so the opponent cannot act while
        // the element is still fading in.
        if (appearFactor.getValue() < 1) return;

        internalAlphaFactor.move();
    }


    private void updateBackgroundSize() {
        // background keeps a fixed height to width ratio of 1.665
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
        return super.acceptsKeycode(keycode) || keycode == Input.Keys.BACK;
    }


    @Override
    public void pressArtificially(int keycode) {
        // On pc the back key quits the whole application instead of taking the default handling.
        if (keycode == Input.Keys.BACK && YioGdxGame.platformType == PlatformType.pc) {
            menuControllerYio.yioGdxGame.exitApp();
            return;
        }

        super.pressArtificially(keycode);
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = true;

        // The press only highlights the card; the play waits for touchUp.
        BuCard selectedCard = cardsManager.findCurrentlyTouchedCard(currentTouch);
        if (selectedCard != null) {
            selectedCard.selectionEngineYio.applySelection();
        }

        return true;
    }


    @Override
    public boolean touchDrag() {
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return true;
        touchedCurrently = false;
        if (!isClicked()) return true;

        onClick();

        return true;
    }


    private void onClick() {
        // Once the finish screen is appearing, any click leaves the game, ahead of the turn checks
        // below.
        if (finishManager.factorYio.isInAppearState()) {
            doExit();
            return;
        }

        // Only team 0 is driven by touch, and not while a round is wrapping up.
        if (statusManager.currentTurn != 0) return;
        if (flowManager.roundEndingPhase) return;

        BuCard touchCard = cardsManager.findCurrentlyTouchedCard(currentTouch);

        if (touchCard == null) {
            onClickedOutside();
            return;
        }

        // Tapping the already raised card plays it. Tapping another card of hand 0 raises it
        // instead, and a tap on any other card does nothing.
        BuCard levitatingCard = cardsManager.findCurrentlyLevitatingCard();
        if (levitatingCard == touchCard) {
            sendCardToDesk(touchCard);
            return;
        }

        if (handsManager.getHand(0).contains(touchCard)) {
            onInsideHandClicked(touchCard);
            return;
        }
    }


    public void onDebugVictoryRequested() {
        // Bumps the target of the player's score display by 500, then ends the match through the
        // status manager.
        statusManager.scoreViews[0].targetValue += 500;
        statusManager.onMatchEnded();
    }


    private void doExit() {
        // The scene is destroyed first, then exactly one optional reaction runs for victory,
        // defeat or draw. Only victory also reports the goal and the statistics.
        Scenes.bleent.destroy();
        switch (finishManager.results) {
            case victory:
                if (parameters.victoryReaction != null) {
                    parameters.victoryReaction.perform(menuControllerYio);
                }
                getObjectsLayer().questsManager.onGoalActionPerformed(GoalType.win_bleent);
                StatisticsWorker.getInstance().onBleentGameWon();
                break;
            case defeat:
                if (parameters.defeatReaction != null) {
                    parameters.defeatReaction.perform(menuControllerYio);
                }
                break;
            case draw:
                if (parameters.drawReaction != null) {
                    parameters.drawReaction.perform(menuControllerYio);
                }
                break;
        }

        // Counts as a cards-licensed action only when the game view covers the whole screen.
        if (getGameController().yioGdxGame.gameView.coversAllScreen()) {
            getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.cards);
        }
    }


    private void sendCardToDesk(BuCard card) {
        // The card goes to team 0's first empty slot, then the cards manager is told, and only
        // after that is the turn handed over.
        BuSlot slot = slotsManager.findEmptySlot(0);
        card.jumpTo(slot);
        descriptionManager.hide();
        cardsManager.onCardPlayed(card);
        statusManager.onTurnFinished();
    }


    private void onInsideHandClicked(BuCard card) {
        // At most one card is raised at a time, so any previously raised card goes back to hand 0
        // first.
        BuCard levitatingCard = cardsManager.findCurrentlyLevitatingCard();
        if (levitatingCard != null) {
            putBackToHand(levitatingCard);
        }
        card.levitate();
    }


    private void onClickedOutside() {
        BuCard levitatingCard = cardsManager.findCurrentlyLevitatingCard();
        if (levitatingCard == null) return;
        putBackToHand(levitatingCard);
    }


    /**
     * Destroys the factor of the card's modifier at index 1, plays the idle sound, re-adds the
     * card to hand 0 and hides the description.
     */
    private void putBackToHand(BuCard levitatingCard) {
        levitatingCard.modifiers.get(1).factorYio.destroy(MovementType.approach, 2);
        SoundManager.playSound(SoundType.idle1);
        handsManager.getHand(0).add(levitatingCard);
        descriptionManager.hide();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderBleentElement;
    }


    /**
     * Maps 0 to 1 and 1 to 0; any other team yields -1.
     */
    public static int getOppositeTeam(int team) {
        if (team == 0) return 1;
        if (team == 1) return 0;
        return -1;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    protected BleentUiElement getThis() {
        return this;
    }
}
