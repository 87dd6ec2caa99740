/*
 * Modal scene listing the current arena's enemy team as cards. Each appearance clears the list,
 * builds one card per enemy variation from the arena scene's parameters, and then notifies the
 * music manager. Closing leads back to the arena setup scene.
 */
package yio.tro.baldeouj.menu.scenes.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.customizable_list.ArenaCardItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.MusicManager;

public class SceneEnemiesInfoArena extends ModalSceneYio{

    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(1, 0.8)
                .centerHorizontal()
                .centerVertical()
                .setBackgroundEnabled(false)
                .setShadowEnabled(false)
                .setBorderEnabled(false)
                .setConvexEnabled(false)
                .setAnimation(AnimationYio.none);

        createCloseButton();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // loadValues reads Scenes.arena.arenaUiElement.parameters, so the arena scene must already
        // be initialized and given parameters before this scene appears.
        loadValues();
        MusicManager.getInstance().onArena();
    }


    private void loadValues() {
        customizableListYio.clearItems();

        ArrayList<Variation> enemyTeam = Scenes.arena.arenaUiElement.parameters.enemyTeam;
        for (int i = 0; i < enemyTeam.size(); i++) {
            ArenaCardItem cardItem = new ArenaCardItem();
            // Each card gets its position in the team along with the variation; with three enemies
            // the cards receive 0, 1 and 2 in team order.
            cardItem.onAppear(i, enemyTeam.get(i));
            customizableListYio.addItem(cardItem);
        }
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {

            @Override
            protected void apply() {
                destroy();
                Scenes.setupArena.create();
            }
        };
    }

}
