/*
 * Adapter that fills a grid with previews of every part of one type. Each cell is a recycled badge
 * view sized square to the grid's column width. All part views are cleared and then only the
 * cell's part is drawn. Pattern cells also draw a base shape so the pattern has something to sit
 * on.
 */
package badge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import app.badge.BadgeHelper;
import app.core.GridSizing;

import com.solvenix.smoqgames26.badgecreator.BadgePart;
import com.solvenix.smoqgames26.badgecreator.BadgePartType;
import com.solvenix.smoqgames26.badgecreator.CustomBadgeDao;
import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

/**
 * Grid of the badge parts of one type, each drawn with the current colours. Patterns are drawn
 * over the first shape in shapeColor.
 */
public class BadgePartAdapter extends BaseAdapter {
    /**
     * Raw list of colours applied to every part in the grid.
     */
    private List colors;
    private BadgePartType type;
    private List parts;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    private GridView gridView;
    /**
     * The colour used only for the base shape under pattern previews.
     */
    private int shapeColor;

    public BadgePartAdapter(List colors, BadgePartType type, List parts, FragmentActivity activity,
                            LayoutInflater inflater, GridView gridView, int shapeColor) {
        this.colors = colors;
        this.type = type;
        this.parts = parts;
        this.activity = activity;
        this.inflater = inflater;
        this.gridView = gridView;
        this.shapeColor = shapeColor;
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are stable only while the parts list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The view is inflated only when there is none to recycle. A recycled view still holds
            // the previous cell's drawing, hence the clearing below.
            view = inflater.inflate(R.layout.view_custom_badge, parent, false);
        }
        ViewGroup badgeView = (ViewGroup) view;
        GridSizing.setHeightToColumnWidth(badgeView, gridView);
        // Every type is cleared, not just this adapter's type, since a recycled cell may hold a
        // base shape drawn for a pattern.
        for (BadgePartType partType : BadgePartType.values()) {
            BadgeHelper.clearPartViews(partType, badgeView);
        }
        if (type == BadgePartType.PATTERN) {
            // The shape list is fetched again on each getView call, and index 0 requires at least
            // one shape to exist.
            BadgePart shape = CustomBadgeDao.getFilteredBadgeParts(BadgePartType.SHAPE).get(0);
            BadgeHelper.drawPart(shape, Arrays.asList(shapeColor), badgeView);
        }
        // Drawn after the base shape so the part lands over it.
        BadgeHelper.drawPart((BadgePart) parts.get(position), colors, badgeView);
        return badgeView;
    }
}
