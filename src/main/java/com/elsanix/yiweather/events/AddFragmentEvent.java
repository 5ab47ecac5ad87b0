/*
 * Event object carrying one string code. The text is fixed at construction and has no setter.
 */
package com.elsanix.yiweather.events;

/**
 * text "1"：下拉刷新后刷新当前页面的室内数据
 */
public class AddFragmentEvent {
    private String text;

    public AddFragmentEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
