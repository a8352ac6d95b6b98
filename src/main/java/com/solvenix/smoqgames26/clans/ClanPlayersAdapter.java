/*
 * Backs a RecyclerView of clan members: each row is inflated from one layout, sized to an eighth
 * of the display width, and handed with its member and that member's entry from the second map to
 * a PlayerActionListener, which fills in all the row's views itself. The adapter only picks the
 * data for a position and attaches the row click, which goes back to the same listener with the
 * bound position.
 */
package com.solvenix.smoqgames26.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Map;

public class ClanPlayersAdapter extends RecyclerView.Adapter {

    /**
     * Finds the row's child views once when the row is inflated, so that each later bind only sets
     * their contents.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView ratingView;
        public TextView numberView;
        public TextView clanPositionView;
        public TextView donatedView;
        public ImageView activeCircle;
        public TextView champWinsView;

        public PlayerViewHolder(ViewGroup v) {
            super(v);

            this.nameView = (TextView) v.findViewById(R.id.name);
            this.ratingView = (TextView) v.findViewById(R.id.rating);
            this.numberView = (TextView) v.findViewById(R.id.number);
            this.clanPositionView = (TextView) v.findViewById(R.id.clan_position);
            this.donatedView = (TextView) v.findViewById(R.id.donated);
            this.activeCircle = (ImageView) v.findViewById(R.id.active_circle);
            this.champWinsView = (TextView) v.findViewById(R.id.champ_wins);
        }
    }

    private List players;
    private Map proPlayers;
    private Activity activity;
    private PlayerActionListener listener;

    /**
     * Takes the member at position, looks up that member's entry and leaves all the drawing to the
     * listener.
     */
    private void bindPlayer(PlayerViewHolder holder, int position) {
        final ClanPlayer player = (ClanPlayer) this.players.get(position);
        // proPlayers is keyed by memberId. A member with no entry gets a null renraNex, which is
        // passed on to bindPlayerRow as is.
        ClanRenraNex renraNex = (ClanRenraNex) this.proPlayers.get(player.memberId);
        listener.bindPlayerRow(holder, player, renraNex, position);
        // The click handler is attached only when a listener is set, and it reports the position
        // this row was last bound at.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClanPlayersAdapter.this.listener.onItemClick(v, position);
                }
            });
        }
    }
    @Override
    public ClanPlayersAdapter.PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent builds the layout params, whose height is then
        // overridden below.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_clan_player, parent, false);

        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics( metrics);
        // For example, a display 1080 px wide gives rows 135 px tall, and integer division drops
        // any remainder.
        int width = metrics.widthPixels;

        // Each row is an eighth of the screen width tall
        v.getLayoutParams().height = width/8;
        ClanPlayersAdapter.PlayerViewHolder vh = new ClanPlayersAdapter.PlayerViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from players, so that list must not be null.
        return players.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlayerViewHolder.
        bindPlayer((PlayerViewHolder) holder, position);
    }

    /**
     * Keeps the caller's list and map references, not copies of them.
     */
    public ClanPlayersAdapter(List players, Map proPlayers, Activity activity, PlayerActionListener listener) {
        this.players = players;
        this.activity = activity;
        this.listener = listener;
        this.proPlayers = proPlayers;

    }


    /**
     * Implementations fill every row view themselves and must accept a null renraNex.
     */
    public interface PlayerActionListener {
        /**
         * Called on every bind, with position matching the index into the players list.
         */
        void bindPlayerRow(PlayerViewHolder holder, ClanPlayer player, ClanRenraNex renraNex, int position);

        void onItemClick(View view, int position);
    }
}
