/*
 * Models one grid cell of a falling "rain" effect that appears, fades and passes itself one row
 * down. The owning rain calls launch to start a droplet, then move each frame. move grows
 * appearFactor until it nears full and then starts its fade. In parallel, breedFactor counts up to
 * 1 at a speed set by breedValue, and at that point the rain is asked to launch the droplet at
 * y-1. updatePosition turns grid indices into screen space using the rain's cell size and the
 * element's local rectangle.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class HackDroplet {

    HackRain rain;
    public int x, y;
    public CircleYio position;
    public boolean visible;
    public int viewIndex;
    public FactorYio appearFactor;
    public boolean readyToBreed;
    public FactorYio breedFactor;
    double breedValue;
    boolean single;


    public HackDroplet(HackRain rain, int x, int y) {
        this.rain = rain;
        this.x = x;
        this.y = y;
        position = new CircleYio();
        visible = false;
        viewIndex = 0;
        appearFactor = new FactorYio();

        readyToBreed = false;
        breedFactor = new FactorYio();
    }


    /**
     * Cells are dSize wide and the position is the cell's centre: with dSize 10 and x = 3,
     * center.x is fp.x + 30 + 5 = fp.x + 35.
     */
    void updatePosition() {
        position.radius = rain.dSize / 2f;
        RectangleYio fp = rain.element.localPosition;

        position.center.x = fp.x + x * rain.dSize + position.radius;
        position.center.y = fp.y + y * rain.dSize + position.radius;
    }


    void launch(int viewIndex, double breedValue) {
        // A droplet that is still on screen is not restarted, unless the single flag allows it;
        // the flag is then cleared.
        if (!single && appearFactor.getValue() > 0) return;
        single = false;

        this.viewIndex = viewIndex;
        this.viewIndex = YioGdxGame.random.nextInt(10);

        this.breedValue = breedValue;

        // Visibility is taken once at launch from the cell under the centre, so updatePosition
        // must have run before this.
        updateVisibility();

        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 0.5);

        // This arms the breed timer whose rate is breedValue; checkToBreed fires it once.
        readyToBreed = true;
        breedFactor.reset();
        breedFactor.appear(MovementType.simple, breedValue);
    }


    void updateVisibility() {
        HackCell cell = rain.element.getCell(position.center);
        // The droplet is hidden where there is no cell or where a block or wire occupies the cell.
        visible = cell != null && !cell.isOccupied();
    }


    void move() {
        appearFactor.move();

        checkToDie();
        checkToBreed();
    }


    private void checkToDie() {
        if (appearFactor.isInDestroyState()) return;
        // The fade starts only once the appear animation reaches 0.95; it does not wait for
        // exactly 1.
        if (appearFactor.getValue() < 0.95) return;

        appearFactor.destroy(MovementType.approach, 0.1);
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }


    private void checkToBreed() {
        if (!readyToBreed) return;

        breedFactor.move();

        // When the timer first reaches 1, the flag is cleared so the next droplet is requested
        // only once; y-1 places it one row lower.
        if (breedFactor.getValue() < 1) return;

        readyToBreed = false;

        rain.launchDroplet(this, x, y-1);
    }
}
