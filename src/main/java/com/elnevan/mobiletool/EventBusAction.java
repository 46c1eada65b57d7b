/*
 * Holds one event object in a static field shared by the whole process.
 */
package com.elnevan.mobiletool;

public class EventBusAction {
    // the event that a page waiting for a payment wants posted on EventBus once it is paid
    public static Object Current_Action;
}
