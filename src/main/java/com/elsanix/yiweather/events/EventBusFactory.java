/*
 * Keeps five separate greenrobot EventBus instances as static fields. Each bus keeps its own
 * subscribers, so an event reaches only the subscribers registered on the bus it is posted to.
 */
package com.elsanix.yiweather.events;

import de.greenrobot.event.EventBus;

/**
 * 创建EventBus
 */
public class EventBusFactory {

    /**
     * 添加fragment的EventBus
     */
    public static EventBus addFragmentEvent = new EventBus();
    /**
     * 添加城市的EventBus
     */
    public static EventBus addCityEvent = new EventBus();

    public static EventBus refreshVPEvent = new EventBus();

    public static EventBus refreshPageEvent = new EventBus();

    public static EventBus questionEvent = new EventBus();
}
