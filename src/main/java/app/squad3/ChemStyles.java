package app.squad3;

/**
 * Chemistry styles that a manager card gives a squad: one extra link to the manager's nation and
 * league. A style's level is the manager id it was made from, so it can be saved and rebuilt.
 */
public abstract class ChemStyles {

    /**
     * Returns null for 0 or an unknown manager id, which means no style.
     */
    public static CardData forId(int id) {
        ManagerCards.ManagerCard manager = ManagerCards.getManagerById(id);
        if (manager == null) {
            return null;
        }
        // A manager card keeps its nation in rating and its league in clubId.
        return new CardData(id, manager.rating, manager.clubId);
    }

    public static class CardData {
        public int level;
        public int nationId;
        public int leagueId;

        public CardData(int level, int nationId, int leagueId) {
            this.level = level;
            this.nationId = nationId;
            this.leagueId = leagueId;
        }
    }
}
