/*
 * Callbacks a list adapter implements to react when an item is dragged to a new position or swiped
 * away.
 */
package com.quasavia;

public interface ItemTouchHelperAdapter {

    // Item移動時

    void onItemMove(int fromPosition, int toPosition);

    // Itemをswipe dismissed時

    void onItemDissmiss(int position);
}
