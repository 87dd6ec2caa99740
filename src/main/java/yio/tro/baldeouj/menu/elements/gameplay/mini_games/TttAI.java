/*
 * Chooses the move made when it is not the human's turn on the tic-tac-toe board. Each decision
 * rebuilds a pruned tree of situations in one flat pooled list, starting from a root synced to the
 * board and growing it generation by generation. Scores only look one level down: each situation
 * adds +1 to its parent for an o win and -1 for an x win. First moves with the top score are
 * narrowed to those with the best estimation, and one of them is picked at random.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class TttAI {

    MgeTicTacToeElement element;
    ArrayList<TttCell> emptyCells;
    /**
     * Cleared once decide finds no empty cell; after that, move does nothing.
     */
    boolean active;
    ArrayList<TttSituation> situations; // here we store all possible moves ever generated, so it can make tree structure
    int depth;
    ArrayList<TttSituation> goodSituations;
    ArrayList<TttSituation> genList;
    ObjectPoolYio<TttSituation> poolSituations;
    TttEstimator estimator;


    public TttAI(MgeTicTacToeElement element) {
        this.element = element;
        emptyCells = new ArrayList<>();
        active = true;
        situations = new ArrayList<>();
        // Four grow passes extend the tree down to generation 4.
        depth = 4;
        goodSituations = new ArrayList<>();
        genList = new ArrayList<>();
        estimator = new TttEstimator();

        initPools();
    }


    private void initPools() {
        poolSituations = new ObjectPoolYio<TttSituation>(situations) {
            @Override
            public TttSituation createObject() {
                return new TttSituation(element);
            }
        };
    }


    void move() {
        if (!active) return;
        if (element.humanTurn) return;
        if (element.isMatchFinished()) return;
        // Waits until the appear animation of the most recently set cell passes 66% progress.
        if (element.brake != null) {
            if (element.brake.appearFactor.getProgress() < 0.66) return;
        }

        TttCell cell = decide();
        if (cell == null) {
            active = false;
            return;
        }

        cell.fill();
        SoundManager.playSound(SoundType.editor_remove);
        element.endTurn();
    }


    TttCell decide() {
        long t = System.currentTimeMillis();

        buildTree();
        int n = countSituations(1);
        // There are no first-level moves when the root already has a winner or no cell suits
        // growth; a random empty cell is used instead, or null if the board is full.
        if (n == 0) return getRandomEmptyCell();

        applyRain();
        TttSituation bestSituation = findBestSituation(1);
        updateGoodSituations(1, bestSituation);

        System.out.println("TttAI.decide: " + (System.currentTimeMillis() - t) + " ms");

        TttSituation response = chooseGoodSituation();
        return element.getCell(response.change);
    }


    /**
     * Keeps only the good situations tied at the best estimation, which includes the best one
     * itself, then picks one of them at random.
     */
    TttSituation chooseGoodSituation() { // choose to one of the good ones
        TttSituation bestSituation = getGoodSituationWithBestEstimation();
        for (int i = goodSituations.size() - 1; i >= 0; i--) {
            TttSituation situation = goodSituations.get(i);
            if (situation.estimation < bestSituation.estimation) {
                goodSituations.remove(situation);
            }
        }

        if (goodSituations.size() == 0) return bestSituation;

        return goodSituations.get(YioGdxGame.random.nextInt(goodSituations.size()));
    }


    private void debugEstimator() {
        TttSituation sample = new TttSituation(element);
        sample.reset();
        sample.turn = TttState.x;
        sample.array[0][4] = TttState.o;
        sample.array[1][3] = TttState.o;
        sample.array[2][3] = TttState.o;

        sample.array[4][3] = TttState.x;
        sample.array[3][4] = TttState.x;
        sample.array[2][5] = TttState.x;

        sample.analyze();
        sample.showInConsole();
    }


    TttSituation getGoodSituationWithBestEstimation() {
        TttSituation result = null;
        for (TttSituation goodSituation : goodSituations) {
            if (result == null || goodSituation.estimation > result.estimation) {
                result = goodSituation;
            }
        }
        return result;
    }


    TttSituation getRandomGoodSituation() {
        return goodSituations.get(YioGdxGame.random.nextInt(goodSituations.size()));
    }


    /**
     * Collects every situation of the generation whose cumulative score equals the best score, so
     * ties survive for the later choice.
     */
    void updateGoodSituations(int generation, TttSituation bestSituation) {
        goodSituations.clear();
        for (TttSituation situation : situations) {
            if (situation.generation != generation) continue;
            if (situation.cumulativeScore != bestSituation.cumulativeScore) continue;
            goodSituations.add(situation);
        }
    }


    /**
     * The strict greater-than keeps the first of several equal top scores; returns null when the
     * generation is empty.
     */
    TttSituation findBestSituation(int generation) {
        TttSituation result = null;
        for (TttSituation situation : situations) {
            if (situation.generation != generation) continue;
            if (result != null && situation.cumulativeScore <= result.cumulativeScore) continue;
            result = situation;
        }
        return result;
    }


    private void applyRain() { // adds the result of each finished situation to its parent's score
        resetCumulativeScores();
        for (int i = situations.size() - 1; i >= 0; i--) {
            TttSituation situation = situations.get(i);
            if (situation.parent == null) continue;
            // Only the child's own winner counts, not its cumulative score, so wins more than one
            // level below a parent never reach that parent.
            situation.parent.cumulativeScore += getDelta(situation);
        }
    }


    int getDelta(TttSituation situation) {
        if (situation.winner == null) return 0;
        if (situation.winner == TttState.x) return -1;
        if (situation.winner == TttState.o) return 1;
        return 0;
    }


    private void resetCumulativeScores() {
        for (TttSituation situation : situations) {
            situation.cumulativeScore = 0;
        }
    }


    TttCell getRandomEmptyCell() {
        updateEmptyCells();
        if (emptyCells.size() == 0) return null;
        return emptyCells.get(YioGdxGame.random.nextInt(emptyCells.size()));
    }


    /**
     * Old situations are cleared before planting, so the tree is rebuilt from scratch on every
     * decision.
     */
    private void buildTree() {
        poolSituations.clearExternalList();

        plantRoot();
        for (int i = 0; i < depth; i++) {
            grow(i);
            cut(i);
        }
    }


    /**
     * Generation 0 is never pruned, so every first move is scored. Deeper generations keep max(1,
     * 4 - g) children per parent, which is 3, 2 and 1 for g = 1, 2 and 3, and the next generation
     * is then capped at 200.
     */
    private void cut(int generation) {
        if (generation == 0) return;

        updateGenList(generation);
        for (TttSituation genSituation : genList) {
            cutChildren(genSituation, Math.max(1, 4 - generation));
        }

        limitGenSize(generation + 1, 200);
    }


    /**
     * Removes entries from the end of the sorted list, keeping the first 'size' ones in the
     * situations' natural order.
     */
    private void limitGenSize(int generation, int size) {
        updateGenList(generation);
        if (genList.size() < size) return;

        Collections.sort(genList);
        int n = genList.size() - size;
        for (int i = 0; i < n; i++) {
            TttSituation situation = genList.get(genList.size() - 1 - i);
            poolSituations.removeFromExternalList(situation);
        }
    }


    void cutChildren(TttSituation parent, int size) { // leave 'size' children, others remove
        ArrayList<TttSituation> children = parent.children;
        Collections.sort(children);
        for (int i = children.size() - 1; i >= 0; i--) {
            if (i < size) continue;
            TttSituation child = children.get(i);
            // Children that already have a winner are kept even beyond the limit, so decisive
            // replies stay in the tree.
            if (child.winner != null) continue;
            poolSituations.removeFromExternalList(child);
        }
    }


    float findMaxEstimation(int generation) {
        // Because max starts at 0, a generation with only non-positive estimations reports 0.
        float max = 0;
        for (TttSituation situation : situations) {
            if (situation.generation != generation) continue;
            if (!(situation.estimation > max)) continue;
            max = situation.estimation;
        }
        return max;
    }


    private void grow(int generation) {
        // Counts down from the size taken at the start, so children appended during this pass are
        // not visited.
        for (int i = situations.size() - 1; i >= 0; i--) {
            TttSituation situation = situations.get(i);
            if (situation.generation != generation) continue;
            grow(situation);
        }
    }


    private void grow(TttSituation situation) {
        if (situation.winner != null) return;
        for (int x = 0; x < situation.width; x++) {
            for (int y = 0; y < situation.height; y++) {
                if (!situation.isSuitableForGrowth(x, y)) continue;
                TttSituation child = poolSituations.getFreshObject();
                child.setParent(situation);
                // The child places the parent's turn at (x, y); change records that cell so decide
                // can map a chosen situation back to a board cell.
                child.array[x][y] = situation.turn;
                child.change.x = x;
                child.change.y = y;
                child.analyze();
            }
        }
    }


    TttState getOppositeTurn(TttState value) {
        if (value == TttState.x) return TttState.o;
        return TttState.x;
    }


    void showFirstFewGenerations() {
        System.out.println();
        System.out.println("TttAI.showFirstTwoGenerations");

        for (TttSituation situation : situations) {
            if (situation.generation > 1) continue;
            situation.showInConsole();
        }
    }


    void showTreeInConsole() {
        System.out.println();
        System.out.println("TttAI.showTreeInConsole");

        int g = 0;
        // Prints the count of each generation, stopping at the first empty one.
        while (true) {
            int n = countSituations(g);
            if (n == 0) break;

            System.out.println(g + ":" + n);
            g++;
        }
    }


    void updateGenList(int generation) {
        genList.clear();
        for (int i = 0; i < situations.size(); i++) {
            TttSituation situation = situations.get(i);
            if (situation.generation != generation) continue;
            genList.add(situation);
        }
    }


    int countSituations(int g) {
        int result = 0;
        for (TttSituation situation : situations) {
            if (situation.generation != g) continue;
            result++;
        }
        return result;
    }


    private void plantRoot() {
        TttSituation situation = poolSituations.getFreshObject();
        situation.generation = 0;
        // The root turn is o, so first-level children are o moves, matching the +1 that getDelta
        // gives for an o win.
        situation.turn = TttState.o;
        situation.sync();
        situation.analyze();
    }


    private void updateEmptyCells() {
        emptyCells.clear();
        for (TttCell cell : element.cells) {
            if (cell.state != TttState.empty) continue;
            emptyCells.add(cell);
        }
    }

}
