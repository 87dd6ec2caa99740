/*
 * A Reaction whose apply method has an empty body, so applying it changes nothing.
 */
package yio.tro.baldeouj.menu.reactions;

public class RbNothing extends Reaction{

    @Override
    public void apply() {
    }
}
