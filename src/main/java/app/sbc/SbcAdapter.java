/*
 * RecyclerView adapter that lists challenge cells. It inflates one layout per row, with the height
 * set to two fifths of the screen width, and keeps each row's subviews in SbcViewHolder. All row
 * content is left to the listener: onBindCard fills a holder from the SbcSquadInfo at that
 * position, and onItemClick reports taps by position. The item list is kept by reference and each
 * item is cast to SbcSquadInfo on bind, so the list must hold only that type.
 */
package app.sbc;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.ui.ViewHelper;

public class SbcAdapter extends RecyclerView.Adapter<SbcAdapter.SbcViewHolder> {
    private List items;
    private Activity activity;
    private SbcAdapter.SbcListener listener;
    private ViewHelper viewHelper;

    /**
     * Each child view is looked up once, when the holder is created, so binding does not repeat
     * findViewById. An id missing from the layout leaves its field null.
     */
    public static class SbcViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View bottomContainer;
        public TextView completedView;
        public ConstraintLayout rewardView;
        public ProgressBar progressBar;
        public ImageView adView;

        public SbcViewHolder(ViewGroup v) {
            super(v);

            nameView = v.findViewById(R.id.name);
            rewardView = v.findViewById(R.id.rewardSbc);
            completedView = v.findViewById(R.id.completedTextSbc);
            bottomContainer = v.findViewById(R.id.bottomGreyContainer);
            progressBar = v.findViewById(R.id.progress_bar);
            adView = v.findViewById(R.id.sbc_ad);
        }
    }

    /**
     * Binding is handed to the listener. The click handler captures the position at bind time, so
     * it reports the index the row had when it was last bound.
     */
    public void bindHolder(SbcAdapter.SbcViewHolder holder, final int position) {
        SbcSquadInfo sbcSquadInfo = (SbcSquadInfo) items.get(position);

        listener.onBindCard(holder, sbcSquadInfo);

        if(listener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    public interface SbcListener {
        void onItemClick(View view, int position);
        void onBindCard(SbcAdapter.SbcViewHolder holder, SbcSquadInfo position);
    }

    public SbcAdapter(List items, Activity activity, SbcAdapter.SbcListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.viewHelper = new ViewHelper(activity);
    }

    @Override
    public SbcAdapter.SbcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false gives layout params from the parent, and the height
        // line below changes them.
        view =  (ViewGroup)layoutInflater.inflate(R.layout.cell_sbc_new, parent, false);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 1080-pixel-wide screen gives rows 432 pixels tall. Integer division rounds down.
        int height = (metrics.widthPixels * 2)/5;
        view.getLayoutParams().height = height;

        SbcAdapter.SbcViewHolder vh = new SbcAdapter.SbcViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SbcAdapter.SbcViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
