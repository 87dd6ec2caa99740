/*
 * Builds a pause menu as a vertical stack of buttons, using the TempButtonData array that
 * subclasses return from getData. The stack is centred on height 0.45. The first button gets the
 * ENTER hotkey and the key "resume". The BACK hotkey goes to the last button, or to the first one
 * on steam. After all buttons exist, alignButtons finds the widest text line and reapplies each
 * button's text against it so that the labels line up.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Input;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public abstract class AbstractPauseMenu extends SceneYio{

    /**
     * Collects the created buttons from top to bottom so that alignButtons can compare and realign
     * their text.
     */
    ArrayList<ButtonYio> tempList = new ArrayList<>();


    @Override
    public void initialize() {
        createButtons();
    }


    private void createButtons() {
        TempButtonData[] tempArray = getData();

        double height = 0.07;
        double space = 0.015;
        // For example, with 4 buttons the stack height is 4 × 0.07 + 3 × 0.015 = 0.325. The first
        // bottom is then 0.45 + 0.1625 − 0.07 = 0.5425, so the stack spans 0.2875 to 0.6125,
        // centred on 0.45.
        double totalHeight = (tempArray.length ) * height + (tempArray.length - 1) * space;
        double posY = 0.45 + totalHeight / 2 - height;

        for (int i = 0; i < tempArray.length; i++) {
            TempButtonData tempButtonData = tempArray[i];
            ButtonYio buttonYio = uiFactory.getButton()
                    .setSize(0.78, height)
                    .centerHorizontal()
                    .alignBottom(posY)
                    .setIconTexture(tempButtonData.iconName)
                    .setKey(tempButtonData.key)
                    .applyText(tempButtonData.key)
                    .setReaction(tempButtonData.reaction);

            posY -= height + space;

            // The key is replaced after applyText. alignButtons later reapplies text from getKey,
            // so the first button ends up labelled from "resume" whatever its data key was.
            if (i == 0) {
                buttonYio.setHotkeyKeycode(Input.Keys.ENTER);
                buttonYio.setKey("resume");
            }

            // On steam this also targets index 0, so the first button holds both the ENTER and the
            // BACK hotkeys.
            if (isBackButton(tempArray, i)) buttonYio.setHotkeyKeycode(Input.Keys.BACK);

            tempList.add(buttonYio);
        }

        alignButtons();
    }


    private boolean isBackButton(TempButtonData[] tempArray, int index) {
        switch (YioGdxGame.platformType) {
            default:
                return index == tempArray.length - 1;
            case steam:
                return index == 0;
        }
    }


    private void alignButtons() {
        RenderableTextYio maxTextLine = getLongestTextLine(tempList);
        for (ButtonYio pauseButton : tempList) {
            pauseButton.setTextAlignmentReference(maxTextLine);
            pauseButton.applyText(pauseButton.getKey());
        }
    }


    /**
     * Uses the first line of each button's first text container. The earlier button wins a tie,
     * and an empty list returns null.
     */
    RenderableTextYio getLongestTextLine(ArrayList<ButtonYio> tempList) {
        RenderableTextYio longestLine = null;
        for (ButtonYio button : tempList) {
            RenderableTextYio textLine = button.textContainers.get(0).textList.get(0);
            if (longestLine == null) {
                longestLine = textLine;
                continue;
            }
            if (textLine.width > longestLine.width) {
                longestLine = textLine;
            }
        }
        return longestLine;
    }


    /**
     * Resuming shows the game view again, recreates the menu overlay, and only then clears the
     * paused flag.
     */
    protected Reaction getResumeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                yioGdxGame.gameView.appear();
                MenuSwitcher.getInstance().createMenuOverlay();
                yioGdxGame.setGamePaused(false);
            }
        };
    }


    @Override
    public abstract BackgroundYio getBackgroundValue();


    protected abstract TempButtonData[] getData();

}
