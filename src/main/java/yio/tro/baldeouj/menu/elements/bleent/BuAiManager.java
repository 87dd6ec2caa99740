/*
 * Owns the AI workers for the card element and paces them. init replaces the list with one worker
 * for team 1, chosen by difficulty, and starts its round. Each move ticks a repeat whose action
 * calls iterate.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.RepeatYio;

public class BuAiManager {

    BleentUiElement bleentUiElement;
    ArrayList<AbstractBuAiWorker> workers;
    RepeatYio<BuAiManager> repeatIterate;


    public BuAiManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        workers = new ArrayList<>();
        initRepeats();
    }


    private void initRepeats() {
        repeatIterate = new RepeatYio<BuAiManager>(this, 5) {
            @Override
            public void performAction() {
                parent.iterate();
            }
        };
    }


    void init() {
        workers.clear();
        // Clearing first keeps repeated init calls at a single worker; team 0 is left to touch
        // input.
        workers.add(generateWorker(bleentUiElement.getDifficulty(), 1));
        onRoundStarted();
    }


    AbstractBuAiWorker generateWorker(BleentDifficulty difficulty, int team) {
        switch (difficulty) {
            case easy:
                return new BuAiEasy(bleentUiElement, team);
            case average:
                return new BuAiAverage(bleentUiElement, team);
            case hard:
                return new BuAiHard(bleentUiElement, team);
            case cheater:
                return new BuAiCheater(bleentUiElement, team);
            default:
                System.out.println("BuAiManager.generateWorker: not defined");
                return null;
        }
    }


    void onAppear() {

    }


    void onRoundStarted() {
        for (AbstractBuAiWorker worker : workers) {
            worker.onRoundStarted();
        }
    }


    void move() {
        repeatIterate.move();
    }


    void iterate() {
        // Workers act only after the inner fade has finished, and never during the round-ending
        // phase.
        if (bleentUiElement.internalAlphaFactor.getValue() < 1) return;
        if (bleentUiElement.flowManager.roundEndingPhase) return;
        for (AbstractBuAiWorker worker : workers) {
            worker.iterate();
        }
    }

}
