/*
 * A timed mini-game that ignores touches: ten columns of shuffled digits move in alternating
 * directions past two guide lines. After a random 8 to 12 seconds it finishes, plays a sound,
 * makes every number jump to its closest sector and places a random highlight rectangle. A click
 * while go is false destroys the scene. The score is always 0 and high scores are off.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class MgeBruteForceElement extends AbstractMiniGameElement{


    /**
     * One list of the digits 0-9, reshuffled in place for each column.
     */
    ArrayList<Integer> digits;
    FactorYio speedFactor;
    public ArrayList<BfNumber> numbers;
    public LineYio line1;
    public LineYio line2;
    /**
     * Acts as the game timer; the game stops when it reaches 1.
     */
    FactorYio lifeFactor;
    public RectangleYio highlightPosition;


    public MgeBruteForceElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        speedFactor = new FactorYio();
        numbers = new ArrayList<>();
        line1 = new LineYio();
        line2 = new LineYio();
        lifeFactor = new FactorYio();
        highlightPosition = new RectangleYio();

        initDigits();
    }


    private void initDigits() {
        int[] numbers = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        digits = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            int n = numbers[i];
            digits.add(n);
        }
    }


    @Override
    protected void reset() {
        speedFactor.reset();
        line1.setThickness(2 * GraphicsYio.borderThickness);
        line2.setThickness(2 * GraphicsYio.borderThickness);
        // Clearing numbers keeps a restart from stacking new columns onto old ones.
        numbers.clear();
        lifeFactor.reset();
        highlightPosition.reset();
    }


    @Override
    protected void initLocalStuff() {
        speedFactor.appear(MovementType.simple, 0.2);
        spawnNumbers();
        initLines();
        // nextInt(5) gives 0-4, so the game lasts 8 to 12 seconds, converted into a factor speed.
        int duration = 8 + YioGdxGame.random.nextInt(5);
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1000 * duration));
    }


    private void initLines() {
        // With r = height/20, both lines span 8r, centered horizontally, at center.y - r and
        // center.y + r, framing one 2r-tall row at the middle.
        float r = getNumberRadius();
        PointYio center = new PointYio();
        center.x = localPosition.x + localPosition.width / 2;
        center.y = localPosition.y + localPosition.height / 2;

        line1.start.setBy(center);
        line1.start.x -= 4 * r;
        line1.start.y -= r;
        line1.finish.setBy(line1.start);
        line1.finish.x += 8 * r;

        line2.setBy(line1);
        line2.start.y += r * 2;
        line2.finish.y += r * 2;
    }


    private void spawnNumbers() {
        float r = getNumberRadius();
        // The first column is at centerX - 9r and ten columns step 2r, ending at centerX + 9r. For
        // example, centerX 100 and r 5 give columns from 55 to 145.
        float x = localPosition.x + localPosition.width / 2 - 10 * r + r;
        float speed = 1;

        for (int i = 0; i < 10; i++) {
            spawnColumn(x, speed);
            x += r * 2;
            // Neighbouring columns get speeds of opposite sign, 1 then -1.
            speed *= -1;
        }
    }


    private void spawnColumn(float x, float speed) {
        float r = getNumberRadius();
        // The column starts one cell above the middle and stacks upward one 2r cell per digit,
        // reaching centerY + 20r.
        float y = localPosition.y + localPosition.height / 2 + r * 2;
        float dy = r * 2;
        Collections.shuffle(digits);

        for (int i : digits) {
            BfNumber bfNumber = new BfNumber(this);
            numbers.add(bfNumber);
            bfNumber.index = i;
            bfNumber.position.radius = r;
            bfNumber.position.center.set(x, y);
            bfNumber.speed = speed;

            y += dy;
        }
    }


    private float getNumberRadius() {
        // Twenty radii, that is ten digit cells, fill the element's height.
        return localPosition.height / 20;
    }


    @Override
    protected void moveInternals() {
        lifeFactor.move();
        speedFactor.move();

        moveNumbers();

        checkToStop();
    }


    private void checkToStop() {
        if (lifeFactor.getValue() < 1) return;

        // Finishing happens before the snap, and the highlight is placed only at stop time.
        finish(true);
        SoundManager.playSound(SoundType.forbidden);

        for (BfNumber number : numbers) {
            number.jumpToClosestSector();
        }

        updateHighlightPosition();
    }


    private void updateHighlightPosition() {
        float size = getNumberRadius() * 2;
        // The rectangle is one cell tall and four wide, offset 0-6 cells right and 0-8 cells up
        // from the element's corner.
        highlightPosition.x = localPosition.x + size * YioGdxGame.random.nextInt(7);
        highlightPosition.y = localPosition.y + size * YioGdxGame.random.nextInt(9);
        highlightPosition.height = size;
        highlightPosition.width = size * 4;
    }


    private void moveNumbers() {
        for (BfNumber number : numbers) {
            number.move();
        }
    }


    @Override
    protected void onTouchDown() {

    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    protected void onClick() {
        // A click does nothing while go is set.
        if (go) return;
        Scenes.mgeBruteForce.destroy();
    }


    @Override
    public int getCurrentScore() {
        return 0;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeBruteForce;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return false;
    }


    @Override
    public void onTargetPositionUpdated() {

    }
}
