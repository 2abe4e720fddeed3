/*
 * Flips a two-child ViewSwitcher: child 1 shows the status view, child 0 the list; nothing checks
 * that the switcher has two children.
 */
package com.si.litefortwitter.utils;

import android.widget.ViewSwitcher;

/**
 * The view switcher's first child is the list, its second the status view.
 */
public class StatusViewUtil {

    public static void showStatusView(ViewSwitcher viewSwitcher) {
        viewSwitcher.setDisplayedChild(1);
    }

    public static void hideStatusView(ViewSwitcher viewSwitcher) {
        viewSwitcher.setDisplayedChild(0);
    }
}
