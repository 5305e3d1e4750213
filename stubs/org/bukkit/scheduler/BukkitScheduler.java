// Stand-in for the Bukkit server's scheduler: delays are counted in ticks, and tasks run on the
// thread that calls tick(), the server's main thread. Not part of the plugin.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Runnable, Long> dueTicks = new LinkedHashMap<>();
    private long currentTick;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        // The same Runnable scheduled again replaces it, while Bukkit would run it twice.
        dueTicks.put(task, currentTick + delay);
    }

    /** Advances the server by one tick and runs the tasks that are due, in the order they came. */
    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<>();
        dueTicks.entrySet().removeIf(entry -> entry.getValue() <= currentTick && due.add(entry.getKey()));
        due.forEach(Runnable::run);
    }
}
