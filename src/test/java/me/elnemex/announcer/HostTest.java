/*
 * Defines the plug-in's behaviour once for both hosts. Each test writes YAML into the temporary
 * data folder, calls start, joins players with chosen permissions, runs commands or passes ticks,
 * and compares what the host printed into OUTPUT. A subclass supplies the abstract hooks for its
 * host. OUTPUT is static, so it is emptied before each test and after each read.
 */
package me.elnemex.announcer;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in's jobs, each tried on a stand-in host that starts the plug-in as the host does; a
 * subclass a host.
 */
public abstract class HostTest {

    /**
     * What the host prints for players and the console.
     */
    protected static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    /**
     * Encodes in UTF-8, the charset output decodes with, so text printed by the host reads back
     * unchanged.
     */
    protected static final PrintStream OUT;

    static {
        try {
            OUT = new PrintStream(OUTPUT, true, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Two groups, sent in turn because mode is sequence. news runs every 2 seconds (40 ticks) with
     * five entries, the fourth a nested list that sends a title and an untyped line together. vip
     * runs every 7 seconds (140 ticks) with one untyped entry and an empty prefix.
     */
    private static final String CONFIG = String.join("\n",
            "mode: sequence",
            "announcements:",
            "  news:",
            "    prefix: '&7[News] '",
            "    interval: 2",
            "    messages:",
            "      - type: message",
            "        messages: ['&aHello', 'Second line']",
            "      - type: json",
            "        messages: ['{\"text\":\"Click\",\"color\":\"aqua\"}']",
            "      - type: title",
            "        messages: ['&6Big', 'small']",
            "      - - type: title",
            "          messages: ['Only title']",
            "        - messages: ['Untyped']",
            "      - type: actionbar",
            "        messages: ['&eBar']",
            "  vip:",
            "    prefix: ''",
            "    interval: 7",
            "    messages:",
            "      - messages: ['For VIPs']");

    /**
     * JUnit gives each test a fresh directory, so files written by one test never reach the next.
     */
    @TempDir
    protected File folder;

    /**
     * Starts the host and the plug-in, with the data folder in folder/plugins/Announcer.
     */
    protected abstract void start() throws Exception;

    protected abstract Object join(String name, String... permissions);

    /**
     * A line of the host's input, as a console command.
     */
    protected abstract void run(String line);

    protected abstract void runAs(Object player, String line);

    protected abstract void pass(int ticks);

    protected abstract String command();

    @BeforeEach
    void clearOutput() {
        OUTPUT.reset();
    }

    private File file(String name) {
        return new File(folder, "plugins/Announcer/" + name);
    }

    private void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The lines printed since the last call, colour codes stripped: a "&" code left was never
     * translated.
     */
    private List<String> output() {
        List<String> lines = new ArrayList<>();
        for (String line : new String(OUTPUT.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty()) {
                lines.add(ChatColor.stripColor(line));
            }
        }
        OUTPUT.reset();
        return lines;
    }

    private List<String> after(int ticks) {
        pass(ticks);
        return output();
    }

    @Test
    void firstStartWritesTheFilesKeepsEditedMessagesAndStartsTheTimers() throws Exception {
        // An edited messages.yml placed before the first start must keep its value while start
        // adds the missing keys. config.yml is absent, so it is copied byte for byte.
        write("messages.yml", "commands:\n  no-permission: Ask an admin.\n");
        start();

        byte[] bundled = Files.readAllBytes(Paths.get(HostTest.class.getResource("/config.yml").toURI()));
        assertArrayEquals(bundled, Files.readAllBytes(file("config.yml").toPath()));
        String messages = new String(Files.readAllBytes(file("messages.yml").toPath()), StandardCharsets.UTF_8);
        assertTrue(messages.contains("no-permission: Ask an admin."), messages);
        assertTrue(messages.contains("does-not-exist: '&cThis command does not exist.'"), messages);
        runAs(join("dave"), command());
        assertEquals(asList("[dave] [Announcer] Ask an admin."), output());

        // With the bundled config, the group for announcer.receive.default first sends after 60
        // seconds: nothing in 1199 ticks, then output at tick 1200.
        join("alice", "announcer.receive.default");
        assertEquals(emptyList(), after(60 * 20 - 1));
        assertFalse(after(1).isEmpty());
    }

    @Test
    void eachGroupSendsItsEntriesInTurnOnItsIntervalToItsReceiversOnly() throws Exception {
        write("config.yml", CONFIG);
        start();
        join("alice", "announcer.receive.news");
        join("bob", "announcer.receive.news", "announcer.ignore");
        join("carol", "announcer.receive.vip");

        // Ticks 40, 80 and 120 bring news entries one to three, tick 140 the vip entry, and ticks
        // 160 and 200 news entries four and five. bob also holds announcer.ignore and gets
        // nothing. The prefix goes only on message and untyped lines.
        assertEquals(emptyList(), after(39));
        assertEquals(asList("[alice] [News] Hello", "[alice] [News] Second line"), after(1));
        assertEquals(asList("[alice] Click"), after(40));
        assertEquals(asList("[alice] title: Big / small"), after(40));
        assertEquals(asList("[carol] For VIPs"), after(20));
        assertEquals(asList("[alice] title: Only title / ", "[alice] [News] Untyped"), after(20));
        assertEquals(asList("[alice] action bar: Bar"), after(40));
    }

    @Test
    void anUnknownModeWarnsAndFallsBackToRandom() throws Exception {
        // shuffle names no mode, so start must warn and use random.
        write("config.yml", CONFIG.replace("mode: sequence", "mode: shuffle"));
        List<String> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                if (record.getLevel() == Level.WARNING) {
                    warnings.add(record.getMessage());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler goes on the root logger so it sees the warning from any logger. finally
        // removes it, so later tests do not add to this list.
        Logger.getLogger("").addHandler(handler);
        try {
            start();
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
        assertTrue(warnings.stream().anyMatch(warning -> warning.endsWith("No valid mode found in the config. Defaulting to 'random'.")), warnings.toString());
        join("carol", "announcer.receive.vip");
        // vip holds one entry, so the random pick still gives it, at tick 140.
        assertEquals(asList("[carol] For VIPs"), after(140));
    }

    @Test
    void helpShowsTheLinesOfHelpYml() throws Exception {
        start();
        run(command());
        // No config is written, so the plug-in runs on its bundled files and the help is four
        // lines.
        List<String> help = output();
        assertEquals(4, help.size());
        assertEquals("[console] Announcer", help.get(0));
        assertTrue(help.get(3).startsWith("[console] /announcer announce <group> or /gannouncer announce <group>"));
    }

    @Test
    void reloadReplacesTheTimersWithThoseOfTheEditedConfig() throws Exception {
        write("config.yml", CONFIG);
        start();
        join("alice", "announcer.receive.news");
        // Half the 40-tick news interval passes first. If reload kept the old timer, it would send
        // Hello at tick 40, inside the first after(20) below, so seeing only Edited proves the old
        // timer is gone.
        pass(20);
        write("config.yml", "announcements:\n  news:\n    prefix: ''\n    interval: 1\n    messages:\n      - messages: ['Edited']\n");

        run(command() + " reload");
        assertEquals(asList("[console] [Announcer] The configuration and announcements have been reloaded."), output());
        // The new interval of 1 sends Edited every 20 ticks after the reload.
        assertEquals(asList("[alice] Edited"), after(20));
        assertEquals(asList("[alice] Edited"), after(20));
    }

    @Test
    void announceSendsOneEntryOfTheGroupAtOnce() throws Exception {
        write("config.yml", CONFIG);
        start();
        join("carol", "announcer.receive.vip");
        // No ticks pass: announce sends at once, without waiting for the 140-tick interval.
        run(command() + " announce vip");
        assertEquals(asList("[carol] For VIPs"), output());
    }

    @Test
    void theHandlerAnswersUnknownForbiddenAndIncompleteCommands() throws Exception {
        write("config.yml", CONFIG);
        start();
        run(command() + " nope");
        run(command() + " announce");
        run(command() + " announce nogroup");
        // dave holds announcer.help but not the permission for reload.
        runAs(join("dave", "announcer.help"), command() + " reload");

        // A missing group argument and a group absent from the config both give this usage line,
        // so it comes twice.
        String usage = "[console] [Announcer] Missing or invalid arguments. Usage: /" + command() + " announce <group>";
        assertEquals(asList("[console] [Announcer] This command does not exist.", usage, usage,
                "[dave] [Announcer] You have no permission to use this command."), output());
    }
}
