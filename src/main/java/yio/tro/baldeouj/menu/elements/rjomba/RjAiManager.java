/*
 * Runs the computer opponents of the rjomba element by building worker objects for the element's
 * difficulty and passing game events on to them. Events such as turn end, round start, card play
 * and shuffle reach every worker. Bullet-reveal events reach only the worker whose team matches.
 * Until init() runs, the worker list is empty and events reach no one. The owner must call move()
 * each frame; it drives two RepeatYio timers, one running the workers' iterate step and one
 * refreshing two debug text lines.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class RjAiManager {

    RjombaUiElement rjombaUiElement;
    ArrayList<AbstractRjAiWorker> workers;
    /**
     * The first RepeatYio calls iterate() and the second calls updateDebug(); they are built with
     * the values 5 and 6.
     */
    RepeatYio<RjAiManager> repeatIterate;
    RepeatYio<RjAiManager> repeatUpdateDebug;
    public RenderableTextYio debugLine0;
    public RenderableTextYio debugLine1;


    public RjAiManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        workers = new ArrayList<>();
        initDebugLines();
        initRepeats();
    }


    /**
     * Both lines start as "-" with metrics already computed, so they have a size before
     * updateDebug first fills them.
     */
    private void initDebugLines() {
        debugLine0 = new RenderableTextYio();
        debugLine0.setFont(Fonts.scoreFont);
        debugLine0.setString("-");
        debugLine0.updateMetrics();

        debugLine1 = new RenderableTextYio();
        debugLine1.setFont(Fonts.scoreFont);
        debugLine1.setString("-");
        debugLine1.updateMetrics();
    }


    private void initRepeats() {
        repeatIterate = new RepeatYio<RjAiManager>(this, 5) {
            @Override
            public void performAction() {
                parent.iterate();
            }
        };

        repeatUpdateDebug = new RepeatYio<RjAiManager>(this, 6) {
            @Override
            public void performAction() {
                parent.updateDebug();
            }
        };
    }


    /**
     * Replaces any earlier workers with exactly one worker for team 1. It then calls
     * onRoundStarted so that worker starts with fresh round state.
     */
    void init() {
        workers.clear();
        workers.add(generateWorker(1));
        onRoundStarted();
    }


    /**
     * Chooses the worker class from the element's current difficulty: easy, average and hard each
     * map to their own class, and any other value yields null.
     */
    AbstractRjAiWorker generateWorker(int team) {
        switch (rjombaUiElement.getDifficulty()) {
            default:
                return null;
            case easy:
                return new RjAiEasy(rjombaUiElement, team);
            case average:
                return new RjAiAverage(rjombaUiElement, team);
            case hard:
                return new RjAiHard(rjombaUiElement, team);
        }
    }


    void onTurnEnded() {
        for (AbstractRjAiWorker worker : workers) {
            worker.onTurnEnded();
        }
    }


    void onRoundStarted() {
        for (AbstractRjAiWorker worker : workers) {
            worker.onRoundStarted();
        }
    }


    void onCardPlayed(RjCard card) {
        for (AbstractRjAiWorker worker : workers) {
            worker.onCardPlayed(card);
        }
    }


    /**
     * Only the worker whose team equals the given team is told; with the single team-1 worker from
     * init, a reveal for team 0 reaches no worker.
     */
    void onBulletTypeRevealed(RjBullet bullet, int team) {
        for (AbstractRjAiWorker worker : workers) {
            if (worker.team != team) continue;
            worker.onBulletTypeRevealed(bullet);
        }
    }


    void onBulletRevealedToEnemy(RjBullet bullet, int team) {
        for (AbstractRjAiWorker worker : workers) {
            if (worker.team != team) continue;
            worker.onBulletRevealedToEnemy(bullet);
        }
    }


    void onShuffled() {
        for (AbstractRjAiWorker worker : workers) {
            worker.onShuffled();
        }
    }


    void onAppear() {

    }


    void move() {
        repeatIterate.move();
        repeatUpdateDebug.move();
    }


    /**
     * Does nothing unless the rjomba debug flag is on and the first worker is an RjAiHard. The
     * first line sits 3.5% of the frame width from the left and 92% of the height up. The second
     * line sits below it by the first line's height plus 1.1% of the frame height.
     */
    private void updateDebug() {
        if (!DebugFlags.debugRjomba) return;
        if (!(workers.get(0) instanceof RjAiHard)) return;
        RjAiHard rjAiHard = (RjAiHard) workers.get(0);

        rjAiHard.updateCurrentSituation();
        debugLine0.setString(rjAiHard.generateStringAsCurrentSituation());
        debugLine0.updateMetrics();
        debugLine0.position.x = Yio.uiFrame.x + Yio.uiFrame.width * 0.035f;
        debugLine0.position.y = Yio.uiFrame.y + Yio.uiFrame.height * 0.92f;
        debugLine0.updateBounds();

        debugLine1.setString(rjAiHard.generateStringAsEnemyKnowledge());
        debugLine1.updateMetrics();
        debugLine1.position.x = debugLine0.position.x;
        debugLine1.position.y = debugLine0.position.y - debugLine0.height - Yio.uiFrame.height * 0.011f;
        debugLine1.updateBounds();
    }


    /**
     * Workers act only once the element's internal alpha has reached 1, so no AI move happens
     * while the element is still appearing.
     */
    void iterate() {
        if (rjombaUiElement.internalAlphaFactor.getValue() < 1) return;

        for (AbstractRjAiWorker worker : workers) {
            worker.iterate();
        }
    }
}
