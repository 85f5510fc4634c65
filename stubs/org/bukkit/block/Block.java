// Stand-in server API.
package org.bukkit.block;

public interface Block {
    boolean setTypeId(int type);
}
