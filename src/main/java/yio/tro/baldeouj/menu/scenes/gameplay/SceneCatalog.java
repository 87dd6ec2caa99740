/*
 * Modal catalog list built from the objects layer's catalog manager, with entries already in the
 * detective's case flagged. Every appearance clears and refills the list, then tags the in-case
 * entries. applyFilter can only remove items afterwards, so a wider filter needs a fresh
 * appearance. Closing the catalog opens the investigation scene.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.investigation.AbstractDmInfo;
import yio.tro.baldeouj.game.general.investigation.CatData;
import yio.tro.baldeouj.game.general.investigation.DmiCatalogNode;
import yio.tro.baldeouj.game.general.investigation.DmiCatalogPerson;
import yio.tro.baldeouj.game.general.investigation.DmiClients;
import yio.tro.baldeouj.game.general.investigation.DmiEmployees;
import yio.tro.baldeouj.game.general.investigation.Person;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CatalogItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCatalog extends ModalSceneYio{

    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createList();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.7)
                .centerHorizontal()
                .alignBottom(0.04)
                .setTitle("catalog")
                .setBackgroundColor(BackgroundYio.dialog)
                .setConvexEnabled(true)
                .setBorderEnabled(false)
                .invertTitleColor()
                .setAnimation(AnimationYio.down);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Scenes.investigation.create();
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // Rebuilt from scratch in this order: a spacer of 2% of frame height, the search entry,
        // one CatalogItem per catalog entry in list order, and a closing spacer. The in-case tags
        // come last because they need the items to exist.
        customizableListYio.clearItems();
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));
        addSearchItem();
        for (CatData catData : getObjectsLayer().catalogManager.list) {
            customizableListYio.addItem(new CatalogItem(catData));
        }
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.02f));
        tagInCase();
    }


    private void addSearchItem() {
        // The search entry is a CatalogItem around a bare CatData whose only set field is the
        // localized "search" name.
        CatData catData = new CatData();
        catData.name = LanguagesManager.getInstance().getString("search");
        customizableListYio.addItem(new CatalogItem(catData));
    }


    public void applyFilter(String filter) {
        // Walks from the end so removals can't shift the indices still to be visited; spacers and
        // the search entry are kept. The filter is matched against the lowercased title, so it
        // must be lowercase itself. "Bar" never matches, while an empty filter matches every title
        // and removes nothing.
        for (int i = customizableListYio.items.size() - 1; i >= 0; i--) {
            AbstractCustomListItem item = customizableListYio.items.get(i);
            if (!(item instanceof CatalogItem)) continue;
            CatalogItem catalogItem = (CatalogItem) item;
            if (catalogItem.isSearchItem()) continue;
            if (catalogItem.title.string.toLowerCase().contains(filter)) continue;
            customizableListYio.removeItemSmoothly(catalogItem);
        }
    }


    private void tagNode(Node node) {
        // Flags only the first item whose catData refers to this exact node, compared by
        // reference.
        for (AbstractCustomListItem listItem : customizableListYio.items) {
            if (!(listItem instanceof CatalogItem)) continue;
            CatalogItem catalogItem = (CatalogItem) listItem;
            if (catalogItem.catData.node != node) continue;

            catalogItem.inCase = true;
            break;
        }
    }


    private void tagPerson(Person person) {
        for (AbstractCustomListItem listItem : customizableListYio.items) {
            if (!(listItem instanceof CatalogItem)) continue;
            CatalogItem catalogItem = (CatalogItem) listItem;
            if (catalogItem.catData.person != person) continue;

            catalogItem.inCase = true;
            break;
        }
    }


    private void tagInCase() {
        // Catalog-node, employees and clients entries tag a node; catalog-person entries tag a
        // person. Other info types leave the list untouched.
        for (AbstractDmInfo dmInfo : getObjectsLayer().detectiveManager.infoList) {
            switch (dmInfo.type) {
                case catalog_node:
                    tagNode(((DmiCatalogNode) dmInfo).node);
                    break;
                case catalog_person:
                    tagPerson(((DmiCatalogPerson) dmInfo).person);
                    break;
                case employees:
                    tagNode(((DmiEmployees) dmInfo).node);
                    break;
                case clients:
                    tagNode(((DmiClients) dmInfo).node);
                    break;
            }
        }
    }
}
