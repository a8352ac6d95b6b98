/*
 * Tracks season objectives and rewards. It builds the objective sets, records progress and claims
 * in several stores, and turns claims into reward grants and season points. The constructor
 * registers one SeasonObjectives set and one MilestoneObjectives set by version number and rejects
 * duplicate versions. Card events flow through applyObjectiveProgress, which raises stored
 * progress and shows toasts when objectives or whole sections complete. buildGroupStates reads the
 * same stores back into progress objects for display, and the claim methods mark those objects and
 * the stores before granting rewards. collectRewardIds checks that ids are unique across all sets,
 * including extra objectives.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.objectives.CollectionCondition;

import com.solvenix.smoqgames26.renraNex.RenraNexTasksPresenter;
import com.smoqgames.smoqgames26.R;

import app.core.AchievementPopup;
import app.core.MainActivity;

import app.sbc.StringLookup;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.seasons.SeasonObjective;
import app.seasons.SeasonObjectiveProgress;
import app.seasons.SeasonSection;
import app.seasons.SeasonSectionProgress;

import game.reward.CardReward;
import game.reward.Reward;

import objectives.MilestoneObjectives;
import objectives.ObjectiveSet;
import objectives.SeasonObjectives;

import storage.BonusStore;
import storage.GroupClaimStore;
import storage.ObjectiveProgressEntry;
import storage.ObjectiveProgressStore;
import storage.PointsStore;
import storage.RewardStore;

public class SeasonObjectivesManager {

    private Context context;
    private PointsStore pointsStore;
    private BonusStore bonusStore;

    /**
     * Holds only the SeasonObjectives set; the constructor requires exactly one entry.
     */
    private List seasons;
    /**
     * Holds every registered set, meaning the entries of seasons plus currentSeason;
     * collectRewardIds walks this list.
     */
    private List allSeasons;
    /**
     * The milestone set, whose foundation objectives receive progress on every card event
     * regardless of the active season.
     */
    private MilestoneObjectives currentSeason;
    /**
     * Maps each version number to its set; it is filled once in the constructor.
     */
    private Map seasonsByNum;
    private RewardStore rewardStore;
    private GroupClaimStore groupClaimStore;
    private ObjectiveProgressStore objectiveProgressStore;
    /**
     * Maps a season number to a list of extra sections, which come before the set's own foundation
     * objectives.
     */
    private Map extraObjectives = new HashMap();

    public SeasonObjectivesManager(Context context, StringLookup stringLookup) {
        this.context = context;
        pointsStore = new PointsStore(context);
        rewardStore = new RewardStore(context);
        bonusStore = new BonusStore(context);
        groupClaimStore = new GroupClaimStore(context);
        objectiveProgressStore = new ObjectiveProgressStore(context);

        seasons = new ArrayList();
        seasons.add(new SeasonObjectives(stringLookup));
        allSeasons = new ArrayList(seasons);

        currentSeason = new MilestoneObjectives(stringLookup);
        allSeasons.add(currentSeason);

        // Enforces the single-set expectation, so adding another entry to seasons makes
        // construction throw.
        if (seasons.size() != 1) {
            throw new RuntimeException("seasons.size() != SEASONS_COUNT");
        }
        seasonsByNum = new HashMap();
        Iterator iterator = allSeasons.iterator();
        while (iterator.hasNext()) {
            ObjectiveSet objectivesSeason = (ObjectiveSet) iterator.next();
            // Versions must be unique across all sets, including the milestone set, because
            // lookups go by number.
            if (seasonsByNum.containsKey(objectivesSeason.getVersion())) {
                throw new RuntimeException("same seasonNum: " + objectivesSeason.getVersion());
            }
            seasonsByNum.put(objectivesSeason.getVersion(), objectivesSeason);
        }
    }

    /**
     * Each call inserts the new collection at index 0, so the newest extras come first; adding [A]
     * and then [B, C] yields [B, C, A]. Uniqueness is not rechecked here; reindex does that.
     */
    public void addExtraObjectives(int seasonNum, Collection c) {
        List list = (List) extraObjectives.get(seasonNum);
        if (list == null) {
            list = new ArrayList();
            extraObjectives.put(seasonNum, list);
        }
        list.addAll(0, c);
    }

    private ObjectiveSet getSeason(int seasonNum) {
        return (ObjectiveSet) seasonsByNum.get(seasonNum);
    }

    /**
     * Only card rewards are checked; other reward types and null are ignored. A card id already
     * present in the given set throws.
     */
    private void registerRewardId(Set rewardCodes, Reward reward) {
        if (reward instanceof CardReward) {
            CardReward cardReward = (CardReward) reward;
            int cardId = cardReward.getCardId();
            if (!rewardCodes.add(cardId)) {
                throw new RuntimeException("Powielona nagroda w sezonach, cardId: " + cardId);
            }
        }
    }


    public void claimBonus(int seasonNum) {
        bonusStore.claim(seasonNum);
    }

    public boolean isBonusClaimed(int seasonNum) {
        return bonusStore.isClaimed(seasonNum);
    }

    /**
     * The easy flag selects the easy-track record, which is kept apart from the other track for
     * the same season and row number.
     */
    public boolean isRewardClaimed(int seasonNum, int num, boolean easy) {
        if (easy) {
            return rewardStore.isEasyRewardClaimed(seasonNum, num);
        } else {
            return rewardStore.isRewardClaimed(seasonNum, num);
        }
    }

    /**
     * Adds the points through the tracker's season manager for the given season number.
     */
    public void grantPoints(MainActivity activity, int grantedPoints, int seasonNum) {
        activity.getAppComponent().getTracker().getSeasonManager().addPoints(seasonNum, grantedPoints);
    }

    /**
     * Despite its name, this only applies the card's objective progress through the app's shared
     * manager; screens open later from the toast callbacks.
     */
    public static void openRewardScreen(Activity activity, CollectionCondition card) {
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.getAppComponent().getSeasonObjectivesManager().applyObjectiveProgress(mainActivity, card);
    }

    /**
     * Makes two passes over the same card. The first covers the active season's sections, with
     * target checks and toasts. The second covers the milestone set's foundation objectives, whose
     * progress is added with no check and no toast.
     */
    public void applyObjectiveProgress(final MainActivity mainActivity, CollectionCondition card) {
        List seasonSections =
                getObjectivesForSeason(getCurrentSeasonIndex(mainActivity));

        for (int i = 0; i < seasonSections.size(); i++) {
            SeasonSection section = (SeasonSection) seasonSections.get(i);
            List objectives = section.getObjectives();
            for (int j = 0; j < objectives.size(); j++) {
                SeasonObjective objective = (SeasonObjective) objectives.get(j);
                int progress = objective.getProgress(card);
                if (progress > 0) {
                    int current = objectiveProgressStore.getProgress(objective.getId());
                    // An objective already at its target takes no more progress, so finishing
                    // fires only once. Progress can still overshoot: target 10, current 8 and
                    // progress 3 store 11.
                    if (current < objective.getTarget()) {
                        objectiveProgressStore.addProgress(objective.getId(), progress);
                        // Compares using the value read before adding, so the toast fires only on
                        // the event that crosses the target, here 8 + 3 >= 10.
                        if (current + progress >= objective.getTarget()) {
                            List all = section.getObjectives();
                            int completed = 0;
                            // Rechecks every objective in the section against the store, which now
                            // includes this event's progress.
                            for (int k = 0; k < all.size(); k++) {
                                SeasonObjective o = (SeasonObjective) all.get(k);
                                if (objectiveProgressStore.getProgress(o.getId()) >= o.getTarget()) {
                                    completed++;
                                }
                            }

                            // A fully completed section gets the group toast; otherwise the single
                            // objective's toast is shown. Both callbacks push the same tasks
                            // presenter.
                            if (completed >= all.size()) {
                                mainActivity.addToastItem(new AchievementPopup.AchievementEntry(
                                        section.getName(),
                                        R.drawable.xp_icon_group,
                                        true,
                                        mainActivity.getString(R.string.objectives_group_finished),
                                        () -> showRenraNexTasks(mainActivity)));
                            } else {
                                mainActivity.addToastItem(new AchievementPopup.AchievementEntry(
                                        objective.getTitle(),
                                        R.drawable.xp_icon,
                                        true,
                                        mainActivity.getString(R.string.objective_finished),
                                        () -> showRenraNexTasksAlt(mainActivity)));
                            }
                        }
                    }
                }
            }
        }

        List foundationSections = currentSeason.getFoundationObjectives();
        for (int i = 0; i < foundationSections.size(); i++) {
            SeasonSection section = (SeasonSection) foundationSections.get(i);
            List objectives = section.getObjectives();
            for (int j = 0; j < objectives.size(); j++) {
                SeasonObjective objective = (SeasonObjective) objectives.get(j);
                int progress = objective.getProgress(card);
                if (progress > 0) {
                    // Adds whatever progress the card yields each time, with no cap against the
                    // target.
                    objectiveProgressStore.addProgress(objective.getId(), progress);
                }
            }
        }
    }

    private static void showRenraNexTasks(final MainActivity mainActivity) {
        mainActivity.pushFragmentVariant(new RenraNexTasksPresenter(mainActivity));
    }

    private static void showRenraNexTasksAlt(final MainActivity mainActivity) {
        mainActivity.pushFragmentVariant(new RenraNexTasksPresenter(mainActivity));
    }

    /**
     * Despite its name, this sets the tracker's active season number, which getCurrentSeasonIndex
     * reads back.
     */
    public static void setCurrentSeasonDay(final MainActivity mainActivity, int num) {
        mainActivity.getAppComponent().getTracker().getSeasonManager().setActiveSeason(num);
    }

    /**
     * The row's first reward belongs to the easy track and its second reward to the other track.
     * The store is marked claimed before the reward is granted.
     */
    public void claimSeasonReward(final MainActivity mainActivity, SeasonRewardRow seasonReward, int seasonNum, int num,
                                  boolean easy) {
        Reward reward;
        if (easy) {
            rewardStore.setRewardClaimed(seasonNum, num, true);
            reward = seasonReward.first;
        } else {
            rewardStore.setRewardClaimed(seasonNum, num, false);
            reward = seasonReward.second;
        }
        reward.claim(mainActivity);
    }

    /**
     * Marks both the state object and the store as claimed, grants the reward, then uses the
     * state's index as the point amount; zero or a negative index adds no points.
     */
    public void claimObjectiveState(int seasonNum, MainActivity mainActivity, SeasonObjectiveProgress objectiveState) {
        objectiveState.setCompleted(true);
        objectiveProgressStore.markClaimed(objectiveState.getId());
        Reward reward = objectiveState.getReward();
        reward.claim(mainActivity);

        int points = objectiveState.getIndex();
        if (points > 0) {
            grantPoints(mainActivity, points, seasonNum);
        }
    }

    /**
     * Works like claimObjectiveState but for a whole section, except that season number 0 never
     * earns points, even with a positive index.
     */
    public void claimGroupState(int seasonNum, MainActivity mainActivity, SeasonSectionProgress groupState) {
        groupState.setCompleted(true);
        groupClaimStore.markClaimed(groupState.getId());
        groupState.getReward().claim(mainActivity);

        if (seasonNum != 0) {
            int points = groupState.getIndex();
            if (points > 0) {
                grantPoints(mainActivity, points, seasonNum);
            }
        }
    }



    public int getCurrentSeasonIndex(MainActivity mainActivity) {
        return mainActivity.getAppComponent().getTracker().getSeasonManager().getActiveSeason();
    }

    // Days elapsed since 1 Jan 2021, never less than 1.
    public static int currentSeasonDay() {
        // The reference date is parsed in the default time zone, and the day difference is
        // truncated toward zero, so 36 hours past it gives 1.
        Date currentDate = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd MM yyyy");
        Date d2 = null;

        try {
            d2 = dateFormat.parse("01 01 2021");

            long diff = currentDate.getTime() - d2.getTime();

            long sec = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            return (int) sec < 1 ? 1 : (int) sec;

        } catch (ParseException e) {
            // On a parse failure a warning is logged and the method falls through to return 1.
            Log.i("warn", "parse error");
        }
        return 1;
    }

    /**
     * Reads the claimed set for the chosen track straight from the reward store.
     */
    public Set getRewardCards(int seasonNum, boolean easy) {
        if (easy) {
            return rewardStore.getEasyClaimedRewards(seasonNum);
        } else {
            return rewardStore.getClaimedRewards(seasonNum);
        }
    }

    public int getSeasonId(int seasonNum) {
        ObjectiveSet season = getSeason(seasonNum);
        return season.getReward();
    }

    public int getSeasonCount(int seasonNum) {
        ObjectiveSet season = getSeason(seasonNum);
        return season.getTitleResId();
    }

    public List getSeasonBonusRewards(int seasonNum) {
        ObjectiveSet season = getSeason(seasonNum);
        return season.getObjectives();
    }

    /**
     * Without extras, the set's own list is returned as is; with extras, a new list holds the
     * extras first and then the foundation sections. The season number must be registered, since
     * getSeason returns null otherwise.
     */
    public List getObjectivesForSeason(int seasonNum) {
        if (!extraObjectives.containsKey(seasonNum)) {
            return getSeason(seasonNum).getFoundationObjectives();
        }

        List all = new ArrayList((List) extraObjectives.get(seasonNum));
        all.addAll(getSeason(seasonNum).getFoundationObjectives());
        return all;
    }

    /**
     * Builds fresh progress objects from the stores on each call. Progress entries are first
     * indexed by objective id, and a later entry replaces an earlier one with the same id.
     */
    public List buildGroupStates(int seasonNum) {
        List states = new ArrayList();
        Set completed = groupClaimStore.getClaimedIds();
        Map progressByObjectiveId = new HashMap();
        List progressEntries = objectiveProgressStore.getAllProgress();
        for (int i = 0; i < progressEntries.size(); i++) {
            ObjectiveProgressEntry entry = (ObjectiveProgressEntry) progressEntries.get(i);
            progressByObjectiveId.put(entry.objectiveId, entry);
        }

        List seasonSections = getObjectivesForSeason(seasonNum);
        for (int i = 0; i < seasonSections.size(); i++) {
            SeasonSection section = (SeasonSection) seasonSections.get(i);
            SeasonSectionProgress state = new SeasonSectionProgress(section);
            List objectives = new ArrayList();

            List sectionObjectives = section.getObjectives();
            for (int j = 0; j < sectionObjectives.size(); j++) {
                SeasonObjective objective = (SeasonObjective) sectionObjectives.get(j);
                ObjectiveProgressEntry entry = (ObjectiveProgressEntry) progressByObjectiveId.get(objective.getId());
                SeasonObjectiveProgress objectiveState = new SeasonObjectiveProgress(objective);
                if (entry != null) {
                    // Displayed progress is capped at the target because the store can hold more,
                    // so a stored 11 on target 10 shows as 10. Objectives with no entry keep their
                    // constructed defaults.
                    objectiveState.setProgress(Math.min(entry.progress, objective.getTarget()));
                    objectiveState.setCompleted(entry.completed);
                }
                objectives.add(objectiveState);
            }

            state.setObjectives(objectives);
            // A section is marked completed only from the group claim store, not from its
            // objectives' progress.
            if (completed.contains(section.getId())) {
                state.setCompleted(true);
            }
            states.add(state);
        }
        return states;
    }

    /**
     * whichLong is passed to the tracker's point lookup as the season number.
     */
    public long getStoredLong(MainActivity activity, int whichLong) {
        return activity.getAppComponent().getTracker().getSeasonManager().getPoints(whichLong);
    }


    public boolean isSeasonLocked(int seasonNum) {
        return getSeason(seasonNum).isEnabled();
    }

    /**
     * Checks the store, not the state object's own completed flag.
     */
    public boolean isGroupClaimed(SeasonSectionProgress objectiveGroupState) {
        return groupClaimStore.isClaimed(objectiveGroupState.getId());
    }

    /**
     * Runs the uniqueness checks of collectRewardIds again, so extra objectives added since the
     * last check are covered too.
     */
    public void reindex() {
        collectRewardIds();
    }

    // Collects all card rewards and checks that card rewards, group codes and objective codes are unique.
    public Set collectRewardIds() {
        HashSet rewardIds = new HashSet();
        Set rewardCodes = new HashSet();
        Set objectiveIds = new HashSet();
        // The three sets are shared across all objective sets, so uniqueness is enforced across
        // seasons and not just within each one.
        Iterator iterator = allSeasons.iterator();
        while (iterator.hasNext()) {
            ObjectiveSet objectivesSeason = (ObjectiveSet) iterator.next();
            List rewards = objectivesSeason.getObjectives();
            for (int j = 0; j < rewards.size(); j++) {
                // The first reward of every row is registered before any second reward, so a
                // duplicate between the two is caught on the second pass.
                SeasonRewardRow seasonReward = (SeasonRewardRow) rewards.get(j);
                registerRewardId(rewardIds, seasonReward.first);
            }

            for (int j = 0; j < rewards.size(); j++) {
                SeasonRewardRow seasonReward = (SeasonRewardRow) rewards.get(j);
                // A second reward is optional, and a null one is skipped.
                if (seasonReward.second != null) {
                    registerRewardId(rewardIds, seasonReward.second);
                }
            }

            // Goes through getObjectivesForSeason, so extras added by addExtraObjectives are
            // checked too.
            List objectiveSections = getObjectivesForSeason(objectivesSeason.getVersion());
            for (int j = 0; j < objectiveSections.size(); j++) {
                SeasonSection section = (SeasonSection) objectiveSections.get(j);
                registerRewardId(rewardIds, section.getReward());
                // Section ids and objective ids are kept in separate sets, so a section may share
                // an id with an objective.
                if (!rewardCodes.add(section.getId())) {
                    throw new RuntimeException("Kod nie jest unikalny w groupach objectives: " + section.getId());
                }

                List sectionObjectives = section.getObjectives();
                for (int k = 0; k < sectionObjectives.size(); k++) {
                    SeasonObjective objective = (SeasonObjective) sectionObjectives.get(k);
                    registerRewardId(rewardIds, objective.getReward());
                    if (!objectiveIds.add(objective.getId())) {
                        throw new RuntimeException("Kod nie jest unikalny w objectivesach: " + objective.getId());
                    }
                }
            }
        }

        // Contains every registered card id from row, section and objective rewards.
        return rewardIds;
    }

}
