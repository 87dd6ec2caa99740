/*
 * Shows a short localized text bubble that rises above a node and then fades. launch sets the
 * node, restarts both factors and loads the text. move then advances the factors and lays out the
 * title, its padded box and a pointer triangle, in that order, because each shape is derived from
 * the previous one. lifeFactor times a roughly 3000 ms lifespan. When it completes, appearFactor
 * is destroyed. Once appearFactor is back at zero, lifeFactor is reset, which ends the bubble.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BubbleWorker {

    ProtagonistManager protagonistManager;
    public FactorYio appearFactor, lifeFactor;
    public RenderableTextYio title;
    public RectangleYio incBounds;
    public RectangleYio triangle;
    public Node node;


    public BubbleWorker(ProtagonistManager protagonistManager) {
        this.protagonistManager = protagonistManager;
        appearFactor = new FactorYio();
        lifeFactor = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.microFont);
        incBounds = new RectangleYio();
        triangle = new RectangleYio();
        node = null;
    }


    /**
     * Targets the node the protagonist is currently at.
     */
    public void launch(String key) {
        launch(protagonistManager.currentNode, key);
    }


    public void launch(Node target, String key) {
        node = target;
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 2);
        lifeFactor.reset();
        // The lifespan clock; checkToDestroy starts the fade-out when its progress reaches 1.
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(3000));
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
    }


    void move() {
        // Does nothing until launch puts lifeFactor into its appear state; checkToDeactivate's
        // reset ends this active period.
        if (!lifeFactor.isInAppearState()) return;

        appearFactor.move();
        lifeFactor.move();

        updateTitlePosition();
        updateIncBounds();
        updateTriangle();
        checkToDestroy();
        checkToDeactivate();
    }


    private void checkToDeactivate() {
        if (appearFactor.isInAppearState()) return;
        // Waits until the fade-out has fully reached zero before resetting lifeFactor, so the
        // bubble is not cut off mid-fade.
        if (appearFactor.getValue() > 0) return;
        lifeFactor.reset();
    }


    private void checkToDestroy() {
        // Skipping when already destroying keeps destroy from being restarted on every frame after
        // the lifespan ends.
        if (appearFactor.isInDestroyState()) return;
        if (lifeFactor.getProgress() < 1) return;
        appearFactor.destroy(MovementType.lighty, 2);
    }


    private void updateTriangle() {
        // Sizes the pointer from the box height. For example, height 30 gives rad 9.9, so the
        // triangle is 14.85 wide and 9.9 high, centered under the box with its top at the box's
        // bottom edge.
        float rad = 0.33f * incBounds.height;
        triangle.width = 1.5f * rad;
        triangle.height = rad;
        triangle.x = incBounds.x + incBounds.width / 2 - triangle.width / 2;
        triangle.y = incBounds.y - triangle.height;
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        // Pads the box by 0.9% of the UI frame width on each side of the text.
        incBounds.increase(0.009f * Yio.uiFrame.width);
    }


    private void updateTitlePosition() {
        CircleYio position = node.position;
        title.position.x = position.center.x - title.width / 2;
        title.position.y = position.center.y + position.radius;
        // The title rises with appearFactor. For example, with center y 100 and radius 10 it
        // starts at y 110 and ends at y 130 when the factor reaches 1.
        title.position.y += appearFactor.getValue() * 2 * position.radius;
        title.updateBounds();
    }
}
