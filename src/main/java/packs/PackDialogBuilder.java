/*
 * Builds the content of the full-screen dialog opened from a pack cell: the pack's name, cover,
 * description, five drop-chance rows and a buy button. It takes the pack's card slots and renders
 * each row through PackListFragment.bindChanceRow, and it routes each purchase through the
 * fragment. The buy button's label, icon and action depend on the pack kind. Ads packs wait for a
 * rewarded ad and Instagram packs open Instagram first, while the rest buy directly at their coin
 * price or for free.
 */
package packs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cards.CardSlot;
import app.cards.PackConfig;
import app.core.ActivityUtils;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.ui.ViewUtils;

class PackDialogBuilder implements FullScreenDialog.ContentFactory {

    final PackConfig pack;
    final PackListFragment fragment;

    PackDialogBuilder(PackListFragment fragment, PackConfig pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public View createContent(final ViewGroup parent, final FullScreenDialog dialog) {
        final View root = fragment.getLayoutInflater().inflate(R.layout.dialog_store_prompt_new, parent, false);

        final View okButtonView = root.findViewById(R.id.ok_button);
        ViewUtils.wrap(okButtonView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hideMainSheet();
                fragment.host.tryBuy(pack.name, dialog);
            }
        });

        final View cancelButton = root.findViewById(R.id.cancel_button);
        ViewUtils.wrap(cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the main sheet; it does not dismiss the dialog.
                dialog.hideMainSheet();
            }
        });

        // Show the last five slots, skipping a trailing one below 0.5% when there are more than five.
        final int size = 5;
        List<CardSlot> cards = pack.getCards();
        // ind is the last slot shown, and the five rows take ind-4 through ind. With 7 slots whose
        // last rating is 3, ind drops from 6 to 5 and the rows show slots 1 to 5. The pack needs
        // at least five slots, or get throws IndexOutOfBoundsException.
        int ind = cards.size() - 1;
        if (cards.size() > size) {
            if (cards.get(ind).getRating() < 5) {
                ind--;
            }
        }

        // The string key is the pack key with every '+' removed. getStringOrEmpty returns "" when
        // no such string exists, and then the pack code is shown instead.
        String desc = new ViewHelper(fragment.getActivity()).getStringOrEmpty("pack_desc_" + pack.name.replace("+", ""));
        final TextView description = ((TextView) root.findViewById(R.id.desc));
        description.setText(desc.isEmpty() ? pack.code : desc);
        // The true/false flags alternate so bindChanceRow colours the rows as odd and even.
        fragment.bindChanceRow(root.findViewById(R.id.chance_1), cards.get(ind - 4), true);
        fragment.bindChanceRow(root.findViewById(R.id.chance_2), cards.get(ind - 3), false);
        fragment.bindChanceRow(root.findViewById(R.id.chance_3), cards.get(ind - 2), true);
        fragment.bindChanceRow(root.findViewById(R.id.chance_4), cards.get(ind - 1), false);
        fragment.bindChanceRow(root.findViewById(R.id.chance_5), cards.get(ind), true);

        ((TextView) root.findViewById(R.id.name)).setText(pack.code);
        ((ImageView) root.findViewById(R.id.cover)).setImageResource(pack.level);

        final ImageView okButtonIcon = (ImageView) root.findViewById(R.id.ok_button_icon);
        final TextView okButtonText = (TextView) root.findViewById(R.id.ok_button_text);
        View.OnClickListener buyListener;

        // When the ad is not ready the tap only shows a toast; otherwise the purchase goes to
        // host.runWhenReady, which PackListModel implements by showing a rewarded ad with this
        // callback.
        if (pack.isAdsPack()) {
            okButtonIcon.setVisibility(View.VISIBLE);
            okButtonText.setText("ADS");
            okButtonIcon.setImageResource(R.drawable.ad_small);

            buyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fragment.host.isReady()) {
                        dialog.showToast(fragment.getActivity().getString(R.string.ads_not_ready));
                    } else {
                        fragment.host.runWhenReady(() -> buyAfterAd(pack, dialog));
                    }
                }


                private void buyAfterAd(final PackConfig pack, FullScreenDialog dialog) {
                    // buyPack dismisses the dialog only when the host reports that the purchase
                    // succeeded.
                    fragment.buyPack(pack, dialog);
                }
            };

        } else if (pack.isInstaPack()) {
            okButtonIcon.setVisibility(View.VISIBLE);
            okButtonText.setText("INSTAGRAM");
            okButtonIcon.setImageResource(R.drawable.insta_icon);

            buyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Instagram is opened and the pack is bought in the same tap, without waiting;
                    // the activity must be a MainActivity or the cast throws ClassCastException.
                    ActivityUtils.openInstagram((MainActivity) fragment.getActivity());
                    fragment.buyPack(pack, dialog);
                }
            };
        } else {
            // A zero price hides the coin icon and shows the free string in place of a number.
            okButtonIcon.setVisibility(pack.getPrice() == 0 ? View.GONE : View.VISIBLE);
            okButtonText.setText(pack.getPrice() == 0 ? fragment.getActivity().getString(R.string.free) : ViewHelper.formatInt(pack.getPrice()));
            buyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.buyPack(pack, dialog);
                }
            };
        }

        okButtonView.setOnClickListener(buyListener);
        return root;
    }
}
