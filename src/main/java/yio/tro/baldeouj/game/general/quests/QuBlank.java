/*
 * Defines a quest with no steps, so it counts as completed as soon as initSteps runs; it encodes
 * "-" so that decode still finds a part after ">".
 */
package yio.tro.baldeouj.game.general.quests;

public class QuBlank extends AbstractQuest{

    public QuBlank(QuestsManager manager) {
        super(manager);
    }

    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[0];
    }

    @Override
    protected String encodeSpecificStuff() {
        return "-";
    }

    @Override
    public void decideParameters() {

    }

    @Override
    protected void decodeSpecificStuff(String source) {

    }
}
