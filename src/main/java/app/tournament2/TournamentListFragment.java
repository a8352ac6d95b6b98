/*
 * Shows the active tournaments. setupContent wires the header buttons, starts a progress animation
 * and asks the Navigator to fetch the list. The callback either fills a two-column grid or shows
 * an error and then goes back. Players without a subscription see only tournaments 2 and 20, and
 * neither the cups button nor the cup button. A click opens squad building for a READY_TO_ADD or
 * FINISHED tournament, and otherwise selects the tournament on the activity's adManager and opens
 * the running view. The grid's scroll state is saved to the Navigator on pause.
 */
package app.tournament2;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.tournaments.TournamentStatus;
import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.sbc.MenOnlyRequirement;
import app.sbc.MinPlayersRequirement;
import app.sbc.OnlyWomenRequirement;
import app.sbc.SbcRequirement;
import app.sbc.SbcSquadInfo;
import app.tournament.CupCatalog;
import app.squad3.TournamentsTab;
import app.ui.ViewHelper;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class TournamentListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private Navigator navigator;
    private RecyclerView.LayoutManager layoutManager;
    private View headerView;
    private TextView remainingText;
    private View connectingLayout;
    private ImageView progressIcon;
    private View cupsButton;
    private ImageView uclButton;
    private View rewardsButton;

    /**
     * The navigator is stored only by this factory, and setupContent uses it at once to wire
     * clicks and to fetch.
     */
    public static TournamentListFragment newInstance(Navigator navigator) {
        TournamentListFragment fragment = new TournamentListFragment();
        fragment.navigator = navigator;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_active_tournaments, parent, false);
    }

    @Override
    protected void setupContent() {
        progressIcon = (ImageView) rootView.findViewById(R.id.progress);
        // The animation keeps running until a fetch callback makes the icon invisible. The loaded,
        // error and login-required paths all do so, and server-down goes through onError.
        ViewHelper.startProgressAnimation(progressIcon);
        remainingText = (TextView) rootView.findViewById(R.id.remaining_text);
        headerView = rootView.findViewById(R.id.header);
        // The header stays hidden until a list arrives.
        headerView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        connectingLayout = rootView.findViewById(R.id.connecting_server_layout);
        cupsButton = rootView.findViewById(R.id.tournament_cups);
        cupsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openCups();
            }
        });
        // The cups and cup buttons start hidden. onLoaded shows them only for subscribed players.
        cupsButton.setVisibility(View.GONE);
        // So does the button of the offline cup.
        uclButton = (ImageView) rootView.findViewById(R.id.tournament_ucl);
        // Requires CupCatalog to hold a cup under the code ucl, the same code the click passes to
        // openCup.
        uclButton.setImageResource(CupCatalog.instance.getCup("ucl").menuButtonImage);
        uclButton.setOnClickListener(v -> navigator.openCup("ucl"));
        uclButton.setVisibility(View.GONE);
        rewardsButton = rootView.findViewById(R.id.rewards);
        rewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openRewards();
            }
        });
        loadTournaments();
        Parcelable state = navigator.restoreState();
        // layoutManager is still null here unless the list was delivered synchronously during
        // loadTournaments, as on the cached path of TournamentPresenter.fetchTournaments. Only
        // then is the saved position applied.
        if (state != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }

    private void showError(String message) {
        // Passes navigateBack as the follow-up action for the message, so any load error leaves
        // this screen through the Navigator.
        showMessageThen(message, () -> navigateBack());
    }

    private void navigateBack() {
        navigator.goBack();
    }

    /**
     * Runs on each successful load. It hides the connecting overlay and installs a fresh
     * two-column GridLayoutManager, which onPause later saves. It also sets a new adapter over
     * exactly the given items.
     */
    private void showTournaments(List<TournamentItem> items) {
        connectingLayout.setVisibility(View.GONE);

        int spacingPx = ScreenUtils.getSpacingPx(activity);
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);

        MainActivity userActivity = (MainActivity) activity;

        // Adapter with click listener
        TournamentAdapter adapter = new TournamentAdapter(items, userActivity, this::onTournamentClick);
        recyclerView.setAdapter(adapter);

        // Spacing decoration
        SpacingDecoration spacing = new SpacingDecoration(spacingPx);
        spacing.setIncludeEdge(true);
        recyclerView.addItemDecoration(spacing);
    }

    /**
     * Builds the squad-building arguments. Requirements are added in order: the descriptor if
     * present, then a gender rule, then always a minimum of eleven players. For example, a
     * women-only item without a descriptor gets OnlyWomenRequirement and
     * MinPlayersRequirement(11). Unlike the cell description, both the descriptor and the gender
     * rule are added when both are set.
     */
    private SbcSquadInfo toTournamentArgs(TournamentItem item) {
        SbcSquadInfo args = new SbcSquadInfo();
        args.sourceId = null;

        List<SbcRequirement> requirements = new ArrayList<>();
        if (item.descriptor != null) {
            requirements.add(item.descriptor);
        }
        if (item.gender == GenderOption.ONLY_WOMEN) {
            requirements.add(new OnlyWomenRequirement());
        } else if (item.gender == GenderOption.ONLY_MEN) {
            requirements.add(new MenOnlyRequirement());
        }
        requirements.add(new MinPlayersRequirement(11));
        args.requirements = requirements;
        // The name is t followed by the id, so id 7 gives t7. This is the same t-prefixed form
        // TrophiesFragment uses for trophy ids.
        args.name = "t" + item.id;
        args.iconName = item.imageKey;
        args.cards = item.cards;
        args.locked = item.locked;
        args.tournamentId = item.id;
        args.title = item.title;

        return args;
    }

    void onTournamentClick(TournamentItem item) {
        MainActivity mainActivity = (MainActivity) activity;
        // READY_TO_ADD and FINISHED open squad building with the item's arguments. Any other
        // status stores the id and subtitle on the activity's adManager before
        // TournamentPresenter2 is pushed.
        if (item.status == TournamentStatus.READY_TO_ADD || item.status == TournamentStatus.FINISHED) {
            SbcSquadInfo args = toTournamentArgs(item);
            mainActivity.pushFragmentVariant(new TournamentsTab(mainActivity, args));
        } else {
            mainActivity.adManager.setCurrentTournament(item.id, item.subtitle);
            mainActivity.pushFragmentVariant(new TournamentPresenter2(mainActivity));
        }
    }

    /**
     * Formats the remaining seconds reported with the list into the header text.
     */
    private String statusText(int value) {
        return ViewHelper.formatSecondsRemaining(value, activity.getResources());
    }

    public void loadTournaments() {
        // The connecting overlay shows during the fetch. Only showTournaments hides it, so the
        // error and login-required paths leave it visible.
        connectingLayout.setVisibility(View.VISIBLE);
        navigator.fetchTournaments(new TournamentPresenter.TournamentCallback() {
            @Override
            public void onServerDown() {
                // Server-down is reported like any error, so it also closes this screen.
                onError(activity.getString(R.string.server_down_tournament));
            }

            @Override
            public void onLoginRequired() {
                // A version mismatch shows the update dialog instead of an error, so this screen
                // stays open.
                progressIcon.setVisibility(View.INVISIBLE);
                ((MainActivity) activity).showUpdateDialog(TournamentListFragment.this, true);
            }

            @Override
            public void onLoaded(List<TournamentItem> items, int seconds) {
                // Subscription is checked on each load. Only subscribers get the cup buttons and
                // the full list.
                if (getMainActivity().isSubscribed()) {
                    cupsButton.setVisibility(View.VISIBLE);
                    uclButton.setVisibility(View.VISIBLE);
                }
                progressIcon.setVisibility(View.INVISIBLE);
                headerView.setVisibility(View.VISIBLE);
                remainingText.setText(statusText(seconds));
                if (getMainActivity().isSubscribed()) {
                    showTournaments(items);
                } else {
                    // Without a subscription only tournaments 2 and 20 are listed
                    List<TournamentItem> itemList = new ArrayList<>();
                    for (TournamentItem item : items) {
                        if (item.id == 2 || item.id == 20) {
                            itemList.add(item);
                        }
                    }
                    showTournaments(itemList);
                }
            }

            @Override
            public void onError(String message) {
                progressIcon.setVisibility(View.INVISIBLE);
                showError(message);
            }
        });
    }

    @Override
    public void onPause() {
        // Saves only after a list has been shown, since layoutManager is created in
        // showTournaments.
        if (recyclerView != null && layoutManager != null) {
            navigator.saveState(layoutManager.onSaveInstanceState());
        }
        super.onPause();
    }

    /**
     * Links the fragment to the page that owns its scroll state, navigation and data.
     * TournamentPresenter implements it here.
     */
    public interface Navigator {
        void saveState(Parcelable p);

        Parcelable restoreState();

        void openCups();

        void openCup(String code);

        void openRewards();

        void fetchTournaments(TournamentPresenter.TournamentCallback callback);

        void goBack();
    }
}
