package com.solvenix.smoqgames26.renraNex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import renranex.parts.CardItem;

/**
 * Draws a part as its stacked drawables inside the part_layers frame of a part view.
 */
public abstract class RenraNexPartViews {

    /**
     * infos is the card's info word (bit 0 set for a woman); cardId names the card the part is
     * shown for.
     */
    public static void bindPart(CardItem part, ViewGroup partView, FragmentActivity activity, long infos, int cardId) {
        bindLayers(part, partView, activity, (infos & 1L) == 0);
    }

    public static void bindLayers(CardItem part, ViewGroup partView, Context context, boolean male) {
        ViewGroup layers = partView.findViewById(R.id.part_layers);
        if (layers == null) {
            layers = partView;
        }
        layers.removeAllViews();
        if (part != null) {
            addLayers(layers, part.getImageIds(male), context);
        }
    }

    static void addLayers(ViewGroup layers, List<Integer> drawableIds, Context context) {
        for (Integer drawableId : drawableIds) {
            ImageView layer = new ImageView(context);
            layer.setImageResource(drawableId);
            layer.setAdjustViewBounds(true);
            layers.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
