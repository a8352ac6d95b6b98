/*
 * Builds the content of the full-screen dialog in which a leader or co-leader picks a new clan
 * role for another member. createContent inflates the layout, shows only the role radios the
 * viewer's role allows, pre-selects the member's current role and wires the radios, OK and cancel
 * buttons to small listener classes that each keep a reference back to this object. The radio
 * listeners call selectRole, which keeps selectedRole, the highlighted label and the description
 * text in step. RoleOkListener later reads selectedRole to send the change through
 * MyClanFragment.changeRole.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.FullScreenDialog;

import com.smoqgames.smoqgames26.R;

class ChangeRoleDialog implements FullScreenDialog.ContentFactory {
    final MyClanFragment fragment;
    final ClanPlayer player;
    /**
     * Role of the viewing player, not of the member being edited; it decides which radios are
     * visible.
     */
    final ClanRole role;
    final String clanId;
    /**
     * These view fields stay null until createContent runs, so selectRole must only be called
     * after it, as the radio listeners are.
     */
    TextView roleDescText;
    RadioButton leaderRadio;
    RadioButton coLeaderRadio;
    RadioButton memberRadio;
    /**
     * Role currently chosen in the dialog; it starts as the member's present role and is what the
     * OK flow submits.
     */
    ClanRole selectedRole;

    ChangeRoleDialog(MyClanFragment fragment, ClanPlayer player, ClanRole clanRole, String clanId) {
        this.fragment = fragment;
        this.player = player;
        this.role = clanRole;
        this.clanId = clanId;
    }

    /**
     * Resets all three labels to white before highlighting the chosen one, so only one label
     * carries the primary colour; picking CO_LEADER after LEADER turns the leader label back to
     * white and shows the co-leader description.
     */
    final void selectRole(ClanRole role) {
        leaderRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.white));
        coLeaderRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.white));
        memberRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.white));

        selectedRole = role;

        // A role outside these three cases leaves every label white and the description unchanged.
        switch (role) {
            case LEADER:
                leaderRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                roleDescText.setText(fragment.activity.getString(R.string.leader_desc));
                break;
            case CO_LEADER:
                coLeaderRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                roleDescText.setText(fragment.activity.getString(R.string.coleader_desc));
                break;
            case MEMBER:
                memberRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                roleDescText.setText(fragment.activity.getString(R.string.member_desc));
                break;
        }
    }

    @Override
    public View createContent(ViewGroup container, FullScreenDialog dialog) {
        View content = fragment.layoutInflater.inflate(R.layout.dialog_change_clan_role, container, false);

        TextView titleTextView = (TextView) content.findViewById(R.id.title_text);
        titleTextView.setText(player.lgn);
        roleDescText = content.findViewById(R.id.role_desc);

        leaderRadio = content.findViewById(R.id.radio_leader);
        coLeaderRadio = content.findViewById(R.id.radio_coleader);
        memberRadio = content.findViewById(R.id.radio_member);

        // A leader sees all three choices, a co-leader only MEMBER, and any other role none at
        // all.
        if (role == ClanRole.LEADER) {
            leaderRadio.setVisibility(View.VISIBLE);
            coLeaderRadio.setVisibility(View.VISIBLE);
            memberRadio.setVisibility(View.VISIBLE);
        } else if (role == ClanRole.CO_LEADER) {
            leaderRadio.setVisibility(View.GONE);
            coLeaderRadio.setVisibility(View.GONE);
            memberRadio.setVisibility(View.VISIBLE);
        } else {
            leaderRadio.setVisibility(View.GONE);
            coLeaderRadio.setVisibility(View.GONE);
            memberRadio.setVisibility(View.GONE);
        }

        // The member's current role starts out chosen, so pressing OK without touching a radio
        // submits that same role.
        this.selectedRole = player.clanRole;

        // Repeats the highlighting done in selectRole but also toggles the radio, because
        // selectRole never changes the checked state of the group.
        switch (player.clanRole) {
            case LEADER:
                leaderRadio.toggle();
                leaderRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                roleDescText.setText(fragment.activity.getString(R.string.leader_desc));
                break;
            case CO_LEADER:
                coLeaderRadio.toggle();
                coLeaderRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                roleDescText.setText(fragment.activity.getString(R.string.coleader_desc));
                break;
            case MEMBER:
                memberRadio.toggle();
                memberRadio.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                roleDescText.setText(fragment.activity.getString(R.string.member_desc));
                break;
        }

        leaderRadio.setOnClickListener(new LeaderRadioListener(this));
        coLeaderRadio.setOnClickListener(new CoLeaderRadioListener(this));
        memberRadio.setOnClickListener(new MemberRadioListener(this));

        // OK and cancel listeners get the host FullScreenDialog so they can close it; OK also gets
        // the buttons container and radio group it disables while the request runs.
        final ViewGroup buttonsContainer = (ViewGroup) content.findViewById(R.id.buttons_container);
        ViewGroup okButton = buttonsContainer.findViewById(R.id.ok_button);

        final RadioGroup rolesGroup = (RadioGroup) content.findViewById(R.id.roles_group);

        okButton.setOnClickListener(new RoleOkListener(this, dialog, buttonsContainer, rolesGroup));

        Button cancelButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new RoleCancelListener(this, dialog));

        return content;
    }
}
