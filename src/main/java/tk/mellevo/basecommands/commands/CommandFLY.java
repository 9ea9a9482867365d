/*
 * Handles fly as a toggle: it flips whether a player is allowed to fly, either the sender with no
 * argument or a named online player with one argument. Unlike the game mode commands there is no
 * label check, so every label routed here is handled the same way. Message texts are read and
 * colored once, in the constructor.
 */
package tk.mellevo.basecommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.mellevo.basecommands.BaseCommands;

public class CommandFLY implements CommandExecutor {

    BaseCommands plugin;
    String prefix;
    String fly_message;
    String fly_message_disabled;
    String fly_enabled_other;
    String fly_enabled_other_disabled;
    String no_permission;
    String target_cant_find;
    String too_many_args;
    
    public CommandFLY(BaseCommands plugin){
        this.plugin = plugin;
        
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        fly_message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("fly_message"));
        fly_message_disabled = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("fly_message_disabled"));
        fly_enabled_other = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("fly_enabled_other"));
        fly_enabled_other_disabled = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("fly_enabled_other_disabled"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no_permission"));
        target_cant_find = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("target_cant_find"));
        too_many_args = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("too_many_args"));
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(! (sender instanceof Player)){
            sender.sendMessage("[BaseCommands] You must be a player to use this command!");
            return true;
        } else {
            Player player = (Player) sender;
            // One permission covers both toggling oneself and toggling another player.
            if(player.hasPermission("basecommands.fly")|player.hasPermission("basecommands.*")){
                if(args.length == 0){
                    // The current allow-flight flag picks the branch: false turns flight on and
                    // sends fly_message, true turns it off and sends fly_message_disabled. The two
                    // branches cover both values, so one of them always returns.
                    if(player.getAllowFlight() == false){
                        // Allowing flight does not lift the player; flying starts only when the
                        // player takes off in game.
                        player.setAllowFlight(true);
                        player.sendMessage(prefix + fly_message);
                        return true;
                    } else if(player.getAllowFlight() == true){
                        player.setAllowFlight(false);
                        player.sendMessage(prefix + fly_message_disabled);
                        return true;
                    }
                }else if(args.length == 1){
                    String targetName = args[0];
                    // Null here means no online player matched the name; that case is handled by
                    // the target_cant_find branch.
                    Player target = Bukkit.getPlayer(targetName);
                    if(target != null){
                            if(target.getAllowFlight() == false){
                            target.setAllowFlight(true);
                            // Only the target is messaged when another player's flight is toggled,
                            // and the sender receives no text in this branch. The target sees
                            // fly_enabled_other when flight is allowed or
                            // fly_enabled_other_disabled when it is denied.
                            target.sendMessage(prefix + fly_enabled_other);
                            return true;
                        } else if(target.getAllowFlight() == true){
                            target.setAllowFlight(false);
                            target.sendMessage(prefix + fly_enabled_other_disabled);
                            return true;
                        }
                    } else if (target == null){
                        player.sendMessage(prefix + target_cant_find);
                        return true;
                    }
                } else if(args.length > 1) {
                    player.sendMessage(prefix + too_many_args);
                    return true;
                }
            } else {
                player.sendMessage(prefix + no_permission);
                return true;
            }
            // Each argument count and both flag values return above, so no input reaches this
            // line.
            return false;
        }
    }
}
