/*
 * Chooses which dialog or encounter opens when the protagonist reaches a map node or taps the node
 * it stands on. onVisited tries three things in order: a node-specific encounter, then the
 * repeated-visit notice, then the node type's dialog. The first that fires ends the call. One
 * shared instance is created lazily by getInstance, and initialize drops it so the next call
 * builds a new one.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractDialogScene;

public class NodeDialogSwitcher {

    private static NodeDialogSwitcher instance;


    /**
     * Node types without a case yield null, which callers treat as having no dialog.
     */
    private AbstractDialogScene getScene(NodeType nodeType) {
        switch (nodeType) {
            default:
                return null;
            case logistics:
                return Scenes.logisticsDialog;
            case workshop:
                return Scenes.workshopDialog;
            case bar:
                return Scenes.barDialog;
            case gas_station:
                return Scenes.gasStationDialog;
            case checkpoint:
                return Scenes.checkpointHello;
            case bank:
                return Scenes.bankDialog;
            case capital:
                return Scenes.capitalDialog;
            case police_station:
                return Scenes.policeStationDialog;
            case residential:
                return Scenes.residentialDialog;
            case commercial:
                return Scenes.commercialDialog;
            case fishing_spot:
                return Scenes.fishingSpotDialog;
            case bazaar:
                return Scenes.bazaarDialog;
        }
    }


    public void onVisited(Node node) {
        if (checkForSpecificEncounter(node)) return;
        if (checkForRepeatedVisit(node)) return;
        AbstractDialogScene dialogScene = getScene(node.type);
        if (dialogScene == null) return;
        open(dialogScene);
    }


    private boolean checkForRepeatedVisit(Node node) {
        // The notice opens only for a visited, non-checkpoint node that has a dialog, and only
        // while neither the inventory nor the quests scene is visible. Otherwise onVisited goes on
        // to the regular dialog.
        if (node.scoutState != ScoutState.visited) return false;
        if (node.type == NodeType.checkpoint) return false;
        if (getScene(node.type) == null) return false;
        if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;
        if (Scenes.quests.isCurrentlyVisible()) return false;
        Scenes.repeatedVisit.create();
        return true;
    }


    private boolean checkForSpecificEncounter(Node node) {
        ObjectsLayer objectsLayer = node.worldGraphManager.objectsLayer;
        switch (node.type) {
            default:
                return false;
            case gas_station:
                // nextDouble() is uniform in [0, 1), so a roll of 0.02 starts the attack encounter
                // while 0.05 falls through, about 3 visits in 100.
                final double CHANCE_UNDER_ATTACK = 0.03;
                if (YioGdxGame.random.nextDouble() < CHANCE_UNDER_ATTACK) {
                    objectsLayer.encountersManager.factory.create(EncounterType.gas_station_under_attack).launch();
                    return true;
                }
                return false;
            case checkpoint:
                SndCheckpoint data = (SndCheckpoint) node.data;
                // If the checkpoint data's wmPair is at war and no diplomatic passport is carried,
                // the border-closed encounter replaces the dialog. The cast expects every
                // checkpoint node to hold SndCheckpoint data.
                if (data.wmPair.war && !objectsLayer.protagonistManager.hasItem(ItemType.passport_diplomatic)) {
                    objectsLayer.encountersManager.factory.create(EncounterType.border_closed).launch();
                    return true;
                }
                return false;
        }
    }


    private void open(AbstractDialogScene newScene) {
        // Inventory and quests are closed if visible. The dialog's initialized tag is then cleared
        // before create(); clearing it after create would only affect the next opening.
        if (Scenes.protagonistInventory.isCurrentlyVisible()) {
            Scenes.protagonistInventory.destroy();
        }
        if (Scenes.quests.isCurrentlyVisible()) {
            Scenes.quests.destroy();
        }

        newScene.tagAsNotInitialized();
        newScene.create();
    }


    public void onCurrentNodeClicked(Node node) {
        // A tap on the current checkpoint always opens the after-check scene, not the hello scene
        // used on arrival. Other dialogs reopen only if they allow it.
        if (node.type == NodeType.checkpoint) {
            open(Scenes.checkpointAfterCheck);
            return;
        }
        AbstractDialogScene newScene = getScene(node.type);
        if (newScene == null) return;
        if (!newScene.canBeOpenedRepeatedly()) return;
        open(newScene);
    }


    public static void initialize() {
        instance = null;
    }


    public static NodeDialogSwitcher getInstance() {
        if (instance == null) {
            instance = new NodeDialogSwitcher();
        }
        return instance;
    }

}
