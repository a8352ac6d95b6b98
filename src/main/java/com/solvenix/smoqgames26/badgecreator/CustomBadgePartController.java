/*
 * Hosts one badge part tab, linking BadgePartFragment to the badge being edited and to a
 * BadgeEditListener. The current part and per-type colors are read from the badge's
 * badgePartsOnMyBadge map, selectable parts come from CustomBadgeDao, and part and color changes
 * are forwarded to the listener rather than written into the badge here. Tab behaviour is
 * delegated entirely to PageDefaults.
 */
package com.solvenix.smoqgames26.badgecreator;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

import com.solvenix.smoqgames26.badgecreator.BadgeCreatorController.BadgeEditListener;
import com.solvenix.smoqgames26.badgecreator.BadgePartFragment.BadgePartFragmentHost;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class CustomBadgePartController implements BadgePartFragmentHost, TabPage {

    private MainActivity host;
    private CustomBadge badge;
    private BadgeEditListener listener;
    private BadgePartType partType;
    private BadgePart part;

    public CustomBadgePartController(MainActivity host, BadgeEditListener listener, int partType, CustomBadge badge) {
        this.host = host;
        this.listener = listener;
        // partType is an ordinal into BadgePartType.values(); an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        this.partType = BadgePartType.values()[partType];

        this.badge = badge;
        // The badge map needs an entry for this type; if get returns null, construction fails with
        // a NullPointerException.
        this.part = this.badge.badgePartsOnMyBadge.get(this.partType).getBadgePart();
    }

    /**
     * Returns null when the badge has no entry for the type, which BadgePartFragment answers by
     * filling default grey.
     */
    private List getColorsForType(BadgePartType type) {
        Map<BadgePartType, BadgePartOnMyBadge> map = this.badge.badgePartsOnMyBadge;
        if (map.containsKey(type)) {
            BadgePartOnMyBadge badgePartOnMyBadge = map.get(type);
            return badgePartOnMyBadge.colors;
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        return PageDefaults.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return PageDefaults.isVisible(this);
    }

    @Override
    public boolean isDefault() {
        return PageDefaults.isDefault(this);
    }

    @Override
    public boolean isSameTab(TabPage page) {
        return PageDefaults.isSameTab(this, page);
    }

    @Override
    public boolean isClosable() {
        return PageDefaults.isClosable(this);
    }

    @Override
    public Fragment createFragment() {
        BadgePartFragment fragment = new BadgePartFragment();
        // The host is assigned right after construction, before the fragment's setupContent reads
        // it.
        fragment.host = this;
        return fragment;
    }

    @Override
    public int getColorCount() {
        return this.listener.getShapeColor();
    }

    @Override
    public List getColors() {
        return this.getColorsForType(this.partType);
    }

    @Override
    public void saveColors(BadgePartType badgePartType, List list) {
        this.listener.onColorsChanged(badgePartType, list);
    }

    @Override
    public List getFilteredParts(BadgePartType badgePartType) {
        return CustomBadgeDao.getFilteredBadgeParts(badgePartType);
    }

    @Override
    public BadgePartType getPartType() {
        return this.partType;
    }

    @Override
    public BadgePart getPart() {
        return this.part;
    }

    @Override
    public void setPart(BadgePart part, List list) {
        // The local part is updated before notifying, so getPart already returns the new choice
        // when the fragment rebuilds its buttons right afterwards.
        this.part = part;
        this.listener.onPartChanged(part, list);
    }

}
