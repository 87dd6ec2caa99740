/*
 * Single-method interface whose get() reports a true-or-false condition.
 */
package yio.tro.baldeouj.menu.elements;

public interface ConditionYio {


    boolean get();


}
