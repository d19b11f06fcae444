/*
 * Generic result callback: either the loaded object of type S or an error message.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface OnGetResourceListener<S> {
    void onResourceLoaded(S obj);

    void onResourceError(String errorMsg);
}
