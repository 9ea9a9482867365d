// Stand-in for the Bukkit server API (no registry here serves it): static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    /** The online player of that name, case ignored; null when nobody of that name is online. */
    public static Player getPlayer(String name) {
        // Whole names only here; Bukkit also accepts a prefix.
        return server.getPlayer(name);
    }
}
