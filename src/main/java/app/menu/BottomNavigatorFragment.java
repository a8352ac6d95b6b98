/*
 * Runs a five-page ViewPager as a bottom-tab menu, building each page on demand from the
 * FragmentFactory entries in pages, in list order. onViewCreated wires each bottom button to
 * pager.setCurrentItem. A page-change listener then restyles the tabs: the newly selected icon
 * grows and turns filled, and the tab recorded in selectedIndex shrinks back. The inner adapter
 * keeps weak references to the fragments at positions 0 to 3 as the pager instantiates them and
 * drops them as it destroys them, so the public getters return the live page or null. pages must
 * be filled in onCreate before onViewCreated builds the adapter.
 */
package app.menu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoqgames26.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomNavigatorFragment extends Fragment {


    /**
     * Raw list of FragmentFactory entries whose index is the pager position, so the order added in
     * onCreate fixes which fragment sits under which tab.
     */
    private List pages = new ArrayList<>();
    private ViewPager pager;
    /**
     * Must match setCurrentItem(2) and the middle-tab styling in onViewCreated. The page listener reads it to
     * restyle the previous tab. The value -1 skips that restyle step.
     */
    private int selectedIndex = 2;
    /**
     * In field order, these hold the fragments at positions 1, 0, 2 and 3, as set in
     * instantiateItem; because the references are weak a page can still be collected, after which
     * get() and the matching getter return null.
     */
    private WeakReference squadFragmentRef;
    private WeakReference clubFragmentRef;
    private WeakReference packsFragmentRef;
    private WeakReference onlineFragmentRef;


    /**
     * A click only moves the pager and all restyling happens in the page listener; tapping the tab
     * already shown does nothing visible, because ViewPager dispatches onPageSelected only when
     * the item changes.
     */
    private void bindTabClick(View button, final int index) {
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pager.setCurrentItem(index);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position equals list index: 0 MainMenuFragment, 1 OfflineMenuFragment, 2
        // PacksMenuFragment, 3 OnlineMenuFragment, 4 OthersMenuFragment; instantiateItem and
        // destroyItem match types against these positions.
        pages.add(new FragmentFactory(MainMenuFragment.class));
        pages.add(new FragmentFactory(OfflineMenuFragment.class));
        pages.add(new FragmentFactory(PacksMenuFragment.class));
        pages.add(new FragmentFactory(OnlineMenuFragment.class));
        pages.add(new FragmentFactory(OthersMenuFragment.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_navigator_menu, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        // Entry i of icons and of selectedIcons is the outline and filled image of tab i; the
        // listener indexes both by pager position, so their order follows pages, not the numbers
        // in the resource names.
        final List<Integer> icons = Arrays.asList(R.drawable.menu_icon_2, R.drawable.menu_icon_3, R.drawable.menu_icon_1,
                R.drawable.menu_icon_5, R.drawable.menu_icon_4);
        final List<Integer> selectedIcons = Arrays.asList(R.drawable.menu_icon_2_filled, R.drawable.menu_icon_3_filled, R.drawable.menu_icon_1_filled,
                R.drawable.menu_icon_5_filled, R.drawable.menu_icon_4_filled);
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        MenuPagerAdapter adapter = new MenuPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // This runs before the page listener is attached, so onPageSelected does not fire for the
        // first selection and the middle tab is styled by hand below.
        pager.setCurrentItem(2);
        final ImageView imageView1 = (ImageView) rootView.findViewById(R.id.menu_icon1);
        final ImageView imageView2 = (ImageView) rootView.findViewById(R.id.menu_icon2);
        final ImageView imageView3 = (ImageView) rootView.findViewById(R.id.menu_icon3);
        final ImageView imageView4 = (ImageView) rootView.findViewById(R.id.menu_icon4);
        final ImageView imageView5 = (ImageView) rootView.findViewById(R.id.menu_icon5);


        final TextView text1 = (TextView) rootView.findViewById(R.id.text1);
        final TextView text2 = (TextView) rootView.findViewById(R.id.text2);
        final TextView text3 = (TextView) rootView.findViewById(R.id.text3);
        final TextView text4 = (TextView) rootView.findViewById(R.id.text4);
        final TextView text5 = (TextView) rootView.findViewById(R.id.text5);

        // The middle tab is selected at start
        imageView3.setScaleX(1.15f);
        imageView3.setScaleY(1.15f);
        imageView3.setImageResource(selectedIcons.get(2));
        text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ColorMenuText));

        List buttons = Arrays.asList(rootView.findViewById(R.id.button1), rootView.findViewById(R.id.button2), rootView.findViewById(R.id.button3),
                rootView.findViewById(R.id.button4), rootView.findViewById(R.id.button5));

        final List<ImageView> imageViews = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5);

        final List<TextView> texts = Arrays.asList(text1, text2, text3, text4, text5);

        // The loop bound is imageViews.size(), so buttons needs at least five entries; button i is
        // bound to pager position i.
        for (int i = 0; i < imageViews.size(); i++) {
            bindTabClick((View) buttons.get(i), i);
        }


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Worked case, moving from tab 2 to tab 4: text5 takes ColorMenuText, imageView5
                // scales from 1 to 1.15 with its filled icon, text3 turns white, imageView3 scales
                // from 1.15 back to 1 with its outline icon, and selectedIndex becomes 4.
                ImageView selectedView = imageViews.get(position);
                texts.get(position).setTextColor(ContextCompat.getColor(getActivity(), R.color.ColorMenuText));
                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(selectedView, PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f));
                anim.setDuration(200);
                anim.start();

                selectedView.setImageResource(selectedIcons.get(position));
                if (selectedIndex != -1) {
                    ImageView previousSelected = imageViews.get(selectedIndex);

                    texts.get(selectedIndex).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(previousSelected, PropertyValuesHolder.ofFloat("scaleX", 1.15f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1.15f, 1f));
                    anim2.setDuration(200);
                    anim2.start();
                    previousSelected.setImageResource(icons.get(selectedIndex));
                }
                // Stored last so the restyle above still reads the previous index.
                selectedIndex = position;


            }
        });

    }


    /**
     * FragmentPagerAdapter reattaches a fragment that the child FragmentManager already holds for
     * a position, and calls getItem only when it holds none.
     */
    class MenuPagerAdapter extends FragmentPagerAdapter {
        MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Builds a fresh fragment through the factory at this position; the FragmentManager,
            // not this adapter, keeps it afterwards.
            return ((FragmentFactory) pages.get(position)).createFragment();
        }

        // Drops the cached page reference when its fragment is destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            // Position 4 has no cached reference. Clearing happens before super.destroyItem so a getter
            // never returns a page that is being torn down.
            if (position == 0) {
                if (clubFragmentRef != null) {
                    clubFragmentRef = null;
                }
            }
            if (position == 2) {
                if (packsFragmentRef != null) {
                    packsFragmentRef = null;
                }
            }
            if (position == 1) {
                if (squadFragmentRef != null) {
                    squadFragmentRef = null;
                }
            }
            if (position == 3) {
                if (onlineFragmentRef != null) {
                    onlineFragmentRef = null;
                }
            }
            super.destroyItem(container, position, object);
        }

        // Keeps a weak reference to each instantiated page fragment
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // References come from super's result rather than from getItem, so a fragment that the
            // FragmentManager reused or restored is captured too; a result of an unexpected type
            // leaves the old reference in place.
            Object obj = super.instantiateItem(container, position);
            if (position == 0) {
                if (obj instanceof MainMenuFragment) {
                    clubFragmentRef = new WeakReference((MainMenuFragment) obj);
                }
            }
            if (position == 2) {
                if (obj instanceof PacksMenuFragment) {
                    packsFragmentRef = new WeakReference((PacksMenuFragment) obj);
                }
            }
            if (position == 1) {
                if (obj instanceof OfflineMenuFragment) {
                    squadFragmentRef = new WeakReference((OfflineMenuFragment) obj);
                }
            }
            if (position == 3) {
                if (obj instanceof OnlineMenuFragment) {
                    onlineFragmentRef = new WeakReference((OnlineMenuFragment) obj);
                }
            }
            return obj;
        }

        @Override
        public int getCount() {
            // The count follows pages, so a page added in onCreate also needs an entry in every tab
            // list.
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }


    /**
     * Returns null when position 0 was never instantiated, has been destroyed by the adapter, or
     * its fragment was collected, so callers must check the result; the three getters below behave
     * the same for their positions.
     */
    public MainMenuFragment getClubFragment() {
        if (clubFragmentRef != null) {
            return (MainMenuFragment) clubFragmentRef.get();
        }
        return null;
    }

    public OfflineMenuFragment getSquadFragment() {
        if (squadFragmentRef != null) {
            return (OfflineMenuFragment) squadFragmentRef.get();
        }
        return null;
    }

    public OnlineMenuFragment getOnlineFragment() {
        if (onlineFragmentRef != null) {
            return (OnlineMenuFragment) onlineFragmentRef.get();
        }
        return null;
    }

    public PacksMenuFragment getPacksFragment() {
        if (packsFragmentRef != null) {
            return (PacksMenuFragment) packsFragmentRef.get();
        }
        return null;
    }
}
