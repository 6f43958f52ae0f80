/*
 * Registers the subscriber on the process-wide default greenrobot EventBus instance.
 */
package com.obnonor.im.util;

import de.greenrobot.event.EventBus;

public class EventBusHelper {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }
}
