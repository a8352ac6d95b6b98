/*
 * Creates SbcBuilders that share one set of repositories, one string lookup and one applier, and
 * presets each builder for its role. createChild sets the CHILD type, child type, limits and
 * reward. createClub, createLeague and createNation add the matching with* call after the child
 * type is set, so the builder also takes its name and description from that club, league or
 * nation. createParent sets no limits, and createSingle sets both limits plus a subtype.
 */
package app.sbc;

import com.solvenix.smoqgames26.sbc.SBCBuilderType;
import com.solvenix.smoqgames26.sbc.SBCChildType;
import com.solvenix.smoqgames26.sbc.SBCSubType;

import app.data.CardIndex;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.LeagueRepository;
import game.reward.Reward;

public class SbcBuilderFactory {
    private final ClubLookup nationRepo;
    private final LeagueRepository leagueRepo;
    private final ClubRepository clubRepo;
    private final StringLookup resources;
    private final ChallengeApplier applier;
    private final CardIndex cardRepo;

    public SbcBuilderFactory(
            StringLookup resources,
            ChallengeApplier applier,
            ClubLookup nationRepo,
            LeagueRepository leagueRepo,
            ClubRepository clubRepo,
            CardIndex cardRepo
    ) {
        this.nationRepo = nationRepo;
        this.leagueRepo = leagueRepo;
        this.clubRepo = clubRepo;
        this.resources = resources;
        this.applier = applier;
        this.cardRepo = cardRepo;
    }

    /**
     * childType is set here, before any with* call, so their naming branches can run. Parents and
     * singles leave it null.
     */
    public SbcBuilder createChild(String name, Integer overLimit, Integer underLimit, Reward card, SBCChildType childType) {
        SbcBuilder sbcBuilder = new SbcBuilder(
                resources,
                applier,
                nationRepo,
                leagueRepo,
                clubRepo,
                cardRepo
        );
        sbcBuilder.builderType = SBCBuilderType.CHILD;
        sbcBuilder.childType = childType;
        sbcBuilder.name = name;
        sbcBuilder.overLimit = overLimit;
        sbcBuilder.underLimit = underLimit;
        sbcBuilder.card = card;
        return sbcBuilder;
    }

    public SbcBuilder createClub(int clubId, int clubCount, String name, Integer overLimit, Integer underLimit, Reward card) {
        // For example, createClub(5, 2, ...) adds a ClubRequirement for index 5 with count 2 and
        // names the challenge after that club.
        return createChild(name, overLimit, underLimit, card, SBCChildType.CLUB).withClub(clubId, clubCount);
    }

    public SbcBuilder createLeague(int leagueId, int leagueCount, String name, Integer overLimit, Integer underLimit, Reward card) {
        return createChild(name, overLimit, underLimit, card, SBCChildType.LEAGUE).withLeague(leagueId, leagueCount);
    }

    public SbcBuilder createNation(int nationId, int nationCount, String name, Integer overLimit, Integer underLimit, Reward card) {
        return createChild(name, overLimit, underLimit, card, SBCChildType.NATION).withNation(nationId, nationCount);
    }

    /**
     * A parent carries only name, subtype and reward. buildInto adds requirements only for CHILD
     * and SINGLE, so a parent gets none.
     */
    public SbcBuilder createParent(String name, SBCSubType subType, Reward card) {
        SbcBuilder sbcBuilder = new SbcBuilder(
                resources,
                applier,
                nationRepo,
                leagueRepo,
                clubRepo,
                cardRepo
        );
        sbcBuilder.builderType = SBCBuilderType.PARENT;
        sbcBuilder.subType = subType;
        sbcBuilder.name = name;
        sbcBuilder.card = card;
        return sbcBuilder;
    }

    /**
     * A single has no childType, so the OVERALL naming branch in buildInto never runs for it.
     */
    public SbcBuilder createSingle(String name, SBCSubType subType, Integer overLimit, Integer underLimit, Reward card) {
        SbcBuilder sbcBuilder = new SbcBuilder(
                resources,
                applier,
                nationRepo,
                leagueRepo,
                clubRepo,
                cardRepo
        );
        sbcBuilder.builderType = SBCBuilderType.SINGLE;
        sbcBuilder.name = name;
        sbcBuilder.subType = subType;
        sbcBuilder.overLimit = overLimit;
        sbcBuilder.underLimit = underLimit;
        sbcBuilder.card = card;
        return sbcBuilder;
    }
}
