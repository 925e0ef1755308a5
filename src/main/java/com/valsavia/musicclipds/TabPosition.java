package com.valsavia.musicclipds;

/**
 * RxBus event: select the list tab at this position on the home screen (HomeFragment) and reload
 * it; the position is the list's status (1 cut, 2 compound, 3 convert, 4 other, ...).
 */
public class TabPosition {

    /**
     * Set once, so a posted event cannot change on its way through the bus.
     */
    private final int position;

    public TabPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
