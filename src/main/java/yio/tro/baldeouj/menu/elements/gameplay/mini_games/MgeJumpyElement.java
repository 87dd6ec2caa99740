/*
 * Runs a jumping game in which the bun jumps on each touch down while a repeat spawns pooled
 * platforms. Before play, initLocalStuff pre-simulates the field, replays the appear animation of
 * platforms still in play, and then places a landing platform under the bun. Each tick moves the
 * spawn repeat, the pool, the bun and the platforms. The game ends through finish once the bun's
 * center falls below the bottom edge of the local area.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class MgeJumpyElement extends AbstractMiniGameElement{

    RepeatYio<MgeJumpyElement> repeatSpawn;
    int score;
    public ArrayList<JumPlatform> platforms;
    public JumBun bun;
    ObjectPoolYio<JumPlatform> poolPlatforms;


    public MgeJumpyElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        platforms = new ArrayList<>();
        bun = new JumBun(this);

        initRepeats();
        initPools();
    }


    private void initRepeats() {
        repeatSpawn = new RepeatYio<MgeJumpyElement>(this, 20) {
            @Override
            public void performAction() {
                parent.spawnPlatform();
            }
        };
    }


    private void initPools() {
        poolPlatforms = new ObjectPoolYio<JumPlatform>(platforms) {
            @Override
            public JumPlatform createObject() {
                return new JumPlatform(MgeJumpyElement.this);
            }
        };
    }


    @Override
    protected void reset() {
        poolPlatforms.clearExternalList();
        score = 0;
    }


    @Override
    protected void initLocalStuff() {
        // A countdown of 1 starts platform spawning right away rather than after the period of 20.
        repeatSpawn.setCountDown(1);
        bun.spawn();

        simulateForSomeTime();

        spawnInitialLandingPlatform();
    }


    private void spawnInitialLandingPlatform() {
        JumPlatform platform = poolPlatforms.getFreshObject();
        platform.spawn();
        // Centers the platform horizontally in the local area and puts its y two bun radii below
        // the bun's center.
        platform.position.x = localPosition.x + localPosition.width/2 - platform.position.width/2;
        platform.position.y = bun.position.center.y - bun.position.radius * 2;
        bun.jump();
        // Set after the jump, so play starts with the bun moving downward toward this platform
        // instead of at jump speed.
        bun.speed.y = -1;
    }


    private void simulateForSomeTime() {
        // Ten refresh-rates' worth of ticks, for example 600 at a rate of 60, so platforms already
        // fill the field when play begins.
        int ticks = RefreshRateDetector.getInstance().refreshRate * 10;
        for (int i = 0; i < ticks; i++) {
            moveInternals();
        }

        for (JumPlatform platform : platforms) {
            // Platforms already fading out are left alone; the rest restart their appear animation
            // so they fade in with the element.
            if (platform.appearFactor.isInDestroyState()) continue;
            platform.appearFactor.reset();
            platform.appearFactor.appear(MovementType.approach, 0.5);
        }
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    @Override
    protected void moveInternals() {
        repeatSpawn.move();
        poolPlatforms.move();
        bun.move();
        movePlatforms();
        checkToDie();
    }


    private void checkToDie() {
        if (bun.position.center.y < localPosition.y) {
            finish();
        }
    }


    void spawnPlatform() {
        poolPlatforms.getFreshObject().spawn();
    }


    private void movePlatforms() {
        for (JumPlatform platform : platforms) {
            platform.move();
        }
    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    protected void onTouchDown() {
        bun.jump();
    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected void onClick() {

    }


    @Override
    public int getCurrentScore() {
        return score;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeJumpy;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return true;
    }
}
