/*
 * Shows every BALL part from RenraNexPartCatalog in a five-column grid and reports the tapped
 * position to its host. The host also keeps the grid's scroll state: onStop saves the layout
 * manager's state to it, and setupContent restores it, so the picker reopens at the same place.
 * Cell spacing comes from getColumnWidth, which scales with screen width.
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

import com.solvenix.smoqgames26.renraNex.RenraNexPartType;
import com.smoqgames.smoqgames26.R;

import com.solvenix.smoqgames26.packs.SpacingDecoration;

import renranex.parts.RenraNexPartCatalog;

import java.util.List;

import app.core.BaseFragment;

public class PartPickerFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set only by newInstance; an instance made any other way has a null host.
     */
    protected PartPickerHost host;

    /**
     * Screen width in pixels, divided by 100, times 1.5, then truncated. For example, 1080 px
     * gives 10.8 × 1.5 = 16.2, so 16, which is used as the grid spacing with edges included.
     */
    public static int getColumnWidth(FragmentActivity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        float screenWidth = dm.widthPixels;
        float columnWidthDp = (((int) screenWidth) / 100.0f) * 1.5f;
        return (int) columnWidthDp;
    }

    private void onPartClicked(View view, int position) {
        // The adapter's position is passed on unchanged; the view is not used.
        host.onPartSelected(position);
    }

    @Override
    public void onStop() {
        // State is saved only if setupContent ran, and before super.
        if (this.recyclerView != null) {
            host.saveState(this.layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_sb_formations, container, false);
    }

    @Override
    public void setupContent() {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        TextView promptView = (TextView) rootView.findViewById(R.id.upper_name);
        promptView.setText(activity.getString(R.string.choose_ball));
        this.recyclerView.setHasFixedSize(true);
        // Five cells per row.
        this.layoutManager = new GridLayoutManager(activity, 5);
        this.recyclerView.setLayoutManager(this.layoutManager);
        List parts = RenraNexPartCatalog.getPartsByType(RenraNexPartType.BALL);
        this.adapter = new MatchCellAdapter(parts, activity, (view, position) -> onPartClicked(view, position));
        this.recyclerView.setAdapter(this.adapter);
        SpacingDecoration spacing = SpacingDecoration.builder().spacing(getColumnWidth(activity)).includeEdges(true).build();
        this.recyclerView.addItemDecoration(spacing);

        // A null state means nothing was saved, and the grid opens at its start.
        Parcelable state = host.getSavedState();
        if (state != null) {
            this.layoutManager.onRestoreInstanceState(state);
        }
    }

    public static PartPickerFragment newInstance(PartPickerHost host) {
        PartPickerFragment dialog = new PartPickerFragment();
        dialog.host = host;
        return dialog;
    }

    public interface PartPickerHost {
        Parcelable getSavedState();

        void saveState(Parcelable parcelable);

        void onPartSelected(int i);
    }
}
