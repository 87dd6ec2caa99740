/*
 * Shows a modal bar asking the player to confirm the start of a raid, with a title and yes and
 * cancel buttons. Either button destroys the panel and recreates the hideout lobby and start
 * buttons. Yes then builds LoadingParameters from the HideoutWorker's chosen goal and skin and
 * from the junkyard purse items, and opens a skirmish loading scene. Finally it tells the junkyard
 * to consume the purse. The title is read again from LanguagesManager every time the panel
 * appears.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneHideoutConfirmPanel  extends ModalSceneYio{

    /**
     * Parent of both buttons; createPanel assigns it, so it must run before createButtons.
     */
    private AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        // createPanel has to come first because the buttons use announceViewElement as their
        // parent.
        createPanel();
        createButtons();
    }


    private void createButtons() {
        // The panel width minus three 0.025 gaps (left edge, between the buttons, right edge) is
        // split in two. For example, 0.95 - 0.075 = 0.875, which gives each button a width of
        // 0.4375.
        double width = getWidth() - (3 * 0.025);
        double buttonWidth = width / 2;

        ButtonYio startButton = uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(buttonWidth, 0.055)
                .alignRight(0.025)
                .setTouchOffset(0.025)
                .alignBottom(GraphicsYio.convertToHeight(0.025));
        startButton.setBackground(BackgroundYio.mm)
                .setConvex(false)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.7f)
                .setIconTexture("resume")
                .applyText("yes")
                .setReaction(getStartReaction());

        ButtonYio cancelButton = uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(buttonWidth, 0.055)
                .alignLeft(0.025)
                .setTouchOffset(0.025)
                .alignBottom(GraphicsYio.convertToHeight(0.025));
        cancelButton.setBackground(BackgroundYio.mm)
                .setConvex(false)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.7f)
                .setIconTexture("cancel")
                .applyText("cancel")
                .setReaction(getCancelReaction());
    }


    /**
     * The panel is closed and the lobby and start buttons are recreated before doStart creates the
     * loading scene.
     */
    private Reaction getStartReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneHideoutConfirmPanel.this.doCloseScene();
                SceneHideoutConfirmPanel.this.doStart();
            }
        };
    }


    /**
     * Cancel only closes the panel and restores the two hideout buttons; no goal, purse or skin
     * state is touched.
     */
    private Reaction getCancelReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneHideoutConfirmPanel.this.doCloseScene();
            }
        };
    }


    /**
     * Reads the current choices from the HideoutWorker singleton: the chosen goal, the processed
     * purse items of the junkyard inventory, and the skins entry at chosenSkinIndexInArray, passed
     * on as the submarine view index. The junkyard inventory is dereferenced directly, so it must
     * already exist.
     */
    public void doStart() {
        doStart(
                HideoutWorker.getInstance().chosenGoal,
                Scenes.hideoutJunkyard.inventory.purseComponent.getProcessedItemsList(),
                HideoutWorker.getInstance().skins[HideoutWorker.getInstance().chosenSkinIndexInArray]
        );
    }


    /**
     * Each raid gets a fresh random seed, while the level size is always average.
     */
    public void doStart(HideoutGoal hideoutGoal, ArrayList<AbstractItemData> purseEntries, int submarineViewIndex) {
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setSeed(YioGdxGame.random.nextLong());
        loadingParameters.setGoal(hideoutGoal);
        loadingParameters.setPurse(purseEntries);
        loadingParameters.setLevelSize(LevelSize.average);
        loadingParameters.setSubmarineViewIndex(submarineViewIndex);
        yioGdxGame.loadingManager.createLoadingScene(LoadingType.skirmish, loadingParameters);
        Scenes.loading.loadingViewElement.setDarkMode(true);
        // Runs after the loading scene is created. It removes the purse items from the junkyard
        // inventory and saves, so items taken on the raid no longer stay in the stored hideout
        // items.
        Scenes.hideoutJunkyard.onRaidStarted();
    }


    private void doCloseScene() {
        destroy();
        Scenes.hideoutLobbyButton.create();
        Scenes.hideoutStartButton.create();
    }


    /**
     * updateCache follows setTitle so the element's cached rendering picks up the new title.
     */
    public void updateTitle() {
        announceViewElement.setTitle(generateTitle());
        announceViewElement.updateCache();
    }


    private String generateTitle() {
        return LanguagesManager.getInstance().getString("confirm_start_raid");
    }


    /**
     * The title is refreshed on every appearance, so it follows the current language each time the
     * panel opens.
     */
    @Override
    protected void onAppear() {
        super.onAppear();
        updateTitle();
    }


    /**
     * A 0.14-tall bar near the top of the screen, borderless and flat, with a sky background at
     * 0.96 alpha. A single-space text leaves room for the buttons below the title.
     */
    private void createPanel() {
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(getWidth(), 0.14)
                .centerHorizontal()
                .alignTop(0.02)
                .setAnimation(AnimationYio.up);
        announceViewElement.setBorderEnabled(false)
                .setConvexEnabled(false)
                .setBackgroundAlpha(0.96)
                .setBackgroundColor(BackgroundYio.sky)
                .setText(" ");
    }


    /**
     * Shared by the panel size and the button-width arithmetic, so changing it keeps the two
     * buttons fitted to the panel.
     */
    private double getWidth() {
        return 0.95;
    }

}
