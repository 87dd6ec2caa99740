/*
 * Keeps the gradient circles in a list backed by an object pool. When the level's world is ready,
 * it spawns a count proportional to level area, all fully visible at once. Each time the respawn
 * repeater triggers, the manager draws gradients from the pool until the pool reports empty,
 * placing each at a random point in the level and fading it in. move advances the repeater, then
 * the pool, then every gradient.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class WgGradientsManager {

    ObjectsLayer objectsLayer;
    public ArrayList<WgGradient> gradients;
    ObjectPoolYio<WgGradient> poolGradients;
    RepeatYio<WgGradientsManager> repeatRespawn;


    public WgGradientsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        gradients = new ArrayList<>();
        initPools();
        initRepeats();
    }


    private void initRepeats() {
        repeatRespawn = new RepeatYio<WgGradientsManager>(this, 300) {
            @Override
            public void performAction() {
                parent.checkForRespawn();
            }
        };
    }


    private void initPools() {
        poolGradients = new ObjectPoolYio<WgGradient>(gradients) {
            @Override
            public WgGradient createObject() {
                return new WgGradient(WgGradientsManager.this);
            }
        };
    }


    public void onAdvancedStuffCreated() {
        spawn();
    }


    private void spawn() {
        double area = objectsLayer.gameController.sizeManager.getArea();
        // This uses the same area-over-width scaling as the flows but a factor of 0.005, and
        // truncation can give zero on small levels.
        int amount = (int) (area * 0.005 / Yio.uiFrame.width);
        for (int i = 0; i < amount; i++) {
            spawnSingleGradient(true);
        }
    }


    private void spawnSingleGradient(boolean initialSpawn) {
        RectangleYio levelBounds = objectsLayer.gameController.sizeManager.levelBounds;
        WgGradient wgGradient = poolGradients.getFreshObject();
        // Base radius is 0.6 screen width, scaled by 1 + 0.2 * getRTSV().
        wgGradient.position.radius = 0.6f * GraphicsYio.width * (1 + 0.2f * Yio.getRTSV());
        wgGradient.position.angle = Yio.getRandomAngle();
        wgGradient.position.center.x = levelBounds.x + YioGdxGame.random.nextFloat() * levelBounds.width;
        wgGradient.position.center.y = levelBounds.y + YioGdxGame.random.nextFloat() * levelBounds.height;
        if (initialSpawn) {
            // Initial gradients skip the fade so the level starts populated, while later ones
            // approach full visibility gradually.
            wgGradient.forceAppearance();
        } else {
            wgGradient.appearFactor.appear(MovementType.approach, 0.1);
        }
        wgGradient.randomizeSpeed();
    }


    void checkForRespawn() {
        // Each getFreshObject call must eventually make isEmpty true, or this loop does not end.
        while (!poolGradients.isEmpty()) {
            spawnSingleGradient(false);
        }
    }


    public void move() {
        repeatRespawn.move();
        poolGradients.move();
        moveGradients();
    }


    private void moveGradients() {
        for (WgGradient gradient : gradients) {
            gradient.move();
        }
    }
}
