/*
 * Shows the choices for one badge part type in a three-column grid, with up to five color buttons
 * for the selected part. All data comes from the host, which must be assigned before setupContent
 * runs. Tapping a grid item hands the part and colorValues to the host and rebuilds the buttons,
 * since the new part may have a different image count. Tapping a color button opens the color
 * dialog, whose handler edits colorValues in place.
 */
package com.solvenix.smoqgames26.badgecreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import badge.BadgePartAdapter;
import app.core.BaseFragment;

import com.smoqgames.smoqgames26.R;

public class BadgePartFragment extends BaseFragment {

    BadgePartFragmentHost host;
    private GridView gridView;
    /**
     * One ARGB int per color slot of the current part; passed to the grid adapter at setup and
     * changed in place by ColorPickListener.
     */
    List colorValues;
    BadgePartAdapter adapter;
    private int[] colorButtonIds = {R.id.colors_button1, R.id.colors_button2, R.id.colors_button3, R.id.colors_button4, R.id.colors_button5};
    /**
     * Parallel to colorButtonIds: entry i is the swatch inside button i whose background shows
     * slot i's color; ColorPickListener looks it up by slot index.
     */
    int[] colorIconIds = {R.id.colors_menu_icon1, R.id.color2, R.id.color3, R.id.color4, R.id.color5};

    public interface BadgePartFragmentHost {

        int getColorCount();
        List getColors();
        void saveColors(BadgePartType badgePartType, List list);
        List getFilteredParts(BadgePartType badgePartType);
        BadgePartType getPartType();
        BadgePart getPart();
        void setPart(BadgePart part, List colorValues);
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_custom_badge_tab, container, false);
    }


    @Override
    protected void setupContent() {
        refreshColorButtons();

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setNumColumns(3);

        setupPartGrid();
    }

    private void refreshColorButtons() {

        BadgePart part = host.getPart();

        // With no stored colors, one default entry is made per view id of the part type; e.g.
        // three view ids give three 0xFF707070 entries.
        if (host.getColors() == null) {
            colorValues = new ArrayList();

            for (int i = 0; i < part.badgePartType.getViewsIds().size(); i++) {
                // default grey
                colorValues.add(0xFF707070);
            }
        } else {
            colorValues = host.getColors();
        }

        // Button i is shown only when the part has an image i, so a part with two images shows
        // buttons one and two and hides the other three; colorValues needs at least as many
        // entries as the part has images, or get(i) throws.
        for (int i = 0; i < colorButtonIds.length; i++) {

            if (i < part.images.size()) {
                rootView.findViewById(colorIconIds[i]).setBackgroundColor((Integer) colorValues.get(i));
                rootView.findViewById(colorButtonIds[i]).setVisibility(View.VISIBLE);
                // A fresh listener is attached on every refresh, so it always carries the part
                // current at that moment.
                rootView.findViewById(colorButtonIds[i]).setOnClickListener(new BadgePartClickListener(this, i, part));
            } else {
                rootView.findViewById(colorButtonIds[i]).setVisibility(View.GONE);
            }
        }
    }

    private void setupPartGrid() {
        final BadgePartType partType = host.getPartType();
        final List parts = host.getFilteredParts(partType);

        adapter = new BadgePartAdapter(colorValues, partType, parts, activity, layoutInflater, gridView, host.getColorCount());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                BadgePart part = (BadgePart) parts.get(position);
                host.setPart(part, colorValues);
                refreshColorButtons();
            }
        });
    }
}
