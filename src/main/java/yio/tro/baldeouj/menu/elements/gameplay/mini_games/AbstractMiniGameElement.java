/*
 * Base for mini-games shown inside a dialog button. It grows a local rectangle from the dialog
 * button's view to a target size, drives the subclass logic once the appear animation ends, and
 * routes touches and scoring. onAppear arms a one-time init and calls reset. onMove reads arrow
 * input, moves the factors and recomputes localPosition. It then runs initLocalStuff once, calls
 * moveInternals while go is true, and refreshes the score text. finish clears go and checks the
 * high score, which each subclass stores in its own Preferences. After that, any touch inside the
 * game area destroys every AbstractMgeScene.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractMgeScene;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public abstract class AbstractMiniGameElement extends InterfaceElement<AbstractMiniGameElement> {

    public RectangleYio localPosition;
    public RectangleYio targetPosition;
    /**
     * Animates the width toward the target; the height follows the inherited appearFactor instead.
     */
    FactorYio horFactor;
    public MgeParameters parameters;
    /**
     * Fades the game internals in after initLocalStuff; onAppear resets it, and
     * checkToMoveInternals starts it.
     */
    public FactorYio localAlphaFactor;
    public RenderableTextYio scoreView;
    public ButtonData[] buttons;
    public DialogButton dialogButton;
    RepeatYio<AbstractMiniGameElement> repeatUpdateScore;
    /**
     * True while a round is running. Once finish clears it, moveInternals is skipped and touches
     * close the mini-game scenes instead.
     */
    public boolean go;
    public boolean touchedCurrently;
    /**
     * One-shot flag set in onAppear and consumed in checkToMoveInternals, so initLocalStuff runs
     * once per appearance, after the appear animation.
     */
    private boolean mgInitReady;


    public AbstractMiniGameElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        localPosition = new RectangleYio();
        targetPosition = new RectangleYio();
        horFactor = new FactorYio();
        parameters = null;
        localAlphaFactor = new FactorYio();
        initScoreView();
        // createButtons and getButtonReaction are called from this constructor, so subclass
        // overrides run before the subclass's own field initializers and constructor body.
        initButtons();
        initRepeats();
    }


    private void initRepeats() {
        // Score text is refreshed through this RepeatYio, which onMove advances each tick.
        repeatUpdateScore = new RepeatYio<AbstractMiniGameElement>(this, 6) {
            @Override
            public void performAction() {
                parent.updateScoreValue();
            }
        };
    }


    private void initScoreView() {
        scoreView = new RenderableTextYio();
        scoreView.setFont(Fonts.miniFont);
        scoreView.setString("0");
        scoreView.updateMetrics();
    }


    private void initButtons() {
        String[] buttonTitles = createButtons();
        buttons = new ButtonData[buttonTitles.length];
        for (int i = 0; i < buttons.length; i++) {
            // A subclass that does not override getButtonReaction gets null reactions.
            buttons[i] = new ButtonData(buttonTitles[i], getButtonReaction(i));
        }
    }


    public void setDialogButton(DialogButton dialogButton) {
        this.dialogButton = dialogButton;
        // Must be called before the element moves: updateLocalPosition reads dialogButton, and the
        // target depends on it.
        updateTargetPosition();
    }


    public void setParameters(MgeParameters parameters) {
        this.parameters = parameters;
    }


    /**
     * The win_tic_tac_toe goal is reported for every subclass that calls this; parameters must
     * already be set.
     */
    protected void onVictory() {
        getObjectsLayer().questsManager.onGoalActionPerformed(GoalType.win_tic_tac_toe);
        if (parameters.victoryReaction == null) return;
        parameters.victoryReaction.perform(menuControllerYio);
    }


    protected void onDefeat() {
        if (parameters == null) return;
        if (parameters.defeatReaction == null) return;
        parameters.defeatReaction.perform(menuControllerYio);
    }


    protected void onDraw() {
        if (parameters.drawReaction == null) return;
        parameters.drawReaction.perform(menuControllerYio);
    }


    private void updateTargetPosition() {
        targetPosition.width = getTargetWidth();
        targetPosition.height = getTargetHeight();
        // Centers the target horizontally on the dialog button, with its bottom at the UI frame
        // bottom.
        targetPosition.x = dialogButton.getPosition().x + dialogButton.getPosition().width / 2 - targetPosition.width / 2;
        targetPosition.y = Yio.uiFrame.y;
        onTargetPositionUpdated();
    }


    protected float getTargetHeight() {
        // Square by default.
        return getTargetWidth();
    }


    public abstract void onTargetPositionUpdated();


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    protected void onFinished() {
        checkToUpdateHighScore();
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        horFactor.reset();
        horFactor.appear(MovementType.approach, 3);
        checkToShowHighScore();
        mgInitReady = true;
        localAlphaFactor.reset();
        go = true;
        // reset runs last, so the subclass sees go true and fresh factors.
        reset();
    }


    private void checkToShowHighScore() {
        if (!isHighScoreEnabled()) return;
        showHighScore();
    }


    protected void showHighScore() {
        Scenes.notification.show("High score: " + getHighScore());
    }


    @Override
    public void onMove() {
        checkForArrows();
        horFactor.move();
        localAlphaFactor.move();
        updateLocalPosition();
        checkToMoveInternals();
        updateScoreView();
    }


    private void checkForArrows() {
        // The cast requires the owning scene to be an AbstractMgeScene. An activated left or right
        // direction presses that scene's matching button each tick.
        AbstractMgeScene scene = (AbstractMgeScene) sceneOwner;

        if (getGameController().steamSpecificsManager.isActivated(Direction.left))
            scene.leftButton.pressArtificially(0);

        if (getGameController().steamSpecificsManager.isActivated(Direction.right))
            scene.rightButton.pressArtificially(0);
    }


    private void checkToMoveInternals() {
        // While the appear animation is still running, nothing internal runs, not even the
        // one-time init.
        if (appearFactor.isInAppearState() && appearFactor.getProgress() < 1) return;

        if (mgInitReady) {
            mgInitReady = false;
            localAlphaFactor.reset();
            localAlphaFactor.appear(MovementType.approach, 0.5);
            initLocalStuff();
        }

        if (!go) return;
        moveInternals();
    }


    private void updateScoreView() {
        repeatUpdateScore.move();
        // Right-aligns the score inside the top-right corner radius, just above the top edge of
        // localPosition.
        scoreView.position.x = localPosition.x + localPosition.width - GraphicsYio.defCornerRadius - scoreView.width;
        scoreView.position.y = localPosition.y + localPosition.height + GraphicsYio.defCornerRadius / 2 + scoreView.height;
        scoreView.updateBounds();
    }


    private void updateScoreValue() {
        String value = generateScoreString();
        // Skips re-measuring when the text has not changed.
        if (scoreView.string.equals(value)) return;
        scoreView.setString(value);
        scoreView.updateMetrics();
    }


    protected String generateScoreString() {
        return "" + getCurrentScore();
    }


    private void updateLocalPosition() {
        RectangleYio viewPosition = dialogButton.getViewPosition();
        localPosition.setBy(viewPosition);

        // Height goes from the view height to the target height by appearFactor, and width by
        // horFactor. With a view width of 200, a target of 960 and horFactor 0.5, the width is
        // 580, centered on the view's center.
        localPosition.height = viewPosition.height + appearFactor.getValue() * (targetPosition.height - viewPosition.height);
        localPosition.width = viewPosition.width + horFactor.getValue() * (targetPosition.width - viewPosition.width);
        localPosition.y = Yio.uiFrame.y;
        localPosition.x = viewPosition.x + viewPosition.width / 2 - localPosition.width / 2;

        // Reserves 9% of the frame height at the bottom, or 20% when there are buttons. Since y
        // was just set to uiFrame.y, the check below always lifts the bottom by lowLimit.
        float lowLimit = 0.09f * Yio.uiFrame.height;
        if (buttons.length > 0) lowLimit = 0.2f * Yio.uiFrame.height;

        if (localPosition.y < Yio.uiFrame.y + lowLimit) localPosition.y = Yio.uiFrame.y + lowLimit;
    }


    protected abstract void initLocalStuff();


    protected float getTargetWidth() {
        return 0.96f * Yio.uiFrame.width;
    }


    protected abstract void reset();


    protected abstract void moveInternals();


    protected void finish() {
        finish(false);
    }


    /**
     * silent skips the fail sound; the high-score check still runs.
     */
    protected void finish(boolean silent) {
        go = false;
        if (!silent) SoundManager.playSound(SoundType.fail);
        onFinished();
    }


    public abstract int getCurrentScore();


    protected Reaction getButtonReaction(int i) {
        return null;
    }


    /**
     * Reports true only when the chosen scene button's selection factor is exactly 1.
     */
    public boolean isButtonTouchedCurrently(boolean rightButton) {
        AbstractMgeScene scene = (AbstractMgeScene) sceneOwner;

        if (rightButton) {
            if (scene.rightButton.selectionEngineYio.factorYio.getValue() != 1) return false;
        } else {
            if (scene.leftButton.selectionEngineYio.factorYio.getValue() != 1) return false;
        }

        return true;
    }


    protected abstract String[] createButtons();


    protected abstract void onTouchDown();


    protected abstract void onTouchDrag();


    protected abstract void onTouchUp();


    protected abstract void onClick();


    @Override
    public boolean touchDown() {
        // Touches up to 6% of the screen width outside localPosition still count as hits.
        float padding = GraphicsYio.width * 0.06f;
        touchedCurrently = localPosition.isPointInside(currentTouch, padding);
        if (!touchedCurrently) return false;
        if (!go) {
            destroyAllMiniGameScenes();
        } else {
            onTouchDown();
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        if (!go) {
            destroyAllMiniGameScenes();
        } else {
            onTouchDrag();
        }
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (!go) {
            destroyAllMiniGameScenes();
        } else {
            onTouchUp();
        }
        // onClick runs whenever isClicked holds, even after the round has finished.
        if (isClicked()) onClick();
        return true;
    }


    private void destroyAllMiniGameScenes() {
        for (SceneYio sceneYio : SceneYio.sceneList) {
            if (sceneYio instanceof AbstractMgeScene) {
                sceneYio.destroy();
            }
        }
    }


    public float getLocalAlpha() {
        return localAlphaFactor.getValue();
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public abstract RenderInterfaceElement getRenderSystem();


    public abstract boolean isHighScoreEnabled();


    private void checkToUpdateHighScore() {
        if (!isHighScoreEnabled()) return;

        int score = getCurrentScore();
        Scenes.notification.show("Score: " + score);
        // The score is always shown. It is saved only when strictly greater than the stored value,
        // so a tie writes nothing.
        if (score <= getHighScore()) return;

        Preferences preferences = getPreferences();
        preferences.putInteger("high_score", score);
        preferences.flush();
    }


    @Override
    public void pressArtificially(int keyboardLevel) {
        super.pressArtificially(keyboardLevel);
        // A keyboard press also counts as a touch down for the game.
        onTouchDown();
    }


    public int getHighScore() {
        return getPreferences().getInteger("high_score", 0);
    }


    protected Preferences getPreferences() {
        // The preferences name uses the runtime subclass name, so each mini-game keeps its own
        // high score, which defaults to 0.
        return Gdx.app.getPreferences("yio.tro.baldeouj.mini_game_" + getClass().getSimpleName());
    }


    @Override
    protected AbstractMiniGameElement getThis() {
        return this;
    }
}
