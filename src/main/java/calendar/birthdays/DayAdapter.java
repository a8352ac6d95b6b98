/*
 * RecyclerView adapter for the month grid. Each cell holds a day number, or 0 for a blank. The
 * cell equal to selectedDay gets the chosen circle, and taps are forwarded to the listener.
 * setSelectedDay moves the highlight by redrawing every cell.
 */
package calendar.birthdays;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.Calendar;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter  {

    private List days;
    private int month;
    private int selectedDay;

    private Activity activity;

    private DayClickListener listener;

    public static class DayViewHolder extends RecyclerView.ViewHolder {

        public TextView dayText;
        public ImageView circleView;

        public DayViewHolder(ViewGroup view) {
            super(view);
            dayText = (TextView) view.findViewById(R.id.name);
            circleView = (ImageView) view.findViewById(R.id.circle_day);
        }

    }

    public interface DayClickListener {
        void onDayClick(View view, int day);
    }

    public DayAdapter(int month, int selectedDay, List days, Activity activity, DayClickListener listener) {
        this.days = days;
        this.month = month;
        this.selectedDay = selectedDay;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup view =
                (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_day, parent, false);

        // six week rows fill the grid height
        int height = parent.getMeasuredHeight() / 6;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;

        DayViewHolder vh = new DayViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDay((DayViewHolder) holder, position);
    }


    public void bindDay(DayViewHolder holder, int position) {

        // Cells are boxed Integers, and 0 means a blank cell.
        final int day = (Integer) days.get(position);

        Calendar calendar = Calendar.getInstance();
        holder.dayText.setText(day == 0 ? "" : day + "");

        // INVISIBLE rather than GONE keeps the empty slot, so the days stay under the right
        // weekday column.
        holder.itemView.setVisibility(day == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.PrimaryTextColor));

        // Blank cells are never highlighted, because selectedDay is at least 1.
        if (day == selectedDay) {
            holder.circleView.setImageResource(R.drawable.circle_day_chosen);
        } else {
            holder.circleView.setImageResource(R.drawable.circle_day);
        }

        // The listener sits on the text view, and invisible blank cells take no touches, so only
        // real days are reported.
        holder.dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDayClick(v,  day);
             }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * The whole grid is redrawn, so both the old and the new highlight are updated.
     */
    public void setSelectedDay(int day) {
        selectedDay = day;
        notifyDataSetChanged();
    }
}
