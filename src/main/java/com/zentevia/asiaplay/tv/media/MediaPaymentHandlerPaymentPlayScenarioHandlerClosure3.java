/*
 * Answers a three-option prompt in the payment play scenario, writing each choice into the shared
 * Bundle before passing it to the handler's proceedNext. The first option records a RESULT
 * termination. The third marks the media unplayable and payment required. The second runs the
 * redeem flow and continues only from its RedeemAction callback, exactly as the secondary choice
 * of the two-choice closure does.
 */
package com.zentevia.asiaplay.tv.media;

import android.os.Bundle;

import com.zentevia.asiaplay.tv.interfaces.IThreeOptionsCallback;
import com.zentevia.asiaplay.tv.models.MediaPaymentModel;

class MediaPaymentHandlerPaymentPlayScenarioHandlerClosure3 implements IThreeOptionsCallback
{
    private final MediaPaymentModel model;
    private final Bundle bundle;
    private final MediaPaymentHandler.PaymentPlayScenarioHandler handler;

    @Override
    public void onFirstOption() {
        // remember proceed result
        bundle.putString("PROCEED_TERMINATION", "RESULT");
        handler.proceedNext(bundle);
    }

    @Override
    public void onThirdOption() {
        // video is not playable, payment is required
        bundle.putBoolean("MEDIA_PLAYABLE", false);
        // Unlike the other two options, this path sets no PROCEED_TERMINATION, so the handler
        // receives only the playable and payment flags.
        bundle.putBoolean("PAY_REQUIRED", true);
        handler.proceedNext(bundle);
    }
    MediaPaymentHandlerPaymentPlayScenarioHandlerClosure3(final MediaPaymentHandler.PaymentPlayScenarioHandler handler,
                                                          final MediaPaymentModel model, final Bundle bundle)
    {
        this.handler = handler;
        this.model = model;
        this.bundle = bundle;
    }

    @Override
    public void onSecondOption()
    {
        // go to redeem
        MediaPaymentHandler.PaymentPlayScenarioHandler.invokeRedeemVideo(handler, model, handler.getActivity(), new MediaPaymentHandler.PaymentPlayScenarioHandler.RedeemAction()
        {
            @Override
            public void onRedeemResult(boolean hasLaunchedDialog)
            {
                // False means no redeem dialog opened, so the step ends as INTERRUPTION without
                // the recursive flag.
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
                handler.proceedNext(bundle);
            }
        });
    }
}
