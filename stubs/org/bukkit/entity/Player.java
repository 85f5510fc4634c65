// Stand-in server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public interface Player extends CommandSender {
    String getName();
    void sendMessage(String message);
    boolean isOnline();
    World getWorld();
    Location getLocation();
    void setHealth(double health);
    boolean addPotionEffect(PotionEffect effect);
}
