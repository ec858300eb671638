/*
 * Wraps the default EventBus behind one instance made on first use. Pages register during setup
 * and unregister on teardown. register skips classes with no @Subscribe method, and both register
 * and unregister check isRegistered first.
 */
package com.rentera.frame.tool.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 事件工具 over EventBus: send(event) posts any event object; register/unregister are for pages,
 * and a page without @Subscribe methods is simply not registered.
 */
public class EventTool {

    private static EventTool eventTool;

    public static EventTool getInstance() {
        if (eventTool == null) {
            eventTool = new EventTool();
        }
        return eventTool;
    }

    public void send(Object event) {
        EventBus.getDefault().post(event);
    }

    public void register(Object subscriber) {
        // EventBus also throws when the same subscriber registers twice, hence the isRegistered
        // check.
        if (hasSubscribeMethod(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    // EventBus throws on register when neither the class nor a superclass has one
    private static boolean hasSubscribeMethod(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            // getDeclaredMethods sees private methods but not inherited ones, hence the walk up
            // through every superclass.
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
