/*
 * One plant, drawn as a line from root to tip. line holds the spawned geometry. viewLine starts as
 * a copy, and for plants with a deviation its tip is moved by the shared sway offset on each
 * visible update. The opti worker supplies the plant's alpha, and a zero alpha also hides the
 * plant.
 */
package yio.tro.baldeouj.game.general.flora;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.SimplificationOptiWorker;
import yio.tro.baldeouj.stuff.LineYio;

public class FloraPlant {

    FloraManager floraManager;
    public FpType type;
    public LineYio line;
    FloraDeviation deviation;
    public LineYio viewLine;
    SimplificationOptiWorker optiWorker;


    public FloraPlant(FloraManager floraManager) {
        this.floraManager = floraManager;
        type = null;
        line = new LineYio();
        deviation = null;
        viewLine = new LineYio();
        // Each plant gets its own worker with a factor in [1.1, 1.7), so worker settings differ
        // between plants.
        optiWorker = new SimplificationOptiWorker(floraManager.objectsLayer, 1.1 + YioGdxGame.random.nextDouble() * 0.6);
    }


    void move() {
        // The worker advances even while the plant is hidden, so its alpha keeps updating.
        optiWorker.move();

        if (!isCurrentlyVisible()) return;
        applyDeviation();
    }


    public float getAlpha() {
        return optiWorker.getAlpha();
    }


    private void applyDeviation() {
        if (deviation == null) return;
        // Only the tip moves; the root stays where onSpawned placed it.
        viewLine.finish.setBy(line.finish);
        viewLine.finish.add(deviation.delta);
        // Length and angle are recomputed after the tip moves.
        viewLine.updateMetrics();
    }


    void onSpawned() {
        viewLine.setBy(line);
        updateThickness();
    }


    private void updateThickness() {
        switch (type) {
            case basic_grass1:
                viewLine.setThickness(line.thickness);
                break;
            default:
                // Non-grass plants are drawn as wide as they are long, using the length at spawn
                // time.
                viewLine.setThickness(viewLine.length);
                break;
        }
    }


    public boolean isCurrentlyVisible() {
        if (getAlpha() == 0) return false;
        // The view test uses the root point, with the plant length as the margin.
        if (!floraManager.objectsLayer.gameController.cameraController.isPointInViewFrame(line.start, line.length)) return false;
        return !floraManager.objectsLayer.fogManager.isCoveredByFog(line.start);
    }


    public void setType(FpType type) {
        this.type = type;
    }

    public void setDeviation(FloraDeviation deviation) {
        this.deviation = deviation;
    }
}
