/*
 * Creates interface elements for one scene and registers them. Each public getter builds a new
 * element around the menu controller taken from the scene, and hands it to addElementToScene. That
 * helper adds the element to the scene's local elements and to the controller, then returns the
 * same object, which the getter casts back to its concrete type. Nothing is cached, so every call
 * registers one more element, and callers configure the returned instance themselves. Two getters
 * branch or take a fixed argument: getSwitchUiElement chooses by platform, and getDialogButton
 * passes a constant flag.
 */
package yio.tro.baldeouj.menu;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.CheckButtonYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.ExceptionViewElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.LabelElement;
import yio.tro.baldeouj.menu.elements.LoadingViewElement;
import yio.tro.baldeouj.menu.elements.NotificationElement;
import yio.tro.baldeouj.menu.elements.ScrollHelperElement;
import yio.tro.baldeouj.menu.elements.ScrollableAreaYio;
import yio.tro.baldeouj.menu.elements.SeparatorUiElement;
import yio.tro.baldeouj.menu.elements.StatisticsButtonElement;
import yio.tro.baldeouj.menu.elements.TitleViewElement;
import yio.tro.baldeouj.menu.elements.ToastElement;
import yio.tro.baldeouj.menu.elements.TopCoverElement;
import yio.tro.baldeouj.menu.elements.arena.ArenaUiElement;
import yio.tro.baldeouj.menu.elements.arena.ResultsArenaElement;
import yio.tro.baldeouj.menu.elements.arena.SetupArenaElement;
import yio.tro.baldeouj.menu.elements.arena.TimerArenaElement;
import yio.tro.baldeouj.menu.elements.bleent.BleentUiElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.calendar.CalendarViewElement;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.funny_numbers.FunnyNumbersElement;
import yio.tro.baldeouj.menu.elements.funny_numbers.NumpadElement;
import yio.tro.baldeouj.menu.elements.gameplay.BuffsUiElement;
import yio.tro.baldeouj.menu.elements.gameplay.ChatElement;
import yio.tro.baldeouj.menu.elements.gameplay.ContextMenuElement;
import yio.tro.baldeouj.menu.elements.gameplay.DelayedActionElement;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.gameplay.EdgeScrollingElement;
import yio.tro.baldeouj.menu.elements.gameplay.FuelUiElement;
import yio.tro.baldeouj.menu.elements.gameplay.HealthUiElement;
import yio.tro.baldeouj.menu.elements.gameplay.NodeNameElement;
import yio.tro.baldeouj.menu.elements.gameplay.PdaViewElement;
import yio.tro.baldeouj.menu.elements.gameplay.SleepElement;
import yio.tro.baldeouj.menu.elements.gameplay.SteamHotkeyViewElement;
import yio.tro.baldeouj.menu.elements.gameplay.TmButtonsElement;
import yio.tro.baldeouj.menu.elements.gameplay.ViewTouchModeElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeBruteForceElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeEvadeElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeFishingElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeFlappyElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeJumpyElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeLockPickElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeOldHackingElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeSampleElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeThornsElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeTicTacToeElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeTreasureMapElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeVolleyballElement;
import yio.tro.baldeouj.menu.elements.hideout.HideoutBackgroundElement;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabsElement;
import yio.tro.baldeouj.menu.elements.inventory.CalculatorUiElement;
import yio.tro.baldeouj.menu.elements.inventory.DarkPanelElement;
import yio.tro.baldeouj.menu.elements.inventory.DpButtonElement;
import yio.tro.baldeouj.menu.elements.inventory.DpMoneySumElement;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.ItemActionsElement;
import yio.tro.baldeouj.menu.elements.inventory.SafeUiElement;
import yio.tro.baldeouj.menu.elements.inventory.UndoDropElement;
import yio.tro.baldeouj.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.baldeouj.menu.elements.modest_slider.ModestSliderElement;
import yio.tro.baldeouj.menu.elements.progress_sync.EnterCodeElement;
import yio.tro.baldeouj.menu.elements.progress_sync.ProgressCodeElement;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaUiElement;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockCanvasElement;
import yio.tro.baldeouj.menu.elements.rocks_generation.TestRocksGenerationElement;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.elements.switch_element.OldSliderElement;
import yio.tro.baldeouj.menu.elements.switch_element.SwitchUiElement;
import yio.tro.baldeouj.menu.elements.tournament.TrsElement;
import yio.tro.baldeouj.menu.scenes.SceneYio;

