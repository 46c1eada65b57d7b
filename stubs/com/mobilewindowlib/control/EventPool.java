/*
 * Stand-in for the maker's event pool (com.mobilewindowlib, not served by any registry), written from its callers:
 * handlers are built as pool.super() and get an OperateEvent when their operation is done.
 */
package com.mobilewindowlib.control;

public class EventPool {
    public static class OperateEvent {
    }

    public abstract class EventHandler {
        public abstract void onEvent(OperateEvent event);
    }
}
