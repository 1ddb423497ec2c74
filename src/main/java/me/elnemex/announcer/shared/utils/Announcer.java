/*
 * Keeps the platform Sender in a static field for timers to use, and converts raw announcement
 * config lists into Message and MultiMessage objects.
 */
package me.elnemex.announcer.shared.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Announcer {

    /**
     * Returns null from getSender until setSender has been called.
     */
    private static Sender sender;

    public static void setSender(Sender sender){
        Announcer.sender = sender;
    }

    public static Sender getSender(){
        return sender;
    }

    public static List<Object> parse(List<?> announcements){
        List<Object> parsed = new ArrayList<>();

        // Each top-level entry that is a List becomes one MultiMessage and each HashMap becomes
        // one Message; other entries are dropped.
        for(Object object : announcements){
            if(object instanceof List){

                List<?> list = (List<?>)object;

                MultiMessage multi = new MultiMessage();

                for(Object listItem : list){

                    // Items inside a group that are not HashMaps are skipped.
                    if(listItem instanceof HashMap) {

                        HashMap<String, Object> data = (HashMap<String, Object>) listItem;

                        String typeName = (String) data.get("type");
                        // Type names are case-insensitive, e.g. "title" gives TITLE. A missing
                        // type falls back to MESSAGE, and an unknown name makes valueOf throw
                        // IllegalArgumentException.
                        MessageType type = typeName != null ? MessageType.valueOf(typeName.toUpperCase()) : null;

                        if (type == null) {
                            type = MessageType.MESSAGE;
                        }

                        List<String> messagesList = (List<String>) data.get("messages");

                        Message message = new Message(type, messagesList);

                        multi.addMessage(message);
                    }

                }

                // A group is added even if none of its items were maps, which leaves an empty
                // MultiMessage.
                parsed.add(multi);

            }else if(object instanceof HashMap){

                HashMap<String, Object> data = (HashMap<String, Object>)object;

                String typeName = (String)data.get("type");
                MessageType type = typeName != null ? MessageType.valueOf(typeName.toUpperCase()) : null;

                if(type == null){
                    type = MessageType.MESSAGE;
                }

                List<String> messagesList = (List<String>)data.get("messages");

                Message message = new Message(type, messagesList);

                parsed.add(message);

            }

        }

        return parsed;

    }

}
