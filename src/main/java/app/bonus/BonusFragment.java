/*
 * Shows the pro player's skill tree, with one row per branch in the order of the given list, and
 * buys nodes through a cloud call. The TabPage side supplies the inventory and the goalkeeper
 * check. BonusTreeFragment draws the rows from the inventory's per-branch bitmasks. After each
 * purchase reply it updates the bitmask and skill points locally and redraws every row.
 */
package app.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.renraNex.RenraNexBonusType;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;
import com.solvenix.smoqgames26.renraNex.RenraNexCloudFunDao;

import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;
import app.squad3.Squad;
import app.ui.ViewHelper;
import renranex.parts.InventoryData;

/**
 * Page of the pro player's skill bonuses: one row per branch with the nodes bought and a button
 * that buys the next node with skill points.
 */
public class BonusFragment implements TabPage {

    /**
     * Each node is one bit of the branch's long mask in the inventory.
     */
    static final int NODES_PER_BRANCH = 10;

    private final MainActivity activity;
    private final List<RenraNexBonusType> rows;

    public BonusFragment(MainActivity activity, List<RenraNexBonusType> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public Fragment createFragment() {
        return BonusTreeFragment.newInstance(this);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    InventoryData getInventory() {
        return activity.getAppComponent().getTracker().getProManager();
    }

    /**
     * Goalkeepers see the goalkeeper name of each branch.
     */
    boolean isGoalkeeper() {
        RenraNexCard card = activity.getAppComponent().getCardManager().getRenraNex();
        // With no card yet, the outfield branch names are used.
        return card != null && Squad.isGoalkeeperSlot(card.slot);
    }

    public static class BonusTreeFragment extends BaseFragment {
        private BonusFragment page;
        /**
         * Set while a purchase call is outstanding, so repeated taps start only one request.
         */
        private boolean buying;

        static BonusTreeFragment newInstance(BonusFragment page) {
            BonusTreeFragment fragment = new BonusTreeFragment();
            fragment.page = page;
            return fragment;
        }

        @Override
        public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
            return (ViewGroup) inflater.inflate(R.layout.renranex_bonus_fragment, container, false);
        }

        @Override
        protected void setupContent() {
            ((ImageView) rootView.findViewById(R.id.suchCoinsIco)).setImageResource(R.drawable.stamina_icon);
            bind();
        }

        private void bind() {
            InventoryData inventory = page.getInventory();
            ((TextView) rootView.findViewById(R.id.suchCoinsCount)).setText(ViewHelper.formatCount(inventory.getExp()));
            ViewGroup list = rootView.findViewById(R.id.bonus_list);
            // All rows are rebuilt on each bind, so every button captures the count just read.
            list.removeAllViews();
            boolean goalkeeper = page.isGoalkeeper();
            for (final RenraNexBonusType type : page.rows) {
                View row = layoutInflater.inflate(R.layout.renranex_bonus_row, list, false);
                ((TextView) row.findViewById(R.id.bonus_name)).setText(goalkeeper ? type.getNameIdGk() : type.getNameId());
                // Counts the set bits of the branch mask: for example, a mask of 0b1011 gives 3.
                final int bought = Long.bitCount(inventory.getSkillTree(type.getNum()));
                ((TextView) row.findViewById(R.id.bonus_level)).setText(activity.getString(R.string.sbc_number_completed, bought, NODES_PER_BRANCH));
                View buy = row.findViewById(R.id.bonus_buy);
                // INVISIBLE rather than GONE keeps the row's layout unchanged once all 10 nodes
                // are bought.
                buy.setVisibility(bought < NODES_PER_BRANCH ? View.VISIBLE : View.INVISIBLE);
                // The next node's index is the number already bought, so with 3 bought the button
                // buys node 3. This relies on nodes being bought in order from bit 0.
                buy.setOnClickListener(v -> buyNode(type, bought));
                list.addView(row);
            }
        }

        private void buyNode(RenraNexBonusType type, int node) {
            if (buying) {
                return;
            }
            buying = true;
            new RenraNexCloudFunDao(activity).buyRenraNexSkillNode(type.getNum(), node, (result, skillPoints) -> {
                // Cleared before the UI check, so a reply that arrives after the page has closed
                // still allows later purchases.
                buying = false;
                if (!canShowUi()) {
                    return;
                }
                // A null result means the call failed. 0 means the node was bought, and any other
                // code is reported as too few skill points.
                if (result == null) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
                    return;
                }
                if (result == 0) {
                    InventoryData inventory = page.getInventory();
                    // Sets the bought node's bit locally, so node 3 adds 1L << 3 (8). The
                    // remaining skill points are taken from the reply rather than recomputed.
                    inventory.setSkillTree(type.getNum(), inventory.getSkillTree(type.getNum()) | (1L << node));
                    inventory.setExp(skillPoints);
                } else {
                    ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_skill_points));
                }
                // Redraws after both success and refusal, which refreshes the balance and each
                // row's captured node index.
                bind();
            });
        }
    }
}
