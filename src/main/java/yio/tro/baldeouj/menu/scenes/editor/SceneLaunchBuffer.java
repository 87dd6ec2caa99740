/*
 * A short waiting screen that shows "..." and launches a stored level code once its timer factor
 * reaches 1. The timer restarts on every appearance. setLevelCode must be called before the scene
 * appears, since move() reads the field when the launch fires.
 */
package yio.tro.baldeouj.menu.scenes.editor;

import yio.tro.baldeouj.game.export.IwLaunch;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneLaunchBuffer extends SceneYio {

    FactorYio factorYio;
    String levelCode;


    public SceneLaunchBuffer() {
        factorYio = new FactorYio();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        uiFactory.getLabelElement()
                .setSize(0.1, 0.1)
                .centerHorizontal()
                .centerVertical()
                .setString("...");
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        factorYio.reset();
        factorYio.appear(MovementType.simple, 0.6);
    }


    @Override
    public void move() {
        super.move();
        factorYio.move();
        if (factorYio.getValue() < 1) return;
        // The factor is reset before launching, so later move() calls don't pass the check again
        // and the launch fires once per appearance.
        factorYio.reset();

        new IwLaunch(getGameController()).perform(levelCode);
    }


    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }
}
