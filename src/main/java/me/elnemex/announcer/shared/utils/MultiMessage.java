package me.elnemex.announcer.shared.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * An announcement of several parts, sent together in order.
 */
public class MultiMessage {

    private List<Message> messages = new ArrayList<>();

    public void addMessage(Message message) {
        messages.add(message);
    }

    public List<Message> getMessages() {
        return messages;
    }

}
