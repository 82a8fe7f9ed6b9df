/*
 * Priority and flags are ignored, so every usable goal runs at once, unlike Minecraft, where goals
 * that share a flag give way to higher priority.
 */
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Minecraft's GoalSelector: each tick stops the goals that can't go on, starts those that can, ticks the running ones. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { // addGoal
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25363_(Goal goal) { // removeGoal
        availableGoals.removeIf(wrapped -> {
            if (wrapped.m_26015_() == goal && wrapped.running) {
                goal.m_8041_();
            }
            return wrapped.m_26015_() == goal;
        });
    }

    public Set<WrappedGoal> m_148105_() { // getAvailableGoals
        return availableGoals;
    }

    public void m_25373_() { // tick
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) {
                wrapped.running = false;
                wrapped.m_26015_().m_8041_();
            }
        }
        for (WrappedGoal wrapped : availableGoals) {
            if (!wrapped.running && wrapped.m_26015_().m_8036_()) {
                wrapped.running = true;
                wrapped.m_26015_().m_8056_();
            }
        }
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.running) {
                wrapped.m_26015_().m_8037_();
            }
        }
    }
}
