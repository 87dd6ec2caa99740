/*
 * Runs a fishing mini-game: two periodic repeats feed pooled fish and bubbles into fishList and
 * bubbles. Each tick moves the repeats, pools, fish, harpoon and bubbles in a fixed order, and a
 * click launches the harpoon at the touch point. The fish and harpoon objects keep a reference to
 * this element and reach back through it, for instance via findClosestFish and the shared bsx
 * value. When the element is destroyed with a nonzero score, that score becomes the stack size of
 * a raw fish reward shown in the reward scene.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class MgeFishingElement extends AbstractMiniGameElement{

    public ArrayList<MfFish> fishList;
    public MfHarpoon harpoon;
    /**
     * Random fraction in [0, 1) picked at start and re-rolled now and then by spawnNewBubble;
     * reset sets it back to 0.
     */
    float bsx;
    public ArrayList<MfBubble> bubbles;
    public int score;
    ObjectPoolYio<MfFish> poolFish;
    ObjectPoolYio<MfBubble> poolBubbles;
    RepeatYio<MgeFishingElement> repeatSpawnFish;
    RepeatYio<MgeFishingElement> repeatSpawnBubbles;


    public MgeFishingElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        fishList = new ArrayList<>();
        harpoon = new MfHarpoon(this);
        bubbles = new ArrayList<>();

        initPools();
        initRepeats();
    }


    private void initRepeats() {
        // Each firing only tries a fish spawn; spawnNewFish keeps one in three of these tries on
        // average.
        repeatSpawnFish = new RepeatYio<MgeFishingElement>(this, 10) {
            @Override
            public void performAction() {
                parent.spawnNewFish();
            }
        };

        repeatSpawnBubbles = new RepeatYio<MgeFishingElement>(this, 9) {
            @Override
            public void performAction() {
                parent.spawnNewBubble();
            }
        };
    }


    private void initPools() {
        poolFish = new ObjectPoolYio<MfFish>(fishList) {
            @Override
            public MfFish createObject() {
                return new MfFish(MgeFishingElement.this);
            }
        };

        poolBubbles = new ObjectPoolYio<MfBubble>(bubbles) {
            @Override
            public MfBubble createObject() {
                return new MfBubble(MgeFishingElement.this);
            }
        };
    }


    @Override
    protected void reset() {
        // Empties the fish and bubble lists held by the pools, so a new round starts with no
        // leftover objects.
        poolFish.clearExternalList();
        poolBubbles.clearExternalList();

        score = 0;
        bsx = 0;
    }


    @Override
    protected void initLocalStuff() {
        bsx = YioGdxGame.random.nextFloat();

        doLittleFastForward();
    }


    private void doLittleFastForward() {
        // Runs the simulation ahead by fifteen refresh-rates' worth of ticks, for example 900
        // ticks at a rate of 60, so fish and bubbles have already spawned before the player sees
        // the field.
        int ticks = 15 * RefreshRateDetector.getInstance().refreshRate;
        for (int i = 0; i < ticks; i++) {
            moveInternals();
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
    protected void onClick() {
        harpoon.spawn(currentTouch);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // A round with no catch gives no reward.
        if (score == 0) return;

        AbstractItemData[] rewardItems = new AbstractItemData[1];
        rewardItems[0] = ItemDataFactory.create(ItemType.raw_fish);
        rewardItems[0].stack = score;

        // The reward scene is opened only while the game view covers the whole screen; otherwise
        // no reward is shown.
        if (menuControllerYio.yioGdxGame.gameView.coversAllScreen()) {
            Scenes.receiveReward.create();
            Scenes.receiveReward.loadItems(rewardItems);
        }
    }


    void spawnNewFish() {
        // nextInt(3) gives 0, 1 or 2, so two of every three firings return here and on average one
        // firing in three adds a fish.
        if (YioGdxGame.random.nextInt(3) != 0) return;

        poolFish.getFreshObject().spawn();
    }


    void spawnNewBubble() {
        poolBubbles.getFreshObject().spawn();

        // About one bubble in fifteen re-rolls bsx to a new random fraction.
        if (YioGdxGame.random.nextInt(15) == 0) {
            bsx = YioGdxGame.random.nextFloat();
        }
    }


    @Override
    protected void moveInternals() {
        repeatSpawnBubbles.move();
        poolBubbles.move();

        repeatSpawnFish.move();
        poolFish.move();

        moveFish();
        harpoon.move();
        moveBubbles();
    }


    private void moveBubbles() {
        for (int i = 0; i < bubbles.size(); i++) {
            bubbles.get(i).move();
        }
    }


    private void moveFish() {
        for (int i = 0; i < fishList.size(); i++) {
            MfFish fish = fishList.get(i);
            fish.move();
        }
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    MfFish findClosestFish(PointYio point) {
        MfFish closeFish = null;
        float dist = 0;
        float d;
        for (MfFish fish : fishList) {
            d = point.distanceTo(fish.position.center);
            // The null check lets the first fish set the starting distance. Strict less-than keeps
            // the earlier fish on ties, and an empty list returns null.
            if (closeFish == null || d < dist) {
                closeFish = fish;
                dist = d;
            }
        }
        return closeFish;
    }


    @Override
    protected void showHighScore() {

    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    public int getCurrentScore() {
        return score;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeFishing;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return true;
    }
}
