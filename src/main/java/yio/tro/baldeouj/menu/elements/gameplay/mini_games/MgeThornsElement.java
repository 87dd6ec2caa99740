/*
 * Runs a tap-timing game: a rotating earth circle sits past the element's top edge, and each tap
 * launches the newest thorn if it is ready and spawns another. New thorns go to the front of
 * thorns and into freshList. Each move rotates the earth, moves the thorns and the bun, then
 * checks freshList thorns against the bun. The score counts the thorns launched.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;

public class MgeThornsElement extends AbstractMiniGameElement {

    public CircleYio earth;
    public ArrayList<Thorn> thorns;
    public ThoBun bun;
    int score;
    /**
     * Thorns still checked for collision with the bun; a thorn leaves this list once its center
     * passes y + height.
     */
    public ArrayList<Thorn> freshList;


    public MgeThornsElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        earth = new CircleYio();

        thorns = new ArrayList<>();

        bun = new ThoBun(this);

        freshList = new ArrayList<>();
    }


    @Override
    protected void reset() {
        earth.reset();
        thorns.clear();
        score = 0;
        freshList.clear();
    }


    @Override
    protected void initLocalStuff() {
        spawnEarth();
        spawnThorn();
        bun.spawn();
    }


    private void spawnEarth() {
        // For example, a width of 500 gives radius 200, and the center is placed 40 beyond y +
        // height, horizontally centered.
        earth.radius = localPosition.width * 0.4f;
        earth.center.x = localPosition.x + localPosition.width / 2;
        earth.center.y = localPosition.y + localPosition.height + earth.radius * 0.2f;
        earth.angle = Yio.getRandomAngle();
    }


    private void spawnThorn() {
        Thorn thorn = new Thorn(this);
        // Inserting at index 0 keeps the newest thorn first, which findReadyThorn relies on.
        thorns.add(0, thorn);
        thorn.spawn();
        freshList.add(thorn);
    }


    @Override
    protected void moveInternals() {
        rotateEarth();
        moveThorns();
        bun.move();
        checkForDeath();
    }


    private void checkForDeath() {
        // Iterates backwards so removing a thorn does not skip the next one; it returns right
        // after finish so the collision ends the check at once.
        for (int i = freshList.size() - 1; i >= 0; i--) {
            Thorn thorn = freshList.get(i);
            if (thorn.position.center.y > localPosition.y + localPosition.height) {
                freshList.remove(thorn);
                continue;
            }

            if (thorn.isInCollisionWith(bun.position)) {
                finish();
                return;
            }
        }
    }


    private void moveThorns() {
        for (Thorn thorn : thorns) {
            thorn.move();
        }
    }


    private void rotateEarth() {
        // Scaling by the refresh-rate multiplier keeps the rotation speed independent of frame
        // rate.
        earth.angle -= 0.02 * RefreshRateDetector.getInstance().multiplier;
    }


    @Override
    protected void onClick() {

    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    protected void onTouchDown() {
        // A tap counts only if the newest thorn is ready, so it scores once and launches exactly
        // one thorn.
        Thorn readyThorn = findReadyThorn();

        if (readyThorn != null) {
            score++;
            readyThorn.state = ThoState.flying;
            SoundManager.playSound(SoundType.jump);
            spawnThorn();
        }
    }


    Thorn findReadyThorn() {
        // Reads index 0 without a size check, so thorns must not be empty; initLocalStuff spawns
        // one before any touch.
        Thorn thorn = thorns.get(0);
        if (thorn.state == ThoState.ready) return thorn;
        return null;
    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    @Override
    public boolean isHighScoreEnabled() {
        return true;
    }


    @Override
    public int getCurrentScore() {
        return score;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeThorns;
    }
}
