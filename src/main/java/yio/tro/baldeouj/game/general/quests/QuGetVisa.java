/*
 * A visa application quest. The first step waits until game time reaches a target set at the
 * start. Once the protagonist is at a capital with free inventory space, the second step adds a
 * visa item for the chosen country to the inventory. The country comes from the consulate dialog's
 * current country data when decideParameters runs, so that dialog must hold data at that point.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.IdVisa;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuGetVisa extends AbstractQuest{

    int targetTime, countryId;

    public QuGetVisa(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // Completes when the protagonist's time reaches targetTime, which
                        // decideParameters puts 20 units ahead; e.g. applying at time 50 makes the
                        // visa ready at 70.
                        return getObjectsLayer().protagonistManager.time >= targetTime;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("wait_for_visa");
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        ProtagonistManager pm = getObjectsLayer().protagonistManager;
                        if (pm.currentNode.type != NodeType.capital) return false;
                        // A full inventory keeps the step incomplete, so the visa is offered again
                        // on later checks rather than lost.
                        if (pm.calculateFreeSpaceInTheInventory() == 0) return false;

                        IdVisa idVisa = new IdVisa();
                        idVisa.type = ItemType.visa;
                        idVisa.stack = 1;
                        idVisa.countryId = countryId;
                        // The visa lasts 100 time units counted from when it is handed out, not
                        // from the application; e.g. issued at 80, it expires at 180.
                        idVisa.expiryTime = getObjectsLayer().protagonistManager.time + 100;
                        pm.items.add(idVisa);

                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("return_to_receive_visa");
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        targetTime = getObjectsLayer().protagonistManager.time + 20;
        countryId = Scenes.consulateDialog.countryData.countryId;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saved as "<targetTime> <countryId>".
        return "" + targetTime + " " + countryId;
    }


    @Override
    protected void decodeSpecificStuff(String encodedString) {
        String[] parts = encodedString.split(" ");

        targetTime = Integer.valueOf(parts[0]);
        countryId = Integer.valueOf(parts[1]);
    }
}
