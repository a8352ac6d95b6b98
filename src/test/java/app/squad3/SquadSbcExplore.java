package app.squad3;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.smoqgames.smoqgames26.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquadSbcExplore {
    private static void show(String title, Main2Activity a) {
        System.out.println("==== " + title);
        androidx.fragment.app.Fragment f = a.getCurrentFragment();
        System.out.println(f == null ? "no fragment" : f.getClass().getName() + "\n" + com.solvenix.smoqgames26.app.ViewTree.dump(f.getView()));
    }

    @Test public void data() {
        Main2Activity a = Home.launch();
        for (Object o : a.getAppComponent().getSeasonManager().getChallengesFor(null).values()) {
            app.sbc.SbcSquadInfo i = (app.sbc.SbcSquadInfo) o;
            System.out.println("SBC " + i.name + " sub=" + i.subType + " rep=" + i.repeatable + " src=" + i.sourceId + " subs=" + (i.subChallenges == null ? null : i.subChallenges.keySet()) + " reqs=" + descr(i.requirements, a) + " reward=" + (i.reward == null ? null : i.reward.getClass().getSimpleName()));
            if (i.subChallenges != null) for (Object o2 : i.subChallenges.values()) {
                app.sbc.SbcSquadInfo j = (app.sbc.SbcSquadInfo) o2;
                System.out.println("   SUB " + j.name + " src=" + j.sourceId + " reqs=" + descr(j.requirements, a));
            }
        }
        System.out.println("owned " + a.getAppComponent().getCardManager().getSlots().size());
    }
    static String descr(java.util.List l, Main2Activity a) {
        if (l == null) return "null";
        StringBuilder b = new StringBuilder();
        for (Object r : l) b.append(r.getClass().getSimpleName()).append("{").append(((app.sbc.SbcRequirement) r).getDescription(null, a)).append("} ");
        return b.toString();
    }
    @Test public void club() {
        Main2Activity a = Home.launch(true);
        Home.click(a, R.id.menu_squad_builder);
        show("myclub", a);
    }
    @Test public void squad() {
        Main2Activity a = Home.launch(true);
        Home.click(a, R.id.menu_market);
        show("squad", a);
    }
    @Test public void concept() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.button1);
        Home.click(a, R.id.menu_birthdays);
        show("concept", a);
    }
    @Test public void sbc() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.button2);
        Home.click(a, R.id.menu_sbc);
        show("sbc", a);
    }
    @Test public void kits() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.menu_squad_builder);
        show("kits", a);
    }
}
