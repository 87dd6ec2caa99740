/*
 * Modal search scene that lists either the rooms or the desks at the protagonist's current place,
 * built by loadRooms or loadDesks into one shared list. Each entry is keyed by its number, or by
 * "occupied" when a person currently at the place uses that number, and occupied entries ignore
 * clicks. Clicking a free entry closes the search and opens the lock-pick mini-game, seeded with a
 * button at the entry's on-screen position and a success reaction. Success adds acquaintance info
 * for that room or desk and opens the investigation, or shows a toast when no investigation is
 * active.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.investigation.Person;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeParameters;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneSearch extends ModalSceneYio {

    /**
     * Built once in initialize and refilled by each load call, so rooms and desks never appear
     * together.
     */
    private CustomizableListYio customizableListYio;

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createList();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.8, 0.5)
                .centerHorizontal()
                .alignBottom(0.04)
                .setTitle("search")
                .setBackgroundColor(BackgroundYio.dialog)
                .setConvexEnabled(false)
                .setShadowEnabled(true)
                .invertTitleColor()
                .setBorderEnabled(false)
                .setAnimation(AnimationYio.down);
    }


    // Rooms

    public void loadRooms() {
        // Must run after the scene is created, since it fills the list that initialize builds;
        // previous items are cleared first.
        customizableListYio.clearItems();
        // Empty spacer items pad the top and bottom of the list.
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));

        int highestRoomNumber = getObjectsLayer().detectiveManager.detectHighestRoomNumber();
        Node protNode = getObjectsLayer().protagonistManager.currentNode;
        ArrayList<Person> personsAtPlace = getObjectsLayer().detectiveManager.detectPersonsCurrentlyAt(protNode);

        // The upper bound is inclusive: a highest room number of 3 yields rooms 0 to 3, four
        // entries.
        for (int i = 0; i <= highestRoomNumber; i++) {
            ScrollListItem item = new ScrollListItem();
            item.setTextColorInverted(true);
            item.setFont(Fonts.miniFont);
            item.setHeight(Yio.uiFrame.height * 0.045f);
            item.setCentered(true);
            String suffix = "";
            // The key holds the room number so the success reaction can parse it back; "occupied"
            // replaces it to block clicks.
            item.setKey("" + i);
            if (isRoomOccupied(i, personsAtPlace)) {
                // A person currently here with home room 2 makes entry 2 read "Room 2 (occupied)"
                // with key "occupied".
                suffix = " (" + LanguagesManager.getInstance().getString("occupied").toLowerCase() + ")";
                item.setKey("occupied");
            }
            item.setTitle(LanguagesManager.getInstance().getString("room") + " " + i + suffix);
            item.setClickReaction(getRoomReaction());
            customizableListYio.addItem(item);
        }
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));
    }


    private SliReaction getRoomReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                if (scrollListItem.key.equals("occupied")) return;
                // The success reaction is the first parameter, and the other two are passed as
                // null.
                doLaunchHackingMiniGame(scrollListItem, new MgeParameters(
                        getRoomHackedReaction(scrollListItem),
                        null,
                        null
                ));
            }
        };
    }


    private Reaction getRoomHackedReaction(final ScrollListItem scrollListItem) {
        return new Reaction() {
            @Override
            protected void apply() {
                // Only unoccupied entries reach this point, and their keys are plain numbers, so
                // the parse gets digits.
                int roomNumber = Integer.valueOf(scrollListItem.key);
                getObjectsLayer().detectiveManager.addAcquaintancesInfoFromHome(roomNumber);
                destroy();
                // The gathered info only shows when an investigation is active; otherwise a toast
                // explains why nothing opened.
                if (getObjectsLayer().detectiveManager.isInvestigationActive()) {
                    Scenes.investigation.create();
                } else {
                    Scenes.toast.show("no_active_investigations");
                }
            }
        };
    }


    /**
     * True when any person currently at this place has the given home room; with an empty list,
     * every room is free.
     */
    private boolean isRoomOccupied(int index, ArrayList<Person> personsAtPlace) {
        for (Person person : personsAtPlace) {
            if (person.homeRoom == index) return true;
        }
        return false;
    }


    // Desks

    public void loadDesks() {
        // Same structure as loadRooms, with desk numbers and work desks in place of rooms and home
        // rooms.
        customizableListYio.clearItems();
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));

        int highestDeskNumber = getObjectsLayer().detectiveManager.detectHighestDeskNumber();
        Node protNode = getObjectsLayer().protagonistManager.currentNode;
        ArrayList<Person> personsAtPlace = getObjectsLayer().detectiveManager.detectPersonsCurrentlyAt(protNode);

        // Inclusive bound, as with rooms: a highest desk number of 0 still yields one entry, desk
        // 0.
        for (int i = 0; i <= highestDeskNumber; i++) {
            ScrollListItem item = new ScrollListItem();
            item.setTextColorInverted(true);
            item.setFont(Fonts.miniFont);
            item.setHeight(Yio.uiFrame.height * 0.045f);
            item.setCentered(true);
            String suffix = "";
            item.setKey("" + i);
            // Occupation here compares work desks rather than home rooms.
            if (isDeskOccupied(i, personsAtPlace)) {
                suffix = " (" + LanguagesManager.getInstance().getString("occupied").toLowerCase() + ")";
                item.setKey("occupied");
            }
            item.setTitle(LanguagesManager.getInstance().getString("desk") + " " + i + suffix);
            item.setClickReaction(getDeskReaction());
            customizableListYio.addItem(item);
        }
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));
    }


    private SliReaction getDeskReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                if (scrollListItem.key.equals("occupied")) return;
                doLaunchHackingMiniGame(scrollListItem, new MgeParameters(
                        getDeskHackedReaction(scrollListItem),
                        null,
                        null
                ));
            }
        };
    }


    private Reaction getDeskHackedReaction(final ScrollListItem scrollListItem) {
        return new Reaction() {
            @Override
            protected void apply() {
                // The key is numeric here for the same reason as with rooms, since occupied desks
                // never reach this reaction.
                int deskNumber = Integer.valueOf(scrollListItem.key);
                getObjectsLayer().detectiveManager.addAcquaintancesInfoFromWork(deskNumber);
                destroy();
                if (getObjectsLayer().detectiveManager.isInvestigationActive()) {
                    Scenes.investigation.create();
                } else {
                    Scenes.toast.show("no_active_investigations");
                }
            }
        };
    }


    /**
     * True when any person currently at this place sits at the given work desk.
     */
    private boolean isDeskOccupied(int index, ArrayList<Person> personsAtPlace) {
        for (Person person : personsAtPlace) {
            if (person.workDesk == index) return true;
        }
        return false;
    }


    /**
     * Shared by rooms and desks: the search scene closes, and the lock-pick scene is created and
     * then given the button and the parameters.
     */
    private void doLaunchHackingMiniGame(ScrollListItem scrollListItem, MgeParameters parameters) {
        destroy();
        DialogButton dialogButton = new DialogButton(menuControllerYio, true);
        // The button takes the clicked item's view position as both its position and its view
        // position, so it starts where the entry was drawn.
        dialogButton.getPosition().setBy(scrollListItem.viewPosition);
        dialogButton.getViewPosition().setBy(dialogButton.getPosition());
        Scenes.mgeLockPick.create();
        Scenes.mgeLockPick.mgElement.setDialogButton(dialogButton);
        Scenes.mgeLockPick.mgElement.setParameters(parameters);
    }
}
