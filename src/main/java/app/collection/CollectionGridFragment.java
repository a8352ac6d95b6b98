/*
 * Shows the collection home screen: six tiles, each bound to a GridCell from the host with a
 * completed/total counter, plus a summary progress line. newInstance sets host, which setupContent
 * and onStop both read, so the fragment must be created through it. setupContent pulls the host's
 * cells and ProgressCounter, writes each tile's counter text, and reports cards plus badges owned
 * back through onCategoryChanged. onStop hands the list's layout manager state back to the host.
 */
package app.collection;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;

import com.solvenix.smoqgames26.ui.ViewUtils;

public class CollectionGridFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected CollectionGridHost host;

    /**
     * Holds the RecyclerView's layout manager, not a saved state; onStop asks it for its instance
     * state.
     */
    private RecyclerView.LayoutManager listState;
    ViewGroup cell1;
    ViewGroup cell2;
    ViewGroup cell3;
    ViewGroup cell1Button1;
    ViewGroup cell1Button2;
    ViewGroup cell2Button1;
    ViewGroup cell2Button2;
    ViewGroup cell6;
    ViewGroup cell5;

    /**
     * Sets the tile's name and icon from the cell's resource ids and makes the tile's clickable
     * view run the cell's action.
     */
    private void bindCell(ViewGroup cell, GridCell collectionItems) {
        ImageView packImageView = (ImageView) cell.findViewById(R.id.pack);

        TextView textView = (TextView) cell.findViewById(R.id.name);

        textView.setText(collectionItems.getNameRes());

        packImageView.setImageResource(collectionItems.getIconRes());

        ViewUtils.getClickableView(cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectionItems.getAction().run();
            }
        });
    }

    /**
     * Tiles are bound by fixed index: 0 cards, 1 ratings, 2 card types, 3 leagues, 4 nations, 5
     * badges, the order CollectionHomeItems.getCells builds. A list shorter than six throws
     * IndexOutOfBoundsException.
     */
    private void bindCells() {
        List<GridCell> cells = host.getCells();


        bindCell(cell1Button1, cells.get(0));
        bindCell(cell1Button2, cells.get(1));
        bindCell(cell2Button1, cells.get(2));

        bindCell(cell2Button2, cells.get(3));

        bindCell(cell6, cells.get(4));
        bindCell(cell5, cells.get(5));
    }

    public static CollectionGridFragment newInstance(CollectionGridHost gridHost) {
        CollectionGridFragment fragment = new CollectionGridFragment();
        fragment.host = gridHost;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_collection_grid, viewGroup, false);
    }

    @Override
    public void setupContent() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        listState = recyclerView.getLayoutManager();

        this.host.getCells();

        cell1 = rootView.findViewById(R.id.cell1);
        cell2 = rootView.findViewById(R.id.cell2);
        cell3 = rootView.findViewById(R.id.cell3);

        // Each of the three row containers holds a button1 and a button2 tile; the third row's
        // pair is stored as cell6 and cell5.
        cell1Button1 = cell1.findViewById(R.id.button1);
        cell1Button2 = cell1.findViewById(R.id.button2);
        cell2Button1 = cell2.findViewById(R.id.button1);
        cell2Button2 = cell2.findViewById(R.id.button2);

        cell6 = cell3.findViewById(R.id.button1);
        cell5 = cell3.findViewById(R.id.button2);

        bindCells();

        rootView.findViewById(R.id.leaderboard).setVisibility(View.GONE);

        // The counters below must land on the same tiles bindCells gave each category, e.g.
        // ratings on cell1Button2 and badges on cell5.
        ProgressCounter slotStats = this.host.getStats();

        TextView textView = cell1Button2.findViewById(R.id.completed_text);
        // Counters are written as completed/total, e.g. 12 of 40 shows "12/40".
        textView.setText(slotStats.ratingsCompleted + "/" + slotStats.ratingsTotal);

        textView = cell5.findViewById(R.id.completed_text);
        textView.setText(slotStats.badgesOwned + "/" + slotStats.badgesTotal);

        textView = cell6.findViewById(R.id.completed_text);
        textView.setText(slotStats.nationsCompleted + "/" + slotStats.nationsTotal);

        textView = cell2Button2.findViewById(R.id.completed_text);
        textView.setText(slotStats.leaguesCompleted + "/" + slotStats.leaguesTotal);

        textView = cell1Button1.findViewById(R.id.completed_text);
        textView.setText(slotStats.cardsOwned + "/" + slotStats.cardsTotal);

        textView = cell2Button1.findViewById(R.id.completed_text);

        textView.setText(slotStats.cardTypesCompleted + "/" + slotStats.cardTypesTotal);

        // getCompletedTotal fetches the stats from the host again, so with CollectionHomeItems
        // every count is recomputed for the summary line.
        final int l = getCompletedTotal();
        final int total = 1000;

        TextView summary = rootView.findViewById(R.id.info);

        String name = activity.getString(R.string.menu_collection);
        CollectionBookFragment.showProgress(summary, l, total, name);

        // Reports cards owned plus badges owned, e.g. 120 cards and 8 badges give 128.
        this.host.onCategoryChanged(slotStats.cardsOwned + slotStats.badgesOwned);
    }

    @Override
    public void onStop() {
        // Guarded because recyclerView and listState are only assigned in setupContent.
        if(recyclerView != null){
            host.saveListState(listState.onSaveInstanceState());
        }
        super.onStop();
    }

    public int getCompletedTotal() {
        ProgressCounter slotStats = host.getStats();
        return slotStats.getTotalCompleted();
    }

    /**
     * Supplies the tiles and counts for the grid, and receives its list state and completed count.
     */
    public interface CollectionGridHost {

        void saveListState(Parcelable listState);

        void onCategoryChanged(int completed);

        List<GridCell> getCells();

        ProgressCounter getStats();

    }

    /**
     * Categories a CollectionCategory page can show; in CollectionCategory, LEAGUES is the one
     * that drills into a nested per-league page.
     */
    public enum CollectionCategoryType {
        LEAGUES,
        NATIONS,
        CARDTYPES,
        POSITIONS,
        OVERALLS
    }

}
