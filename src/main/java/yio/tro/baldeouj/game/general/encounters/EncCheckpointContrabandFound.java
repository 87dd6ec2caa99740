/*
 * Builds the checkpoint dialog shown when the protagonist carries contraband. It offers three
 * choices: hand the contraband over, pay a fine, or try to leave. createRootNode sets the fine
 * first, then builds the message and the buttons, because the fine label reads that field. The
 * message and the fine each ask the protagonist manager for a fresh contraband list. Confiscation
 * and paying the fine both close the encounter and open the after-check scene, while running away
 * passes the third dialog button to the border-closed context menu.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCheckpointContrabandFound extends AbstractEncounter{

    /**
     * Fine in money units, recalculated on each root-node build; the fine reaction reads this
     * field when clicked, not a copy taken at build time.
     */
    int fine;


    @Override
    protected EncounterNode createRootNode() {
        // Must run before the ButtonData array is built, since generateFineString formats the
        // current fine into the button label.
        updateFine();
        return new EncounterNode(
                generateMessage(),
                new ButtonData[]{
                        new ButtonData("confiscate_contraband", getConfiscateReaction()),
                        new ButtonData(generateFineString(), getFineReaction()),
                        new ButtonData("run_away", getRunAwayReaction())
                }
        );
    }


    private Reaction getFineReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The amount is handed to the protagonist manager as a fine rather than subtracted
                // from money here, so no balance check happens in this class.
                objectsLayer.protagonistManager.addFine(fine);
                Scenes.checkpointAfterCheck.create();
            }
        };
    }


    private String generateFineString() {
        return LanguagesManager.getInstance().getString("fine")
                + " (" + objectsLayer.countriesManager.generateMoneyString(fine) + ")";
    }


    private Reaction getRunAwayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Index 2 is the "run_away" button, the third entry of the array in
                // createRootNode; reordering those buttons would hand the menu the wrong button.
                DialogButton dialogButton = Scenes.encounter.getDialogButtons().get(2);
                Scenes.borderClosedContextMenu.create();
                Scenes.borderClosedContextMenu.contextMenuElement.setDialogButton(dialogButton);
                Scenes.borderClosedContextMenu.loadItems();
            }
        };
    }


    private String generateMessage() {
        String result = LanguagesManager.getInstance().getString("contraband_found");
        StringBuilder builder = new StringBuilder();
        ArrayList<AbstractItemData> contrabandList = objectsLayer.protagonistManager.generateContrabandList();
        // Names are joined with ", " only between entries, so items a, b, c give "a, b, c"; an
        // empty list replaces the placeholder with nothing.
        for (int i = 0; i < contrabandList.size(); i++) {
            AbstractItemData data = contrabandList.get(i);
            String s = ItemNamesWorker.getInstance().generateName(data);
            builder.append(Yio.getUncapitalizedString(s));
            if (i < contrabandList.size() - 1) {
                builder.append(", ");
            }
        }
        result = result.replace("[item]", builder.toString());
        return result;
    }


    private void updateFine() {
        fine = 0;
        ArrayList<AbstractItemData> contrabandList = objectsLayer.protagonistManager.generateContrabandList();
        for (AbstractItemData data : contrabandList) {
            // Each item adds five times its base price, e.g. base prices 20 and 30 give a fine of
            // 100 + 150 = 250; an empty list leaves the fine at 0.
            fine += 5 * Economics.getBasePrice(data);
        }
    }


    private Reaction getConfiscateReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // Removes the contraband before the toast, so the overlay message follows the
                // actual loss.
                objectsLayer.protagonistManager.removeContraband();
                Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("contraband_confiscated"));
                Scenes.checkpointAfterCheck.create();
            }
        };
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
