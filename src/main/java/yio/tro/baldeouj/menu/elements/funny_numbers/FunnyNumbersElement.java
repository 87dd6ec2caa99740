/*
 * Runs a four-player betting table. A four-letter code entered on the keyboard names the players
 * and starts play. Pass, call and raise act on whoever holds the turn and then advance it.
 * Choosing a winner pays them the sum of all bets plus 10 and closes the round for every player.
 * Views are rebuilt on start and refreshed after each change, along with a hint shown once all
 * active bets match.
 */
package yio.tro.baldeouj.menu.elements.funny_numbers;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class FunnyNumbersElement extends InterfaceElement<FunnyNumbersElement> {

    public ArrayList<FnPlayer> players;
    public int turn;
    public ArrayList<FnPlayerView> views;
    public RenderableTextYio hint;
    public boolean started;
    /**
     * Floor applied before a pass or a call, and the lowest bet that counts toward the
     * synchronized hint.
     */
    public static final int MINIMUM_BET = 10;


    public FunnyNumbersElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        players = new ArrayList<>();
        views = new ArrayList<>();

        hint = new RenderableTextYio();
        hint.setFont(Fonts.microFont);
        updateHint();
    }


    @Override
    protected FunnyNumbersElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {
        started = false;
        Scenes.keyboard.create();
        Scenes.keyboard.setHint("Enter code");
        Scenes.keyboard.setValue("ABCD");
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String value) {
                // Exactly four characters are required because createPlayers takes one character
                // per player.
                if (value.length() != 4) return;
                start(value);
            }
        });
    }


    @Override
    public void onDestroy() {

    }


    void start(String code) {
        started = true;
        turn = YioGdxGame.random.nextInt(4);
        createPlayers(code);
        createPlayerViews();
    }


    private void createPlayerViews() {
        views.clear();
        for (int i = 0; i < players.size(); i++) {
            FnPlayerView fnPlayerView = new FnPlayerView(this, players.get(i));
            fnPlayerView.index = i;
            views.add(fnPlayerView);
        }
    }


    private void createPlayers(String code) {
        FnPlayer player;
        players.clear();
        for (int i = 0; i < 4; i++) {
            player = new FnPlayer();
            player.money = 2 * 100;
            player.bet = 0;
            // Each player is named by the upper-cased character at its position in the code, so
            // "abcd" gives A, B, C and D.
            player.name = code.substring(i, i + 1).toUpperCase();
            players.add(player);
        }
    }


    public void onRoundStartRequested() {
        for (FnPlayer player : players) {
            player.onRoundStarted();
        }
        updateViews();
    }


    public void onRoundFinishRequested() {
        Scenes.fnFinishRound.create();
    }


    public void onWinnerChosen(int playerIndex) {
        turn = playerIndex;
        // The award is paid before bets are cleared, so calculateAward still sees this round's
        // stakes.
        getCurrentPlayer().money += calculateAward();
        for (FnPlayer player : players) {
            // The -1 marks every player as not having bet, and it stays until onRoundStarted
            // resets it to 0.
            player.bet = -1;
            player.onRoundFinished();
        }
        updateViews();
    }


    private void updateHint() {
        hint.setString(generateHintString());
        hint.updateMetrics();
    }


    private String generateHintString() {
        if (!started) return "";

        int maximumBet = getMaximumBet();

        // Passed players are ignored. Any active bet under the minimum or below the highest bet
        // leaves the hint empty: 20, 20 and 20 with one pass shows it, but 10, 20, 20 and 20 does
        // not.
        for (FnPlayer player : players) {
            if (player.pass) continue;

            if (player.bet < MINIMUM_BET) return "";
            if (player.bet != maximumBet) return "";
        }

        return "Bets are synchronized";
    }


    private int calculateAward() {
        int result = 0;
        for (FnPlayer player : players) {
            result += player.bet;
        }
        // Bets of 10, 20, 20 and 0 pay 50 plus 10, which is 60.
        result += 10;
        return result;
    }


    public void resetBetsManually() {
        for (FnPlayer player : players) {
            player.money += player.bet;
            player.bet = 0;
        }
        updateViews();
    }


    public void onPassRequested() {
        // Passing still commits the minimum bet if the player has less than that on the table.
        ensureMinimumBet();
        getCurrentPlayer().pass = true;
        switchTurn();
    }


    private void switchTurn() {
        updateViews();
        turn++;
        if (turn == players.size()) turn = 0;
        // Passed players are skipped by recursion, which stops at the first player who has not
        // passed, or once every player has passed.
        if (getCurrentPlayer().pass && !allPlayersPassed()) {
            switchTurn(); // skip
        }
    }


    private boolean allPlayersPassed() {
        for (FnPlayer player : players) {
            if (!player.pass) return false;
        }
        return true;
    }


    private void ensureMinimumBet() {
        getCurrentPlayer().place(MINIMUM_BET);
    }


    public void onCallRequested() {
        ensureMinimumBet();
        // A call first tops the bet up to the minimum and then matches the highest bet; place
        // ignores targets at or below the current bet.
        getCurrentPlayer().place(getMaximumBet());
        switchTurn();
    }


    public void onRaiseRequested() {
        Scenes.numpad.create();
        Scenes.numpad.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String value) {
                if (value.length() == 0) return;
                // The typed number is a target total, not an increment: typing 50 with 20 already
                // bet costs 30.
                int number = Integer.valueOf(value);
                getCurrentPlayer().place(number);
                switchTurn();
            }
        });
    }


    int getMaximumBet() {
        int result = 0;
        for (FnPlayer player : players) {
            result = Math.max(result, player.bet);
        }
        return result;
    }


    FnPlayer getCurrentPlayer() {
        return players.get(turn);
    }


    public void updateViews() {
        for (FnPlayerView view : views) {
            view.updateStrings();
        }
        updateHint();
    }


    @Override
    public void onMove() {
        // Nothing is laid out before start, because the views are only created then.
        if (!started) return;
        movePlayerViews();
        moveHint();
    }


    private void moveHint() {
        hint.position.x = viewPosition.x + 0.03f * Yio.uiFrame.width;
        hint.position.y = viewPosition.y + 0.4f * viewPosition.height;
        hint.updateBounds();
    }


    private void movePlayerViews() {
        for (FnPlayerView view : views) {
            view.move();
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderFunnyNumbersElement;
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
}
