// A stand-in for a Bukkit/Spigot server, which can't be had here: it loads the plug-in that plugin.yml
// names, runs the scheduler at 20 ticks a second and takes lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Input: "join <name> <permission>..." brings a player online, any other line is a console command.
 * Output: a line "[name] ..." for each thing that reaches a player or the console.
 */
public class StandInServer implements Server {

    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = Logger.getLogger("Server");
    private final PrintStream out;
    private final CommandSender console;
    private JavaPlugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
        // The console holds every permission.
        this.console = new StandInPlayer("console", null);
        Bukkit.setServer(this);
    }

    /**
     * Creates the main class that plugin.yml names, with its data folder in folder/plugins/name, and
     * enables it.
     */
    public JavaPlugin load(File folder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared != null) {
            for (Object name : declared.keySet()) {
                commands.put(name.toString(), new PluginCommand());
            }
        }
        String name = description.get("name").toString();
        plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name, String... permissions) {
        Player player = new StandInPlayer(name, new HashSet<>(Arrays.asList(permissions)));
        players.add(player);
        return player;
    }

    /**
     * Runs "command arg..." as the sender, as a server does; a command that throws is logged.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing " + line, e);
        }
    }

    /**
     * One line of input.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else {
            dispatch(console, line);
        }
    }

    public void disable() {
        plugin.onDisable();
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * A player holding the given permissions, or, with null, the console holding all.
     */
    private class StandInPlayer implements Player, Player.Spigot {

        private final String name;
        private final Set<String> permissions;

        StandInPlayer(String name, Set<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions == null || permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public Spigot spigot() {
            return this;
        }

        @Override
        public void sendMessage(BaseComponent... components) {
            sendMessage(BaseComponent.toLegacyText(components));
        }

        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            sendMessage((position == ChatMessageType.ACTION_BAR ? "action bar: " : "") + BaseComponent.toLegacyText(components));
        }

        @Override
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            sendMessage("title: " + title + " / " + (subtitle != null ? subtitle : ""));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        // One thread runs the plug-in, its ticks and the input lines, as a server's main thread does.
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.submit(() -> server.load(new File("."))).get();
        thread.scheduleAtFixedRate(() -> server.scheduler.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        readInput(thread, server::run);
        thread.submit(server::disable).get();
        thread.shutdown();
    }

    /**
     * Hands each line of standard input that is not blank to the thread, until the input ends.
     */
    static void readInput(ExecutorService thread, java.util.function.Consumer<String> handler) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String command = line;
            if (!command.trim().isEmpty()) {
                thread.submit(() -> handler.accept(command)).get();
            }
        }
    }
}
