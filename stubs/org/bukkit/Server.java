// Stand-in for the Minecraft server, not the real one: loads the plugin from plugin.yml, passes players' lines and commands to it, runs its delayed tasks; also its plugin manager, scheduler and console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

	Map<String, Player> players = new LinkedHashMap<String, Player>();
	Map<String, Command> commands = new HashMap<String, Command>();
	List<Listener> listeners = new ArrayList<Listener>();
	Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	JavaPlugin plugin;
	long ticks;

	@SuppressWarnings("unchecked")
	public Server() throws Exception {
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> cmds = (Map<String, Map<String, String>>) yml.get("commands");
		for(String name : cmds.keySet()) {
			commands.put(name.toLowerCase(), new Command(cmds.get(name).get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Scheduling the same Runnable again replaces its earlier due tick, unlike Bukkit, which
		// runs each scheduled call.
		tasks.put(task, ticks + delay);
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Player join(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public void tick(long count) {
		for(long i = 0; i < count; i++) {
			ticks++;
			for(Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
				if(tasks.get(task) <= ticks) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}

	public void chat(String name, String line) throws Exception {
		Player player = join(name);
		boolean command = line.startsWith("/");
		PlayerEvent event = command ? new PlayerCommandPreprocessEvent(player, line) : new AsyncPlayerChatEvent(player, line);
		for(Listener listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				// Handlers run in listener order, with their EventPriority and any earlier
				// cancellation ignored. Bukkit, by contrast, calls them by priority.
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		if(event.isCancelled()) {
			return;
		}
		if(!command) {
			Bukkit.broadcastMessage("<" + name + "> " + line);
			return;
		}
		execute(player, line);
	}

	public void execute(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" ");
		Command cmd = getCommand(words[0]);
		if(cmd == null) {
			sender.sendMessage("Unknown command.");
		}else {
			cmd.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		System.out.println("[CONSOLE] " + message);
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		long start = System.currentTimeMillis();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			server.tick((System.currentTimeMillis() - start) / 50 - server.ticks);
			int colon = line.indexOf(": ");
			if(line.startsWith("op ")) {
				server.join(line.substring(3)).setOp(true);
			}else if(line.startsWith("/")) {
				server.execute(server, line);
			}else if(colon > 0) {
				server.chat(line.substring(0, colon), line.substring(colon + 2));
			}
		}
		server.stop();
	}
}