/**
 * Keeps no list of the elements it makes. Each element is reachable only through the scene and the
 * controller that addElementToScene fills, so this class has nothing to reuse, reset or dispose
 * of.
 */
public class UiFactory {


    /**
     * Scene that receives every element as a local element. Only the constructor assigns it, so
     * one factory always feeds the same scene.
     */
    SceneYio sceneYio;
    /**
     * Copied from the scene once, at construction. Every element is built with this controller and
     * registered with it. If the scene's own field is later pointed elsewhere, this copy keeps the
     * old value.
     */
    MenuControllerYio menuControllerYio;


    /**
     * Reads sceneYio.menuControllerYio at once, so the scene must already hold its controller when
     * the factory is made. If it is still null, that null is stored and passed into every element
     * constructor below.
     */
    public UiFactory(SceneYio sceneYio) {
        this.sceneYio = sceneYio;
        menuControllerYio = sceneYio.menuControllerYio;
    }


    /**
     * Same effect as the one-line getters, written in two steps. It keeps its own typed reference
     * to the new button, so it returns that and needs no cast on the helper's InterfaceElement
     * result.
     */
    public ButtonYio getButton() {
        ButtonYio buttonYio = new ButtonYio(menuControllerYio);
        addElementToScene(buttonYio);
        return buttonYio;
    }


    /**
     * This cast and the matching casts below cannot fail. addElementToScene returns exactly the
     * object it was given, so the runtime type is the one built on the same line.
     */
    public CheckButtonYio getCheckButton() {
        return (CheckButtonYio) addElementToScene(new CheckButtonYio(menuControllerYio));
    }


    public CircleButtonYio getCircleButton() {
        return (CircleButtonYio) addElementToScene(new CircleButtonYio(menuControllerYio));
    }


    public ScrollableAreaYio getScrollableAreaYio() {
        return (ScrollableAreaYio) addElementToScene(new ScrollableAreaYio(menuControllerYio));
    }


    /**
     * Like every getter here, a second call builds and registers a second, separate instance. Code
     * that wants a single notification, toast or exception view per scene must hold on to the
     * first result rather than call again.
     */
    public NotificationElement getNotificationElement() {
        return (NotificationElement) addElementToScene(new NotificationElement(menuControllerYio));
    }


    public ViewTouchModeElement getViewTouchModeElement() {
        return (ViewTouchModeElement) addElementToScene(new ViewTouchModeElement(menuControllerYio));
    }


    public CustomizableListYio getCustomizableListYio() {
        return (CustomizableListYio) addElementToScene(new CustomizableListYio(menuControllerYio));
    }


    public LabelElement getLabelElement() {
        return (LabelElement) addElementToScene(new LabelElement(menuControllerYio));
    }


    public ToastElement getToastElement() {
        return (ToastElement) addElementToScene(new ToastElement(menuControllerYio));
    }


    public ExceptionViewElement getExceptionViewElement() {
        return (ExceptionViewElement) addElementToScene(new ExceptionViewElement(menuControllerYio));
    }


    public AnnounceViewElement getAnnounceViewElement() {
        return (AnnounceViewElement) addElementToScene(new AnnounceViewElement(menuControllerYio));
    }


    public ScrollHelperElement getScrollHelperElement() {
        return (ScrollHelperElement) addElementToScene(new ScrollHelperElement(menuControllerYio));
    }


    /**
     * Builds an OldSliderElement but declares the wider AbstractSlideableElement. That shared
     * return type lets getSwitchUiElement hand back either slider kind through one signature, so
     * callers can use only what the abstract type offers.
     */
    public AbstractSlideableElement getOldSlider() {
        return (OldSliderElement) addElementToScene(new OldSliderElement(menuControllerYio));
    }


