package com.mivorio.dev716166.app778548;

/**
 * Receives a tap on an item of a list or grid, by its adapter position.
 */
public interface OnItemClickListener {
    /**
     * The position is the adapter's, not a child view index.
     */
    void onItemClick(int position);
}
