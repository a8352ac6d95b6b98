/*
 * Builds the buy-upgrade dialog for one upgrade at a given level and row. It shows the upgrade
 * name and the next level's bonuses, then checks the player's role. A leader or co-leader gets a
 * confirm button priced at the current level's cost and wired to UpgradeConfirmListener; any other
 * player gets only an explanation and an OK button. Both the confirm and cancel listeners hold
 * this view to reach the fragment, row and level.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.ui.ViewUtils;

import com.smoqgames.smoqgames26.R;

class UpgradeDialogView implements FullScreenDialog.ContentFactory {
    final ClanUpgradesFragment fragment;
    final ClanUpgradesFragment.UpgradeInfo upgrade;
    final int level;
    final int index;

    UpgradeDialogView(ClanUpgradesFragment clanUpgradesFragment, ClanUpgradesFragment.UpgradeInfo upgradeInfo, int i, int i2) {
        this.fragment = clanUpgradesFragment;
        this.upgrade = upgradeInfo;
        this.level = i;
        this.index = i2;
    }

    @Override
    public View createContent(ViewGroup viewGroup, FullScreenDialog fullScreenDialog) {
        boolean z = false;
        View viewGroup2 = this.fragment.layoutInflater.inflate(R.layout.dialog_decision_buy_clan_upgrade, viewGroup, false);
        ((TextView) viewGroup2.findViewById(R.id.title_text)).setText(this.fragment.activity.getString(this.upgrade.nameResId).toUpperCase());
        TextView textView = (TextView) viewGroup2.findViewById(R.id.bonus1);
        TextView textView2 = (TextView) viewGroup2.findViewById(R.id.bonus2);
        // level + 1 shows what buying would give; for example, the coach upgrade at level 3 shows
        // levels[4] = 8.
        textView.setText(this.fragment.getBonusText(this.level + 1, this.upgrade.bonus1));
        textView2.setText(this.fragment.getBonusText(this.level + 1, this.upgrade.bonus2));
        // The parameter is reused to hold the buttons container, where UpgradeConfirmListener
        // shows its progress.
        viewGroup = (ViewGroup) viewGroup2.findViewById(R.id.buttons_container);
        viewGroup2.findViewById(R.id.ok_button).findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);
        ViewGroup viewGroup3 = (ViewGroup) viewGroup2.findViewById(R.id.ok_button);
        TextView textView3 = (TextView) viewGroup3.findViewById(R.id.ok_button_text);
        TextView textView4 = (Button) viewGroup2.findViewById(R.id.cancel_button);
        TextView textView5 = (TextView) viewGroup2.findViewById(R.id.sure_text);
        ClanRole myRole = this.fragment.clanInfo.getMyRole();
        // This is a local role check only; UpgradeResultCallback separately handles a permission
        // refusal in the result.
        if (myRole == ClanRole.LEADER || myRole == ClanRole.CO_LEADER) {
            z = true;
        }
        textView5.setText(this.fragment.activity.getString(z ? R.string.clan_upgrade_are_you_sure : R.string.clan_upgrade_no_right_to_upgrade_desc));
        if (z) {
            // The index stays in range because a row opens this dialog only when level <
            // costs.length.
            textView3.setText(String.valueOf(this.upgrade.costs[this.level]));
            ((ImageView) viewGroup3.findViewById(R.id.ok_button_icon)).setImageResource(R.drawable.po_points);
            ViewUtils.clickable(viewGroup2.findViewById(R.id.ok_button)).setOnClickListener(new UpgradeConfirmListener(this, viewGroup, fullScreenDialog));
            textView4.setText(this.fragment.activity.getString(R.string.cancel));
        } else {
            // Without rights, the confirm button is hidden and the cancel button is relabelled OK.
            viewGroup3.setVisibility(View.GONE);
            textView4.setText(this.fragment.activity.getString(R.string.ok));
        }
        ViewUtils.clickable(textView4).setOnClickListener(new UpgradeCancelListener(this, fullScreenDialog));
        return viewGroup2;
    }
}
