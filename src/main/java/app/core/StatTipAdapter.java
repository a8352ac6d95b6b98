/*
 * Binds a list of StatTip objects to list rows for MainActivity. Each row shows the name, the
 * value and the icon. The text sizes scale with the row layout's height, and a percent is appended
 * to the name when the tip has one.
 */
package app.core;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;

import java.util.List;

public class StatTipAdapter extends BaseAdapter {
    private List stats;
    private MainActivity activity;
    private LayoutInflater inflater;
    private ViewHelper tracker;
    private ListView listView;

    /**
     * The list must contain only StatTip objects, because getView casts each item.
     */
    public StatTipAdapter(List stats, MainActivity activity, LayoutInflater inflater, ListView achievementsView) {
        this.stats = stats;
        this.activity = activity;
        this.inflater = inflater;
        this.listView = achievementsView;
        this.tracker = new ViewHelper(activity);
    }

    @Override
    public int getCount() {
        return stats.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {


        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatTip stat = (StatTip) stats.get(position);

        // A fresh row is inflated for every position. Its height comes from the root layout params
        // of one_stat_tips.
        ViewGroup statView = (ViewGroup) inflater.inflate(R.layout.one_stat_tips, parent, false);

        int iconHeight = statView.getLayoutParams().height;

        TextView statName = (TextView) statView.findViewById(R.id.stat_name);
        // The name text is 30% of the row height and the value text is 40%, so a 100 px row gives
        // 30 px and 40 px.
        statName.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconHeight * 0.3f);

        TextView statTip = (TextView) statView.findViewById(R.id.stats_number);

        statTip.setText(stat.value);
        statTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconHeight * 0.4f);

        ImageView statIcon = (ImageView) statView.findViewById(R.id.stat_icon);
        statIcon.setImageResource(stat.iconRes);


        String nameStr;

        if (!stat.hasPercent) {
            nameStr = activity.getResources().getString(stat.nameResId);
        } else {
            // With a percent, the name reads like "Speed (75%)".
            nameStr = activity.getResources().getString(stat.nameResId) +" ("+stat.percent+"%)";
        }

        statName.setText(nameStr);

        return statView;
    }
}
