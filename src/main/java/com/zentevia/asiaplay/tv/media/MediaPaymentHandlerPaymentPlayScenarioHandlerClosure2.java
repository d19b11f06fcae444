/*
 * Answers a two-choice prompt in a payment play scenario. Each choice writes its outcome into the
 * shared Bundle and then passes that same Bundle to the handler's proceedNext. The primary choice
 * records a plain RESULT. The secondary choice first runs the handler's redeem flow and only
 * continues once the RedeemAction callback reports whether a dialog was launched.
 */
package com.zentevia.asiaplay.tv.media;

import android.os.Bundle;

import com.zentevia.asiaplay.tv.interfaces.IAlternativeCallback;
import com.zentevia.asiaplay.tv.models.MediaPaymentModel;

class MediaPaymentHandlerPaymentPlayScenarioHandlerClosure2 implements IAlternativeCallback
{
    private final MediaPaymentModel model;
    private final Bundle bundle;

    @Override
    public void onPrimaryChoice()
    {
        // remember proceed result
        bundle.putString("PROCEED_TERMINATION", "RESULT");
        handler.proceedNext(bundle);
    }
    private final MediaPaymentHandler.PaymentPlayScenarioHandler handler;
    MediaPaymentHandlerPaymentPlayScenarioHandlerClosure2(final MediaPaymentHandler.PaymentPlayScenarioHandler handler,
                                                          final MediaPaymentModel model, final Bundle bundle)
    {
        this.handler = handler;
        this.model = model;
        this.bundle = bundle;
    }

    @Override
    public void onSecondaryChoice()
    {
        // go to redeem
        MediaPaymentHandler.PaymentPlayScenarioHandler.invokeRedeemVideo(handler, model, handler.getActivity(), new MediaPaymentHandler.PaymentPlayScenarioHandler.RedeemAction()
        {
            @Override
            public void onRedeemResult(boolean hasLaunchedDialog)
            {
                // A launched dialog marks the bundle for a recursive proceed with a RESULT
                // termination; otherwise the step ends as INTERRUPTION.
                if (hasLaunchedDialog)
                {
                    // launch redeem dialog and wait for result
                    bundle.putBoolean("PROCEED_RECURSIVE", true);
                    // remember proceed result
                    bundle.putString("PROCEED_TERMINATION", "RESULT");
                } else
                {
                    bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                }
                // Runs on both branches, so the scenario advances exactly once per redeem
                // callback.
                handler.proceedNext(bundle);
            }
        });
    }
}
