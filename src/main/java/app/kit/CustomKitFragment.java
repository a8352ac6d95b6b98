/*
 * Runs the kit editor screen: a kit preview, a background colour button, a reset button and a
 * pager of part tabs supplied by a CustomKitHost. The host must be set through newInstance before
 * onCreate, which asks it for the pages and hands them a KitChangeListener. Page edits come back
 * through that listener into onKitPartChanged and onColorsChanged, which update the shared
 * CustomKit, redraw the affected views and ask the host to save. Background colour changes flow
 * the other way, from this fragment to each live page through notifyColorChanged. The static draw
 * methods paint any CustomKit into a layout and need no instance.
 */
package app.kit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.badge.BadgeHelper;
import app.cardactions.BestSquadPresenter;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;
import packs.TabItem;

import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.solvenix.smoqgames26.kitcreator.KitPartOnMyKit;
import com.solvenix.smoqgames26.kitcreator.KitPartType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setupContent relies on host, rootView and pages already being set. The tab views are
 * index-aligned, so tab i uses button i, menuIcons i, menuTitles i and pager page i.
 */
public class CustomKitFragment extends BaseFragment {

    /**
     * Same object the host returns from getKit, edited in place; the reset button replaces it with
     * the host's fresh kit.
     */
    private CustomKit kit;
    private List<ImageView> menuIcons;
    /**
     * TabItem list from host.createPages; stays empty if host was null in onCreate, which gives a
     * pager with no pages.
     */
    private List pages = new ArrayList<>();
    private View colorsMenuIcon;
    private List<TextView> menuTitles;
    private ViewPager viewPager;
    /**
     * Index of the tab now shown; updateTabSelection reads it as the previous tab before
     * onPageSelected overwrites it.
     */
    private int selectedTab = 0;
    private ViewGroup resetButton, kitView, tabLayout;
    private KitPagerAdapter pagerAdapter;
    /**
     * Set only by newInstance and held in this field, not in the fragment arguments.
     */
    private CustomKitHost host;

    /**
     * Sets resource 0 on every image view the part type owns, so a part the kit does not use keeps
     * no image from an earlier draw.
     */
    public static void clearKitPart(KitPartType kitPartType, ViewGroup v) {
        for (int i = 0; i < kitPartType.getViewsIds().size(); i++) {
            ImageView imageView = (ImageView) v.findViewById(kitPartType.getViewsIds().get(i));
            imageView.setImageResource(0);
        }
    }

    /**
     * Draws the kit first, then puts the drawable that ViewHelper.getHerbDrawable gives for
     * badgeRes into the badge view.
     */
    public static void showDefaultBadge(CustomKit kit, ViewGroup kitSection, Activity activity, int badgeRes) {
        drawKit(kit, kitSection);
        ViewHelper viewHelper = new ViewHelper(activity);
        ImageView fgImageView = (ImageView) kitSection.findViewById(R.id.badge);
        fgImageView.setImageDrawable(viewHelper.getHerbDrawable(badgeRes));
    }

    /**
     * Draws the kit, makes the clan badge group visible and lets BadgeHelper draw the custom badge
     * inside it.
     */
    public static void showClanBadge(CustomKit kit, ViewGroup kitSection, Activity activity, CustomBadge customBadge) {
        drawKit(kit, kitSection);
        ViewGroup clanBadgeView = (ViewGroup) kitSection.findViewById(R.id.clan_badge);
        clanBadgeView.setVisibility(View.VISIBLE);
        BadgeHelper.drawBadge(customBadge, clanBadgeView);
    }

    /**
     * Layer i of the part uses the type's i-th view id, resource i and colour i. Layers past the
     * end of colors get their image but keep the view's old colour filter; e.g. three resources
     * and two colours filter only the first two layers. The type must list at least as many view
     * ids as the part has resources.
     */
    public static void drawKitPart(KitPartIcon part, List<Integer> colors, ViewGroup v) {
        for (int i = 0; i < part.resourceIds.size(); i++) {
            ImageView imageView = (ImageView) v.findViewById(part.type.getViewsIds().get(i));
            imageView.setImageResource(part.resourceIds.get(i));
            if (i < colors.size()) {
                imageView.setColorFilter(colors.get(i));
            }
        }
    }

