/*
 * One line of arena results text that gives a drone's name with its hp percentage or a dead label.
 * Lines form a chain through previousLine. The first line appears at once. Each later line starts
 * to appear once the line before it is half done, and it sits below that line.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class RaeLine implements ReusableYio {

    public RenderableTextYio text;
    public FactorYio appearFactor;
    ResultsArenaElement element;
    RaeLine previousLine;


    public RaeLine(ResultsArenaElement element) {
        this.element = element;
        text = new RenderableTextYio();
        text.setFont(Fonts.miniFont);
        appearFactor = new FactorYio();
        previousLine = null;
    }


    @Override
    public void reset() {
        appearFactor.reset();
        previousLine = null;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    /**
     * Only the first line of a chain starts appearing here. The others are started by
     * checkToAppear.
     */
    public void spawn(RaeLine previousLine, ArDrone drone) {
        this.previousLine = previousLine;
        text.setString(generateString(drone));
        text.updateMetrics();

        if (previousLine == null) {
            launchAppearFactor();
        }
    }


    private void launchAppearFactor() {
        appearFactor.appear(MovementType.approach, 0.75);
    }


    private String generateString(ArDrone drone) {
        String droneName = LanguagesManager.getInstance().getString(drone.variation.name);
        double hp = drone.hpComponent.hp / drone.hpComponent.maxHp;
        // The percentage is truncated and never shows below 1%. For example, 0.004 of max hp shows
        // as 1% hp.
        String perHp = ((int) Math.max(1, 100 * hp)) + "% hp";
        String suffix;
        if (drone.isAlive()) {
            suffix = perHp;
        } else {
            suffix = LanguagesManager.getInstance().getString("dead").toLowerCase();
        }
        return droneName + ": " + suffix;
    }


    void move() {
        appearFactor.move();

        checkToAppear();

        updatePosition();
    }


    private void updatePosition() {
        text.position.x = element.getViewPosition().x + element.offset;
        // The first line is placed below the element's separator. Each later line sits one text
        // height plus 2.5% of the screen height below the line before it, so the previous line has
        // to be positioned first.
        if (previousLine == null) {
            text.position.y = element.separator.y - element.offset;
        } else {
            text.position.y = previousLine.text.position.y - previousLine.text.height - 0.025f * Yio.uiFrame.height;
        }
        text.updateBounds();
    }


    private void checkToAppear() {
        if (appearFactor.isInAppearState()) return;

        if (previousLine == null) return;

        // Waits until the previous line is at least half way through appearing, which gives a
        // cascading reveal.
        if (previousLine.appearFactor.getProgress() < 0.5) return;

        launchAppearFactor();
    }

}
