// Stand-in for the Bukkit server (no Minecraft server runs here): it loads the plug-in from plugin.yml,
// keeps the online players and hands each typed command to its executor; main is its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    /** Every message the console received, oldest first. */
    public final List<String> consoleReceived = new ArrayList<>();
    public final CommandSender console;

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PrintStream out;
    private final JavaPlugin plugin;

    /** Starts the server in folder: creates the plug-in that plugin.yml names and enables it. */
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        console = message -> {
            consoleReceived.add(message);
            out.println("[console] " + message);
        };
        Bukkit.server = this;
        plugin = JavaPlugin.load(this, new File(folder, "plugins"));
        plugin.onEnable();
    }

    /** A player of that name comes online, holding those permissions. */
    public Player join(String name, String... permissions) {
        Player player = new Player(name, Set.copyOf(Arrays.asList(permissions)), out);
        players.put(name.toLowerCase(), player);
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public void broadcastMessage(String message) {
        // Every player gets it here, whatever their permissions; Bukkit sends only to holders of
        // bukkit.broadcast.user.
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /** Hands a line the sender typed, such as "/gmc bob", to the executor of the command of that name. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The console: reads lines from standard input until it ends, then disables the plug-in. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("join") && words.length > 1) {
                server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            } else if (words[0].equals("list")) {
                for (Player player : server.getOnlinePlayers()) {
                    System.out.println(player.getName() + " " + player.getGameMode() + " health=" + player.getHealth()
                            + " food=" + player.getFoodLevel() + " allow-flight=" + player.getAllowFlight());
                }
            } else if (words[0].startsWith("/")) {
                server.dispatch(server.console, line);
            } else if (words.length > 1 && server.getPlayer(words[0]) != null) {
                server.dispatch(server.getPlayer(words[0]), line.trim().substring(words[0].length()));
            } else if (!words[0].isEmpty()) {
                System.out.println("Type: join NAME [PERMISSION...] | NAME /COMMAND [ARGS...] | /COMMAND [ARGS...] | list");
            }
        }
        server.plugin.onDisable();
    }
}