    /**
     * Visits every KitPartType, drawing the ones the kit holds and clearing the rest, so a layout
     * reused for another kit shows no leftover parts.
     */
    private static void drawKit(CustomKit kit, ViewGroup kitSection) {
        for (KitPartType kitPartType : KitPartType.values()) {
            if (kit.kitPartsOnMyKit.keySet().contains(kitPartType)) {
                drawKitPart(kit.kitPartsOnMyKit.get(kitPartType).getKitPart(), kit.kitPartsOnMyKit.get(kitPartType).colors, kitSection);
            } else {
                clearKitPart(kitPartType, kitSection);
            }
        }
    }

    /**
     * The badge id is the club badge BestSquadPresenter.resolveBadge picks, not part of this
     * kit.
     */
    public static void drawKitWithDefaultBadge(CustomKit kit, ViewGroup kitLayout, MainActivity activity) {
        showDefaultBadge(kit, kitLayout, activity, BestSquadPresenter.resolveBadge(activity).id);
    }

    /**
     * A null badge means the club's default badge; otherwise the custom badge goes into the clan
     * badge slot.
     */
    public static void drawKitWithBadge(CustomKit kit, ViewGroup kitLayout, MainActivity activity, CustomBadge badge) {
        if (badge == null) {
            drawKitWithDefaultBadge(kit, kitLayout, activity);
        } else {
            showClanBadge(kit, kitLayout, activity, badge);
        }
    }

