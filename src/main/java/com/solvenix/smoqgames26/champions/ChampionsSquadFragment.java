/*
 * Squad screen for FutChampions, built on SquadBenchFragment, with a Play action button that opens
 * a start dialog. The dialog shows the reward grid and the squad requirements. It lets the player
 * start an online match or only closes, depending on the host's block flag, the daily match count
 * and whether the requirements are met. Picking a slot opens the player's card list for that slot
 * and swaps the chosen card in through the host. While the current season has records, clearing
 * the selection is refused with a message.
 */
package com.solvenix.smoqgames26.champions;

import app.cardactions.FilterCriteria;
import app.cardactions.MyCardsModel;
import app.cardactions.ValueConsumer;
import app.cards.PackOverrides;
import app.career.EntryDao;
import app.career.SeasonDao;
import app.core.AnalyticsHub;
import app.core.ThrottledClickListener;
import app.dialog.FullScreenDialog;
import app.dialog.MessagePresenter;
import app.grid.GridAdapter;
import app.sbc.SbcSquadInfo;
import app.squad3.SquadBenchFragment;
import app.squad3.SbcSquadFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvenix.smoqgames26.app.SquadShieldType;
import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Map;

public class ChampionsSquadFragment extends SquadBenchFragment {

    /**
     * True when the current season already has records; setupContent sets it and clearSelection
     * uses it to lock the squad.
     */
    private boolean hasSquad;

    /**
     * Handler for the action button; it ignores the view and uses only the host's formation model.
     */
    private void onRemoveClick(View view) {
        SbcSquadInfo model = getSquadHost().getFormationModel();

        showStartDialog(model);
    }


    public static ChampionsSquadFragment newInstance(
            ChampionsSquadHost callbacks) {
        ChampionsSquadFragment fragment = new ChampionsSquadFragment();
        fragment.setCallbacks(callbacks);
        return fragment;
    }

    /**
     * A blocked host gets only a message and no dialog.
     */
    private void showStartDialog(SbcSquadInfo model) {
        if(getSquadHost().isBlocked()) {
            showMessage(getMainActivity().getString(R.string.win_to_play_fut_champions));
        } else {
            showDialog(new FullScreenDialog.ContentFactory() {
                @Override
                public View createContent(ViewGroup viewGroup, final FullScreenDialog dialog) {
                    View view = layoutInflater.inflate(R.layout.dialog_fut_champions_start, viewGroup, false);
                    GridView gridView = (GridView) view.findViewById(R.id.gridview);
                    // Without a reward list the grid is hidden.
                    if(model.rewardList != null) {
                        gridView.setAdapter(new GridAdapter(
                                model.rewardList
                                , activity
                                , gridView
                                , model.gridColumns));
                    } else {
                        gridView.setVisibility(View.GONE);
                    }

                    // requirementsOk decides below whether OK can start a match; the call also
                    // fills the requirement views in this dialog.
                    boolean requirementsOk = SbcSquadFragment.updateRequirements(lineup, getMainActivity(), model.requirements, view);

                    Button cancel = (Button) view.findViewById(R.id.cancel_button);
                    cancel.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Button ok = (Button) view.findViewById(R.id.ok_button);
                    ok.setText(R.string.match_online);

                    View.OnClickListener onClickListener;

                    // Played-today plus pending matches are capped at 15: for example, 12 played
                    // and 3 pending shows the message, and OK only closes. This check comes before
                    // the requirements, so it applies even when they are met.
                    if (getSquadHost().getPlayedToday() + getSquadHost().getPendingCount() >= 15) {
                        MessagePresenter.ofResource(activity, R.string.you_have_played, Toast.LENGTH_SHORT).showMessage();
                    } else if (requirementsOk) {
                        // Each click dismisses the dialog and then sets clicked from
                        // isMatchStarted, so later clicks do nothing only once the host reports a
                        // started match.
                        onClickListener = new View.OnClickListener() {
                            boolean clicked = false;
                            @Override
                            public void onClick(View v) {
                                if(!clicked)
                                {
                                    dialog.dismiss();
                                    clicked = getSquadHost().isMatchStarted();
                                }
                            }
                        };
                        ok.setOnClickListener(onClickListener);
                        // Returns early so the fallback below does not replace this listener.
                        return view;
                    }

                    // Otherwise the OK button only closes the dialog
                    ok.setText(R.string.ok);
                    onClickListener = view1 -> dismissOnClick(dialog, view1);
                    ok.setOnClickListener(onClickListener);

                    return view;
                }
            });
        }
    }
    
    /**
     * The view parameter is unused; it is there so the method fits OnClickListener through the
     * lambda.
     */
    private static void dismissOnClick(FullScreenDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public SquadShieldType getShieldType() {
        return SquadShieldType.CHAMPIONS;
    }

    @Override
    protected void onSlotPicked(final int slot) {
        // Stores the sub list's horizontal scroll in the host through setSelectedIndex before the
        // card list opens.
        getSquadHost().setSelectedIndex(subScroll.getScrollX());
        FilterCriteria criteria = AnalyticsHub.Analytics.forName("fut_champ");
        criteria.setSearch(null);
        MyCardsModel model = new MyCardsModel(getMainActivity());
        // Slots below 11 filter by the name of the player now in that slot; any other slot
        // searches with no name.
        if(slot < 11) {
            String name = lineup.getPlayerName(slot);
            criteria.setName(name);
        } else {
            criteria.setName(null);
        }
        // Cards already in the lineup are left out of the list.
        model.setRemovedIds(lineup.getPlayerSet());
        model.setShowAll(true);
        model.init(criteria, new ValueConsumer(){

            @Override
            public void accept(Object value) {
                applySlot((PackOverrides) value);
            }

            public void applySlot(final PackOverrides byName) {
                // A null pick leaves the squad unchanged; otherwise the pick's count field is
                // passed to swapSlots as the card id.
                if(byName != null) {
                    getSquadHost().swapSlots(slot, byName.count);
                }
            }
        });
        getMainActivity().pushFragmentVariant(model);
    }

    @Override
    protected void clearSelection() {
        if(hasSquad) {
            MessagePresenter.ofResource(getMainActivity(), R.string.cant_change_squad, Toast.LENGTH_SHORT).showMessage();
        }
        else {
            super.clearSelection();
        }
    }

    public ChampionsSquadHost getSquadHost() {
        return (ChampionsSquadHost)super.getCallbacks();
    }

    @Override
    protected void setupContent() {
        SeasonDao seasonDao = new SeasonDao(getMainActivity());
        // The lock flag and the action button are set before the base content is built by
        // super.setupContent.
        hasSquad = !seasonDao.getCurrentSeasonRecords().isEmpty();

        TextView actionButton = (TextView) rootView.findViewById(R.id.action_button);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(
            this::onRemoveClick
        );
        actionButton.setText(R.string.play);

        super.setupContent();
    }

    @Override
    protected Map createRoleMap(List players) {
        EntryDao entryDao = new EntryDao(getMainActivity());
        return buildPlayerStateMap(players, entryDao.loadEntries(0));
    }

    /**
     * Host contract on top of BenchCallbacks: match-started state, the block flag, the pending and
     * played-today counts used for the 15-match cap, and a slot swap that takes a card id.
     */
    public interface ChampionsSquadHost extends SquadBenchFragment.BenchCallbacks {

        public boolean isMatchStarted();

        public boolean isBlocked();

        public int getPendingCount();

        @Override
        void swapSlots(int slot, int dbId);

        public int getPlayedToday();
    }

}
