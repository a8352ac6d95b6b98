/*
 * Binds tournament items to grid cells. Each row is inflated with a height tied to the screen
 * width. It is then filled with an asset image, the title, a round label for the status, up to six
 * card thumbnails and a requirement description. A click on a cell hands the item itself to the
 * OnTournamentClickListener given at construction. The items list is kept by reference and read by
 * position.
 */
package app.tournament2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.tournaments.TournamentStatus;
import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.ui.ViewHelper;

import java.util.List;

public class TournamentAdapter extends RecyclerView.Adapter {
    private MainActivity activity;
    private List<TournamentItem> items;
    private TournamentAdapter.OnTournamentClickListener listener;

    /**
     * Receives the clicked TournamentItem rather than its adapter position.
     */
    public interface OnTournamentClickListener {
        void onItemClick(TournamentItem item);
    }

    public TournamentAdapter(
            List<TournamentItem> items,
            MainActivity activity,
            TournamentAdapter.OnTournamentClickListener listener
    ) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Maps a status to a round label. Every status not listed in the switch, READY_TO_ADD and
     * FINISHED among them, falls to the add-your-team text. Status must not be null, because the
     * switch dereferences it.
     */
    public static String statusLabel(Activity activity, TournamentStatus status) {
        switch (status) {
            case WAIT_FOR_PLAYERS:
                return activity.getString(R.string.final_1_8);
            case WATCHED1:
                return activity.getString(R.string.quarterfinal);
            case WATCHED2:
                return activity.getString(R.string.semi_final);
            case WATCHED3:
                return activity.getString(R.string.final_final);
            default:
                return activity.getString(R.string.add_your_team);
        }
    }

    /**
     * Inflate the cell layout for each tournament row.
     */
    @Override
    public TournamentAdapter.TournamentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_tournament_new, parent, false);
        // Reads the current display width in pixels so the cell height can follow it.
        DisplayMetrics metr = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metr);
        int width = metr.widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is three sevenths of the screen width, using integer arithmetic. For example,
        // a width of 1080 gives 3240 / 7 = 462 px, with the fraction truncated.
        params.height = width * 3 / 7;

        return new TournamentAdapter.TournamentViewHolder(view);
    }

    /**
     * Bind data from the item at the given position to the view holder.
     */
    public void bindTournament(TournamentAdapter.TournamentViewHolder holder, final int position) {
        final TournamentItem item = items.get(position);

        // Loads the item's image through a new ViewHelper, created on every bind, from the
        // tournaments category using the item's imageKey.
        ViewHelper viewHelper = new ViewHelper(activity);
        holder.imageView.setImageDrawable(viewHelper.loadAssetDrawable("tournaments", item.imageKey));
        holder.nameView.setText(item.title);

        String itemName = statusLabel(activity, item.status);
        holder.statusView.setText(itemName);

        // Fills slots in order from item.cards. Slots beyond the card count, or every slot when
        // cards is null, get their image cleared and are hidden, so a recycled holder shows no
        // stale cards. For example, three cards fill card1 to card3 and hide card4 to card6.
        for (int i = 0; i < holder.cardViews.length; ++i) {
            ImageView cardView = holder.cardViews[i];
            if (item.cards != null && item.cards.size() > i) {
                CardType.setSBCardImage(activity, cardView, (CardType) item.cards.get(i));
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setImageResource(0);
                cardView.setVisibility(View.GONE);
            }
        }
        // A descriptor takes precedence over the gender restriction. With neither, the description
        // text is cleared.
        if (item.descriptor != null) {
            holder.descriptionView.setText(item.descriptor.getDescription(null, activity));
        } else {
            GenderOption gender = item.gender;
            if (gender == GenderOption.ONLY_MEN) {
                holder.descriptionView.setText(new app.sbc.MenOnlyRequirement().getDescription(null, activity));
            } else if (gender == GenderOption.ONLY_WOMEN) {
                holder.descriptionView.setText(new app.sbc.OnlyWomenRequirement().getDescription(null, activity));
            } else {
                holder.descriptionView.setText("");
            }
        }

        // Click listener for the whole cell
        if (listener != null) {
            // The handler captures this bind's item, so each rebind replaces it with the current
            // row's item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Every holder comes from onCreateViewHolder, so the cast to TournamentViewHolder always
        // holds.
        bindTournament((TournamentAdapter.TournamentViewHolder) viewHolder, position);
    }

    /**
     * Total number of items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the cell's views once per inflated layout, so later binds only set values.
     */
    public static class TournamentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Six card slot ids. Their count fixes the length of cardViews and so the largest number
         * of cards a cell can show.
         */
        private static final int[] cardSlotIds = new int[]{
                R.id.card1,
                R.id.card2,
                R.id.card3,
                R.id.card4,
                R.id.card5,
                R.id.card6,
        };
        public ImageView imageView;
        public ImageView[] cardViews = new ImageView[cardSlotIds.length];
        public TextView nameView;
        public TextView statusView;
        public TextView descriptionView;

        public TournamentViewHolder(ViewGroup view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.tournament_image);
            this.nameView = (TextView) view.findViewById(R.id.tournament_name);
            this.statusView = (TextView) view.findViewById(R.id.status_text);
            for (int i = 0; i < this.cardViews.length; ++i) {
                this.cardViews[i] = (ImageView) view.findViewById(cardSlotIds[i]);
            }
            this.descriptionView = view.findViewById(R.id.item_txt);
        }
    }
}
