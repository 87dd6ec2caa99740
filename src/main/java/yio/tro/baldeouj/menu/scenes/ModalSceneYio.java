/*
 * Base for scenes that sit on top of the open ones. Because isModal() returns true,
 * SceneYio.create neither closes other scenes nor applies a background, which is why
 * getBackgroundValue can return null. Subclasses build their content with the helpers here:
 * darkening first, then the close button, then panels. By default the close reaction just destroys
 * this scene.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;

/**
 * A scene shown over the open ones, which stay as they are. A tap outside its content, or the back
 * key, runs the close reaction when the scene has a close button.
 */
public abstract class ModalSceneYio extends SceneYio {

    protected ButtonYio defaultPanel;


    @Override
    boolean isModal() {
        return true;
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return null;
    }


    protected void createDarken() {
        uiFactory.getDarkenElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setDarkenAlpha(getDarkenAlpha());
    }


    /**
     * An invisible button over the whole screen, under this scene's content and over everything
     * shown before it.
     */
    protected void createCloseButton() {
        // The button is hidden, silent and bound to the back key, so a tap on empty space and the
        // back key run the same reaction. That reaction is fetched once, when the scene is first
        // built.
        uiFactory.getButton()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.none)
                .setHotkeyKeycode(Input.Keys.BACK)
                .setHidden(true)
                .setSilent(true)
                .setReaction(getCloseReaction());
    }


    protected void createDefaultPanel(double height) {
        // The panel is kept in defaultPanel so subclasses can attach child elements to it.
        defaultPanel = uiFactory.getButton()
                .setSize(getPanelWidth(), height)
                .centerHorizontal()
                .centerVertical()
                .setSilent(true);
    }


    public void forceElementsToTop() {
        for (InterfaceElement element : getLocalElementsList()) {
            forceElementToTop(element);
        }
    }


    public ArrayList<String> convertStringToArray(String s) {
        ArrayList<String> lines = new ArrayList<>();
        // Splits the text on '#' and trims each part. For example, "a # b" gives "a" and "b". Text
        // without '#' gives a single line, and String.split drops empty parts at the end.
        for (String line : s.split("#")) {
            lines.add(line.trim());
        }
        return lines;
    }


    public TextureRegion getSelectionTexture() {
        return getTextureFromAtlas("selection");
    }


    public double getBottomBezelOffset() {
        // Example: a bottom inset of 40 in a frame 800 high gives 0.05.
        return Yio.bottomInset / Yio.uiFrame.height;
    }


    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    protected double getDarkenAlpha() {
        return 0.15;
    }


    protected double getPanelWidth() {
        return 0.9;
    }
}
