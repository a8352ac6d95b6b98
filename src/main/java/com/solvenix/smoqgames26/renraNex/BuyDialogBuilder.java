/*
 * Builds the content of the full-screen purchase dialog for one shop item. It inflates the layout,
 * fills in the name, card preview and price, and attaches confirm and cancel listeners that call
 * back into the shop fragment. The fields carry the item, its slot index and its slot view so the
 * confirm listener can pass them to buyItem unchanged.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.ui.ViewUtils;

import com.smoqgames.smoqgames26.R;

import renranex.parts.CardItem;

class BuyDialogBuilder implements FullScreenDialog.ContentFactory {

    final RenraNexShopFragment fragment;
    final CardItem item;
    final boolean unlocked;
    final int index;
    final ViewGroup itemView;

    BuyDialogBuilder(RenraNexShopFragment fragment, CardItem item, boolean unlocked, int index, ViewGroup itemView) {
        this.fragment = fragment;
        this.item = item;
        this.unlocked = unlocked;
        this.index = index;
        this.itemView = itemView;
    }

    @Override
    public View createContent(ViewGroup host, FullScreenDialog dialog) {
        View view = fragment.getLayoutInflater().inflate(R.layout.pro_player_dialog_buy_item, host, false);

        TextView nameTv = view.findViewById(R.id.name);
        nameTv.setText(item.name);

        ImageView coinIcon = view.findViewById(R.id.ok_button_icon);
        coinIcon.setImageResource(R.drawable.po_points);
        coinIcon.setVisibility(View.VISIBLE);

        ViewGroup card = view.findViewById(R.id.item_container);
        // The unlocked flag and the host model's isDefault choose how the preview is drawn;
        // bindItemSlot passes the same two values, so the dialog card matches the grid slot.
        EventGroup.bindItemView(item, card, fragment.getActivity(), unlocked, fragment.host.getModel().isDefault);

        TextView priceTv = view.findViewById(R.id.ok_button_text);
        priceTv.setText(String.valueOf(item.getPrice()));

        ViewGroup buyBtn = view.findViewById(R.id.ok_button);
        // Each call creates fresh listeners, so the confirm listener's one-shot flag starts
        // enabled in every new dialog.
        ViewUtils.makeClickable(buyBtn).setOnClickListener(new BuyConfirmListener(BuyDialogBuilder.this, buyBtn, view, dialog));
        View cancelBtn = view.findViewById(R.id.cancel_button);
        ViewUtils.makeClickable(cancelBtn).setOnClickListener(new BuyCancelListener(BuyDialogBuilder.this, dialog));
        return view;
    }
}
