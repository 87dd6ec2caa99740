/*
 * Base for scenes that list save slots so the player can open, create, rename or delete them. Each
 * time the scene appears, loadValues rebuilds the rows from the game's saves manager with
 * alternating shading. Subclasses choose the title, accent colour, save type shown, what a tap
 * does and whether the list is read-only. A long tap passes the slot to the slot context menu;
 * that menu and the deletion confirmation change the slot and then call loadValues again. New
 * saves go through showKeyboardForNewSave, which asks for a name before storing anything.
 */
package yio.tro.baldeouj.menu.scenes.saves;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SavesManager;
import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.elements.customizable_list.TitleListItem;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * List of save slots, latest first, under a title. A tap passes the slot's key to onItemClicked.
 * Where saving is allowed a "create" row comes first and is passed as the key "create". Unless
 * the list is read-only, a long tap opens the slot's context menu.
 */
public abstract class AbstractSavesManagementScene extends SceneYio {

    /**
     * Key of the creation row, handed to onItemClicked in place of a slot key so subclasses can
     * tell the two apart.
     */
    public static final String CREATE_KEY = "create";

    protected CustomizableListYio customizableListYio;
    /**
     * Shading of the next row added; setRowValues flips it after each row, so rows alternate.
     */
    private boolean darken;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        // The back button uses the subclass's close reaction, the same one that closes the scene
        // after a new save.
        spawnBackButton(getCloseReaction());
        // The list spans 90% of the width and 80% of the height, centred horizontally and set 5%
        // above the bottom.
        createList();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal()
                .alignBottom(0.05);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Reloading on every appearance keeps the rows in step with saves made or changed while
        // the scene was hidden.
        loadValues();
    }


    /**
     * Rebuilds the rows from the saves manager, so it also serves after a slot was changed.
     */
    void loadValues() {
        // Old rows are dropped first, so repeated calls never duplicate rows.
        customizableListYio.clearItems();
        // Reset so the first row after the title is always darkened, whatever the previous build
        // ended on.
        darken = true;
        addTitle();
        if (isAllowedToSave()) {
            addCreationItem();
        }
        ArrayList<SmItem> items = getSavesManager().items;
        // Walks the manager's list backwards; for items [a, b, c] the rows read c, b, a.
        for (int i = items.size() - 1; i >= 0; i--) {
            SmItem smItem = items.get(i);
            // Slots of other save types are skipped, and they don't flip the shading because no
            // row is made for them.
            if (!isSmItemVisible(smItem)) continue;
            addSlotItem(smItem);
        }
    }


    private void addTitle() {
        TitleListItem titleListItem = new TitleListItem();
        // The title text is looked up by the subclass's language key, not passed as raw text.
        titleListItem.setTitle(languagesManager.getString(getTitleKey()));
        titleListItem.setAccentColor(getAccentColor());
        customizableListYio.addItem(titleListItem);
    }


    private void addCreationItem() {
        ScrollListItem scrollListItem = createRow(CREATE_KEY, getCreationTitleKey());
        // The creation row takes the first shade, true, because it is added before any slot.
        scrollListItem.setCentered(true);
        customizableListYio.addItem(scrollListItem);
    }


    private void addSlotItem(final SmItem smItem) {
        // Only slot rows get a long-tap handler; the anonymous subclass keeps a reference to its
        // SmItem so the key is known when the long tap comes.
        ScrollListItem scrollListItem = new ScrollListItem() {
            @Override
            protected void onLongTapped() {
                // viewPosition is passed on so the context menu can grow out of this row's place
                // on screen.
                onSlotLongTapped(smItem.key, viewPosition);
            }
        };
        setRowValues(scrollListItem, smItem.key, smItem.name);
        customizableListYio.addItem(scrollListItem);
    }


    private ScrollListItem createRow(String key, String title) {
        ScrollListItem scrollListItem = new ScrollListItem();
        setRowValues(scrollListItem, key, title);
        return scrollListItem;
    }


    private void setRowValues(ScrollListItem scrollListItem, String key, String title) {
        scrollListItem.setKey(key);
        scrollListItem.setTitle(title);
        // Each row is 7% of the UI frame height.
        scrollListItem.setHeight(Yio.uiFrame.height * 0.07f);
        scrollListItem.setDarken(darken);
        // Flipping here, not in the callers, keeps the alternation right for creation and slot
        // rows alike.
        darken = !darken;
        // Every row gets a fresh reaction that forwards only the row's key.
        scrollListItem.setClickReaction(getClickReaction());
    }


    private SliReaction getClickReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                onItemClicked(item.key);
            }
        };
    }


    private void onSlotLongTapped(String slotKey, RectangleYio itemPosition) {
        // Read-only lists ignore long taps, so no rename or delete is offered.
        if (isInReadMode()) return;
        // The calls must come in this order: the menu is created, then given the slot and the row
        // position, and only then filled with its buttons.
        Scenes.slotContextMenu.create();
        Scenes.slotContextMenu.setSlot(this, slotKey, itemPosition);
        Scenes.slotContextMenu.loadItems();
    }


    /**
     * Asks for a name and stores the code in a new slot under it. Then the scene closes and the
     * player is told the game was saved.
     */
    public void showKeyboardForNewSave(final String saveCode) {
        // The keyboard scene is created before its hint and reaction are set.
        Scenes.keyboard.create();
        Scenes.keyboard.setHint(languagesManager.getString("enter_save_name"));
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String name) {
                // The slot is added with the subclass's save type, so it shows up in this list on
                // the next reload.
                getSavesManager().addItem(name, saveCode, getCurrentSaveType());
                // Closing goes through the same reaction as the back button; the list isn't
                // rebuilt here, since onAppear does it when the scene appears again.
                getCloseReaction().perform(menuControllerYio);
                Scenes.notification.show("game_saved");
            }
        });
    }


    public SavesManager getSavesManager() {
        // The manager belongs to the game controller, so every saves scene works on the same
        // slots.
        return getGameController().savesManager;
    }


    protected String getCreationTitleKey() {
        // Language key of the creation row's title; subclasses may override it.
        return "create";
    }


    /**
     * By default a list that can be changed can also take new saves.
     */
    protected boolean isAllowedToSave() {
        return !isInReadMode();
    }


    protected boolean isSmItemVisible(SmItem smItem) {
        // Default filter: only slots whose type matches getCurrentSaveType are listed.
        return smItem.type == getCurrentSaveType();
    }


    /**
     * Language key of the list title.
     */
    protected abstract String getTitleKey();


    protected abstract ColorYio getAccentColor();


    /**
     * Type given to new saves and, by default, the only type listed.
     */
    protected abstract SaveType getCurrentSaveType();


    /**
     * Gets a slot key or CREATE_KEY.
     */
    protected abstract void onItemClicked(String slotKey);


    protected abstract Reaction getCloseReaction();


    /**
     * When true, long taps are ignored and, by default, the creation row is not shown.
     */
    protected abstract boolean isInReadMode();
}
