/*
 * Holds only a fixed level and a mutable transition; subclasses such as MobileBindingTask are told
 * apart by their type.
 */
package com.zentevia.asiaplay.tv.task;

/**
 * A piece of work queued on the ToDoTaskChannel and carried out by the activity it is polled to.
 * Its transition tells the channel and the poller whether it has begun or finished.
 */
public abstract class ToDoTask {

    /**
     * LEVEL_ADVANCE is the sole level, so every task carries it.
     */
    public enum ToDoTaskLevel {
        LEVEL_ADVANCE
    }

    public enum ToDoTaskTransition {
        BEGIN,
        FINISH
    }

    public final ToDoTaskLevel level;
    // Null until the consumer begins the task.
    public ToDoTaskTransition transition;

    public ToDoTask(ToDoTaskLevel level) {
        this.level = level;
    }

    public ToDoTaskTransition getTransition() {
        return transition;
    }

    public void setTransition(ToDoTaskTransition transition) {
        this.transition = transition;
    }
}
