/*
 * Lists what a squad screen can be opened for; UclMenuPresenter.playMatch passes PLAY_MATCH.
 */
package app.tournament;

public enum MenuAction {
    CHOOSE_TEAM,
    PLAY_MATCH,
    SUBSTITUTIONS
}
