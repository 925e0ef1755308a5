package com.valsavia.musicclipds;

/**
 * Implementations report separately whether an event should be handled and whether it was
 * consumed.
 */
public interface GestureHandler {

    /**
     * Check if {@code event} should be handled
     *
     * @param event current {@link GestureEvent}
     */
    boolean handleGesture(GestureEvent event);

    /**
     * Handles {@code event}.
     */
    void onGesture(GestureEvent event);

    /**
     * @return true if handler is enabled
     */
    boolean isEnabled();

    /**
     * 处理当前gesture.
     * @param event current gesture event
     */
    boolean consumeGesture(GestureEvent event);
}
