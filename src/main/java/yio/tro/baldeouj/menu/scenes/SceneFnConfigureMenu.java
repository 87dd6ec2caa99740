/*
 * Builds a modal panel of number overrides for the FunnyNumbersElement held by
 * Scenes.funnyNumbers. The panel holds a Turn button, four Money and four Bet buttons for player
 * indexes 0 to 3, and a Reset bets button. Each value button calls destroy() on this scene, opens
 * Scenes.numpad and installs a keyboard reaction that parses the typed text into the element.
 * Every button after Turn is cloned from previousElement and placed beneath it, so the call order
 * in createInternals is the top-to-bottom order on the panel.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.funny_numbers.FunnyNumbersElement;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneFnConfigureMenu extends ModalSceneYio{

    /**
     * Vertical gap kept as a field because addButton reads it after createInternals sets it. The
     * top button uses it as is, and stacked buttons use 0.66 of it, which is 0.0066 for the value
     * 0.01.
     */
    private double verOffset;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.68);
        defaultPanel.setBorderEnabled(false);
        defaultPanel.alignBottom(0.1);
        defaultPanel.setConvexEnabled(false);

        createInternals();
    }


    private void createInternals() {
        verOffset = 0.01;
        // Side margin in width units, taken from verOffset. It is subtracted on both sides, so the
        // Turn button is 0.6 minus twice this value wide.
        double horOffset = GraphicsYio.convertToWidth(verOffset);

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(getPanelWidth() - horOffset * 2, 0.06)
                .centerHorizontal()
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.sky)
                .alignTop(verOffset)
                .applyText("Turn")
                .setReaction(getTurnReaction());

        // Each addButton call clones the button made just before. Money 0 to 3 therefore stack
        // under Turn, then Bet 0 to 3, then Reset bets.
        for (int i = 0; i < 4; i++) {
            addButton("Money " + i, getMoneyReaction(i));
        }

        for (int i = 0; i < 4; i++) {
            addButton("Bet "+ i, getBetReaction(i));
        }

        addButton("Reset bets", getResetBetsReaction());
    }


    private Reaction getResetBetsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                getFunnyNumbersElement().resetBetsManually();
            }
        };
    }


    /**
     * index picks the entry in the element's player list whose bet the typed number replaces. Both
     * anonymous classes capture it.
     */
    private Reaction getBetReaction(int index) {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.numpad.create();
                Scenes.numpad.setReaction(new AbstractKbReaction() {
                    @Override
                    public void onInputFromKeyboardReceived(String nameString) {
                        // An empty numpad entry returns early and leaves the bet as it was.
                        // Otherwise the text is parsed with Integer.valueOf and the element's
                        // views are refreshed.
                        if (nameString.length() == 0) return;

                        getFunnyNumbersElement().players.get(index).bet = Integer.valueOf(nameString);
                        getFunnyNumbersElement().updateViews();
                    }
                });
            }
        };
    }


    private Reaction getMoneyReaction(int index) {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.numpad.create();
                Scenes.numpad.setReaction(new AbstractKbReaction() {
                    @Override
                    public void onInputFromKeyboardReceived(String nameString) {
                        if (nameString.length() == 0) return;

                        getFunnyNumbersElement().players.get(index).money = Integer.valueOf(nameString);
                        getFunnyNumbersElement().updateViews();
                    }
                });
            }
        };
    }


    private Reaction getTurnReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.numpad.create();
                Scenes.numpad.setReaction(new AbstractKbReaction() {
                    @Override
                    public void onInputFromKeyboardReceived(String nameString) {
                        if (nameString.length() == 0) return;

                        getFunnyNumbersElement().turn = Integer.valueOf(nameString);
                    }
                });
            }
        };
    }


    /**
     * Every reaction reaches the element through Scenes.funnyNumbers, so that scene has to be
     * initialized before any of these buttons is pressed.
     */
    private FunnyNumbersElement getFunnyNumbersElement() {
        return Scenes.funnyNumbers.funnyNumbersElement;
    }


    /**
     * Copies size and styling from previousElement, places the copy under it, then sets the text
     * and reaction. It needs the Turn button or an earlier addButton call to have produced
     * previousElement.
     */
    private void addButton(String str, Reaction reaction) {
        uiFactory.getButton().clone(previousElement)
                .alignUnder(previousElement, verOffset * 0.66f)
                .applyText(str)
                .setReaction(reaction);
    }


    @Override
    protected double getPanelWidth() {
        return 0.6;
    }
}
