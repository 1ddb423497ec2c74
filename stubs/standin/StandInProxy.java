// A stand-in for a BungeeCord proxy, which can't be had here: it installs itself as the API's
// ProxyServer, loads the plug-in that bungee.yml names and takes lines from standard input. What the
// plug-in doesn't call throws UnsupportedOperationException.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

import org.yaml.snakeyaml.Yaml;

/**
 * Input: "join <name> <permission>..." brings a player online, any other line is a console command.
 * Output: a line "[name] ..." for each thing that reaches a player or the console. The API takes one
 * ProxyServer a process, so enable starts the proxy afresh each time.
 */
public class StandInProxy extends ProxyServer {

    private final Logger logger = Logger.getLogger("Proxy");
    private final PrintStream out;
    private final CommandSender console;
    private List<ProxiedPlayer> players;
    private PluginManager pluginManager;
    private Scheduler scheduler;
    private File pluginsFolder;
    private Plugin plugin;

    public StandInProxy(PrintStream out) {
        this.out = out;
        this.console = person(CommandSender.class, "console", null);
        ProxyServer.setInstance(this);
    }

    /**
     * With no players and no tasks, creates the main class that bungee.yml names, with its data
     * folder in folder/plugins/name, initialises it as the API's plugin manager does and enables it.
     */
    public Plugin enable(File folder) throws Exception {
        players = new ArrayList<>();
        pluginManager = new PluginManager(this);
        scheduler = new Scheduler();
        pluginsFolder = new File(folder, "plugins");
        PluginDescription description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("bungee.yml")) {
            description = new Yaml().loadAs(in, PluginDescription.class);
        }
        // Plugin's own constructor needs the proxy's class loader, which reads the plug-in from its
        // jar; here it comes from the class path, so the instance is made without that constructor.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Class<?> main = Class.forName(description.getMain());
        plugin = (Plugin) unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), main);
        Method init = Plugin.class.getDeclaredMethod("init", ProxyServer.class, PluginDescription.class);
        init.setAccessible(true);
        init.invoke(plugin, this, description);
        plugin.onEnable();
        return plugin;
    }

    public ProxiedPlayer join(String name, String... permissions) {
        ProxiedPlayer player = person(ProxiedPlayer.class, name, Arrays.asList(permissions));
        players.add(player);
        return player;
    }

    /**
     * One line of input.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (!pluginManager.dispatchCommand(console, line.trim())) {
            console.sendMessage("Unknown command.");
        }
    }

    /**
     * Passes the given time on the scheduler.
     */
    public void advance(long time, TimeUnit unit) {
        scheduler.advance(unit.toMillis(time));
    }

    /**
     * A player or, with null permissions, the console holding all; what reaches it is printed.
     */
    private <T> T person(Class<T> type, String name, Collection<String> permissions) {
        InvocationHandler handler = (self, method, args) -> {
            switch (method.getName()) {
                case "getName":
                case "toString":
                    return name;
                case "hasPermission":
                    // In this stub a player holds only the permissions passed to join, and the
                    // console holds all of them; BungeeCord takes a player's permissions from the
                    // groups in its configuration.
                    return permissions == null || permissions.contains(args[0]);
                case "sendMessage":
                    Object text = args[args.length - 1];
                    String line = text instanceof BaseComponent[] ? BaseComponent.toLegacyText((BaseComponent[]) text)
                            : text instanceof BaseComponent ? ((BaseComponent) text).toLegacyText() : String.valueOf(text);
                    out.println("[" + name + "] " + (args[0] == ChatMessageType.ACTION_BAR ? "action bar: " : "") + line);
                    return null;
                case "sendTitle":
                    TitleParts title = (TitleParts) Proxy.getInvocationHandler(args[0]);
                    out.println("[" + name + "] title: " + title.title + " / " + title.subTitle);
                    return null;
                case "hashCode":
                    return System.identityHashCode(self);
                case "equals":
                    return self == args[0];
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    /**
     * A title's text, which send hands to the player.
     */
    private static class TitleParts implements InvocationHandler {

        private String title = "";
        private String subTitle = "";

        @Override
        public Object invoke(Object self, Method method, Object[] args) {
            if (method.getName().equals("send")) {
                ((ProxiedPlayer) args[0]).sendTitle((Title) self);
                return self;
            }
            String text = args[0] instanceof BaseComponent ? ((BaseComponent) args[0]).toLegacyText() : BaseComponent.toLegacyText((BaseComponent[]) args[0]);
            if (method.getName().equals("title")) {
                title = text;
            } else if (method.getName().equals("subTitle")) {
                subTitle = text;
            } else {
                throw new UnsupportedOperationException(method.getName());
            }
            return self;
        }
    }

    /**
     * Runs tasks when their delay, then each period, has passed on its clock.
     */
    private class Scheduler implements TaskScheduler {

        private final List<Task> tasks = new ArrayList<>();
        private long now;
        private int ids;

        /**
         * In this stub, tasks run only when advance is called, on the caller's thread and in order
         * of due time, and the clock jumps to each task's due time before it runs; BungeeCord's
         * scheduler runs each task on a thread of its own and counts delays in real time.
         */
        void advance(long millis) {
            long end = now + millis;
            for (Task task = due(end); task != null; task = due(end)) {
                now = task.next;
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    logger.log(Level.WARNING, "A task threw", e);
                }
            }
            now = end;
        }

        private Task due(long end) {
            return tasks.stream().filter(task -> task.next <= end).min(Comparator.comparingLong(task -> task.next)).orElse(null);
        }

        @Override
        public void cancel(int id) {
            // An id that no task holds does nothing here, whereas BungeeCord's scheduler throws
            // IllegalArgumentException.
            tasks.removeIf(task -> task.id == id);
        }

        @Override
        public void cancel(ScheduledTask task) {
            task.cancel();
        }

        @Override
        public int cancel(Plugin owner) {
            int before = tasks.size();
            tasks.removeIf(task -> task.owner == owner);
            return before - tasks.size();
        }

        @Override
        public ScheduledTask runAsync(Plugin owner, Runnable task) { throw new UnsupportedOperationException(); }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
            return schedule(owner, task, delay, 0, unit);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable runnable, long delay, long period, TimeUnit unit) {
            Task task = new Task(++ids, owner, runnable, now + unit.toMillis(delay), unit.toMillis(period));
            tasks.add(task);
            return task;
        }

        @Override
        public Unsafe unsafe() { throw new UnsupportedOperationException(); }

        private class Task implements ScheduledTask {

            private final int id;
            private final Plugin owner;
            private final Runnable runnable;
            private final long period;
            private long next;

            Task(int id, Plugin owner, Runnable runnable, long next, long period) {
                this.id = id;
                this.owner = owner;
                this.runnable = runnable;
                this.next = next;
                this.period = period;
            }

            @Override
            public int getId() {
                return id;
            }

            @Override
            public Plugin getOwner() {
                return owner;
            }

            @Override
            public Runnable getTask() {
                return runnable;
            }

            @Override
            public void cancel() {
                tasks.remove(this);
            }
        }
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        // This stub returns the live list, so a caller could change who is online; BungeeCord
        // hands back a collection that cannot be modified.
        return players;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Title createTitle() {
        // Only title, subTitle and send work on this title, and send prints a line; BungeeCord's
        // title also takes fade times and supports reset and clear.
        return (Title) Proxy.newProxyInstance(Title.class.getClassLoader(), new Class<?>[] {Title.class}, new TitleParts());
    }

    // The plugin manager reads these two when it runs a command.
    @Override
    public Collection<String> getDisabledCommands() {
        // No command is ever disabled here, whereas BungeeCord returns the commands that its
        // configuration lists.
        return Collections.emptyList();
    }

    @Override
    public ProxyConfig getConfig() {
        // The config answers only isLogCommands, always with false, and any other call throws;
        // BungeeCord returns its loaded configuration.
        return (ProxyConfig) Proxy.newProxyInstance(ProxyConfig.class.getClassLoader(), new Class<?>[] {ProxyConfig.class}, (self, method, args) -> {
            if (method.getName().equals("isLogCommands")) {
                return false;
            }
            throw new UnsupportedOperationException(method.getName());
        });
    }

    @Override public String getName() { throw new UnsupportedOperationException(); }
    @Override public String getVersion() { throw new UnsupportedOperationException(); }
    @Override public String getTranslation(String name, Object... args) { throw new UnsupportedOperationException(); }
    @Override public ProxiedPlayer getPlayer(String name) { throw new UnsupportedOperationException(); }
    @Override public ProxiedPlayer getPlayer(UUID uuid) { throw new UnsupportedOperationException(); }
    @Override public Map<String, ServerInfo> getServers() { throw new UnsupportedOperationException(); }
    @Override public ServerInfo getServerInfo(String name) { throw new UnsupportedOperationException(); }
    @Override public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
    @Override public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
    @Override public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
    @Override public void stop() { throw new UnsupportedOperationException(); }
    @Override public void stop(String reason) { throw new UnsupportedOperationException(); }
    @Override public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
    @Override public String getGameVersion() { throw new UnsupportedOperationException(); }
    @Override public int getProtocolVersion() { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    @Override public int getOnlineCount() { throw new UnsupportedOperationException(); }
    @Override public void broadcast(String message) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String match) { throw new UnsupportedOperationException(); }
    @Override public ProxyServer.Unsafe unsafe() { throw new UnsupportedOperationException(); }

    public static void main(String[] args) throws Exception {
        StandInProxy proxy = new StandInProxy(System.out);
        // One thread runs the plug-in, its tasks and the input lines.
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.submit(() -> proxy.enable(new File("."))).get();
        thread.scheduleAtFixedRate(() -> proxy.advance(50, TimeUnit.MILLISECONDS), 50, 50, TimeUnit.MILLISECONDS);
        StandInServer.readInput(thread, proxy::run);
        thread.submit(proxy.plugin::onDisable).get();
        thread.shutdown();
    }
}
