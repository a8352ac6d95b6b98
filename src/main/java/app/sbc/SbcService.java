/*
 * Builds and holds the catalogue of squad-building challenges, each an SbcSquadInfo keyed by its
 * name in insertion order. The constructor passes a registrar and a builder factory to
 * addAllChallenges. That method builds the factory-made challenges, then fills three sub-challenge
 * maps and wraps each one in a group entry, and adds the gold upgrade last. Each registration
 * shown goes through registerChallenge, which rejects a null name or a name used before in any
 * map, and appends an eleven-player minimum. Later calls read the top-level map, go one level down
 * into sub-challenges to collect or check card rewards, or move the catalogue into a map the
 * caller supplies.
 */
package app.sbc;

import com.solvenix.smoqgames26.sbc.SBCChildType;
import com.solvenix.smoqgames26.sbc.SBCSubType;
import com.smoqgames.smoqgames26.R;

import app.cards.PackTag;
import app.data.CardCollection;
import app.data.CardIndex;
import app.data.CardLookup2;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.LeagueRepository;
import game.reward.CardReward;
import game.reward.ItemReward;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SbcService {

    /**
     * Top-level challenges by name. LinkedHashMap keeps the order of registration, which
     * addAllChallenges fixes.
     */
    private Map challenges = new LinkedHashMap();

    /**
     * Every name registered so far, top-level and sub-challenge alike, so each name can be used
     * only once across all maps. Nothing shown here ever clears it, setChallenges included.
     */
    private HashSet codes = new HashSet();

    private final ClubLookup playerStore;
    private final LeagueRepository clubStore;
    private final ClubRepository leagueStore;
    private final StringLookup squadHost;
    private final CardIndex nationStore;

    /**
     * Gets genKnockout as its keep-groups flag, so the registrar records builders by name only
     * when that flag is true.
     */
    private final SbcRegistrar registrar;

    public SbcService(StringLookup squadHost_, ClubLookup playerStore_,
                      LeagueRepository clubStore_, ClubRepository leagueStore_,
                      CardIndex nationStore_, boolean genKnockout) {
        playerStore = playerStore_;
        clubStore = clubStore_;
        leagueStore = leagueStore_;
        squadHost = squadHost_;
        nationStore = nationStore_;

        // The registrar is given this object before construction has finished. Its call to
        // getChallenges already returns the LinkedHashMap, because field initializers run before
        // the constructor body.
        registrar = new SbcRegistrar(this, genKnockout);

        SbcBuilderFactory factory = new SbcBuilderFactory(squadHost_, registrar, playerStore_,
                clubStore_, leagueStore_, nationStore_);

        // Must run last, once the registrar, the factory and the challenges map all exist.
        addAllChallenges(challenges, factory);
    }

    /**
     * Gold upgrade entry: MinRatingRequirement plus MinChemistryRequirement(11), rewarded with an
     * ALLGOLD pack item.
     */
    private void addGoldUpgrade(Map outChallenges) {
        SbcSquadInfo sbcSquadInfo = new SbcSquadInfo();
        // setMinRating receives a string resource id here, as it does in every info built in this
        // class.
        sbcSquadInfo.setMinRating(R.string.sbc_desc_golden_upgrade);
        sbcSquadInfo.setName("gold");
        sbcSquadInfo.setSbcType(SBCSubType.OTHERS);

        // A new list is needed even for short requirement sets, because registerChallenge appends
        // MinPlayersRequirement(11) only to a non-null list.
        sbcSquadInfo.setRequirements(new ArrayList<>());
        sbcSquadInfo.getRequirements().add(new MinRatingRequirement());
        sbcSquadInfo.getRequirements().add(new MinChemistryRequirement(11));

        // The only info built directly in this class that is marked repeatable.
        sbcSquadInfo.setRepeatable(true);
        sbcSquadInfo.setReward(new ItemReward(PackTag.ALLGOLD));
        sbcSquadInfo.setDescription(R.string.sbc_name_golden_upgrade);
        // Goes into whatever map the caller passes; addAllChallenges passes the top-level map.
        addChallenge(outChallenges, sbcSquadInfo);
    }

    /**
     * First of the four league sub-challenges. It is written into the caller's sub map, but its
     * name is still reserved in the shared code set, so no other entry anywhere can reuse it.
     */
    private void addGiveMeFive(Map outChallenges) {
        SbcSquadInfo sbcSquadInfo = new SbcSquadInfo();
        sbcSquadInfo.setName("give_me_five");
        sbcSquadInfo.setMinRating(R.string.sbc_desc_hybrid_leagues1);
        sbcSquadInfo.setSbcType(SBCSubType.OTHERS);

        sbcSquadInfo.setRequirements(new ArrayList<>());
        sbcSquadInfo.getRequirements().add(new LeagueCountRequirement(5));
        // Same-league and same-club tallies are each capped at 4.
        sbcSquadInfo.getRequirements().add(new SameLeagueMaxRequirement(4));
        sbcSquadInfo.getRequirements().add(new SameClubMaxRequirement(4));
        sbcSquadInfo.getRequirements().add(new RareRequirement(6));
        sbcSquadInfo.getRequirements().add(new MinTeamRatingRequirement(69));
        sbcSquadInfo.getRequirements().add(new MinChemistryRequirement(15));
        sbcSquadInfo.setReward(new ItemReward(PackTag.GOLD));
        sbcSquadInfo.setDescription(R.string.sbc_name_leagueHybrid1);

        addChallenge(outChallenges, sbcSquadInfo);
    }

    /**
     * Second league sub-challenge, with stricter caps than the first: at most 3 players per league
     * and per club. It also carries two chemistry conditions, ChemistryRequirement(1) and
     * MinChemistryRequirement(18).
     */
    private void addSevenLeagueBoots(Map outChallenges) {
        SbcSquadInfo sbcSquadInfo = new SbcSquadInfo();
        sbcSquadInfo.setName("seven_league_boots");
        sbcSquadInfo.setMinRating(R.string.sbc_desc_hybrid_leagues2);
        sbcSquadInfo.setSbcType(SBCSubType.OTHERS);

        sbcSquadInfo.setRequirements(new ArrayList<>());
        sbcSquadInfo.getRequirements().add(new LeagueCountRequirement(7));
        sbcSquadInfo.getRequirements().add(new SameLeagueMaxRequirement(3));
        sbcSquadInfo.getRequirements().add(new SameClubMaxRequirement(3));
        sbcSquadInfo.getRequirements().add(new MinTeamRatingRequirement(78));
        sbcSquadInfo.getRequirements().add(new ChemistryRequirement(1));
        sbcSquadInfo.getRequirements().add(new MinChemistryRequirement(18));
        sbcSquadInfo.setReward(new ItemReward(PackTag.GOLD));
        sbcSquadInfo.setDescription(R.string.sbc_name_leagueHybrid2);

        addChallenge(outChallenges, sbcSquadInfo);
    }

    /**
     * Caps same-league and same-club tallies at 2, the tightest caps among the league
     * sub-challenges, and pays a PLUS_81 pack.
     */
    private void addWholeNineYards(Map outChallenges) {
        SbcSquadInfo sbcSquadInfo = new SbcSquadInfo();
        sbcSquadInfo.setName("the_whole_nine_yards");
        sbcSquadInfo.setMinRating(R.string.sbc_desc_hybrid_leagues3);
        sbcSquadInfo.setSbcType(SBCSubType.OTHERS);

        sbcSquadInfo.setRequirements(new ArrayList<>());
        sbcSquadInfo.getRequirements().add(new LeagueCountRequirement(9));
        sbcSquadInfo.getRequirements().add(new SameLeagueMaxRequirement(2));
        sbcSquadInfo.getRequirements().add(new SameClubMaxRequirement(2));
        sbcSquadInfo.getRequirements().add(new RareRequirement(6));
        sbcSquadInfo.getRequirements().add(new MinTeamRatingRequirement(80));
        sbcSquadInfo.getRequirements().add(new MinChemistryRequirement(21));
        sbcSquadInfo.setReward(new ItemReward(PackTag.PLUS_81));
        sbcSquadInfo.setDescription(R.string.sbc_name_leagueHybrid3);

        addChallenge(outChallenges, sbcSquadInfo);
    }

    /**
     * Unlike the other three league sub-challenges it sets no same-league or same-club cap. It
     * relies on LeagueCountRequirement(11), MinRatingRequirement, RareRequirement(7) and two
     * chemistry conditions.
     */
    private void addFirstXI(Map outChallenges) {
        SbcSquadInfo sbcSquadInfo = new SbcSquadInfo();
        sbcSquadInfo.setName("first_XI");
        sbcSquadInfo.setMinRating(R.string.sbc_desc_hybrid_leagues4);
        sbcSquadInfo.setSbcType(SBCSubType.OTHERS);

        sbcSquadInfo.setRequirements(new ArrayList<>());
        sbcSquadInfo.getRequirements().add(new LeagueCountRequirement(11));
        sbcSquadInfo.getRequirements().add(new MinRatingRequirement());
        sbcSquadInfo.getRequirements().add(new RareRequirement(7));
        sbcSquadInfo.getRequirements().add(new ChemistryRequirement(2));
        sbcSquadInfo.getRequirements().add(new MinChemistryRequirement(27));
        sbcSquadInfo.setReward(new ItemReward(PackTag.PLUS_81));
        sbcSquadInfo.setDescription(R.string.sbc_name_leagueHybrid4);

        addChallenge(outChallenges, sbcSquadInfo);
    }

    /**
     * Wraps the league sub-challenge map, already filled by the caller, in one group entry that is
     * registered in the given top-level map with a PLUS_83 reward.
     */
    private SbcSquadInfo addHybridLeagues(Map challenges, Map subChallenges) {
        SbcSquadInfo fourLeaguesGoldSquadsInfo = new SbcSquadInfo();
        fourLeaguesGoldSquadsInfo.setName("hybrid_leagues");
        fourLeaguesGoldSquadsInfo.setMinRating(R.string.sbc_desc_hybrid_group2);
        fourLeaguesGoldSquadsInfo.setSubChallenges(subChallenges);
        // Sets the public description text as well as the description resource id a line below.
        fourLeaguesGoldSquadsInfo.description = "Hybrid Leagues";
        fourLeaguesGoldSquadsInfo.setDescription(R.string.sbc_name_leagueHybridGroup);
        fourLeaguesGoldSquadsInfo.setReward(new ItemReward(PackTag.PLUS_83));
        fourLeaguesGoldSquadsInfo.setSbcType(SBCSubType.OTHERS);

        fourLeaguesGoldSquadsInfo.setRequirements(new ArrayList<>());
        // The group's own condition is AlwaysTrueRequirement, but addChallenge still appends
        // MinPlayersRequirement(11), so the group entry also asks for 11 players.
        fourLeaguesGoldSquadsInfo.getRequirements()
                .add(new AlwaysTrueRequirement(R.string.group_sbc_player));

        addChallenge(challenges, fourLeaguesGoldSquadsInfo);

        return fourLeaguesGoldSquadsInfo;
    }

    /**
     * First nation sub-challenge: ExactNationCountRequirement(4), same-nation and same-club
     * tallies capped at 4, RareRequirement(4), MinTeamRatingRequirement(70) and
     * MinChemistryRequirement(15).
     */
    private void addFinalFour(Map outChallenges) {
        SbcSquadInfo finalFourSquadsInfo = new SbcSquadInfo();
        finalFourSquadsInfo.setName("the_final_four");
        finalFourSquadsInfo.setMinRating(R.string.sbc_desc_hybrid_nation1);
        finalFourSquadsInfo.setSbcType(SBCSubType.OTHERS);

        finalFourSquadsInfo.setRequirements(new ArrayList<>());
        finalFourSquadsInfo.getRequirements().add(new ExactNationCountRequirement(4));
        finalFourSquadsInfo.getRequirements().add(new SameNationMaxRequirement(4));
        finalFourSquadsInfo.getRequirements().add(new SameClubMaxRequirement(4));
        finalFourSquadsInfo.getRequirements().add(new RareRequirement(4));
        finalFourSquadsInfo.getRequirements().add(new MinTeamRatingRequirement(70));
        finalFourSquadsInfo.getRequirements().add(new MinChemistryRequirement(15));
        finalFourSquadsInfo.setReward(new ItemReward(PackTag.GOLD));
        finalFourSquadsInfo.setDescription(R.string.sbc_name_nationHybrid1);

        addChallenge(outChallenges, finalFourSquadsInfo);
    }

    /**
     * The only nation sub-challenge with no RareRequirement. Nation and club tallies are capped at
     * 3.
     */
    private void addSixOfTheBest(Map outChallenges) {
        SbcSquadInfo sixOfTheBestSquadsInfo = new SbcSquadInfo();
        sixOfTheBestSquadsInfo.setName("six_of_the_best");
        sixOfTheBestSquadsInfo.setMinRating(R.string.sbc_desc_hybrid_nation2);
        sixOfTheBestSquadsInfo.setSbcType(SBCSubType.OTHERS);

        sixOfTheBestSquadsInfo.setRequirements(new ArrayList<>());
        sixOfTheBestSquadsInfo.getRequirements().add(new ExactNationCountRequirement(6));
        sixOfTheBestSquadsInfo.getRequirements().add(new SameNationMaxRequirement(3));
        sixOfTheBestSquadsInfo.getRequirements().add(new SameClubMaxRequirement(3));
        sixOfTheBestSquadsInfo.getRequirements().add(new MinTeamRatingRequirement(75));
        sixOfTheBestSquadsInfo.getRequirements().add(new MinChemistryRequirement(18));
        sixOfTheBestSquadsInfo.setReward(new ItemReward(PackTag.GOLD));
        sixOfTheBestSquadsInfo.setDescription(R.string.sbc_name_nationHybrid2);

        addChallenge(outChallenges, sixOfTheBestSquadsInfo);
    }

    /**
     * Caps the same-nation tally at 2, below its same-club cap of 3, so nations must be spread
     * more widely than clubs.
     */
    private void addEliteEight(Map outChallenges) {
        SbcSquadInfo finalFourSquadsInfo = new SbcSquadInfo();
        finalFourSquadsInfo.setName("elite_eight");
        finalFourSquadsInfo.setMinRating(R.string.sbc_desc_hybrid_nation3);
        finalFourSquadsInfo.setSbcType(SBCSubType.OTHERS);

        finalFourSquadsInfo.setRequirements(new ArrayList<>());
        finalFourSquadsInfo.getRequirements().add(new ExactNationCountRequirement(8));
        finalFourSquadsInfo.getRequirements().add(new SameNationMaxRequirement(2));
        finalFourSquadsInfo.getRequirements().add(new SameClubMaxRequirement(3));
        finalFourSquadsInfo.getRequirements().add(new RareRequirement(5));
        finalFourSquadsInfo.getRequirements().add(new MinRatingRequirement());
        finalFourSquadsInfo.getRequirements().add(new MinChemistryRequirement(21));
        finalFourSquadsInfo.setReward(new ItemReward(PackTag.PLUS_81));
        finalFourSquadsInfo.setDescription(R.string.sbc_name_nationHybrid3);

        addChallenge(outChallenges, finalFourSquadsInfo);
    }

    /**
     * Sets no same-nation or same-club cap, and has the largest pack among the nation
     * sub-challenges, PLUS_82.
     */
    private void addAroundTheWorld(Map outChallenges) {
        SbcSquadInfo sbcSquadInfo = new SbcSquadInfo();
        sbcSquadInfo.setName("around_the_world");
        sbcSquadInfo.setMinRating(R.string.sbc_desc_hybrid_nation4);
        sbcSquadInfo.setSbcType(SBCSubType.OTHERS);

        sbcSquadInfo.setRequirements(new ArrayList<>());
        sbcSquadInfo.getRequirements().add(new ExactNationCountRequirement(10));
        sbcSquadInfo.getRequirements().add(new RareRequirement(8));
        sbcSquadInfo.getRequirements().add(new MinTeamRatingRequirement(81));
        sbcSquadInfo.getRequirements().add(new ChemistryRequirement(2));
        sbcSquadInfo.getRequirements().add(new MinChemistryRequirement(24));
        sbcSquadInfo.setReward(new ItemReward(PackTag.PLUS_82));
        sbcSquadInfo.setDescription(R.string.sbc_name_nationHybrid4);

        addChallenge(outChallenges, sbcSquadInfo);
    }

    /**
     * Group entry for the nation sub-challenges, built the same way as the league group and with
     * the same PLUS_83 reward and always-true condition.
     */
    private SbcSquadInfo addHybridNations(Map challenges, Map subChallenges) {

        SbcSquadInfo tripleNationsGoldSquadsInfo = new SbcSquadInfo();
        tripleNationsGoldSquadsInfo.setName("hybrid_nations");
        tripleNationsGoldSquadsInfo.setMinRating(R.string.sbc_desc_hybrid_group3);
        tripleNationsGoldSquadsInfo.setSubChallenges(subChallenges);
        tripleNationsGoldSquadsInfo.setDescription(R.string.sbc_name_nationHybridGroup);
        tripleNationsGoldSquadsInfo.setReward(new ItemReward(PackTag.PLUS_83));
        tripleNationsGoldSquadsInfo.setSbcType(SBCSubType.OTHERS);

        tripleNationsGoldSquadsInfo.setRequirements(new ArrayList<>());
        tripleNationsGoldSquadsInfo.getRequirements()
                .add(new AlwaysTrueRequirement(R.string.group_sbc_player));

        addChallenge(challenges, tripleNationsGoldSquadsInfo);

        return tripleNationsGoldSquadsInfo;
    }

    /**
     * First mixed sub-challenge, combining nation and league conditions:
     * ExactNationCountRequirement(2), LeagueCountRequirement(3), and same-nation and same-league
     * caps of 6.
     */
    private void addTheChallenger(Map outChallenges) {
        SbcSquadInfo tripleNationsGoldSquadsInfo = new SbcSquadInfo();
        tripleNationsGoldSquadsInfo.setName("the_challenger");
        tripleNationsGoldSquadsInfo.setMinRating(R.string.sbc_desc_hybrid1);
        tripleNationsGoldSquadsInfo.setSbcType(SBCSubType.OTHERS);

        tripleNationsGoldSquadsInfo.setRequirements(new ArrayList<>());
        tripleNationsGoldSquadsInfo.getRequirements().add(new ExactNationCountRequirement(2));
        tripleNationsGoldSquadsInfo.getRequirements().add(new LeagueCountRequirement(3));

        tripleNationsGoldSquadsInfo.getRequirements().add(new SameNationMaxRequirement(6));
        tripleNationsGoldSquadsInfo.getRequirements().add(new SameLeagueMaxRequirement(6));
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinRatingRequirement());
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinChemistryRequirement(32));

        tripleNationsGoldSquadsInfo.setReward(new ItemReward(PackTag.GOLD));
        // Like the league group, this sets both the public description text and the resource id.
        tripleNationsGoldSquadsInfo.description = "The Challenger";
        tripleNationsGoldSquadsInfo.setDescription(R.string.sbc_name_league_nation_hybrid1);
        addChallenge(outChallenges, tripleNationsGoldSquadsInfo);
    }

    /**
     * Same shape as the previous one, with ExactNationCountRequirement(4) and a same-league cap
     * lowered to 5, plus MinTeamRatingRequirement(79) in place of MinRatingRequirement.
     */
    private void addAdvanced(Map outChallenges) {
        SbcSquadInfo tripleNationsGoldSquadsInfo = new SbcSquadInfo();
        tripleNationsGoldSquadsInfo.setName("advanced");
        tripleNationsGoldSquadsInfo.setMinRating(R.string.sbc_desc_hybrid2);
        tripleNationsGoldSquadsInfo.setSbcType(SBCSubType.OTHERS);

        tripleNationsGoldSquadsInfo.setRequirements(new ArrayList<>());
        tripleNationsGoldSquadsInfo.getRequirements().add(new ExactNationCountRequirement(4));
        tripleNationsGoldSquadsInfo.getRequirements().add(new LeagueCountRequirement(3));

        tripleNationsGoldSquadsInfo.getRequirements().add(new SameNationMaxRequirement(6));
        tripleNationsGoldSquadsInfo.getRequirements().add(new SameLeagueMaxRequirement(5));
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinTeamRatingRequirement(79));
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinChemistryRequirement(29));

        tripleNationsGoldSquadsInfo.setReward(new ItemReward(PackTag.GOLD));
        tripleNationsGoldSquadsInfo.setDescription(R.string.sbc_name_league_nation_hybrid2);
        addChallenge(outChallenges, tripleNationsGoldSquadsInfo);
    }

    /**
     * Tightens the caps to 3 per nation and 4 per league, with a PLUS_82 reward.
     */
    private void addFiendish(Map outChallenges) {
        SbcSquadInfo tripleNationsGoldSquadsInfo = new SbcSquadInfo();
        tripleNationsGoldSquadsInfo.setName("fiendish");
        tripleNationsGoldSquadsInfo.setMinRating(R.string.sbc_desc_hybrid3);
        tripleNationsGoldSquadsInfo.setSbcType(SBCSubType.OTHERS);

        tripleNationsGoldSquadsInfo.setRequirements(new ArrayList<>());
        tripleNationsGoldSquadsInfo.getRequirements().add(new ExactNationCountRequirement(5));
        tripleNationsGoldSquadsInfo.getRequirements().add(new LeagueCountRequirement(4));

        tripleNationsGoldSquadsInfo.getRequirements().add(new SameNationMaxRequirement(3));
        tripleNationsGoldSquadsInfo.getRequirements().add(new SameLeagueMaxRequirement(4));
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinTeamRatingRequirement(80));
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinChemistryRequirement(25));

        tripleNationsGoldSquadsInfo.setReward(new ItemReward(PackTag.PLUS_82));
        tripleNationsGoldSquadsInfo.setDescription(R.string.sbc_name_league_nation_hybrid3);
        addChallenge(outChallenges, tripleNationsGoldSquadsInfo);
    }

    /**
     * The only mixed sub-challenge without a same-nation or same-league cap; only a same-club cap
     * of 2 limits repetition.
     */
    private void addPuzzleMaster(Map outChallenges) {
        SbcSquadInfo tripleNationsGoldSquadsInfo = new SbcSquadInfo();
        tripleNationsGoldSquadsInfo.setName("Puzzle Master");
        tripleNationsGoldSquadsInfo.setMinRating(R.string.sbc_desc_hybrid4);
        tripleNationsGoldSquadsInfo.setSbcType(SBCSubType.OTHERS);

        tripleNationsGoldSquadsInfo.setRequirements(new ArrayList<>());
        tripleNationsGoldSquadsInfo.getRequirements().add(new ExactNationCountRequirement(6));
        tripleNationsGoldSquadsInfo.getRequirements().add(new LeagueCountRequirement(5));

        tripleNationsGoldSquadsInfo.getRequirements().add(new SameClubMaxRequirement(2));
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinTeamRatingRequirement(80));
        tripleNationsGoldSquadsInfo.getRequirements().add(new MinChemistryRequirement(20));

        tripleNationsGoldSquadsInfo.setReward(new ItemReward(PackTag.PLUS_82));
        tripleNationsGoldSquadsInfo.setDescription(R.string.sbc_name_league_nation_hybrid4);
        addChallenge(outChallenges, tripleNationsGoldSquadsInfo);
    }

    /**
     * Group for the four mixed sub-challenges. It carries the largest group reward, PLUS_84, and
     * the same always-true condition as the other groups.
     */
    private SbcSquadInfo addLeagueAndNationHybrid(Map challenges, Map subChallenges) {
        SbcSquadInfo tripleNationsGoldSquadsInfo = new SbcSquadInfo();
        tripleNationsGoldSquadsInfo.setName("league_and_nation_hybrid");
        tripleNationsGoldSquadsInfo.setMinRating(R.string.sbc_desc_hybrid_group);
        tripleNationsGoldSquadsInfo.setSubChallenges(subChallenges);
        tripleNationsGoldSquadsInfo.setDescription(R.string.sbc_name_league_nation_hybrid_group);
        tripleNationsGoldSquadsInfo.setReward(new ItemReward(PackTag.PLUS_84));
        tripleNationsGoldSquadsInfo.setSbcType(SBCSubType.OTHERS);

        tripleNationsGoldSquadsInfo.setRequirements(new ArrayList<>());
        tripleNationsGoldSquadsInfo.getRequirements()
                .add(new AlwaysTrueRequirement(R.string.group_sbc_player));
        addChallenge(challenges, tripleNationsGoldSquadsInfo);

        return tripleNationsGoldSquadsInfo;
    }

    /**
     * The factory-made challenges are built first. Then the nation, league and mixed groups go
     * into outChallenges, each after its sub map is filled, and the gold upgrade comes last.
     * Because every name shares one code set, a name repeated anywhere in this method throws
     * during construction.
     */
    private void addAllChallenges(Map outChallenges, SbcBuilderFactory popup) {
        SbcBuilder jamesGroup = popup.createParent("james", SBCSubType.OTHERS,
                        new CardReward(360063)).withDescription(R.string.sbc_desc_empty)
                .withSubBuilders(
                        popup.createChild("james1", 83, 0,
                                new ItemReward(PackTag.PLUS_84), SBCChildType.OVERALL),

                        popup.createNation(14, 1, "james2", 84, 0,
                                new ItemReward(PackTag.PLUS_85)),

                        popup.createLeague(1, 1, "james3", 85, 0,
                                new ItemReward(PackTag.PLUS_86))
                );
        // build is called only on the top-level builder; its sub-builders are passed in through
        // withSubBuilders and are not built separately here.
        jamesGroup.build();

        SbcBuilder bozdogan = popup.createSingle("bozdogan", SBCSubType.OTHERS, 75, 0,
                new CardReward(360051)).withDescription(R.string.sbc_desc_empty);
        bozdogan.build();

        SbcBuilder tottiGroup = popup.createParent("totti", SBCSubType.OTHERS,
                        new CardReward(360010)).withDescription(R.string.sbc_desc_empty)
                .withSubBuilders(
                        popup.createClub(52, 1, "totti1", 80, 0,
                                new ItemReward(PackTag.PLUS_81)),

                        popup.createNation(27, 1, "totti2", 81, 0,
                                new ItemReward(PackTag.PLUS_82)),

                        popup.createLeague(3, 1, "totti3", 82, 0,
                                new ItemReward(PackTag.PLUS_83)),

                        popup.createChild("totti4", 83, 0,
                                new ItemReward(PackTag.PLUS_84), SBCChildType.OVERALL),

                        popup.createChild("totti5", 84, 0,
                                new ItemReward(PackTag.PLUS_85), SBCChildType.OVERALL)
                );
        tottiGroup.build();

        // Each sub map is a LinkedHashMap, so sub-challenges keep the order they were added in.
        Map tripleNationsGoldSquadsInfoList = new LinkedHashMap();
        addFinalFour(tripleNationsGoldSquadsInfoList);
        addSixOfTheBest(tripleNationsGoldSquadsInfoList);
        addEliteEight(tripleNationsGoldSquadsInfoList);
        addAroundTheWorld(tripleNationsGoldSquadsInfoList);
        // Runs after its four children are registered, so the map it hands to the group already
        // holds them.
        addHybridNations(outChallenges, tripleNationsGoldSquadsInfoList);

        Map fourLeaguesGoldSquadsInfoList = new LinkedHashMap();
        addGiveMeFive(fourLeaguesGoldSquadsInfoList);
        addSevenLeagueBoots(fourLeaguesGoldSquadsInfoList);
        addWholeNineYards(fourLeaguesGoldSquadsInfoList);
        addFirstXI(fourLeaguesGoldSquadsInfoList);

        addHybridLeagues(outChallenges, fourLeaguesGoldSquadsInfoList);

        Map fiveMultiOptionGoldSquadsInfoList = new LinkedHashMap();
        addTheChallenger(fiveMultiOptionGoldSquadsInfoList);
        addAdvanced(fiveMultiOptionGoldSquadsInfoList);
        addFiendish(fiveMultiOptionGoldSquadsInfoList);
        addPuzzleMaster(fiveMultiOptionGoldSquadsInfoList);
        addLeagueAndNationHybrid(outChallenges, fiveMultiOptionGoldSquadsInfoList);

        // Added last, so it follows the three groups in top-level order.
        addGoldUpgrade(outChallenges);
    }

    /**
     * Copies the current entries into the caller's map and then adopts that map, so later
     * registrations and lookups use it. A caller's entry with the same name as a current challenge
     * is overwritten by putAll. The code set is left as it is, and a registrar built earlier still
     * points at the previous map.
     */
    public void setChallenges(Map challenges) {
        challenges.putAll(this.challenges);
        this.challenges = challenges;
    }

    /**
     * Registers with the eleven-player minimum always appended.
     */
    public void addChallenge(Map outChallenges,
                             SbcSquadInfo info) {
        registerChallenge(outChallenges, info, true);
    }

    /**
     * All checks run before any change, so a rejected info leaves its requirement list, the code
     * set and the map unchanged.
     */
    public void registerChallenge(Map outChallenges,
                                  SbcSquadInfo info, boolean minPlayerReq) {
        String name = info.getName();
        // The name is both the map key and the code-set entry, so a null name throws.
        if (name == null) {
            throw new RuntimeException("Empty code in SBCService");
        }
        // The code set spans every map registered through this service, not just outChallenges, so
        // reusing a sub-challenge's name for a top-level entry also throws here.
        if (codes.contains(name)) {
            throw new RuntimeException(
                    "Duplicate code in SBCService: [" + info.getName() + "]");
        }
        List requirements = info.getRequirements();
        // Changes the info's own list in place. An info whose requirement list is null, or a call
        // with minPlayerReq false, gets no MinPlayersRequirement.
        if (requirements != null && minPlayerReq) {
            requirements.add(new MinPlayersRequirement(11));
        }
        // The name stays reserved for the life of this service, even if its entry is later dropped
        // from a map.
        codes.add(info.getName());
        outChallenges.put(info.getName(), info);
    }

    /**
     * Walks the top-level map and one level of sub-challenges, and throws on the first CardReward
     * whose card id the collection cannot find. Other reward types are skipped, and deeper nesting
     * is not visited.
     */
    public void validateRewardPlayers(CardCollection cardList) {
        // getChallengesFor(null) is the top-level map itself.
        for (Object obj : getChallengesFor(null).values()) {
            SbcSquadInfo sbcSquadInfo = (SbcSquadInfo) obj;
            if (sbcSquadInfo.getReward() instanceof CardReward) {
                CardReward cardReward = (CardReward) sbcSquadInfo.getReward();
                if (cardList.findById(cardReward.getCardId()) == null) {
                    throw new RuntimeException(
                            "Reward SBC player not found, rewardPlayerId: " + cardReward.getCardId());
                }
            }

            Map subChallenges = sbcSquadInfo.getSubChallenges();
            if (subChallenges != null) {
                for (Object subObj : subChallenges.values()) {
                    SbcSquadInfo subSquad = (SbcSquadInfo) subObj;
                    if (subSquad.getReward() instanceof CardReward) {
                        CardReward cardReward = (CardReward) subSquad.getReward();
                        if (cardList.findById(cardReward.getCardId()) == null) {
                            throw new RuntimeException(
                                    "Reward SBC player not found, rewardPlayerId: " +
                                            cardReward.getCardId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so callers that change it change the service's
     * catalogue.
     */
    public Map getChallenges() {
        return challenges;
    }

    /**
     * A non-null info is looked up by name in the top-level map only, and that entry's
     * sub-challenge map is returned. The name must belong to a top-level entry, because the result
     * of get is used without a null check.
     */
    public Map getChallengesFor(SbcSquadInfo info) {
        if (info != null) {
            return ((SbcSquadInfo) challenges.get(info.getName())).getSubChallenges();
        }
        return challenges;
    }

    /**
     * Same traversal as validateRewardPlayers, but it collects card ids instead of checking them.
     * The HashSet keeps one copy of a card id rewarded by several challenges, and the set is empty
     * when no challenge has a card reward.
     */
    public Set getRewardPlayerIds() {
        Set rewardPlayerIds = new HashSet();
        for (Object obj : getChallengesFor(null).values()) {
            SbcSquadInfo sbcSquadInfo = (SbcSquadInfo) obj;
            if (sbcSquadInfo.getReward() instanceof CardReward) {
                CardReward cardReward = (CardReward) sbcSquadInfo.getReward();
                rewardPlayerIds.add(cardReward.getCardId());
            }

            Map subChallenges = sbcSquadInfo.getSubChallenges();
            if (subChallenges != null) {
                for (Object subObj : subChallenges.values()) {
                    SbcSquadInfo subSquad = (SbcSquadInfo) subObj;
                    if (subSquad.getReward() instanceof CardReward) {
                        CardReward cardReward = (CardReward) subSquad.getReward();
                        rewardPlayerIds.add(cardReward.getCardId());
                    }
                }
            }
        }
        return rewardPlayerIds;
    }

    /**
     * Shorthand constructor with genKnockout false, so the registrar does not keep builders by
     * name.
     */
    public SbcService(StringLookup squadHost_, ClubLookup playerStore_,
                      LeagueRepository clubStore_, ClubRepository leagueStore_,
                      CardLookup2 nationStore_) {
        this(squadHost_, playerStore_, clubStore_, leagueStore_,
                nationStore_, false);
    }
}
