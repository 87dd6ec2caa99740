/*
 * Offers a single bottom button that carries the name of the protagonist's current node and
 * reopens that node's dialog. The label is refreshed in onAppear, since the node can differ
 * between appearances, and a tap destroys this scene before handing the node to
 * NodeDialogSwitcher.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneRepeatedVisit extends ModalSceneYio {

    private ButtonYio button;


    @Override
    protected void initialize() {
        // The "---" text is a placeholder that onAppear replaces.
        button = uiFactory.getButton()
                .setSize(0.66, 0.06)
                .centerHorizontal()
                .alignBottom(getBottomBezelOffset())
                .setTouchOffset(0.01)
                .setAnimation(AnimationYio.down)
                .setFont(Fonts.mediumFont)
                .applyText("---")
                .setReaction(getReaction());
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        button.applyText(getObjectsLayer().protagonistManager.currentNode.name);
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // The node is read again at tap time rather than reused from onAppear.
                Node currentNode = getObjectsLayer().protagonistManager.currentNode;
                NodeDialogSwitcher.getInstance().onCurrentNodeClicked(currentNode);
            }
        };
    }
}
