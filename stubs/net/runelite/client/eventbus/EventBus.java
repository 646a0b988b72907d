// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import lombok.extern.slf4j.Slf4j;

/** Hands each event to the subscribers registered for its type, in order; a subscriber's throw is logged. */
@Slf4j
@Singleton
public class EventBus {
    private final List<Object> subscribers = new ArrayList<>();

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : new ArrayList<>(subscribers)) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        log.warn("Uncaught exception in event subscriber", e.getCause() == null ? e : e.getCause());
                    }
                }
            }
        }
    }
}
