/*
 * Tracks one player's money, current bet and pass flag across rounds, plus a jail counter: going
 * broke at round end sets it to 5, and when later round ends count it down to zero the player gets
 * 100.
 */
package yio.tro.baldeouj.menu.elements.funny_numbers;

public class FnPlayer {

    public String name;
    public int money;
    public int bet; // -1 - not played this round
    public boolean pass;
    public int bankruptcy;


    void place(int targetBet) {
        if (isBankrupt()) return;

        // Only the difference is paid: with bet 10 and target 25, stake is 15, so money drops by
        // 15 and bet becomes 25.
        int stake = targetBet - bet;
        if (stake <= 0) return;

        money -= stake;
        bet += stake;

        bankruptcy = 0;
    }


    void onRoundStarted() {
        bet = 0;
        pass = isBankrupt();
    }


    void onRoundFinished() {
        if (isBankrupt()) {
            bankruptcy--;
            if (bankruptcy == 0) {
                money = 100;
            }
            return;
        }

        if (money <= 0) {
            bankruptcy = 5;
            money = 0;
        }
    }


    public boolean isBankrupt() {
        return bankruptcy > 0;
    }
}
