/*
 * Shows the name of the node the protagonist stands on, in a white box at the top of the element.
 * The name fades out while the protagonist moves between nodes and fades back in once it has
 * arrived. The text and its box are drawn into a SimpleCacheEngine only when the name changes,
 * with the shared font scaled down until the name fits within 70% of the UI width. Each move
 * advances the fade and repositions the title and its enlarged bounds. It then tests fade-out
 * before fade-in and runs a periodic check that catches a node change that happened without a
 * transition.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.cache_engine.SceRenderWorker;
import yio.tro.baldeouj.stuff.cache_engine.SimpleCacheEngine;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class NodeNameElement extends InterfaceElement<NodeNameElement> {

    public RenderableTextYio title;
    public FactorYio alphaFactor;
    /**
     * Padding added around the title bounds to form incBounds, equal to 0.8% of UI height.
     */
    private float incDelta;
    private float offset;
    public RectangleYio incBounds;
    /**
     * Scale chosen by updateName for the current name; the font itself goes back to scale 1 after
     * each use because it is shared.
     */
    public float fontScale;
    public SimpleCacheEngine cacheEngine;
    /**
     * Node whose name is in the cache; it is null after onAppear and during fade-out, which sends
     * the next refresh through checkToFadeIn.
     */
    private Node currentlyViewedNode;
    RepeatYio<NodeNameElement> repeatCheckForChange;


    public NodeNameElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString("-");
        title.updateMetrics();
        incBounds = new RectangleYio();
        alphaFactor = new FactorYio();
        incDelta = 0.008f * Yio.uiFrame.height;
        offset = 0.005f * Yio.uiFrame.height;
        fontScale = 1;
        initRepeats();
        initCacheEngine();
    }


    private void initCacheEngine() {
        cacheEngine = new SimpleCacheEngine();
        cacheEngine.setRenderWorker(new SceRenderWorker() {
            @Override
            public void prepareInternalPositions() {
                title.centerVertical(position);
                title.centerHorizontal(position);
            }


            @Override
            public void renderInternals() {
                GraphicsYio.setBatchAlpha(batch, 1);
                // Fills position with a white pixel at full alpha as the box behind the text.
                GraphicsYio.drawByRectangle(batch, MenuRenders.renderNodeNameElement.whitePixel, position);
                GraphicsYio.renderText(batch, title);
            }
        });
    }


    private void initRepeats() {
        repeatCheckForChange = new RepeatYio<NodeNameElement>(this, 15) {
            @Override
            public void performAction() {
                parent.checkIfNodeChanged();
            }
        };
    }


    @Override
    public void onAppear() {
        alphaFactor.reset();
        currentlyViewedNode = null;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        alphaFactor.move();
        updateTitlePosition();
        updateIncBounds();
        checkToFadeOut();
        checkToFadeIn();
        repeatCheckForChange.move();
    }


    void checkIfNodeChanged() {
        // Runs only while the name is shown or fading in, the element is fully appeared, and the
        // protagonist rests on a node different from the cached one.
        if (alphaFactor.isInDestroyState()) return;
        if (getFactor().getValue() < 1) return;
        ProtagonistManager pm = getObjectsLayer().protagonistManager;
        if (pm.isInTransition()) return;
        if (pm.currentNode == null) return;
        if (currentlyViewedNode == null) return;
        if (pm.currentNode == currentlyViewedNode) return;

        updateName();
    }


    private void checkToFadeIn() {
        if (alphaFactor.isInAppearState()) return;
        if (getFactor().getValue() < 1) return;
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        if (protagonistManager.isInTransition()) return;
        if (protagonistManager.currentNode == null) return;
        updateName();
        alphaFactor.appear(MovementType.approach, 2.0);
    }


    private void updateName() {
        currentlyViewedNode = getObjectsLayer().protagonistManager.currentNode;
        title.setString(getObjectsLayer().protagonistManager.currentNode.name);

        fontScale = 1;
        // Shrinks the scale in 0.05 steps until the name is narrower than 70% of the UI width: a
        // name 0.8 of the width at scale 1 needs a scale below 0.875, which takes three steps,
        // down to 0.85.
        while (true) {
            getFontData().setScale(fontScale);
            title.updateMetrics();

            if (title.width < 0.7f * Yio.uiFrame.width) {
                // Restores the shared font before caching; updateTitlePosition reapplies fontScale
                // whenever it lays the text out.
                getFontData().setScale(1);
                updateCache();
                return;
            }

            fontScale -= 0.05f;
        }
    }


    private void updateCache() {
        title.updateBounds();
        updateIncBounds();
        cacheEngine.update(incBounds);
    }


    private void checkToFadeOut() {
        if (alphaFactor.isInDestroyState()) return;
        // Fires once per transition: after destroy starts, the first guard skips it, and clearing
        // the node makes the name reload on fade-in.
        if (!getObjectsLayer().protagonistManager.isInTransition()) return;
        alphaFactor.destroy(MovementType.lighty, 2.0);
        currentlyViewedNode = null;
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(incDelta);
    }


    private void updateTitlePosition() {
        getFontData().setScale(fontScale);
        title.centerHorizontal(viewPosition);
        // Keeps the top of incBounds an offset below the element's top edge.
        title.position.y = viewPosition.y + viewPosition.height - offset - incDelta;
        title.updateBounds();
        getFontData().setScale(1);
    }


    public BitmapFont.BitmapFontData getFontData() {
        return title.font.getData();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderNodeNameElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    protected NodeNameElement getThis() {
        return this;
    }
}
