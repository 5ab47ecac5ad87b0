/*
 * Carries a text string and an int refresh type. Unlike the other events here, both have setters,
 * so a receiver that changes them alters the same object any later receiver sees.
 */
package com.elsanix.yiweather.events;

public class RefreshVPFragmentEvent {
    private String text;
    private int refreshType;

    public RefreshVPFragmentEvent(String fragmentText, int refreshType) {
        text = fragmentText;
        this.refreshType = refreshType;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
