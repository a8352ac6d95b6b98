/*
 * Shows the clan search screen and drives every clan operation through the ClanActions set by
 * newInstance, which does the real fetching, searching and joining. setupContent wires the buttons
 * and starts the spinner, and loadClans runs once the root has been laid out; a successful fetch
 * swaps the progress panel for the list built by showClans. Each callback reports an Integer code:
 * null is a network error, 0 is success, 20 is the operation limit, and any other value is shown
 * as an unknown error with the code. Row taps and successful code searches both lead to
 * showJoinClanDialog, whose loading flag lets only one join dialog open at a time.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Locale;

import app.badge.BadgeHelper;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.packs.SpacingDecoration;
import signin.GamesBaseActivity;

public class FindClanFragment extends BaseFragment {
    private RecyclerView.Adapter adapter;
    /**
     * Set only in newInstance, and every network action and the saved scroll state pass through
     * it.
     */
    ClanActions callbacks;
    RecyclerView recyclerView;
    /**
     * Kept so that onPause and showClans can save and restore the scroll position.
     */
    private RecyclerView.LayoutManager layoutManager;
    // Guards against opening the join dialog more than once at a time
    private boolean loading = false;

    /**
     * The spacing given to the decoration is 1.5 percent of the display width, taken from
     * computeCellWidth.
     */
    private void setupRecyclerDecoration() {
        SpacingDecoration spacingDecoration=new SpacingDecoration(computeCellWidth(this.activity));
        this.recyclerView.addItemDecoration(spacingDecoration);
    }

    /**
     * Called by the adapter for each row. Each upgrade1Lvl level adds one slot to the capacity
     * shown after the slash.
     */
    private void bindClanRow(ClanListAdapter.ClanViewHolder holder, ClanListItem clan) {
        holder.nameView.setText(clan.clanName);
        final int slots = ClanHelper.START_SLOT_COUNT + clan.upgrade1Lvl;
        holder.playersView.setText(clan.membersCount + "/" + slots);
        final int cellHeight = holder.itemView.getLayoutParams().height;
        // The badge is half the row height: a 135 px row gives a 67 px badge, because the int cast
        // drops the .5.
        BadgeHelper.drawBadgeAtHeight(clan.badge, holder.badgeView, (int) (cellHeight * 0.5));
    }

    /**
     * The result is truncated to int: a display 1080 px wide gives 16.2, which is returned as 16.
     */
    public static int computeCellWidth(FragmentActivity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = (int) (displaymetrics.widthPixels / 100.0f * 1.5f);
        return width;
    }

    /**
     * Asks the callbacks to join, and when the fragment can still show UI it closes the dialog
     * before reporting the outcome.
     */
    final void joinClan(final String clanId, final FullScreenDialog dialog) {
        this.callbacks.joinClanByCode(clanId, new ClanListPage.ClanActionCallback() {
            @Override
            public void onResult(final Integer result) {
                if (canShowUi()) {
                    dialog.hideMainSheet();
                    // A null result means no reply and shows the network error. 0 calls
                    // onJoinSuccess, while 2, 4, 5 and 20 each show their own message. Any other
                    // code is shown inside the unknown-error text.
                    if (result != null) {
                        if (result == 0) {
                            FindClanFragment.this.callbacks.onJoinSuccess();
                        } else if (result == 2) {
                            getMainActivity().showToast(FindClanFragment.this.activity.getString(R.string.this_clan_too_many_members));
                        } else if (result == 4) {
                            getMainActivity().showToast(FindClanFragment.this.activity.getString(R.string.clan_join_limit));
                        } else if (result == 5) {
                            getMainActivity().showToast(FindClanFragment.this.activity.getString(R.string.this_clan_is_closed));
                        } else if (result == 20) {
                            getMainActivity().showToast(FindClanFragment.this.activity.getString(R.string.operation_limit_exceeded));
                        } else {
                            getMainActivity().showToast(FindClanFragment.this.activity.getString(R.string.clan_unknown_error, new Object[]{result}));
                        }
                    } else {
                        getMainActivity().showToast(FindClanFragment.this.activity.getString(R.string.network_error));
                    }
                }
            }
        });
    }

    /**
     * This is the only place callbacks is set, so the screen has to be created through this
     * factory.
     */
    public static FindClanFragment newInstance(ClanActions callbacks) {
        FindClanFragment fragment = new FindClanFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    /**
     * Requires the host activity to be MainActivity. A player who is not signed in gets only the
     * sign-in dialog and nothing is fetched; otherwise the fetch runs with force false, unlike the
     * refresh button.
     */
    private void loadClans() {
        final GamesBaseActivity mainActivity = (MainActivity) this.activity;
        if (mainActivity.isSignedIn()) {
            final TextView connectingText = (TextView) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.connecting_text);
            final ImageView progress = (ImageView) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.progress);
            this.callbacks.fetchClans(false, new ClanListPage.ClanListCallback() {
                @Override
                public void onResult(final Integer result, final List clans) {
                    if (FindClanFragment.this.canShowUi()) {
                        if (result != null) {
                            // Success hides the whole progress panel and shows the main panel. The
                            // failure branches leave the panel up, hide the spinner and show the
                            // message in the connecting text.
                            if (result == 0) {
                                FindClanFragment.this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.progress_panel).setVisibility(View.GONE);
                                FindClanFragment.this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.main_panel).setVisibility(View.VISIBLE);
                                FindClanFragment.this.showClans(clans);
                            } else if (result == 20) {
                                progress.setVisibility(View.GONE);
                                connectingText.setText(FindClanFragment.this.activity.getString(com.smoqgames.smoqgames26.R.string.operation_limit_exceeded));
                            } else {
                                progress.setVisibility(View.GONE);
                                connectingText.setText(FindClanFragment.this.activity.getString(com.smoqgames.smoqgames26.R.string.clan_unknown_error, new Object[]{result}));
                            }
                        } else {
                            progress.setVisibility(View.GONE);
                            connectingText.setText(FindClanFragment.this.activity.getString(com.smoqgames.smoqgames26.R.string.network_error));
                        }
                    }
                }
            });
            return;
        }
        mainActivity.showSignInDialog();
    }

    /**
     * Opens a dialog for finding a clan by code; a clan that is found closes this dialog and opens
     * the join dialog for it.
     */
    private void showJoinByCodeDialog() {
        showDialog(new FullScreenDialog.ContentFactory() {

            // The view argument is not used, and the close icon only empties the field while
            // leaving the dialog open.
            private static void clearText(EditText editText, View v) {
                editText.setText("");
            }

            @Override
            public View createContent(ViewGroup parent, final FullScreenDialog dialog) {

                ViewGroup root = (ViewGroup) FindClanFragment.this.activity.getLayoutInflater().inflate(com.smoqgames.smoqgames26.R.layout.dialog_join_clan_by_code, parent, false);

                final ViewGroup buttonsContainer = root.findViewById(com.smoqgames.smoqgames26.R.id.buttons_container);

                final ViewGroup okButton =  buttonsContainer.findViewById(com.smoqgames.smoqgames26.R.id.ok_button);
                Button cancelButton =  buttonsContainer.findViewById(com.smoqgames.smoqgames26.R.id.cancel_button);

                TextView okText =(TextView) root.findViewById(com.smoqgames.smoqgames26.R.id.ok_button_text);
                okText.setText(com.smoqgames.smoqgames26.R.string.search);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });
                final EditText input =  root.findViewById(com.smoqgames.smoqgames26.R.id.edit_text_field);
                final ImageView closeButton = root.findViewById(com.smoqgames.smoqgames26.R.id.close);
                closeButton.setOnClickListener(v -> clearText(input, v));

                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // The code is trimmed and upper-cased with Locale.ROOT, so the result does
                        // not depend on the device language; for example " ab12 " becomes "AB12".
                        final String clanId = input.getText().toString().trim().toUpperCase(Locale.ROOT);
                        // An empty code closes the dialog with a toast instead of starting a
                        // search.
                        if (clanId.isEmpty()) {
                            ((MainActivity) FindClanFragment.this.activity).showToast("Enter clan code");
                            reset();
                            dialog.hideMainSheet();
                            return;
                        }
                        // The field and its clear icon stay disabled while the search is pending,
                        // and each result handled below closes the dialog.
                        input.setEnabled(false);
                        closeButton.setEnabled(false);
                        ViewHelper.showOutsideButtonProgress(buttonsContainer);
                        FindClanFragment.this.callbacks.searchClanByCode(clanId, new ClanListPage.ClanCallback() {
                            @Override
                            public void onResult(final Integer result, final ClanListItem clan) {
                                if (FindClanFragment.this.canShowUi()) {
                                    dialog.hideMainSheet();
                                    if (result != null) {
                                        // A result of 0 comes with the clan, which opens the join
                                        // dialog; 1 means no clan has that code.
                                        if (result == 0) {
                                            FindClanFragment.this.showJoinClanDialog(clan);
                                        } else if (result == 1) {
                                            FindClanFragment.this.getMainActivity().showToast(FindClanFragment.this.activity.getString(com.smoqgames.smoqgames26.R.string.clan_not_found));
                                        } else if (result == 20) {
                                            FindClanFragment.this.getMainActivity().showToast(FindClanFragment.this.activity.getString(com.smoqgames.smoqgames26.R.string.operation_limit_exceeded));
                                        } else {
                                            FindClanFragment.this.getMainActivity().showToast(FindClanFragment.this.activity.getString(com.smoqgames.smoqgames26.R.string.clan_unknown_error, new Object[]{result}));
                                        }
                                    } else {
                                        ((MainActivity) FindClanFragment.this.activity).showToast(FindClanFragment.this.activity.getString(com.smoqgames.smoqgames26.R.string.network_error));
                                    }
                                }
                            }
                        });
                    }
                });
                return root;
            }
        });
    }

    /**
     * Shows the clan's details with a join button. loading is set here and cleared only by the
     * dismiss listener below, so a second tap or search while this dialog is up is ignored.
     */
    private void showJoinClanDialog(final ClanListItem clan) {

        if (loading) {
            return;
        }
        loading = true;

        FullScreenDialog dlg = FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, final FullScreenDialog dialog) {

                View root = layoutInflater.inflate(R.layout.dialog_clan_join, parent, false);

                final ViewGroup buttonsContainer = root.findViewById(R.id.buttons_container);

                final ViewGroup okButton = buttonsContainer.findViewById(R.id.ok_button);
                final Button cancelButton = buttonsContainer.findViewById(R.id.cancel_button);
                // The join button is the only button offered here.
                cancelButton.setVisibility(View.GONE);

                TextView okText = root.findViewById(R.id.ok_button_text);
                okText.setText(R.string.join);

                TextView teamName = (TextView) root.findViewById(R.id.team_name);
                teamName.setText(clan.clanName);

                TextView idName = (TextView) root.findViewById(R.id.id_name);
                idName.setText("#" + clan.clanId);

                TextView rankEt =(TextView) root.findViewById(R.id.rank);
                // Rank 0 means unranked; any other rank, for example 17, shows as "#17".
                rankEt.setText(clan.rank == 0 ? activity.getString(R.string.unranked) : "#"+ clan.rank);

                TextView leaderName =(TextView)  root.findViewById(R.id.leader_name);
                // A null leaderId leaves this line empty instead of printing null after the label.
                leaderName.setText(clan.leaderId!=null? activity.getString(R.string.leader) +": " + clan.leaderId : "");

                TextView coachLevel = (TextView) root.findViewById(R.id.coach_level);
                TextView stadiumLevel =(TextView)  root.findViewById(R.id.stadium_level);
                TextView fansLevel =(TextView) root.findViewById(R.id.fans_level);
                TextView packsLevel =(TextView)  root.findViewById(R.id.packs_level);

                coachLevel.setText(String.valueOf(clan.upgrade1Lvl));
                stadiumLevel.setText(String.valueOf(clan.upgrade2Lvl));
                fansLevel.setText(String.valueOf(clan.upgrade3Lvl));
                packsLevel.setText(String.valueOf(clan.upgrade4Lvl));

                final ViewGroup teamBadge = root.findViewById(R.id.team_badge);
                new ViewHelper(activity);
                // The badge is drawn once the container has been measured
                teamBadge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the badge draw only once, not again on
                        // every later layout pass.
                        ViewHelper.removeLayoutListener(teamBadge, this);
                        BadgeHelper.drawBadge(clan.badge, teamBadge);
                    }
                });

                TextView playersView =(TextView) root.findViewById(R.id.players);
                // Uses the same slot formula as bindClanRow, so the list and this dialog show the
                // same capacity.
                final int slots = ClanHelper.START_SLOT_COUNT + clan.upgrade1Lvl;
                playersView.setText(clan.membersCount + "/" + slots);


                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A player already in a clan must confirm the switch: yes starts the join
                        // with the button spinner and no just closes the dialog. Everyone else
                        // joins straight away.
                        if (callbacks.isInClan()) {
                            showDecisionDialog(activity.getString(R.string.are_you_sure_change_clan), activity.getString(R.string.yes), activity.getString(R.string.no),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewHelper.showOutsideButtonProgress(buttonsContainer);
                                            joinClan(clan.clanId, dialog);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.hideMainSheet();
                                        }
                                    });
                        } else {
                            ViewHelper.showOutsideButtonProgress(buttonsContainer);
                            joinClan(clan.clanId, dialog);
                        }
                    }
                });

                return root;
            }
        });

        // Registered after showIn returns. This is the only place loading is reset, so each
        // dismissal allows another join dialog to open.
        dlg.setDismissListener(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        });
    }


    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(com.smoqgames.smoqgames26.R.layout.find_clan_fragment, container, false);
    }

    @Override
    public void setupContent() {

        this.recyclerView = (RecyclerView) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.list);
        this.recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with one span lays the rows out as a single column.
        this.layoutManager = new GridLayoutManager(this.activity, 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        setupRecyclerDecoration();

        // The layout's ok_button and cancel_button serve here as the create-clan and join-by-code
        // buttons.
        final Button createClanButton = (Button) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.ok_button);
        createClanButton.setText(com.smoqgames.smoqgames26.R.string.create_clan);
        createClanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Creating a clan is refused with a toast while the player is still in one.
                if (callbacks.isInClan()) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.leave_your_clan_to_create_clan));
                } else {
                    callbacks.createClan();
                }

            }
        });

        final Button joinByCodeButton = (Button) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.cancel_button);
        joinByCodeButton.setText(com.smoqgames.smoqgames26.R.string.join_using_code);
        joinByCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinByCodeDialog();
            }
        });

        final ViewGroup leaderboardButton = (ViewGroup) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.leaderboard_button);
        leaderboardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callbacks.openLeaderboard();
            }
        });

        final ViewGroup refreshButton = (ViewGroup) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.refresh_button);
        final ImageView progressAdapter = (ImageView) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.progress_adapter);
        final TextView connectingText = (TextView) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.connecting_text_adapter);

        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the forced fetch runs only the spinner is visible, so the hidden button
                // cannot start a second refresh.
                refreshButton.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                connectingText.setVisibility(View.GONE);
                progressAdapter.setVisibility(View.VISIBLE);
                ViewHelper.startProgressAnimation(progressAdapter);

                // Uses force true, unlike the first load in loadClans.
                callbacks.fetchClans(true, new ClanListPage.ClanListCallback() {
                    @Override
                    public void onResult(final Integer result, final List clans) {
                        if (canShowUi()) {
                            // Whatever the outcome, the refresh button comes back and the spinner
                            // is hidden. A failure also hides the list, writes the message in its
                            // place and shows it as a toast.
                            refreshButton.setVisibility(View.VISIBLE);
                            progressAdapter.setVisibility(View.GONE);
                            if (result != null) {
                                if (result == 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    connectingText.setVisibility(View.GONE);
                                    showClans(clans);
                                } else if (result == 20) {
                                    recyclerView.setVisibility(View.GONE);
                                    connectingText.setText(activity.getString(R.string.operation_limit_exceeded));
                                    connectingText.setVisibility(View.VISIBLE);
                                    ((MainActivity)activity).showToast(activity.getString(R.string.operation_limit_exceeded));
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    connectingText.setText(activity.getString(R.string.clan_unknown_error, result));
                                    connectingText.setVisibility(View.VISIBLE);
                                    ((MainActivity)activity).showToast(activity.getString(R.string.clan_unknown_error, result));
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                connectingText.setText(activity.getString(R.string.network_error));
                                connectingText.setVisibility(View.VISIBLE);
                                ((MainActivity)activity).showToast(activity.getString(R.string.network_error));
                            }
                        }
                    }
                });
            }
        });

        ImageView res = (ImageView) this.rootView.findViewById(com.smoqgames.smoqgames26.R.id.progress);
        // Spins the first-load indicator until loadClans hides the panel or the spinner itself.
        ViewHelper.startProgressAnimation(res);

        // loadClans runs from a layout listener on the root, not straight away.
        addLayoutListenerToRoot(this::loadClans);

    }

    @Override
    public void onPause() {

        // Hand the list's scroll state to the callbacks so it survives a reload
        if(this.recyclerView!=null) {
            // layoutManager is created together with recyclerView in setupContent, so it is
            // non-null whenever this check passes.
            this.callbacks.restoreState(layoutManager.onSaveInstanceState());
        }
        super.onPause();
    }


    /**
     * Builds a new adapter on every call, so both the first load and each refresh replace the
     * whole list. Row taps index into this same clans list.
     */
    public void showClans(List clans) {
        this.adapter = new ClanListAdapter(clans, this.activity, new ClanListAdapter.ClanItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClanListItem clan= (ClanListItem) clans.get(position);
                showJoinClanDialog(clan);
            }

            @Override
            public void onClanBound(ClanListAdapter.ClanViewHolder holder, ClanListItem clan, int position) {
                bindClanRow(holder, clan);
            }
        });

        this.recyclerView.setAdapter(this.adapter);

        // Applied after setAdapter so that the restored position refers to the new rows; with no
        // saved state the list starts at the top.
        Parcelable state = this.callbacks.saveState();
        if (state != null) {
            this.layoutManager.onRestoreInstanceState(state);
        }

    }

    /**
     * Everything this screen needs from its host, with results coming back as Integer codes
     * through the ClanListPage callbacks.
     */
    public interface ClanActions {
        /**
         * Read by showClans, where a null return leaves the list at the top.
         */
        Parcelable saveState();

        /**
         * Called from onPause with the layout manager's current state.
         */
        void restoreState(Parcelable state);

        /**
         * force is false for the first load and true when it comes from the refresh button.
         */
        void fetchClans(boolean force, ClanListPage.ClanListCallback callback);

        void joinClanByCode(String clanId, ClanListPage.ClanActionCallback callback);

        void searchClanByCode(String clanId, ClanListPage.ClanCallback callback);

        void createClan();

        void openLeaderboard();

        /**
         * Decides whether creating a clan is refused and whether joining asks for confirmation
         * first.
         */
        boolean isInClan();

        void onJoinSuccess();
    }

}
