/*
 * Builds a test screen with a panel that does not itself take touches. The panel holds a graphics
 * quality slider and a level size slider, both starting on their second value. A back button leads
 * to the secret screen.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.HorSampleItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneTestScreen extends SceneYio{


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        createInternals();
        createBackButton();
    }


    private void createInternals() {
        AnnounceViewElement element = uiFactory.getAnnounceViewElement()
                .setSize(0.9, 0.5)
                .alignBottom(0.2).centerHorizontal()
                .setText(" ")
                .setTouchable(false);

        // graphics quality selector
        uiFactory.getModestSliderElement()
                .setParent(element)
                .centerHorizontal().alignTop(0.015)
                .setTitle("graphics")
                .setPossibleValues(generateGraphicsStrings())
                .setValueIndex(1);

        // level size selector
        uiFactory.getModestSliderElement()
                .setParent(element)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("LevelSize")
                .setPossibleValues(LevelSize.class)
                .setValueIndex(1);

    }


    /**
     * Resolves the three quality keys through LanguagesManager, so the slider shows localized text
     * and index 1 is the "graphics_normal" entry.
     */
    private String[] generateGraphicsStrings() {
        String keys[] = {"graphics_low", "graphics_normal", "graphics_high"};
        String[] values = new String[3];
        // The fixed bound of 3 has to match the length of keys.
        for (int i = 0; i < 3; i++) {
            values[i] = LanguagesManager.getInstance().getString(keys[i]);
        }
        return values;
    }


    private void createHorizontalList() {
        CustomizableListYio productSamplesListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, GraphicsYio.convertToHeight(0.9))
                .centerHorizontal().centerVertical()
                .setHorizontalMode(true)
                .setAnimation(AnimationYio.center);
        for (int i = 0; i < 5; i++) {
            productSamplesListYio.addItem(new HorSampleItem());
        }
    }


    /**
     * Back leads to the secret screen rather than to the main menu.
     */
    private void createBackButton() {
        spawnBackButton(getOpenSceneReaction(Scenes.secretScreen));
    }
}
