/*
 * Process-wide event bus: post pushes any object into one relay, and toObservable hands
 * subscribers a stream filtered to a requested type.
 */
package com.valsavia.musicclipds;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class RxBus {

    static class InstanceHolder {
        private static final RxBus instance = new RxBus();
    }

    private final Relay<Object> bus;

    public RxBus() {
        // Serialized so that post calls from several threads reach subscribers one at a time.
        bus = PublishRelay.create().toSerialized();
    }

    /**
     * Double-checked lock copies the holder's instance into the volatile field on the first call.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = InstanceHolder.instance;
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.accept(event);
    }

    /**
     * ofType passes instances of eventType, its subclasses included.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    private static volatile RxBus instance;
}
