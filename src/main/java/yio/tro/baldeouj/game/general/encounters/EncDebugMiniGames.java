/*
 * Lists eight mini-game scenes; each button launches its scene through getMiniGameReaction with a
 * null second argument.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDebugMiniGames extends AbstractEncounter {

    @Override
    protected EncounterNode createRootNode() {
        // Title and labels are plain English text, whereas most encounters in this package pass
        // identifiers such as "fight" or "enc_dead_drone". Adding a game means adding one
        // ButtonData line with its Scenes entry.
        return new EncounterNode("Mini games",
                new ButtonData("Tic Tac Toe", getMiniGameReaction(Scenes.mgeTicTacToe, null)),
                new ButtonData("Flappy", getMiniGameReaction(Scenes.mgeFlappy, null)),
                new ButtonData("Jumpy", getMiniGameReaction(Scenes.mgeJumpy, null)),
                new ButtonData("Thorns", getMiniGameReaction(Scenes.mgeThorns, null)),
                new ButtonData("Evade", getMiniGameReaction(Scenes.mgeEvade, null)),
                new ButtonData("Volleyball", getMiniGameReaction(Scenes.mgeVolleyball, null)),
                new ButtonData("Old hacking", getMiniGameReaction(Scenes.mgeOldHacking, null)),
                new ButtonData("Lock pick", getMiniGameReaction(Scenes.mgeLockPick, null))
        );
    }


    @Override
    public RarityType getRarity() {
        return null;
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