    @Override
    protected void setupContent() {
        // Host must be non-null here; the kit is read before anything is drawn.
        kit = host.getKit();
        kitView = (ViewGroup) rootView.findViewById(R.id.kit);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        colorsMenuIcon = rootView.findViewById(R.id.colors_menu_icon);
        resetButton = (ViewGroup) rootView.findViewById(R.id.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages and the colour button go back to white, the background colour
                // KitFactory.defaultKit uses.
                notifyColorChanged(Color.WHITE);
                colorsMenuIcon.setBackgroundColor(Color.WHITE);
                // resetKit hands back the object the host now holds, whose id comes from the new
                // kit, so the old id is kept and copied onto it; saveKit then stores the reset kit
                // under the kit's own id.
                int kitId = kit.id;

                kit = host.resetKit();
                kit.id = kitId;

                drawKitWithBadge(kit, kitView, (MainActivity) activity, host.getBadge());
                host.saveKit();
            }
        });
        drawKitWithBadge(kit, kitView, (MainActivity) activity, host.getBadge());
        // Needs a BACKGROUND entry with at least one colour; its first colour is what the button
        // shows.
        colorsMenuIcon.setBackgroundColor(kit.kitPartsOnMyKit.get(KitPartType.BACKGROUND).colors.get(0));
        colorsMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a 7-column colour grid. A pick recolours the button and the first
                // background view at once, closes the dialog, stores the colour through
                // onColorsChanged, which saves, and passes it to the pages.
                showDialog(new FullScreenDialog.ContentFactory() {
                    @Override
                    public View createContent(ViewGroup root, final FullScreenDialog dialog) {
                        ViewGroup dialogView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, root, false);
                        GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
                        gridView.setNumColumns(7);
                        final ColorAdapter adapter = new ColorAdapter(activity, layoutInflater, gridView);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View v,
                                                    int position, long id) {
                                int color = (Integer) adapter.getItem(position);
                                colorsMenuIcon.setBackgroundColor(color);
                                KitPartType kitPartType = KitPartType.BACKGROUND;
                                ((ImageView) rootView.findViewById(kitPartType.getViewsIds().get(0))).setColorFilter(color);
                                dialog.hideMainSheet();
                                // Arrays.asList gives a one-element fixed-size list that becomes
                                // the background part's colours list.
                                onColorsChanged(kitPartType, Arrays.asList(color));
                                notifyColorChanged(color);
                            }
                        });
                        return dialogView;
                    }
                });
            }
        });
        tabLayout = (ViewGroup) rootView.findViewById(R.id.tab_layout);
        List<Integer> buttonIds = Arrays.asList(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5);

        // Buttons at or past tabCount are hidden; e.g. tabCount 3 hides button4 and button5.
        // tabCount must not exceed five, the number of buttons, titles and icons.
        int tabCount = host.getTabCount();
        for (int i = 0; i < buttonIds.size(); i++) {
            if (tabCount <= i) {
                tabLayout.findViewById(buttonIds.get(i)).setVisibility(View.GONE);
            }
        }
        TextView text1 = (TextView) rootView.findViewById(R.id.text1);
        TextView text2 = (TextView) rootView.findViewById(R.id.text2);
        TextView text3 = (TextView) rootView.findViewById(R.id.text3);
        TextView text4 = (TextView) rootView.findViewById(R.id.text4);
        TextView text5 = (TextView) rootView.findViewById(R.id.text5);

        menuIcons = Arrays.asList(
                    (ImageView) rootView.findViewById(R.id.menu_icon1),
                    (ImageView) rootView.findViewById(R.id.menu_icon2),
                    (ImageView) rootView.findViewById(R.id.menu_icon3),
                    (ImageView) rootView.findViewById(R.id.menu_icon4),
                    (ImageView) rootView.findViewById(R.id.menu_icon5));

        menuTitles = Arrays.asList(text1, text2, text3, text4, text5);

        // Child fragment manager, so page fragments belong to this fragment.
        pagerAdapter = new KitPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // selectedTab gets the initial tab before the first updateTabSelection, so that call only
        // selects and deselects nothing.
        int position = host.getInitialTab();
        selectedTab = position;
        viewPager.setCurrentItem(position, false);

        // Each visible tab starts with its off icon; updateTabSelection then switches the current
        // one to its on icon.
        for (int i = 0; i < tabCount; i++) {
            ViewGroup button = (ViewGroup) tabLayout.findViewById(buttonIds.get(i));

            bindTabClick(button, i);
            menuTitles.get(i).setText(host.getPartTitle(i));
            menuIcons.get(i).setImageResource(host.getOffIconRes(i));
        }

        updateTabSelection(position, buttonIds);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position, buttonIds);
                if (selectedTab != -1 && selectedTab != position) {
                    menuIcons.get(selectedTab).setImageResource(host.getOffIconRes(selectedTab));
                }
                selectedTab = position;
                host.setSelectedTab(selectedTab);
            }
        });
    }

    /**
     * i is final so each listener keeps its own index; the page change then reaches
     * onPageSelected, which updates the tab bar.
     */
    private void bindTabClick(ViewGroup button, final int i) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(i);
            }
        });
    }

    /**
     * Selects the button and on icon for position and deselects the button of selectedTab when it
     * differs; the caller switches the previous icon off.
     */
    private void updateTabSelection(int position, List<Integer> buttonIds) {
        tabLayout.findViewById(buttonIds.get(position)).setSelected(true);
        menuIcons.get(position).setImageResource(host.getOnIconRes(position));
        if (selectedTab != position) {
            tabLayout.findViewById(buttonIds.get(selectedTab)).setSelected(false);
        }
    }

    /**
     * Sends the colour to every fragment the adapter has created that is still added. Pages
     * that getItem never created do not receive it.
     */
    private void notifyColorChanged(int backgroundColor) {
        // Each fragment in the map must be a KitPartColorFragment or the cast throws; pagerAdapter
        // exists only after setupContent.
        Collection<Fragment> frags = pagerAdapter.getActiveFragments();
        for (Fragment frag : frags) {
            if (frag.isAdded()) {
                KitPartColorFragment kitPartColorFragment = (KitPartColorFragment) frag;
                kitPartColorFragment.setSelectedColor(backgroundColor);
            }
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup root) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_custom_kit,
                root, false);
        return v;
    }

    /**
     * Given to pages so they can read the kit's background colour and report part or colour edits
     * back to this fragment.
     */
    public interface KitChangeListener {
        int getBackgroundColor();

        void onKitPartChanged(KitPartIcon kitPart, List<Integer> colors);

        void onColorsChanged(KitPartType kitPartType, List<Integer> colors);
    }

    /**
     * Supplies tab content and owns the kit's storage; positions passed in run from 0 to
     * getTabCount() minus one.
     */
    public interface CustomKitHost {
        int getTabCount();

        String getPartTitle(int position);

        int getOffIconRes(int position);

        int getOnIconRes(int position);

        List createPages(KitChangeListener kitChangeListener);

        int getInitialTab();

        CustomKit getKit();

        CustomBadge getBadge();

        void setSelectedTab(int position);

        void saveKit();

        CustomKit resetKit();
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions with no fragment already in the
     * manager, so the map keeps the last fragment created per position and overwrites an entry
     * when a page is created again.
     */
    class KitPagerAdapter extends FragmentPagerAdapter {

        private Map<Integer, Fragment> fragments = new HashMap<>();

        KitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page entry must be a TabItem.
            Fragment fragment = ((TabItem) pages.get(position)).createFragment();
            fragments.put(position, fragment);
            return fragment;
        }

        public Collection<Fragment> getActiveFragments() {
            Collection<Fragment> fs = fragments.values();
            return fs;
        }
    }

    public void onKitPartChanged(KitPartIcon kitPart, List<Integer> colors) {
        // Keyed by type, so the kit holds one part per type; the entry gets the part's name and
        // the given colours list, then only that part is redrawn and the kit saved.
        kit.kitPartsOnMyKit.put(kitPart.type, new KitPartOnMyKit(kitPart.name, colors));
        drawKitPart(kitPart, colors, (ViewGroup) rootView.findViewById(R.id.kit));
        host.saveKit();
    }

    public void onColorsChanged(KitPartType kitPartType, List<Integer> colors) {
        // A colour change for a part type not on the kit is ignored and nothing is saved.
        KitPartOnMyKit kitPartOnMyKit = kit.kitPartsOnMyKit.get(kitPartType);
        if (kitPartOnMyKit != null) {
            KitPartIcon kitPartIcon = kitPartOnMyKit.getKitPart();
            // Only colour filters change; images stay as drawn, and layers without a matching
            // colour keep their old filter.
            kit.kitPartsOnMyKit.get(kitPartType).colors = colors;
            ViewGroup kitLayout = (ViewGroup) rootView.findViewById(R.id.kit);
            for (int i = 0; i < kitPartIcon.resourceIds.size(); i++) {
                ImageView imageView = (ImageView) kitLayout.findViewById(kitPartIcon.type.getViewsIds().get(i));
                if (i < colors.size()) {
                    imageView.setColorFilter(colors.get(i));
                }
            }
            host.saveKit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no host, pages stays the empty list.
        if (host != null) {
            pages = host.createPages(new KitChangeListener() {
                @Override
                public int getBackgroundColor() {
                    // Reads the kit field at call time, so after a reset it returns the new kit's
                    // colour.
                    return kit.kitPartsOnMyKit.get(KitPartType.BACKGROUND).colors.get(0);
                }

                @Override
                public void onKitPartChanged(KitPartIcon kitPart, List<Integer> colors) {
                    CustomKitFragment.this.onKitPartChanged(kitPart, colors);
                }

                @Override
                public void onColorsChanged(KitPartType kitPartType, List<Integer> colors) {
                    CustomKitFragment.this.onColorsChanged(kitPartType, colors);
                }
            });
        }
    }

    public static CustomKitFragment newInstance(CustomKitHost host) {
        CustomKitFragment fragment = new CustomKitFragment();
        fragment.host = host;
        return fragment;
    }
}
