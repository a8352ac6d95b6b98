/*
 * Shows the tifo catalog as a three-column RecyclerView grid and reports the tapped position to a
 * TifoGridListener. The same listener stores the layout manager state: onStop writes it out, and
 * setupContent reads it back once the adapter is attached, so the grid reopens at the same scroll
 * position. Create the fragment through newInstance so the listener is set before setupContent or
 * any click runs.
 */
package com.solvenix.smoqgames26.match;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseFragment;
import com.solvenix.smoqgames26.packs.SpacingDecoration;
import com.smoqgames.smoqgames26.R;

public class TifoPickerFragment extends BaseFragment {

    protected TifoGridListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter gridAdapter;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * The item width is 1.5% of the display width in pixels, truncated. For example, a 720 px wide
     * screen gives 720 / 100 × 1.5 = 10.8, so 10. The value goes to SpacingDecoration as its item
     * width.
     */
    public static int computeItemWidth(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (displayMetrics.widthPixels / 100f * 1.5f);
        return width;
    }


    private void onGridItemClicked(View view, int pos) {
       // Only the position is forwarded; the clicked view is ignored.
       listener.onItemSelected(pos);
    }

    public interface TifoGridListener {
        void setSavedState(Parcelable parcelable);

        Parcelable getSavedState();

        void onItemSelected(int pos);
    }

    public static TifoPickerFragment newInstance(TifoGridListener listener) {
        TifoPickerFragment fragment = new TifoPickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup contentFrame) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_sb_formations, contentFrame, false);
    }

    @Override
    public void setupContent() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(activity.getString(R.string.choose_tifo));

        recyclerView.setHasFixedSize(true);

       layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);

        // Grid positions match indices in TifoCatalog.instance.entries one to one, and that
        // position becomes the tifo index stored by the listener.
        gridAdapter = new TifoAdapter(TifoCatalog.instance.entries, activity, (view1, pos) -> onGridItemClicked(view1, pos));
        recyclerView.setAdapter(gridAdapter);


        SpacingDecoration decoration = SpacingDecoration.builder()
                .setItemWidth(computeItemWidth(activity))
                .setCentered(true)
                .build();
        recyclerView.addItemDecoration(decoration);

        // State is restored only after the layout manager and adapter are in place. A null state
        // means nothing was saved yet, so the grid starts at the top.
        Parcelable parcelable = listener.getSavedState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    @Override
    public void onStop() {
        // recyclerView and layoutManager are both assigned in setupContent. If the fragment stops
        // before setup has run, nothing is saved.
        if (recyclerView != null) {
            listener.setSavedState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }
}
