/*
 * Runnable that sends one announcement per run from a parsed list of Message and MultiMessage
 * entries, picking the entry at random or in order according to the mode. The sequence position
 * lives in the instance, so it carries across runs. Each Message is routed by its type to the
 * matching method of the shared Sender, which receives the group permission.
 */
package me.elnemex.announcer.shared.timers;

import java.util.List;
import java.util.Random;

import me.elnemex.announcer.shared.utils.Announcer;
import me.elnemex.announcer.shared.utils.Message;
import me.elnemex.announcer.shared.utils.Mode;
import me.elnemex.announcer.shared.utils.MultiMessage;

public class AnnounceTimer implements Runnable {

    private String prefix;
    private List<?> messages;
    private Mode mode;
    private int index = 0;
    private String permission;

    public AnnounceTimer(String prefix, List<?> messages, Mode mode, String permission){
        this.prefix = prefix;
        this.messages = messages;
        this.mode = mode;
        this.permission = permission;
    }

    @Override
    public void run() {
        // An empty group has nothing to send.
        if(messages.isEmpty()){
            return;
        }

        int next = 0;

        // Get message index depending on mode
        if(mode == Mode.RANDOM) {
            int length = messages.size();

            Random rand = new Random();

            next = rand.nextInt(length);
        }else if(mode == Mode.SEQUENCE){

            next = index;

            index++;

            // Wraps to the start after the last entry, so with 3 entries successive runs send 0,
            // 1, 2, 0 and so on.
            if(index > messages.size()-1){
                index = 0;
            }

        }

        // Get Message
        if(messages.get(next) instanceof Message) {
            Message message = (Message) messages.get(next);

            send(message);


        }else if(messages.get(next) instanceof MultiMessage){

            MultiMessage multi = (MultiMessage) messages.get(next);

            // A MultiMessage sends all of its parts in the same run, in list order.
            for(Message message : multi.getMessages()){
                send(message);
            }

        }


    }

    public void send(Message message){

        switch(message.getType()){
            case ACTIONBAR:
                // Action bars use only the first line of the message.
                Announcer.getSender().sendActionbar(permission, message.getMessages().get(0));
                break;
            case MESSAGE:
                Announcer.getSender().sendMessage(permission, message.getMessages(), prefix, false);
                break;
            case JSON:
                Announcer.getSender().sendMessage(permission, message.getMessages(), prefix, true);
                break;
            case TITLE:
                // The second line, when present, becomes the subtitle; otherwise null means no
                // subtitle.
                Announcer.getSender().sendTitle(permission, message.getMessages().get(0), message.getMessages().size() > 1 ? message.getMessages().get(1) : null);
                break;
        }

    }



}
