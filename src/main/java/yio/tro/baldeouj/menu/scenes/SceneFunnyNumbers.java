/*
 * Creates a full-screen scene around one FunnyNumbersElement and places control buttons on it.
 * Start round and Finish round sit in the top row, Set at the top right, and Pass, Call and Raise
 * in a row lower down. Each button's reaction only forwards to a matching request method on the
 * element, which holds the game's numbers. The element is public because the configure scene and
 * the finish-round scene reach it through Scenes.funnyNumbers. initialize has to create the
 * element before any button, since every button uses it as parent.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.funny_numbers.FunnyNumbersElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneFunnyNumbers extends SceneYio{


    /**
     * Shared with other scenes through Scenes.funnyNumbers, and null until initialize runs.
     */
    public FunnyNumbersElement funnyNumbersElement;
    private ButtonYio startRoundButton;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.black;
    }


    @Override
    protected void initialize() {
        createFunnyNumbersElement();
        createGeneralButtons();
        createPlayerButtons();
        createConfigureButton();
    }


    /**
     * Opens Scenes.fnConfigureMenu, where money, bets and the turn value can be typed in directly.
     */
    private void createConfigureButton() {
        uiFactory.getButton()
                .setSize(0.13, 0.045)
                .setParent(funnyNumbersElement)
                .alignTop(0.04)
                .alignRight(0.02)
                .setShadow(false)
                .setConvex(false)
                .setFont(Fonts.miniFont)
                .setBackground(BackgroundYio.light)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.66f)
                .applyText("Set")
                .setReaction(getOpenSceneReaction(Scenes.fnConfigureMenu));
    }


    /**
     * Call and Raise are cloned from the button made just before and aligned to its right with a
     * 0.02 gap. With 0.3 widths, the row's left edges are 0.02, 0.34 and 0.66.
     */
    private void createPlayerButtons() {
        uiFactory.getButton()
                .setSize(0.3, 0.045)
                .setParent(funnyNumbersElement)
                .alignBottom(0.42)
                .alignLeft(0.02)
                .setShadow(false)
                .setConvex(false)
                .setFont(Fonts.miniFont)
                .setBackground(BackgroundYio.light)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.66f)
                .applyText("Pass")
                .setReaction(getPassReaction());

        uiFactory.getButton()
                .clone(previousElement)
                .alignRight(previousElement, 0.02)
                .applyText("Call")
                .setReaction(getCallReaction());

        uiFactory.getButton()
                .clone(previousElement)
                .alignRight(previousElement, 0.02)
                .applyText("Raise")
                .setReaction(getRaiseReaction());
    }


    private Reaction getRaiseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                funnyNumbersElement.onRaiseRequested();
            }
        };
    }


    private Reaction getCallReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                funnyNumbersElement.onCallRequested();
            }
        };
    }


    private Reaction getPassReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                funnyNumbersElement.onPassRequested();
            }
        };
    }


    private void createGeneralButtons() {
        startRoundButton = uiFactory.getButton()
                .setSize(0.3, 0.045)
                .setParent(funnyNumbersElement)
                .alignTop(0.04)
                .alignLeft(0.02)
                .setShadow(false)
                .setConvex(false)
                .setFont(Fonts.miniFont)
                .setBackground(BackgroundYio.light)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.66f)
                .applyText("Start round")
                .setReaction(getStartRoundReaction());

        // Cloned from Start round, because previousElement is the button created just before this
        // one.
        uiFactory.getButton()
                .clone(previousElement)
                .alignRight(previousElement, 0.02)
                .applyText("Finish round")
                .setReaction(getFinishReaction());
    }


    /**
     * Forwards the press to the element. The winner picker in SceneFnFinishRound reports its
     * choice back to the same element through onWinnerChosen.
     */
    private Reaction getFinishReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                funnyNumbersElement.onRoundFinishRequested();
            }
        };
    }


    private Reaction getStartRoundReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                funnyNumbersElement.onRoundStartRequested();
            }
        };
    }


    /**
     * Nearly full width and full height, and centred. All of this scene's buttons are attached to
     * it as children.
     */
    private void createFunnyNumbersElement() {
        funnyNumbersElement = uiFactory.getFunnyNumbersElement()
                .setSize(0.98, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.down);
    }
}
