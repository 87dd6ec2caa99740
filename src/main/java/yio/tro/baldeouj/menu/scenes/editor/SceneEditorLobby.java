/*
 * Lists editor save slots with a create entry, on top of the shared saves-management scene that
 * supplies the list and calls the overrides here, and adds an import button. Clicking the create
 * entry opens the new-level setup dialog. Clicking a saved slot reads its level code from the
 * saves manager and launches it at once. Closing returns to the game-mode chooser.
 */
package yio.tro.baldeouj.menu.scenes.editor;

import com.badlogic.gdx.Gdx;

import yio.tro.baldeouj.game.export.IwLaunch;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.saves.AbstractSavesManagementScene;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneEditorLobby extends AbstractSavesManagementScene{

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected ColorYio getAccentColor() {
        return ColorYio.blue;
    }


    @Override
    protected String getTitleKey() {
        return "editor_slots";
    }


    @Override
    protected void initialize() {
        super.initialize();
        createImportButton();
    }


    /**
     * The import button goes at the top right: width 0.40, height 0.06, 0.05 in from the right
     * edge and 0.035 down from the top.
     */
    private void createImportButton() {
        uiFactory.getButton()
                .setSize(0.40, 0.06)
                .alignRight(0.05)
                .alignTop(0.035)
                .setIconTexture("download")
                .applyText("import")
                .setReaction(getImportReaction())
                .setAnimation(AnimationYio.up);
    }


    @Override
    protected String getCreationTitleKey() {
        return "create_new_level";
    }


    @Override
    protected SaveType getCurrentSaveType() {
        return SaveType.editor;
    }


    @Override
    protected void onItemClicked(String id) {
        // CREATE_KEY is the id of the base list's creation entry; any other id is treated as a
        // saved level slot.
        if (id.equals(CREATE_KEY)) {
            Scenes.setupNewEditorLevel.create();
            return;
        }
        // The code is looked up by slot id and passed to a new IwLaunch bound to the current game
        // controller.
        String levelCode = getSavesManager().getLevelCode(id);
        new IwLaunch(getGameController()).perform(levelCode);
    }


    @Override
    protected Reaction getCloseReaction() {
        return getOpenSceneReaction(Scenes.chooseGameMode);
    }


    private Reaction getImportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                performImportFromClipboard();
            }
        };
    }


    public void performImportFromClipboard() {
        String clipboardContents = Gdx.app.getClipboard().getContents();
        if (!isLevelCodeValid(clipboardContents)) return;
        System.out.println("SceneEditorLobby.performImportFromClipboard");
    }


    /**
     * Rejects null, text shorter than 3 characters and text without the marker "baldeouj_code";
     * for example "abc" passes the length check but fails the marker check.
     */
    private boolean isLevelCodeValid(String clipboardContents) {
        if (clipboardContents == null) return false;
        if (clipboardContents.length() < 3) return false;
        if (!clipboardContents.contains("baldeouj_code")) return false;
        return true;
    }

    @Override
    protected boolean isInReadMode() {
        return false;
    }
}
