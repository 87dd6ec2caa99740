/*
 * Shows the settings screen: a scrollable area holds a panel of sliders and check buttons bound to
 * the SettingsManager singleton, plus language and statistics buttons, with a back button and an
 * info button on top. Values flow both ways: onAppear copies SettingsManager into the controls
 * through loadValues, and applyValues copies the controls back. applyAndSave then persists them.
 * The back, info, language and statistics buttons each call applyAndSave before switching scenes,
 * so edits survive leaving. Sound and music volume also take effect at once through their own
 * reactions.
 */
package yio.tro.baldeouj.menu.scenes.options;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CheckButtonYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.ConditionYio;
import yio.tro.baldeouj.menu.elements.ScrollableAreaYio;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.MusicManager;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneSettings extends SceneYio {

    /**
     * Each control maps to exactly one SettingsManager field in both loadValues and applyValues,
     * so adding a setting means changing both methods.
     */
    private CheckButtonYio chkHighQualityFont, chkTutorial, chkLeftHanded,
            chkBlood, chkBottomIndent, chkBeginnersAdvantage;
    private AbstractSlideableElement sliderGraphics;
    private CircleButtonYio infoButton;
    public CheckButtonYio chkSound;
    public CheckButtonYio chkFullScreen;
    /**
     * Parent of mainPanel; sized 1 by 0.85 and anchored to the bottom-left.
     */
    public ScrollableAreaYio scrollableAreaYio;
    private AbstractSlideableElement sliderMusic;
    private AnnounceViewElement secondaryPanel;
    AnnounceViewElement mainPanel;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    public void initialize() {
        // The scrollable area must exist before createMainSection, which parents mainPanel to it;
        // the back and info buttons come last.
        createScrollableArea();
        createMainSection();
        createBackButton();
        createInfoButton();
    }


    private void createSecondarySection() {
        double sectionHeightUnits = 1 * 0.06 + 2 * 0.01;
        secondaryPanel = uiFactory.getAnnounceViewElement()
                .setParent(scrollableAreaYio)
                .setSize(0.9, sectionHeightUnits)
                .alignUnder(mainPanel, 0.03)
                .centerHorizontal()
                .setText(" ")
                .setTouchable(false);
        createSecondaryInternals(0.9, 0.01, 0.06);
    }


    private void createSecondaryInternals(double width, double topOffset, double height) {
        double offset = GraphicsYio.convertToWidth(topOffset);
        double statButtonWidth = GraphicsYio.convertToWidth(height);
        uiFactory.getButton()
                .setParent(secondaryPanel)
                .setSize(width - 3 * offset - statButtonWidth, height)
                .alignLeft(offset)
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.sky)
                .alignTop(topOffset)
                .applyText("language")
                .setReaction(getLanguageReaction());
        uiFactory.getStatisticsButtonElement()
                .setParent(secondaryPanel)
                .setSize(statButtonWidth)
                .alignRight(previousElement, offset)
                .alignTop(topOffset)
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setReaction(getOpenSceneReaction(Scenes.statistics));
    }


    private Reaction getSecretReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.notification.show(";)");
            }
        };
    }


    private void createTopCover() {
        uiFactory.getTopCoverElement()
                .setSize(1, 0.13)
                .alignTop(0)
                .centerHorizontal()
                .setAnimation(AnimationYio.up)
                .setTargetScrollEngine(scrollableAreaYio.getScrollEngineYio())
                .setTitle("settings");
    }


    private void createBackButton() {
        // Saves, rebuilds the buffer scenes, reapplies this scene's cyan background to the game,
        // then opens the main menu.
        spawnBackButton(new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();
                menuControllerYio.createBufferScenes();
                menuControllerYio.yioGdxGame.applyBackground(getBackgroundValue());
                Scenes.mainMenu.create();
            }
        });
    }


    /**
     * Pushes control state into SettingsManager, writes it to storage, then has the game
     * controller refresh the full screen file so that file matches the new fullScreenMode.
     */
    void applyAndSave() {
        applyValues();
        SettingsManager.getInstance().saveValues();
        getGameController().steamSpecificsManager.updateFullscreenFile();
    }


    private void createScrollableArea() {
        scrollableAreaYio = uiFactory.getScrollableAreaYio()
                .setSize(1, 0.85)
                .alignLeft(0)
                .alignBottom(0)
                .setAnimation(AnimationYio.none);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // Moves both buttons to the top once creation ends, so the scrolling panel content doesn't
        // cover them.
        forceElementToTop(backButton);
        forceElementToTop(infoButton);
    }


    private void createInfoButton() {
        infoButton = uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignRight(0.04)
                .alignTop(0.02)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .setAllowedToAppear(getInfoCondition())
                .loadTexture("menu/icons/question.png")
                .setReaction(getInfoReaction());
    }


    private ConditionYio getInfoCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                // Hides the info button on iOS only; on every other platform it may appear.
                return YioGdxGame.platformType != PlatformType.ios;
            }
        };
    }


    private Reaction getInfoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();
                Scenes.aboutGame.create();
            }
        };
    }


    private Reaction getLanguageReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();
                Scenes.languages.create();
            }
        };
    }


    private Reaction getStatisticsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();
                Scenes.statistics.create();
            }
        };
    }


    private void createMainSection() {
        // A non-touchable backdrop of 0.9 by 0.76 inside the scroll area; the controls are
        // parented to it and the title view is anchored to it.
        mainPanel = uiFactory.getAnnounceViewElement()
                .setParent(scrollableAreaYio)
                .setSize(0.9, 0.76)
                .alignTop(0.03)
                .centerHorizontal()
                .setText(" ")
                .setTouchable(false);
        uiFactory.getTitleViewElement()
                .setAnchor(mainPanel)
                .setString("settings");
        createMainInternals();
    }


    private ColorYio getAccentColor() {
        return ColorYio.blue;
    }


    @SuppressWarnings("all")
    private void createMainInternals() {
        // Controls stack from top to bottom: each alignUnder(previousElement, 0) places a control
        // directly under the one created just before it, so reordering these blocks reorders the
        // screen. Every check button after the first is started from clone of the preceding
        // button, then given its own name and, for some, its own reaction.
        sliderGraphics = uiFactory.getModestSliderElement()
                .setParent(mainPanel)
                .centerHorizontal()
                .alignTop(0.01)
                .setTitle("graphics")
                .setPossibleValues(generateGraphicsStrings());
        sliderMusic = uiFactory.getModestSliderElement()
                .setParent(mainPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("music")
                .setValueChangeReaction(getMusicVolumeReaction())
                .setPossibleValues(generateMusicVolumeStrings());
        chkSound = uiFactory.getCheckButton()
                .setParent(mainPanel)
                .setHeight(0.06)
                .setFont(Fonts.mediumFont)
                .setName("sound")
                .alignUnder(previousElement, 0)
                .setReaction(getSoundReaction());
        chkFullScreen = uiFactory.getCheckButton()
                .clone(previousElement)
                .setName("full_screen")
                .alignUnder(previousElement, 0);
        chkBottomIndent = uiFactory.getCheckButton()
                .clone(chkFullScreen)
                .setName("bottom_indent")
                .alignUnder(previousElement, 0);
        chkHighQualityFont = uiFactory.getCheckButton()
                .clone(previousElement)
                .setName("high_quality_font")
                .alignUnder(previousElement, 0)
                .setReaction(getChkHighQualityFontReaction());
        chkLeftHanded = uiFactory.getCheckButton()
                .clone(previousElement)
                .setName("left_handed")
                .alignUnder(previousElement, 0);
        chkTutorial = uiFactory.getCheckButton()
                .clone(previousElement)
                .setName("tutorial")
                .alignUnder(previousElement, 0);
        chkBlood = uiFactory.getCheckButton()
                .clone(previousElement)
                .setName("blood")
                .alignUnder(previousElement, 0);
        chkBeginnersAdvantage = uiFactory.getCheckButton()
                .clone(previousElement)
                .setName("beginners_advantage")
                .alignUnder(previousElement, 0)
                .setReaction(getChkBeginnersAdvantageReaction());
        // In the bottom row, a language button and a square statistics button share the panel
        // width with three gaps of offset (left edge, between them, right edge). The language
        // button therefore gets 0.9 minus three offsets minus the statistics button width.
        double offset = GraphicsYio.convertToWidth(0.015);
        double statButtonWidth = GraphicsYio.convertToWidth(0.06);
        uiFactory.getButton()
                .setParent(mainPanel)
                .setSize(0.9 - 3 * offset - statButtonWidth, 0.06)
                .alignLeft(offset)
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.sky)
                .alignBottom(0.015)
                .applyText("language")
                .setReaction(getLanguageReaction());
        // Sits to the right of the language button, one offset away, on the same bottom line.
        uiFactory.getStatisticsButtonElement()
                .setParent(mainPanel)
                .setSize(statButtonWidth)
                .alignRight(previousElement, offset)
                .alignBottom(0.015)
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setReaction(getStatisticsReaction());
    }


    Reaction getChkBeginnersAdvantageReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.toast.show("beginners_advantage_hint");
            }
        };
    }


    /**
     * Turns each volume fraction into a truncated percentage label, e.g. 0.25 becomes "25%". Label
     * i matches volume index i, which is the value index the slider stores.
     */
    private String[] generateMusicVolumeStrings() {
        float[] volumeArray = SettingsManager.getInstance().volumeArray;
        String[] result = new String[volumeArray.length];
        for (int i = 0; i < volumeArray.length; i++) {
            result[i] = ((int) (volumeArray[i] * 100)) + "%";
        }
        return result;
    }

    private Reaction getMusicVolumeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Writes the index and notifies MusicManager as soon as the slider value changes,
                // so volume changes before any save.
                SettingsManager.getInstance().musicVolumeIndex = sliderMusic.getValueIndex();
                MusicManager.getInstance().onMusicVolumeSettingChanged();
            }
        };
    }


    private Reaction getChkHighQualityFontReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onChkHighQualityClicked();
            }
        };
    }


    void onChkHighQualityClicked() {
        // Only on iOS does toggling this rebuild anything; on other platforms the new value waits
        // for applyAndSave.
        if (YioGdxGame.platformType != PlatformType.ios) return;

        // Saves first so Fonts.init and the rebuilt scenes read the new flag. The menu is then
        // torn down and the initial scene recreated, with this scene reopened over it.
        applyAndSave();
        Fonts.init();
        menuControllerYio.clear();
        menuControllerYio.createInitialScene();
        Scenes.settings.create();

        // move several times, until appearing animation completes
        int iterationCount = RefreshRateDetector.getInstance().refreshRate;
        for (int i = 0; i < iterationCount; i++) {
            menuControllerYio.move();
            yioGdxGame.uiBackgroundManager.move();
        }
    }


    private String[] generateGraphicsStrings() {
        // The order low, normal, high sets the slider index stored as graphicsQuality: index 0 is
        // low and 2 is high.
        String[] ids = {"graphics_low", "graphics_normal", "graphics_high"};
        String[] result = new String[ids.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = LanguagesManager.getInstance().getString(ids[i]);
        }
        return result;
    }


    private Reaction getSoundReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Applies the sound setting immediately instead of waiting for applyAndSave.
                SettingsManager.getInstance().soundEnabled = chkSound.isChecked();
            }
        };
    }


    /**
     * Copies every control into SettingsManager and lets it react through its own onValuesChanged.
     * It then invalidates modal scenes.
     */
    private void applyValues() {
        SettingsManager instance = SettingsManager.getInstance();
        instance.soundEnabled = chkSound.isChecked();
        instance.fullScreenMode = chkFullScreen.isChecked();
        instance.bottomIndent = chkBottomIndent.isChecked();
        instance.graphicsQuality = sliderGraphics.getValueIndex();
        instance.highQualityFont = chkHighQualityFont.isChecked();
        instance.leftHanded = chkLeftHanded.isChecked();
        instance.tutorial = chkTutorial.isChecked();
        instance.musicVolumeIndex = sliderMusic.getValueIndex();
        instance.blood = chkBlood.isChecked();
        instance.beginnersAdvantage = chkBeginnersAdvantage.isChecked();
        instance.onValuesChanged();

        onValuesChanged();
    }


    private void onValuesChanged() {
        // Marks each ModalSceneYio in the global scene list as not initialized, so it is rebuilt
        // with the new settings; non-modal scenes are left as they are.
        for (SceneYio sceneYio : SceneYio.sceneList) {
            if (!(sceneYio instanceof ModalSceneYio)) continue;

            sceneYio.tagAsNotInitialized();
        }
    }


    /**
     * The inverse of applyValues, reading the same fields. It needs createMainInternals to have
     * run, since it dereferences every control.
     */
    public void loadValues() {
        SettingsManager instance = SettingsManager.getInstance();
        chkSound.setChecked(instance.soundEnabled);
        chkFullScreen.setChecked(instance.fullScreenMode);
        chkBottomIndent.setChecked(instance.bottomIndent);
        sliderGraphics.setValueIndex(instance.graphicsQuality);
        chkHighQualityFont.setChecked(instance.highQualityFont);
        chkLeftHanded.setChecked(instance.leftHanded);
        chkTutorial.setChecked(instance.tutorial);
        sliderMusic.setValueIndex(instance.musicVolumeIndex);
        chkBlood.setChecked(instance.blood);
        chkBeginnersAdvantage.setChecked(instance.beginnersAdvantage);
    }
}
