// Stand-in for the Bukkit server API (no registry here serves it): the chat colours BaseCommands uses.
package org.bukkit;

public enum ChatColor {
    GREEN('a'),
    RESET('r');

    public static final char COLOR_CHAR = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    /** Turns altColorChar followed by a colour or format code into the section sign and that code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // The case of the code is kept here; Bukkit lowercases it.
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E([0-9a-fk-orA-FK-OR])", COLOR_CHAR + "$1");
    }
}
