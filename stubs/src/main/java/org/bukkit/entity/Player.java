// Stand-in for the Bukkit server API (no registry here serves it): an online player of the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Player state kept as plain fields, with each message recorded in received; in Bukkit, Player is
 * an interface.
 */
public class Player implements CommandSender {

    /** Every message this player received, oldest first. */
    public final List<String> received = new ArrayList<>();

    private final String name;
    private final Set<String> permissions;
    private final PrintStream out;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20.0;
    private int foodLevel = 20;
    private boolean allowFlight;
    private Location location = new Location(0, 64, 0);

    public Player(String name, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Only exact names in the set count here; Bukkit also grants permissions through defaults and
     * operator status.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        out.println("[" + name + "] " + message);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void teleport(Player destination) {
        teleport(destination.getLocation());
    }
}
