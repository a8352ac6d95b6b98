/*
 * Shows the packs menu as four rows of two buttons each, filled from the host's PackMenuItem list.
 * setupContent finds every button and then calls bindAll, which gives the first entry a lightning
 * icon and the others the cover of their first pack. Tapping an enabled entry calls the host's
 * onSpecialSelected, and any other entry calls onPackSelected with its type and count.
 */
package packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cards.PackConfig;
import app.core.BaseFragment;
import app.ui.ViewHelper;

public class PacksMenuFragment extends BaseFragment {

    protected RecyclerView recycler;

    /**
     * Set only through newInstance; bindAll reads the menu items from it.
     */
    protected PacksMenuHost host;
    ViewGroup cell1;
    ViewGroup cell2;
    ViewGroup cell3;
    ViewGroup cell4;

    ViewGroup cell1Button1;
    ViewGroup cell1Button2;
    ViewGroup cell2Button1;
    ViewGroup cell2Button2;
    ViewGroup cell3Button1;
    ViewGroup cell3Button2;
    ViewGroup cell4Button1;
    ViewGroup cell4Button2;

    private void bindMenuItem(ViewGroup cell, final PackMenuItem item) {
        TextView name = (TextView) cell.findViewById(R.id.name);
        // setText receives an int here, so TextView treats the count as a string resource id
        // rather than a number to print.
        name.setText(item.getCount());

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabled entries come from the two-argument PackMenuItem constructor, which
                // leaves type null; they take the special path, so onPackSelected never receives
                // their null type.
                if (item.isEnabled()) {
                    host.onSpecialSelected();
                } else {
                    host.onPackSelected(item.getType(), item.getCount());
                }
            }
        });
    }

    private void bindAll(){
        // Needs at least four items. Item 0 always gets the lightning icon, and the rest fill the
        // buttons row by row; buttons left over are hidden.
        List<PackMenuItem> menuItems = host.getMenuItems();
        bindLightningCell(cell1Button1, menuItems.get(0), R.drawable.lightning_round);
        bindPackCell(cell1Button2, menuItems.get(1));
        bindPackCell(cell2Button1, menuItems.get(2));
        bindPackCell(cell2Button2, menuItems.get(3));
        ViewGroup[] cells = {cell3Button1, cell3Button2, cell4Button1, cell4Button2};
        for (int i = 4; i < 8; i++) {
            if (i < menuItems.size()) {
                bindPackCell(cells[i - 4], menuItems.get(i));
            } else {
                cells[i - 4].setVisibility(View.GONE);
            }
        }
    }

    private void bindPackCell(ViewGroup cell, final PackMenuItem item) {

        bindMenuItem(cell, item);

        ViewHelper helper = new ViewHelper(activity);
        ImageView pack = (ImageView) cell.findViewById(R.id.pack);
        // Uses the first pack's level as the drawable id; an item with an empty pack list throws
        // IndexOutOfBoundsException.
        PackConfig packConfig = item.getPacks().get(0);
        pack.setImageResource(packConfig.level);

    }

    private void bindLightningCell(ViewGroup cell, final PackMenuItem item, int iconRes) {

        bindMenuItem(cell, item);

        ImageView pack = (ImageView) cell.findViewById(R.id.pack);
        pack.setImageResource(iconRes);
    }

    public static PacksMenuFragment newInstance(final PacksMenuHost aHost) {

        final PacksMenuFragment packListFragment = new PacksMenuFragment();
        packListFragment.host = aHost;
        return packListFragment;
    }

    @Override
    public ViewGroup createContentView(final LayoutInflater inflater, final ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_packs_menu, container, false);
    }

    @Override
    public void setupContent() {

        recycler = (RecyclerView) rootView.findViewById(R.id.list);

        cell1 = (ViewGroup) rootView.findViewById(R.id.cell1);
        cell2 = (ViewGroup) rootView.findViewById(R.id.cell2);
        cell3 = (ViewGroup) rootView.findViewById(R.id.cell3);
        cell4 = (ViewGroup) rootView.findViewById(R.id.cell4);

        // Every row layout reuses the ids button1 and button2, so each button is looked up inside
        // its own row.
        cell1Button1 = (ViewGroup) cell1.findViewById(R.id.button1);
        cell1Button2 = (ViewGroup) cell1.findViewById(R.id.button2);

        cell2Button1 = (ViewGroup) cell2.findViewById(R.id.button1);
        cell2Button2 = (ViewGroup) cell2.findViewById(R.id.button2);

        cell3Button1 = (ViewGroup) cell3.findViewById(R.id.button1);
        cell3Button2 = (ViewGroup) cell3.findViewById(R.id.button2);

        cell4Button1 = (ViewGroup) cell4.findViewById(R.id.button1);
        cell4Button2 = (ViewGroup) cell4.findViewById(R.id.button2);

        // Runs last because bindAll reads all eight button fields.
        bindAll();
    }

    public interface PacksMenuHost {
        void onPackSelected(final PackType packType, int priority);

        void onSpecialSelected();

        List<PackMenuItem> getMenuItems();
    }
}
