package me.elnemex.announcer.shared.utils;

import java.util.List;

/**
 * One part of an announcement: how it is shown and its lines.
 */
public class Message {

    private MessageType type;
    private List<String> messages;

    public Message(MessageType type, List<String> messages) {
        this.type = type;
        this.messages = messages;
    }

    public MessageType getType() {
        return type;
    }

    public List<String> getMessages() {
        return messages;
    }

}
