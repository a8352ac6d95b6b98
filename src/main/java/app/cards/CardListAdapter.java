/*
 * Feeds a list of PackItem objects into a RecyclerView: each row is inflated from a card layout
 * sized to a third of the screen width, and binding passes the holder and item to a CardListener,
 * which fills the row and receives taps by position.
 */
package app.cards;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter {

    public interface CardListener {
        void onCardBound(CardViewHolder holder, PackItem player, int i);

        void onItemClick(View view, int i);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public CardViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.container = viewGroup;
        }
    }

    /**
     * Each element is cast to PackItem when bound, so any other type throws ClassCastException.
     */
    private List items;
    private Activity activity;
    private CardListener listener;

    public CardListAdapter(List list, Activity activity, CardListener cardListener) {
        items = list;
        this.activity = activity;
        listener = cardListener;
    }

    /**
     * The click listener captures the position given at bind time, so onItemClick reports that
     * index until the row is rebound.
     */
    public void bindCard(CardViewHolder cardViewHolder, final int i) {
        PackItem card = (PackItem) items.get(i);
        listener.onCardBound(cardViewHolder, card, i);
        if (listener != null) {
            cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, i);
                }
            });
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false inflates against the parent without attaching, so the layout params suit
        // RecyclerView, which adds the view itself.
        ViewGroup viewGroup2 = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_card_filler, viewGroup, false);
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        // A 1080-pixel-wide display gives rows 360 pixels tall.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        // each cell is a third of the screen width tall
        viewGroup2.getLayoutParams().height = displayMetrics2.widthPixels / 3;
        return new CardViewHolder(viewGroup2);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCard((CardViewHolder) viewHolder, i);
    }
}
