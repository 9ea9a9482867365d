/*
 * Handles the heal command for players. The constructor reads every reply text from the plugin
 * configuration once and colour-translates it. onCommand then checks the sender type, the label
 * and the permission before setting either the sender or a named online player to 20 health.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandHEAL implements CommandExecutor{

    BaseCommands plugin;

    /**
     * Reply texts are sent after prefix and fixed at construction, so later configuration edits
     * only take effect in a newly built executor.
     */
    String prefix, heal_message, heal_message_other, heal_message_completed_other, too_many_args, target_cant_find, no_permission;

    public CommandHEAL(BaseCommands plugin) {
        this.plugin = plugin;

        // translateAlternateColorCodes turns '&' codes into Minecraft colour codes, so '&aDone'
        // shows as a green Done.
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        heal_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("heal_message"));
        heal_message_other = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("heal_message_other"));
        heal_message_completed_other = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("heal_message_completed_other"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
    }



    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Non-player senders get a fixed text instead, since every path below casts the sender to
        // Player.
        if (commandSender instanceof Player) {

            Player player = (Player) commandSender;

            if (label.equalsIgnoreCase("heal")) {

                // The single | evaluates both permission lookups, and the result equals a logical
                // or, so either node grants access.
                if (!(player.hasPermission("basecommands.heal") | player.hasPermission("basecommands.*"))) {
                    player.sendMessage(prefix + no_permission);
                    return true;
                }

                if (args.length == 0) {
                    // With no arguments the sender heals itself, and 20.0 is written as the health
                    // value.
                    player.setHealth(20.0);
                    player.sendMessage(prefix + heal_message);
                    return true;
                } else if (args.length == 1) {
                    String targetName = args[0];
                    // Bukkit.getPlayer returns null when no online player matches the name, which
                    // selects the not-found reply.
                    Player target = Bukkit.getPlayer(targetName);

                    if (target != null) {
                        target.setHealth(20.0);
                        target.sendMessage(prefix + heal_message_other);
                        player.sendMessage(prefix + heal_message_completed_other);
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
            commandSender.sendMessage("[BaseCommands] You must be a player to use this command!");
            return true;
        }


        // Reached only when the label is not heal; returning false makes Bukkit show the command's
        // usage text.
        return false;
    }


}
