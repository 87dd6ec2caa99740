/*
 * Debug dialog whose buttons set the arena's static touch mode and then close the dialog. The
 * first button is built in full. Each later one clones the previously created element and is
 * placed under it, so the order of addButton calls sets the vertical order.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.arena.ArDebugTouchModeType;
import yio.tro.baldeouj.menu.elements.arena.ArMinionsManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneDebugArena extends ModalSceneYio {

    private double verOffset;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.5);

        createTitle();
        createInternals();
    }


    private void createTitle() {
        uiFactory.getTitleViewElement()
                .setAnchor(defaultPanel)
                .setInverted(true)
                .setString("SceneDebugArena");
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void createInternals() {
        verOffset = 0.01;
        double sideOffset = GraphicsYio.convertToWidth(0.01);
        // Width is the 0.75 panel width minus a margin on each side, where the margin is 0.01
        // converted to width units.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(getPanelWidth() - sideOffset * 2, 0.06)
                .centerHorizontal()
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.sky)
                .alignTop(verOffset)
                .applyText("Spawn rocks")
                .setReaction(getTmTypeReaction(ArDebugTouchModeType.spawn_rocks));
        addButton("Explosions", getTmTypeReaction(ArDebugTouchModeType.spawn_explosion));
        addButton("Debug inspect", getTmTypeReaction(ArDebugTouchModeType.debug_inspect));
        addButton("Spawn minions", getTmTypeReaction(ArDebugTouchModeType.spawn_minions));
        addButton("Spawn field", getTmTypeReaction(ArDebugTouchModeType.spawn_field));
    }


    private void addButton(String key, Reaction reaction) {
        // Gaps between stacked buttons are 0.66 of verOffset: 0.01 * 0.66 = 0.0066.
        final double scaleFactor = 0.66f;
        uiFactory.getButton()
                .clone(previousElement)
                .alignUnder(previousElement, verOffset * scaleFactor)
                .applyText(key)
                .setReaction(reaction);
    }


    private Reaction getTmTypeReaction(final ArDebugTouchModeType tmType) {
        return new Reaction() {
            @Override
            protected void apply() {
                // tmType is a static field, so the chosen mode stays in effect after this dialog
                // is gone, until another button replaces it.
                ArMinionsManager.tmType = tmType;
                destroy();
            }
        };
    }


    private void loadValues() {

    }


    @Override
    protected double getPanelWidth() {
        return 0.75;
    }
}
