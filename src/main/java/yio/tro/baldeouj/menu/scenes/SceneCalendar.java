/*
 * Yellow-background scene with a calendar view and a back button, where the back button opens the
 * choose-game-mode scene.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.BackgroundYio;

public class SceneCalendar extends SceneYio{

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.yellow;
    }


    @Override
    protected void initialize() {
        createCalendarView();
        spawnBackButton(getOpenSceneReaction(Scenes.chooseGameMode));
    }


    /**
     * The view's top ends at 0.785.
     */
    private void createCalendarView() {
        // Alpha is disabled for the calendar view. Horizontal centring is applied after the size
        // is set.
        uiFactory.getCalendarViewElement()
                .setSize(0.9, 0.67)
                .alignBottom(0.11499999999999999)
                .setAlphaEnabled(false)
                .centerHorizontal();
    }

}
