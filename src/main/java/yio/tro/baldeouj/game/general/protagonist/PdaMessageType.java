/*
 * Kinds of PDA message; createRaw maps each constant to its class, and random picks draw from all
 * values.
 */
package yio.tro.baldeouj.game.general.protagonist;

public enum PdaMessageType {

    nothing,
    pirates_spotted,
    bar_quest,
    resource_price,
    question_pirates,
    bar_cards,
    bar_tournament,
    sneaky_pirates,
    bank_run,
    business

}
