package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the BottomBar library, which no registry serves: a horizontal bar whose child
 * views are its tabs, each known by its id. Tapping a tab selects it and calls the select
 * listener; tapping the selected tab again calls the reselect listener instead.
 */
public class BottomBar extends LinearLayout {
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;
    private int selectedTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tab) {
                    select(tab.getId());
                }
            });
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }

    public void setDefaultTab(int tabId) {
        select(tabId);
    }

    private void select(int tabId) {
        if (tabId == selectedTabId) {
            if (reselectListener != null) {
                reselectListener.onTabReSelected(tabId);
            }
            return;
        }
        selectedTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == tabId);
        }
        if (selectListener != null) {
            selectListener.onTabSelected(tabId);
        }
    }
}
