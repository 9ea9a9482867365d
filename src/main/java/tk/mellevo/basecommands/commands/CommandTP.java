/*
 * Teleports players for the tp command. With one name the sender moves to that online player; with
 * two names the first named player moves to the second. Reply texts are read from the
 * configuration and colour-translated once in the constructor. onCommand rejects non-players, then
 * checks the label and the permission before looking at the argument count.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandTP implements CommandExecutor{

    BaseCommands plugin;



    /**
     * These are configuration-driven reply texts, each sent after prefix; teleport_to_other_player
     * goes to the moved player rather than to the sender.
     */
    String prefix, tp_message, teleport_to_other_player, specify_a_player, too_many_args, target_cant_find, no_permission;

    public CommandTP(BaseCommands plugin) {
        this.plugin = plugin;

        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        tp_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tp_message"));
        teleport_to_other_player = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("teleport_to_other_player"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        specify_a_player = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("specify_a_player"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            Player player = (Player) commandSender;

            if (label.equalsIgnoreCase("tp")) {

                // Both permission checks run because of the single |, and either node is enough.
                if (!(player.hasPermission("basecommands.tp") | player.hasPermission("basecommands.*"))) {
                    player.sendMessage(prefix + no_permission);
                    return true;
                }

                if (args.length == 0) {
                    player.sendMessage(prefix + specify_a_player);
                    return true;
                } else if (args.length == 1) {
                    String targetName = args[0];
                    Player target = Bukkit.getPlayer(targetName);

                    if (target != null) {
                        // Teleporting to an entity moves the sender to the target's current
                        // location.
                        player.teleport(target);
                        player.sendMessage(prefix + tp_message);
                        return true;
                    } else if (target == null) {
                        player.sendMessage(prefix + target_cant_find);
                        return true;
                    }

                } else if (args.length == 2) {
                    String targetName1 = args[0]; // Target to be teleported to the second target.
                    String targetName2 = args[1]; // Player who the first player will be teleported to.

                    Player target1 = Bukkit.getPlayer(targetName1);
                    Player target2 = Bukkit.getPlayer(targetName2);

                    // The single & evaluates both null tests, and the teleport happens only when
                    // both names resolve; for example, tp Alex Steve moves Alex to Steve.
                    if (target1 != null & target2 != null){
                        target1.teleport(target2);
                        // Only target1 is told, and the sender receives no confirmation for the
                        // two-name form.
                        target1.sendMessage(prefix + teleport_to_other_player);
                        return true;
                    } else if (target1 == null | target2 == null) {
                        player.sendMessage(prefix + target_cant_find);
                        return true;
                    }
                } else if (args.length > 2) {
                    player.sendMessage(prefix + too_many_args);
                    return true;
                }


            }


        } else {
            commandSender.sendMessage("[BaseCommands] You must be a player to execute this command!");
            return true;
        }


        // Reached when the label is not tp; returning false lets Bukkit print the usage text.
        return false;
    }



}
