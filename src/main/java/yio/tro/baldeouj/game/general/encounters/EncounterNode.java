/*
 * A dialog step: the message key and its buttons, kept exactly as passed to the varargs
 * constructor.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncounterNode {

	public String messageKey;
	public ButtonData[] buttonDataArray;


	public EncounterNode(String messageKey, ButtonData... buttonDataArray) {
		this.messageKey = messageKey;
		this.buttonDataArray = buttonDataArray;
	}

}
