/*
 * Adds no state or behaviour of its own; its type alone marks the binding request for whoever
 * consumes it.
 */
package com.zentevia.asiaplay.tv.task;

/**
 * Asks the logged-in user to bind a mobile number when the login option's grant binding calls for
 * it; MainFrameActivity carries it out.
 */
public class MobileBindingTask extends ToDoTask {

    public MobileBindingTask(ToDoTaskLevel level) {
        super(level);
    }
}
