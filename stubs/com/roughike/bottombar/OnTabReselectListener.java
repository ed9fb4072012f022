package com.roughike.bottombar;

/** Stand-in for the BottomBar library's listener (no registry serves it): the selected tab was tapped again. */
public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
