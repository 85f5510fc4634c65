// Stand-in for the game server: loads the plugin as a server does and drives it from typed lines.
package server;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class StandInServer implements Server, PluginManager, World {
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        JavaPlugin plugin = (JavaPlugin) Class.forName(server.description.getMain()).getDeclaredConstructor().newInstance();
        server.plugin = plugin;
        plugin.init(server, server.description);
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.trim().split(" +");
            Player player = server.getPlayer(words[words[0].matches("join|quit|move") ? 1 : 0]);
            if (words[0].startsWith("/")) {
                server.command(new CommandSender() {}, words);
            } else if (words[0].equals("join")) {
                player = server.new StandInPlayer(words[1]);
                server.players.put(words[1], player);
                PlayerJoinEvent event = new PlayerJoinEvent(player, null);
                server.callEvent(event);
                System.out.println(event.getJoinMessage());
            } else if (player == null && !words[0].isEmpty()) {
                System.out.println("Not online: " + line);
            } else if (words[0].equals("quit")) {
                PlayerQuitEvent event = new PlayerQuitEvent(player, null);
                server.callEvent(event);
                System.out.println(event.getQuitMessage());
                server.players.remove(words[1]);
            } else if (words[0].equals("move")) {
                ((StandInPlayer) player).location = new Location(server,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                server.callEvent(new PlayerMoveEvent(player));
            } else if (line.contains(" /")) {
                server.command(player, Arrays.copyOfRange(words, 1, words.length));
            }
        }
        plugin.onDisable();
    }

    private void command(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        for (Object name : description.getCommands().keySet()) {
            if (label.equalsIgnoreCase((String) name)) {
                plugin.onCommand(sender, new Command((String) name), label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        System.out.println("Unknown command: " + label);
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Unlike Bukkit, handlers are found by reflection on every event and run in
                // registration order, and the EventHandler priority is ignored.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    @Override public PluginManager getPluginManager() { return this; }
    @Override public Player getPlayer(String name) { return players.get(name); }
    @Override public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }
    @Override public String getName() { return "world"; }
    /**
     * Unlike a Bukkit world, time, storm and thundering are only printed, not kept.
     */
    @Override public void setTime(long time) { System.out.println("world time " + time); }
    @Override public void setStorm(boolean storm) { System.out.println("world storm " + storm); }
    @Override public void setThundering(boolean thundering) { System.out.println("world thundering " + thundering); }

    @Override
    public Block getBlockAt(Location location) {
        // Unlike Bukkit, each call gives a new block that only prints its floored coordinates and
        // the id, and always reports success.
        return id -> {
            System.out.println("block " + (int) Math.floor(location.getX()) + " " + (int) Math.floor(location.getY())
                    + " " + (int) Math.floor(location.getZ()) + " -> " + id);
            return true;
        };
    }

    private class StandInPlayer implements Player {
        private final String name;
        private Location location = new Location(StandInServer.this, 0, 64, 0);

        StandInPlayer(String name) { this.name = name; }

        @Override public String getName() { return name; }
        @Override public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
        @Override public boolean isOnline() { return players.get(name) == this; }
        @Override public World getWorld() { return location.getWorld(); }
        @Override public Location getLocation() { return new Location(getWorld(), location.getX(), location.getY(), location.getZ()); }
        /**
         * Health and potion effects are only printed, unlike Bukkit, which applies them to the
         * player.
         */
        @Override public void setHealth(double health) { System.out.println(name + " health " + health); }
        @Override public boolean addPotionEffect(PotionEffect effect) { System.out.println(name + " effect " + effect); return true; }
    }
}
