/*
 * Ways an announcement can be delivered; AnnounceTimer switches on these.
 */
package me.elnemex.announcer.shared.utils;

public enum MessageType {

    MESSAGE,
    ACTIONBAR,
    JSON,
    TITLE

}
