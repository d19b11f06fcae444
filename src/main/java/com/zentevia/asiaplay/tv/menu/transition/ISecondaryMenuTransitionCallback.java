package com.zentevia.asiaplay.tv.menu.transition;

public interface ISecondaryMenuTransitionCallback {
    /**
     * Receives the new transition first and the previous one second.
     */
    void onTransitionChanged(SecondaryMenuTransition newTransition, SecondaryMenuTransition oldTransition);
}
