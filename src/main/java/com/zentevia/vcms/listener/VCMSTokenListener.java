package com.zentevia.vcms.listener;

import com.zentevia.vcms.model.VCMSToken;

/**
 * Receives a token, a failure code with a message, or a thrown exception.
 */
public interface VCMSTokenListener {
    public abstract void onSuccess(VCMSToken token);

    public abstract void onFail(int code, String responseMessage);

    void onException(Throwable t);
}
