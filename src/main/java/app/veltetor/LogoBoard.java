/*
 * Lays out a formation board. Logo views are positioned inside a ConstraintLayout from the
 * percentage coordinates of the named formation, and each flag slot shows an image for the card at
 * the same index. The constructor resolves the formation, finds the logo container and fills the
 * flags at once; placeLogos is a separate call that moves the logo views. Both passes index by
 * slot, so the formation's links and the card list need an entry for every slot that is filled.
 */
package app.veltetor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.data.Card;
import app.squad2.Achievement;
import app.squad2.ChatMessage;
import app.squad2.PositionSelectionSource;
import app.ui.ViewHelper;

public class LogoBoard {

    private ChatMessage layout;
    private boolean showFlags;

    private ViewGroup root;
    private ViewGroup logoPlaceholder;

    private Activity activity;

    private List<Card> levels;

    public LogoBoard(Activity activity, ViewGroup root, String formation, LogoEntry achievement, List<Card> levels) {
        this.root = root;
        this.activity = activity;

        layout = PositionSelectionSource.forName(formation);
        logoPlaceholder = root.findViewById(R.id.logos_placeholder);

        this.levels = levels;

        // When the entry's nation flag is set, setFlag shows images looked up by clubId; otherwise
        // it shows flags looked up by nationId.
        showFlags = achievement.nation;
        fillFlags();
    }

    /**
     * Turns a position in percent into constraint biases: horizontal 25 gives bias 0.25, and
     * vertical 20 gives (20 + 0.5) / 100 = 0.205. The scale factor pulls the spread toward the
     * centre 0.5; with 1.0, as placeLogos passes, the clamped value is used unchanged.
     */
    private void placeLogo(View view, Achievement position, double footballFieldSize) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        double xScaled = position.horizontal / 100.0;
        double yScaled = (position.vertical +0.5) / 100.0;

        layoutParams.horizontalBias = (float) (0.5 + (clamp(xScaled) - 0.5) * footballFieldSize);
        layoutParams.verticalBias = (float) (0.5 + (clamp(yScaled) - 0.5) * footballFieldSize);

        view.setLayoutParams(layoutParams);

    }

    /**
     * Keeps biases in the 0 to 1 range that ConstraintLayout works in, so a position off the field
     * is pinned to its edge.
     */
    private double clamp(double v) {
        if (v > 1.0) return 1.0;
        if (v < 0.0) return 0.0;
        return v;
    }

    /**
     * Eleven logo slots in formation order; slot i pairs with layout.links[i].
     */
    private static final int[] logoIds = {
            R.id.logo1,
            R.id.logo2,
            R.id.logo3,
            R.id.logo4,
            R.id.logo5,
            R.id.logo6,
            R.id.logo7,
            R.id.logo8,
            R.id.logo9,
            R.id.logo10,
            R.id.logo11
    };

    /**
     * Flag slots indexed like the card list; a slot absent from the inflated layout is skipped by
     * fillFlags.
     */
    private static final int[] flagIds = {
            R.id.flag_1,
            R.id.flag_2,
            R.id.flag_3,
            R.id.flag_4,
            R.id.flag_5,
            R.id.flag_6,
            R.id.flag_7,
            R.id.flag_8,
            R.id.flag_9,
            R.id.flag_10,
            R.id.flag_11
    };

    private void fillFlags() {
        for (int i = 0; i< flagIds.length; ++i) {
            int flagId = flagIds[i];

            ViewGroup placeholder = root.findViewById(flagId);
            if (placeholder != null) {
                setFlag(i, placeholder);
            }

        }
    }

    /**
     * The card is looked up by slot index, so the card list's order decides which image lands in
     * which slot.
     */
    private void setFlag(int id, ViewGroup flagPlaceholder) {
        Card card = levels.get(id);

        ViewHelper viewHelper = new ViewHelper(activity);
        Drawable drawable;

        if (showFlags) {
            drawable = viewHelper.getHerbDrawable(card.clubId);
        } else {
            drawable = viewHelper.getFlagDrawable(card.nationId);
        }

        ImageView flagImage = flagPlaceholder.findViewById(R.id.flag_image);
        flagImage.setImageDrawable(drawable);
    }

    /**
     * Logos are looked up inside logos_placeholder rather than root, and every one of the eleven
     * ids must be present there, because placeLogo reads each view's layout params directly.
     */
    public void placeLogos() {
        for (int i = 0; i < logoIds.length; ++i) {
            int logoId = logoIds[i];
            View logo = logoPlaceholder.findViewById(logoId);
            Achievement logoPosition = layout.links[i];
            placeLogo(logo, logoPosition, 1.0);
        }
    }
}
