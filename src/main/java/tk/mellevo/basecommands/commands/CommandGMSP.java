/*
 * Handles gmsp: it sets spectator mode on the sender, or with one argument on the online player of
 * that name, and tells those involved with config texts colored and stored in the constructor.
 * Non-player senders are refused first, then the label, the permission and the argument count are
 * checked in that order.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandGMSP implements CommandExecutor {
    
    BaseCommands plugin;
    String prefix;
    String gmsp_message;
    String gmsp_message_other;
    String gmsp_message_enabled_other;
    String too_many_args;
    String target_cant_find;
    String no_permission;
    
    public CommandGMSP(BaseCommands plugin){
        this.plugin = plugin;
        
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        gmsp_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("gmsp_message"));
        gmsp_message_other = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("gmsp_message_other"));
        // This reads the key gmsp_message_enable_other, one letter shorter than the field name, so
        // that is the key a config.yml entry must use.
        gmsp_message_enabled_other = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("gmsp_message_enable_other"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(! (sender instanceof Player)){
            sender.sendMessage("[BaseCommands] You must be a player to use this command!");
            return true;
        }else {
            Player p = (Player) sender;
            // Only the gmsp label proceeds; for any other label the method returns false, which
            // makes Bukkit print the usage text.
            if(label.equalsIgnoreCase("gmsp")){
                // Either the gmsp node or basecommands.* passes; the single | checks both.
                if(p.hasPermission("basecommands.gmsp")|p.hasPermission("basecommands.*")){
                    if(args.length == 0){
                            p.setGameMode(GameMode.SPECTATOR);
                            p.sendMessage(prefix + gmsp_message);
                            return true;
                    } else if(args.length == 1){
                        String targetName = args[0];
                        // A null target means no online player matched the name given.
                        Player target = Bukkit.getPlayer(targetName);
                        if(target != null){
                            target.setGameMode(GameMode.SPECTATOR);
                            target.sendMessage(prefix + gmsp_message_other);
                            p.sendMessage(prefix + gmsp_message_enabled_other);
                            return true;
                        } else if(target == null){
                            p.sendMessage(prefix + target_cant_find);
                            return true;
                        }
                    }else if(args.length > 1){
                        // More than one argument is rejected outright; no game mode changes.
                        p.sendMessage(prefix + too_many_args);
                        return true;
                    }   
                }else {
                    p.sendMessage(prefix + no_permission);
                    return true;
                }
            }
            return false;
        }
    }
}
