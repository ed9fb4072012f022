package com.roughike.bottombar;

/** Stand-in for the BottomBar library's listener (no registry serves it): a tab became selected. */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
