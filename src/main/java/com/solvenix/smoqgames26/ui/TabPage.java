/*
 * Describes a page the navigator can show as one fragment factory plus a large set of yes/no
 * questions, all with default answers, so an implementation needs only createFragment and the
 * answers it gives differently. The questions come in two kinds: those taking no argument, which
 * answer false by default, and those taking another page, which answer by reference identity. No
 * state is held here, and no method calls another, so overriding one answer never changes any
 * other.
 */
package com.solvenix.smoqgames26.ui;

import androidx.fragment.app.Fragment;

/**
 * A page the navigator can show: it builds its fragment on demand. The boolean questions below
 * are the defaults every page inherits (a page answers no, and is the same only as itself); pages
 * override the ones they answer otherwise.
 */
public interface TabPage {
    /**
     * The only method without a default, so every page must supply it; the navigator calls it when
     * the page is about to be shown.
     */
    Fragment createFragment();

    /**
     * Like every question that takes another page, this compares references, not equals(): two
     * separately built instances of the same page class answer false unless an implementation
     * overrides it. A null argument always gives false, because this is never null.
     */
    default boolean addListener(TabPage other) {
        return this == other;
    }

    /**
     * A page that doesn't override this answers false.
     */
    default boolean addToBackStack() {
        return false;
    }

    default boolean canCancel() {
        return false;
    }

    default boolean canExit() {
        return false;
    }

    /**
     * Answers by reference identity, so for a page that doesn't override it, only the page itself
     * qualifies.
     */
    default boolean canReplace(TabPage other) {
        return this == other;
    }

    /**
     * Same identity test as canReplace; overriding one leaves the other at its default, so a page
     * whose two answers must agree has to override both.
     */
    default boolean canReplaceWith(TabPage other) {
        return this == other;
    }

    default boolean canRetry() {
        return false;
    }

    default boolean canSell() {
        return false;
    }

    default boolean canUseTrade() {
        return false;
    }

    /**
     * A page that doesn't override this depends only on itself.
     */
    default boolean dependsOn(TabPage other) {
        return this == other;
    }

    /**
     * A page that keeps the default answers false here.
     */
    default boolean handleBackPress() {
        return false;
    }

    default boolean handlesBack() {
        return false;
    }

    default boolean handlesBackPress() {
        return false;
    }

    default boolean hasActionBar() {
        return false;
    }

    default boolean hasBack() {
        return false;
    }

    default boolean hasBackButton() {
        return false;
    }

    default boolean hasBackNavigation() {
        return false;
    }

    default boolean hasBottomBar() {
        return false;
    }

    default boolean hasBottomNavigation() {
        return false;
    }

    default boolean hasHeader() {
        return false;
    }

    default boolean hasLeftPanel() {
        return false;
    }

    default boolean hasMenu() {
        return false;
    }

    default boolean hasOptionsMenu() {
        return false;
    }

    default boolean hasRightPanel() {
        return false;
    }

    default boolean hasSearch() {
        return false;
    }

    default boolean hasToolbar() {
        return false;
    }

    default boolean hasTopBar() {
        return false;
    }

    default boolean hidesBottomBar() {
        return false;
    }

    default boolean hidesNavigation() {
        return false;
    }

    default boolean hidesTopBar() {
        return false;
    }

    default boolean isAnimated() {
        return false;
    }

    /**
     * With the default, a page that doesn't override this reports itself unavailable, as with
     * every argument-free question here.
     */
    default boolean isAvailable() {
        return false;
    }

    default boolean isAwaitingCardPick() {
        return false;
    }

    default boolean isBackEnabled() {
        return false;
    }

    default boolean isBusy() {
        return false;
    }

    default boolean isCacheable() {
        return false;
    }

    default boolean isCampActive() {
        return false;
    }

    default boolean isClaimable() {
        return false;
    }

    default boolean isClosable() {
        return false;
    }

    default boolean isCloseable() {
        return false;
    }

    default boolean isCollapsible() {
        return false;
    }

    /**
     * Reference identity again: for a page that doesn't override it, only the same instance is
     * compatible.
     */
    default boolean isCompatibleWith(TabPage other) {
        return this == other;
    }

    default boolean isCompletable() {
        return false;
    }

    default boolean isCompleted() {
        return false;
    }

    default boolean isCurrent() {
        return false;
    }

    default boolean isDefault() {
        return false;
    }

