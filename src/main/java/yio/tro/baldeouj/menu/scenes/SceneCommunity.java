/*
 * Shows a modal panel with a darkened backdrop, a close button and a "Community" announcement. The
 * announcement body is the localized about_community string. Two link buttons are children of the
 * announcement element, stacked at its bottom. Each button copies its link to the clipboard, shows
 * a notification and then opens the link in a browser.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Gdx;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.UrlOpener;

public class SceneCommunity extends ModalSceneYio {

    private AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
        createButtons();
    }


    /**
     * Both buttons span the panel width minus a gap on each side. The gap is given in width units
     * through convertToWidth.
     */
    private void createButtons() {
        double gap = GraphicsYio.convertToWidth(0.015);
        double buttonWidth = getPanelWidth() - 2 * gap;
        uiFactory.getButton().setParent(announceViewElement)
                .setSize(buttonWidth, 0.06)
                .centerHorizontal()
                .setCornerRadius(GraphicsYio.defCornerRadius / 2)
                .setBackground(BackgroundYio.sky)
                .alignBottom(0.015)
        .applyText("Reddit")
        .setReaction(getRedditReaction());

        // clone(previousElement) copies the Reddit button's size, background and parent.
        // alignAbove then stacks this one 0.0075 over it, so the Reddit button must be created
        // first.
        uiFactory.getButton().clone(previousElement)
                .alignAbove(previousElement, 0.0075)
                .applyText("Discord")
                .setReaction(getDiscordReaction());
    }


    /**
     * Copying to the clipboard before opening the URL leaves the link available even if the
     * browser does not open.
     */
    private Reaction getDiscordReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                String link = getDiscordLink();
                Gdx.app.getClipboard().setContents(link);
                Scenes.notification.show("link_copied_to_clipboard");
                UrlOpener.getInstance().openURL(link);
            }
        };
    }


    private Reaction getRedditReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                String link = getRedditLink();
                Gdx.app.getClipboard().setContents(link);
                Scenes.notification.show("link_copied_to_clipboard");
                UrlOpener.getInstance().openURL(link);
            }
        };
    }


    private String getRedditLink() {
        return "https://forum.example/r/sample_games/hot/";
    }


    private String getDiscordLink() {
        return "https://chat.example/invite/sample";
    }


    /**
     * Must run before createButtons, because the buttons use announceViewElement as their parent.
     */
    private void createAnnounceView() {
        String body = languagesManager.getString("about_community");

        announceViewElement = uiFactory
                .getAnnounceViewElement()
                .setSize(getPanelWidth(), 0.45)
                .centerHorizontal()
                .alignBottom(0.225)
                .setAnimation(AnimationYio.up)
                .setTitle("Community")
                .setText(body + "# # # # # ");
    }


    /**
     * Shared by the announcement view and the button width calculation, so changing it resizes
     * both together.
     */
    @Override
    protected double getPanelWidth() {
        return 0.85;
    }

}
