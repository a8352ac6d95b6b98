/*
 * League record that adds ids, a code, a real name and several flags to League's name fields;
 * getId returns id.
 */
package app.data;

/**
 * A league, read from leagues.json by DataParser.parseLeagues.
 */
public class Club extends League {
    public int id;
    public String code;
    public int flagId;
    public int leagueId;
    public boolean png;
    public boolean women;
    public boolean hasLogo;
    public boolean strict;
    public String realName;

    public int getId() {
        return id;
    }
}
