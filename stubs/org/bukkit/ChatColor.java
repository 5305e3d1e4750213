// Stand-in for the Bukkit server's ChatColor: only what the plugin calls. Not part of the plugin.
package org.bukkit;

public class ChatColor {

    /** Turns altColorChar into '§' where a colour or format code follows it; other text stays. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code letter's case, unlike Bukkit, which lowercases it.
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
