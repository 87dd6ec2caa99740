/*
 * Its check always passes and it queues nothing, so in the ordered scan it fires as soon as no
 * earlier active trigger does.
 */
package yio.tro.baldeouj.game.general.scripts;

public class TrigEmpty extends SmTrigger{

    @Override
    public SmAction[] generateActions() {
        return new SmAction[0];
    }


    @Override
    public boolean check() {
        return true;
    }
}
