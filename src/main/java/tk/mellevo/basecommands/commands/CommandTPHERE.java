/*
 * Pulls a named online player to the sender for the tphere command. The constructor reads
 * colour-translated reply texts from the configuration once. onCommand rejects non-players, then
 * checks the label and the permission before acting on exactly one argument.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandTPHERE implements CommandExecutor{

    BaseCommands plugin;

    String prefix, tphere_message, tphere_teleporter_message, specify_a_player, too_many_args, target_cant_find, no_permission;

    public CommandTPHERE(BaseCommands plugin) {
        this.plugin = plugin;

        // Each text is looked up once here and its '&' codes become colour codes, so configuration
        // edits apply only to a newly built executor.
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        tphere_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tp_message"));
        tphere_teleporter_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tphere_teleporter_message"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        specify_a_player = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("specify_a_player"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            Player player = (Player) commandSender;

            if (label.equalsIgnoreCase("tphere")) {

                // The single | runs both permission lookups, and holding basecommands.tphere or
                // basecommands.* is enough.
                if (!(player.hasPermission("basecommands.tphere") | player.hasPermission("basecommands.*"))) {
                    player.sendMessage(prefix + no_permission);
                    return true;
                }

                if (args.length == 0) {
                    player.sendMessage(prefix + specify_a_player);
                    return true;
                } else if (args.length == 1) {
                    String targetName = args[0];
                    // Bukkit.getPlayer gives null when no online player matches, which leads to
                    // the not-found reply.
                    Player target = Bukkit.getPlayer(targetName);

                    if (target != null) {
                        // The direction is the reverse of tp: the target is moved to the sender's
                        // current location.
                        target.teleport(player);
                        // Both sides are told: the moved player gets tphere_message and the sender
                        // gets tphere_teleporter_message.
                        target.sendMessage(prefix + tphere_message);
                        player.sendMessage(prefix + tphere_teleporter_message);
                        return true;
                    } else if (target == null) {
                        player.sendMessage(prefix + target_cant_find);
                        return true;
                    }

                } else if (args.length > 1) {
                    player.sendMessage(prefix + too_many_args);
                    return true;
                }

            }

        } else {
            commandSender.sendMessage("[BaseCommands] You must be a player to execute this command!");
            return true;
        }

        // Reached only when the label is not tphere; returning false signals wrong usage to
        // Bukkit.
        return false;
    }
}
