/*
 * Shared menu animation constants: the speed factor, the single movement type used for both
 * appearing and destroying, and the default animation style.
 */
package yio.tro.baldeouj.menu;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class MenuParams {

    public static final double ANIM_SPEED = 1.8;
    public static final MovementType APPEAR_MOVEMENT = MovementType.inertia;
    public static final MovementType DESTROY_MOVEMENT = MovementType.inertia;
    public static final AnimationYio DEF_ANIMATION_TYPE = AnimationYio.meow;

}
