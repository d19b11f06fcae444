package com.zentevia.asiaplay.tv.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentTransitionTable;
import com.zentevia.asiaplay.tv.payment3.firstmedia.state.FirstMediaOrderCreationState;
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext;
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable;
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomeConfirmationState;
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomeOrderCreationState;
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePaymentMethodState;
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePaymentPlanState;
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePaymentUserState;
import com.zentevia.asiaplay.tv.payment3.indihome.state.IndiHomePurchaseState;
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext;
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMConfirmationState;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentDirectorState;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentMethodState;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentPlanState;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentUserState;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPromotionOptionState;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPurchaseState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The three payment flows' transition tables, and the contexts that walk them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentTransitionTableTest {

    private static Set<TransitionCondition> on(TransitionCondition... conditions) {
        return new HashSet<>(Arrays.asList(conditions));
    }

    @Test
    public void openMarketTableMovesAsWritten() {
        OMPaymentTransitionTable table = new OMPaymentTransitionTable();
        PaymentState<OMPaymentContext, OMPaymentTransitionTable> init = table.getInitialState();
        PaymentState<OMPaymentContext, OMPaymentTransitionTable> user = table.findNextState(init, on(TransitionCondition.Start.INSTANCE));
        assertTrue(user instanceof OMPaymentUserState);
        PaymentState<OMPaymentContext, OMPaymentTransitionTable> plan = table.findNextState(user, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(plan instanceof OMPaymentPlanState);
        // Signing in runs the plan step again.
        assertSame(plan, table.findNextState(plan, on(TransitionCondition.SignIn.INSTANCE)));
        PaymentState<OMPaymentContext, OMPaymentTransitionTable> method = table.findNextState(plan, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(method instanceof OMPaymentMethodState);
        assertTrue(table.findNextState(method, on(TransitionCondition.Append.INSTANCE)) instanceof OMPromotionOptionState);
        PaymentState<OMPaymentContext, OMPaymentTransitionTable> purchase = table.findNextState(method, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(purchase instanceof OMPurchaseState);
        // Condition sets match exactly: Backward goes to the method, Backward with Option to the plan.
        assertSame(method, table.findNextState(purchase, on(TransitionCondition.Backward.INSTANCE)));
        assertSame(plan, table.findNextState(purchase, on(TransitionCondition.Backward.INSTANCE, TransitionCondition.Option.INSTANCE)));
        PaymentState<OMPaymentContext, OMPaymentTransitionTable> confirmation = table.findNextState(purchase, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(confirmation instanceof OMConfirmationState);
        assertNull(table.findNextState(confirmation, on(TransitionCondition.Forward.INSTANCE)));
        // Cancelling the plan step goes to the director, every other step ends the flow.
        PaymentState<OMPaymentContext, OMPaymentTransitionTable> director = table.findNextState(plan, on(TransitionCondition.Cancellation.INSTANCE));
        assertTrue(director instanceof OMPaymentDirectorState);
        assertSame(plan, table.findNextState(director, on(TransitionCondition.Forward.INSTANCE)));
        assertTrue(table.findNextState(purchase, on(TransitionCondition.Cancellation.INSTANCE)) instanceof PaymentTerminateState);
        assertTrue(table.findNextState(init, on(TransitionCondition.Backward.INSTANCE)) instanceof PaymentTerminateState);
    }

    @Test
    public void indiHomeAndFirstMediaTablesMoveAsWritten() {
        IndiHomePaymentTransitionTable table = new IndiHomePaymentTransitionTable();
        PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> user = table.findNextState(table.getInitialState(), on(TransitionCondition.Start.INSTANCE));
        assertTrue(user instanceof IndiHomePaymentUserState);
        PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> plan = table.findNextState(user, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(plan instanceof IndiHomePaymentPlanState);
        PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> method = table.findNextState(plan, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(method instanceof IndiHomePaymentMethodState);
        PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> creation = table.findNextState(method, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(creation instanceof IndiHomeOrderCreationState);
        PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> purchase = table.findNextState(creation, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(purchase instanceof IndiHomePurchaseState);
        // OTP steps (resend, confirm, new number) stay on the purchase step.
        assertSame(purchase, table.findNextState(purchase, on(TransitionCondition.Append.INSTANCE)));
        assertTrue(table.findNextState(purchase, on(TransitionCondition.Forward.INSTANCE)) instanceof IndiHomeConfirmationState);
        assertSame(plan, table.findNextState(purchase, on(TransitionCondition.Backward.INSTANCE, TransitionCondition.Option.INSTANCE)));
        // Unlike open market, cancelling the plan step ends the flow.
        assertTrue(table.findNextState(plan, on(TransitionCondition.Cancellation.INSTANCE)) instanceof PaymentTerminateState);

        FirstMediaPaymentTransitionTable fm = new FirstMediaPaymentTransitionTable();
        Object fmUser = fm.findNextState(fm.getInitialState(), on(TransitionCondition.Start.INSTANCE));
        Object fmPlan = fm.findNextState((PaymentState) fmUser, on(TransitionCondition.Forward.INSTANCE));
        Object fmMethod = fm.findNextState((PaymentState) fmPlan, on(TransitionCondition.Forward.INSTANCE));
        Object fmCreation = fm.findNextState((PaymentState) fmMethod, on(TransitionCondition.Forward.INSTANCE));
        assertTrue(fmCreation instanceof FirstMediaOrderCreationState);
        // Order creation has no way back.
        assertNull(fm.findNextState((PaymentState) fmCreation, on(TransitionCondition.Backward.INSTANCE)));
    }

    @Test
    public void contextEndsOnBackwardFromStartAndRefusesAMoveWithNoTransition() {
        List<Bundle> outputs = new ArrayList<>();
        OMPaymentContext om = new OMPaymentContext();
        om.start(null, new Bundle(), out -> { outputs.add(out); return kotlin.Unit.INSTANCE; });
        om.proceed(on(TransitionCondition.Forward.INSTANCE), new Bundle(), out -> { outputs.add(out); return kotlin.Unit.INSTANCE; });
        assertEquals("stateNotValid", outputs.get(1).getString("ERROR_TYPE"));
        assertSame(om.getTransitionTable().getInitialState(), om.getState());
        om.proceed(on(TransitionCondition.Backward.INSTANCE), new Bundle(), out -> { outputs.add(out); return kotlin.Unit.INSTANCE; });
        assertTrue(outputs.get(2).getBoolean("TERMINATE"));
        assertTrue(om.getState() instanceof PaymentTerminateState);

        IndiHomePaymentContext indiHome = new IndiHomePaymentContext();
        indiHome.start(null, new Bundle(), out -> kotlin.Unit.INSTANCE);
        indiHome.proceed(on(TransitionCondition.Append.INSTANCE), new Bundle(), out -> { outputs.add(out); return kotlin.Unit.INSTANCE; });
        assertEquals("IndiHome_stateNotValid", outputs.get(3).getString("ERROR_TYPE"));
        assertFalse(outputs.get(3).getBoolean("TERMINATE"));
    }
}
