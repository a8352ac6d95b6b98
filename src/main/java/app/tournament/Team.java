package app.tournament;

/**
 * One cup team. id is a nation id in nation cups and a club id in club cups; icon and shortName
 * come from the cup's ScoresManager.NameProvider.
 */
public class Team {
    public String icon;
    public String name;
    public int id;
    public String shortName;

    public Team(String icon, String name, int id, String shortName) {
        this.icon = icon;
        this.name = name;
        this.id = id;
        this.shortName = shortName;
    }
}
