// Stand-in for a Bukkit server: loads plug-in jars, runs their events, commands and tasks, and reads a console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler, World {

	/** A creature or a stack on the ground: an entity at spawn that is no player. */
	class Thing implements Item {
		public Location getLocation() {
			return spawn;
		}

		public World getWorld() {
			return StandInServer.this;
		}
	}

	static class Handler {
		Plugin plugin;
		Object listener;
		Method method;
	}

	static class Task {
		Plugin plugin;
		long tick;
		Runnable task;
	}

	final Location spawn = new Location(this, 0, 64, 0);
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int taskCount;
	public final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	public final Sender console = new Sender(this, "CONSOLE", true);
	public final List<ItemStack> ground = new ArrayList<ItemStack>();

	/** Plug-in data folders go to plugins/NAME under folder. */
	public StandInServer(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		StandInServer server = new StandInServer(new File("."));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Cannot do \"" + line + "\": " + e);
			}
		}
		server.stop();
	}

	/** Loads a plug-in from a jar or a class folder holding plugin.yml, and enables it. */
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugins.add(plugin);
		enablePlugin(plugin);
		return plugin;
	}

	/** One console line; see the README. */
	public void run(String line) {
		String[] words = line.split("\\s+");
		StandInPlayer player = players.get(words[0]);
		if (words[0].equals("join")) {
			players.put(words[1], new StandInPlayer(this, words[1], words.length > 2 && words[2].equals("op")));
		} else if (words[0].equals("kick")) {
			players.get(words[1]).kickPlayer("Kicked by the server");
		} else if (words[0].equals("wait")) {
			// Time moves only on wait lines; Bukkit ticks on its own, about twenty times a second.
			for (long end = tick + Long.parseLong(words[1]); tick < end;) {
				tick++;
				for (Task task : new ArrayList<Task>(tasks)) {
					if (task.tick <= tick && tasks.remove(task)) {
						task.task.run();
					}
				}
			}
		} else if (words.length == 3 && words[1].equals("hit")) {
			callEvent(new EntityDamageByEntityEvent(entity(words[0]), entity(words[2])));
		} else if (player == null || words.length < 2) {
			dispatch(console, line);
		} else if (words[1].startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(words[0].length()).trim());
			callEvent(event);
			if (!event.isCancelled()) {
				dispatch(player, event.getMessage().substring(1));
			}
		} else if (words[1].equals("move")) {
			callEvent(new PlayerMoveEvent(player));
		} else if (words[1].equals("interact")) {
			callEvent(new PlayerInteractEvent(player));
		} else if (words[1].equals("teleport")) {
			callEvent(new PlayerTeleportEvent(player));
		} else if (words[1].equals("quit")) {
			player.quit();
		} else {
			dispatch(console, line);
		}
	}

	private Entity entity(String name) {
		return name.equals("zombie") ? new Thing() : players.get(name);
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split("\\s+");
		for (JavaPlugin plugin : plugins) {
			// Only the lowercased command name is looked up, with no aliases as Bukkit allows.
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command != null) {
				if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage("Usage: /" + command.getName());
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			disablePlugin(plugin);
		}
	}

	boolean isDefault(String permission) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().isDefault(permission)) {
				return true;
			}
		}
		return false;
	}

	/** Hands the event to each registered method that takes its class. */
	public void callEvent(Object event) {
		// Handlers run in the order they were registered, also for an event already cancelled;
		// Bukkit orders them by priority and skips cancelled events for handlers marked
		// ignoreCancelled.
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (ReflectiveOperationException e) {
					// A throwing handler aborts the event with this exception; Bukkit logs it and
					// carries on with the other handlers.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				Handler handler = new Handler();
				handler.plugin = plugin;
				handler.listener = listener;
				handler.method = method;
				handlers.add(handler);
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		// Calls onEnable even when the plug-in is already enabled; Bukkit skips an enabled
		// plug-in.
		plugin.onEnable();
	}

	/** Also drops the plug-in's listeners and cancels its tasks. */
	public void disablePlugin(Plugin plugin) {
		// Likewise runs onDisable every time, where Bukkit disables only an enabled plug-in.
		plugin.onDisable();
		handlers.removeIf(handler -> handler.plugin == plugin);
		tasks.removeIf(task -> task.plugin == plugin);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		Task task = new Task();
		task.plugin = plugin;
		task.tick = tick + delay;
		task.task = runnable;
		tasks.add(task);
		return ++taskCount;
	}

	public Item dropItem(Location location, ItemStack item) {
		// The location is ignored; the stack only goes into ground.
		ground.add(item);
		System.out.println("dropped " + item);
		return new Thing();
	}
}
