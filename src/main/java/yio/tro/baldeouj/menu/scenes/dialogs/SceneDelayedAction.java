/*
 * Modal scene holding a single delayed-action element, which initialize builds at size 1 by 1,
 * centered and with no animation.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.gameplay.DelayedActionElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneDelayedAction extends ModalSceneYio{

    /**
     * Public so other code can reach the element, which stays null until initialize runs.
     */
    public DelayedActionElement delayedActionElement;


    @Override
    protected void initialize() {

        delayedActionElement = uiFactory.getDelayedActionElement().setSize(1, 1)
                .centerHorizontal().centerVertical()
                .setAnimation(AnimationYio.none);
    }
}
