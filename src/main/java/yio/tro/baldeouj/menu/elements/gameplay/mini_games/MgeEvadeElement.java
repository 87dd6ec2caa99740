/*
 * An evasion mini-game: the player drags the protagonist to avoid bombs, and the bomb count is the
 * score. Nothing advances unless a touch is held, since lifting the finger sets inMovement to
 * false and freezes both the bombs and bomb spawning. While the touch is held, repeatSpawn adds a
 * bomb every 60 of its ticks. Touching any bomb finishes the game.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.RepeatYio;

public class MgeEvadeElement extends AbstractMiniGameElement {


    public ArrayList<EvaBomb> bombs;
    RepeatYio<MgeEvadeElement> repeatSpawn;
    public EvaProtagonist protagonist;

    public MgeEvadeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        bombs = new ArrayList<>();
        repeatSpawn = new RepeatYio<MgeEvadeElement>(this, 60) {
            @Override
            public void performAction() {
                parent.spawnBomb();
            }
        };
        protagonist = new EvaProtagonist(this);
    }


    @Override
    protected void reset() {
        // Only bombs are cleared; the protagonist is respawned in initLocalStuff.
        bombs.clear();
    }


    @Override
    protected void initLocalStuff() {
        protagonist.spawn();
        // The game begins with one bomb, so the score starts at 1.
        spawnBomb();
    }


    private void spawnBomb() {
        EvaBomb bomb = new EvaBomb(this);
        bombs.add(bomb);
        bomb.spawn();
        SoundManager.playSound(SoundType.spawn3);
    }


    @Override
    protected void moveInternals() {
        // The whole simulation, spawn timer included, is paused while no touch is held.
        if (!protagonist.inMovement) return;

        repeatSpawn.move();

        moveBombs();
        protagonist.move();

        checkForDeath();
    }


    private void checkForDeath() {
        for (EvaBomb bomb : bombs) {
            // Only 93% of each radius counts. For example, two radii of 10 collide at a distance
            // of 18.6 instead of 20.
            if (bomb.position.center.distanceTo(protagonist.position.center) > 0.93f * bomb.position.radius + 0.93f * protagonist.position.radius) continue;

            finish();
        }
    }


    private void moveBombs() {
        for (EvaBomb bomb : bombs) {
            bomb.move();
        }
    }


    @Override
    protected void onTouchDown() {
        protagonist.inMovement = true;
        protagonist.target.center.setBy(currentTouch);
    }


    @Override
    protected void onTouchDrag() {
        protagonist.inMovement = true;
        protagonist.target.center.setBy(currentTouch);
    }


    @Override
    protected void onTouchUp() {
        protagonist.inMovement = false;
        // Setting the target to the current position makes the protagonist stop where it is.
        protagonist.target.center.setBy(protagonist.position.center);
    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    public int getCurrentScore() {
        // The score grows by one with each bomb spawned, that is, with time survived while moving.
        return bombs.size();
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeEvade;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return true;
    }


    @Override
    protected void onClick() {

    }
}
