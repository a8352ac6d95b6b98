/*
 * Requires at least minCount of the first eleven slots to hold players of one nation. The public
 * constructor looks the nation up through ClubLookup and passes its nationName to the private
 * constructor, throwing when the id is unknown. The stored nationName is not shown as is:
 * getDescription passes it through ViewHelper.getStringOrThrow each time a description is built.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.ClubLookup;
import app.data.Nation;
import app.data.Player;
import app.squad3.Squad;
import app.ui.ViewHelper;
import com.smoqgames.smoqgames26.R;

public class NationRequirement implements SbcRequirement {

    private int nationId;
    private String nationName;
    private int minCount;

    public NationRequirement(int nationId, int minCount, ClubLookup clubLookup) {
        this(findNation(nationId, clubLookup).nationName, nationId, minCount);
    }

    /**
     * Fails with RuntimeException so the chained constructor never reads nationName from a null
     * result.
     */
    private static Nation findNation(int nationId, ClubLookup clubLookup) {
        Nation nationData = clubLookup.getById(nationId);
        if (nationData == null) {
            throw new RuntimeException("No nation for id: " + nationId);
        }
        return nationData;
    }

    private NationRequirement(String nationName, int nationId, int minCount) {
        this.nationId = nationId;
        this.nationName = nationName;
        this.minCount = minCount;
    }

    private int countNationPlayers(Squad squad) {
        int count = 0;
        for (int i = 0; i < 11; ++i) {
            Player player = squad.getPlayer(i);
            if (player != null && player.getNationId() == nationId) {
                count++;
            }
        }

        return count;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return countNationPlayers(squad) >= minCount;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        // A new ViewHelper is built from the given activity on every call.
        ViewHelper viewHelper = new ViewHelper(activity);

        String description;
        // Eleven gets the exact-eleven wording. Here the minimum string takes the name first and
        // the count second, the reverse of the club and league strings.
        if (minCount == 11) {
            description = activity.getString(R.string.req_exactly_11_country, viewHelper.getStringOrThrow(nationName));
        } else {
            description = activity.getString(R.string.req_country_min, viewHelper.getStringOrThrow(nationName), minCount);
        }

        // Appends the current nation count only when a squad is supplied.
        if (squad != null) {
            description += " (" + countNationPlayers(squad) + ")";
        }

        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }

}
