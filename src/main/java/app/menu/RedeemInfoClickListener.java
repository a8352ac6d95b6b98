/*
 * Opens Instagram through ActivityUtils, using the fragment's activity, when the redeem dialog's
 * info button is tapped.
 */
package app.menu;

import android.view.View;

import app.core.ActivityUtils;

class RedeemInfoClickListener implements View.OnClickListener {
    final RedeemCodeDialogFactory factory;

    RedeemInfoClickListener(RedeemCodeDialogFactory redeemcodedialogfactory) {
        this.factory = redeemcodedialogfactory;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils.openInstagram(factory.fragment.mainActivity);
    }
}
