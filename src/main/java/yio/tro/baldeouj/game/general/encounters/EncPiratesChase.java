/*
 * Common hostile encounter offering a money gift or a fight. The gift amount is rolled into the
 * gift field each time the root node is built. The same field feeds both the button label and the
 * payment, so the sum shown equals the sum paid.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPiratesChase extends AbstractEncounter{

    int gift;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        // This must run before the buttons are created, because getTakeRewardName reads gift. The
        // cast truncates, so 50 + 10 * 2.57 = 75.7 becomes 75.
        gift = (int) (50 + 10 * Yio.getRTSV());
        return new EncounterNode("pirates_chase", new ButtonData[]{
                new ButtonData(getTakeRewardName(), getTakeRewardReaction()),
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
        });
    }


    private String getTakeRewardName() {
        return LanguagesManager.getInstance().getString("take_gift") + " (" + objectsLayer.countriesManager.generateMoneyString(gift) + ")";
    }


    private Reaction getTakeRewardReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.generateMoney(gift);
                sayAboutMoneyAddition(gift, "gift");
                doCloseScene();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
