/*
 * Offers a one-button dialog that reports on the residents of the node where the protagonist
 * stands. The button closes the current scene and then takes one of two paths, chosen by whether
 * the detective manager has an investigation running. With an investigation active, residents info
 * is added to that investigation and the investigation scene opens. Otherwise a standalone
 * residents info is built for the current node, and its generated text is shown in a sub-node
 * whose only button closes it.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.investigation.DmInfoType;
import yio.tro.baldeouj.game.general.investigation.DmiResidents;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncInvestigateResidents extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_investigate_residents",
                new ButtonData[]{
                        new ButtonData("...", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doInvestigate();
            }
        };
    }


    private void doInvestigate() {
        // The dialog is closed first, before either branch opens a new scene or sub-node.
        doCloseScene();

        if (objectsLayer.detectiveManager.isInvestigationActive()) {
            objectsLayer.detectiveManager.addResidentsInfo();
            Scenes.investigation.create();
        } else {
            // The cast relies on createInfo returning a DmiResidents for the residents type; any
            // other subtype would throw ClassCastException here.
            DmiResidents dmiResidents = (DmiResidents) objectsLayer.detectiveManager.createInfo(DmInfoType.residents);
            // The info is bound to the current node before its persons are refreshed and its text
            // is generated.
            dmiResidents.node = objectsLayer.protagonistManager.currentNode;
            dmiResidents.updatePersons();
            doLaunchSubNode(
                    new EncounterNode(
                            dmiResidents.generateText(),
                            new ButtonData[]{
                                    new ButtonData("...", getCloseReaction())
                            }
                    )
            );
        }
    }


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }
}
