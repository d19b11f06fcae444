package com.zentevia.asiaplay.tv.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentevia.asiaplay.tv.task.ToDoTask;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * App-wide queue of tasks to be done when a screen is ready for them (for example the mobile
 * binding prompt after start-up). Tasks are handed out first in, first out to a consumer, which
 * marks them BEGIN and FINISH; a poller on the main thread asks its processor again and again
 * until the processor says it is done.
 */
public class ToDoTaskChannel {
    /**
     * The only message the polling handler acts on; any other is ignored.
     */
    public static final int MSG_POLL = 1;
    public static final long POLL_INTERVAL_MILLIS = 1000L;

    /**
     * Takes a task; true when it has been handled here.
     */
    public interface ToDoTaskConsumer {
        boolean accept(ToDoTask toDoTask);
    }

    /**
     * Called on each poll with the polling handler; true stops the polling.
     */
    public interface ToDoTaskPollingProcessor {
        boolean handlePoll(Object owner);
    }

    /**
     * Polls its processor every POLL_INTERVAL_MILLIS on the main thread from start() until the
     * processor answers true or stop() is called. The processor is held weakly.
     */
    public static class ToDoTaskPollingHandler extends Handler {
        public final WeakReference<ToDoTaskPollingProcessor> processorRef;

        public ToDoTaskPollingHandler(ToDoTaskPollingProcessor processor) {
            super(Looper.getMainLooper());
            this.processorRef = new WeakReference<>(processor);
        }

        public void start() {
            // Clears any pending poll first, so calling start twice still keeps a single chain of
            // polls; the first poll runs without delay.
            removeMessages(MSG_POLL);
            sendEmptyMessage(MSG_POLL);
        }

        public void stop() {
            removeMessages(MSG_POLL);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_POLL) {
                return;
            }
            ToDoTaskPollingProcessor processor = processorRef.get();
            // Stops when the processor has been collected or answers true. Otherwise the next poll
            // is queued POLL_INTERVAL_MILLIS later, so each poll schedules the one after it.
            if (processor == null || processor.handlePoll(this)) {
                return;
            }
            sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MILLIS);
        }
    }

    public static final ToDoTaskChannel INSTANCE = new ToDoTaskChannel();

    public static ToDoTaskChannel getInstance() {
        return INSTANCE;
    }

    /**
     * Oldest task first; read and changed only while holding the channel's lock.
     */
    public final ArrayDeque<ToDoTask> tasks = new ArrayDeque<>();

    public static boolean isTaskFinished(ToDoTask toDoTask) {
        // A null task counts as finished; otherwise only the FINISH transition does, and BEGIN
        // does not.
        return toDoTask == null || toDoTask.transition == ToDoTask.ToDoTaskTransition.FINISH;
    }

    public synchronized boolean hasTasksToDo() {
        return !tasks.isEmpty();
    }

    /**
     * Queues the task. With replaceSameKind a waiting task of the same class is dropped first, so
     * at most one of each kind waits.
     */
    public synchronized void addTask(ToDoTask toDoTask, boolean replaceSameKind) {
        if (toDoTask == null) {
            return;
        }
        if (replaceSameKind) {
            Iterator<ToDoTask> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                // Exact class match, so subclasses are not replaced. Example: with [A1, B]
                // waiting, addTask(A2, true) leaves [B, A2].
                if (iterator.next().getClass() == toDoTask.getClass()) {
                    iterator.remove();
                }
            }
        }
        tasks.addLast(toDoTask);
    }

    /**
     * Takes the oldest task out of the channel and hands it to the consumer. Returns the task when
     * the consumer accepted it, null when there was none or the consumer did not take it (the task
     * is then dropped).
     */
    public ToDoTask pollNextTask(ToDoTaskConsumer consumer) {
        ToDoTask toDoTask;
        synchronized (this) {
            toDoTask = tasks.pollFirst();
        }
        // The task has already left the queue here, so a null consumer also drops it.
        if (toDoTask == null || consumer == null) {
            return null;
        }
        // accept runs without the channel's lock held, so a consumer may call addTask from inside
        // it.
        return consumer.accept(toDoTask) ? toDoTask : null;
    }
}
