/*
 * Runs a full-screen editor for a rock scheme: a square canvas near the top and a white panel
 * along the bottom. The panel holds a debug-render checkbox and the Toggle, Size, Height, Delete
 * and Invert buttons. These buttons either call the canvas directly or open sub-scenes, handing
 * over the canvas's scheme or its current shape. setRockScheme must be called after create(),
 * because the canvas is built in initialize. The back button saves all schemes through
 * RockSchemesManager and then returns to the rocks lobby.
 */
package yio.tro.baldeouj.menu.scenes.rocks;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CheckButtonYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockCanvasElement;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneEditRock extends SceneYio {

    public RockCanvasElement rockCanvasElement;
    private CheckButtonYio chkDebugRender;
    /**
     * A silent, borderless button used only as the container that the checkbox and action buttons
     * are parented to.
     */
    private ButtonYio panel;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getBackReaction());
        createCanvas();
        createPanel();
    }


    private Reaction getHeightReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // With no shape selected, the Height button does nothing.
                if (rockCanvasElement.currentShape == null) return;
                Scenes.setRockHeight.setShape(rockCanvasElement.currentShape);
                Scenes.setRockHeight.create();
            }
        };
    }


    private Reaction getSizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Size acts on the whole scheme, so unlike Height it needs no selected shape.
                Scenes.setRockSize.setRockScheme(rockCanvasElement.rockScheme);
                Scenes.setRockSize.create();
            }
        };
    }


    private Reaction getToggleReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                rockCanvasElement.onToggleButtonPressed();
            }
        };
    }


    private void createPanel() {
        panel = uiFactory.getButton()
                .setSize(1, 0.26)
                .centerHorizontal()
                .alignBottom(0)
                .setSilent(true)
                .setBorderEnabled(false)
                .setCornerRadius(0)
                .setBackground(BackgroundYio.white)
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.inertia, 1.9800000000000002);

        chkDebugRender = uiFactory.getCheckButton()
                .setParent(panel)
                .centerHorizontal()
                .alignTop(0.01)
                .setName("Debug render")
                .setReaction(getChkDebugRenderReaction());

        // previousElement is the checkbox here, so this first action button sits just under it at
        // the left margin.
        uiFactory.getButton()
                .setParent(panel)
                .setSize(0.19, 0.06)
                .alignLeft(0.02)
                .alignUnder(previousElement, 0.01)
                .setBackground(BackgroundYio.gray)
                .setShadow(false)
                .setTouchOffset(0.02)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.66f)
                .applyText("Toggle")
                .setReaction(getToggleReaction());

        // Each clone copies the previous button's look and sits 0.02 to its right. Four buttons of
        // width 0.19 with these gaps take up 0.02 + 4 × 0.19 + 3 × 0.02 = 0.84 of the width.
        uiFactory.getButton()
                .clone(previousElement)
                .alignRight(previousElement, 0.02)
                .applyText("Size")
                .setReaction(getSizeReaction());

        uiFactory.getButton()
                .clone(previousElement)
                .alignRight(previousElement, 0.02)
                .applyText("Height")
                .setReaction(getHeightReaction());

        uiFactory.getButton()
                .clone(previousElement)
                .alignRight(previousElement, 0.02)
                .applyText("Delete")
                .setReaction(getOpenSceneReaction(Scenes.confirmShapeDeletion));

        // Invert starts a second row at the left margin, under the Delete button.
        uiFactory.getButton()
                .clone(previousElement)
                .alignLeft(0.02)
                .alignUnder(previousElement, 0.01)
                .applyText("Invert")
                .setReaction(getInvertReaction());
    }


    private Reaction getInvertReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                rockCanvasElement.onInvertButtonPressed();
            }
        };
    }


    private Reaction getChkDebugRenderReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onChkDebugRenderStateChanged();
            }
        };
    }


    private void createCanvas() {
        // h is the canvas size expressed as a fraction of screen height. alignBottom(0.82 - h)
        // therefore puts the canvas's top edge at 0.82. For example, h = 0.54 puts the bottom at
        // 0.28, above the 0.26-tall panel.
        double h = GraphicsYio.convertToHeight(0.96);
        rockCanvasElement = uiFactory.getRockCanvasElement()
                .setSize(0.96)
                .centerHorizontal()
                .alignBottom(0.82 - h);
    }


    private Reaction getBackReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Schemes are saved before leaving, so edits made in this scene are written out
                // before the lobby appears.
                saveValues();
                Scenes.rocksLobby.create();
            }
        };
    }


    void onChkDebugRenderStateChanged() {
        // The flag lives on the manager singleton, so it outlasts this scene, and loadValues
        // copies it back into the checkbox.
        RockSchemesManager.getInstance().debugRenderEnabled = chkDebugRender.isChecked();
    }


    private void loadValues() {
        chkDebugRender.setChecked(RockSchemesManager.getInstance().debugRenderEnabled);
    }


    void saveValues() {
        RockSchemesManager.getInstance().saveValues();
    }


    public void setRockScheme(RockScheme rockScheme) {
        // The canvas must already exist, which is why callers run create() before this method. The
        // checkbox is refreshed on every call.
        rockCanvasElement.setRockScheme(rockScheme);
        loadValues();
    }
}
