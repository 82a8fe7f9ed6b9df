package net.minecraft.world.entity.ai.goal;

/** Stand-in for Minecraft's WrappedGoal: a goal with its priority and whether it runs. */
public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() { // getGoal
        return goal;
    }

    public int m_26012_() { // getPriority
        return priority;
    }

    @Override
    public String toString() {
        return goal.getClass().getSimpleName() + " at " + priority;
    }
}
