// Stand-in server API.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    /**
     * This stub has no ignoreCancelled element, which Bukkit's annotation has.
     */
    EventPriority priority() default EventPriority.NORMAL;
}
