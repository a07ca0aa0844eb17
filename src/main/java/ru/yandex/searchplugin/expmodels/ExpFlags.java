/*
 * Holds seven independent boolean switches for one experiment entry, reached through
 * ExpItem.getFlags. Being primitives, all start false, so any flag never set reads as false. When
 * Jackson binds these through ExpSettings, property names come from the accessors; for example,
 * isEnableTabs and setEnableTabs map to enableTabs.
 */
package ru.yandex.searchplugin.expmodels;

public class ExpFlags {
    private boolean mEnableTabs;
    private boolean mEnableCounters;
    private boolean mDisableRedButton;
    private boolean mShowSearchImmediately;
    private boolean mDisableInternalBrowser;
    private boolean mHideArrowOnPortalKey;
    private boolean mDisposeId;

    public boolean isHideArrowOnPortalKey() {
        return mHideArrowOnPortalKey;
    }

    public void setHideArrowOnPortalKey(boolean hideArrowOnPortalKey) {
        mHideArrowOnPortalKey = hideArrowOnPortalKey;
    }

    public boolean isDisableInternalBrowser() {
        return mDisableInternalBrowser;
    }

    public void setDisableInternalBrowser(boolean disableInternalBrowser) {
        mDisableInternalBrowser = disableInternalBrowser;
    }

    public boolean isShowSearchImmediately() {
        return mShowSearchImmediately;
    }

    public void setShowSearchImmediately(boolean showSearchImmediately) {
        mShowSearchImmediately = showSearchImmediately;
    }

    public boolean isDisableRedButton() {
        return mDisableRedButton;
    }

    public void setDisableRedButton(boolean disableRedButton) {
        mDisableRedButton = disableRedButton;
    }

    public boolean isDisposeId() {
        return mDisposeId;
    }

    public void setDisposeId(boolean disposeId) {
        mDisposeId = disposeId;
    }

    public boolean isEnableTabs() {
        return mEnableTabs;
    }

    public void setEnableTabs(boolean enableTabs) {
        mEnableTabs = enableTabs;
    }

    public boolean isEnableCounters() {
        return mEnableCounters;
    }

    public void setEnableCounters(boolean enableCounters) {
        mEnableCounters = enableCounters;
    }
}
