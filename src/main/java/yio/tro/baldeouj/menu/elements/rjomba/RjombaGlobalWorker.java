/*
 * Lazily created singleton that starts rjomba card matches. launchGame first requires the
 * protagonist's rjomba deck to hold at least MIN_ALLOWED_QUANTITY cards, showing a toast and
 * returning false otherwise. It then creates the scene and gives its element parameters with deck1
 * set from deck0, a difficulty from the current country, and the reactions to run after the match.
 * launchRandomGame skips the check and fills the deck with random card types. The scene must be
 * created before init because init is called on the scene's element.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class RjombaGlobalWorker {

    private static RjombaGlobalWorker instance;
    public static final int MIN_ALLOWED_QUANTITY = 50;


    /**
     * Resetting to null makes the next getInstance build a fresh worker.
     */
    public static void initialize() {
        instance = null;
    }


    public static RjombaGlobalWorker getInstance() {
        if (instance == null) {
            instance = new RjombaGlobalWorker();
        }

        return instance;
    }


    public boolean launchGame(ProtagonistManager protagonistManager, Reaction victoryReaction, Reaction defeatReaction) {
        // On failure nothing is created and false tells the caller the match did not start.
        if (!performEnoughCardsCheck(protagonistManager)) return false;

        Scenes.rjomba.create();
        RjParameters parameters = new RjParameters();
        IdDeck deck = protagonistManager.pickDeckForMatch(ItemType.deck_rjomba);
        parameters.deck0.setBy(deck);
        // Both sides start from the same card list.
        parameters.deck1.setBy(parameters.deck0);
        parameters.difficulty = decideDifficulty(protagonistManager);
        parameters.victoryReaction = victoryReaction;
        parameters.defeatReaction = defeatReaction;
        Scenes.rjomba.rjombaUiElement.init(parameters);

        return true;
    }


    public boolean launchGame(ProtagonistManager protagonistManager, final int award) {
        // No defeat reaction is given; doExit skips null reactions, so a loss only closes the
        // scene.
        return launchGame(protagonistManager, getVictoryReaction(award), null);
    }


    private Reaction getVictoryReaction(final int award) {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.cardVictory.award = award;
                Scenes.cardVictory.create();
            }
        };
    }


    private RjDifficulty decideDifficulty(ProtagonistManager protagonistManager) {
        // Country difficulty 0 or 1 gives average; 2 and above gives hard.
        if (protagonistManager.getCurrentCountryData().difficulty < 2) {
            return RjDifficulty.average;
        } else {
            return RjDifficulty.hard;
        }
    }


    public boolean performEnoughCardsCheck(ProtagonistManager protagonistManager) {
        IdDeck idDeck = protagonistManager.pickDeckForMatch(ItemType.deck_rjomba);
        // A missing deck is reported as zero cards.
        if (idDeck == null) {
            showNotEnoughCardsToast(0);
            return false;
        }
        // E.g. a 42-card deck fails here and the toast reports 42 against 50.
        if (idDeck.list.size() < MIN_ALLOWED_QUANTITY) {
            showNotEnoughCardsToast(idDeck.list.size());
            return false;
        }
        return true;
    }


    private void showNotEnoughCardsToast(int protagonistQuantity) {
        String text = LanguagesManager.getInstance().getString("not_enough_cards");
        // Fills the two placeholders in the localized message with the current and required
        // counts.
        text = text.replace("[protagonist_quantity]", "" + protagonistQuantity);
        text = text.replace("[target_quantity]", "" + MIN_ALLOWED_QUANTITY);
        Scenes.toast.show(text);
    }


    public void launchRandomGame(RjDifficulty difficulty) {
        Scenes.rjomba.create();
        Scenes.rjomba.rjombaUiElement.init(generateParameters(difficulty));
    }


    private RjParameters generateParameters(RjDifficulty difficulty) {
        RjParameters parameters = new RjParameters();
        parameters.difficulty = difficulty;

        // Builds exactly MIN_ALLOWED_QUANTITY cards, each type drawn uniformly with replacement,
        // so duplicates are possible.
        for (int i = 0; i < MIN_ALLOWED_QUANTITY; i++) {
            RjCardType randomType = RjCardType.values()[YioGdxGame.random.nextInt(RjCardType.values().length)];
            parameters.deck0.add(randomType);
        }

        parameters.deck1.setBy(parameters.deck0);

        return parameters;
    }
}
