// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView library).
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row with its items.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
