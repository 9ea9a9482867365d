// Stand-in for the Bukkit server API (no registry here serves it): where a player stands.
package org.bukkit;

/**
 * Unlike Bukkit's Location, this has no world, yaw or pitch.
 */
public record Location(double x, double y, double z) {
}
