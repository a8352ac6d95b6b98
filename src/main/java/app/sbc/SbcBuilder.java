/*
 * Collects the settings of one squad-building challenge and turns them into an SbcSquadInfo. Each
 * with* method adds a requirement object, and when childType matches it also sets the name and
 * description from the club, league, nation or TOTW. buildInto copies the fields across and fills
 * missing names from the reward for single and parent challenges. For single and child challenges
 * it appends rating, chemistry and size requirements. It then runs the ChallengeApplier and builds
 * the sub-builders into one shared map. childType must be set before the with* calls, or their
 * naming branch is skipped.
 */
package app.sbc;

import com.solvenix.smoqgames26.sbc.SBCBuilderType;
import com.solvenix.smoqgames26.sbc.SBCChildType;
import com.solvenix.smoqgames26.sbc.SBCSubType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cards.PackCatalog;
import app.cards.PackConfig;
import app.data.Card;
import app.data.CardIndex;
import app.data.Badge;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.League;
import app.data.LeagueRepository;
import app.data.Nation;
import game.reward.CardReward;
import game.reward.ItemReward;
import game.reward.Reward;

public class SbcBuilder {
    private final ChallengeApplier applier;
    String name;
    String displayName;
    SBCSubType subType;

    /**
     * Used for the overall rating in OVERALL naming. When it is between 1 and 100, it also becomes
     * a MinTeamRatingRequirement.
     */
    Integer overLimit;
    /**
     * Becomes a MinChemistryRequirement only when it is between 1 and 100.
     */
    Integer underLimit;

    Reward card;
    private String description;

    SBCBuilderType builderType;
    SBCChildType childType;
    private SbcBuilder[] subBuilders;
    /**
     * Requirement objects from the with* calls, in call order. buildInto copies this list, so
     * appending limit requirements never changes it.
     */
    private List requirements = new ArrayList<>();
    private Integer leagueId;
    private Integer nationId;
    private Integer clubId;
    private Integer leagueIndex;
    private Integer nationIndex;
    private Integer clubIndex;
    private Integer nationCount;
    /**
     * String resource ids for name and description, where 0 means unset. buildInto stores them in
     * the challenge's minRating and maxRating fields.
     */
    private int nameResource;
    private Integer leagueCount;
    private Integer totwCount;
    private Integer clubCount;
    private Integer ratingLimit;
    /**
     * Any value other than 11 adds a MinPlayersRequirement and passes false as the applier's
     * main-challenge flag.
     */
    private int squadSize = 11;
    private int descResource;
    boolean overridden = false;
    boolean customName = false;
    private final ClubLookup nationRepo;
    private final LeagueRepository leagueRepo;
    private final ClubRepository clubRepo;
    private final StringLookup resources;
    private final CardIndex cardRepo;



    public SbcBuilder(
            StringLookup resources,
            ChallengeApplier applier,
            ClubLookup nationRepo,
            LeagueRepository leagueRepo,
            ClubRepository clubRepo,
            CardIndex cardRepo
    ) {
        this.applier = applier;
        this.nationRepo = nationRepo;
        this.leagueRepo = leagueRepo;
        this.clubRepo = clubRepo;
        this.resources = resources;
        this.cardRepo = cardRepo;
    }

    public SbcBuilder withSubBuilders(SbcBuilder... subBuilders) {
        this.subBuilders = subBuilders;
        return this;
    }

    /**
     * Builds a top-level challenge, so the applier receives a null override map.
     */
    public SbcSquadInfo build() {
        return buildInto(null);
    }

