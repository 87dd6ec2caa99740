/*
 * Declares the contract for a switch-like menu element that holds an integer value index and a set
 * of possible values. The values can come from an enum class or from double, int or String arrays.
 * The element also takes a title, a value-change Reaction and an accent color. Each of these
 * setters returns the element itself, so configuration calls can be chained.
 */
package yio.tro.baldeouj.menu.elements.switch_element;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.ColorYio;

public abstract class AbstractSlideableElement extends InterfaceElement<AbstractSlideableElement> {


    public AbstractSlideableElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
    }


    /**
     * Implementations decide how the index maps onto the possible values.
     */
    public abstract void setValueIndex(int valueIndex);


    public abstract int getValueIndex();


    public abstract <E extends Enum<E>> AbstractSlideableElement setPossibleValues(Class<E> clazz);


    public abstract AbstractSlideableElement setPossibleValues(double[] possibleValues);


    public abstract AbstractSlideableElement setPossibleValues(int[] possibleValues);


    public abstract AbstractSlideableElement setPossibleValues(String[] possibleValues);


    public abstract AbstractSlideableElement setTitle(String title);


    public abstract AbstractSlideableElement setValueChangeReaction(Reaction changeReaction);


    public abstract AbstractSlideableElement setAccentColor(ColorYio accentColor);

}
