/*
 * Platform-specific delivery of announcements to online players, filtered by a group permission.
 */
package me.elnemex.announcer.shared.utils;

import java.util.List;

public interface Sender {

    void sendMessage(String permission, List<String> messages, String prefix, boolean json);
    void sendTitle(String permission, String title, String subtitle);
    void sendActionbar(String permission, String message);

}
