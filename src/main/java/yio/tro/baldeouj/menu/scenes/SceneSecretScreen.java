/*
 * A magenta scene with a back button to the main menu and buttons for the test screen, the debug
 * tests and the campaign. Each time it appears it sets DebugFlags.secretScreenVisited.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.reactions.Reaction;

/**
 * Developer screen: a column of buttons leading to the debug scenes and to the modes that no
 * regular menu opens.
 */
public class SceneSecretScreen extends SceneYio {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createButtons();
    }


    /**
     * Only the first button is placed explicitly, every next one goes under the previous one.
     */
    private void createButtons() {
        uiFactory.getButton()
                .setSize(0.75, 0.07)
                .centerHorizontal()
                .alignTop(0.2)
                .applyText("Test screen")
                .setReaction(getOpenSceneReaction(Scenes.testScreen));

        addButton("Debug tests", getOpenSceneReaction(Scenes.debugTests));
        addButton("Campaign", getOpenSceneReaction(Scenes.campaign));
    }


    private void addButton(String text, Reaction reaction) {
        // The clone copies the previous button's size and look, and alignUnder places the new
        // button 0.015 below it. For example, "Campaign" lands under "Debug tests".
        uiFactory.getButton()
                .clone(previousElement)
                .alignUnder(previousElement, 0.015)
                .applyText(text)
                .setReaction(reaction);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        DebugFlags.secretScreenVisited = true;
    }
}
