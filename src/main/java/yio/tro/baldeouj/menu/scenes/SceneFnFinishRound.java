/*
 * Shows a short modal panel aligned to the top with one button per player, each labelled with that
 * player's name, for picking the round's winner. Pressing a button calls destroy() on this scene
 * and passes that player's index to the shared element's onWinnerChosen. The panel width is
 * computed from the button width and the gaps so that the four buttons fill it edge to edge.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.funny_numbers.FnPlayer;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneFnFinishRound extends ModalSceneYio {


    private double bw;
    private double offset;

    @Override
    protected void initialize() {
        // getPanelWidth reads bw and offset, so initialize assigns them before it builds anything.
        bw = 0.2;
        offset = 0.02;
        createDarken();
        createCloseButton();
        createDefaultPanel(0.07);
        defaultPanel.setBorderEnabled(false);
        defaultPanel.alignTop(0.12);
        defaultPanel.setAnimation(AnimationYio.up);
        defaultPanel.setConvexEnabled(false);

        createInternals();
    }


    private void createInternals() {
        // Reads players 0 to 3, so the element's player list needs at least four entries. Left
        // edges come out at 0.02, 0.24, 0.46 and 0.68.
        for (int i = 0; i < 4; i++) {
            FnPlayer player = Scenes.funnyNumbers.funnyNumbersElement.players.get(i);
            uiFactory.getButton()
                    .setParent(defaultPanel)
                    .setSize(bw, 0.045)
                    .centerVertical()
                    .alignLeft(offset + i * (bw + offset))
                    .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                    .setBorderEnabled(false)
                    .setBackground(BackgroundYio.light)
                    .applyText(player.name)
                    .setReaction(getReaction(i));
        }
    }


    private Reaction getReaction(final int index) {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.funnyNumbers.funnyNumbersElement.onWinnerChosen(index);
            }
        };
    }


    @Override
    protected double getPanelWidth() {
        // Four 0.2 buttons and five 0.02 gaps give 0.9. That matches the last button's right edge
        // at 0.88 plus one 0.02 margin.
        return offset * 5 + bw * 4;
    }
}