    /**
     * overridden is the map a parent passes down. Sub-builders are built into this challenge's own
     * subChallenges map, so each level passes its parent's map to the applier.
     */
    public SbcSquadInfo buildInto(Map overridden) {
        SbcSquadInfo sbcSquadInfo = new SbcSquadInfo();

        // OVERALL naming overwrites any name or description set earlier by with* calls. For
        // example, overLimit 85 puts 85 into both strings.
        if(childType==SBCChildType.OVERALL && overLimit!=null) {
            displayName = resources.format(R.string.sbc_generic_name_overall, overLimit);
            description = resources.format(R.string.sbc_generic_desc_overall, overLimit);
            sbcSquadInfo.overLimit = overLimit;
        }
        sbcSquadInfo.name = name;
        sbcSquadInfo.description = displayName;
        sbcSquadInfo.subType = subType;
        sbcSquadInfo.fullDescription = description;
        sbcSquadInfo.reward = card;
        sbcSquadInfo.minRating = nameResource;
        sbcSquadInfo.maxRating = descResource;
        sbcSquadInfo.leagueId = leagueId;
        sbcSquadInfo.nationId = nationId;
        sbcSquadInfo.clubId = clubId;

        boolean singleOrParent = builderType == SBCBuilderType.PARENT || builderType == SBCBuilderType.SINGLE;
        if(singleOrParent) {
            // The name falls back to the reward only when neither a name resource nor a display
            // name is set. A card id missing from cardRepo prints a message and leaves description
            // null.
            if(sbcSquadInfo.minRating==0 && sbcSquadInfo.description==null) {
                if(card instanceof CardReward) {
                    Card card = cardRepo.get(((CardReward) this.card).getCardId());
                    if(card==null) {
                        System.out.println("Empty card:  "+((CardReward) this.card).getCardId());
                    }
                    String cardName = card==null ? null : card.name;
                    sbcSquadInfo.description = cardName;
                } else if(card instanceof ItemReward) {
                    // For an item reward, the pack config's code becomes the name.
                    PackConfig packConfig = PackCatalog.catalog.getItem(((ItemReward) card).getItemId());
                    String cardName = packConfig.code;
                    sbcSquadInfo.description = cardName;
                }
            }
            // The fallback full description formats the card's club name and card name together. A
            // missing card leaves it null.
            if(sbcSquadInfo.maxRating==0 && sbcSquadInfo.fullDescription==null) {
                if(card instanceof CardReward) {
                    Card card = cardRepo.get(((CardReward) this.card).getCardId());
                    if(card!=null) {
                        sbcSquadInfo.fullDescription = resources.format(R.string.sbc_generic_desc_player, card.club.name, card.name);
                    }
                }

            }
        }

        boolean singleOrChild = builderType == SBCBuilderType.CHILD || builderType == SBCBuilderType.SINGLE;
        if(singleOrChild) {
            sbcSquadInfo.requirements = new ArrayList<>(requirements);

            // A null limit or one outside 1 to 100 adds no requirement. For example, overLimit 150
            // is ignored here, yet OVERALL naming above still uses it.
            if(overLimit != null && overLimit>0 && overLimit<=100) {
                sbcSquadInfo.requirements.add(new MinTeamRatingRequirement(overLimit));
            }
            if(underLimit != null && underLimit>0 && underLimit<=100) {
                sbcSquadInfo.requirements.add(new MinChemistryRequirement(underLimit));
            }
            if(squadSize!=11) {
                sbcSquadInfo.requirements.add(new MinPlayersRequirement(squadSize));
            }
        }

        // This runs after the requirements are complete, so the applier sees the final list. The
        // flag is true only for an 11-player squad.
        applier.apply(this, overridden, sbcSquadInfo, squadSize==11);

        if(subBuilders!=null) {
            // LinkedHashMap keeps sub-challenges in withSubBuilders order. Each child passes this
            // map to the applier as overridden.
            sbcSquadInfo.subChallenges = new LinkedHashMap();
            for(SbcBuilder b : subBuilders) {
                // The child's returned info is discarded, so the child reaches the map only
                // through what the applier does with it.
                b.buildInto(sbcSquadInfo.subChallenges);
            }
        }

        return sbcSquadInfo;
    }

    public SbcBuilder withRating(int rating) {
        // This requirement is separate from underLimit's MinChemistryRequirement, and both can be
        // present.
        requirements.add(new ChemistryRequirement(rating));
        this.ratingLimit = rating;
        return this;
    }

    public SbcBuilder withClub(int clubIndex, int clubCount) {
        requirements.add(new ClubRequirement(clubIndex, clubCount, clubRepo));

        this.clubCount = clubCount;
        this.clubIndex = clubIndex;

        // Only a CLUB child takes its id, name and description from the club. Other types get just
        // the requirement.
        if(childType==SBCChildType.CLUB) {
            this.clubId = clubIndex;
            Badge club = clubRepo.get(clubIndex);
            this.displayName = club.name;

            this.description = resources.format(R.string.sbc_generic_desc_club, club.name);
        }

        return this;
    }

    public SbcBuilder withDescription(int descResource) {
        this.customName = true;
        this.descResource = descResource;
        return this;
    }

    public SbcBuilder withLeague(int leagueIndex, int leagueCount) {
        requirements.add(new LeagueRequirement2(leagueCount, leagueIndex, leagueRepo));

        this.leagueCount = leagueCount;
        this.leagueIndex = leagueIndex;

        // Only a LEAGUE child takes its id, name and description from the league.
        if(childType==SBCChildType.LEAGUE) {
            this.leagueId = leagueIndex;
            League league = leagueRepo.get(leagueIndex);
            this.displayName = league.name;
            this.description = resources.format(R.string.sbc_generic_desc_league, league.name);
        }

        return this;
    }

    public SbcBuilder withNation(int nationIndex, int nationCount) {
        requirements.add(new NationRequirement(nationIndex, nationCount, nationRepo));

        this.nationCount = nationCount;
        this.nationIndex = nationIndex;

        if(childType==SBCChildType.NATION) {
            this.nationId = nationIndex;
            Nation nation = nationRepo.get(nationIndex);
            // The nation's name key is resolved through StringLookup, while league and club names
            // are used as they are.
            String natName = resources.resolveId(nation.nameKey);
            this.displayName = natName;
            this.description = resources.format(R.string.sbc_generic_desc_nation, natName);
        }

        return this;
    }

    public SbcBuilder withTotw(int totwCount) {
        requirements.add(new MinTotwRequirement(totwCount));

        this.totwCount = totwCount;

        // TOTW children get fixed name and description resources. These take priority over
        // reward-based naming in buildInto, which checks for a zero resource.
        if(childType==SBCChildType.TOTW) {
            this.nameResource = R.string.sbc_name_top_form;
            this.descResource = R.string.sbc_desc_featuring_totw;
        }

        return this;
    }
}