    public TopCoverElement getTopCoverElement() {
        return (TopCoverElement) addElementToScene(new TopCoverElement(menuControllerYio));
    }


    public CustomKeyboardElement getCustomKeyboardElement() {
        return (CustomKeyboardElement) addElementToScene(new CustomKeyboardElement(menuControllerYio));
    }


    public DarkenElement getDarkenElement() {
        return (DarkenElement) addElementToScene(new DarkenElement(menuControllerYio));
    }


    public LoadingViewElement getLoadingViewElement() {
        return (LoadingViewElement) addElementToScene(new LoadingViewElement(menuControllerYio));
    }


    /**
     * Prints its notice to standard output on every call, whatever the platform. On the steam
     * platform it then delegates to getOldSlider. On any other platform it builds a
     * SwitchUiElement. Either path registers exactly one element, and the caller sees it only as
     * AbstractSlideableElement.
     */
    public AbstractSlideableElement getSwitchUiElement() {
        System.out.println("UiFactory.getSwitchUiElement: it's better to use modest slider instead");
        // The early return keeps the two paths apart. On steam the trace is getOldSlider, then one
        // addElementToScene call, then return, so the SwitchUiElement line never runs. Without the
        // return, both sliders would be registered while only one came back.
        if (YioGdxGame.platformType == PlatformType.steam) return getOldSlider();
        // Reached on every platform other than steam. The cast to SwitchUiElement only restates
        // the built type before it widens again to the declared return type.
        return (SwitchUiElement) addElementToScene(new SwitchUiElement(menuControllerYio));
    }


    public SeparatorUiElement getSeparatorUiElement() {
        return (SeparatorUiElement) addElementToScene(new SeparatorUiElement(menuControllerYio));
    }


    public StatisticsButtonElement getStatisticsButtonElement() {
        return (StatisticsButtonElement) addElementToScene(new StatisticsButtonElement(menuControllerYio));
    }


    public CalendarViewElement getCalendarViewElement() {
        return (CalendarViewElement) addElementToScene(new CalendarViewElement(menuControllerYio));
    }


    public ProgressCodeElement getProgressCodeElement() {
        return (ProgressCodeElement) addElementToScene(new ProgressCodeElement(menuControllerYio));
    }


    public EnterCodeElement getEnterCodeElement() {
        return (EnterCodeElement) addElementToScene(new EnterCodeElement(menuControllerYio));
    }


    /**
     * Each gameplay getter from here on follows the same pattern: a new instance, registered with
     * both the scene and the controller at once. The elements are therefore live in the scene from
     * creation, before the caller has set any position or data.
     */
    public TmButtonsElement getTmButtonsElement() {
        return (TmButtonsElement) addElementToScene(new TmButtonsElement(menuControllerYio));
    }


    public SteamHotkeyViewElement getSteamHotkeyViewElement() {
        return (SteamHotkeyViewElement) addElementToScene(new SteamHotkeyViewElement(menuControllerYio));
    }


    public EdgeScrollingElement getEdgeScrollingElement() {
        return (EdgeScrollingElement) addElementToScene(new EdgeScrollingElement(menuControllerYio));
    }


    public RockCanvasElement getRockCanvasElement() {
        return (RockCanvasElement) addElementToScene(new RockCanvasElement(menuControllerYio));
    }


    public TestRocksGenerationElement getTestRocksGenerationElement() {
        return (TestRocksGenerationElement) addElementToScene(new TestRocksGenerationElement(menuControllerYio));
    }


    /**
     * The arena getters are independent. Getting one arena element does not create or link the
     * setup, results or timer elements, so a scene that needs several must request each of them.
     */
    public ArenaUiElement getArenaUiElement() {
        return (ArenaUiElement) addElementToScene(new ArenaUiElement(menuControllerYio));
    }


    public SetupArenaElement getSetupArenaElement() {
        return (SetupArenaElement) addElementToScene(new SetupArenaElement(menuControllerYio));
    }


    public ResultsArenaElement getResultsArenaElement() {
        return (ResultsArenaElement) addElementToScene(new ResultsArenaElement(menuControllerYio));
    }


