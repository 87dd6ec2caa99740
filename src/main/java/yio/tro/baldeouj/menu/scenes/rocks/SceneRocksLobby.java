/*
 * Shows a lobby that lists the saved rock schemes under a "[Create]" entry, with a back button to
 * the main menu and an export button. Each time the scene appears, the list is rebuilt from the
 * scheme manager's list. Choosing "[Create]" asks the manager for a new scheme and opens the rock
 * editor scene on it. Export asks the manager to export every scheme and then shows a
 * notification. Other code calls onRockDeleted to refresh the list while the scene is visible.
 */
package yio.tro.baldeouj.menu.scenes.rocks;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.RockListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneRocksLobby extends SceneYio {

    private CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.yellow;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createList();
        createExportButton();
    }


    private void createExportButton() {
        uiFactory.getButton()
                .setSize(0.4, 0.06)
                .alignRight(0.05)
                .alignTop(0.035)
                .setBackground(BackgroundYio.ice)
                .applyText("Export")
                .setReaction(getExportReaction())
                .setAnimation(AnimationYio.up);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    public void onRockDeleted() {
        // A hidden scene is not refreshed here, because onAppear rebuilds the list the next time
        // the scene is shown.
        if (!isCurrentlyVisible()) return;
        loadValues();
        customizableListYio.moveElement();
        customizableListYio.moveElement();
    }


    private void loadValues() {
        // The list is cleared first so that each rebuild does not repeat items from earlier
        // appearances.
        customizableListYio.clearItems();

        // create "new" item
        ScrollListItem scrollListItem = new ScrollListItem();
        scrollListItem.setCentered(true);
        scrollListItem.setTitle("[Create]");
        scrollListItem.setClickReaction(getCreateReaction());
        customizableListYio.addItem(scrollListItem);

        ArrayList<RockScheme> rockSchemes = RockSchemesManager.getInstance().schemes;
        // The loop runs from the last index down, so schemes [A, B, C] are listed as [Create], C,
        // B, A.
        for (int i = rockSchemes.size() - 1; i >= 0; i--) {
            RockScheme rockScheme = rockSchemes.get(i);
            RockListItem listItem = new RockListItem();
            listItem.setRockScheme(rockScheme);
            customizableListYio.addItem(listItem);
        }
    }


    private SliReaction getCreateReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem sli) {
                onCreateItemPressed();
            }
        };
    }


    void onCreateItemPressed() {
        RockScheme scheme = RockSchemesManager.getInstance().createNewRock();
        // The editor scene is created before it receives the scheme, so the scheme is set on the
        // scene that was just built.
        Scenes.editRock.create();
        Scenes.editRock.setRockScheme(scheme);
    }


    private Reaction getExportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onExportButtonPressed();
            }
        };
    }


    void onExportButtonPressed() {
        RockSchemesManager.getInstance().onMassExportRequested(getMenuView());
        Scenes.notification.show("Exported");
    }


    private void createList() {
        // The field is set here, and loadValues and onRockDeleted depend on it, so initialize must
        // call createList before the scene can appear.
        customizableListYio = uiFactory
                .getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal()
                .alignBottom(0.05);
    }

}
