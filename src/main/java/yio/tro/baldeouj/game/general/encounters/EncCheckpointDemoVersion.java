package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.stuff.StoreLinksYio;
import yio.tro.baldeouj.stuff.UrlOpener;

public class EncCheckpointDemoVersion extends AbstractEncounter{

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_checkpoint_demo_version",
                new ButtonData[]{
                        new ButtonData("run_away", getRunAwayReaction()),
                        new ButtonData("download", getDownloadReaction()),
                }
        );
    }


    private Reaction getRunAwayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The scene is closed before going back, so the move happens with the encounter
                // dialog already gone.
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    private Reaction getDownloadReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                UrlOpener urlOpener = UrlOpener.getInstance();
                // The dialog is not closed here, so after the link opens the player still has to
                // choose to run away.
                urlOpener.openURL(StoreLinksYio.getInstance().getLink("baldeouj"));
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
