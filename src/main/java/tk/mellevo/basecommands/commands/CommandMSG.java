/*
 * Sends a private message from one player to another. The constructor loads colour-translated
 * texts from the configuration. onCommand checks the sender, the permission and the label, in that
 * order. It then joins every argument after the target name into the text shown to both sides, and
 * each side sees an arrow line with the other player's display name.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandMSG implements CommandExecutor{

    BaseCommands plugin;

    String prefix, target_cant_find, specify_a_player, too_many_args, no_permission;

    public CommandMSG(BaseCommands plugin) {
        this.plugin = plugin;

        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        specify_a_player = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("specify_a_player"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
    }



    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {

            Player player = (Player) commandSender;

            // Permission is checked before the label here, so a sender without basecommands.msg or
            // basecommands.* gets the no-permission reply whatever label was used.
            if (player.hasPermission("basecommands.msg") | player.hasPermission("basecommands.*")) {

                if (label.equalsIgnoreCase("msg")) {

                    if (args.length == 0) {
                        player.sendMessage(prefix + specify_a_player);
                        return true;
                    } else if (args.length == 1) {
                        // A target name with no text ends the command without sending anything.
                        return true;
                    } else if (args.length > 1) {
                        String targetName = args[0];
                        Player target = Bukkit.getPlayer(targetName);

                        String message = "";

                        if (target != null) {


                            // Arguments from index 1 onward are joined with a space after each, so
                            // the args Steve, hi, there give 'hi there ' with a trailing space.
                            for (int i = 1; i < args.length; i++) {
                                message = message + args[i] + " ";
                            }

                            // The receiver sees the sender's display name and the sender sees the
                            // receiver's; RESET before each name and before the text keeps the
                            // green brackets from colouring them.
                            target.sendMessage(ChatColor.GREEN + "[" + ChatColor.RESET +  player.getDisplayName() + ChatColor.GREEN + " => Me] " + ChatColor.RESET + message);
                            player.sendMessage(ChatColor.GREEN + "[Me => " + ChatColor.RESET + target.getDisplayName() + ChatColor.GREEN + "] " + ChatColor.RESET + message);
                            return true;
                        } else if (target == null) {
                            player.sendMessage(prefix + target_cant_find);
                            return true;
                        }
                        return true;
                    }

                } else {
                    // A label other than msg returns false, which Bukkit treats as wrong usage.
                    return false;
                }


            } else {
                player.sendMessage(prefix + no_permission);
                return true;
            }
        } else {
            commandSender.sendMessage("[BaseCommands] You must be a player to execute this command!");
            return true;
        }
        return true;
    }
}
