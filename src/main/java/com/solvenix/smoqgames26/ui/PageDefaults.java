/*
 * Static fallbacks for TabPage questions, in two shapes: each one-page method ignores the page and
 * returns false, and each two-page method returns true only when both arguments are the same
 * reference. No method reads or keeps state, so no answer depends on a page's content or on the
 * order of calls, and null pages are accepted everywhere.
 */
package com.solvenix.smoqgames26.ui;

/**
 * The default answers of {@link TabPage}, for pages that hand a question on to the default.
 */
public final class PageDefaults {
    /**
     * Private, so the class is used only through its static methods.
     */
    private PageDefaults() {
    }

    /**
     * A reference comparison: two distinct pages with equal fields give false, and two nulls give
     * true.
     */
    public static boolean addListener(TabPage page, TabPage other) {
        return page == other;
    }

    /**
     * False for any page, including null, because the page is never read.
     */
    public static boolean addToBackStack(TabPage page) {
        return false;
    }

    /**
     * The same identity test as addListener.
     */
    public static boolean b(TabPage page, TabPage other) {
        return page == other;
    }

    /**
     * False for every input, like d and e further down.
     */
    public static boolean c(TabPage page) {
        return false;
    }

    /**
     * canReplace and canReplaceWith agree: only the same page object passed twice gives true.
     */
    public static boolean canReplace(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean canReplaceWith(TabPage page, TabPage other) {
        return page == other;
    }

    /**
     * canSell and canUseTrade both return false, as do the three isTrade methods below.
     */
    public static boolean canSell(TabPage page) {
        return false;
    }

    public static boolean canUseTrade(TabPage page) {
        return false;
    }

    public static boolean d(TabPage page) {
        return false;
    }

    public static boolean e(TabPage page) {
        return false;
    }

    /**
     * handleBackPress, handlesBack, handlesBackPress and onBackPressed all return false whatever
     * page is passed.
     */
    public static boolean handleBackPress(TabPage page) {
        return false;
    }

    public static boolean handlesBack(TabPage page) {
        return false;
    }

    public static boolean handlesBackPress(TabPage page) {
        return false;
    }

    public static boolean hasBack(TabPage page) {
        return false;
    }

    public static boolean hasBackButton(TabPage page) {
        return false;
    }

    /**
     * The has and hides bar methods both answer false for the same bar, so hidesBottomBar is not
     * the negation of hasBottomBar here.
     */
    public static boolean hasBottomBar(TabPage page) {
        return false;
    }

    public static boolean hasBottomNavigation(TabPage page) {
        return false;
    }

    public static boolean hasHeader(TabPage page) {
        return false;
    }

    public static boolean hasLeftPanel(TabPage page) {
        return false;
    }

    public static boolean hasMenu(TabPage page) {
        return false;
    }

    public static boolean hasOptionsMenu(TabPage page) {
        return false;
    }

    public static boolean hasRightPanel(TabPage page) {
        return false;
    }

    public static boolean hasSearch(TabPage page) {
        return false;
    }

    public static boolean hasToolbar(TabPage page) {
        return false;
    }

    public static boolean hasTopBar(TabPage page) {
        return false;
    }

    public static boolean hidesBottomBar(TabPage page) {
        return false;
    }

    public static boolean hidesNavigation(TabPage page) {
        return false;
    }

    public static boolean hidesTopBar(TabPage page) {
        return false;
    }

    public static boolean isAnimated(TabPage page) {
        return false;
    }

    public static boolean isAvailable(TabPage page) {
        return false;
    }

    public static boolean isAwaitingCardPick(TabPage page) {
        return false;
    }

    public static boolean isBackEnabled(TabPage page) {
        return false;
    }

    public static boolean isBusy(TabPage page) {
        return false;
    }

    /**
     * isCacheable, isPersistent and keepsState all return false.
     */
    public static boolean isCacheable(TabPage page) {
        return false;
    }

    public static boolean isCampActive(TabPage page) {
        return false;
    }

    public static boolean isClaimable(TabPage page) {
        return false;
    }

    /**
     * isClosable and isCloseable are separate methods with the same false answer, so callers may
     * use either spelling.
     */
    public static boolean isClosable(TabPage page) {
        return false;
    }

    public static boolean isCloseable(TabPage page) {
        return false;
    }

    public static boolean isCollapsible(TabPage page) {
        return false;
    }

    /**
     * Same reference test as the other two-page methods; a page and a copy of it give false.
     */
    public static boolean isCompatibleWith(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean isCompleted(TabPage page) {
        return false;
    }

    public static boolean isCurrent(TabPage page) {
        return false;
    }

    public static boolean isDefault(TabPage page) {
        return false;
    }

    public static boolean isDisabled(TabPage page) {
        return false;
    }

    /**
     * False here, while the load, shop and tasks presenters return true from their own
     * isDismissable.
     */
    public static boolean isDismissable(TabPage page) {
        return false;
    }

    public static boolean isDraftComplete(TabPage page) {
        return false;
    }

    public static boolean isDraftEnabled(TabPage page) {
        return false;
    }

    public static boolean isEditable(TabPage page) {
        return false;
    }

    public static boolean isEmptyVisible(TabPage page) {
        return false;
    }

    public static boolean isEnabled(TabPage page) {
        return false;
    }

    public static boolean isEvolvable(TabPage page) {
        return false;
    }

    public static boolean isExpandable(TabPage page) {
        return false;
    }

    public static boolean isFinished(TabPage page) {
        return false;
    }

    public static boolean isFullscreen(TabPage page) {
        return false;
    }

    /**
     * Differs from isFullscreen only in letter case; both return false.
     */
    public static boolean isFullScreen(TabPage page) {
        return false;
    }

    public static boolean isHeaderVisible(TabPage page) {
        return false;
    }

    public static boolean isHidden(TabPage page) {
        return false;
    }

    public static boolean isLoaded(TabPage page) {
        return false;
    }

    /**
     * isLoaded and isLoading are both false, so neither state is reported.
     */
    public static boolean isLoading(TabPage page) {
        return false;
    }

    public static boolean isLocked(TabPage page) {
        return false;
    }

    public static boolean isMarketOpen(TabPage page) {
        return false;
    }

    public static boolean isOnMarket(TabPage page) {
        return false;
    }

    public static boolean isOverlay(TabPage page) {
        return false;
    }

    public static boolean isPersistent(TabPage page) {
        return false;
    }

    public static boolean isPlayable(TabPage page) {
        return false;
    }

    public static boolean isReady(TabPage page) {
        return false;
    }

    public static boolean isRefreshable(TabPage page) {
        return false;
    }

    public static boolean isRemovable(TabPage page) {
        return false;
    }

    /**
     * isRoot, isRootPage and isTopLevel all return false.
     */
    public static boolean isRoot(TabPage page) {
        return false;
    }

    public static boolean isRootPage(TabPage page) {
        return false;
    }

    /**
     * isSameAs through isSameTab are six copies of the same reference test.
     */
    public static boolean isSameAs(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean isSameCandidate(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean isSamePage(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean isSameScreen(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean isSameSource(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean isSameTab(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean isSaveable(TabPage page) {
        return false;
    }

    public static boolean isSelectable(TabPage page) {
        return false;
    }

    public static boolean isSelected(TabPage page) {
        return false;
    }

    public static boolean isSelling(TabPage page) {
        return false;
    }

    public static boolean isSkippable(TabPage page) {
        return false;
    }

    public static boolean isSkipped(TabPage page) {
        return false;
    }

    public static boolean isSticky(TabPage page) {
        return false;
    }

    public static boolean isSwipeable(TabPage page) {
        return false;
    }

    public static boolean isTabSelected(TabPage page) {
        return false;
    }

    public static boolean isTabVisible(TabPage page) {
        return false;
    }

    public static boolean isTitleVisible(TabPage page) {
        return false;
    }

    public static boolean isToolbarVisible(TabPage page) {
        return false;
    }

    public static boolean isTopLevel(TabPage page) {
        return false;
    }

    public static boolean isTradeAvailable(TabPage page) {
        return false;
    }

    public static boolean isTradeEnabled(TabPage page) {
        return false;
    }

    public static boolean isTradeLocked(TabPage page) {
        return false;
    }

    /**
     * isVisible, isVisibleOnHome and isVisibleToUser all return false.
     */
    public static boolean isVisible(TabPage page) {
        return false;
    }

    public static boolean isVisibleOnHome(TabPage page) {
        return false;
    }

    public static boolean isVisibleToUser(TabPage page) {
        return false;
    }

    public static boolean keepsState(TabPage page) {
        return false;
    }

    /**
     * equals is never called, so a page that overrides equals still gets false here unless it is
     * the same object.
     */
    public static boolean matches(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean onBackPressed(TabPage page) {
        return false;
    }

    /**
     * Every shows method from here to the end returns false for any page.
     */
    public static boolean showsAds(TabPage page) {
        return false;
    }

    public static boolean showsBackButton(TabPage page) {
        return false;
    }

    public static boolean showsBottomBar(TabPage page) {
        return false;
    }

    public static boolean showsCurrency(TabPage page) {
        return false;
    }

    public static boolean showsFooter(TabPage page) {
        return false;
    }

    public static boolean showsHeader(TabPage page) {
        return false;
    }

    public static boolean showsTopBar(TabPage page) {
        return false;
    }

}
