/*
 * Builds the full-screen profile dialog for one clan member: name, role, donations, champions
 * record, join and last-active dates and a rendered card. The viewer's role decides whether the
 * action buttons appear. The role button hands off to MyClanFragment.showRoleDialog through
 * RoleButtonListener, and the kick button starts the KickButtonListener, KickConfirmListener,
 * KickResultCallback chain, each of which reaches back into this object's fragment, player and
 * clanId.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;
import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;
import renranex.parts.RenraNexData;

import com.smoqgames.smoqgames26.R;

class ClanPlayerDialog implements FullScreenDialog.ContentFactory {

    final MyClanFragment fragment;
    final ClanPlayer player;
    final ClanRenraNex renraNex;
    /**
     * Role of the viewing player, compared against player.clanRole to decide which actions are
     * offered.
     */
    final ClanRole role;
    final String clanId;

    @Override
    public View createContent(ViewGroup container, FullScreenDialog dialog) {
        ViewGroup content = (ViewGroup) fragment.activity.getLayoutInflater().inflate(R.layout.dialog_clan_player, container, false);

        ((TextView) content.findViewById(R.id.member_name)).setText(player.lgn);
        ((TextView) content.findViewById(R.id.clan_role)).setText(fragment.activity.getString(player.clanRole.getNameResId()));
        ((TextView) content.findViewById(R.id.donated_text)).setText(fragment.activity.getString(R.string.donated_clan, player.donated));

        int wins = player.wins;
        int scored = player.scored;
        // Conceded goals are scored minus goal difference; 3 wins, 12 scored and a difference of 5
        // shows "3 (12:7)" after the label.
        int lost = scored - player.diff;
        ((TextView) content.findViewById(R.id.champ_text)).setText(fragment.activity.getString(R.string.champions_wins) + " " + String.valueOf(wins) + " (" + scored + ":" + lost + ")");
        ((TextView) content.findViewById(R.id.joined_text)).setText(fragment.activity.getString(R.string.joined_clan, ClanLogEntry.formatRelativeDate(fragment.activity, player.joiningDate)));
        ((TextView) content.findViewById(R.id.active_text)).setText(fragment.activity.getString(R.string.last_active_clan, ClanLogEntry.formatRelativeDate(fragment.activity, player.lastActiveDate)));

        Card card;

        // Without pro-player data a default card is built with a fixed rating of 45, the same
        // fallback the member list uses for its rating column.
        if (renraNex != null) {
            card = RenraNexCard.buildCard(((MainActivity) fragment.activity).getAppComponent().getClubs(),
                    ((MainActivity) fragment.activity).getAppComponent().getLeagues(), renraNex.ovr, 0,
                    renraNex.colorsLong, renraNex.partsLong1, renraNex.partsLong2, renraNex.infosLong);
        } else {
            RenraNexData renraNex = RenraNexCard.createDefaultBuilder(true).build();
            card = RenraNexCard.buildCard(((MainActivity) fragment.activity).getAppComponent().getClubs(),
                    ((MainActivity) fragment.activity).getAppComponent().getLeagues(), 45, 0,
                    renraNex.colors, renraNex.parts1, renraNex.parts2, renraNex.infos);
        }
        // The card shows the member's login as its name whichever branch built it.
        card.name = player.lgn;
        CardViewHelper.bindCardFromContext(fragment.activity, ((MainActivity) fragment.activity).getAppComponent().getCardManager(), card, (ViewGroup) content.findViewById(R.id.sb_card));

        final ViewGroup buttonsContainer = (ViewGroup) content.findViewById(R.id.buttons_container);
        ViewGroup okButton = buttonsContainer.findViewById(R.id.ok_button);
        Button cancelButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);

        // Buttons are hidden when viewing yourself, when the viewer is neither leader nor
        // co-leader, or when a co-leader views a leader or another co-leader.
        if (player.me || (role != ClanRole.LEADER && role != ClanRole.CO_LEADER) ||
                ((role == ClanRole.CO_LEADER) && (player.clanRole == ClanRole.LEADER || player.clanRole == ClanRole.CO_LEADER))) {
            buttonsContainer.setVisibility(View.GONE);
            return content;
        }

        buttonsContainer.setVisibility(View.VISIBLE);

        // Past the check above, only a leader gets the role button; a co-leader viewing a MEMBER
        // sees the kick button alone.
        if (role == ClanRole.CO_LEADER) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);
        }
        ((TextView) okButton.findViewById(R.id.ok_button_text)).setText(R.string.role);
        okButton.setOnClickListener(new RoleButtonListener(this, dialog));

        cancelButton.setVisibility(View.VISIBLE);
        // The cancel button is reused as the kick button.
        cancelButton.setText(R.string.kick);
        cancelButton.setOnClickListener(new KickButtonListener(this, dialog, buttonsContainer));

        return content;
    }

    ClanPlayerDialog(MyClanFragment fragment, ClanPlayer clanPlayer, ClanRenraNex clanRenraNex, ClanRole clanRole, String clanId) {
        this.fragment = fragment;
        this.player = clanPlayer;
        this.renraNex = clanRenraNex;
        this.role = clanRole;
        this.clanId = clanId;
    }
}
