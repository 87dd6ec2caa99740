/*
 * Dialog asking whether a chosen person is the one to identify. setPerson must be called before
 * the question is built, because getQuestionKey reads that person's full name. Yes closes this
 * dialog and the identify-killer scene, then passes the person to the quests manager. No closes
 * only this dialog.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.investigation.Person;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.AbstractConfirmationScene;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneConfirmIdentify extends AbstractConfirmationScene {
    @Override
    protected String getQuestionKey() {
        return person.getFullName() + "?";
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.identifyKiller.destroy();

                getObjectsLayer().questsManager.identifyDetectiveTarget(person);
            }
        };
    }


    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    public void setPerson(Person person) {
        this.person = person;
    }


    /**
     * Stays null until setPerson runs, so building the question earlier would fail.
     */
    Person person;

    @Override
    protected double getCenterY() {
        // Fixes the vertical center of the dialog at 0.3.
        return 0.3;
    }
}