    default boolean isDefaultTab() {
        return false;
    }

    default boolean isDisabled() {
        return false;
    }

    default boolean isDismissable() {
        return false;
    }

    default boolean isDraftComplete() {
        return false;
    }

    default boolean isDraftEnabled() {
        return false;
    }

    default boolean isEditable() {
        return false;
    }

    default boolean isEmbeddable() {
        return false;
    }

    default boolean isEmptyVisible() {
        return false;
    }

    /**
     * Defaults to false; a page meant to count as enabled must override it.
     */
    default boolean isEnabled() {
        return false;
    }

    default boolean isEvolvable() {
        return false;
    }

    default boolean isExpandable() {
        return false;
    }

    default boolean isFinished() {
        return false;
    }

    default boolean isFirst() {
        return false;
    }

    default boolean isFullscreen() {
        return false;
    }

    default boolean isFullScreen() {
        return false;
    }

    default boolean isHeaderVisible() {
        return false;
    }

    default boolean isHidden() {
        return false;
    }

    default boolean isHomePage() {
        return false;
    }

    default boolean isLast() {
        return false;
    }

    default boolean isLoaded() {
        return false;
    }

    default boolean isLoading() {
        return false;
    }

    default boolean isLocked() {
        return false;
    }

    default boolean isMarketOpen() {
        return false;
    }

    default boolean isOnMarket() {
        return false;
    }

    default boolean isOpen() {
        return false;
    }

    default boolean isOverlay() {
        return false;
    }

    default boolean isPageEnabled() {
        return false;
    }

    default boolean isPersistent() {
        return false;
    }

    default boolean isPlayable() {
        return false;
    }

    default boolean isReady() {
        return false;
    }

    default boolean isRefreshable() {
        return false;
    }

    default boolean isRemovable() {
        return false;
    }

    default boolean isRoot() {
        return false;
    }

    default boolean isRootPage() {
        return false;
    }

    /**
     * Each isSame… variant below makes the same this == other test on its own; overriding one does
     * not change the others.
     */
    default boolean isSame(TabPage other) {
        return this == other;
    }

    default boolean isSameAs(TabPage other) {
        return this == other;
    }

    default boolean isSameCandidate(TabPage other) {
        return this == other;
    }

    default boolean isSamePage(TabPage other) {
        return this == other;
    }

    default boolean isSameScreen(TabPage other) {
        return this == other;
    }

    default boolean isSameSource(TabPage other) {
        return this == other;
    }

    default boolean isSameTab(TabPage other) {
        return this == other;
    }

    default boolean isSaveable() {
        return false;
    }

    default boolean isSelectable() {
        return false;
    }

    default boolean isSelected() {
        return false;
    }

    default boolean isSelling() {
        return false;
    }

    default boolean isSkippable() {
        return false;
    }

    default boolean isSkipped() {
        return false;
    }

    default boolean isSticky() {
        return false;
    }

    default boolean isSwapAllowed() {
        return false;
    }

    default boolean isSwipeable() {
        return false;
    }

    default boolean isTabSelected() {
        return false;
    }

    default boolean isTabVisible() {
        return false;
    }

    default boolean isTitleVisible() {
        return false;
    }

    default boolean isToolbarVisible() {
        return false;
    }

    default boolean isTopLevel() {
        return false;
    }

    default boolean isTradeAvailable() {
        return false;
    }

    default boolean isTradeEnabled() {
        return false;
    }

    default boolean isTradeLocked() {
        return false;
    }

    default boolean isVisible() {
        return false;
    }

    default boolean isVisibleInMenu() {
        return false;
    }

    default boolean isVisibleOnHome() {
        return false;
    }

    default boolean isVisibleToUser() {
        return false;
    }

    default boolean keepsState() {
        return false;
    }

    /**
     * Identity match by default; an override may compare content, but then it answers
     * independently of the isSame… variants.
     */
    default boolean matches(TabPage other) {
        return this == other;
    }

    /**
     * Returns false by default.
     */
    default boolean onBackPressed() {
        return false;
    }

    default boolean showsAds() {
        return false;
    }

    default boolean showsBackButton() {
        return false;
    }

    default boolean showsBottomBar() {
        return false;
    }

    default boolean showsCurrency() {
        return false;
    }

    default boolean showsFooter() {
        return false;
    }

    default boolean showsHeader() {
        return false;
    }

    default boolean showsTopBar() {
        return false;
    }

}
