/*
 * Shows the player's own clan: header stats, the member list, a slide-out menu and the dialogs for
 * profiles, role changes, kicks, donations and leaving. Clan data and every server call go through
 * the ClanActions given to newInstance; result callbacks check canShowUi, close their dialog and,
 * on success, store the returned clan with updateClan and call refreshClanView to redraw. Three
 * boolean flags stop a kind of dialog opening twice and are cleared in each dialog's dismiss
 * listener. refreshClanView first runs from a layout listener registered in setupContent.
 */
package com.solvenix.smoqgames26.clans;

import android.animation.ObjectAnimator;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.badge.BadgeHelper;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.packs.SpacingDecoration;
import renranex.parts.InventoryData;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Must be created through newInstance, since clanActions is only set there and nearly every method
 * uses it.
 */
public class MyClanFragment extends BaseFragment {


    /**
     * Also read directly by the listener classes in this package, for kicking members.
     */
    ClanActions clanActions;
    private RecyclerView playersList;
    private RecyclerView.Adapter clanAdapter;
    /**
     * Kept so onStop can save the scroll position and setupList can restore it after replacing the
     * adapter.
     */
    private RecyclerView.LayoutManager playersLayoutManager;
    private ViewGroup progressPanel;
    private ViewGroup clanContainer;
    private ImageView progressIndicator;
    private ViewGroup navigatorView;
    /**
     * Shared by the profile dialog and the donate dialog, so only one of the two can be open at a
     * time.
     */
    private boolean playerDialogOpen = false;
    /**
     * Guards the confirmation dialog used for kicks, leader hand-over and leaving the clan.
     */
    private boolean decisionDialogOpen = false;
    private boolean roleDialogOpen = false;
    private TextView coinsCountText;
    /**
     * Overlay shown while the menu is slid out; tapping it slides the menu back.
     */
    private View glassView;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.my_clan_fragment, container, false);
    }

    /**
     * Finds the views and shows the clan container at once; the clan data itself is bound later,
     * from the layout listener, not here.
     */
    @Override
    public void setupContent() {
        playersList = (RecyclerView) rootView.findViewById(R.id.list);
        playersList.setHasFixedSize(true);

        // A one-column grid, so rows stack like a plain list.
        playersLayoutManager = new GridLayoutManager(activity, 1);
        playersList.setLayoutManager(playersLayoutManager);

        initPlayersDecoration();

        progressPanel = rootView.findViewById(R.id.progress_indicator_panel);
        progressIndicator = progressPanel.findViewById(R.id.progress_indicator);

        clanContainer = rootView.findViewById(R.id.clan_container);

        View topBar = rootView.findViewById(R.id.hint_top_bar);
        ImageView ico1 = topBar.findViewById(R.id.suchCoinsIco);
        // The top bar icon is set to the points icon; the count beside it shows clan points,
        // filled in by refreshClanView.
        ico1.setImageResource(R.drawable.po_points);
        coinsCountText = topBar.findViewById(R.id.suchCoinsCount);

        showClanContent();

        addGlobalLayoutListener(rootView, new OnLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshClanView();
            }
        });

    }

    /**
     * Called once from setupContent, so the spacing decoration is not added again when
     * refreshClanView replaces the adapter; spacing is 1.5% of the screen width.
     */
    private void initPlayersDecoration() {
        int dialogWidth = computeDialogWidth(activity);
        int decorationWidth = dialogWidth;

        SpacingDecoration decoration = new SpacingDecoration(decorationWidth);
        playersList.addItemDecoration(decoration);
    }

    private void showClanContent() {
        progressPanel.setVisibility(View.GONE);
        clanContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds the whole screen from clanActions.getClan(): a new adapter, header texts, upgrade
     * levels and click listeners on every menu button. Calling it again replaces the adapter and
     * listeners rather than adding more.
     */
    final void refreshClanView() {
        ClanInfo clan = clanActions.getClan();
        ClanRole clanRole = clan.getMyRole();


        // The viewer's role goes down to the list so row taps open profiles with the right
        // actions.
        setupList(clan.clanId, clan.members, clan.proPlayers, clanRole);

        setCoinsCount(clan.clanPoints);
        navigatorView = rootView.findViewById(R.id.navigator);

        glassView = rootView.findViewById(R.id.glass_view);

        TextView clanName = rootView.findViewById(R.id.team_name);
        clanName.setText(clan.getDisplayName());

        TextView clanId = rootView.findViewById(R.id.team_code);
        clanId.setText("#" + clan.clanId);

        TextView rank = rootView.findViewById(R.id.rank);
        // A rank of 0 shows the unranked text; any other rank shows "#" and the number.
        rank.setText(clan.rank == 0 ? activity.getString(R.string.unranked) : "#" + clan.rank);

        TextView championsWins = rootView.findViewById(R.id.champ_points);
        TextView championsScore = rootView.findViewById(R.id.champ_scores);

        int wins = clan.wins;
        int scored = clan.scored;
        // Conceded goals are scored minus difference; scored 30 with difference 8 shows "30:22".
        int lost = scored - clan.diff;

        championsWins.setText(String.valueOf(wins));
        championsScore.setText(scored + ":" + lost);

        ViewGroup teamBadge = rootView.findViewById(R.id.team_badge);

        BadgeHelper.drawBadge(clan.badge, teamBadge);

        TextView playersInfo = rootView.findViewById(R.id.players);
        // Slots grow by one per level of the first upgrade, the same level shown below as the
        // coach level.
        int maxPlayers = ClanHelper.START_SLOT_COUNT + clan.upgrade1Lvl;
        playersInfo.setText(clan.members.size() + "/" + maxPlayers);

        TextView coachLevel = rootView.findViewById(R.id.coach_level);
        TextView stadiumLevel = rootView.findViewById(R.id.stadium_level);
        TextView fansLevel = rootView.findViewById(R.id.fans_level);
        TextView packsLevel = rootView.findViewById(R.id.packs_level);

        coachLevel.setText(String.valueOf(clan.upgrade1Lvl));
        stadiumLevel.setText(String.valueOf(clan.upgrade2Lvl));
        fansLevel.setText(String.valueOf(clan.upgrade3Lvl));
        packsLevel.setText(String.valueOf(clan.upgrade4Lvl));

        ViewGroup leagueBtn = navigatorView.findViewById(R.id.button1);
        ViewGroup upgradesBtn = navigatorView.findViewById(R.id.button2);
        ViewGroup infoBtn = navigatorView.findViewById(R.id.button3);
        ViewGroup packsBtn = navigatorView.findViewById(R.id.button4);
        ViewGroup findClansBtn = navigatorView.findViewById(R.id.button5);
        ViewGroup logBtn = navigatorView.findViewById(R.id.button6);
        ViewGroup donateBtn = navigatorView.findViewById(R.id.button7);
        ViewGroup leaveBtn = navigatorView.findViewById(R.id.button8);

        // Each lambda captures this call's clan, so the buttons act on the data of the latest
        // refresh.
        leagueBtn.setOnClickListener(v -> onLeagueClicked(v));
        ((TextView) leagueBtn.findViewById(R.id.text)).setText(activity.getString(R.string.clan_league).toUpperCase());
        ((ImageView) leagueBtn.findViewById(R.id.icon)).setImageResource(R.drawable.icon_crown);

        upgradesBtn.setOnClickListener(v -> onUpgradesClicked(clan, v));
        ((TextView) upgradesBtn.findViewById(R.id.text)).setText(activity.getString(R.string.clan_upgrades).toUpperCase());
        ((ImageView) upgradesBtn.findViewById(R.id.icon)).setImageResource(R.drawable.arrow_up_white);

        infoBtn.setOnClickListener(v -> onInfoClicked(clan, v));
        ((TextView) infoBtn.findViewById(R.id.text)).setText(activity.getString(R.string.clan_info).toUpperCase());
        ((ImageView) infoBtn.findViewById(R.id.icon)).setImageResource(R.drawable.icon_pencil_clan);

        packsBtn.setOnClickListener(v -> onPacksClicked(clan, v));
        ((TextView) packsBtn.findViewById(R.id.text)).setText(activity.getString(R.string.clan_packs).toUpperCase());
        ((ImageView) packsBtn.findViewById(R.id.icon)).setImageResource(R.drawable.menu_icon_1);

        findClansBtn.setOnClickListener(v -> onFindClansClicked(v));
        ((TextView) findClansBtn.findViewById(R.id.text)).setText(activity.getString(R.string.find_clans).toUpperCase());
        ((ImageView) findClansBtn.findViewById(R.id.icon)).setImageResource(R.drawable.icon_club);

        logBtn.setOnClickListener(v -> onLogClicked(clan, v));
        ((TextView) logBtn.findViewById(R.id.text)).setText(activity.getString(R.string.clan_log).toUpperCase());
        ((ImageView) logBtn.findViewById(R.id.icon)).setImageResource(R.drawable.icon_log);

        donateBtn.setOnClickListener(v -> onDonateClicked(clan, v));
        ((TextView) donateBtn.findViewById(R.id.text)).setText(activity.getString(R.string.donate_points).toUpperCase());
        ((ImageView) donateBtn.findViewById(R.id.icon)).setImageResource(R.drawable.po_points);

        leaveBtn.setOnClickListener(v -> onLeaveClicked(clan, v));
        ((TextView) leaveBtn.findViewById(R.id.text)).setText(activity.getString(R.string.leave_clan).toUpperCase());
        ((ImageView) leaveBtn.findViewById(R.id.icon)).setImageResource(R.drawable.icon_leave_clan);


        // Slides the menu left by its own width over 300 ms and shows the overlay that catches the
        // closing tap; the width is read at tap time.
        rootView.findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(
                        navigatorView, "translationX", 0, -navigatorView.getWidth())
                        .setDuration(300).start();

                glassView.setVisibility(View.VISIBLE);

            }
        });
        // Reverses the slide and hides the overlay again.
        glassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(
                        navigatorView, "translationX", -navigatorView.getWidth(), 0)
                        .setDuration(300).start();

                glassView.setVisibility(View.GONE);

            }
        });
    }

    private void onLeagueClicked(View v) {
        clanActions.openLeague();
    }

    private void onUpgradesClicked(ClanInfo clan, View v) {
        clanActions.onUpgrade(clan);
    }

    private void onInfoClicked(ClanInfo clan, View v) {
        clanActions.onInfo(clan);
    }

    private void onPacksClicked(ClanInfo clan, View v) {
        clanActions.openPacks(clan);
    }

    /**
     * Only calls clanActions.refreshData; nothing in this fragment's views changes here.
     */
    private void onFindClansClicked(View v) {
        clanActions.refreshData();
    }

    private void onLogClicked(ClanInfo clan, View v) {
        clanActions.openLog(clan);
    }

    /**
     * Donating opens only when the player's own pro-player has more than zero points; otherwise a
     * toast says there is nothing to donate.
     */
    private void onDonateClicked(ClanInfo clan, View v) {
        if (clan.getMyRenraNex().points > 0) {
            showDonateDialog(clan.clanId);
        } else {
            getMainActivity().showToast(activity.getString(R.string.dont_have_points_donate));
        }
    }

    private void onLeaveClicked(ClanInfo clan, View v) {
        confirmLeaveClan(clan);
    }

    /**
     * The only place clanActions is set.
     */
    public static MyClanFragment newInstance(ClanActions clanFragment) {
        MyClanFragment sfdf = new MyClanFragment();
        sfdf.clanActions = clanFragment;
        return sfdf;
    }

    private void setCoinsCount(int coins) {
        coinsCountText.setText(ViewHelper.formatInt(coins));
    }

    /**
     * Ignored while another profile or donate dialog is open; the flag is cleared in the dismiss
     * listener, not when the content is built.
     */
    private void openPlayerDialog(ClanRole clanRole, String clanId, ClanPlayer player, ClanRenraNex renraNex) {
        if (playerDialogOpen) {
            return;
        }
        playerDialogOpen = true;
        showDialog(new ClanPlayerDialog(MyClanFragment.this, player, renraNex, clanRole, clanId))
                .setDismissListener(new Runnable() {
                    @Override
                    public void run() {
                        playerDialogOpen = false;
                    }
                });
    }

    /**
     * Shares playerDialogOpen with the profile dialog, so it cannot open on top of one.
     */
    private void showDonateDialog(String clanId) {
        if (playerDialogOpen) {
            return;
        }
        playerDialogOpen = true;
        // The clan is read once when the dialog opens, and the points shown come from that
        // snapshot.
        final ClanInfo clan = clanActions.getClan();

        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(final ViewGroup container, final FullScreenDialog dialog) {
                final ViewGroup content = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_price_new, container, false);

                final int[] pickersResources = new int[]{R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3,
                        R.id.numberPicker4, R.id.numberPicker5, R.id.numberPicker6, R.id.numberPicker7, R.id.numberPicker8};

                // Eight wrapping pickers of 0 to 9 give at most 99,999,999, which fits in an int.
                for (int i = 1; i <= pickersResources.length; i++) {
                    NumberPicker picker = (NumberPicker) content.findViewById(pickersResources[i - 1]);
                    picker.setMaxValue(9);
                    picker.setMinValue(0);
                    picker.setWrapSelectorWheel(true);
                }

                ClanRenraNex clanRenraNex = clan.getMyRenraNex();
                TextView priceText = (TextView) content.findViewById(R.id.price_text);
                // The text is filled with 1 and the player's current points.
                priceText.setText(getMainActivity().getString(R.string.donate_points_amount, ViewHelper.formatInt(1), ViewHelper.formatCount(clanRenraNex.points)));

                final ViewGroup buttonsContainer = (ViewGroup) content.findViewById(R.id.buttons_container);
                ViewGroup okButton = buttonsContainer.findViewById(R.id.ok_button);
                Button cancelButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);

                okButton.setOnClickListener(new View.OnClickListener() {
                    // Set on the first tap and never reset, so the OK button submits at most once
                    // per dialog.
                    boolean clicked = false;

                    @Override
                    public void onClick(View v) {
                        if (clicked) {
                            return;
                        }
                        clicked = true;

                        int count = 0;
                        int multiplier = 1;

                        // each picker is one decimal digit, least significant first
                        for (int i = 1; i <= pickersResources.length; i++) {
                            NumberPicker picker = content.findViewById(pickersResources[i - 1]);
                            int val = picker.getValue();

                            count += val * multiplier;
                            multiplier *= 10;

                        }

                        // All pickers at zero closes the dialog with a hint instead of sending a
                        // request; pickers 5 and 2 with the rest at zero give 25.
                        if (count <= 0) {
                            dialog.hideMainSheet();
                            getMainActivity().showToast(activity.getString(R.string.donate_at_least_one));
                            return;
                        }

                        ViewHelper.showOutsideButtonProgress(buttonsContainer);

                        // Copied into a final local so the callback can subtract it from the
                        // locally held coins.
                        final int pointsToDonate = count;
                        clanActions.donatePoints(clanId, count, new ClanPresenter.ClanResultCallback() {

                            @Override
                            public void onResult(Integer err, ClanInfo updatedClan) {
                                // The answer is dropped when the fragment can no longer show UI.
                                if (!canShowUi()) {
                                    return;
                                }

                                dialog.hideMainSheet();

                                if (err != null) {
                                    if (err == 0) {
                                        clanActions.updateClan(updatedClan);
                                        refreshClanView();
                                        InventoryData inventoryData = getMainActivity().getAppComponent().getTracker().getProManager();
                                        // The local balance drops by the donated amount but not
                                        // below zero; 10 coins with 25 donated becomes 0.
                                        inventoryData.setCoins(Math.max(0L, inventoryData.getCoins() - pointsToDonate));
                                        ((MainActivity) activity).showToast(activity.getString(R.string.clan_points_has_been_donated));
                                    } else if (err == 1 || err == 2) {
                                        // Donation codes differ from the kick and role codes: here
                                        // 1 and 2 mean the permission message, after a coin
                                        // refresh.
                                        clanActions.refreshCoins();
                                        getMainActivity().showToast(activity.getString(R.string.clan_do_not_have_permission));
                                    } else if (err == 4) {
                                        getMainActivity().showToast(activity.getString(R.string.not_enough_points));
                                    } else if (err == 5) {
                                        getMainActivity().showToast(activity.getString(R.string.clan_create_pro_player_first));
                                    } else if (err == 20) {
                                        getMainActivity().showToast(activity.getString(R.string.operation_limit_exceeded));
                                    } else {
                                        getMainActivity().showToast(activity.getString(R.string.clan_unknown_error, err));
                                    }
                                } else {
                                    // A null code is reported as a network error.
                                    getMainActivity().showToast(activity.getString(R.string.network_error));
                                }
                            }
                        });
                    }
                });

                // Cancel only closes the sheet; the flag is cleared by the dismiss listener.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });


                return content;
            }
        }).setDismissListener(new Runnable() {
            @Override
            public void run() {
                playerDialogOpen = false;
            }
        });
    }

    private void confirmLeaveClan(final ClanInfo clan) {

        int confirmTextResId;
        // With one member or fewer, the prompt uses the text for leaving an empty clan.
        if (clan.members.size() <= 1) {
            confirmTextResId = R.string.leave_clan_are_sure_empty_clan;
        } else {
            confirmTextResId = R.string.leave_clan_are_sure;
        }
        showDecisionDialog(activity.getString(confirmTextResId),
                activity.getString(R.string.no), activity.getString(R.string.yes),
                new ConfirmAction() {
                    @Override
                    public void onConfirm(final FullScreenDialog dialog) {
                        // The decision dialog is captured so the result can close it.
                        clanActions.leaveClan(clan.clanId, new ClanPresenter.IntResultCallback() {
                            @Override
                            public void onResult(Integer err) {
                                if (!canShowUi()) {
                                    return;
                                }
                                dialog.hideMainSheet();

                                // Any non-null code refreshes coins, success included; codes 2 and
                                // 3 are also logged as unknown errors, and no code shows a toast.
                                if (err != null) {
                                    clanActions.refreshCoins();
                                    if (err == 2 || err == 3) {
                                        ClanService.logUnknownError("Leave", err, getMainActivity());
                                    }
                                } else {
                                    getMainActivity().showToast(activity.getString(R.string.network_error));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Opened straight through FullScreenDialog.showIn and guarded by its own flag, so it can open
     * while the profile flag is still set.
     */
    final void showRoleDialog(ClanRole clanRole, String clanId, ClanPlayer player) {
        if (roleDialogOpen) {
            return;
        }
        roleDialogOpen = true;
        FullScreenDialog.showIn(this, new ChangeRoleDialog(this, player, clanRole, clanId))
                .setDismissListener(new Runnable() {
                    @Override
                    public void run() {
                        roleDialogOpen = false;
                    }
                });

    }

    /**
     * A call while a decision dialog is already open is ignored, so that call's onConfirm never
     * runs. The OK button shows progress and hands the dialog to onConfirm, which then has to
     * close it when its request returns.
     */
    final void showDecisionDialog(final String text, final String cancelButtonText, String okButtonText, final ConfirmAction onConfirm) {
        if (decisionDialogOpen) {
            return;
        }
        decisionDialogOpen = true;
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View content = layoutInflater.inflate(R.layout.dialog_decision_new, container, false);

                TextView infoTextView = (TextView) content.findViewById(R.id.decision_text);
                // The prompt text is always red.
                infoTextView.setTextColor(ContextCompat.getColor(activity, R.color.red));
                infoTextView.setText(text);

                final ViewGroup buttonsContainer = (ViewGroup) content.findViewById(R.id.buttons_container);
                ViewGroup okButton = (ViewGroup) buttonsContainer.findViewById(R.id.ok_button);
                Button cancelButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);
                ((TextView) okButton.findViewById(R.id.ok_button_text)).setText(okButtonText);
                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        ViewHelper.showOutsideButtonProgress(buttonsContainer);
                        onConfirm.onConfirm(dialog);
                    }
                });

                cancelButton.setText(cancelButtonText);
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });

                return content;
            }
        }).setDismissListener(new Runnable() {
            @Override
            public void run() {
                decisionDialogOpen = false;
            }
        });
    }

    /**
     * Sends clanRole.getNum() for the member and turns the answer into one toast. The passed
     * dialog is closed whatever the result, unless the fragment can no longer show UI.
     */
    public void changeRole(String clanId, final ClanPlayer player, final ClanRole clanRole, final String clanRoleStr, final FullScreenDialog dialog) {
        clanActions.changePlayerRole(clanId, player.memberId, clanRole.getNum(), new ClanPresenter.ClanResultCallback() {
            @Override
            public void onResult(Integer err, ClanInfo updatedClan) {
                if (!canShowUi()) {
                    return;
                }
                dialog.hideMainSheet();

                String msg;
                if (err != null) {
                    // Only 0 stores the returned clan and redraws; 1, 4 and 5 give the permission
                    // message after a coin refresh, 3 names the member as not in the clan, and 20
                    // reports the operation limit.
                    if (err == 0) {
                        clanActions.updateClan(updatedClan);
                        refreshClanView();
                        msg = activity.getString(R.string.role_changed, player.lgn, clanRoleStr);
                    } else if (err == 20) {
                        msg = activity.getString(R.string.operation_limit_exceeded);
                    } else if (err == 1 || err == 4) {
                        clanActions.refreshCoins();
                        msg = activity.getString(R.string.clan_do_not_have_permission);
                    } else if (err == 3) {
                        msg = activity.getString(R.string.clan_not_in_clan, player.lgn);
                    } else if (err == 5) {
                        clanActions.refreshCoins();
                        msg = activity.getString(R.string.clan_do_not_have_permission);
                    } else {
                        // Unknown codes show their own toast and return early, skipping the shared
                        // toast below.
                        getMainActivity().showToast(activity.getString(R.string.clan_unknown_error, err));
                        return;
                    }
                } else {
                    msg = activity.getString(R.string.network_error);
                }
                getMainActivity().showToast(msg);
            }
        });

    }

    @Override
    public void onStop() {
        if (playersList != null) {
            // The list's layout state goes to clanActions.restoreState; setupList reads it back
            // through clanActions.saveState to keep the scroll position across rebuilds.
            clanActions.restoreState(playersLayoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    /**
     * members holds ClanPlayer objects and proPlayersMap maps member ids to ClanRenraNex, cast at
     * each use. A new adapter replaces the old one on each refresh, and the stored layout state is
     * reapplied afterwards.
     */
    public void setupList(final String clanId, final List members, final Map proPlayersMap, final ClanRole clanRole) {
        clanAdapter = new ClanPlayersAdapter(members, proPlayersMap, activity, new ClanPlayersAdapter.PlayerActionListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                ClanPlayer clanPlayer = (ClanPlayer) members.get(pos);
                // A member without pro-player data gets null here, and ClanPlayerDialog then draws
                // a default card.
                ClanRenraNex renraNex = (ClanRenraNex) proPlayersMap.get(clanPlayer.memberId);
                openPlayerDialog(clanRole, clanId, clanPlayer, renraNex);
            }

            @Override
            public void bindPlayerRow(ClanPlayersAdapter.PlayerViewHolder holder, ClanPlayer clanPlayer, ClanRenraNex clanRenraNex, int pos) {
                holder.nameView.setText(clanPlayer.lgn);
                // Row numbers are the 1-based positions in the members list.
                holder.numberView.setText(String.valueOf(pos + 1));
                holder.clanPositionView.setText(activity.getString(clanPlayer.clanRole.getNameResId()));
                holder.donatedView.setText(String.valueOf(clanPlayer.donated));

                // Rating falls back to 45 when the member has no pro-player.
                int ovr = clanRenraNex != null ? clanRenraNex.ovr : 45;
                holder.ratingView.setText(String.valueOf(ovr));

                int wins = clanPlayer.wins;
                int scored = clanPlayer.scored;
                int lost = scored - clanPlayer.diff;
                holder.champWinsView.setText(String.valueOf(wins) + " (" + scored + ":" + lost + ")");

                long diff = (new Date().getTime() - clanPlayer.lastActiveDate.getTime());
                // Whole days since last activity, rounded down: 47 hours counts as 1 day.
                long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                int color;
                // Under one day is green, one or two days orange, three or more red; a last-active
                // date in the future gives a negative count and so green.
                if (days < 1) {
                    color = R.color.std_green;
                } else if (days < 3) {
                    color = R.color.orange;
                } else {
                    color = R.color.red;
                }

                holder.activeCircle.setColorFilter(ResourcesCompat.getColor(activity.getResources(),
                        color, null));
            }
        });
        playersList.setAdapter(clanAdapter);

        Parcelable state = clanActions.saveState();
        // With no stored state the layout manager keeps its default position.
        if (state != null) {
            playersLayoutManager.onRestoreInstanceState(state);
        }
    }


    /**
     * Everything this fragment needs from its host: clan data, server calls with result callbacks,
     * navigation and storage of the list state.
     */
    public interface ClanActions {

        void restoreState(Parcelable state);

        Parcelable saveState();

        void refreshData();

        ClanInfo getClan();

        void onUpgrade(ClanInfo clan);

        void onInfo(ClanInfo clan);

        void updateClan(ClanInfo updatedClan);

        /**
         * num is the value of ClanRole.getNum for the new role.
         */
        void changePlayerRole(String clanId, String memberId, int num, ClanPresenter.ClanResultCallback clanResultCallback);

        void openLeague();

        void openPacks(ClanInfo clan);

        void kickPlayer(String clanId, String memberId, ClanPresenter.ClanResultCallback callback);

        void openLog(ClanInfo clan);

        void leaveClan(String clanId, ClanPresenter.IntResultCallback intResultCallback);

        void refreshCoins();

        void donatePoints(String clanId, int points, ClanPresenter.ClanResultCallback callback);
    }

    /**
     * Called when the OK button of a decision dialog is pressed, with that dialog so the action
     * can close it once its request returns.
     */
    public interface ConfirmAction {
        void onConfirm(FullScreenDialog dialog);
    }

    /**
     * Returns 1.5% of the screen width in pixels, truncated: a 1080 px wide screen gives 10.8 ×
     * 1.5 = 16.2, so 16; this fragment uses it as row spacing.
     */
    public static int computeDialogWidth(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = (int) ((displayMetrics.widthPixels / 100f) * 1.5f);

        return width;
    }
}
