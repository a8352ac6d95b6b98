/*
 * Holds the fixed set of cup configurations in one eagerly built instance: "ucl", "euro" and
 * "copa". The private constructor fills each CupConfig, with team groups, ratings, flags for
 * nation or club play, extra-card use and drawables, and indexes them by code. Callers get a
 * configuration with getCup(code).
 */
package app.tournament;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CupCatalog {
    /**
     * Keyed by CupConfig.code. LinkedHashMap keeps the order in which codes were first inserted.
     */
    private Map cups = new LinkedHashMap();
    /**
     * Created when the class initialises; the private constructor means this is the only instance.
     */
    public static CupCatalog instance = new CupCatalog();

    private CupCatalog() {
        ArrayList<CupConfig> data = new ArrayList<CupConfig>();

        CupConfig ucl = new CupConfig();
        data.add(ucl);
        ucl.code = "ucl";
        // One group of 36 entries. Its teamRatings row below has the same length.
        ucl.groups = new int[][]{{243, 10, 243, 73, 9, 131682, 243, 243, 241, 243, 240, 115845, 45, 234, 1, 231, 101059, 131681, 246, 237, 247, 211, 191, 65, 325, 900, 78, 393, 69, 267, 2, 189, 110062, 243, 209, 378}};
        ucl.teamRatings = new int[][]{{186, 186, 185, 184, 185, 184, 184, 182, 185, 184, 184, 183, 183, 182, 185, 181, 181, 183, 182, 183, 182, 181, 180, 182, 180, 180, 181, 180, 182, 180, 183, 181, 181, 182, 180, 181}};
        // Club competition: rows that read useNations show club badges rather than flags.
        ucl.useNations = false;
        ucl.clubCompetition = true;
        ucl.usesExtraCard = false;
        ucl.cardImage = R.drawable.card_nonrare_gold;
        ucl.secondCardImage = R.drawable.card_nonrare_gold;
        ucl.thirdCardImage = R.drawable.card_nonrare_gold;
        ucl.genderOption = GenderOption.ONLY_MEN;
        ucl.backgroundImage = R.drawable.tlotest;
        ucl.menuButtonImage = R.drawable.main_menu_button;
        ucl.ballImage = R.drawable.ball_ucl2024;
        ucl.finalBallImage = R.drawable.ball_ucl_2024_final;

        CupConfig euro24 = new CupConfig();
        data.add(euro24);
        euro24.code = "euro";
        // Six groups of four. teamRatings below mirrors this shape row for row.
        euro24.groups = new int[][]{{21, 42, 23, 47}, {45, 10, 27, 1}, {44, 13, 51, 14}, {37, 34, 4, 18}, {7, 43, 39, 49}, {48, 20, 38, 12}};
        euro24.teamRatings = new int[][]{{186, 183, 184, 184}, {186, 185, 186, 182}, {182, 185, 183, 186}, {183, 186, 184, 186}, {186, 182, 183, 184}, {184, 181, 186, 183}};
        euro24.useNations = true;
        euro24.clubCompetition = false;
        euro24.usesExtraCard = false;
        euro24.cardImage = R.drawable.card_nonrare_gold;
        euro24.secondCardImage = R.drawable.card_nonrare_gold;
        euro24.thirdCardImage = R.drawable.card_nonrare_gold;
        euro24.genderOption = GenderOption.ONLY_MEN;
        euro24.backgroundImage = R.drawable.tlotest;
        euro24.menuButtonImage = R.drawable.euro_menu_button;
        euro24.ballImage = R.drawable.ball_euro_2024;
        euro24.finalBallImage = R.drawable.ball_euro_2024;

        // Indexes ucl and euro. The second loop below puts them again under the same keys with the
        // same objects, so their map position stays first and second.
        for (CupConfig config : data) {
            this.cups.put(config.code, config);
        }

        CupConfig copa = new CupConfig();
        data.add(copa);
        copa.code = "copa";
        copa.useNations = true;
        copa.clubCompetition = false;
        // Only copa uses the extra card, and only copa sets extraCardImage.
        copa.usesExtraCard = true;
        copa.cardImage = R.drawable.card_nonrare_gold;
        copa.secondCardImage = R.drawable.card_nonrare_gold;
        copa.extraCardImage = R.drawable.card_nonrare_gold;
        copa.thirdCardImage = R.drawable.card_nonrare_gold;
        copa.genderOption = GenderOption.ONLY_MEN;
        copa.backgroundImage = R.drawable.tlotest;
        copa.menuButtonImage = R.drawable.copa_menu_button;
        copa.ballImage = R.drawable.ball_copa_24;
        copa.finalBallImage = R.drawable.ball_copa_24;
        // Four groups of four, with a teamRatings row of matching length for each.
        copa.groups = new int[][]{{52, 70, 55, 59}, {83, 82, 61, 57}, {95, 53, 87, 60}, {54,72,58, 56}};
        copa.teamRatings = new int[][]{{186, 183, 183, 183}, {186, 182, 182, 184}, {186, 182, 181, 185}, {186, 182, 183, 186}};



        // Adds copa last, so iteration order is ucl, euro, copa.
        for (CupConfig config : data) {
            this.cups.put(config.code, config);
        }
    }

    /**
     * Returns null for a code that was never registered, since Map.get yields null for absent
     * keys.
     */
    public CupConfig getCup(String option) {
        return (CupConfig) this.cups.get(option);
    }

}
