/*
 * Shows the player's unopened packs in a grid, or shows an empty message and a button to the store
 * when there are none. All data and actions go through the PackListListener passed to newInstance:
 * it supplies the entries, opens a tapped pack and opens the store.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.core.BaseFragment;
import app.packs.PackEntry;
import app.packs.PackListAdapter;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class PackListFragment extends BaseFragment {

    private PackListListener listener;
    private List<PackEntry> cards;
    private TextView emptyText;
    private GridView gridView;
    private ViewGroup bottomArea;
    private Button gotoStoreButton;

    @Override public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.packs_layout, container, false);
    }

    /**
     * setupContent must find the views before calling populateGrid, which reads gridView,
     * emptyText and bottomArea.
     */
    @Override public void setupContent() {
        this.emptyText = this.rootView.findViewById(R.id.no_packs_info);
        this.gridView = this.rootView.findViewById(R.id.gridview);
        this.bottomArea = this.rootView.findViewById(R.id.bottom_area);
        this.gotoStoreButton = this.bottomArea.findViewById(R.id.ok_button);
        this.gotoStoreButton.setText(this.activity.getString(R.string.goto_pack_store));
        this.gotoStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                PackListFragment.this.listener.openStore();
            }
        });
        populateGrid();
    }

    public static PackListFragment newInstance(PackListListener listener2) {
        PackListFragment packListFragment = new PackListFragment();
        // The listener is held only in this field, not in the fragment's arguments.
        packListFragment.listener = listener2;
        return packListFragment;
    }

    public void populateGrid() {
        // The click handler reads the cards field at tap time, so it sees the list loaded just
        // below and any list reloaded by a later populateGrid call.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // pos indexes the same list that was handed to the adapter, so a tap maps to that
                // entry's pack config and item id.
                PackEntry packType = PackListFragment.this.cards.get(pos);
                PackListFragment.this.listener.openPack(packType.card, packType.itemId);
            }
        });
        this.cards = this.listener.getPacks();
        // With no entries the grid is hidden and the store button area is shown; otherwise the
        // reverse happens, with the column count set by ViewHelper.
        if (this.cards.size() == 0) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText(R.string.no_packs);
            this.gridView.setVisibility(View.GONE);
            this.bottomArea.setVisibility(View.VISIBLE);
        } else {
            this.emptyText.setVisibility(View.GONE);
            this.gridView.setVisibility(View.VISIBLE);
            this.gridView.setAdapter(new PackListAdapter(getContext(), this.cards, this.activity, this.layoutInflater));
            ViewHelper.setGridColumns(this.activity, this.gridView);
            this.bottomArea.setVisibility(View.GONE);
        }
    }

    public interface PackListListener {
        List<PackEntry> getPacks();

        void openPack(PackConfig packConfig, int i);

        void openStore();
    }
}
