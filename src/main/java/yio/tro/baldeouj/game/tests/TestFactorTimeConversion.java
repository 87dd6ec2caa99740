/*
 * Measures how long a FactorYio appear animation really takes when its speed comes from
 * FactorYio.convertMillisToSpeed. execute starts a simple appear with a random target delay. Each
 * move call advances the factor, and once it reaches 1 in the appear state the factor is stopped
 * and the target and measured milliseconds are printed and shown as a notification. Since the test
 * is not instant, perform does not end it.
 */
package yio.tro.baldeouj.game.tests;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class TestFactorTimeConversion extends AbstractTest {
    @Override
    public String getName() {
        return "Factor time conversion";
    }


    @Override
    public boolean isInstant() {
        return false;
    }


    @Override
    public void move() {
        super.move();

        factorYio.move();
        if (factorYio.isInAppearState() && factorYio.getValue() == 1) {
            factorYio.stop();
            long timeDiff = System.currentTimeMillis() - startTime;
            String message = targetDelay + ": " + timeDiff;
            System.out.println(message);
            Scenes.notification.show(message);
        }
    }


    FactorYio factorYio;
    long targetDelay;


    @Override
    protected void execute() {
        factorYio = new FactorYio();
        // Target delay falls in 250..1749 ms.
        targetDelay = 250 + YioGdxGame.random.nextInt(1500);
        factorYio.appear(MovementType.simple, FactorYio.convertMillisToSpeed(targetDelay));
        // Reset after creating and starting the factor, so the measurement starts at the appear
        // call rather than at prepare.
        startTime = System.currentTimeMillis();
    }
}
