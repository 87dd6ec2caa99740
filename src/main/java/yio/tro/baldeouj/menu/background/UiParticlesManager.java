/*
 * Runs the animated menu background: pooled bubbles and fish, fixed seaweed, tap effects, and a
 * darkened bottom band with a lit top band. The constructor builds the lists, pools and repeat
 * timers, plants the seaweed, then runs many move steps so the scene starts already populated.
 * move advances the pools and the timers, whose actions call spawnBubbles and spawnFish, then
 * moves every object. render draws back to front and leaves the batch alpha at 1. loadTextures
 * must run before render, since every texture field starts null.
 */
package yio.tro.baldeouj.menu.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class UiParticlesManager {

    UiBackgroundManager uiBackgroundManager;
    ArrayList<UiBubble> bubbles;
    RectangleYio bounds;
    ObjectPoolYio<UiBubble> poolBubbles;
    TextureRegion particleTexture, topLightTexture, bottomDarknessTexture, fishTexture;
    RepeatYio<UiParticlesManager> repeatSpawnBubbles, repeatSpawnFish;
    ArrayList<UiFish> fishList;
    ObjectPoolYio<UiFish> poolFish;
    YioGdxGame yioGdxGame;
    ArrayList<UiTapEffect> tapEffects;
    ObjectPoolYio<UiTapEffect> poolTapEffects;
    TextureRegion[] seaweedPixel, leafTexture;
    RectangleYio topLightPosition;
    ArrayList<UiSeaweed> seaweedList;
    RectangleYio bottomDarknessPosition;


    public UiParticlesManager(UiBackgroundManager uiBackgroundManager) {
        this.uiBackgroundManager = uiBackgroundManager;
        yioGdxGame = uiBackgroundManager.yioGdxGame;
        bubbles = new ArrayList<UiBubble>();
        // Covers the whole screen; bubbles and fish test their visibility and removal against it.
        bounds = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);
        fishList = new ArrayList<UiFish>();
        seaweedList = new ArrayList<UiSeaweed>();

        bottomDarknessPosition = new RectangleYio();
        bottomDarknessPosition.set(0, 0, GraphicsYio.width, GraphicsYio.height * 0.25);

        topLightPosition = new RectangleYio();
        // The height is copied from the bottom band, so both bands are a quarter of the screen
        // tall and the light sits flush with the top edge.
        topLightPosition.height = bottomDarknessPosition.height;
        topLightPosition.set(0, GraphicsYio.height - topLightPosition.height, GraphicsYio.width, topLightPosition.height);

        tapEffects = new ArrayList<UiTapEffect>();

        // Repeats and pools must exist before performInitialSimulation, because move uses both;
        // seaweed is planted first so the warm-up animates it too.
        initRepeats();
        initPools();
        initSeaweed();
        performInitialSimulation();
    }


    private void initSeaweed() {
        // Plants 5 to 9 stalks.
        int amount = 5 + YioGdxGame.random.nextInt(5);
        for (int i = 0; i < amount; i++) {
            addRandomSeaweed();
        }
    }


    private void addRandomSeaweed() {
        UiSeaweed uiSeaweed = new UiSeaweed(this);
        seaweedList.add(uiSeaweed);
        Random random = YioGdxGame.random;
        uiSeaweed.rootNode.center.x = random.nextFloat() * GraphicsYio.width;
        uiSeaweed.rootNode.center.y = 0;
        // Points nearly straight up, tilted at most 0.1 radians either way; anchorAngle keeps that
        // starting tilt.
        uiSeaweed.rootNode.angle = Math.PI / 2 + 0.1f * (2*random.nextFloat() - 1);
        uiSeaweed.anchorAngle = uiSeaweed.rootNode.angle;
        // Nodes are built before leaves, since each leaf attaches to a node.
        uiSeaweed.initNodes();
        uiSeaweed.initLeaves();
    }


    private void initPools() {
        // Each pool is built on the same list that the move and render loops iterate.
        poolBubbles = new ObjectPoolYio<UiBubble>(bubbles) {
            @Override
            public UiBubble createObject() {
                return new UiBubble(UiParticlesManager.this);
            }
        };
        // The bubble and fish pools get a removal frequency of 60; the tap-effect pool isn't given
        // one here.
        poolBubbles.setRemovalFrequency(60);

        poolFish = new ObjectPoolYio<UiFish>(fishList) {
            @Override
            public UiFish createObject() {
                return new UiFish(UiParticlesManager.this);
            }
        };
        poolFish.setRemovalFrequency(60);

        poolTapEffects = new ObjectPoolYio<UiTapEffect>(tapEffects) {
            @Override
            public UiTapEffect createObject() {
                return new UiTapEffect(UiParticlesManager.this);
            }
        };
    }


    private void initRepeats() {
        // Both timers are built with 60 and call back into the manager through parent.
        repeatSpawnBubbles = new RepeatYio<UiParticlesManager>(this, 60) {
            @Override
            public void performAction() {
                parent.spawnBubbles();
            }
        };

        repeatSpawnFish = new RepeatYio<UiParticlesManager>(this, 60) {
            @Override
            public void performAction() {
                parent.spawnFish();
            }
        };
    }


    private void performInitialSimulation() {
        // The step count is divided by the refresh-rate multiplier so the warm-up covers the same
        // simulated time: a multiplier of 1 gives 2500 steps, 2 gives 1250. Each step does nothing
        // if the background manager reports itself hidden.
        int k = (int) (2.5f * 1000 / RefreshRateDetector.getInstance().multiplier);
        for (int i = 0; i < k; i++) {
            move();
        }
    }


    void loadTextures() {
        // Only the bubble and fish textures use mipmaps; the three seaweed variants, indexed 0 to
        // 2, match viewIndex.
        particleTexture = loadLocalTexture("bubble", true);
        fishTexture = loadLocalTexture("ui_fish", true);

        leafTexture = new TextureRegion[3];
        seaweedPixel = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            leafTexture[i] = loadLocalTexture("seaweed_leaf" + (i+1), false);
            seaweedPixel[i] = loadLocalTexture("seaweed_pixel" + (i+1), false);
        }

        bottomDarknessTexture = loadLocalTexture("bottom_darkness", false);
        topLightTexture = loadLocalTexture("top_light", false);
    }


    TextureRegion loadLocalTexture(String name, boolean mipMap) {
        return GraphicsYio.loadTextureRegion("menu/background/particles/" + name + ".png", mipMap);
    }


    void spawnFish() {
        Random random = YioGdxGame.random;

        UiFish fish = poolFish.getFreshObject();
        CircleYio position = fish.position;
        // The radius is 10 to 15 border thicknesses.
        position.radius = 10 * (1 + 0.5f * random.nextFloat()) * GraphicsYio.borderThickness;
        // Starts off-screen to the left, 0.1 to 0.2 of the width out, at 0.2 to 0.8 of the height,
        // then swims right.
        position.center.x = -0.1f * (1 + 1 * random.nextFloat()) * GraphicsYio.width;
        position.center.y = GraphicsYio.height * (0.5f + 0.3f * (2 * random.nextFloat() - 1));

        // Both speeds scale with the radius, so bigger fish move faster; vertical drift is at most
        // 0.015 radii, half the slowest horizontal base speed.
        fish.speed.x = 0.03f * (1 + 0.7f * random.nextFloat()) * position.radius;
        fish.speed.y = 0.015f * (2 * random.nextFloat() - 1) * position.radius;
        fish.defSpeed = fish.speed.x;

        fish.waveSize = 0.7f * random.nextFloat();
        fish.wavePeriod = 8 * (1 + 0.5f * random.nextFloat()) * position.radius;
        fish.waveOffset = random.nextFloat() * fish.wavePeriod;

        // Fish stay faint, at 0.05 to 0.17 before the boost; e.g. 0.17 becomes 0.255 on pc.
        fish.alpha = 0.05f + 0.12f * random.nextFloat();

        increaseAlpha(fish);
    }


    private void increaseAlpha(UiFish fish) {
        switch (YioGdxGame.platformType) {
            default:
                // Boosts by 1.3, or by 1.5 on pc, capped at 1.
                fish.alpha = Math.min(fish.alpha * 1.3f, 1);
                break;
            case pc:
                fish.alpha = Math.min(fish.alpha * 1.5f, 1);
                break;
        }
    }


    void spawnBubbles() {
        float multiplier = RefreshRateDetector.getInstance().multiplier;
        // k can be fractional and the loop runs while i < k, so a multiplier of 1 spawns 5 bubbles
        // and 1.5 spawns 8 (k is 7.5, i runs 0 to 7).
        float k = 5 * multiplier;
        float forceRelativeX = YioGdxGame.random.nextFloat();
        // One burst in five puts every bubble at the same x as a single column; otherwise each
        // bubble gets its own random x.
        boolean forceEverywhere = YioGdxGame.random.nextFloat() < 0.2f;

        for (int i = 0; i < k; i++) {
            if (forceEverywhere) {
                spawnBubble(forceRelativeX);
            } else {
                spawnBubble(YioGdxGame.random.nextFloat());
            }
        }
    }


    void spawnBubble(float relativeX) {
        Random random = YioGdxGame.random;

        UiBubble bubble = poolBubbles.getFreshObject();
        CircleYio position = bubble.position;
        position.radius = 3 * (1 + 0.5f * random.nextFloat()) * GraphicsYio.borderThickness;
        // Starts 0.1 to 0.2 of the height below the screen and rises on a positive speed.y;
        // speed.x stays at its reset value of 0.
        position.center.y = -0.1f * (1 + 1 * random.nextFloat()) * GraphicsYio.height;
        position.center.x = relativeX * GraphicsYio.width;
        // anchorX is the centre line the sway swings around, with an amplitude of 1.3 to 1.95
        // radii.
        bubble.anchorX = position.center.x;
        bubble.waveWidth = 1.3f * (1 + 0.5f * random.nextFloat()) * position.radius;

        bubble.wavePeriod = 4 * (1 + 0.5f * random.nextFloat()) * position.radius;
        bubble.waveOffset = random.nextFloat() * bubble.wavePeriod; // wavePeriod = wavelength

        bubble.speed.y = 0.12f * (1 + 0.5f * random.nextFloat()) * position.radius;

        // Alpha is 0.15 to 0.75, so the pc boost can reach 1.125, which the cap in increaseAlpha
        // cuts to 1.
        bubble.alpha = 0.15f + 0.6f * random.nextFloat();

        increaseAlpha(bubble);
    }


    private void increaseAlpha(UiBubble bubble) {
        switch (YioGdxGame.platformType) {
            default:
                bubble.alpha = Math.min(bubble.alpha * 1.3f, 1);
                break;
            case pc:
                bubble.alpha = Math.min(bubble.alpha * 1.5f, 1);
                break;
        }
    }


    void move() {
        // Nothing moves or spawns while the background is hidden, and that includes the
        // constructor's warm-up.
        if (!uiBackgroundManager.isCurrentlyVisible()) return;
        // Pools and timers advance first, so any spawn from a timer action happens before this
        // step's move loops.
        poolBubbles.move();
        poolFish.move();
        poolTapEffects.move();
        repeatSpawnBubbles.move();
        repeatSpawnFish.move();

        moveBubbles();
        moveFish();
        moveSeaweed();
        moveTapEffects();
    }


    private void moveTapEffects() {
        for (UiTapEffect tapEffect : tapEffects) {
            tapEffect.move();
        }
    }


    private void moveSeaweed() {
        for (UiSeaweed uiSeaweed : seaweedList) {
            uiSeaweed.move();
        }
    }


    private void moveFish() {
        for (UiFish uiFish : fishList) {
            uiFish.move();
        }
    }


    private void moveBubbles() {
        for (UiBubble bubble : bubbles) {
            bubble.move();
        }
    }


    /**
     * The draw order gives depth: fish behind bubbles, seaweed above both, then the dark and light
     * bands on top.
     */
    void render(SpriteBatch batch) {
        renderFish(batch);
        renderBubbles(batch);
        renderSeaweed(batch);
        renderBottomDarkness(batch);
        renderTopLight(batch);

        // Reset so anything drawn after the background isn't left faded.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTopLight(SpriteBatch batch) {
        GraphicsYio.setBatchAlpha(batch, 0.25);
        GraphicsYio.drawByRectangle(batch, topLightTexture, topLightPosition);
    }


    private void renderBottomDarkness(SpriteBatch batch) {
        GraphicsYio.setBatchAlpha(batch, 0.15);
        GraphicsYio.drawByRectangle(batch, bottomDarknessTexture, bottomDarknessPosition);
    }


    private void renderSeaweed(SpriteBatch batch) {
        // Seaweed fades out as the loading scene or game view appears: alpha is the product of
        // both complements, e.g. 0.5 and 0.8 give 0.4.
        float factorValue = 1 - Scenes.loading.getFactorValue();
        float alpha = factorValue * (1 - yioGdxGame.gameView.appearFactor.getValue());
        GraphicsYio.setBatchAlpha(batch, alpha);

        for (UiSeaweed uiSeaweed : seaweedList) {
            renderSeaweed(batch, uiSeaweed);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderSeaweed(SpriteBatch batch, UiSeaweed uiSeaweed) {
        ArrayList<CircleYio> nodeList = uiSeaweed.nodeList;
        // n nodes give n−1 segments; viewIndex must be 0, 1 or 2 to index the texture arrays.
        for (int i = 0; i < nodeList.size() - 1; i++) {
            CircleYio a = nodeList.get(i);
            CircleYio b = nodeList.get(i + 1);
            GraphicsYio.drawLine(batch, seaweedPixel[uiSeaweed.viewIndex], a.center, b.center, 4 * GraphicsYio.borderThickness);
        }

        for (UiLeaf leaf : uiSeaweed.leaves) {
            GraphicsYio.drawByCircle(batch, leafTexture[uiSeaweed.viewIndex], leaf.position);
        }
    }


    public void onClick(PointYio touchPoint) {
        // The tap effect starts at the touch point; from then on, the pool's move and
        // moveTapEffects drive it.
        UiTapEffect effect = poolTapEffects.getFreshObject();
        effect.touchPoint.setBy(touchPoint);
    }


    private void renderFish(SpriteBatch batch) {
        for (UiFish fish : fishList) {
            // Off-screen fish are skipped, and fish alpha, unlike that of bubbles and seaweed,
            // isn't scaled by the loading or appear factors.
            if (!fish.isCurrentlyVisible()) continue;
            GraphicsYio.setBatchAlpha(batch, fish.getAlpha());
            GraphicsYio.drawByCircle(batch, fishTexture, fish.position);
        }
    }


    private void renderBubbles(SpriteBatch batch) {
        // Both fade factors are read once per frame, outside the loop, and multiplied into each
        // bubble's own alpha.
        float factorValue = 1 - Scenes.loading.getFactorValue();
        float appearFactorValue = 1 - yioGdxGame.gameView.appearFactor.getValue();

        for (UiBubble bubble : bubbles) {
            if (!bubble.isCurrentlyVisible()) continue;
            GraphicsYio.setBatchAlpha(batch, bubble.getAlpha() * factorValue * appearFactorValue);
            GraphicsYio.drawByCircle(batch, particleTexture, bubble.position);
        }
    }

}