    public TimerArenaElement getTimerArenaElement() {
        return (TimerArenaElement) addElementToScene(new TimerArenaElement(menuControllerYio));
    }


    public TrsElement getTrsElement() {
        return (TrsElement) addElementToScene(new TrsElement(menuControllerYio));
    }


    public TitleViewElement getTitleViewElement() {
        return (TitleViewElement) addElementToScene(new TitleViewElement(menuControllerYio));
    }


    public BleentUiElement getBleentUiElement() {
        return (BleentUiElement) addElementToScene(new BleentUiElement(menuControllerYio));
    }


    public RjombaUiElement getRjombaUiElement() {
        return (RjombaUiElement) addElementToScene(new RjombaUiElement(menuControllerYio));
    }


    /**
     * The inventory-related getters are not linked to one another. Each returns a standalone
     * registered element, and any wiring between, say, the inventory and its dark panel or buttons
     * must be done by the caller.
     */
    public InventoryUiElement getInventoryUiElement() {
        return (InventoryUiElement) addElementToScene(new InventoryUiElement(menuControllerYio));
    }


    public DarkPanelElement getDarkPanelElement() {
        return (DarkPanelElement) addElementToScene(new DarkPanelElement(menuControllerYio));
    }


    public DpButtonElement getDpButtonElement() {
        return (DpButtonElement) addElementToScene(new DpButtonElement(menuControllerYio));
    }


    public SafeUiElement getSafeUiElement() {
        return (SafeUiElement) addElementToScene(new SafeUiElement(menuControllerYio));
    }


    public CalculatorUiElement getCalculatorUiElement() {
        return (CalculatorUiElement) addElementToScene(new CalculatorUiElement(menuControllerYio));
    }


    public HealthUiElement getHealthUiElement() {
        return (HealthUiElement) addElementToScene(new HealthUiElement(menuControllerYio));
    }


    public FuelUiElement getFuelUiElement() {
        return (FuelUiElement) addElementToScene(new FuelUiElement(menuControllerYio));
    }


    public NodeNameElement getNodeNameElement() {
        return (NodeNameElement) addElementToScene(new NodeNameElement(menuControllerYio));
    }


    /**
     * The only getter that passes an extra constructor argument, a fixed false. Callers cannot
     * choose the flag here. A caller needing the other value has to construct DialogButton
     * directly, and since addElementToScene is private, code outside this class must then do its
     * own registration.
     */
    public DialogButton getDialogButton() {
        return (DialogButton) addElementToScene(new DialogButton(menuControllerYio, false));
    }


    public DpMoneySumElement getDpMoneySumElement() {
        return (DpMoneySumElement) addElementToScene(new DpMoneySumElement(menuControllerYio));
    }


    public ContextMenuElement getContextMenuElement() {
        return (ContextMenuElement) addElementToScene(new ContextMenuElement(menuControllerYio));
    }


    public ChatElement getChatElement() {
        return (ChatElement) addElementToScene(new ChatElement(menuControllerYio));
    }


    public PdaViewElement getPdaViewElement() {
        return (PdaViewElement) addElementToScene(new PdaViewElement(menuControllerYio));
    }


    /**
     * The mini-game getters (Mge prefix) share the single-call, single-instance rule. Requesting
     * the same mini-game twice for one scene leaves two registered elements of that type.
     */
    public MgeSampleElement getMgeSampleElement() {
        return (MgeSampleElement) addElementToScene(new MgeSampleElement(menuControllerYio));
    }


    public MgeTicTacToeElement getMgeTicTacToeElement() {
        return (MgeTicTacToeElement) addElementToScene(new MgeTicTacToeElement(menuControllerYio));
    }


    public MgeFlappyElement getMgeFlappyElement() {
        return (MgeFlappyElement) addElementToScene(new MgeFlappyElement(menuControllerYio));
    }


    public MgeJumpyElement getMgeJumpyElement() {
        return (MgeJumpyElement) addElementToScene(new MgeJumpyElement(menuControllerYio));
    }


