package com.solvenix.smoqgames26.clans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.champions.OnlineSteps;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.OnlineMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class ClansTest {

    private static void tapInPage(Main2Activity a, int id) {
        View v = a.getCurrentFragment().getView().findViewById(id);
        v.performClick();
        Home.idle();
    }

    /** Clans tab for a subscriber with no clan: the find-clan list, then create one and land on its page. */
    static Main2Activity createClan() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof FindClanFragment);
        tapInPage(a, R.id.ok_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof CreateClanFragment);
        tapInPage(a, R.id.create);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof MyClanFragment);
        return a;
    }

    private static void tapClanMenu(Main2Activity a, int button) {
        ViewGroup nav = a.getCurrentFragment().getView().findViewById(R.id.navigator);
        nav.findViewById(button).performClick();
        Home.idle();
    }

    @Test
    public void subscriberCreatesClanAndOpensItsPages() {
        Main2Activity a = createClan();
        TextView name = a.getCurrentFragment().getView().findViewById(R.id.team_name);
        assertTrue(name.getText().length() > 0);
        tapClanMenu(a, R.id.button4);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof LightingRoundFragment);
        a.onBackPressed();
        Home.idle();
        tapClanMenu(a, R.id.button2);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanUpgradesFragment);
        a.onBackPressed();
        Home.idle();
        tapClanMenu(a, R.id.button1);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanLeagueFragment);
    }

    @Test
    public void clanLogListenerDeliversPostedMessage() {
        Main2Activity a = createClan();
        String code = ((TextView) a.getCurrentFragment().getView().findViewById(R.id.team_code)).getText().toString();
        String clanId = code.substring(1);
        tapClanMenu(a, R.id.button6);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanLogFragment);
        RecyclerView list = a.getCurrentFragment().getView().findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getItemCount());

        // Another member posts a message, then someone joins: the open log receives both, oldest first.
        post(clanId, 100, "Hello clan", 2000L);
        post(clanId, 1, null, 3000L);
        Home.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hello clan", rowText(list, 0, R.id.msg_text));
        assertEquals(a.getString(R.string.log_joined_clan, "Ann"), rowText(list, 1, R.id.log_text));
    }

    /** The text row `position` of the list shows in view `id`, as the adapter binds it. */
    @SuppressWarnings("unchecked")
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static void post(String clanId, int action, String text, long date) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("actionNum", action);
        entry.put("msg", text);
        entry.put("lgn1", "Ann");
        entry.put("memberId", "other-player");
        entry.put("date", date);
        FirebaseFirestore.getInstance().collection("ClanLog").document(clanId).collection("Log").add(entry);
    }

    @Test
    public void nonSubscriberClanButtonOpensClanLeague() {
        Main2Activity a = Home.launch();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanLeagueFragment);
    }

    @Test
    public void signedOutClansAskToSignInAndLoadNothing() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.signOut(a);
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanStartFragment);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
    }
}
