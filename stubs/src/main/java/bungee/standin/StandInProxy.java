// Stands in for the BungeeCord proxy: loads plugins/*.jar with the API's PluginManager, then plays console lines.
package bungee.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

/**
 * Console lines: "join NAME [PERMISSION ...]", "chat NAME MESSAGE...", "ping", or a console command.
 */
public class StandInProxy extends ProxyServer {

	private final Logger logger = Logger.getLogger("StandIn");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
	private final CommandSender console = sender(CommandSender.class, "CONSOLE", null);
	private final ProxyConfig config = (ProxyConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ProxyConfig.class }, (proxy, method, args) -> plain(method));

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInProxy proxy = new StandInProxy();
		ProxyServer.setInstance(proxy);
		proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (!line.isEmpty()) {
				proxy.handle(line);
			}
		}
		proxy.stop();
	}

	private void handle(String line) {
		String[] words = line.split(" ");
		if (words[0].equals("join") && words.length > 1) {
			ProxiedPlayer player = sender(ProxiedPlayer.class, words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)));
			players.put(words[1], player);
			pluginManager.callEvent(new ServerConnectedEvent(player, null));
		} else if (words[0].equals("chat") && words.length > 2) {
			ProxiedPlayer player = players.get(words[1]);
			if (player == null) {
				System.out.println(words[1] + " is not online");
				return;
			}
			ChatEvent chat = pluginManager.callEvent(new ChatEvent(player, null, line.split(" ", 3)[2]));
			String message = chat.getMessage();
			if (!chat.isCancelled() && !(message.startsWith("/") && pluginManager.dispatchCommand(player, message.substring(1)))) {
				System.out.println("[" + player.getName() + " -> server] " + message);
			}
		} else if (line.equals("ping")) {
			ServerPing ping = new ServerPing(new ServerPing.Protocol(getName() + " " + getGameVersion(), getProtocolVersion()),
					new ServerPing.Players(100, players.size(), null), new TextComponent("A stand-in proxy"), null);
			pluginManager.callEvent(new ProxyPingEvent(null, ping, (event, error) -> System.out.println("[ping] "
					+ event.getResponse().getDescription() + " | " + event.getResponse().getVersion().getName() + " ("
					+ event.getResponse().getVersion().getProtocol() + ")")));
		} else if (!pluginManager.dispatchCommand(console, line)) {
			System.out.println("Command not found");
		}
	}

	/**
	 * A player or the console; permissions null means every permission.
	 */
	private <T> T sender(Class<T> type, String name, Set<String> permissions) {
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (self, method, args) -> {
			switch (method.getName()) {
			case "getName":
			case "toString":
				return name;
			case "hasPermission":
				return permissions == null || permissions.contains(args[0]);
			case "sendMessage":
				System.out.println("[to " + name + "] " + text(args[args.length - 1]));
				return null;
			case "disconnect":
				players.remove(name, self);
				System.out.println("[" + name + " disconnected] " + text(args[0]));
				return null;
			case "equals":
				return self == args[0];
			case "hashCode":
				return System.identityHashCode(self);
			default:
				// Every other player or console method gives false, 0, an empty list or null in
				// this stub (a player's UUID, for example, is null), unlike BungeeCord, where
				// these methods have real values.
				return plain(method);
			}
		}));
	}

	private static String text(Object message) {
		if (message instanceof BaseComponent[]) {
			return BaseComponent.toPlainText((BaseComponent[]) message);
		}
		return message instanceof BaseComponent ? ((BaseComponent) message).toPlainText() : String.valueOf(message);
	}

	private static Object plain(Method method) {
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		return Collection.class.isAssignableFrom(type) ? Collections.emptyList() : null;
	}

	public String getName() {
		return "StandIn";
	}

	public String getVersion() {
		return "1.0";
	}

	public String getTranslation(String name, Object... args) {
		return name;
	}

	public Logger getLogger() {
		return logger;
	}

	public Collection<ProxiedPlayer> getPlayers() {
		return new ArrayList<>(players.values());
	}

	public ProxiedPlayer getPlayer(String name) {
		return players.get(name);
	}

	public ProxiedPlayer getPlayer(UUID uuid) {
		// Always null in this stub, unlike BungeeCord, which returns the online player with that
		// UUID.
		return null;
	}

	public Map<String, ServerInfo> getServers() {
		return Collections.emptyMap();
	}

	public ServerInfo getServerInfo(String name) {
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConfigurationAdapter getConfigurationAdapter() {
		return null;
	}

	public void setConfigurationAdapter(ConfigurationAdapter adapter) {
	}

	public ReconnectHandler getReconnectHandler() {
		return null;
	}

	public void setReconnectHandler(ReconnectHandler handler) {
	}

	public void stop() {
		// Exits the JVM at once in this stub, unlike BungeeCord, which disables plugins and
		// disconnects players before shutting down.
		System.exit(0);
	}

	public void stop(String reason) {
		stop();
	}

	public void registerChannel(String channel) {
	}

	public void unregisterChannel(String channel) {
	}

	public Collection<String> getChannels() {
		return Collections.emptyList();
	}

	public String getGameVersion() {
		return "1.21";
	}

	public int getProtocolVersion() {
		return 767;
	}

	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
		return null;
	}

	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
		return null;
	}

	public CommandSender getConsole() {
		return console;
	}

	public File getPluginsFolder() {
		return new File("plugins");
	}

	public TaskScheduler getScheduler() {
		// Null in this stub, unlike BungeeCord, which returns its task scheduler, so a plugin that
		// schedules tasks fails here.
		return null;
	}

	public int getOnlineCount() {
		return players.size();
	}

	/**
	 * Broadcasts are dropped in this stub, while BungeeCord sends them to every connected player.
	 */
	public void broadcast(String message) {
	}

	public void broadcast(BaseComponent... message) {
	}

	public void broadcast(BaseComponent message) {
	}

	public Collection<String> getDisabledCommands() {
		return Collections.emptyList();
	}

	public ProxyConfig getConfig() {
		return config;
	}

	public Collection<ProxiedPlayer> matchPlayer(String name) {
		// Null in this stub, unlike BungeeCord, which returns a collection of the matching
		// players.
		return null;
	}

	public Title createTitle() {
		return null;
	}

	public Unsafe unsafe() {
		return null;
	}
}
