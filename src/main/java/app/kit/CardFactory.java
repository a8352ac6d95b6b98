/*
 * Builds the kit action card inside an existing dialog view: setup inflates the actions layout
 * into the card container, draws the listener's kit with its badge, and routes each of the three
 * buttons to the matching listener callback. The listener supplies the kit and handles every
 * action; this class holds no other state.
 */
package app.kit;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.MainActivity;

import com.smoqgames.smoqgames26.R;

/**
 * Fills the kit dialog: draws the listener's kit and wires the select, edit and delete buttons to
 * the listener.
 */
public class CardFactory {
    private FragmentActivity activity;
    private ViewGroup contentView;
    private FullScreenKitDialog.KitActionListener listener;

    public CardFactory(FragmentActivity activity, ViewGroup contentView, FullScreenKitDialog.KitActionListener listener) {
        this.activity = activity;
        this.contentView = contentView;
        this.listener = listener;
    }

    public void setup() {
        ViewGroup card = (ViewGroup) contentView.findViewById(R.id.card);
        // Inflated with attachToRoot false and then added, so the child keeps the layout params
        // built for the card container; each call to setup adds another copy.
        card.addView(activity.getLayoutInflater().inflate(R.layout.dialog_kit_actions, card, false));
        ViewGroup kitView = (ViewGroup) contentView.findViewById(R.id.kit);
        CustomKitFragment.drawKitWithBadge(listener.getKit(), kitView, (MainActivity) activity, null);
        // Clicks only forward to the listener; nothing here closes the dialog, so dismissal is up
        // to the listener.
        contentView.findViewById(R.id.select_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectKit();
            }
        });
        contentView.findViewById(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditKit();
            }
        });
        contentView.findViewById(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteKit();
            }
        });
    }
}
