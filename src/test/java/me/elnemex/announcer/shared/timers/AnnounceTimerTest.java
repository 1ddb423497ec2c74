/*
 * Checks AnnounceTimer on its own. A Sender that records every line, title and action bar text it
 * is handed into sent is installed, and there are three one-line message entries a, b and c. Each
 * run call sends one entry, so the tests call run directly instead of scheduling it.
 */
package me.elnemex.announcer.shared.timers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import me.elnemex.announcer.shared.utils.Announcer;
import me.elnemex.announcer.shared.utils.Message;
import me.elnemex.announcer.shared.utils.MessageType;
import me.elnemex.announcer.shared.utils.Mode;
import me.elnemex.announcer.shared.utils.Sender;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnnounceTimerTest {

    private final List<String> sent = new ArrayList<>();
    private final List<Object> entries = new ArrayList<>();

    @BeforeEach
    void recordWhatIsSent() {
        // setSender is static, so each test installs its own recorder. JUnit makes a new instance
        // per test, which keeps sent and entries fresh.
        Announcer.setSender(new Sender() {
            public void sendMessage(String permission, List<String> messages, String prefix, boolean json) {
                sent.addAll(messages);
            }

            public void sendTitle(String permission, String title, String subtitle) {
                sent.add(title);
            }

            public void sendActionbar(String permission, String message) {
                sent.add(message);
            }
        });
        for (String line : Arrays.asList("a", "b", "c")) {
            entries.add(new Message(MessageType.MESSAGE, Arrays.asList(line)));
        }
    }

    @Test
    void sequenceSendsInListOrderAndWraps() {
        AnnounceTimer timer = new AnnounceTimer("", entries, Mode.SEQUENCE, "news");
        for (int run = 0; run < 4; run++) {
            timer.run();
        }
        // Four runs over three entries take indexes 0, 1 and 2, then wrap back to 0, giving a, b,
        // c, a.
        assertEquals(Arrays.asList("a", "b", "c", "a"), sent);
    }

    @Test
    void randomSendsOneEntryARunAndReachesEach() {
        AnnounceTimer timer = new AnnounceTimer("", entries, Mode.RANDOM, "news");
        for (int run = 0; run < 200; run++) {
            timer.run();
        }
        assertEquals(200, sent.size());
        // Each of the 200 runs adds one line. The chance that random choice misses one entry
        // entirely is about 3·(2/3)^200, so this check does not fail by luck.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), new HashSet<>(sent));
    }
}
