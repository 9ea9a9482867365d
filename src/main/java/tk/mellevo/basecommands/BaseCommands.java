/*
 * Entry point of the plugin: on enable it makes sure a config file with default values exists,
 * then attaches one executor object to each chat command. Every executor reads its message texts
 * from this config in its constructor, so the config must be loaded before registerCommands runs.
 * registerCommands is public so the reload command can run it again and rebuild the executors with
 * fresh texts.
 */
package tk.mellevo.basecommands;

import org.bukkit.plugin.java.JavaPlugin;

import tk.mellevo.basecommands.commands.CommandBCRELOAD;
import tk.mellevo.basecommands.commands.CommandFEED;
import tk.mellevo.basecommands.commands.CommandFLY;
import tk.mellevo.basecommands.commands.CommandGMA;
import tk.mellevo.basecommands.commands.CommandGMC;
import tk.mellevo.basecommands.commands.CommandGMS;
import tk.mellevo.basecommands.commands.CommandGMSP;
import tk.mellevo.basecommands.commands.CommandHEAL;
import tk.mellevo.basecommands.commands.CommandMSG;
import tk.mellevo.basecommands.commands.CommandTP;
import tk.mellevo.basecommands.commands.CommandTPHERE;

public class BaseCommands extends JavaPlugin {
    
    @Override
    public void onEnable(){
        
        // Set default values
        getConfig().options().copyDefaults(true);
        // Writes the bundled config.yml into the data folder only when no file is there yet, so
        // edits a server owner made are kept.
        saveDefaultConfig();
        
        registerCommands();
    }

    @Override
    public void onDisable(){
    }
    
    public void registerCommands(){
        getCommand("gmc").setExecutor(new CommandGMC(this));
        getCommand("gms").setExecutor(new CommandGMS(this));
        getCommand("gma").setExecutor(new CommandGMA(this));
        getCommand("gmsp").setExecutor(new CommandGMSP(this));
        getCommand("fly").setExecutor(new CommandFLY(this));
        getCommand("bcreload").setExecutor(new CommandBCRELOAD(this));
        getCommand("heal").setExecutor(new CommandHEAL(this));
        getCommand("feed").setExecutor(new CommandFEED(this));
        getCommand("tp").setExecutor(new CommandTP(this));
        getCommand("tphere").setExecutor(new CommandTPHERE(this));
        getCommand("msg").setExecutor(new CommandMSG(this));
        getCommand("bc").setExecutor(new CommandBROADCAST(this));
    }
    
}
