package com.elnevan.control;

/** State shared between screens. */
public class ControlState {
    // true while the call screen is up, so a second call opens no second screen
    public static volatile boolean busy;
}
