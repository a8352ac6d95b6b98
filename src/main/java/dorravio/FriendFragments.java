/*
 * Builds the invite screen from a Provider: the typed code and a tapped list row both end in
 * provider.inviteOpponent. The recent list is loaded once in setupContent and read by the adapter
 * and the click listener. The list's scroll state is handed to the provider on pause and given
 * back on the next setup, so the provider holds it across view rebuilds.
 */
package dorravio;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;

/**
 * Invite screen: a player code can be typed in, or a recent partner picked from the list. Either
 * way the provider gets an InvitationDraft whose playerId is the partner's code.
 */
public class FriendFragments extends BaseFragment {

    public interface Provider {
        Drawable getDrawable(int badgeId);

        String getEmptyText();

        Parcelable getSavedState();

        void setSavedState(Parcelable savedState);

        void inviteOpponent(InvitationDraft draft);

        List loadRecentTrades();
    }

    /**
     * Set only by newInstance; setupContent and onPause call it without a null check.
     */
    private Provider provider;
    /**
     * Null until setupContent has run, which onPause checks before saving state.
     */
    private ListView list;

    public static Fragment newInstance(Provider provider) {
        FriendFragments fragment = new FriendFragments();
        fragment.provider = provider;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_recent_trades, container, false);
    }

    @Override
    protected void setupContent() {
        final EditText codeInput = rootView.findViewById(R.id.edit_text_field);
        // For example, "ab-12 c" becomes "AB12C".
        rootView.findViewById(R.id.invite_button).setOnClickListener(v -> {
            // The code is shown formatted; only its letters and digits are kept.
            String code = codeInput.getText().toString().replaceAll("[^A-Za-z0-9]", "").toUpperCase();
            // Input with no letters or digits, such as "--", invites no one.
            if (code.isEmpty()) {
                return;
            }
            InvitationDraft draft = new InvitationDraft();
            draft.playerId = code;
            // A typed code carries no name, so the code itself is used as the name.
            draft.playerName = code;
            provider.inviteOpponent(draft);
        });

        // Read once; the adapter and the click listener both use this same list, so a later change
        // by the provider is not picked up until the screen is set up again.
        final List recent = provider.loadRecentTrades();
        TextView emptyText = rootView.findViewById(R.id.no_cards_text);
        emptyText.setText(provider.getEmptyText());
        // The empty text shows only when there are no recent partners, and the list then has no
        // rows.
        emptyText.setVisibility(recent.isEmpty() ? View.VISIBLE : View.GONE);

        list = rootView.findViewById(R.id.list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return recent.size();
            }

            @Override
            public Object getItem(int position) {
                return recent.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; every field is set again below, so no old
                // content stays.
                View row = convertView != null ? convertView
                        : layoutInflater.inflate(R.layout.cell_recent_trade, parent, false);
                // Every item the provider returns must be an InvitationDraft, or this cast fails.
                InvitationDraft draft = (InvitationDraft) recent.get(position);
                ((ImageView) row.findViewById(R.id.badge)).setImageDrawable(provider.getDrawable(draft.badgeId));
                ((TextView) row.findViewById(R.id.name)).setText(draft.playerName != null ? draft.playerName : draft.name);
                return row;
            }
        });
        // The draft from the list is passed on unchanged, with its playerId or uid.
        list.setOnItemClickListener((parent, view, position, id) ->
                provider.inviteOpponent((InvitationDraft) recent.get(position)));

        // Restores the scroll position saved by the last onPause, if any.
        Parcelable state = provider.getSavedState();
        if (state != null) {
            list.onRestoreInstanceState(state);
        }
    }

    @Override
    public void onPause() {
        if (list != null) {
            // Saved before super.onPause, while the list still holds its state.
            provider.setSavedState(list.onSaveInstanceState());
        }
        super.onPause();
    }
}
