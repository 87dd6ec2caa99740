/*
 * Creates, as static fields, one shared render for each kind of menu element and each kind of
 * custom list item, and updateRenderSystems passes the menu view to every render registered in
 * list and listItemRenders. Elements name their render through getRenderSystem by returning one of
 * these fields, as EnterCodeElement, ProgressCodeElement and OldSliderElement do.
 */
package yio.tro.baldeouj.menu.menu_renders;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuViewYio;

import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderCustomizableList;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderArenaCardItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderBigTextItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderBleentCardItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderBranchItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderCachedTextItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderCampaignCustomItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderCatalogItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderChooseDroneItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderCollapsingItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderDarkListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderDetectiveItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderEmptyListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderFreeCcItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderGoalListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderHorSampleItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderMarketListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderPdaListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderQuestListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderQuestsHintItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderRjombaCardItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderRockListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderScrollListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderSectionStartListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderSeiTitleItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderSingleListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderSkinItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderTitleListItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderTourneyResultsItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderTourneyTeamItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderUpgradeItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.RenderWantMoreItem;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;

/**
 * One instance of every menu render. Element renders add themselves to list when they are built,
 * so the list must be declared first.
 */
public class MenuRenders {

    /**
     * Static initializers run in the order they are written, so this list and listItemRenders
     * already exist when the render fields below are created.
     */
    public static ArrayList<RenderInterfaceElement> list = new ArrayList<>();
    /**
     * Updated after list in updateRenderSystems.
     */
    public static ArrayList<AbstractRenderCustomListItem> listItemRenders = new ArrayList<>();
    /**
     * From here on every field is one shared instance; all elements that return a given field
     * share it.
     */
    public static RenderAnnounceViewElement renderAnnounceViewElement = new RenderAnnounceViewElement();
    public static RenderArBackground renderArBackground = new RenderArBackground();
    public static RenderArBlackout renderArBlackout = new RenderArBlackout();
    public static RenderArBlood renderArBlood = new RenderArBlood();
    public static RenderArBubbles renderArBubbles = new RenderArBubbles();
    public static RenderArCorpses renderArCorpses = new RenderArCorpses();
    public static RenderArDebug renderArDebug = new RenderArDebug();
    public static RenderArDebugFlows renderArDebugFlows = new RenderArDebugFlows();
    public static RenderArDrones renderArDrones = new RenderArDrones();
    public static RenderArFields renderArFields = new RenderArFields();
    public static RenderArFish renderArFish = new RenderArFish();
    public static RenderArInanimateObjects renderArInanimateObjects = new RenderArInanimateObjects();
    public static RenderArMagicShots renderArMagicShots = new RenderArMagicShots();
    public static RenderArMinions renderArMinions = new RenderArMinions();
    public static RenderArParticles renderArParticles = new RenderArParticles();
    public static RenderArPieces renderArPieces = new RenderArPieces();
    public static RenderArPipe renderArPipe = new RenderArPipe();
    public static RenderArRays renderArRays = new RenderArRays();
    public static RenderArRubberBands renderArRubberBands = new RenderArRubberBands();
    public static RenderArShrink renderArShrink = new RenderArShrink();
    public static RenderArSwirls renderArSwirls = new RenderArSwirls();
    public static RenderArTrash renderArTrash = new RenderArTrash();
    public static RenderArWaves renderArWaves = new RenderArWaves();
    public static RenderArenaUiElement renderArenaUiElement = new RenderArenaUiElement();
    public static RenderBlackSidesElement renderBlackSidesElement = new RenderBlackSidesElement();
    public static RenderBleentElement renderBleentElement = new RenderBleentElement();
    public static RenderBuffsUiElement renderBuffsUiElement = new RenderBuffsUiElement();
    public static RenderButtonYio renderButtonYio = new RenderButtonYio();
    public static RenderCalculatorUiElement renderCalculatorUiElement = new RenderCalculatorUiElement();
    public static RenderCalendarViewElement renderCalendarViewElement = new RenderCalendarViewElement();
    public static RenderChatElement renderChatElement = new RenderChatElement();
    public static RenderCheckButtonYio renderCheckButtonYio = new RenderCheckButtonYio();
    public static RenderCircleButtonYio renderCircleButtonYio = new RenderCircleButtonYio();
    public static RenderContextMenuElement renderContextMenuElement = new RenderContextMenuElement();
    public static RenderConvex renderConvex = new RenderConvex();
    public static RenderCursor renderCursor = new RenderCursor();
    public static RenderCustomKeyboardElement renderCustomKeyboardElement = new RenderCustomKeyboardElement();
    public static RenderCustomizableList renderCustomizableList = new RenderCustomizableList();
    public static RenderDarkPanelElement renderDarkPanelElement = new RenderDarkPanelElement();
    public static RenderDarkenElement renderDarkenElement = new RenderDarkenElement();
    public static RenderDebugInsets renderDebugInsets = new RenderDebugInsets();
    public static RenderDelayedActionElement renderDelayedActionElement = new RenderDelayedActionElement();
    public static RenderDialogButton renderDialogButton = new RenderDialogButton();
    public static RenderDpButtonElement renderDpButtonElement = new RenderDpButtonElement();
    public static RenderDpMoneySumElement renderDpMoneySumElement = new RenderDpMoneySumElement();
    public static RenderEdgeScrollingElement renderEdgeScrollingElement = new RenderEdgeScrollingElement();
    /**
     * Returned by EnterCodeElement.getRenderSystem.
     */
    public static RenderEnterCodeElement renderEnterCodeElement = new RenderEnterCodeElement();
    public static RenderExceptionViewElement renderExceptionViewElement = new RenderExceptionViewElement();
    public static RenderFuelUiElement renderFuelUiElement = new RenderFuelUiElement();
    public static RenderFunnyNumbersElement renderFunnyNumbersElement = new RenderFunnyNumbersElement();
    public static RenderHealthUiElement renderHealthUiElement = new RenderHealthUiElement();
    public static RenderHideoutBackgroundElement renderHideoutBackgroundElement = new RenderHideoutBackgroundElement();
    public static RenderHideoutTabsElement renderHideoutTabsElement = new RenderHideoutTabsElement();
    public static RenderInsetPixels renderInsetPixels = new RenderInsetPixels();
    public static RenderInventoryUiElement renderInventoryUiElement = new RenderInventoryUiElement();
    public static RenderItemActionsElement renderItemActionsElement = new RenderItemActionsElement();
    public static RenderLabelElement renderLabelElement = new RenderLabelElement();
    public static RenderLoadingViewElement renderLoadingViewElement = new RenderLoadingViewElement();
    public static RenderMgeBruteForce renderMgeBruteForce = new RenderMgeBruteForce();
    public static RenderMgeEvade renderMgeEvade = new RenderMgeEvade();
    public static RenderMgeFishing renderMgeFishing = new RenderMgeFishing();
    public static RenderMgeFlappy renderMgeFlappy = new RenderMgeFlappy();
    public static RenderMgeJumpy renderMgeJumpy = new RenderMgeJumpy();
    public static RenderMgeLockPickElement renderMgeLockPickElement = new RenderMgeLockPickElement();
    public static RenderMgeOldHacking renderMgeOldHacking = new RenderMgeOldHacking();
    public static RenderMgeSample renderMgeSample = new RenderMgeSample();
    public static RenderMgeThorns renderMgeThorns = new RenderMgeThorns();
    public static RenderMgeTicTacToe renderMgeTicTacToe = new RenderMgeTicTacToe();
    public static RenderMgeTreasureMap renderMgeTreasureMap = new RenderMgeTreasureMap();
    public static RenderMgeVolleyball renderMgeVolleyball = new RenderMgeVolleyball();
    public static RenderModestSliderElement renderModestSliderElement = new RenderModestSliderElement();
    public static RenderNodeNameElement renderNodeNameElement = new RenderNodeNameElement();
    public static RenderNotification renderNotification = new RenderNotification();
    public static RenderNumpadElement renderNumpadElement = new RenderNumpadElement();
    /**
     * Returned by OldSliderElement.getRenderSystem.
     */
    public static RenderOldSliderElement renderOldSliderElement = new RenderOldSliderElement();
    public static RenderPdaViewElement renderPdaViewElement = new RenderPdaViewElement();
    /**
     * Returned by ProgressCodeElement.getRenderSystem.
     */
    public static RenderProgressCodeElement renderProgressCodeElement = new RenderProgressCodeElement();
    public static RenderResultsArenaElement renderResultsArenaElement = new RenderResultsArenaElement();
    public static RenderRjombaUiElement renderRjombaUiElement = new RenderRjombaUiElement();
    public static RenderRockCanvasElement renderRockCanvasElement = new RenderRockCanvasElement();
    public static RenderRocksGenerationElement renderRocksGenerationElement = new RenderRocksGenerationElement();
    public static RenderRoundBorder renderRoundBorder = new RenderRoundBorder();
    public static RenderRoundShape renderRoundShape = new RenderRoundShape();
    public static RenderSafeUiElement renderSafeUiElement = new RenderSafeUiElement();
    public static RenderScrollHelperElement renderScrollHelperElement = new RenderScrollHelperElement();
    public static RenderScrollableArea renderScrollableArea = new RenderScrollableArea();
    public static RenderSeparatorUiElement renderSeparatorUiElement = new RenderSeparatorUiElement();
    public static RenderSetupArenaElement renderSetupArenaElement = new RenderSetupArenaElement();
    public static RenderShadow renderShadow = new RenderShadow();
    public static RenderSleepElement renderSleepElement = new RenderSleepElement();
    public static RenderStatisticsButtonElement renderStatisticsButtonElement = new RenderStatisticsButtonElement();
    public static RenderSteamHotkeyViewElement renderSteamHotkeyViewElement = new RenderSteamHotkeyViewElement();
    public static RenderSwitchUiElement renderSwitchUiElement = new RenderSwitchUiElement();
    public static RenderTimerArenaElement renderTimerArenaElement = new RenderTimerArenaElement();
    public static RenderTitleViewElement renderTitleViewElement = new RenderTitleViewElement();
    public static RenderTmButtonsElement renderTmButtonsElement = new RenderTmButtonsElement();
    public static RenderToastElement renderToastElement = new RenderToastElement();
    public static RenderTopCoverElement renderTopCoverElement = new RenderTopCoverElement();
    public static RenderTrsElement renderTrsElement = new RenderTrsElement();
    public static RenderUndoDropElement renderUndoDropElement = new RenderUndoDropElement();
    public static RenderViewTouchModeElement renderViewTouchModeElement = new RenderViewTouchModeElement();
    /**
     * From here on the fields are custom list item renders, all imported from render_custom_list.
     */
    public static RenderArenaCardItem renderArenaCardItem = new RenderArenaCardItem();
    public static RenderBigTextItem renderBigTextItem = new RenderBigTextItem();
    public static RenderBleentCardItem renderBleentCardItem = new RenderBleentCardItem();
    public static RenderBranchItem renderBranchItem = new RenderBranchItem();
    public static RenderCachedTextItem renderCachedTextItem = new RenderCachedTextItem();
    public static RenderCampaignCustomItem renderCampaignCustomItem = new RenderCampaignCustomItem();
    public static RenderCatalogItem renderCatalogItem = new RenderCatalogItem();
    public static RenderChooseDroneItem renderChooseDroneItem = new RenderChooseDroneItem();
    public static RenderCollapsingItem renderCollapsingItem = new RenderCollapsingItem();
    public static RenderDarkListItem renderDarkListItem = new RenderDarkListItem();
    public static RenderDetectiveItem renderDetectiveItem = new RenderDetectiveItem();
    public static RenderEmptyListItem renderEmptyListItem = new RenderEmptyListItem();
    public static RenderFreeCcItem renderFreeCcItem = new RenderFreeCcItem();
    public static RenderGoalListItem renderGoalListItem = new RenderGoalListItem();
    public static RenderHorSampleItem renderHorSampleItem = new RenderHorSampleItem();
    public static RenderMarketListItem renderMarketListItem = new RenderMarketListItem();
    public static RenderPdaListItem renderPdaListItem = new RenderPdaListItem();
    public static RenderQuestListItem renderQuestListItem = new RenderQuestListItem();
    public static RenderQuestsHintItem renderQuestsHintItem = new RenderQuestsHintItem();
    public static RenderRjombaCardItem renderRjombaCardItem = new RenderRjombaCardItem();
    public static RenderRockListItem renderRockListItem = new RenderRockListItem();
    public static RenderScrollListItem renderScrollListItem = new RenderScrollListItem();
    public static RenderSectionStartListItem renderSectionStartListItem = new RenderSectionStartListItem();
    public static RenderSeiTitleItem renderSeiTitleItem = new RenderSeiTitleItem();
    public static RenderSingleListItem renderSingleListItem = new RenderSingleListItem();
    public static RenderSkinItem renderSkinItem = new RenderSkinItem();
    public static RenderTitleListItem renderTitleListItem = new RenderTitleListItem();
    public static RenderTourneyResultsItem renderTourneyResultsItem = new RenderTourneyResultsItem();
    public static RenderTourneyTeamItem renderTourneyTeamItem = new RenderTourneyTeamItem();
    public static RenderUpgradeItem renderUpgradeItem = new RenderUpgradeItem();
    public static RenderWantMoreItem renderWantMoreItem = new RenderWantMoreItem();


    /**
     * Updates the element renders first and then the list item renders, each with the same menu
     * view; only renders present in the two lists are reached.
     */
    public static void updateRenderSystems(MenuViewYio menuViewYio) {
        for (RenderInterfaceElement render : list) {
            render.update(menuViewYio);
        }
        for (AbstractRenderCustomListItem render : listItemRenders) {
            render.update(menuViewYio);
        }
    }
}
