// Stand-in server API.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();
    void setTime(long time);
    void setStorm(boolean storm);
    void setThundering(boolean thundering);
    Block getBlockAt(Location location);
}
