/*
 * Builds the shared frame for the hideout tab scenes. initialize creates an optional full-screen
 * background, then the subclass's own elements through createInternals, then a tabs panel along
 * the bottom marked with the subclass's tab type. When creation ends, the lobby button is
 * recreated. If that button was already showing, it and the tabs panel are forced to appear at
 * once instead of animating in. A one-time tutorial message keyed by getTutorialKey follows, and
 * the fact that it was shown is stored in preferences so it never repeats for that key.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabsElement;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public abstract class AbstractHideoutScene extends SceneYio{

    /**
     * Stays null when isDefaultBackgroundUsed returns false, so a subclass that parents its
     * elements to it must keep the default background.
     */
    protected InterfaceElement backgroundElement;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    protected void initialize() {
        // The order matters: the background comes first so createInternals can attach children to
        // backgroundElement, and the tabs panel is added after the subclass elements.
        createBackground();
        createInternals();
        createTabsPanel();
    }


    private void createBackground() {
        if (!isDefaultBackgroundUsed()) return;

        backgroundElement = uiFactory.getHideoutBackgroundElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .enableTopInsetPixel()
                .setAnimation(AnimationYio.down);
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();

        // A null button, or one whose factor value is exactly 0, counts as not on screen, so the
        // button is only created and left to animate in.
        if (Scenes.hideoutLobbyButton.lobbyButton == null ||
                Scenes.hideoutLobbyButton.lobbyButton.getFactor().getValue() == 0
        ) {
            Scenes.hideoutLobbyButton.create();
        } else {
            // The button was already visible, for example when moving from one tab to another.
            // Forcing appearance on the button and the tabs panel shows them at once rather than
            // replaying their entry animation.
            Scenes.hideoutLobbyButton.create();
            Scenes.hideoutLobbyButton.forceAppearance();
            forceTabsPanel();
        }

        checkForTutorialHint();
    }


    private void checkForTutorialHint() {
        // Each tutorial key gets its own preferences store, so dismissing the hint on one tab does
        // not suppress the hints of the others.
        Preferences preferences = Gdx.app.getPreferences("yio.tro.baldeouj.hideout." + getTutorialKey());
        // hint_shown defaults to false, so the message appears the first time a scene opens; the
        // flag is then written and flushed so it survives restarts.
        if (preferences.getBoolean("hint_shown", false)) return;

        Scenes.messageDialog.create();
        Scenes.messageDialog.updateText(getTutorialKey());

        preferences.putBoolean("hint_shown", true);
        preferences.flush();
    }


    /**
     * Only the first HideoutTabsElement found in this scene's elements is forced; the scan stops
     * there.
     */
    private void forceTabsPanel() {
        for (InterfaceElement element : getLocalElementsList()) {
            if (element instanceof HideoutTabsElement) {
                HideoutTabsElement hideoutTabsElement = (HideoutTabsElement) element;
                hideoutTabsElement.forceAppearance();
                return;
            }
        }
    }


    protected void createTabsPanel() {
        uiFactory.getHideoutTabsElement()
                .setSize(1, getTabsPanelHeight())
                .centerHorizontal()
                .alignBottom(0)
                .setCurrentTab(getTabType())
                .setAnimation(AnimationYio.down);
    }


    /**
     * Used as the tabs panel height and by subclasses as their bottom alignment, so their content
     * sits directly above the tabs.
     */
    public static double getTabsPanelHeight() {
        return 0.06;
    }


    protected abstract void createInternals();
    protected abstract HideoutTabType getTabType();
    protected abstract String getTutorialKey();


    /**
     * Subclasses that build their own backdrop return false, in which case backgroundElement
     * remains null.
     */
    protected boolean isDefaultBackgroundUsed() {
        return true;
    }
}
