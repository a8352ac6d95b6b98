package lineup;

import app.data.Player;
import app.squad3.Squad;
import team.MatchTeam;

/**
 * A cup team's side for the match simulation, with the team rating the cup config gives it.
 */
public class TeamLineup extends MatchTeam {
    private Integer index;

    public TeamLineup(Squad squad) {
        super(null, squad);
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Player getPlayer(int position) {
        return squad.getPlayer(position);
    }
}
