/*
 * Declares five named enum constants, with no fields or behavior.
 */
package yio.tro.baldeouj.game;

public enum ApwMode {

	normal,
	only_battles,
	only_exploration,
	only_encounters,
	speed_up,
	
}