    public MgeThornsElement getMgeThornsElement() {
        return (MgeThornsElement) addElementToScene(new MgeThornsElement(menuControllerYio));
    }


    public MgeEvadeElement getMgeEvadeElement() {
        return (MgeEvadeElement) addElementToScene(new MgeEvadeElement(menuControllerYio));
    }


    public MgeVolleyballElement getMgeVolleyballElement() {
        return (MgeVolleyballElement) addElementToScene(new MgeVolleyballElement(menuControllerYio));
    }


    public MgeOldHackingElement getMgeOldHackingElement() {
        return (MgeOldHackingElement) addElementToScene(new MgeOldHackingElement(menuControllerYio));
    }


    public MgeBruteForceElement getMgeBruteForceElement() {
        return (MgeBruteForceElement) addElementToScene(new MgeBruteForceElement(menuControllerYio));
    }


    public BuffsUiElement getBuffsUiElement() {
        return (BuffsUiElement) addElementToScene(new BuffsUiElement(menuControllerYio));
    }


    public ItemActionsElement getItemActionsElement() {
        return (ItemActionsElement) addElementToScene(new ItemActionsElement(menuControllerYio));
    }


    public MgeTreasureMapElement getMgeTreasureMapElement() {
        return (MgeTreasureMapElement) addElementToScene(new MgeTreasureMapElement(menuControllerYio));
    }


    public MgeFishingElement getMgeFishingElement() {
        return (MgeFishingElement) addElementToScene(new MgeFishingElement(menuControllerYio));
    }


    /**
     * Like the numpad getter that follows, it only registers a fresh element. Any link between the
     * two must be set up by the caller on the returned instances.
     */
    public FunnyNumbersElement getFunnyNumbersElement() {
        return (FunnyNumbersElement) addElementToScene(new FunnyNumbersElement(menuControllerYio));
    }


    public NumpadElement getNumpadElement() {
        return (NumpadElement) addElementToScene(new NumpadElement(menuControllerYio));
    }


    public HideoutTabsElement getHideoutTabsElement() {
        return (HideoutTabsElement) addElementToScene(new HideoutTabsElement(menuControllerYio));
    }


    public HideoutBackgroundElement getHideoutBackgroundElement() {
        return (HideoutBackgroundElement) addElementToScene(new HideoutBackgroundElement(menuControllerYio));
    }


    /**
     * Unlike getSwitchUiElement, it has no platform check and prints no notice. It returns the
     * same concrete type on every platform, and the caller gets ModestSliderElement rather than
     * the abstract slider type.
     */
    public ModestSliderElement getModestSliderElement() {
        return (ModestSliderElement) addElementToScene(new ModestSliderElement(menuControllerYio));
    }


    public UndoDropElement getUndoDropElement() {
        return (UndoDropElement) addElementToScene(new UndoDropElement(menuControllerYio));
    }


    public MgeLockPickElement getMgeLockPickElement() {
        return (MgeLockPickElement) addElementToScene(new MgeLockPickElement(menuControllerYio));
    }


    public SleepElement getSleepElement() {
        return (SleepElement) addElementToScene(new SleepElement(menuControllerYio));
    }


    /**
     * The last of the one-line getters. A new element type can be added with the same form:
     * construct it with menuControllerYio, pass it through addElementToScene and cast the result
     * back.
     */
    public DelayedActionElement getDelayedActionElement() {
        return (DelayedActionElement) addElementToScene(new DelayedActionElement(menuControllerYio));
    }


    /**
     * The one place where elements are registered. It returns its argument unchanged, so each
     * getter can construct, register and return in one expression. It does not check for an
     * instance that is already registered; each call forwards the element to both registries once.
     */
    private InterfaceElement addElementToScene(InterfaceElement interfaceElement) {
        // The scene entry is made before the controller entry. If the controller call throws, the
        // element stays listed in the scene's local elements without being added to the
        // controller.
        sceneYio.addLocalElement(interfaceElement);
        // Second registration, with the same controller the element was constructed with. Both
        // getters and this helper read the one field set in the constructor.
        menuControllerYio.addElement(interfaceElement);
        return interfaceElement;
    }
}
