package yio.tro.baldeouj.menu.elements.bleent;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.menu.scenes.Scenes;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.frames;

/**
 * A card game against the computer opens with its cards dealt, and a card that the flow points
 * out jumps where the player sees it.
 */
class BleentTest {

    @Test
    void indicatedCardJumpsOnScreen() throws InterruptedException {
        GameTestSupport.getGame();
        BleentGlobalWorker.getInstance().launchRandomGame(BleentDifficulty.average);
        frames(240);
        assertTrue(Scenes.bleent.isCurrentlyVisible());
        BuCard card = Scenes.bleent.bleentUiElement.cardsManager.cards.get(0);
        float restingY = card.viewPosition.center.y;

        card.indicate();
        float highestY = restingY;
        for (int i = 0; i < 30; i++) {
            frames(1);
            highestY = Math.max(highestY, card.viewPosition.center.y);
        }
        assertTrue(highestY > restingY + 1);
    }
}
