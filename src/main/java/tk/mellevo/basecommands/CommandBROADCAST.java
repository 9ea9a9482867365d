/*
 * Handles the bc command: a player with permission joins all arguments into one line, turns &
 * color codes into colors and sends the line to every online player after a configured broadcast
 * prefix. The message texts are read and colored once, in the constructor, so they reflect the
 * config as it was when this executor was built.
 */
package tk.mellevo.basecommands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandBROADCAST implements CommandExecutor {
    
    BaseCommands plugin;
    String prefix;
    String message_to_broadcast;
    String broadcast_prefix;
    String too_many_args;
    String target_cant_find;
    String no_permission;
    
    public CommandBROADCAST(BaseCommands plugin){
        this.plugin = plugin;
        
        // Each & code is turned into a chat color here, once; later config edits only show after a
        // new instance is made, as the reload command does through registerCommands.
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
        message_to_broadcast = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("message_to_broadcast"));
        broadcast_prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("broadcast_prefix"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(! (sender instanceof Player)){
        sender.sendMessage("[BaseCommands] You must be a player to execute this command!");
        return true;
        } else {
            Player player = (Player) sender;
            // The single | evaluates both permission checks, but the result is the same as with
            // ||: either the bc node or the wildcard node is enough.
            if(player.hasPermission("basecommands.bc")|player.hasPermission("basecommands.*")){
                if(label.equalsIgnoreCase("bc")){
                    if(args.length == 0){
                        // With no arguments nothing is broadcast; only the sender sees the
                        // configured message_to_broadcast text.
                        player.sendMessage(prefix + message_to_broadcast);
                        return true;
                    }else if(args.length > 0) {
                        // Each argument is followed by a space, so args ["&cHi", "all"] give "&cHi
                        // all " with a trailing space; the player's own & codes are translated
                        // too, which makes that text red.
                        String message = "";
                        for(int i=0; i < args.length; i++){
                            message = message + args[i] + " ";
                        }
                        plugin.getServer().broadcastMessage(broadcast_prefix + ChatColor.translateAlternateColorCodes('&', message));
                        return true;
                    }
                    return true;
                }
                return true;
            }else {
                player.sendMessage(prefix + no_permission);
                return true;
            }
        }
    }
}
