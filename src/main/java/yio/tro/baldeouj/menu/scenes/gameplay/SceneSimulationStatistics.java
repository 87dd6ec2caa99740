/*
 * Darkened modal with a close button around an announce view titled statistics; its text is
 * regenerated from generateReport each time the scene appears.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneSimulationStatistics extends ModalSceneYio{

    private AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        announceViewElement.setText(generateReport());
        // Refreshes the element's cache after its text changes.
        announceViewElement.updateCache();
    }


    String generateReport() {
        // 0 - title
        // 1 - long title
        // 2 - statistics values

        StringBuilder builder = new StringBuilder();

        // Yields "Title# #Values": the two '#' marks fall between the title, a single-space long
        // title and the values, in the order numbered above.
        builder.append("Title");

        builder.append("#");
        builder.append(" ");
        builder.append("#");

        builder.append("Values");

        return builder.toString();
    }


    private void createAnnounceView() {
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.8, 0.02)
                .centerHorizontal()
                .alignBottom(0.45)
                .setAnimation(AnimationYio.down_then_shrink)
                .setCaptureTouch(false)
                .setTitle("statistics")
                .setAlphaEnabled(true)
                .setText("-");
    }


}
