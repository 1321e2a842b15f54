// A stand-in for the BungeeCord proxy, which no registry serves: it loads the plugin jars in a folder with
// bungeecord-api's own PluginManager, keeps the given players online and fires what they type.
// Run: java -cp <bungeecord-api and its libraries> stubs/Proxy.java <plugin folder> <name>[:perm,...]...
// then type "<name> <message>" lines; it prints "<name> < <text>" for each message that a player gets
// and "<name> > server: <message>" for what the proxy passes on to the server.

import java.io.*;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.Logger;
import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class Proxy extends ProxyServer {
    static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private final Logger logger = Logger.getLogger("Proxy");
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
    private final File pluginsFolder;

    Proxy(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public static void main(String[] args) throws IOException {
        Proxy proxy = new Proxy(new File(args[0]));
        ProxyServer.setInstance(proxy);
        for (String arg : Arrays.asList(args).subList(1, args.length)) {
            String[] player = arg.split(":", 2);
            proxy.players.put(player[0], player(player[0], player.length > 1 ? Arrays.asList(player[1].split(",")) : Collections.emptyList()));
        }
        proxy.pluginManager.detectPlugins(proxy.pluginsFolder);
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] typed = line.split(" ", 2);
            ProxiedPlayer sender = proxy.players.get(typed[0]);
            ChatEvent chat = proxy.pluginManager.callEvent(new ChatEvent(sender, null, typed.length > 1 ? typed[1] : ""));
            String message = chat.getMessage();
            if (chat.isCancelled() || message.startsWith("/") && proxy.pluginManager.dispatchCommand(sender, message.substring(1))) {
                continue;
            }
            out.println(typed[0] + " > server: " + message);
        }
    }

    static ProxiedPlayer player(String name, List<String> permissions) {
        return (ProxiedPlayer) java.lang.reflect.Proxy.newProxyInstance(Proxy.class.getClassLoader(), new Class<?>[] {ProxiedPlayer.class}, (self, method, args) -> {
            switch (method.getName()) {
                case "getName": case "getDisplayName": case "toString": return name;
                case "hasPermission": return permissions.contains(args[0]);
                case "sendMessage":
                    Object message = args[args.length - 1];
                    out.println(name + " < " + (message instanceof BaseComponent[] ? BaseComponent.toPlainText((BaseComponent[]) message)
                            : message instanceof BaseComponent ? ((BaseComponent) message).toPlainText() : message));
                    return null;
                default: return null;
            }
        });
    }

    /**
     * Returns the key itself, unlike BungeeCord, which looks the key up in its message bundle and
     * formats the arguments into it, so a refusal arrives as the bare key no_permission.
     */
    public String getTranslation(String name, Object... args) { return name; }
    public Logger getLogger() { return logger; }
    public Collection<ProxiedPlayer> getPlayers() { return players.values(); }
    public PluginManager getPluginManager() { return pluginManager; }
    public File getPluginsFolder() { return pluginsFolder; }
    public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
    // PluginManager asks the config only whether commands are logged: they are not.
    public ProxyConfig getConfig() { return (ProxyConfig) java.lang.reflect.Proxy.newProxyInstance(Proxy.class.getClassLoader(), new Class<?>[] {ProxyConfig.class}, (self, method, args) -> false); }

    public String getName() { return null; }
    public String getVersion() { return null; }
    /**
     * Always null here, unlike BungeeCord, which returns the online player with that name; only
     * getPlayers sees the players given on the command line.
     */
    public ProxiedPlayer getPlayer(String name) { return null; }
    public ProxiedPlayer getPlayer(UUID uuid) { return null; }
    public Map<String, ServerInfo> getServers() { return Collections.emptyMap(); }
    public ServerInfo getServerInfo(String name) { return null; }
    public ConfigurationAdapter getConfigurationAdapter() { return null; }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { }
    public ReconnectHandler getReconnectHandler() { return null; }
    public void setReconnectHandler(ReconnectHandler handler) { }
    public void stop() { }
    public void stop(String reason) { }
    public void registerChannel(String channel) { }
    public void unregisterChannel(String channel) { }
    public Collection<String> getChannels() { return Collections.emptyList(); }
    public String getGameVersion() { return null; }
    public int getProtocolVersion() { return 0; }
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
    public CommandSender getConsole() { return null; }
    public TaskScheduler getScheduler() { return null; }
    /**
     * Reports 0 even with players online, unlike BungeeCord, which counts the connected players.
     */
    public int getOnlineCount() { return 0; }
    /**
     * Does nothing, unlike BungeeCord, which sends the message to every online player.
     */
    public void broadcast(String message) { }
    public void broadcast(BaseComponent... message) { }
    public void broadcast(BaseComponent message) { }
    public Collection<ProxiedPlayer> matchPlayer(String name) { return Collections.emptyList(); }
    public Title createTitle() { return null; }
    public Unsafe unsafe() { return null; }
}
