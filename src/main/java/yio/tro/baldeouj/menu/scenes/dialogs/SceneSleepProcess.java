/*
 * Full-screen modal scene holding one sleep element that appears without animation;
 * SceneSleepDialog creates it and then sets the turn count through the public sleepElement field.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.gameplay.SleepElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneSleepProcess extends ModalSceneYio {

    public SleepElement sleepElement;


    @Override
    protected void initialize() {
        sleepElement = uiFactory.getSleepElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.none);
    }

}
