/*
 * Serves the palette both as static lookups between colour values and indices and as a GridView
 * adapter that paints one swatch per entry. Indices match positions in COLORS, so a grid position
 * is also the value indexFromColor returns for that cell's colour.
 */
package app.kit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import app.core.GridSizing;

import com.smoqgames.smoqgames26.R;

/**
 * Grid of the fixed colour palette used by the kit, badge and stadium editors. A colour is saved
 * as its palette index, so the order of COLORS must never change.
 */
public class ColorAdapter extends BaseAdapter {

    /**
     * Sixteen rows of seven ARGB values, 112 in all, so every index fits in a non-negative byte.
     */
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFD4D4D4, 0xFFAAAAAA, 0xFF808080, 0xFF555555, 0xFF2A2A2A, 0xFF000000,
            0xFFFFBFBF, 0xFFFF8080, 0xFFFF4040, 0xFFFF0000, 0xFFCC0000, 0xFF990000, 0xFF660000,
            0xFFFFCFBF, 0xFFFF9F80, 0xFFFF7040, 0xFFFF4000, 0xFFCC3300, 0xFF992600, 0xFF661A00,
            0xFFFFDFBF, 0xFFFFBF80, 0xFFFF9F40, 0xFFFF8000, 0xFFCC6600, 0xFF994C00, 0xFF663300,
            0xFFFFEFBF, 0xFFFFDF80, 0xFFFFCF40, 0xFFFFBF00, 0xFFCC9900, 0xFF997300, 0xFF664D00,
            0xFFFFFFBF, 0xFFFFFF80, 0xFFFFFF40, 0xFFFFFF00, 0xFFCCCC00, 0xFF999900, 0xFF666600,
            0xFFDFFFBF, 0xFFBFFF80, 0xFF9FFF40, 0xFF80FF00, 0xFF66CC00, 0xFF4C9900, 0xFF336600,
            0xFFBFFFBF, 0xFF80FF80, 0xFF40FF40, 0xFF00FF00, 0xFF00CC00, 0xFF009900, 0xFF006600,
            0xFFBFFFDF, 0xFF80FFBF, 0xFF40FF9F, 0xFF00FF80, 0xFF00CC66, 0xFF00994C, 0xFF006633,
            0xFFBFFFFF, 0xFF80FFFF, 0xFF40FFFF, 0xFF00FFFF, 0xFF00CCCC, 0xFF009999, 0xFF006666,
            0xFFBFEAFF, 0xFF80D4FF, 0xFF40BFFF, 0xFF00AAFF, 0xFF0088CC, 0xFF006699, 0xFF004466,
            0xFFBFD4FF, 0xFF80AAFF, 0xFF407FFF, 0xFF0055FF, 0xFF0044CC, 0xFF003399, 0xFF002266,
            0xFFBFBFFF, 0xFF8080FF, 0xFF4040FF, 0xFF0000FF, 0xFF0000CC, 0xFF000099, 0xFF000066,
            0xFFDFBFFF, 0xFFBF80FF, 0xFF9F40FF, 0xFF8000FF, 0xFF6600CC, 0xFF4C0099, 0xFF330066,
            0xFFFFBFFF, 0xFFFF80FF, 0xFFFF40FF, 0xFFFF00FF, 0xFFCC00CC, 0xFF990099, 0xFF660066,
            0xFFFFBFDF, 0xFFFF80BF, 0xFFFF409F, 0xFFFF0080, 0xFFCC0066, 0xFF99004C, 0xFF660033,    };

    private FragmentActivity activity;
    private LayoutInflater inflater;
    private GridView gridView;

    public ColorAdapter(FragmentActivity activity, LayoutInflater inflater, GridView gridView) {
        this.activity = activity;
        this.inflater = inflater;
        this.gridView = gridView;
    }

    /**
     * Boxed and unboxed versions of the same lookup; an index outside 0 to 111 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Integer getColor(int index) {
        return COLORS[index];
    }

    public static int colorFromIndex(int index) {
        return COLORS[index];
    }

    /**
     * A colour outside the palette maps to index 0.
     */
    public static byte indexFromColor(Integer color) {
        // Linear scan returning the first match; the comparison unboxes color, so a null argument
        // throws NullPointerException.
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                return (byte) i;
            }
        }
        // Index 0 is also the first palette entry's own index, so after saving, an unknown colour
        // and that entry cannot be told apart.
        return 0;
    }

    @Override
    public int getCount() {
        return COLORS.length;
    }

    @Override
    public Object getItem(int position) {
        return COLORS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Cells are inflated once and recycled; sizing and colour are reapplied on every call
        // because a recycled cell may have shown another position.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_choose_color, parent, false);
        }
        GridSizing.setHeightToColumnWidth((ViewGroup) view, gridView);
        // Only the inner color view is painted, not the whole cell.
        view.findViewById(R.id.color).setBackgroundColor(COLORS[position]);
        return view;
    }
}
