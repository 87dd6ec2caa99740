/*
 * Card-playing AI that tracks which bullets it knows, which the enemy knows, and pending heart
 * records. Each action rebuilds a sorted bullet list and a per-position knowledge list from these.
 * From that it estimates how likely the first bullet is to be live. It then tries, in a fixed
 * order, offensive, defensive, scouting and situational cards, and shoots itself or the enemy if
 * no card is chosen. Event hooks keep the knowledge sets current, and round start, shuffle and
 * dice reset them.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class RjAiHard extends AbstractRjAiWorker {

    /**
     * Bullets whose type this AI knows; checked with contains, so identity of the bullet objects
     * matters.
     */
    ArrayList<RjBullet> knownBullets;
    /**
     * One entry per bullet in sorted order; rebuilt by updateCurrentSituation before each
     * decision.
     */
    ArrayList<RjAiKnowledge> currentSituation;
    /**
     * Sorted copy of the manager's bullets; indices in currentSituation and isKnown(int) refer to
     * this order.
     */
    ArrayList<RjBullet> sortedBullets;
    /**
     * These two counts are recomputed by updateUnknownValues; the values are stale until it runs
     * again.
     */
    private int unknownLiveQuantity;
    private int unknownBlankQuantity;
    /**
     * Bullets whose type has been revealed to the opponent.
     */
    ArrayList<RjBullet> enemyBullets;
    /**
     * Set when this team plays a bolt on its own turn and cleared at turn end; while set, no card
     * is chosen and shooting itself is ruled out.
     */
    boolean boltUsed;
    /**
     * Scratch list reused by the scouting and defensive searches, which each clear it first.
     */
    ArrayList<RjCard> tempCards;
    ArrayList<RjHeartInfo> heartInfoList;


    public RjAiHard(RjombaUiElement rjombaUiElement, int team) {
        super(rjombaUiElement, team);
        knownBullets = new ArrayList<>();
        currentSituation = new ArrayList<>();
        sortedBullets = new ArrayList<>();
        enemyBullets = new ArrayList<>();
        tempCards = new ArrayList<>();
        heartInfoList = new ArrayList<>();
    }


    /**
     * All per-round knowledge is wiped, so nothing carries over into a new round.
     */
    @Override
    void onRoundStarted() {
        knownBullets.clear();
        sortedBullets.clear();
        enemyBullets.clear();
        unknownBlankQuantity = 0;
        unknownLiveQuantity = 0;
        boltUsed = false;
        heartInfoList.clear();
    }


    /**
     * Knowledge is refreshed first, because every later check reads currentSituation and
     * sortedBullets. An empty situation means there are no bullets, so the AI does nothing. A
     * played card ends the action; otherwise it shoots.
     */
    @Override
    void apply() {
        updateCurrentSituation();

        if (currentSituation.size() == 0) return;

        if (checkToPlayCard()) return;

        if (shouldShootAtYourself()) {
            rjombaUiElement.onShotRequested(getSelfDirection());
        } else {
            rjombaUiElement.onShotRequested(getEnemyDirection());
        }
    }


    boolean checkToPlayCard() {
        if (!hasCards()) return false;

        RjCard card = chooseCard();
        if (card == null) return false;

        playCard(card);

        return true;
    }


    /**
     * Cards are considered only while the first bullet is unknown. Searches run in priority order
     * and the first non-null match wins.
     */
    RjCard chooseCard() {
        RjCard foundCard;

        if (currentSituation.get(0) != RjAiKnowledge.unknown) return null;
        if (boltUsed) return null;

        // offensive
        foundCard = chooseOffensiveCard();
        if (foundCard != null) return foundCard;

        // defensive
        foundCard = chooseDefensiveCard();
        if (foundCard != null) return foundCard;

        // curious
        foundCard = chooseScoutCard();
        if (foundCard != null) return foundCard;

        // situational
        foundCard = chooseBrush();
        if (foundCard != null) return foundCard;
        foundCard = chooseKey();
        if (foundCard != null) return foundCard;
        foundCard = chooseFrog();
        if (foundCard != null) return foundCard;
        foundCard = chooseWrench();
        if (foundCard != null) return foundCard;
        foundCard = chooseBolt();
        if (foundCard != null) return foundCard;

        return null;
    }


    /**
     * Scouting is considered only with at least four bullets; among the useful scouting cards one
     * is picked at random.
     */
    RjCard chooseScoutCard() {
        if (getBullets().size() < 4) return null;

        updateTempCardsAsScouting();
        if (tempCards.size() == 0) return null;

        return tempCards.get(YioGdxGame.random.nextInt(tempCards.size()));
    }


    void updateTempCardsAsScouting() {
        tempCards.clear();
        for (RjCard card : hand.cards) {
            if (!isGoodForLazyScouting(card)) continue;
            tempCards.add(card);
        }
    }


    boolean isGoodForLazyScouting(RjCard card) {
        switch (card.type) {
            default:
                return false;
            case telescope:
            case boomerang:
            case wrench:
            case heart:
                return willThisScoutCardGiveNewInfo(card);
        }
    }


    /**
     * Each scouting card is useful only if the position it looks at is still unknown: 0, 2, or the
     * second-to-last. Any other type counts as useful.
     */
    boolean willThisScoutCardGiveNewInfo(RjCard card) {
        switch (card.type) {
            default:
                return true;
            case boomerang:
                return currentSituation.get(0) == RjAiKnowledge.unknown;
            case wrench:
                return currentSituation.get(2) == RjAiKnowledge.unknown;
            case telescope:
                return currentSituation.get(currentSituation.size() - 2) == RjAiKnowledge.unknown;
        }
    }


    /**
     * Example: one live among five unknown bullets gives 0.2, which is not above 0.26, so the bolt
     * may be played.
     */
    RjCard chooseBolt() {
        if (!hasCard(RjCardType.bolt)) return null;
        if (calculateLiveChance() > 0.26) return null;

        return getCard(RjCardType.bolt);
    }


    RjCard chooseWrench() {
        if (!hasCard(RjCardType.wrench)) return null;
        // Needs more than three bullets.
        if (sortedBullets.size() <= 3) return null;

        return getCard(RjCardType.wrench);
    }


    /**
     * Only when two or three bullets remain and no frog effect of this team is appearing.
     */
    RjCard chooseFrog() {
        if (!hasCard(RjCardType.frog)) return null;
        if (isFrogActive()) return null;
        int currentQuantity = sortedBullets.size();
        if (currentQuantity != 2 && currentQuantity != 3) return null;

        return getCard(RjCardType.frog);
    }


    boolean isFrogActive() {
        RjEffectFrog effectFrog = rjombaUiElement.performer.effectFrog;
        return effectFrog.appearFactor.isInAppearState() && effectFrog.team == team;
    }


    RjCard chooseHeart() {
        if (!hasCard(RjCardType.heart)) return null;

        return getCard(RjCardType.heart);
    }


    /**
     * Plays the key only when the top of the discard pile is a type that isAttractive accepts.
     */
    RjCard chooseKey() {
        if (!hasCard(RjCardType.key)) return null;

        ArrayList<RjCardType> discardPile = rjombaUiElement.decksManager.discardPile;
        if (discardPile.size() == 0) return null;

        RjCardType lastDiscard = discardPile.get(discardPile.size() - 1);
        if (!isAttractive(lastDiscard)) return null;

        return getCard(RjCardType.key);
    }


    /**
     * Matches on the enum ordinal, so reordering RjCardType changes which types qualify.
     */
    boolean isAttractive(RjCardType type) {
        switch (type.ordinal()) {
            default:
                return false;

            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
                return true;
        }
    }


    RjCard chooseBrush() {
        if (!hasCard(RjCardType.brush)) return null;

        // Only when exactly one unknown blank is left, using the counts from the latest update.
        if (unknownBlankQuantity == 1) return getCard(RjCardType.brush);

        return null;
    }


    /**
     * Skipped when the AI would rather shoot itself; otherwise it tries single-card rules before
     * two-card combinations.
     */
    RjCard chooseOffensiveCard() {
        if (shouldShootAtYourself()) return null;

        RjCardType cardType = searchForOneStepCertainty();
        if (cardType != null) return getCard(cardType);

        cardType = searchForTwoStepCertainty();
        if (cardType != null) return getCard(cardType);

        return null;
    }


    /**
     * Each rule pairs a card with a known position or bullet count, and earlier rules take
     * priority. The flag rule needs at least two bullets, because it checks the last index.
     */
    RjCardType searchForOneStepCertainty() {
        int quantity = sortedBullets.size();

        if (isKnown(2) && hasCard(RjCardType.boomerang)) return RjCardType.boomerang;
        if (isKnown(1) && hasCard(RjCardType.chain)) return RjCardType.chain;
        if (quantity > 1 && isKnown(quantity - 1) && hasCard(RjCardType.flag)) return RjCardType.flag;
        if (isKnown(1) && hasCard(RjCardType.scissors)) return RjCardType.scissors;
        if (quantity == 2 && hasCard(RjCardType.telescope)) return RjCardType.telescope;
        if (quantity == 1 && hasCard(RjCardType.chain)) return RjCardType.chain;

        return null;
    }


    /**
     * Each rule needs two cards in hand and returns the one to play first; earlier rules take
     * priority.
     */
    RjCardType searchForTwoStepCertainty() {
        int quantity = sortedBullets.size();

        if (hasCard(RjCardType.magnifier) && hasCard(RjCardType.scissors)) return RjCardType.magnifier;
        if (hasCard(RjCardType.magnifier) && hasCard(RjCardType.chain)) return RjCardType.magnifier;
        if (quantity == 2 && hasCard(RjCardType.magnifier) && hasCard(RjCardType.flag)) return RjCardType.magnifier;
        if (quantity == 3 && hasCard(RjCardType.boomerang) && hasCard(RjCardType.flag)) return RjCardType.boomerang;
        if (hasCard(RjCardType.chain) && hasCard(RjCardType.flag)) return RjCardType.chain;
        if (isKnown(1) && hasCard(RjCardType.diskette) && hasCard(RjCardType.flag)) return RjCardType.diskette;
        if (quantity == 3 && hasCard(RjCardType.chain) && hasCard(RjCardType.boomerang)) return RjCardType.chain;

        return null;
    }


    /**
     * Used only when the enemy knows the bullet at sorted index 1. A dice card is preferred;
     * otherwise a random defensive card is played.
     */
    RjCard chooseDefensiveCard() {
        if (!doesEnemyKnowNextBulletType()) return null;

        updateTempCardsAsDefensive();
        if (tempCards.size() == 0) return null;

        if (tempCardsContains(RjCardType.dice)) return getCard(RjCardType.dice);

        return tempCards.get(YioGdxGame.random.nextInt(tempCards.size()));
    }


    boolean tempCardsContains(RjCardType type) {
        for (RjCard card : tempCards) {
            if (card.type == type) return true;
        }
        return false;
    }


    void updateTempCardsAsDefensive() {
        tempCards.clear();

        for (RjCard card : hand.cards) {
            if (!canBeDefensive(card)) continue;

            tempCards.add(card);
        }
    }


    boolean canBeDefensive(RjCard card) {
        switch (card.type) {
            default:
                return false;
            case frog:
                return !isFrogActive();
            case scissors:
            case chain:
            case flag:
            case diskette:
            case dice:
                return true;
        }
    }


    /**
     * With fewer than two bullets there is no index 1 to check, so the answer is false.
     */
    boolean doesEnemyKnowNextBulletType() {
        if (sortedBullets.size() < 2) return false;
        RjBullet nextBullet = sortedBullets.get(1);

        return enemyBullets.contains(nextBullet);
    }


    /**
     * Example: one live among seven unknown bullets gives about 0.143, which is below 0.15, so it
     * shoots itself. With fewer than two cards the limit is 0.24, so one in five (0.2) also
     * qualifies.
     */
    boolean shouldShootAtYourself() {
        if (boltUsed) return false;

        double chanceToBeLive = calculateLiveChance();

        if (chanceToBeLive < 0.15) return true;

        if (hand.cards.size() < 2 && chanceToBeLive < 0.24) return true;

        return false;
    }


    /**
     * A known first bullet gives exactly 1 or 0. Otherwise the chance is the unknown live share:
     * two live and three blank unknown bullets give 0.4. The zero checks return before the
     * division, so it never divides by zero.
     */
    double calculateLiveChance() {
        RjAiKnowledge currentKnowledge = currentSituation.get(0);

        if (currentKnowledge == RjAiKnowledge.live) return 1;
        if (currentKnowledge == RjAiKnowledge.blank) return 0;

        updateUnknownValues();

        if (unknownLiveQuantity == 0) return 0;
        if (unknownBlankQuantity == 0) return 1;

        return unknownLiveQuantity / (double) (unknownBlankQuantity + unknownLiveQuantity);
    }


    private void showDebugNotification() {
        updateCurrentSituation();
        Scenes.notification.show(generateStringAsCurrentSituation());
    }


    /**
     * Runs for cards played by either side. A dice card wipes all bullet knowledge; bolt and heart
     * are recorded only on this team's own turn.
     */
    @Override
    void onCardPlayed(RjCard card) {
        switch (card.type) {
            default:
                break;
            case bolt:
                onBoltPlayed();
                break;
            case heart:
                onHeartPlayed();
                break;
            case brush:
                onBrushPlayed();
                break;
            case dice:
                knownBullets.clear();
                enemyBullets.clear();
                heartInfoList.clear();
                break;
        }
    }


    private void onHeartPlayed() {
        if (rjombaUiElement.flowManager.turn != team) return;
        // The record stores the performer's bullet count for the heart, and its knowledge is
        // settled later in checkToProcessHeartInfo.
        heartInfoList.add(new RjHeartInfo(this, rjombaUiElement.performer.countBulletsForHeart()));
    }


    private void onBoltPlayed() {
        if (rjombaUiElement.flowManager.turn != team) return;
        boltUsed = true;
    }


    /**
     * Known and enemy-known blanks are forgotten and live ones are kept; heart records are
     * dropped. The backward loops let removal proceed without skipping entries.
     */
    private void onBrushPlayed() {
        heartInfoList.clear();

        for (int i = knownBullets.size() - 1; i >= 0; i--) {
            RjBullet bullet = knownBullets.get(i);
            if (bullet.live) continue;
            knownBullets.remove(bullet);
        }

        for (int i = enemyBullets.size() - 1; i >= 0; i--) {
            RjBullet bullet = enemyBullets.get(i);
            if (bullet.live) continue;
            enemyBullets.remove(bullet);
        }
    }


    /**
     * Lists the sorted indices the enemy knows, for example "Enemy: 0 2 ".
     */
    String generateStringAsEnemyKnowledge() {
        updateSortedBullets();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Enemy: ");

        for (int i = 0; i < sortedBullets.size(); i++) {
            RjBullet bullet = sortedBullets.get(i);
            if (!enemyBullets.contains(bullet)) continue;

            stringBuilder.append(i);
            stringBuilder.append(" ");
        }

        return stringBuilder.toString();
    }


    /**
     * Debug view: three bullets give, for example, "[ _ o x ]".
     */
    String generateStringAsCurrentSituation() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ ");

        for (RjAiKnowledge knowledge : currentSituation) {
            stringBuilder.append(convertToString(knowledge));
            stringBuilder.append(" ");
        }

        stringBuilder.append("]");

        return stringBuilder.toString();
    }


    String convertToString(RjAiKnowledge knowledge) {
        switch (knowledge) {
            default:
                return " ";
            case unknown:
                return "_";
            case live:
                return "o";
            case blank:
                return "x";
        }
    }


    private void updateSortedBullets() {
        sortedBullets.clear();
        sortedBullets.addAll(getBullets());
        Collections.sort(sortedBullets);
    }


    private ArrayList<RjBullet> getBullets() {
        return rjombaUiElement.bulletsManager.bullets;
    }


    @Override
    void onShuffled() {
        knownBullets.clear();
        enemyBullets.clear();
        heartInfoList.clear();
    }


    /**
     * Order matters: sortedBullets must be rebuilt before full-information inference and the
     * per-position pass read it.
     */
    void updateCurrentSituation() {
        updateSortedBullets();
        currentSituation.clear();
        checkForFullInformation();
        processKnownBulletsIntoCurrentSituation();
    }


    private void processKnownBulletsIntoCurrentSituation() {
        for (RjBullet bullet : sortedBullets) {
            if (!isKnown(bullet)) {
                currentSituation.add(RjAiKnowledge.unknown);
            } else {
                currentSituation.add(convertToKnowledge(bullet));
            }
        }
    }


    static RjAiKnowledge convertToKnowledge(RjBullet bullet) {
        return bullet.live ? RjAiKnowledge.live : RjAiKnowledge.blank;
    }


    /**
     * When every unknown bullet must be the same kind, all bullets become known. Example: with
     * three bullets, one known live and two unknown blanks, the unknown live count is 0, so all
     * three are marked known.
     */
    private void checkForFullInformation() {
        if (!isFullInformationKnown()) return;

        for (RjBullet bullet : sortedBullets) {
            if (isKnown(bullet)) continue;
            knownBullets.add(bullet);
        }
    }


    boolean isFullInformationKnown() {
        updateUnknownValues();

        return (unknownLiveQuantity == 0 || unknownBlankQuantity == 0);
    }


    /**
     * Starts from the totals over all bullets and subtracts the known ones. It iterates
     * sortedBullets, so that list must be current.
     */
    private void updateUnknownValues() {
        unknownLiveQuantity = countLiveBullets();
        unknownBlankQuantity = getBullets().size() - unknownLiveQuantity;
        for (RjBullet bullet : sortedBullets) {
            if (!isKnown(bullet)) continue;
            if (bullet.live) {
                unknownLiveQuantity--;
            } else {
                unknownBlankQuantity--;
            }
        }
    }


    /**
     * Clears the bolt flag and settles any heart records that can now be resolved.
     */
    @Override
    void onTurnEnded() {
        boltUsed = false;
        checkToProcessHeartInfo();
    }


    /**
     * Every record is synced first; then each record with full information is removed and its
     * bullets are marked known. The backward loop keeps removal from skipping entries.
     */
    void checkToProcessHeartInfo() {
        if (heartInfoList.size() == 0) return;

        for (int i = 0; i < heartInfoList.size(); i++) {
            heartInfoList.get(i).syncKnowledge();
        }

        for (int i = heartInfoList.size() - 1; i >= 0; i--) {
            RjHeartInfo heartInfo = heartInfoList.get(i);
            if (!heartInfo.isFullInformationKnown()) continue;
            heartInfoList.remove(heartInfo);
            applyHeartInfo(heartInfo);
        }
    }


    private void applyHeartInfo(RjHeartInfo heartInfo) {
        for (RjBullet bullet : heartInfo.bullets) {
            if (isKnown(bullet)) continue;
            knownBullets.add(bullet);
        }
    }


    int countLiveBullets() {
        int c = 0;
        for (RjBullet bullet : getBullets()) {
            if (!bullet.live) continue;
            c++;
        }
        return c;
    }


    /**
     * An index past the end counts as unknown rather than failing.
     */
    boolean isKnown(int index) {
        if (index >= sortedBullets.size()) return false;
        return isKnown(sortedBullets.get(index));
    }


    boolean isKnown(RjBullet bullet) {
        return knownBullets.contains(bullet);
    }


    /**
     * A newly revealed type can complete a pending heart record, so the records are checked again.
     */
    @Override
    void onBulletTypeRevealed(RjBullet bullet) {
        if (isKnown(bullet)) return;
        knownBullets.add(bullet);
        checkToProcessHeartInfo();
    }


    /**
     * Duplicates are ignored, so each bullet appears at most once.
     */
    @Override
    void onBulletRevealedToEnemy(RjBullet bullet) {
        if (enemyBullets.contains(bullet)) return;
        enemyBullets.add(bullet);
    }


    boolean hasCard(RjCardType type) {
        return getCard(type) != null;
    }


    /**
     * Returns the first card of the type in hand order, or null; hasCard relies on this.
     */
    RjCard getCard(RjCardType type) {
        for (int i = 0; i < hand.cards.size(); i++) {
            RjCard card = hand.cards.get(i);
            if (card.type == type) return card;
        }

        return null;
    }


    boolean hasCards() {
        return hand.cards.size() > 0;
    }

}
