/*
 * Handles the bcreload command: it rereads config.yml from disk, writes it back, and calls
 * registerCommands so every command gets a new executor whose constructor picks up the new message
 * texts. Checks run in the order label, argument count, permission, so extra arguments are
 * rejected before the permission is looked at.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandBCRELOAD implements CommandExecutor {
    
        BaseCommands plugin;
        String prefix;
        String reload_message;
        String no_permission;
        String too_many_args;
    
        public CommandBCRELOAD(BaseCommands plugin){
        this.plugin = plugin;
        
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        reload_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("reload_message"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(! (sender instanceof Player)){
            sender.sendMessage("[BaseCommands] You must be a player to execute this command!");
            return true;
        } else {
            Player player = (Player) sender;
                if(label.equalsIgnoreCase("bcreload")){
                    if(args.length == 0){
                        if(player.hasPermission("basecommands.reload")|player.hasPermission("basecommands.*")){
                            // Fresh executors are needed because each executor copies its texts in
                            // its constructor; without registerCommands the old texts would stay
                            // in use. This running instance keeps its own old fields, so the
                            // reload_message shown below is the one loaded before the reload.
                            plugin.reloadConfig();
                            plugin.saveConfig();
                            plugin.registerCommands();
                            player.sendMessage(prefix + reload_message);
                            return true;
                            }else {
                                player.sendMessage(prefix + no_permission);
                                return true;
                            }
                        }else if(args.length > 0) {
                            player.sendMessage(prefix + too_many_args);
                            return true;
            }
        }
            // Reached when the command was run under a label other than bcreload; returning false
            // makes Bukkit show the command's usage text.
            return false;
        }
    }
}
