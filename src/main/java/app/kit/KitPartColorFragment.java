/*
 * Shows one part tab of the kit editor: a three-column grid of part options plus up to three
 * colour buttons, all driven by a ColorPickerHost. setupContent needs host set; it takes the
 * colour list from the host or builds one, paints the colour swatches, then setUpColorGrid wires
 * the grid and buttons. Picking a colour edits the shared list in place and reports it with
 * setColors, and picking a part reports it with the current list. The editor fragment pushes
 * background colour changes in through setSelectedColor.
 */
package app.kit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.core.BaseFragment;
import app.dialog.FullScreenDialog;

import com.solvenix.smoqgames26.kitcreator.KitPartType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

public class KitPartColorFragment extends BaseFragment {

    private GridView gridView;

    /**
     * Index-aligned with colorIconIds: slot i has button i and swatch i, which caps a part type at
     * three colours.
     */
    private int[] colorButtonIds = new int[]{
            R.id.colors_button1, R.id.colors_button2, R.id.colors_button3
    };

    int[] colorIconIds = new int[]{
            R.id.colors_menu_icon1, R.id.color2, R.id.color3
    };

    ColorPickerHost host;
    KitPartAdapter adapter;
    /**
     * Colour list for this part; in-place edits reach the host when it handed over its own list.
     */
    List colors;

    private void setUpColorGrid() {
        final KitPartType kitPartType = host.getKitPartType();
        final List<KitPartIcon> parts = host.getColorsFor(kitPartType);
        adapter = new KitPartAdapter(colors, kitPartType, parts, activity, layoutInflater, gridView, host.getTabIndex());
        gridView.setAdapter(adapter);
        for (int i = 0; i < colorButtonIds.length; i++) {
            final int i_ = i;
            View button = rootView.findViewById(colorButtonIds[i]);
            // Buttons past the part type's colour count are hidden, e.g. a count of 2 shows the
            // first two and hides the third.
            if (i < kitPartType.getColorsNum()) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(new FullScreenDialog.ContentFactory() {
                            @Override
                            public View createContent(ViewGroup root, final FullScreenDialog dialog) {
                                ViewGroup dialogView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, root, false);
                                GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
                                gridView.setNumColumns(7);
                                final ColorAdapter adapter = new ColorAdapter(activity, layoutInflater, gridView);
                                gridView.setAdapter(adapter);
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View v,
                                                            int position, long id) {
                                        int color = (Integer) adapter.getItem(position);
                                        // The captured i_ picks the slot; the list is changed in
                                        // place, the part grid is redrawn from that same list, and
                                        // then the host is told.
                                        colors.set(i_, color);
                                        rootView.findViewById(colorIconIds[i_]).setBackgroundColor(color);
                                        dialog.hideMainSheet();
                                        KitPartColorFragment.this.adapter.notifyDataSetChanged();
                                        host.setColors(kitPartType, colors);
                                    }
                                });
                                return dialogView;
                            }
                        });
                    }
                });
            } else {
                button.setVisibility(View.GONE);
            }
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parts is the list the adapter was built from, and the host receives the live
                // colour list, not a copy.
                KitPartIcon kitPart = parts.get(position);
                host.onKitPartSelected(kitPart, colors);
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup root) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_custom_kit_tab,
                root, false);
        return v;
    }

    @Override
    protected void setupContent() {
        List colorsFromParent = host.getColors();
        // With no colours from the host, a fresh list gets one slot per colour of the part type.
        if (colorsFromParent == null) {
            colors = new ArrayList<>();
            for (int i = 0; i < host.getKitPartType().getColorsNum(); i++) {
                // every color slot starts out grey
                colors.add(-9408400);
                rootView.findViewById(colorIconIds[i]).setBackgroundColor((Integer) colors.get(i));
            }
        } else {
            // The host's list must hold at least getColorsNum entries.
            colors = host.getColors();
            for (int i = 0; i < host.getKitPartType().getColorsNum(); i++) {
                rootView.findViewById(colorIconIds[i]).setBackgroundColor((Integer) colors.get(i));
            }
        }
        // gridView must be set before setUpColorGrid, which gives it its adapter.
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setNumColumns(3);
        setUpColorGrid();
    }

    /**
     * Called by the editor fragment for each page still added; needs adapter, which exists only
     * after setupContent.
     */
    public void setSelectedColor(int backgroundColor) {
        adapter.setBackgroundColor(backgroundColor);
        adapter.notifyDataSetChanged();
    }

    public interface ColorPickerHost {
        KitPartType getKitPartType();

        List getColorsFor(KitPartType kitPartType);

        void onKitPartSelected(KitPartIcon kitPartIcon, List colors);

        List getColors();

        void setColors(KitPartType kitPartType, List colors);

        int getTabIndex();
    }
}
