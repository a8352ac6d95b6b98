package com.solvenix.smoqgames26.champions;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.OpenPackApplication;

import org.robolectric.RuntimeEnvironment;

import signin.GamesBaseActivity;

/** Steps the online-part tests share. */
public final class OnlineSteps {
    private OnlineSteps() {}

    /** Taps bottom-bar tab `button` (R.id.button1..5), then the view `id` inside the tab fragment of class `tab`. */
    public static void tapInTab(Main2Activity a, int button, Class<? extends Fragment> tab, int id) {
        Home.click(a, button);
        Fragment f = find(a.getSupportFragmentManager(), tab);
        assertNotNull("no tab " + tab.getSimpleName(), f);
        View v = f.getView().findViewById(id);
        assertNotNull("no view in tab", v);
        v.performClick();
        Home.idle();
    }

    public static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The Play Games stand-in always signs the local player in; a test signs out by clearing the player. */
    public static void signOut(Main2Activity a) {
        try {
            java.lang.reflect.Field player = GamesBaseActivity.class.getDeclaredField("currentPlayer");
            player.setAccessible(true);
            player.set(a, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A subscriber who has opened packs before (so no starter-pack screen on top of home). */
    public static Main2Activity launchSubscriber() {
        ((OpenPackApplication) RuntimeEnvironment.getApplication()).getGameData().getSaveGame().incrementOpenedPacks();
        return Home.launch(true);
    }

    /** Row `position` of the list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
