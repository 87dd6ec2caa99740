/*
 * Shows a bottom strip of action buttons for one detective item picked in the investigation view:
 * one moves on to naming the killer, the other drops the item from the case. The buttons are
 * children of a non-touchable background at the screen bottom and stack upward. Their visibility
 * comes from conditions that read detectiveItem each time they are evaluated, so setDetectiveItem
 * must be called before they are checked. Both actions close this scene first and then change
 * other scenes or the detective manager.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.ConditionYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.customizable_list.DetectiveItem;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneDmInfoActions extends ModalSceneYio {

    public DetectiveItem detectiveItem;
    /**
     * Non-touchable, full-width strip 0.3 high that parents the buttons.
     */
    private ButtonYio backgroundElement;


    @Override
    protected void initialize() {
        createCloseButton();
        createBackground();
        createButtons();
    }


    private void createBackground() {
        backgroundElement = uiFactory.getButton()
                .setSize(1, 0.3)
                .centerHorizontal()
                .alignBottom(0)
                .setTouchable(false)
                .setAnimation(AnimationYio.down)
                .loadCustomTexture("menu/gameplay/bottom_black.png");
    }


    private void createButtons() {
        String s = generateIdentifyKillerText();
        // Always shown and given no previous button, so it keeps its place at the strip bottom.
        createBottomButton(s, getIdentifyReaction(), getTrueCondition(), null);

        // Shown only while the item is not concealed, and placed 0.015 above the element held in
        // currentAddedElement once the first button has been built.
        createBottomButton("remove_from_case", getRemoveReaction(), getNotConcealedCondition(), (ButtonYio) currentAddedElement);
    }


    private ConditionYio getTrueCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return true;
            }
        };
    }


    private Reaction getIdentifyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Also closes the investigation scene before the killer identification scene
                // opens.
                Scenes.investigation.destroy();
                Scenes.identifyKiller.create();
            }
        };
    }


    /**
     * Fills the [killer] placeholder of the localized template with the localized, lower-cased
     * target nickname; for a template reading "Identify [killer]" and a nickname "Ghost", the
     * result is "Identify ghost". It is computed once, when the buttons are built.
     */
    private String generateIdentifyKillerText() {
        LanguagesManager lm = LanguagesManager.getInstance();
        String s = lm.getString("identify_killer");
        String targetNickname = getObjectsLayer().detectiveManager.getTargetNicknameKey();
        targetNickname = lm.getString(targetNickname).toLowerCase();
        return s.replace("[killer]", targetNickname);
    }


    private ConditionYio getConcealedCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return detectiveItem.info.concealed;
            }
        };
    }


    private ConditionYio getNotConcealedCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return !detectiveItem.info.concealed;
            }
        };
    }


    private void createBottomButton(String key, Reaction reaction, ConditionYio condition, ButtonYio previous) {
        ButtonYio b = uiFactory.getButton()
                .setParent(backgroundElement)
                .setSize(0.7, 0.05)
                .centerHorizontal()
                .alignBottom(0.025)
                .setBackground(BackgroundYio.sky)
                .setShadow(false)
                .setConvex(false)
                .setTouchOffset(0.02)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.75f)
                .setFont(Fonts.mediumFont)
                .applyText(key)
                .setBorderEnabled(false)
                .setAllowedToAppear(condition);
        b.setReaction(reaction);
        // Without a previous button, the button keeps its bottom alignment of 0.025.
        if (previous != null) {
            b.alignAbove(previous, 0.015);
        }
    }


    public void setDetectiveItem(DetectiveItem detectiveItem) {
        this.detectiveItem = detectiveItem;
    }


    private Reaction getRemoveReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onRemoveButtonPressed();
            }
        };
    }


    private void onRemoveButtonPressed() {
        destroy();
        // Removes the entry from the investigation list and then its info from the detective
        // manager, keeping the two in step.
        Scenes.investigation.remove(detectiveItem);
        getObjectsLayer().detectiveManager.remove(detectiveItem.info);
    }


    @Override
    protected double getPanelWidth() {
        return 0.8;
    }
}
