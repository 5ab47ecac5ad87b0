/*
 * Carries a single int type, set in the constructor with no setter.
 */
package com.elsanix.yiweather.events;

public class RefreshPageEvent {
    private int type;

    public RefreshPageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
