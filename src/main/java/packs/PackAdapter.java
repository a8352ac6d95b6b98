/*
 * Fills a two-column store grid with square pack cells, one per PackConfig in the list it is
 * given. onCreateViewHolder inflates a cell and sizes it from the screen width, PackViewHolder
 * looks up each child view once, and bindCell writes one pack's name, cover, price label, tier and
 * counts into those views. An optional list of numbers, aligned by position with the packs, drives
 * a badge on each cell. Taps go to the OnPackClickListener with the bound position.
 */
package packs;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cards.PackConfig;
import app.ui.ViewHelper;

/**
 * Declared with the raw adapter type, so onBindViewHolder receives a plain ViewHolder and casts
 * it; this works because onCreateViewHolder always returns a PackViewHolder.
 */
public class PackAdapter extends RecyclerView.Adapter {
    private List<PackConfig> packs;
    private OnPackClickListener listener;
    private Activity activity;
    private ViewHelper helper;
    /**
     * Badge numbers indexed like packs; the list may be null or shorter than packs, and cells
     * without a number show no badge.
     */
    private List<Integer> badges;

    public PackAdapter(List<PackConfig> pconfigs, final List<Integer> passiveNumbers, Activity activity, final OnPackClickListener listener) {
        this.packs = pconfigs;
        this.activity = activity;
        this.listener = listener;
        this.helper = new ViewHelper(activity);
        this.badges = passiveNumbers;
    }

    /**
     * Caches the cell's child views so binding does not search the view tree each time; an id
     * missing from the layout leaves a null field, and binding then throws.
     */
    public static class PackViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView;
        public TextView nameView;
        public ImageView coverView;
        public View coinsView;
        public TextView freeView;
        public final CharSequence defaultFreeText;
        public View circleView;
        public TextView packCountView;
        public TextView valueView;

        public ImageView card2ShieldView;
        public TextView card2NumView;
        public TextView card2TextView;
        public TextView card3NumView;
        public TextView card1NumView;
        public TextView card1TextView;
        public TextView card3TextView;


        public PackViewHolder(final ViewGroup v) {
            super(v);
            descriptionView = (TextView) v.findViewById(R.id.description);
            nameView = (TextView) v.findViewById(R.id.name);
            coverView = (ImageView) v.findViewById(R.id.cover);
            coinsView = v.findViewById(R.id.coins);
            freeView = (TextView) v.findViewById(R.id.free);
            // Keeps the layout's original free-label text so bindCell can restore it after a
            // recycled cell showed "ADS" or "INSTAGRAM".
            defaultFreeText = freeView.getText();
            circleView = v.findViewById(R.id.circle);
            packCountView = (TextView) v.findViewById(R.id.packCount);
            valueView = (TextView) v.findViewById(R.id.value);

            card2ShieldView = (ImageView) v.findViewById(R.id.card2_shield);
            card2NumView = (TextView) v.findViewById(R.id.card2_num);
            card2TextView = (TextView) v.findViewById(R.id.card2_text);
            card3NumView = (TextView) v.findViewById(R.id.card3_num);
            card1NumView = (TextView) v.findViewById(R.id.card1_num);
            card1TextView = (TextView) v.findViewById(R.id.card1_text);
            card3TextView = (TextView) v.findViewById(R.id.card3_text);

        }

    }

    /**
     * Each branch sets both the visibility and the text of the views it touches, because holders
     * are recycled and would otherwise keep the previous pack's state.
     */
    public void bindCell(final PackViewHolder holder, final int index) {
        // A badge shows only when the list exists, reaches this index and holds a non-null number;
        // with badges [3, null], index 0 shows "3" while index 1 and index 2 hide the circle.
        if (badges != null && badges.size() > index && badges.get(index) != null) {
            holder.circleView.setVisibility(View.VISIBLE);
            holder.packCountView.setText(String.valueOf(badges.get(index)));
        } else {
            holder.circleView.setVisibility(View.GONE);
        }
        final PackConfig pack = packs.get(index);
        holder.nameView.setText(pack.code);
        // level is used as a drawable resource id for the cover.
        holder.coverView.setImageResource(pack.level);


        boolean isFree = pack.getPrice() == 0;

        // Ads and Instagram packs are checked before the price, so they show their own label even
        // when their price is 0; only other packs fall through to the free-or-price choice.
        if (pack.isAdsPack()) {
            holder.freeView.setText("ADS");
            holder.freeView.setVisibility(View.VISIBLE);
            holder.coinsView.setVisibility(View.GONE);
        } else if (pack.isInstaPack()) {
            holder.freeView.setText("INSTAGRAM");
            holder.freeView.setVisibility(View.VISIBLE);
            holder.coinsView.setVisibility(View.GONE);
        } else {
            if (isFree) {
                holder.freeView.setText(holder.defaultFreeText);
                holder.freeView.setVisibility(View.VISIBLE);
                holder.coinsView.setVisibility(View.GONE);
            } else {
                holder.freeView.setVisibility(View.GONE);
                holder.coinsView.setVisibility(View.VISIBLE);
                holder.valueView.setText(ViewHelper.formatInt(pack.getPrice()));
            }
        }


        // The tier's source supplies the icon, the label and one hex colour used for both texts;
        // Color.parseColor throws IllegalArgumentException if that string is not a valid colour.
        holder.card2ShieldView.setImageResource(pack.tier.getSource().getIconRes());
        holder.card2NumView.setText(pack.tier.format());
        holder.card2TextView.setText(pack.tier.getSource().getLabelRes());
        holder.card2TextView.setTextColor(Color.parseColor(pack.tier.getSource().getColorHex()));
        holder.card2NumView.setTextColor(Color.parseColor(pack.tier.getSource().getColorHex()));


        // card1 shows cardCount with the items plural and card3 shows order with the rares plural;
        // getQuantityString picks the plural form from the same number that is displayed.
        int howMany = pack.cardCount;
        int rares = pack.order;
        holder.card3NumView.setText(String.valueOf(rares));
        holder.card1NumView.setText(String.valueOf(howMany));

        holder.card1TextView.setText(activity.getResources().getQuantityString(R.plurals.items_text, howMany));
        holder.card3TextView.setText(activity.getResources().getQuantityString(R.plurals.rares_text, rares));
        // With no listener the cell gets no click handler; otherwise the handler reports the index
        // the cell was bound with.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onPackClick(v, index);
                }
            });
        }
    }

    @Override
    public PackViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_pack_store_new, parent, false);

        // Cells are squares with sides of 86% of the screen width split in two; on a 1080 px wide
        // screen that is 1080 × 0.86 / 2 = 464.4, truncated to 464 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final float menuRatio = 0.86f;
        int packDim = (int) (displayMetrics.widthPixels * menuRatio / 2f);
        // Relies on the inflated root having layout params, which inflating with a parent and
        // attachToRoot false provides.
        v.getLayoutParams().height = packDim;
        v.getLayoutParams().width = packDim;

        return new PackViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindCell((PackViewHolder) holder, position);
    }

    public interface OnPackClickListener {
        void onPackClick(View v, int position);
    }
}
