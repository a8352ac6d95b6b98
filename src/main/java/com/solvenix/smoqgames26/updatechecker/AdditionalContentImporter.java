/*
 * Applies downloaded upgrade packs to the in-memory game data and fetches their images from
 * Firebase Storage. importAdditionalCards drives the work: it prunes stored packs and card types
 * below version 110, loads the rest paired with their card types, and runs importPack on each.
 * importPack updates a card type, adds new player cards, sets TOTW intervals, builds SBCs and
 * season objectives, and adds evolution groups. Cards go into the player pool before SBCs and
 * objectives are built, because their card rewards are looked up in that pool.
 */
package com.solvenix.smoqgames26.updatechecker;

import android.content.Context;
import android.util.Log;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.sbc.SBCChildType;
import com.solvenix.smoqgames26.sbc.SBCSubType;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonObjectivesBuilderType;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;

import app.ui.ArrayUtils;

import app.sbc.ContextStringLookup;
import app.sbc.SbcBuilder;
import app.sbc.SbcBuilderFactory;
import app.sbc.SbcRegistrar;

import app.seasons.SeasonObjectivesBuilder;
import app.seasons.SeasonSection;

import game.reward.CardReward;
import game.reward.ItemReward;
import game.reward.Reward;

import app.data.Card;
import app.data.CardCollection;
import app.data.Pack;

import app.core.DataParser;
import app.core.GameDataManager;

import app.cards.PackConfig;

