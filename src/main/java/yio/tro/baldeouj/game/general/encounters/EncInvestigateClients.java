/*
 * Defines a non-hostile encounter with a single button that closes the dialog and then branches on
 * the detective manager. If an investigation is already running, it adds clients information and
 * opens the investigation scene. Otherwise it creates clients info for the protagonist's current
 * node and shows the generated text in a sub node that closes the dialog. getRarity returns null.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.investigation.DmInfoType;
import yio.tro.baldeouj.game.general.investigation.DmiClients;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncInvestigateClients extends AbstractEncounter {


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_investigate_clients",
                new ButtonData[]{
                        new ButtonData("...", getReaction()),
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
        doCloseScene();

        if (objectsLayer.detectiveManager.isInvestigationActive()) {
            objectsLayer.detectiveManager.addClientsInfo();
            Scenes.investigation.create();
        } else {
            // The cast relies on createInfo returning a DmiClients for the clients type. The new
            // info is bound to the current node and has its persons refreshed before its text is
            // generated for the sub node.
            DmiClients info = (DmiClients) objectsLayer.detectiveManager.createInfo(DmInfoType.clients);
            info.node = objectsLayer.protagonistManager.currentNode;
            info.updatePersons();
            doLaunchSubNode(new EncounterNode(
                    info.generateText(),
                    new ButtonData[]{new ButtonData("...", getCloseReaction())}
            ));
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
