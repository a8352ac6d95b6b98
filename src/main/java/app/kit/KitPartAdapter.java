/*
 * Feeds a GridView with the catalog's icons for one kit part type. Each cell is inflated from a
 * layout chosen by type and sized against the grid. bindPart then fills and tints its image
 * layers, and pattern cells also get the BACKGROUND part tinted with the current background
 * colour.
 */
package app.kit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvenix.smoqgames26.kitcreator.KitPartType;
import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

import app.core.GridSizing;

public class KitPartAdapter extends BaseAdapter {
    private KitPartType type;
    private List parts;
    private androidx.fragment.app.FragmentActivity activity;
    private LayoutInflater inflater;
    private GridView gridView;
    private List colors;
    private List items;
    private int backgroundColor;

    public KitPartAdapter(List colors, KitPartType kitPartType, List parts, androidx.fragment.app.FragmentActivity activity, LayoutInflater layoutInflater, GridView gridView, int backgroundColor) {
        this.type = kitPartType;
        this.parts = parts;
        this.activity = activity;
        this.inflater = layoutInflater;
        this.gridView = gridView;
        this.colors = colors;
        // The items come from the catalog for the type, not from the parts argument.
        this.items = KitPartCatalog.getParts(kitPartType);
        this.backgroundColor = backgroundColor;
    }

    /**
     * Layer i of the icon goes into the view whose id sits at position i of the type's view ids,
     * and it is tinted with colour i when the list has one. Example: three layers and two colours
     * leave the third layer untinted. The type must list at least as many view ids as the icon has
     * layers.
     */
    public static void bindPart(ViewGroup viewGroup, KitPartIcon kitPartIcon, List list) {
        List viewsIds = kitPartIcon.type.getViewsIds();
        for (int i = 0; i < kitPartIcon.resourceIds.size(); i++) {
            ImageView imageView = (ImageView) viewGroup.findViewById((Integer) viewsIds.get(i));
            imageView.setImageResource(kitPartIcon.resourceIds.get(i));
            if (i < list.size()) {
                imageView.setColorFilter(((Integer) list.get(i)).intValue());
            }
        }
    }

    /**
     * Takes effect only for cells bound after the change, such as after notifyDataSetChanged.
     */
    public void setBackgroundColor(int i) {
        this.backgroundColor = i;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is; one adapter serves one type, so the view already has
        // the right layout.
        if (view == null) {
            if (this.type == KitPartType.PATTERN || this.type == KitPartType.PATTERN2 || this.type == KitPartType.PATTERN3) {
                view = this.activity.getLayoutInflater().inflate(R.layout.pack_opener_kit, viewGroup, false);
            } else if (this.type == KitPartType.COLLAR) {
                view = this.activity.getLayoutInflater().inflate(R.layout.choose_collar, viewGroup, false);
            } else {
                view = this.activity.getLayoutInflater().inflate(R.layout.choose_sponsor, viewGroup, false);
            }
        }
        ViewGroup itemView = (ViewGroup) view;
        GridSizing.setHeightRatioSmall(itemView, this.gridView);
        bindPart(itemView, (KitPartIcon) this.items.get(i), this.colors);
        if (this.type == KitPartType.PATTERN || this.type == KitPartType.PATTERN2 || this.type == KitPartType.PATTERN3) {
            // Pattern cells get a second pass that binds the BACKGROUND part's layers into the
            // same cell, tinting the first layer with backgroundColor.
            bindPart(itemView, KitPartCatalog.getPart("BACKGROUND"), Arrays.asList(new Integer[]{this.backgroundColor}));
        }
        return itemView;
    }
}
