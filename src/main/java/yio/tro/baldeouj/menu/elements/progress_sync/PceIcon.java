/*
 * Pairs one code symbol with the circle ProgressCodeElement.onMove places it in.
 */
package yio.tro.baldeouj.menu.elements.progress_sync;

import yio.tro.baldeouj.stuff.CircleYio;

/**
 * One symbol of the shown progress code.
 */
public class PceIcon {

    /**
     * Comes from CampaignTransferWorker.encrypt when the element appears.
     */
    public PceType type;
    public CircleYio viewPosition;


    public PceIcon(PceType type) {
        this.type = type;
        viewPosition = new CircleYio();
    }
}
