package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.menu.scenes.hideout.RaidResults;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;

public class EncConfirmExitRaid extends AbstractEncounter {
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_confirm_exit_raid",
                new ButtonData[]{
                        new ButtonData("exit_raid", getConfirmReaction()),
                        new ButtonData("cancel", getCloseReaction()),
                }
        );
    }

    private Reaction getConfirmReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Records the statistic before the game controller and menu switch run.
                StatisticsWorker.getInstance().onPocketBlackHoleUsed();
                gameController.onExitedFromRaid();
                // The results are built after onExitedFromRaid, so they reflect the protagonist's
                // items at that moment.
                MenuSwitcher.getInstance().goToHideout(generateRaidResults());
            }
        };
    }

    private RaidResults generateRaidResults() {
        RaidResults raidResults = new RaidResults();
        for (AbstractItemData abstractItemData : objectsLayer.protagonistManager.items) {
            if (!canBeTakenToHideout(abstractItemData)) continue;
            // Coordinates are set to -1 on the same item objects that go into the loot, so their
            // old raid-inventory positions are not kept.
            abstractItemData.x = -1;
            abstractItemData.y = -1;
            raidResults.loot.add(abstractItemData);
        }
        return raidResults;
    }

    private boolean canBeTakenToHideout(AbstractItemData abstractItemData) {
        // Passports and licenses are filtered by ItemSpecs before the switch, so they never reach
        // the default branch.
        if (ItemSpecs.isPassport(abstractItemData.type)) return false;
        if (ItemSpecs.isLicense(abstractItemData.type)) return false;
        switch (abstractItemData.type) {
            // Placing default first does not change matching; the four listed types still return
            // false and everything else returns true.
            default:
                return true;
            case treasure_map:
            case lifebuoy:
            case pocket_black_hole:
            case visa:
                return false;
        }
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
