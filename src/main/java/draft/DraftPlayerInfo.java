/*
 * Match setup for both sides: draft team, names, ratings, avatar ids and formation values.
 */
package draft;

public class DraftPlayerInfo {

    public DraftData team;
    String name;
    String formationName;
    String opponentName;

    int rating;
    int opponentRating;
    int avatar;
    int opponentAvatar;
    int formation;
    int opponentFormation;

}
