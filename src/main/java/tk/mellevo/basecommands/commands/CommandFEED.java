/*
 * Handles feed: with no argument it fills the sending player's hunger bar, and with one player
 * name it fills that player's bar instead and tells both sides. The texts come from the config
 * once, when the executor is built. Console senders are turned away before any permission or
 * argument check.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandFEED implements CommandExecutor {
    
    BaseCommands plugin;
    String prefix;
    String feed_message;
    String feed_message_other;
    String feed_message_completed_other;
    String too_many_args;
    String target_cant_find;
    String no_permission;
    
    public CommandFEED(BaseCommands plugin){
        this.plugin = plugin;
        
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        feed_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("feed_message"));
        feed_message_other = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("feed_message_other"));
        feed_message_completed_other = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("feed_message_completed_other"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(! (sender instanceof Player)){
            sender.sendMessage("[BaseCommands] You must be a player to execute this command!");
            return true;
        } else {
            Player player = (Player) sender;
            // Either the feed node or the wildcard node grants both forms, feeding oneself and
            // feeding someone else; there is no separate node for others.
            if(player.hasPermission("basecommands.feed")|player.hasPermission("basecommands.*")){
                
                if(args.length == 0) {
                    // 20 is the full food level; only the food level changes, and saturation is
                    // left as it was.
                    player.setFoodLevel(20);
                    player.sendMessage(prefix + feed_message);
                    return true;
                } else if(args.length == 1){
                    String targetName = args[0];
                    // Looks up an online player by the given name and yields null when none is
                    // found, which the branch below reports with target_cant_find.
                    Player target = Bukkit.getPlayer(targetName);
                    
                    if(target != null){
                        target.setFoodLevel(20);
                        // The target gets feed_message_other and the sender gets
                        // feed_message_completed_other, so a player who names himself receives
                        // both texts.
                        target.sendMessage(prefix + feed_message_other);
                        player.sendMessage(prefix + feed_message_completed_other);
                        return true;
                    } else if(target == null) {
                        player.sendMessage(prefix + target_cant_find);
                        return true;
                    }
                } else if(args.length > 1){
                    player.sendMessage(prefix + too_many_args);
                    return true;
                }   
            } else {
                player.sendMessage(prefix + no_permission);
                return true;
            }
            // Every branch above returns, so no argument count reaches this line; it only gives
            // the method a final return value.
            return false;
        }
    }
}
