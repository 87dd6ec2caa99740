/*
 * Defines one polled stage of a quest, with hooks called once it completes or fails.
 */
package yio.tro.baldeouj.game.general.quests;

public abstract class AbstractStep {


    public abstract boolean isCompleted();


    public abstract String getMessage();


    public abstract boolean isFailed();


    protected void onCompleted() {

    }


    protected void onFailed() {

    }
}
