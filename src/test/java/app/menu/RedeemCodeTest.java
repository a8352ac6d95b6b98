/*
 * Robolectric tests of redeeming a code through the codes dialog reached from button5 on the home
 * screen. redeem closes any open FullScreenDialog, opens the dialog again through openCodes, types
 * the code, taps OK and returns the dialog's toast_text, so each call reads a fresh dialog. The
 * tests compare that text with string resources and check the coin balance, the pack count and the
 * table of used codes. Each test sets its replies to the checkCode call through ServerAnswers, and
 * restoreServer resets them after every test.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.smoqgames.smoqgames26.R;
import com.google.firebase.functions.ServerAnswers;
import com.solvenix.smoqgames26.app.CodeRedeemer;
import com.solvenix.smoqgames26.app.CodesUtils;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cards.PackTag;
import app.core.FutureCodesDb;
import app.dialog.FullScreenDialog;

@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {

    /**
     * Taps button5, finds the OthersMenuFragment among the home fragment's child fragments and
     * taps its menu_codes row. The dialog is then looked up in the same child manager, so it must
     * be added there. Fails if no OthersMenuFragment is attached.
     */
    private static View openCodes(Main2Activity a) {
        Home.click(a, R.id.button5);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof OthersMenuFragment) {
                f.getView().findViewById(R.id.menu_codes).performClick();
                Home.idle();
                return dialog(a.homeFragment.getChildFragmentManager());
            }
        }
        throw new AssertionError("no More tab");
    }

    /**
     * Returns the view of the first FullScreenDialog in the manager. If several are present, the
     * first in the manager's list wins.
     */
    private static View dialog(FragmentManager m) {
        for (Fragment f : m.getFragments()) {
            if (f instanceof FullScreenDialog) return f.getView();
        }
        throw new AssertionError("no dialog");
    }

    /** Types the code into a newly opened dialog, taps Redeem and returns the message shown. */
    private static String redeem(Main2Activity a, String code) {
        // Any dialog left from an earlier call is dismissed first, so openCodes finds the new
        // dialog and not a stale view.
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) ((FullScreenDialog) f).dismiss();
        Home.idle();
        }
        View dialog = openCodes(a);
        ((EditText) dialog.findViewById(R.id.edit_text_field)).setText(code);
        dialog.findViewById(R.id.ok_button).performClick();
        Home.idle();
        // toast_text is read from the same dialog that took the code, so its text is the outcome
        // of this one attempt.
        return ((TextView) dialog.findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void emptyWrongAndUsedCodesAreRefused() {
        Main2Activity a = Home.launch();
        // The balance is read once here and compared at the end, so none of the refusals below may
        // change it.
        long coins = a.getCoinsAmount();
        // Input made only of blanks is answered with enter_code, so blank input counts as empty.
        assertEquals(a.getString(R.string.enter_code), redeem(a, "   "));
        // The server check (stand-in) refuses the code: no reward, and the code is not stored as used.
        assertEquals(a.getString(R.string.network_error), redeem(a, "wrong1"));
        CodeRedeemer redeemer = new CodeRedeemer(a, null);
        // The refused code is looked up in upper case, the form the redeemer compares against (see
        // the " used1 " case below), and it must not have been recorded.
        assertFalse(redeemer.isCodeUsed("WRONG1"));
        // A code already stored as used is refused before any request.
        SQLiteDatabase db = new FutureCodesDb(a).getWritableDatabase();
        // Both columns hold the upper-case code, and the row goes straight into the entry table
        // instead of through a redeem.
        ContentValues values = new ContentValues();
        values.put("code", "USED1");
        values.put("generated_code", "USED1");
        db.insert("entry", null, values);
        db.close();
        // Surrounding blanks and lower case still match USED1, so input is trimmed and upper-cased
        // before the lookup.
        assertEquals(a.getString(R.string.code_used_already), redeem(a, " used1 "));
        assertEquals(coins, a.getCoinsAmount());
    }

    @After
    public void restoreServer() {
        // Runs after each test, so a checkCode reply set by one test cannot answer a call in the
        // next.
        ServerAnswers.restore();
    }


    @Test
    public void aRedeemedCodePaysItsRewardOnce() {
        Main2Activity a = Home.launch();
        long coins = a.getCoinsAmount();
        // The reply grants 25000 coins with forAll false. The first redeem pays it, and the
        // second, typed in upper case, is refused as already used without paying again.
        ServerAnswers.answer("checkCode", data -> ServerAnswers.map("res", true, "forAll", false, "coins", 25000));
        redeem(a, "coins25");
        assertEquals(coins + 25000, a.getCoinsAmount());
        assertEquals(a.getString(R.string.code_used_already), redeem(a, "COINS25"));
        assertEquals(coins + 25000, a.getCoinsAmount());

        int packs = Home.packs(a);
        // Same flow with a pack reward: the reply carries the key of PackTag.PLUS_80, and the pack
        // count rises by exactly one.
        ServerAnswers.answer("checkCode", data -> ServerAnswers.map("res", true, "forAll", false, "pack", PackTag.PLUS_80.getKey()));
        redeem(a, "pack80");
        assertEquals(packs + 1, Home.packs(a));

        // A player's own reward code (prefix MIN: 25,000 coins) pays once too.
        redeem(a, CodesUtils.generateCode("MIN", a.getPlayerId()));
        // 50000 is the 25000 from coins25 plus the 25000 of the MIN code, so neither reward was
        // paid twice.
        assertEquals(coins + 50000, a.getCoinsAmount());
    }

    @Test
    public void aCodeTypedInLowerCaseIsRedeemedUnderATurkishLocale() {
        Main2Activity a = Home.launch();
        long coins = a.getCoinsAmount();
        // The default locale is saved and then restored in finally, so the Turkish setting cannot
        // leak into later tests even if redeem throws.
        Locale locale = Locale.getDefault();
        // Turkish upper-cases "i" to a dotted capital, which no code holds.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Lowering with Locale.ROOT keeps a plain "i". The reward is paid only if the redeemer
            // upper-cases the input independently of the default locale.
            redeem(a, CodesUtils.generateCode("MIN", a.getPlayerId()).toLowerCase(Locale.ROOT));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(coins + 25000, a.getCoinsAmount());
    }
}
