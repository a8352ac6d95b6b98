/*
 * Displays one page of the clan league leaderboard with paging arrows, a season title and a
 * countdown. setupContent looks up the views, hides the header and buttons, and calls
 * loadPage(null). loadPage hides everything behind a progress animation and asks
 * ClanLeagueCallbacks.loadLeague for the page. Its callback either fills the list through
 * populateList and shows the controls again, or shows an error. The loading flag and currentPage
 * are shared between loadPage and the arrow click handlers, and the list's scroll state passes
 * through the callbacks: restoreState on pause, saveState when a list is populated.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.badge.BadgeHelper;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class ClanLeagueFragment extends BaseFragment {

    // A page shorter than this is the last one
    public static int PAGE_SIZE = 10;

    /**
     * Zero-based page index. The arrow handlers change it before requesting, and a successful
     * result overwrites it with the page the callback reports.
     */
    private int currentPage;

    TextView leaderboardText;

    private TextView upperName;
    private TextView remainingText;

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ClanLeagueCallbacks callbacks;
    private RecyclerView recyclerView;

    private ViewGroup firstPageContainer;
    private ViewGroup leftArrow;
    private ViewGroup rightArrow;
    /**
     * Set from the start of loadPage until its callback runs while the UI can be shown. All three
     * navigation handlers ignore taps while it is set.
     */
    private boolean loading;

    /**
     * These button fields and firstPageContainer, leftArrow and rightArrow are looked up by the
     * same ids, so they refer to the same three views. Whichever visibility is set last on a view
     * wins.
     */
    ViewGroup rightButton;
    ViewGroup firstPageButton;
    ViewGroup leftButton;
    ViewGroup rewardsButton;

    ViewGroup header;
    ViewGroup titleContainer;
    ViewGroup upperContainer;

    /**
     * Adds spacing between rows equal to computeColumnWidth. It needs recyclerView to exist, so
     * setupContent calls it only after the list is set up.
     */
    private void addDivider() {
        int colWidth = computeColumnWidth(activity);
        SpacingDecoration spacingDecoration = new SpacingDecoration(colWidth);
        recyclerView.addItemDecoration(spacingDecoration);
    }


    public static int computeColumnWidth(androidx.fragment.app.FragmentActivity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float spacePercent = 1.5f;

        // Spacing is 1.5 percent of the screen width, truncated: 1080 pixels gives 16.2, returned
        // as 16.
        float width = (metrics.widthPixels / 100f) * spacePercent;

        int spacing = (int) width;

        return spacing;
    }


    public static ClanLeagueFragment newInstance(ClanLeagueCallbacks callbacks) {
        ClanLeagueFragment fragment = new ClanLeagueFragment();
        // The callbacks live only in this field. Every later call to loadLeague, saveState,
        // restoreState and onRewardsClick goes through it.
        fragment.callbacks = callbacks;
        return fragment;
    }

    private void loadPage(Integer page) {
        // Set before the request so that an arrow tap during the load cannot start an overlapping
        // one.
        loading = true;
        ImageView progressView = (ImageView) rootView.findViewById(R.id.progress_adapter);
        TextView connectingText = (TextView) rootView.findViewById(R.id.connecting_text_adapter);

        recyclerView.setVisibility(View.GONE);
        connectingText.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        ViewHelper.startProgressAnimation(progressView);

        final TextView noMoreClansText = (TextView) rootView.findViewById(R.id.no_more_clans_text);
        noMoreClansText.setVisibility(View.GONE);

        // Header, title and all navigation buttons stay hidden until a successful result, and both
        // error branches leave them hidden.
        titleContainer.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        leaderboardText.setVisibility(View.GONE);
        upperContainer.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        firstPageButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rewardsButton.setVisibility(View.GONE);

        callbacks.loadLeague(page, new ClanLeaguePresenter.LeagueListCallback() {
            @Override
            public void onResult(Integer _returnCode, final int _page, final List _items, final Integer _seasonNum, final Long _secondsRemaining) {
                // The result can arrive after the fragment can no longer show UI. In that case
                // nothing is touched, not even the loading flag.
                if (canShowUi()) {
                    loading = false;
                    progressView.setVisibility(View.GONE);
                    // A null return code means no response, 0 means success, and any other value
                    // is a server error code shown in the text and in a toast.
                    if (_returnCode != null) {
                        if (_returnCode == 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            populateList(_items);
                            currentPage = _page;

                            titleContainer.setVisibility(View.VISIBLE);
                            header.setVisibility(View.VISIBLE);
                            leaderboardText.setVisibility(View.VISIBLE);
                            upperContainer.setVisibility(View.VISIBLE);
                            // The buttons are made visible here, and the arrow checks below hide
                            // them again as needed. This works only because they are the same
                            // views, so this order must be kept.
                            rightButton.setVisibility(View.VISIBLE);
                            firstPageButton.setVisibility(View.VISIBLE);
                            leftButton.setVisibility(View.VISIBLE);
                            rewardsButton.setVisibility(View.VISIBLE);

                            upperName.setText(activity.getString(R.string.clan_season, _seasonNum));

                            String text = ViewHelper.formatSecondsRemaining(_secondsRemaining, activity.getResources());
                            remainingText.setText(text);

                            if (_items.size() == 0) {
                                noMoreClansText.setVisibility(View.VISIBLE);
                            } else {
                                noMoreClansText.setVisibility(View.GONE);
                            }

                            // The jump-to-first button appears only from page 2 on. Page 1 shows
                            // the left arrow alone, since one step back already reaches page 0.
                            if (currentPage > 1) {
                                firstPageContainer.setVisibility(View.VISIBLE);
                            } else {
                                firstPageContainer.setVisibility(View.GONE);
                            }

                            // A short page is taken as the last one. Seven items hide the right
                            // arrow, while exactly 10 keep it; the next page may then come back
                            // empty and show the no-more-clans text.
                            if (_items.size() < PAGE_SIZE) {
                                rightArrow.setVisibility(View.GONE);
                            } else {
                                rightArrow.setVisibility(View.VISIBLE);
                            }

                            // Page 0 has no previous page, so both backward controls are hidden
                            // whatever the check above decided.
                            if (currentPage == 0) {
                                leftArrow.setVisibility(View.GONE);
                                firstPageContainer.setVisibility(View.GONE);
                            } else {
                                leftArrow.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // firstPageContainer needs no change here, because loadPage already
                            // hid it through firstPageButton.
                            recyclerView.setVisibility(View.GONE);
                            connectingText.setVisibility(View.VISIBLE);
                            leftArrow.setVisibility(View.GONE);
                            rightArrow.setVisibility(View.GONE);

                            // Code 20 means the operation limit was exceeded
                            if (_returnCode != 20) {
                                connectingText.setText(activity.getString(R.string.clan_unknown_error, _returnCode));
                                ((MainActivity) activity).showToast(activity.getString(R.string.clan_unknown_error, _returnCode));
                            } else {
                                connectingText.setText(activity.getString(R.string.operation_limit_exceeded));
                                ((MainActivity) activity).showToast(activity.getString(R.string.operation_limit_exceeded));
                            }
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        connectingText.setVisibility(View.VISIBLE);
                        firstPageContainer.setVisibility(View.GONE);
                        leftArrow.setVisibility(View.GONE);
                        rightArrow.setVisibility(View.GONE);

                        connectingText.setText(activity.getString(R.string.network_error));
                        ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
                    }
                }
            }
        });
    }

    protected void populateList(List _items) {
        // A new adapter is created for every page instead of updating the list in place. This
        // resets the scroll position, so the saved state is applied afterwards.
        adapter = new ClanLeagueAdapter(_items, activity, new ClanLeagueAdapter.ClanAdapterListener() {
            @Override
            public void onItemClick(View layout, int position) {
            }

            @Override
            public void onBindItem(ClanLeagueAdapter.ClanViewHolder holder, ClanListItem item, int position) {
                holder.placeText.setText(String.valueOf(item.rank));
                holder.nameText.setText(item.clanName);

                // Row height was set to a seventh of the screen width in onCreateViewHolder, and
                // the badge is drawn at three quarters of it: a 154-pixel row gives a 115-pixel
                // badge.
                int height = holder.itemView.getLayoutParams().height;

                BadgeHelper.drawBadgeAtHeight(item.badge, holder.badgeContainer, (int)(height * 0.75d));

                int ally = item.scored;
                // The opponents' score is scored minus diff. For example, scored 12 with diff 5
                // shows (12:7), and a negative diff gives the opponents the larger score.
                int enemy = ally - item.diff;

                holder.ptsText.setText(String.valueOf(item.wins));
                holder.scoreText.setText("(" + ally + ":" + enemy + ")");
            }
        });
        recyclerView.setAdapter(adapter);
        // Applies the scroll position captured in onPause, when there is one, so the list keeps
        // its earlier offset.
        Parcelable savedState = callbacks.saveState();
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.clan_league_fragment, container, false);
    }

    @Override
    public void setupContent() {

        // Every view must be looked up before loadPage(null) below, because loadPage and its
        // callback use them.
        titleContainer = (ViewGroup) rootView.findViewById(R.id.title_container);
        header = (ViewGroup) rootView.findViewById(R.id.header);
        leaderboardText = (TextView) rootView.findViewById(R.id.leaderboard_text);
        upperContainer = (ViewGroup) rootView.findViewById(R.id.upper);
        rightButton = (ViewGroup) rootView.findViewById(R.id.arrow_right_button);
        firstPageButton = (ViewGroup) rootView.findViewById(R.id.arrow_first_page_button);
        leftButton = (ViewGroup) rootView.findViewById(R.id.arrow_left_button);
        rewardsButton = (ViewGroup) rootView.findViewById(R.id.rewards_button);

        rewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onRewardsClick();
            }
        });

        titleContainer.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        leaderboardText.setVisibility(View.GONE);
        upperContainer.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        firstPageButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rewardsButton.setVisibility(View.GONE);

        upperName = (TextView) rootView.findViewById(R.id.upper_name);
        remainingText = (TextView) rootView.findViewById(R.id.remaining_text);

        firstPageContainer = (ViewGroup) rootView.findViewById(R.id.arrow_first_page_button);
        leftArrow = (ViewGroup) rootView.findViewById(R.id.arrow_left_button);
        rightArrow = (ViewGroup) rootView.findViewById(R.id.arrow_right_button);

        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        // A one-column grid, so rows stack vertically like a plain list.
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);

        addDivider();

        // A null page leaves the choice of the first page to callbacks.loadLeague. The page
        // actually shown is taken from the result.
        loadPage(null);

        firstPageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    // Always goes back to page 0, even when that is already the current page.
                    currentPage = 0;
                    loadPage(currentPage);
                }
            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at page 0, where the arrow is also hidden.
                if ((currentPage > 0) && !loading) {
                    currentPage--;
                    loadPage(currentPage);
                }

            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    // There is no upper bound here. Paging forward stops only because the right
                    // arrow is hidden after a short page.
                    currentPage++;
                    loadPage(currentPage);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // recyclerView is null if setupContent never ran, and then there is no layout manager
        // state to save.
        if (recyclerView != null) {
            callbacks.restoreState(layoutManager.onSaveInstanceState());
        }
        super.onPause();
    }


    /**
     * restoreState receives the scroll state captured in onPause, and saveState returns it when a
     * page is populated. loadLeague must eventually call its callback, or the loading flag never
     * clears.
     */
    public interface ClanLeagueCallbacks {
        void restoreState(Parcelable pPs);

        Parcelable saveState();

        void onRewardsClick();

        void loadLeague(Integer page, ClanLeaguePresenter.LeagueListCallback callback);
    }
}
