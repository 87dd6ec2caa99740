/*
 * Shows the transition back into the hideout. A fully opaque darken element fades in. Once its
 * progress reaches 0.98, move reloads the HideoutWorker, switches to hideout music, creates the
 * junkyard scene and hands it any stored raid results. onAppear clears the results, so
 * setRaidResults has to be called after the scene appears.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.MusicManager;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneHideoutLoading extends SceneYio{

    private DarkenElement darkenElement;
    /**
     * Null means there is no loot to add; loadRaidResults then returns without changes.
     */
    private RaidResults raidResults;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    protected void initialize() {
        darkenElement = uiFactory.getDarkenElement()
                .setAppearParameters(MovementType.approach, 1.08)
                .setDarkenAlpha(1)
                .setSize(10, 1)
                .centerHorizontal();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        raidResults = null;
    }


    @Override
    public void move() {
        // Nothing happens until the darken element is at least 98% through its appearance.
        if (darkenElement.getFactor().getProgress() < 0.98) return;

        HideoutWorker.getInstance().loadValues();
        MusicManager.getInstance().onHideout();
        Scenes.hideoutJunkyard.create();
        Scenes.hideoutJunkyard.loadRaidResults(raidResults);
    }


    public void setRaidResults(RaidResults raidResults) {
        this.raidResults = raidResults;
    }
}
