/*
 * Builds a yes/no dialog from a darkening layer, the full-screen close button, a question panel
 * centred at getCenterY(), and two buttons inside that panel. The close button is created before
 * the panel so it lies under it. The no button clones the yes button through previousElement.
 * Subclasses supply the question key and both reactions, and the close reaction is the no
 * reaction.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * A question with yes and no buttons. A tap outside the panel, or the back key, answers no.
 */
public abstract class AbstractConfirmationScene extends ModalSceneYio {

    private ButtonYio questionPanel;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createQuestionPanel();
        createButtons();
    }


    private void createQuestionPanel() {
        // The panel's bottom sits half its height under the centre. For example, 0.5 - 0.2 / 2 =
        // 0.4.
        double height = 0.2;
        questionPanel = uiFactory.getButton()
                .setSize(getPanelWidth(), height)
                .centerHorizontal()
                .alignBottom(getCenterY() - height / 2)
                .setAnimation(AnimationYio.center)
                .setSilent(true);
    }


    private void createButtons() {
        double gap = GraphicsYio.convertToWidth(0.015);
        // Two buttons and three gaps fill the panel width. With width 0.8, each button is (0.8 - 3
        // × gap) / 2, which leaves one gap on the left, one between the buttons and one on the
        // right.
        double width = (getPanelWidth() - 3 * gap) / 2;
        uiFactory.getButton()
                .setParent(questionPanel)
                .setSize(width, 0.05)
                .alignLeft(gap)
                .alignBottom(0.015)
                .setAnimation(AnimationYio.center)
                .setBackground(BackgroundYio.green)
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .applyText("yes")
                .setReaction(getYesReaction());
        // Cloning previousElement copies the yes button's setup, so only the alignment, colour,
        // corner radius, text and reaction are set again. This call must come right after the yes
        // button is made.
        uiFactory.getButton()
                .clone(previousElement)
                .alignRight(gap)
                .setBackground(BackgroundYio.red)
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .applyText("no")
                .setReaction(getNoReaction());
    }


    /**
     * The question is read on every appearance, since it may name what the scene was given.
     */
    @Override
    protected void onAppear() {
        super.onAppear();
        questionPanel.applyManyTextLines(languagesManager.getString(getQuestionKey()));
    }


    @Override
    protected Reaction getCloseReaction() {
        return getNoReaction();
    }


    @Override
    protected double getPanelWidth() {
        return 0.8;
    }


    /**
     * Height of the question's centre, as a fraction of the frame height.
     */
    protected double getCenterY() {
        return 0.5;
    }


    protected abstract Reaction getYesReaction();


    protected abstract Reaction getNoReaction();


    protected abstract String getQuestionKey();
}
