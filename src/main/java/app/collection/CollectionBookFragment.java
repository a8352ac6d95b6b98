/*
 * Shows a grid of cards picked by a host-supplied filter, with a completion percentage, a toggle
 * that hides owned cards, and an optional rewards button. setupContent must run first: it reads
 * the filter from the host and derives the info label. It then calls refreshGrid, which calls
 * refreshList and buildSummary to match the host's card pool against owned counts. Tapping a card
 * opens a claim dialog whose success callback bumps that entry's count and recomputes progress.
 * For a card-type filter with a reward, claiming records the type name in a RewardStore, and later
 * taps only show a toast.
 */
package app.collection;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cardactions.CardOptionsMenu;
import app.cards.SquadManager;
import app.career.NamePair;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.MainActivity;
import app.data.Card;
import app.data.Nation;
import app.market.MarketActions;
import app.rewards.RewardStore;
import app.ui.RequirementCounter;
import app.ui.ViewHelper;
import game.reward.Reward;

/**
 * Generic card collection grid.
 * Host-configured filters drive which cards are shown.
 */
public class CollectionBookFragment extends BaseFragment {

    /**
     * Supplies the card pool, owned counts, filter and label lookups; newInstance stores it, and
     * setupContent and buildSummary read it.
     */
    public interface CollectionBookHost {
        List getCards();
        SquadManager getRepository();
        Nation getCardInfo(Integer cardNumber);
        String getSetName(Integer groupId);
        RequirementCounter getOwnedCounts();
        CollectionFilter getFilter();
    }

    /**
     * A null field, or false for wildcard, leaves that criterion inactive. buildSummary includes a
     * card that matches any active criterion, and includes every card when cardNumber, groupId,
     * cardType, score and nameFilter are all null.
     */
    public static class CollectionFilter {
        Integer cardNumber;  // null = no filter
        Integer groupId;
        /**
         * Read only together with groupId: the card's wildcard flag must equal this, unless
         * groupId is 112658, which skips that comparison.
         */
        boolean wildcard;
        CardType cardType;
        Integer score;
        String nameFilter;

    }

    private CollectionFilter filter;
    /**
     * Label set in setupContent and reused by refreshList as the prefix of the progress text.
     */
    String info;
    /**
     * ownedTotal and totalCount cover every matching card, while cards holds only the entries to
     * display, so the counts differ from the list size when owned cards are hidden.
     */
    private static class CollectionSummary {
        int ownedTotal;
        int totalCount;
        List cards;
    }

    private CollectionBookHost host;

    private View rewardsButton;

    /**
     * Walks the host's whole card pool and builds a fresh summary on each call, fetching owned
     * counts once and looking them up by cardId. Example: 10 matching cards with 4 owned and
     * showAll false gives totalCount 10, ownedTotal 4 and 6 entries.
     */
    private CollectionSummary buildSummary() {
        List entries = new ArrayList();
        RequirementCounter counts = host.getOwnedCounts();
        int totalCount = 0;
        int ownedTotal = 0;
        for (Card card : (List<Card>) host.getCards()) {
            int ownedCount = counts.getCount(card.cardId);
            boolean include = false;
            // The checks form an else-if chain, so the first active criterion that matches
            // decides, and a card failing one active criterion can still pass a later one.
            if (filter.cardNumber != null && filter.cardNumber.intValue() == card.cardNumber) {
                include = true;
            } else if (filter.groupId != null && filter.groupId.intValue() == card.groupId
                    && (filter.wildcard == card.wildcard || filter.groupId.intValue() == 112658)) {
                include = true;
            } else if (filter.nameFilter != null && filter.nameFilter.equals(card.name)) {
                include = true;
            } else if (filter.score != null && filter.score.intValue() == card.score) {
                include = true;
            } else if ((filter.cardType != null && filter.cardType == card.cardType)
                    || (filter.cardNumber == null && filter.groupId == null && filter.cardType == null && filter.score == null && filter.nameFilter == null)) {
                // Reached either on a card-type match or when no criterion is set at all, in which
                // case every card is included.
                include = true;
            }
            if (!include) {
                continue;
            }
            // Counted before the showAll check so the percentage reflects the whole filtered set
            // and not just the visible cells.
            totalCount++;
            if (ownedCount != 0) {
                ownedTotal++;
            }
            // With showAll false, owned cards still count toward the totals but get no grid entry.
            if (ownedCount != 0 && !showAll) {
                continue;
            }
            CardEntry entry = new CardEntry();
            entry.card = card;
            entry.ownedCount = ownedCount;
            entries.add(entry);
        }
        CollectionSummary summary = new CollectionSummary();
        summary.totalCount = totalCount;
        summary.ownedTotal = ownedTotal;
        summary.cards = entries;
        return summary;
    }

