/*
 * Drives a dark overlay whose opacity is 0.6 times the product of two factors. onAppear sets both
 * factors to 1 and starts mainFactor's destroy at once, while secondaryFactor holds until
 * onBattleStarted destroys it. move advances both factors only while active and clears active as
 * soon as the alpha is no longer positive.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ArBlackoutManager extends AbstractArenaManager{

    public boolean active;
    FactorYio mainFactor;
    FactorYio secondaryFactor;


    public ArBlackoutManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        mainFactor = new FactorYio();
        secondaryFactor = new FactorYio();
    }


    @Override
    void init() {

    }


    void onAppear() {
        active = true;
        mainFactor.setValue(1);
        mainFactor.destroy(MovementType.simple, 0.15);
        secondaryFactor.setValue(1);
        secondaryFactor.stop();
    }


    @Override
    void move() {
        if (!active) return;

        mainFactor.move();
        secondaryFactor.move();
        checkToDeactivate();
    }


    void onBattleStarted() {
        // The approach movement with speed 1 only starts here, so this factor stays at 1 from
        // onAppear until the battle begins.
        secondaryFactor.destroy(MovementType.approach, 1);
    }


    private void checkToDeactivate() {
        if (getAlpha() > 0) return;

        active = false;
    }


    public float getAlpha() {
        // With both factors at 1 this gives 0.6, and with mainFactor at 0.5 it gives 0.3; either
        // factor reaching 0 makes it 0, which ends activity in checkToDeactivate.
        return 0.6f * mainFactor.getValue() * secondaryFactor.getValue();
    }
}
