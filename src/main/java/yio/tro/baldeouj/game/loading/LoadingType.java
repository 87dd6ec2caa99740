package yio.tro.baldeouj.game.loading;

/**
 * Selects which loading process LoadingManager builds for a session.
 */
public enum LoadingType {
    skirmish,
    editor_create,
    campaign_random,
    load,
    calendar
}
