/*
 * Modal full-screen element from uiFactory.getTrsElement, with no animation. Closing it destroys
 * the modal and calls arenaUiElement.onStartRequested, so the battle begins only after the player
 * dismisses this scene.
 */
package yio.tro.baldeouj.menu.scenes.tournament;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneTourneyRoundStart extends ModalSceneYio {
    @Override
    protected void initialize() {
        uiFactory.getTrsElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.none);

        createCloseButton();
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.arena.arenaUiElement.onStartRequested();
            }
        };
    }
}