import dao.AdditionalCardTypeDao;
import messages.AdditionalMessageDao;
import dao.UpgradePackDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class AdditionalContentImporter {

    /**
     * Result of one importPack call: cards holds the parsed Card objects, while sbcs and
     * objectives hold the card ids rewarded by the pack's top-level SBCs and by its objectives.
     */
    public static class ImportResult {
        List cards;
        List sbcs ;
        List objectives ;
    }

    /**
     * Used to open the DAOs, to build ContextStringLookup and to update card types.
     */
    private Context context;

    /**
     * Throws with errorTxt plus the id for the first id found neither in the player pool nor in
     * cards. importPack calls this before adding the pack's cards, so cards holds the new card
     * ids; ids of cards introduced by the same pack still pass.
     */
    private void verifyCardsExist(CardCollection playerPool, List cards, int[] ids, String errorTxt){
        for (int cardId : ids) {
            Card card = playerPool.getCard(cardId);
            if(card == null){
                if(!cards.contains(cardId)){
                    throw new RuntimeException(errorTxt + cardId);
                }
            }

        }
    }

    /**
     * Maps parsed Card objects to their ids, in the same order, for the informs check and the
     * caption.
     */
    private List toCardIds(List cards){
        List cardIds = new ArrayList();
        for(Card card : (List<Card>) cards){
            cardIds.add(card.id);
        }
        return cardIds;
    }

    /**
     * Checks the descriptor in a fixed order and throws on the first problem: missing code,
     * missing or unknown card, missing or unknown pack, or a count that is not positive. The card
     * becomes the reward and the pack item becomes the requirement. An unrecognised type name
     * leaves type null, and null is passed to the builder.
     */
    private SeasonObjectivesBuilder createObjective(GameDataManager gameDataManager, AdditionalObjective objective) {
        Log.i("onthefly", "Start Adding Obj: " + objective.code);

        if(objective.code == null) {
            throw new RuntimeException("code is null!");
        }

        if(objective.cardId == null) {
            throw new RuntimeException("Card reward null");
        }
        int cardId = objective.cardId;

        Card card = gameDataManager.getPlayerPool().getCard(cardId);
        if(card == null) {
            throw new RuntimeException("unknown card reward: "+cardId);
        }
        // The reward card is flagged as reserved as soon as it is found, even if a later check in
        // this method throws.
        card.reserved = true;
        CardReward reward = new CardReward(cardId);

        if(objective.pack == null) {
            throw new RuntimeException("Pack reward null");
        }

        Pack pack = gameDataManager.getRewards().findPack(objective.pack);

        if(pack == null) {
            throw new RuntimeException("unknown pack reward: "+objective.pack);
        }

        ItemReward requirement = new ItemReward(pack.id);

        if(objective.type == null) {
            throw new RuntimeException("Type is null");
        }

        SeasonObjectivesBuilderType type = null;
        try {
            type = SeasonObjectivesBuilderType.valueOf(objective.type);
        }catch (Exception e) {
        }

        if(objective.count <= 0) {
            throw new RuntimeException("Count must be positive");
        }
        SeasonObjectivesBuilder builder = new SeasonObjectivesBuilder(gameDataManager.getLeagues(),
                gameDataManager.getClubs(), gameDataManager.getNations(), new ContextStringLookup(context),
                gameDataManager.getPlayerPool(), objective.code, type, reward, requirement, objective.count);
        Log.i("onthefly", "Adding SBC: " + objective.code);
        return builder;
    }

    /**
     * Entry point for top-level SBCs; children are reached through the recursion in buildSbc.
     */
    private SbcBuilder createSbc(GameDataManager gameDataManager, AdditionalSBC sbc) {
        return this.buildSbc(gameDataManager, sbc, false);
    }

    /**
     * Builds one SBC and, recursively, its children. Nesting is limited to one level: a child that
     * has children of its own throws. If both cardId and pack are set, the card reward wins. The
     * card is marked reserved and sbcOnly.
     */
    private SbcBuilder buildSbc(GameDataManager gameDataManager, AdditionalSBC sbc, boolean isChild) {
        Log.i("onthefly", "Start Adding SBC: "+ sbc.code);
        SbcBuilderFactory sbcBuilderFactory = new SbcBuilderFactory(new ContextStringLookup(context),
                new SbcRegistrar(gameDataManager.getSeasonManager(), false), gameDataManager.getNations(),
                gameDataManager.getLeagues(), gameDataManager.getClubs(), gameDataManager.getPlayerPool()
        );

        Reward reward;

        if(sbc.cardId != null) {
            int cardId = sbc.cardId;

            Card card = gameDataManager.getPlayerPool().getCard(cardId);
            if(card == null) {
                throw new RuntimeException("unknown card reward: "+cardId);
            }
            card.reserved = true;
            card.sbcOnly = true;
            reward = new CardReward(cardId);
        } else {
            if(sbc.pack == null) {
                throw new RuntimeException("Pack and cardId are both null");
            }

            Pack pack = gameDataManager.getRewards().findPack(sbc.pack);

            if(pack == null) {
                throw new RuntimeException("unknown pack reward: "+sbc.pack);
            }

             reward = new ItemReward(pack.id);
        }

        // Subtype falls back to OTHERS when absent and to PLAYERS when the name is unrecognised.
        SBCSubType subType;
        if(sbc.sbcSubType != null) {
            try {
                subType = SBCSubType.valueOf(sbc.sbcSubType);
            }catch (Exception e) {
                subType = SBCSubType.PLAYERS;
            }
        } else {
            subType = SBCSubType.OTHERS;
        }

        // A missing or unrecognised child type both end up null.
        SBCChildType sbcChildType;
        if(sbc.sbcChildType != null) {
            try {
                sbcChildType = SBCChildType.valueOf(sbc.sbcChildType);
            }catch (Exception e) {
                sbcChildType = null;
            }
        } else {
            sbcChildType = null;
        }

        SbcBuilder sbcBuilder;
        // A non-empty children array makes a parent. Otherwise the SBC is a child when reached
        // through recursion, or a standalone single. An empty but non-null array still gives a
        // single.
        if(sbc.childrenSBCs != null && sbc.childrenSBCs.length > 0) {
            if(isChild) {
                throw new RuntimeException("Grandparent SBC");
            }
            sbcBuilder = sbcBuilderFactory.createParent(sbc.code, subType, reward);
        } else {
            if(isChild) {
                sbcBuilder = sbcBuilderFactory.createChild(sbc.code, sbc.minRating, sbc.minChemistry, reward, sbcChildType);
            } else {
                sbcBuilder = sbcBuilderFactory.createSingle(sbc.code, subType, sbc.minRating, sbc.minChemistry,
                        reward);
            }

        }

        if(sbc.minPlayersTotw != null) {
            sbcBuilder.withTotw(sbc.minPlayersTotw);
        }

        if(sbc.minChemistryPerPlayer != null) {
            // Accepted range is 1 to 3; for example, 0 or 4 aborts the whole pack through the
            // thrown exception.
            if(sbc.minChemistryPerPlayer <= 0 || sbc.minChemistryPerPlayer > 3) {
                throw new RuntimeException("Zla wartosc minChemistryPerPlayer: "+sbc.minChemistryPerPlayer);
            }
            sbcBuilder.withRating(sbc.minChemistryPerPlayer);
        }

        // The league, club and nation requirements are applied only with an id and a count from 1
        // to 11. A count of 12 or 0 drops the requirement without an error.
        if(sbc.leaguedId != null && sbc.minPlayersLeague != null && sbc.minPlayersLeague > 0 && sbc.minPlayersLeague <= 11) {
            sbcBuilder.withLeague(sbc.leaguedId, sbc.minPlayersLeague);
        }

        if(sbc.clubId != null && sbc.minPlayersClub != null && sbc.minPlayersClub > 0 && sbc.minPlayersClub <= 11) {
            sbcBuilder.withClub(sbc.clubId, sbc.minPlayersClub);
        }

        if(sbc.nationId != null && sbc.minPlayersNation != null && sbc.minPlayersNation > 0 && sbc.minPlayersNation <= 11) {
            sbcBuilder.withNation(sbc.nationId, sbc.minPlayersNation);
        }
        Log.i("onthefly", "Adding SBC: " + sbc.code);

        // Children are built after the parent's own requirements are set and are attached as
        // sub-builders.
        if(sbc.childrenSBCs != null) {
            List<SbcBuilder> childrenBuilders = new ArrayList<>();
            for(AdditionalSBC childSBC : sbc.childrenSBCs) {
                childrenBuilders.add(buildSbc(gameDataManager, childSBC, true));
            }
            sbcBuilder.withSubBuilders(childrenBuilders.toArray(new SbcBuilder[0]));
        }

        return sbcBuilder;
    }

    /**
     * Creates every builder before building any of them, so a bad descriptor throws before the
     * season manager receives anything. The returned ids cover only top-level card rewards;
     * rewards of child SBCs are not collected. A null array returns an empty list and leaves
     * challenges untouched.
     */
    private List importSbcs(GameDataManager gameDataManager, AdditionalSBC[] additionalSbcs) {
        List rewardCardIds = new ArrayList();
        if(additionalSbcs == null) {
            return rewardCardIds;
        }

        Log.i("onthefly", "importing additional sbcs: " + additionalSbcs.length);

        List<SbcBuilder> sbcBuilders = new ArrayList<>();

        for(AdditionalSBC sbc : additionalSbcs) {
            sbcBuilders.add(createSbc(gameDataManager, sbc));
            if(sbc.cardId != null) {
                rewardCardIds.add(sbc.cardId);
            }
        }

        // Insertion-ordered map, so challenges keep the order of the descriptors.
        LinkedHashMap currentSBCs = new LinkedHashMap<>();

        for(SbcBuilder builder : sbcBuilders) {
            builder.buildInto(currentSBCs);
        }

        gameDataManager.getSeasonManager().setChallenges(currentSBCs);

        return rewardCardIds;
    }

    /**
     * Creates all builders first, then builds each section, and registers the sections as extra
     * objectives for seasonNum. Card reward ids are read back from the built sections. A null
     * array returns an empty list.
     */
    private List importObjectives(int seasonNum, GameDataManager gameDataManager, AdditionalObjective[] additionalObjectives) {
        List rewardCardIds = new ArrayList();
        if(additionalObjectives == null) {
            return rewardCardIds;
        }

        Log.i("onthefly", "importing additional objs: " + additionalObjectives.length);

        List<SeasonObjectivesBuilder> sbcBuilders = new ArrayList<>();

        for(AdditionalObjective objective : additionalObjectives) {
            sbcBuilders.add(createObjective(gameDataManager, objective));
        }

        // Keyed by section id: a duplicate id replaces the earlier section but keeps its first
        // position.
        Map currentSBCs = new LinkedHashMap<>();

        for(SeasonObjectivesBuilder builder : sbcBuilders) {
            SeasonSection section = builder.build();
            if(section.getReward() instanceof CardReward) {
                rewardCardIds.add(((CardReward)section.getReward()).getCardId());
            }
            currentSBCs.put(section.getId(), section);
        }

        gameDataManager.getSeasonObjectivesManager().addExtraObjectives(seasonNum, currentSBCs.values());

        return rewardCardIds;
    }

    /**
     * Checks every id against the player pool before changing anything, so one unknown id leaves
     * the intervals unchanged. Duplicates collapse in the set. A null array leaves the current
     * intervals as they are.
     */
    private void importTotwIntervals( GameDataManager gameDataManager, int[] informIds) {
        if(informIds == null) {
            return;
        }
        CardCollection playerPool = gameDataManager.getPlayerPool();

        for(int cardId : informIds) {
            Card card = playerPool.getCard(cardId);
            if(card == null) {
                throw new RuntimeException("Card not found: "+cardId);
            }
        }

        Log.i("onthefly", "Adding totwInterval");
        playerPool.setTotwIntervals(new HashSet<>(ArrayUtils.toList(informIds)));
    }

    /**
     * Returns an empty list for null or empty text. Parse failures are logged and rethrown wrapped
     * in RuntimeException, which aborts that pack in importAdditionalCards.
     */
    public List parsePlayers(GameDataManager game, String players) {
        if(players == null || players.isEmpty()) {
            return new ArrayList();
        }
        try {
            return DataParser.parsePlayers(players, game.getClubs(), game.getNations(), game.getLeagues(), game.getPrices(), false);
        }catch (Exception e) {
            Log.e("onthefly", "Error adding additional cards: "+e.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * Pairs each stored pack for lastVersion with the card type whose map key equals the pack's
     * version. A pack without a match gets null, which updateCardType skips. The context parameter
     * is used here, not the field.
     */
    public List loadUpgradePacks(Context context, int lastVersion) {
        List upgradePackWithCardTypes = new ArrayList();
        UpgradePackDao upgradePackDao = new UpgradePackDao(context);
        AdditionalCardTypeDao cardTypeDao = new AdditionalCardTypeDao(context);

        List<UpgradePack> allPacks = upgradePackDao.loadForVersion(lastVersion);
        Map<Integer, AdditionalCardType> cardTypeMap = cardTypeDao.loadForVersion(lastVersion);

        for (UpgradePack pack : allPacks){

            UpgradePackWithCard packWithCard = new UpgradePackWithCard();
            packWithCard.cardTypeTransformed = cardTypeMap.get(pack.version);
            packWithCard.upgradePack = pack;

            upgradePackWithCardTypes.add(packWithCard);
        }
        return upgradePackWithCardTypes;
    }

    /**
     * Resolves the CardType constant named by code and updates its values. An unknown or null code
     * makes valueOf throw, and that is rethrown wrapped.
     */
    public void updateCardType(AdditionalCardType cardTypeTransformed) {
        if(cardTypeTransformed != null) {
            try{
                CardType.valueOf(cardTypeTransformed.code).updateValues(context, cardTypeTransformed);
            }catch (Exception e) {
                Log.e("onthefly", "Card type not found or other exception: "+e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs in order: card type, player parsing, informs check, adding cards, TOTW intervals, SBCs,
     * reward validation, objectives, evolutions, reindex, caption. A throw part-way stops the
     * remaining steps, and earlier steps stay applied.
     */
    public ImportResult importPack(GameDataManager gameDataManager, UpgradePack upgradePack, AdditionalCardType cardTypeTransformed) {
        Log.i("onthefly", "import pack: "+upgradePack.version);
        updateCardType(cardTypeTransformed);

        CardCollection playerPool = gameDataManager.getPlayerPool();
        List playerCards = parsePlayers(gameDataManager, upgradePack.players);
        List cardIds = toCardIds(playerCards);
        // The informs check runs before addCards, so an unknown inform id aborts before any card
        // of this pack reaches the pool.
        if(upgradePack.informs != null) {
            verifyCardsExist(playerPool, cardIds,  upgradePack.informs, "Unknown card in informs: ");
        }
        gameDataManager.getPlayerPool().addCards(playerCards);

        importTotwIntervals(gameDataManager, upgradePack.informs);
        List sbcCardIds = importSbcs(gameDataManager, upgradePack.sbcs);
        // Runs after the SBCs are set up and after the pack's cards have been added to the pool.
        gameDataManager.getSeasonManager().validateRewardPlayers(gameDataManager.getPlayerPool());
        List objectiveCardIds = importObjectives(upgradePack.seasonNum, gameDataManager, upgradePack.objs);

        if(upgradePack.evos != null) {
            gameDataManager.getEvolutionsManager().addEvolutionGroups(upgradePack.evos);
        }

        // Runs after both the extra objectives and the evolution groups have been added.
        gameDataManager.getSeasonObjectivesManager().reindex();

        if(upgradePack.caption != null) {
            // Only this pack's newly parsed card ids receive the caption.
            playerPool.setCaption(upgradePack.caption, cardIds);
        }
        Log.i("onthefly", "end adding");

        ImportResult result = new ImportResult();
        result.cards = playerCards;
        result.sbcs = sbcCardIds;
        result.objectives = objectiveCardIds;
        return result;
    }

    /**
     * Stored rows below version 110 are deleted before loading, so they are never imported.
     */
    public void importAdditionalCards(GameDataManager gameDataManager, int lastVersion) {

        Log.i("onthefly", "start adding additional card");

        UpgradePackDao upgradePackDao = new UpgradePackDao(this.context);
        Log.i("onthefly", "delete card below version: 110");
        upgradePackDao.deleteBelowVersion(110);

        AdditionalCardTypeDao cardTypeDao = new AdditionalCardTypeDao(context);
        Log.i("onthefly", "delete card types below version: 110");
        cardTypeDao.deleteBelowVersion(110);

        List<UpgradePackWithCard> upgradePacks = loadUpgradePacks(this.context, lastVersion);
        Log.i("onthefly", "upgradePacks to import: " + upgradePacks.size());

        // A failing pack is logged and skipped so the remaining packs still get imported
        for (UpgradePackWithCard packWithCard : upgradePacks) {
            try{
                importPack(gameDataManager, packWithCard.upgradePack, packWithCard.cardTypeTransformed);
            }catch (Exception e) {
                Log.e("onthefly", "Pack ignored with error: ["+packWithCard.upgradePack.version+"] "+e);
            }
        }
    }

    /**
     * Downloads the image at path messageImg and stores it with the link as the only message row,
     * replacing any previous one. Tasks.await blocks the calling thread until the download
     * finishes. A download failure or an interrupt is logged and rethrown wrapped; in that case
     * the stored message stays unchanged.
     */
    public void importMessageImage(FirebaseStorage storageReference, String messageImg, String messageLink) {
        StorageReference gs1Ref = storageReference.getReference();

        try {
            Log.i("onthefly", "MessageImg "+messageImg);
            StorageReference gsRef1 = gs1Ref.child(messageImg);

            // 1024 × 1024 = 1,048,576 bytes, the largest image getBytes will accept.
            final long ONE_MEGABYTE = 1024 * 1024;
            byte[] bytes = Tasks.await(gsRef1.getBytes(ONE_MEGABYTE));

            AdditionalMessage addMessage = new AdditionalMessage();
            addMessage.messageImg = bytes;
            addMessage.messageLink = messageLink;
            // Only the latest message is kept
            AdditionalMessageDao dao = new AdditionalMessageDao(this.context);
            dao.deleteAll();
            dao.insert(addMessage);
        } catch (ExecutionException e) {
            Log.e("onthefly", "Storage image - error: "+e);
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            Log.w("onthefly", "Interrupted: "+e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Downloads the big and mini card images one after the other, blocking on each, and copies the
     * style fields into a new AdditionalCardType. It does not store the result. A failure on
     * either download is rethrown wrapped.
     */
    public AdditionalCardType downloadCardType(FirebaseStorage storageReference, UpgradeRequestCardType cardType) {
        StorageReference gs1Ref = storageReference.getReference();

        try {
            StorageReference gsRef1 = gs1Ref.child(cardType.bigCardFileName);
            StorageReference gsRef2 = gs1Ref.child(cardType.miniCardFileName);

            final long ONE_MEGABYTE = 1024 * 1024;
            byte[] bigBytes = Tasks.await(gsRef1.getBytes(ONE_MEGABYTE));
            byte[] miniBytes = Tasks.await(gsRef2.getBytes(ONE_MEGABYTE));

            AdditionalCardType newCardType = new AdditionalCardType();
            newCardType.code = cardType.code;
            newCardType.sbPositionColor = cardType.sbPositionColor;
            newCardType.bigCard = bigBytes;
            newCardType.miniCard = miniBytes;
            newCardType.propertiesColor = cardType.propertiesColor;
            newCardType.overallAndPositionColor = cardType.overallAndPositionColor;
            newCardType.nameColor = cardType.nameColor;
            newCardType.name = cardType.name;
            newCardType.dynamic = cardType.dynamic;
            newCardType.bannerColor = cardType.bannerColor;
            newCardType.textColorBanner = cardType.textColorBanner;

            return newCardType;
        } catch (ExecutionException e) {
            Log.e("onthefly", "Storage - error: "+e);
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            Log.w("onthefly", "Interrupted: "+e);
            throw new RuntimeException(e);
        }
    }

    /**
     * The context is kept for every later DAO and string lookup.
     */
    public AdditionalContentImporter(Context context) {
        this.context = context;
    }

}
