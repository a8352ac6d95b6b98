package app.drops;

import com.solvenix.smoqgames26.drop.Rarity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.core.MainActivity;
import game.reward.CardReward;
import game.reward.Reward;

/**
 * One drop: every reward of the list falls through the drop view, and addRewards draws the ones
 * the player wins. slots[0] holds the list indices of the won rewards, in the order they land.
 */
public class DropState {
    private final MainActivity activity;
    private final List candidates;
    private final Random random;
    private final boolean distinct;
    private final List rewards = new ArrayList();
    private final Set<Integer> selectedIndices = new HashSet<>();
    private int[][] slots = new int[][]{new int[0]};

    /**
     * With distinct set, a reward is won at most once per drop.
     */
    public DropState(MainActivity activity, List candidates, Random random, boolean distinct) {
        this.activity = activity;
        this.candidates = candidates;
        this.random = random;
        this.distinct = distinct;
        for (int i = 0; i < candidates.size(); i++) {
            selectedIndices.add(i);
        }
    }

    /**
     * Draws count winners from the given rewards.
     */
    public void addRewards(List from, int count) {
        List<Integer> left = new ArrayList<>();
        for (int i = 0; i < from.size(); i++) {
            left.add(i);
        }
        int[] won = new int[distinct ? Math.min(count, from.size()) : count];
        for (int i = 0; i < count && !left.isEmpty(); i++) {
            int pick = random.nextInt(left.size());
            int index = distinct ? left.remove(pick) : left.get(pick);
            won[i] = index;
            rewards.add(from.get(index));
        }
        slots = new int[][]{won};
    }

    public List getRewards() {
        return rewards;
    }

    /**
     * Indices of the rewards shown in the drop.
     */
    public Set<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public int[][] getSlots() {
        return slots;
    }

    /**
     * A card reward is as rare as its card's rating; any other reward is common.
     */
    public static Rarity getRarity(MainActivity activity, Reward reward) {
        if (reward instanceof CardReward) {
            return Rarity.ofRating(((CardReward) reward).findCard(activity).rating);
        }
        return Rarity.COMMON;
    }
}
