/*
 * Shows SBC challenges in a two-column grid with a search box and a completed-filter toggle, and
 * leaves every data decision to the SbcListPresenter handed in by newInstance. Each refresh goes
 * through filterPlayers and populateList, which builds a fresh adapter and reapplies the
 * presenter's saved grid position. Searching or toggling the filter clears that saved position
 * first, so the new list opens at the top. Taps are routed by challenge state to restart-by-ad,
 * claim, drill-down or play. bindRow paints each card's status bar from the presenter's completion
 * data.
 */
package app.sbc;

import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.core.AdBaseActivity;
import app.core.GridListFragment;
import app.core.MainActivity;
import app.dialog.MessagePresenter;

import com.smoqgames.smoqgames26.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SbcListFragment extends GridListFragment {

    /**
     * Set only by newInstance. Most lifecycle methods use it without a null check, so instances
     * must come from that factory.
     */
    private SbcListPresenter presenter;
    private List filteredItems;
    private ViewGroup finishedButton;
    private AutoCompleteTextView playerAutocomplete;
    private ImageView autocompleteClose;
    private View autocompleteLayout;

    /**
     * Page logic behind the list. It supplies the title, search text, filtered items and saved
     * scroll state, and handles taps, completion checks and the filter toggle.
     */
    public interface SbcListPresenter {
        String getTitle();
        String getSearchText();
        Parcelable restoreState();
        void saveState(Parcelable state);
        void assignPlayer(SbcSquadInfo slot, ViewGroup parent, Fragment fragment);
        void removePlayer(SbcSquadInfo slot);
        void navigateInto(SbcSquadInfo slot);
        List filterPlayers(String text);
        SbcSquadInfo getPlayer();
        void removeCards(SbcSquadInfo slot);
        void toggleFilter();
        boolean isFilterOn();
        boolean isOwned(SbcSquadInfo item);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_sbc_list, parent, false);
        // A page opened inside a parent challenge gets a different background and loses the top
        // row and the filter button.
        if (presenter != null && presenter.getPlayer() != null) {
            ((ImageView) view.findViewById(R.id.background)).setImageResource(R.drawable.background_maziaje2);
            view.findViewById(R.id.first_row).setVisibility(View.GONE);
            view.findViewById(R.id.finished_button).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void setupContent() {
        super.setupContent();
        finishedButton = rootView.findViewById(R.id.finished_button);
        // The order matters: flip the flag, repaint the icon, drop the saved scroll position, then
        // refilter with the box's current text so the list shows the new setting from the top.
        finishedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleFilter();
                boolean on = presenter.isFilterOn();
                updateFilterIcon(on);
                presenter.saveState(null);
                populateList(presenter.filterPlayers(playerAutocomplete.getText().toString()));
            }
        });
        updateFilterIcon(presenter.isFilterOn());
        playerAutocomplete = rootView.findViewById(R.id.player_autocomplete);
        autocompleteClose = rootView.findViewById(R.id.autocomplete_close);
        autocompleteClose.setImageResource(R.drawable.ic_search_black_48dp);
        autocompleteLayout = rootView.findViewById(R.id.autocomplete_layout);
        // The suggestion adapter is built with whatever filteredItems holds at this point, and it
        // reports typing back through onSearchTextChanged.
        setupAutocomplete();
        // Puts the page's last search text back into the box.
        playerAutocomplete.setText(presenter.getSearchText());
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(presenter.getTitle());
    }

    @Override
    public void onStop() {
        // Saves the grid position only once the list view exists, so a fragment stopped before
        // setup leaves the layout manager alone.
        if (recyclerView != null) {
            presenter.saveState(gridLayoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public void setupItems() {
        // The first load uses the presenter's remembered search text, so returning to a page
        // reproduces its last filtered list.
        filteredItems = presenter.filterPlayers(presenter.getSearchText());
        populateList(filteredItems);
    }

    private AutoCompleteTextView setupAutoCompleteView(ArrayAdapter adapter, int id) {
        AutoCompleteTextView view = (AutoCompleteTextView) rootView.findViewById(id);
        view.setAdapter(adapter);
        // Suggestions start after one typed character, and the input type turns off the keyboard's
        // own word suggestions.
        view.setThreshold(1);
        view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return view;
    }

    private void setupAutocomplete() {
        PlayerSuggestAdapter adapter = new PlayerSuggestAdapter(activity, filteredItems, this::onSearchTextChanged);
        playerAutocomplete = setupAutoCompleteView(adapter, R.id.player_autocomplete);
    }

    public void onSearchTextChanged(String text) {
        // Posted to the UI thread because it changes views; the call arrives from the suggestion
        // adapter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Non-empty text swaps the search icon for a clear icon and highlights the box;
                // empty text restores both.
                autocompleteClose.setImageResource(text.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
                autocompleteLayout.setBackgroundResource(text.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
                // This must run before filterPlayers, which stores the new text. Only a real
                // change drops the saved scroll, so sending the same text again keeps the
                // position.
                if (!text.equals(presenter.getSearchText())) {
                    presenter.saveState(null);
                }
                populateList(presenter.filterPlayers(text));
                // The clear action is attached only while there is text to clear.
                autocompleteClose.setOnClickListener(text.isEmpty() ? null : view -> onClearClick(view));
            }
            private void onClearClick(View view) {
                resetSearch(true);
            }
        });
    }

    /**
     * Returns the search box to its idle look, empties it, drops the saved scroll and lists
     * everything for an empty query. showCursor also makes the cursor visible.
     */
    private void resetSearch(boolean showCursor) {
        autocompleteClose.setImageResource(R.drawable.ic_search_black_48dp);
        autocompleteClose.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.std_dark_gray, null));
        autocompleteClose.setOnClickListener(null);
        playerAutocomplete.setText("");
        if (showCursor) {
            playerAutocomplete.setCursorVisible(true);
        }
        autocompleteLayout.setBackgroundResource(R.drawable.button_search);
        presenter.saveState(null);
        populateList(presenter.filterPlayers(""));
    }

    private void populateList(List list) {
        // A new adapter is built on each call. The listener closes over this list, so positions
        // index the exact items being shown.
        SbcAdapter adapter = new SbcAdapter(list, activity, new SbcAdapter.SbcListener() {
            @Override
            public void onItemClick(View view, int position) {
                SbcSquadInfo slot = (SbcSquadInfo) list.get(position);
                // A completed one-off SBC only reacts when it can be restarted after a rewarded ad
                if (!slot.repeatable && presenter.isOwned(slot)) {
                    // Completed one-offs that cannot be restarted get no action.
                    if (slot.restartable) {
                        AdBaseActivity adActivity = (MainActivity) SbcListFragment.this.activity;
                        // The restart runs in the callback passed to the ad. It clears completion
                        // and rebinds the rows so they show the fresh state.
                        if (adActivity.isRewardReady()) {
                            adActivity.showRewardAd(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.removeCards(slot);
                                    listAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            MessagePresenter.ofText(SbcListFragment.this.activity, "Ad not ready. Check your network or try later.", Toast.LENGTH_SHORT).showMessage();
                        }
                    }
                } else if (slot.subChallenges != null) {
                    // With sub-challenges A and B both done, the group is claimed in place; if
                    // either is open, the group's own page opens instead. An empty sub-challenge
                    // map counts as all done.
                    boolean allOwned = true;
                    for (SbcSquadInfo sub : (Collection<SbcSquadInfo>) slot.subChallenges.values()) {
                        if (!presenter.isOwned(sub)) {
                            allOwned = false;
                        }
                    }
                    if (allOwned) {
                        presenter.assignPlayer(slot, rootView, SbcListFragment.this);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        presenter.navigateInto(slot);
                    }
                } else {
                    // A plain challenge with no sub-challenges goes to the presenter to be played.
                    presenter.removePlayer(slot);
                }
            }

            @Override
            public void onBindCard(SbcAdapter.SbcViewHolder holder, SbcSquadInfo item) {
                bindRow(holder, item);
            }
        });
        listAdapter = adapter;
        recyclerView.setAdapter(adapter);
        // Every repopulation reapplies the last saved grid position, not the current scroll
        // offset; a new search or filter clears it first.
        Parcelable state = presenter.restoreState();
        if (state != null) {
            gridLayoutManager.onRestoreInstanceState(state);
        }
    }

    private void updateFilterIcon(boolean on) {
        // Filter on gives a black tint on the filter-on background; filter off gives a white tint
        // on the filter-off background.
        ImageView icon = (ImageView) finishedButton.findViewById(R.id.finished_tick);
        if (on) {
            icon.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.black, null));
            finishedButton.setBackgroundResource(R.drawable.filter_on);
        } else {
            icon.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
            finishedButton.setBackgroundResource(R.drawable.filter_off);
        }
    }

    private void bindRow(SbcAdapter.SbcViewHolder holder, SbcSquadInfo item) {
        // Name and reward are redrawn first. The reward container is emptied first so recycled
        // rows do not stack rewards.
        String name = ActionMenus.resolveName((MainActivity) activity, item);
        holder.nameView.setText(name);
        holder.rewardView.removeAllViews();
        item.reward.show((MainActivity) activity, holder.rewardView, false);
        int darkGray = ContextCompat.getColor(activity, R.color.std_dark_gray);
        int black = ContextCompat.getColor(activity, R.color.black);
        int textColor = ContextCompat.getColor(activity, R.color.StdTextColorLight);
        boolean done = presenter.isOwned(item);
        if (item.subChallenges != null) {
            int completed = 0;
            Collection challenges = item.subChallenges.values();
            for (Iterator iterator = challenges.iterator(); iterator.hasNext(); ) {
                SbcSquadInfo challenge = (SbcSquadInfo) iterator.next();
                if (presenter.isOwned(challenge)) {
                    completed++;
                }
            }
            // A partly done group shows a completed count and a progress bar. For example, 1 of 3
            // gives 100 * 1 / 3 = 33.3, cast to 33.
            if (completed != item.subChallenges.size()) {
                holder.completedView.setTextColor(textColor);
                holder.completedView.setText(activity.getString(R.string.sbc_number_completed, completed, item.subChallenges.size()));
                holder.bottomContainer.setBackgroundResource(0);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress((int) (100.0f * (float) completed / (float) item.subChallenges.size()));
            } else {
                // With all sub-challenges done, the group is either waiting for its reward claim
                // or already marked done itself.
                if (!done) {
                    holder.completedView.setText(R.string.sbc_claim_reward);
                    holder.completedView.setTextColor(textColor);
                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_claim_reward);
                } else {
                    holder.completedView.setText(R.string.sbc_completed);
                    holder.completedView.setTextColor(textColor);
                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_completed);
                }
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        } else if (item.repeatable) {
            // Repeatable challenges without sub-challenges show the repeatable label whether or
            // not they are done, unless the restart override below applies.
            holder.completedView.setText(R.string.sbc_repetable);
            holder.completedView.setTextColor(textColor);
            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else if (done) {
            holder.completedView.setText(R.string.sbc_completed);
            holder.completedView.setTextColor(textColor);
            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_completed);
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            holder.completedView.setText(R.string.sbc_not_completed);
            holder.completedView.setTextColor(textColor);
            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
        // This runs after every branch above, so a done restartable challenge always ends with the
        // red restart bar and the ad badge. All other rows hide the ad badge, which recycled rows
        // need.
        if (item.restartable && done) {
            holder.completedView.setText("WATCH AD TO RESTART SBC");
            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_red);
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            holder.adView.setVisibility(View.GONE);
        }
    }

    public static SbcListFragment newInstance(SbcListPresenter presenter) {
        SbcListFragment fragment = new SbcListFragment();
        // The presenter is held in a plain field, not in the fragment's arguments.
        fragment.presenter = presenter;
        return fragment;
    }
}
