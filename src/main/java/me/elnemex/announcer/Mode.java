/*
 * Order in which the repeating task picks announcements: at random or in turn.
 */
package me.elnemex.announcer;

public enum Mode {
    RANDOM,
    SEQUENCE
}
