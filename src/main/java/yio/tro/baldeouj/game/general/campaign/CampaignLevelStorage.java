/*
 * Returns the same one-character code "-" for every campaign level index.
 */
package yio.tro.baldeouj.game.general.campaign;

public class CampaignLevelStorage {


    public static String getLevelCode(int index) {
        return "-";
    }

}
