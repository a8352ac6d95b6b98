/*
 * Lists the player's saved kits in a grid, or an empty-state text when there are none, with a
 * button that asks the listener to create a kit. Tapping a kit opens a FullScreenKitDialog whose
 * action listener, built per tap, can select the kit in the player's progress, open the kit
 * editor, or delete the kit from storage and from the grid. The MyKitsListener must be passed
 * through newInstance before the view is set up.
 */
package app.kit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.ViewUtils;

public class MyKitsFragment extends BaseFragment {

    public interface MyKitsListener {
        List<CustomKit> getKits();

        void onCreateKit();

        int getSelectedKitId();
    }

    /**
     * Held only in this field, so it is lost if the framework recreates the fragment.
     */
    private MyKitsListener listener;

    private GridView gridView;

    private TextView emptyText;

    /**
     * Holds the dialog from the latest tap; the action callbacks use it to show messages and to
     * dismiss. It is null when showDialog declined.
     */
    private FullScreenKitDialog kitDialog;

    private void onCreateKitClicked(View view) {
        listener.onCreateKit();
    }

    public static MyKitsFragment newInstance(MyKitsListener listener) {
        MyKitsFragment playFragment = new MyKitsFragment();
        playFragment.listener = listener;
        return playFragment;
    }

    private void showKits() {
        final List<CustomKit> kits = listener.getKits();

        // With no kits, the grid gets no adapter or click listener at all.
        if (kits.size() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);

            final MyKitsAdapter adapter = new MyKitsAdapter(kits, this.activity, this.layoutInflater, this.gridView);

            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list that was handed to the adapter.
                    CustomKit kit = kits.get(position);

                    FullScreenKitDialog.KitActionListener kitActionListener = new FullScreenKitDialog.KitActionListener() {
                        @Override
                        public void onSelectKit() {
                            // Selecting the kit that is already active only shows a message;
                            // otherwise a message is shown and the kit id is stored as the
                            // player's kit.
                            if (kit.id == listener.getSelectedKitId()) {
                                kitDialog.show(activity.getString(R.string.kit_already_set_info));
                            } else {
                                kitDialog.show(activity.getString(R.string.change_kit_info));
                                MainActivity mainActivity = (MainActivity) activity;

                                mainActivity.getPlayerProgress().setKit(kit.id);
                            }
                        }

                        @Override
                        public void onEditKit() {
                           ((MainActivity) activity).pushFragmentVariant(new KitEditorController((MainActivity) activity, kit));
                           // The editor is pushed before the dialog is dismissed.
                           kitDialog.dismiss();
                        }

                        @Override
                        public void onDeleteKit() {
                            // Deletes the row first, then closes the dialog and drops the kit from
                            // the adapter. Whether to show the empty text is decided by reloading
                            // all rows from storage, not by counting adapter items.
                            KitStorage kitStorage = new KitStorage(activity);
                            kitStorage.deleteKit(kit.id);

                            kitDialog.dismiss();
                            adapter.removeKit(kit);
                            adapter.notifyDataSetChanged();

                            List<KitSaveRecord> kits = kitStorage.getAllKits();
                            if (kits.size() == 0) {
                                emptyText.setVisibility(View.VISIBLE);

                            }
                        }

                        @Override
                        public CustomKit getKit() {
                            return kit;
                        }
                    };

                    kitDialog = FullScreenKitDialog.showDialog(kitActionListener, MyKitsFragment.this);
                }
            });
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.my_kits_layout, container, false);
        return view;
    }

    @Override
    protected void setupContent() {
        MyKitsFragment self = this;
        // gridView and emptyText must be found before showKits runs, since it uses both.
        ViewUtils.prepareButton(rootView.findViewById(R.id.create_kit)).setOnClickListener((l)-> self.onCreateKitClicked(l));
        gridView = (GridView) rootView.findViewById(R.id.gridview);

        emptyText = (TextView) rootView.findViewById(R.id.no_cards_text);

        showKits();
    }
}
