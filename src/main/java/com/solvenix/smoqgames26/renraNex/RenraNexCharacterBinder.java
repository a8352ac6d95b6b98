/*
 * Rebuilds a layout as a stack of part image layers in the fixed DRAW_ORDER, so later types such
 * as the kit and the hands sit on top of the face and body.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.ViewGroup;

import renranex.parts.RenraNexPart;

/**
 * Draws the pro player as stacked part drawables, body first and kit on top.
 */
public abstract class RenraNexCharacterBinder {

    private static final RenraNexPartType[] DRAW_ORDER = {
            RenraNexPartType.SKIN, RenraNexPartType.EYES, RenraNexPartType.EYEBROWS, RenraNexPartType.NOSE,
            RenraNexPartType.HAIR, RenraNexPartType.BEARD, RenraNexPartType.SOCKS, RenraNexPartType.SHORTS,
            RenraNexPartType.JERSEY, RenraNexPartType.SHOES, RenraNexPartType.HAND};

    public static void bindCharacter(RenraNexCard card, ViewGroup layout) {
        // Cleared first so that repeated binds do not pile new layers on top of the old ones.
        layout.removeAllViews();
        for (RenraNexPartType type : DRAW_ORDER) {
            RenraNexPart part = card.getPart(type);
            // Types without a part, such as a missing beard, are skipped.
            if (part != null) {
                RenraNexPartViews.addLayers(layout, part.getImageIds(card.male), layout.getContext());
            }
        }
    }
}
