// Stand-in server API.
package org.bukkit;

/**
 * Only six colors are defined here; Bukkit's ChatColor has many more.
 */
public enum ChatColor {
    GREEN('a'), RED('c'), YELLOW('e'), DARK_AQUA('3'), GOLD('6'), WHITE('f');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
