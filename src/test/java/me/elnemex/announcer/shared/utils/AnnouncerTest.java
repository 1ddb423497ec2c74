/*
 * Checks Announcer.parse on the raw list a group's messages key holds. A map becomes a Message, a
 * nested list of maps becomes a MultiMessage, and an unknown type throws. part builds one such map
 * as the YAML loader would.
 */
package me.elnemex.announcer.shared.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class AnnouncerTest {

    private static HashMap<String, Object> part(String type, String... lines) {
        HashMap<String, Object> part = new HashMap<>();
        // A null type leaves the key out, as an entry written without a type line.
        if (type != null) {
            part.put("type", type);
        }
        part.put("messages", Arrays.asList(lines));
        return part;
    }

    @Test
    void parseMakesAMessageOfAMapAndAMultiMessageOfANestedList() {
        List<Object> parsed = Announcer.parse(Arrays.asList(
                part("title", "Big", "small"),
                part(null, "plain"),
                Arrays.asList(part("actionbar", "bar"), part("JSON", "{}"))));

        Message title = (Message) parsed.get(0);
        assertEquals(MessageType.TITLE, title.getType());
        assertEquals(Arrays.asList("Big", "small"), title.getMessages());
        // A missing type is a plain message.
        assertEquals(MessageType.MESSAGE, ((Message) parsed.get(1)).getType());
        List<Message> parts = ((MultiMessage) parsed.get(2)).getMessages();
        assertEquals(MessageType.ACTIONBAR, parts.get(0).getType());
        // Both "title" and "JSON" map to their types, so the type is read regardless of case.
        assertEquals(MessageType.JSON, parts.get(1).getType());
        assertEquals(3, parsed.size());
    }

    @Test
    void parseThrowsOnAnUnknownType() {
        // banner names no MessageType, so parse throws instead of skipping the entry.
        assertThrows(IllegalArgumentException.class, () -> Announcer.parse(Arrays.asList(part("banner", "x"))));
    }
}
