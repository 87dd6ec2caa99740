/*
 * Card-game AI difficulty levels, from easy up to cheater.
 */
package yio.tro.baldeouj.menu.elements.bleent;

public enum BleentDifficulty {

    easy,
    average,
    hard,
    cheater

}
