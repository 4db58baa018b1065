// Stand-in for Bukkit's EventHandler, not the real one: marks the methods the stand-in Server calls with an event.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {

	/**
	 * Required here, while Bukkit defaults to NORMAL.
	 */
	EventPriority priority();
}
