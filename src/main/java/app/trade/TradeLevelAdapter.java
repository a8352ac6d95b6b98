/*
 * Binds TradeLevelRow items into rows that show a level label with its market and trade caps.
 * Items are cast to TradeLevelRow at bind time, so the list must hold only that type, and each
 * row's height follows the screen width.
 */
package app.trade;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import app.ui.ViewHelper;

public class TradeLevelAdapter extends RecyclerView.Adapter {
    private List items;
    private MainActivity activity;
    private ViewHelper progressHelper;

    public static class TradeLevelViewHolder extends RecyclerView.ViewHolder {
        public TextView levelText, marketText, tradeText;

        /**
         * Looks up the three text views once per inflated row, so binding does not repeat the
         * lookups.
         */
        public TradeLevelViewHolder(ViewGroup layout) {
            super(layout);
            levelText = layout.findViewById(R.id.name);
            marketText = layout.findViewById(R.id.text_num1);
            tradeText = layout.findViewById(R.id.text_num2);
        }
    }

    public TradeLevelAdapter(List items, MainActivity activity) {
        this.items = items;
        this.activity = activity;
        progressHelper = new ViewHelper(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {

        bindRow((TradeLevelViewHolder) holder, postion);
    }

    public void bindRow(TradeLevelViewHolder holder, int postion) {
        // The label joins the localized level string and the level number with a space.
        TradeLevelRow tradeLevelRow = (TradeLevelRow) items.get(postion);
        holder.levelText.setText(activity.getString(R.string.level) + " " + tradeLevelRow.level);
        // The market cap goes to the first number column and the trade cap to the second.
        holder.marketText.setText(String.valueOf(tradeLevelRow.maxMarket));
        holder.tradeText.setText(String.valueOf(tradeLevelRow.maxTrade));
    }

    @Override
    public TradeLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_trade_levels, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidthPx = displaymetrics.widthPixels;

        // Row height is a third of the screen width: a 1080 pixel wide screen gives 1080 * 0.33 =
        // 356.4, truncated to rows 356 pixels tall.
        v.getLayoutParams().height = (int) (screenWidthPx * 0.33f);

        TradeLevelViewHolder tradeLevelViewHolder = new TradeLevelViewHolder(v);
        return tradeLevelViewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
