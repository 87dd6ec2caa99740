/*
 * Touch-mode render hook that loads and frees nothing and, on each render call, only stores
 * TouchMode.tmDefault in tm without drawing.
 */
package yio.tro.baldeouj.game.view.game_renders.tm_renders;

import yio.tro.baldeouj.game.touch_modes.TmDefault;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.game.view.game_renders.GameRender;

public class RenderTmDefault extends GameRender {

    private TmDefault tm;


    @Override
    protected void loadTextures() {

    }


    @Override
    public void render() {
        tm = TouchMode.tmDefault;
    }


    @Override
    protected void disposeTextures() {

    }
}
