/*
 * Holds one results element, 0.9 by 0.5 of the frame, centered horizontally and raised 0.2 from
 * the bottom. It bubbles in with an approach movement and is exposed as a public field.
 */
package yio.tro.baldeouj.menu.scenes.arena;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.arena.ResultsArenaElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneResultsArena extends ModalSceneYio{

    public ResultsArenaElement resultsArenaElement;


    @Override
    protected void initialize() {
        resultsArenaElement = uiFactory.getResultsArenaElement()
                .setSize(0.9, 0.5)
                .centerHorizontal()
                .alignBottom(0.2)
                .setAnimation(AnimationYio.bubble)
                .setAppearParameters(MovementType.approach, 1.4);
    }
}