    /**
     * Recomputes the summary, writes the progress text into the info view and returns the entries
     * unsorted; refreshGrid does the sorting.
     */
    private List refreshList() {
        CollectionSummary summary = buildSummary();
        // The all-cards toggle is hidden when nothing or everything is owned, because hiding owned
        // cards would then either change nothing or empty the grid; no shown code makes it visible
        // again.
        if (summary.ownedTotal == 0 || summary.totalCount == summary.ownedTotal) {
            allCardsButton.setVisibility(View.GONE);
        }
        showProgress((TextView) rootView.findViewById(R.id.info), summary.ownedTotal, summary.totalCount, info);
        return summary.cards;
    }

    /**
     * Reports success unconditionally; showClaimDialog wires it as the menu's completion action.
     */
    private static void notifyClaimed(MarketActions.BuyResultCallback callback) {
        callback.onResult(true);
    }

    /**
     * Stores the host on the field; setupContent and buildSummary read it, so the fragment has to
     * be created through this method.
     */
    public static CollectionBookFragment newInstance(CollectionBookHost host) {
        CollectionBookFragment fragment = new CollectionBookFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Rebuilds the summary to decide visibility, then chooses one of two states from the
     * RewardStore's claimed names, keyed by the card type's name. Claimed gets the on background,
     * a black icon and a toast-only listener. Unclaimed gets the off background, a white icon and
     * a listener that opens the rewards dialog.
     */
    private void updateRewardsButton() {
        CollectionSummary summary = buildSummary();
        RewardStore rewardStore = new RewardStore(activity);
        boolean showRewards = false;
        // Needs a card-type filter with at least one matching card; otherwise the button is hidden
        // and its listener is left as it was.
        if (filter.cardType != null && summary.totalCount >= 1) {
            showRewards = true;
        }
        if (!showRewards) {
            rewardsButton.setVisibility(View.GONE);
            return;
        }
        rewardsButton.setVisibility(View.VISIBLE);
        if (rewardStore.getClaimedNames().contains(filter.cardType.name())) {
            rewardsButton.setBackgroundResource(R.drawable.filter_on);
            ((ImageView) rootView.findViewById(R.id.icon_rewards)).setColorFilter(Color.BLACK);
            rewardsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.reward_already_granted));
                }
            });
            return;
        }
        rewardsButton.setBackgroundResource(R.drawable.filter_off);
        ((ImageView) rootView.findViewById(R.id.icon_rewards)).setColorFilter(Color.WHITE);
        rewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The completion flag uses the summary captured when this listener was set, not a
                // fresh count; a successful claim in the grid calls updateRewardsButton again,
                // which replaces it.
                CollectionFilter currentFilter = filter;
                List rewards = currentFilter.cardType.getRewards();
                // Complete only when every matching card is owned, e.g. 12 of 12.
                boolean complete = summary.ownedTotal >= summary.totalCount;
                showRewardsDialog(rewards, complete, currentFilter.cardType);
            }
        });
    }

    /**
     * Works in tenths of a percent with truncating integer division and prints a decimal only when
     * it is non-zero. Example: 2 of 3 gives 666, shown as 66.6%; 1 of 4 gives 250, shown as 25%; a
     * total of 0 shows 100%.
     */
    public static void showProgress(TextView infoView, int owned, int total, String label) {
        int percentTimes10 = total == 0 ? 1000 : owned * 1000 / total;
        int decimal = percentTimes10 % 10;
        String text = decimal == 0
                ? label + " (" + (percentTimes10 / 10) + "%)"
                : label + " (" + (percentTimes10 / 10) + "." + decimal + "%)";
        infoView.setText(text);
    }

    /**
     * Makes a new adapter over freshly filtered and sorted entries on each call, so toggling
     * showAll replaces the grid contents. The click listener indexes the same sorted list that was
     * passed to the adapter.
     */
    public void refreshGrid() {
        GridView grid = (GridView) rootView.findViewById(R.id.gridview);
        final List entries = refreshList();
        // Sorts in place the list that refreshList returned, before the adapter receives it.
        Collections.sort(entries, new CardEntryComparator());

        // When the grid view is absent, the progress text is still updated through refreshList but
        // no adapter is set.
        if (grid != null) {
            ViewHelper.setGridColumns(activity, grid);
            final CardGridAdapter adapter = new CardGridAdapter(entries, activity, host.getRepository(), grid);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, final View itemView, int position, long id) {
                    final CardEntry entry = (CardEntry) entries.get(position);
                    showClaimDialog(entry.card, new MarketActions.BuyResultCallback() {
                        @Override
                        public void onResult(boolean claimed) {
                            if (claimed) {
                                // A successful claim makes the cell opaque, increments the entry's
                                // count in place and redraws. refreshList then recomputes the
                                // progress text, while the grid keeps its current entries until
                                // the next refreshGrid.
                                itemView.setAlpha(1.0f);
                                entry.ownedCount++;
                                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                                refreshList();
                                // Only card-type filters with a reward track completion, so only
                                // they refresh the rewards button.
                                if (filter.cardType != null && filter.cardType.hasReward()) {
                                    updateRewardsButton();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens a full-screen CardOptionsMenu for the card with the flags below; the menu's completion
     * action reports success through notifyClaimed.
     */
    public void showClaimDialog(Card card, final MarketActions.BuyResultCallback callback) {
        CardOptionsMenu menu = new CardOptionsMenu((MainActivity) activity, card, () -> notifyClaimed(callback));
        menu.setLocked(true);
        menu.setSellBlocked(true);
        menu.setBiddable(true);
        FullScreenDialog.show(menu, this);
    }

    /**
     * Fills three fixed reward frames in order and hides unused ones, so rewards beyond the third
     * are not displayed. The button reads claim when isCompleted and ok otherwise.
     */
    public void showRewardsDialog(final List rewards, final boolean isCompleted, final CardType cardType) {
        final int[] rewardFrames = new int[]{R.id.reward1, R.id.reward2, R.id.reward3};
        showDialog(new app.dialog.FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final app.dialog.FullScreenDialog dialog) {
                View content = LayoutInflater.from((MainActivity) activity).inflate(R.layout.dialog_reward_collection_book, container, false);
                Button claimButton = (Button) content.findViewById(R.id.buttons_container).findViewById(R.id.ok_button);
                claimButton.setText(isCompleted ? R.string.claim : R.string.ok);
                // Example: two rewards fill reward1 and reward2 and hide reward3.
                for (int i = 0; i < rewardFrames.length; i++) {
                    ViewGroup frame = (ViewGroup) content.findViewById(rewardFrames[i]);
                    if (i < rewards.size()) {
                        ((Reward) rewards.get(i)).show((MainActivity) activity, frame, true);
                        frame.setVisibility(View.VISIBLE);
                    } else {
                        frame.setVisibility(View.GONE);
                    }
                }
                final RewardStore rewardStore = new RewardStore(activity);
                claimButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The claimed check runs again at tap time, so an already-claimed or
                        // incomplete type just closes the dialog. The check reads the type from
                        // filter and the record uses the cardType argument; the only caller in
                        // this class passes the filter's type.
                        if (isCompleted && !rewardStore.getClaimedNames().contains(filter.cardType.name())) {
                            ((MainActivity) activity).showToast(activity.getString(R.string.reward_added));
                            // The type name is recorded before each reward's claim runs, and the
                            // button is then switched to its claimed state.
                            RewardStore store = new RewardStore(activity);
                            store.addClaimed(cardType.name());
                            for (int i = 0; i < rewards.size(); i++) {
                                ((Reward) rewards.get(i)).claim((MainActivity) activity);
                            }
                            updateRewardsButton();
                        }
                        // Dismisses on every tap, whether or not anything was granted.
                        dialog.dismiss();
                    }
                });
                return content;
            }
        });
    }

    /**
     * Assigned in setupContent before the first refreshGrid, because refreshList may hide it.
     */
    private View allCardsButton;
    /**
     * Starts true, so owned cards are shown until the toggle is pressed.
     */
    private boolean showAll = true;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.collection_book_layout, container, false);
    }

    /**
     * Sets the label from the first active criterion in the order groupId, cardNumber, cardType,
     * nameFilter, score, and falls back to the all-cards string when none is set.
     */
    @Override
    public void setupContent() {
        filter = host.getFilter();
        ViewHelper viewHelper = new ViewHelper(activity);
        if (filter.groupId != null) {
            info = host.getSetName(filter.groupId);
        } else if (filter.cardNumber != null) {
            info = viewHelper.getStringOrThrow(host.getCardInfo(filter.cardNumber).code);
        } else if (filter.cardType != null) {
            info = filter.cardType.getName();
        } else if (filter.nameFilter != null) {
            // Looks up a display value for nameFilter by key among SquadManager's position pairs,
            // and uses the raw filter text when no key matches.
            NamePair matched = null;
            for (NamePair pair : (List<NamePair>) SquadManager.getPositionPairs(activity)) {
                if (pair.key.equals(filter.nameFilter)) {
                    matched = pair;
                    break;
                }
            }
            info = matched != null ? matched.value : filter.nameFilter;
        } else if (filter.score != null) {
            info = String.valueOf(filter.score);
        } else {
            info = activity.getString(R.string.all_cards);
        }
        ((TextView) rootView.findViewById(R.id.info)).setText(info);

        // Must be found before refreshGrid, since refreshList touches this view.
        allCardsButton = rootView.findViewById(R.id.all_cards);
        final ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
        refreshGrid();

        allCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping showAll swaps the icon and rebuilds the grid from scratch.
                showAll = !showAll;
                icon.setImageResource(showAll ? R.drawable.menu_icon_2 : R.drawable.menu_icon_2_filled_white);
                refreshGrid();
            }
        });

        rewardsButton = rootView.findViewById(R.id.rewards_button);
        // The rewards button is set up only for a card-type filter whose type has a reward;
        // otherwise it stays hidden.
        if (filter.cardType != null && filter.cardType.hasReward()) {
            updateRewardsButton();
        } else {
            rewardsButton.setVisibility(View.GONE);
        }
    }
}
