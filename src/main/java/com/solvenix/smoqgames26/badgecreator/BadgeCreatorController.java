/*
 * Badge editor page: the controller holds the activity, the badge being edited and the save
 * listener, and its fragment reads them through its controller field. The fragment draws the
 * preview, builds one pager page per BadgePartType, and syncs two tab buttons with the pager. Part
 * tabs report edits through BadgeEditListener. Each edit writes into the shared badge map, redraws
 * the preview and passes the badge to the save listener.
 */
package com.solvenix.smoqgames26.badgecreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import app.badge.BadgeHelper;
import app.core.BaseFragment;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

import com.smoqgames.smoqgames26.R;

/**
 * Tab page of the badge editor: a preview of the badge and one CustomBadgePartController tab per
 * BadgePartType. Edits go straight into the badge passed in, and after each one the badge is
 * handed to the save listener.
 */
public class BadgeCreatorController implements TabPage {

    private MainActivity activity;
    private CustomBadge badge;
    private BadgeSaveListener saveListener;

    public BadgeCreatorController(MainActivity activity, CustomBadge badge, BadgeSaveListener saveListener) {
        this.activity = activity;
        this.badge = badge;
        this.saveListener = saveListener;
    }

    @Override
    public Fragment createFragment() {
        BadgeCreatorFragment fragment = new BadgeCreatorFragment();
        // Set directly on the instance, and every fragment method below dereferences it.
        fragment.controller = this;
        return fragment;
    }

    /**
     * Tab pages reach the editor only through these callbacks.
     */
    public interface BadgeEditListener {
        int getShapeColor();

        void onColorsChanged(BadgePartType badgePartType, List colors);

        void onPartChanged(BadgePart part, List colors);
    }

    public interface BadgeSaveListener {
        void onBadgeSaved(CustomBadge badge);
    }

    public static class BadgeCreatorFragment extends BaseFragment implements BadgeEditListener {
        BadgeCreatorController controller;
        private ViewGroup badgeView;
        private List<View> tabButtons;

        @Override
        public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
            return (ViewGroup) inflater.inflate(R.layout.fragment_badge_creator, container, false);
        }

        @Override
        protected void setupContent() {
            badgeView = (ViewGroup) rootView.findViewById(R.id.badge);
            // Queued on the view, so the first draw runs after setupContent has returned rather
            // than during it.
            badgeView.post(new Runnable() {
                @Override
                public void run() {
                    BadgeHelper.drawBadge(controller.badge, badgeView);
                }
            });

            final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    // One page per part type, in declaration order.
                    return BadgePartType.values().length;
                }

                @Override
                public Fragment getItem(int position) {
                    // Each page gets its own controller, given this fragment as its edit listener
                    // and the same badge object, so its edits land in the shared map.
                    return new CustomBadgePartController(controller.activity, BadgeCreatorFragment.this, position,
                            controller.badge).createFragment();
                }
            });

            // Exactly two buttons, whose list index matches the page position. BadgePartType
            // currently has two values.
            tabButtons = Arrays.asList(rootView.findViewById(R.id.button1), rootView.findViewById(R.id.button2));
            for (int i = 0; i < tabButtons.size(); i++) {
                final int position = i;
                tabButtons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
            }
            // The first button is marked by hand because the pager starts on page 0.
            selectTab(0);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }

        private void selectTab(int position) {
            for (int i = 0; i < tabButtons.size(); i++) {
                tabButtons.get(i).setSelected(i == position);
            }
        }

        @Override
        public int getShapeColor() {
            // Requires a shape on the badge with at least one colour, and reads its first colour.
            return controller.badge.badgePartsOnMyBadge.get(BadgePartType.SHAPE).colors.get(0);
        }

        /**
         * Recolours only a part already on the badge.
         */
        @Override
        public void onColorsChanged(BadgePartType badgePartType, List colors) {
            BadgePartOnMyBadge onBadge = controller.badge.badgePartsOnMyBadge.get(badgePartType);
            if (onBadge != null) {
                // The caller's list is stored as is, not copied.
                onBadge.colors = colors;
                redrawAndSave();
            }
        }

        /**
         * The new part keeps the placement of the part it replaces.
         */
        @Override
        public void onPartChanged(BadgePart part, List colors) {
            BadgePartOnMyBadge old = controller.badge.badgePartsOnMyBadge.get(part.badgePartType);
            // A part chosen for an empty slot gets default placement: x 0, y 0, scale 50, not
            // flipped. Replacing a pattern placed at x 10 carries the 10 over to the new one.
            BadgePartOnMyBadge onBadge = old == null
                    ? new BadgePartOnMyBadge(part.name, colors)
                    : new BadgePartOnMyBadge(part.name, colors, old.x, old.y, old.scale, old.flipped);
            // Replaces whatever part of this type was on the badge.
            controller.badge.badgePartsOnMyBadge.put(part.badgePartType, onBadge);
            redrawAndSave();
        }

        /**
         * Redraws first, then hands over the whole badge, so every single edit triggers a save.
         */
        private void redrawAndSave() {
            BadgeHelper.drawBadge(controller.badge, badgeView);
            controller.saveListener.onBadgeSaved(controller.badge);
        }
    }
}
