/*
 * Shows the formations as a three-column grid page and reports the tapped one. createFragment
 * hands each new fragment a back reference to this picker. The fragment's adapter lists the names
 * from the formation drawable map, and a tap calls select, which notifies listener, then
 * onSelected, then leaves the page through the activity's popNavigator.
 */
package packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseFragment;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;
import app.squad2.SquadFormationView;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tab page with a grid of the formations. A tap passes the formation name to the listeners and
 * leaves the page.
 */
public class FormationPicker implements TabPage {

    private MainActivity activity;
    private Listener listener;
    /**
     * A second, separate callback; both may be set, and either may be null.
     */
    private Listener onSelected;

    public FormationPicker(MainActivity activity) {
        this.activity = activity;
    }

    public interface Listener {
        void selectFormation(String formation);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnSelected(Listener onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public Fragment createFragment() {
        FormationPickerFragment fragment = new FormationPickerFragment();
        // The fragment reaches the picker only through this field when a cell is tapped, so it is
        // set before the fragment is returned.
        fragment.picker = this;
        return fragment;
    }

    /**
     * Both callbacks run before popNavigator is called; a null one is skipped.
     */
    void select(String formation) {
        if (listener != null) {
            listener.selectFormation(formation);
        }
        if (onSelected != null) {
            onSelected.selectFormation(formation);
        }
        activity.popNavigator();
    }

    public static class FormationPickerFragment extends BaseFragment {
        FormationPicker picker;

        @Override
        public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
            return (ViewGroup) inflater.inflate(R.layout.fragment_sb_formations, container, false);
        }

        @Override
        protected void setupContent() {
            ((TextView) rootView.findViewById(R.id.upper_name)).setText(R.string.choose_formation);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            // The cells follow the key order of this map, copied once into names, so a position
            // maps to the same formation for as long as this page is shown.
            final Map<String, Integer> drawables = SquadFormationView.getFormationDrawables();
            final List<String> names = new ArrayList<>(drawables.keySet());
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_formation, parent, false);
                    // An empty anonymous holder is enough, since onBindViewHolder looks the views
                    // up on itemView at each bind.
                    return new RecyclerView.ViewHolder(view) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    final String name = names.get(position);
                    ((ImageView) holder.itemView.findViewById(R.id.formation_image)).setImageResource(drawables.get(name));
                    ((TextView) holder.itemView.findViewById(R.id.formation_name)).setText(name);
                    // name is captured per bind, so a recycled cell gets a new listener carrying
                    // its current formation.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            picker.select(name);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return names.size();
                }
            });
        }
    }
}
