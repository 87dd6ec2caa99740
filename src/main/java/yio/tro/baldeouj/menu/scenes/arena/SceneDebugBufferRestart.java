/*
 * Shows a cyan screen with a centered, silent restart icon and, once that icon has fully appeared,
 * requests one random arena from the menu switcher. The ready flag is set on each appearance and
 * cleared after the request, so move, though called repeatedly, triggers only once per appearance.
 */
package yio.tro.baldeouj.menu.scenes.arena;

import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneDebugBufferRestart extends SceneYio{

    private ButtonYio buttonYio = null;
    /**
     * Armed by onAppear and disarmed after the single arena request; without it, move would create
     * a new arena on every call once the button is up.
     */
    boolean ready;

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        ready = true;

    }


    @Override
    protected void initialize() {
        buttonYio = uiFactory.getButton()
                .setSize(0.1)
                .centerHorizontal()
                .centerVertical()
                .setSilent(true)
                .setAppearParameters(MovementType.inertia, 1)
                .setAnimation(AnimationYio.def)
                .loadCustomTexture("menu/icons/restart.png");
    }


    @Override
    public void move() {
        if (buttonYio == null) return;
        // Waits until the button's factor value reaches 1, so the arena launch comes after the
        // appear animation.
        if (buttonYio.getFactor().getValue() < 1) return;
        if (!ready) return;
        MenuSwitcher.getInstance().createRandomArena();
        ready = false;
    }
}
