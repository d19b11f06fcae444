/*
 * Exercises SSOManager and SSOContext with three stub states, First, Second and Last, registered
 * in that order in a Flow's states map. Manager builds a Flow in createContext and wires its state
 * listener in initContext, so state successes and errors reach the process listener, which appends
 * "entered X" or "failed X code" to events. Each Step selects itself and reports success when
 * executed. On goForward it asks the context for the next registered state and reports
 * NOT_FOUND_AVAILABLE_STATE when there is none. The empty flag builds a Flow with no states to
 * reach the manager's failure paths.
 */
package com.zentevia.asiaplay.tv.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;

import com.zentevia.asiaplay.tv.sso.mobile.MobileSSOManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The state machine every sign-in flow runs on: SSOManager over SSOContext, with three steps that
 * move on when asked, as the flows' states do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSOStateMachineTest {
    /**
     * Shared by every manager a test creates; the assertions compare its full contents in order.
     */
    final List<String> events = new ArrayList<>();

    class Step extends SSOProcedureState<Flow> {
        Step(Flow context) {
            super(context);
        }

        @Override
        public void executeState() {
            // Selecting itself before reporting means getCurrentState already returns this step
            // while the listener runs.
            context.selectState(getClass());
            context.getStateListener().onStateSucceeded(getClass(), null);
        }

        @Override
        public void goForward(Bundle intent) {
            SSOState next = context.getNextState(getClass());
            // With no next state the step stays current and only reports the error; this is what
            // keeps Last current in the first test.
            if (next == null) {
                context.getStateListener().onStateError(getClass(), "NOT_FOUND_AVAILABLE_STATE", null, null);
                return;
            }
            context.transitionTo(next);
        }
    }

    class First extends Step { First(Flow c) { super(c); } }
    class Second extends Step { Second(Flow c) { super(c); } }
    class Last extends Step { Last(Flow c) { super(c); } }

    class Flow extends SSOContext {
        final boolean empty;

        Flow(boolean empty) {
            super(null);
            this.empty = empty;
        }

        @Override
        public void attachListener(SSOStateListener stateListener) {
            // Clearing first lets attachListener be called again on the same Flow without keeping
            // states from the earlier call.
            states.clear();
            if (!empty) {
                // getNextState and getPreviousState follow the order of these puts, as
                // neighboursFollowTheRegistrationOrder checks.
                states.put(First.class, new First(this));
                states.put(Second.class, new Second(this));
                states.put(Last.class, new Last(this));
            }
            // Some tests pass null here only to fill the states; no listener is then available to
            // the steps.
            this.stateListener = stateListener;
        }
    }

    class Manager extends SSOManager {
        final boolean empty;

        Manager(boolean empty) {
            // The listener goes to the super constructor and is reached later through the
            // inherited listener field.
            super(new SSOProcessListener() {
                @Override
                public void onStateEntered(Class<? extends SSOState> state, Bundle bundle) {
                    events.add("entered " + state.getSimpleName());
                }

                @Override
                public void onStateFailed(Class<? extends SSOState> state, String errorCode, String message, JSONObject errorBody) {
                    events.add("failed " + (state == null ? null : state.getSimpleName()) + " " + errorCode);
                }

                @Override
                public void onProgress(boolean active) {
                }
            });
            this.empty = empty;
        }

        @Override
        public SSOContext createContext(Bundle bundle) {
            return new Flow(empty);
        }

        @Override
        public void initContext(SSOContext context) {
            context.attachListener(new SSOContext.SSOStateListener() {
                @Override
                public void onStateError(Class<? extends SSOState> state, String errorCode, String message, JSONObject errorBody) {
                    // Forwards state errors unchanged, including a null state, to the process
                    // listener.
                    listener.onStateFailed(state, errorCode, message, errorBody);
                }

                @Override
                public void onStateSucceeded(Class<? extends SSOState> state, Bundle bundle) {
                    listener.onStateEntered(state, bundle);
                }
            });
        }
    }

    @Test
    public void stepsRunInTheOrderTheyWereRegistered() {
        Manager manager = new Manager(false);
        // startProcess builds the context, restartProcess enters First, and each resumeProcess
        // moves one step forward.
        manager.startProcess(null);
        manager.restartProcess();
        manager.resumeProcess(null);
        manager.resumeProcess(null);
        assertSame(Last.class, manager.getCurrentState().getClass());
        // Moving on from the last step fails and leaves it current.
        manager.resumeProcess(null);
        assertSame(Last.class, manager.getCurrentState().getClass());
        // A restart begins again at the first step.
        manager.restartProcess();
        assertEquals(List.of("entered First", "entered Second", "entered Last", "failed Last NOT_FOUND_AVAILABLE_STATE",
                "entered First"), events);
    }

    @Test
    public void neighboursFollowTheRegistrationOrder() {
        Flow flow = new Flow(false);
        flow.attachListener(null);
        assertSame(flow.states.get(Second.class), flow.getNextState(First.class));
        assertSame(flow.states.get(First.class), flow.getPreviousState(Second.class));
        assertNull(flow.getNextState(Last.class));
        assertNull(flow.getPreviousState(First.class));
    }

    @Test
    public void withoutContextOrStatesNothingRuns() {
        Manager manager = new Manager(true);
        // Resuming before any start finds no context, which is reported as CONTEXT_NOT_AVAILABLE
        // with a null state.
        manager.resumeProcess(null);
        manager.startProcess(null);
        // A context without states: the restart has nothing to enter and reports
        // NOT_FOUND_AVAILABLE_STATE, again with a null state.
        manager.restartProcess();
        assertEquals(List.of("failed null CONTEXT_NOT_AVAILABLE", "failed null NOT_FOUND_AVAILABLE_STATE"), events);
        assertNull(manager.getCurrentState());
    }

    @Test
    public void aMobileFlowWithoutAModeReportsThatItHasNoStep() {
        // Borrows the listener of a throwaway Manager so failures land in events; the bundle
        // carries no sso_model key, so no mode is chosen.
        SSOManager manager = new MobileSSOManager(new Manager(true).listener);
        manager.startProcess(new Bundle());
        manager.restartProcess();
        assertEquals(List.of("failed null NOT_FOUND_AVAILABLE_STATE"), events);
    }

    @Test
    public void aStateOfAnotherFlowIsRefused() {
        Flow flow = new Flow(false);
        flow.attachListener(null);
        Flow other = new Flow(false);
        other.attachListener(null);
        try {
            // A state instance owned by another Flow is rejected with IllegalStateException, and
            // the current state must stay unset.
            flow.transitionTo(other.states.get(Second.class));
            fail();
        } catch (IllegalStateException expected) {
            assertNull(flow.getCurrentState());
        }
    }
}
