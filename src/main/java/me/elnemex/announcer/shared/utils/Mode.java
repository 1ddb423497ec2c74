package me.elnemex.announcer.shared.utils;

// What the plugin should do when it gets a timeslice to send an announcement.
public enum Mode {

    // Sends a random announcement.
    RANDOM,

    // Sends an announcement in sequence.
    SEQUENCE

}
