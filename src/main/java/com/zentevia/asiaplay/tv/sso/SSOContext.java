/*
 * Holds the state of one sign-in flow: an insertion-ordered map of registered states, the current
 * state, and values gathered along the way such as phone number, verification code, token,
 * password and flags. Registration order is the flow's sequence. The find-next and find-previous
 * lookups walk the map's key order to find neighbours, and start either enters the first
 * registered state or asks the current one to go forward. Concrete subclasses come from a Builder
 * subclass and attach their listener through attachListener. setCurrentState, selectState and
 * transitionTo only accept registered states.
 */
package com.zentevia.asiaplay.tv.sso;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public abstract class SSOContext {
    /**
     * A LinkedHashMap keeps insertion order, and that order is the sequence used by start and by
     * next/previous lookups. Keying by class allows one instance per state class.
     */
    public Map<Class<? extends SSOState>, SSOState> states;
    public Bundle arguments;
    public SSOConstants.SSOMode mode;
    public SSOState currentState;
    public SSOSignInOptionsModel signInOptions;
    public boolean autoLogin;
    public String countryCode;
    public String mobileNumber;
    public SSOStateListener stateListener;
    public boolean skipProfile;
    public String verificationCode;
    public String accessToken;
    public String password;
    public boolean finished;

    public SSOContext(Builder builder) {
        // The map is created before the null-builder check, so states is never null. With a null
        // builder, options, mode and arguments stay null.
        this.states = new LinkedHashMap<>();
        if (null == builder) {
            return;
        }
        this.signInOptions = builder.signInOptions;
        this.mode = builder.mode;
        this.arguments = builder.arguments;
    }

    /**
     * Looks up the state registered after the given one.
     *
     * @return NextState about self
     */
    public SSOState getNextState(@NonNull Class<? extends SSOState> currentStateClass) {
        // Example: with states registered as A, B, C, the next of B is C, the next of C is null,
        // and any unregistered class gives null.
        final Class<? extends SSOState> nextStateClass = findNextStateClass(currentStateClass);
        if (nextStateClass != null && this.states.containsKey(nextStateClass)) {
            return this.states.get(nextStateClass);
        }
        return null;
    }

    public Class<? extends SSOState> findNextStateClass(Class<? extends SSOState> currentStateClass) {
        // An unregistered class returns null without scanning. Otherwise the scan compares Class
        // objects by identity and returns the key that follows the match.
        if (this.states.containsKey(currentStateClass)) {
            boolean findNext = false;

            for (Class<? extends SSOState> stateClass : this.states.keySet()) {
                if (findNext) {
                    return stateClass;
                }
                if (stateClass == currentStateClass) {
                    // find next
                    findNext = true;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the state registered before the given one.
     *
     * @return PreviousState about self
     */
    public SSOState getPreviousState(@NonNull Class<? extends SSOState> currentStateClass) {
        final Class<? extends SSOState> previousStateClass = findPreviousStateClass(currentStateClass);
        if (previousStateClass != null && this.states.containsKey(previousStateClass)) {
            return this.states.get(previousStateClass);
        }
        return null;
    }

    public Class<? extends SSOState> findPreviousStateClass(Class<? extends SSOState> currentStateClass) {
        if (this.states.containsKey(currentStateClass)) {
            // Tracks the key seen just before each step. With A, B, C registered, the previous of
            // B is A, and the previous of A is null because nothing precedes it.
            Class<? extends SSOState> previousStateClass = null;
            for (Class<? extends SSOState> stateClass : this.states.keySet()) {
                if (stateClass == currentStateClass) {

                    if (previousStateClass != null && this.states.containsKey(previousStateClass)) {
                        return previousStateClass;
                    } else {
                        return null;
                    }
                }
                previousStateClass = stateClass;
            }
        }
        return null;
    }

    public abstract void attachListener(SSOStateListener stateListener);

    /**
     * Start sign-in flow
     */
    public void start(Bundle bundle) {
        // With no registered states, the error NOT_FOUND_AVAILABLE_STATE goes to the listener with
        // a null state class. Without a listener the call simply returns.
        if (this.states.size() == 0) {
            if (stateListener != null) {
                stateListener.onStateError(null, "NOT_FOUND_AVAILABLE_STATE", null, null);
            }
            return;
        }

        // Only a resumed flow sees the bundle, through goForward. Entering the first state calls
        // executeState, which takes no bundle, so the bundle is ignored on a fresh start.
        if (currentState != null) {
            this.currentState.goForward(bundle);
        } else {
            // Use first state
            for (Map.Entry<Class<? extends SSOState>, SSOState> entry : states.entrySet()) {
                currentState = entry.getValue();
                currentState.executeState();
                break;
            }
        }

    }

    /**
     * @param toState ToState
     * @throws IllegalStateException The state isn't registered.
     */
    public void transitionTo(@NonNull SSOState toState) {
        // setCurrentState throws IllegalStateException for an unregistered state, so no state is
        // executed in that case.
        setCurrentState(toState);

        if (currentState != null) {
            currentState.executeState();
        }
    }

    /**
     * @param state State
     * @throws IllegalStateException The state isn't registered.
     */
    public void setCurrentState(@NonNull SSOState state) {
        Objects.requireNonNull(state, "state == null");

        // containsValue scans all registered states and matches with equals.
        if (this.states.containsValue(state)) {
            this.currentState = state;
        } else {
            throw new IllegalStateException("state is illegal.");
        }
    }

    /**
     * @param stateClass State class
     * @throws IllegalStateException The state class isn't registered.
     */
    public void selectState(@NonNull Class<? extends SSOState> stateClass) {
        // The exception message reads "state == null" here even though the argument is a class.
        Objects.requireNonNull(stateClass, "state == null");

        if (this.states.containsKey(stateClass)) {
            this.currentState = states.get(stateClass);
        } else {
            throw new IllegalStateException("state is illegal.");
        }
    }

    /**
     * After clearing, the next start() enters the first registered state again instead of calling
     * goForward; SSOManager.restartProcess depends on this.
     */
    public void clearCurrentState() {
        this.currentState = null;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public SSOState getCurrentState() {
        return currentState;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPassword() {
        return password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public SSOSignInOptionsModel getSignInOptions() {
        return signInOptions;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isSkipProfile() {
        return skipProfile;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean val) {
        this.finished = val;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSkipProfile(boolean skipProfile) {
        this.skipProfile = skipProfile;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public SSOStateListener getStateListener() {
        return stateListener;
    }

    /**
     * Concrete builders implement build() to create the matching context subclass. The setters
     * return the builder so calls can be chained.
     */
    public static abstract class Builder {
        public SSOSignInOptionsModel signInOptions;
        public SSOConstants.SSOMode mode;
        public Bundle arguments;

        public Builder setSignInOptions(SSOSignInOptionsModel signInOptions) {
            this.signInOptions = signInOptions;
            return this;
        }

        public Builder setMode(SSOConstants.SSOMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public abstract SSOContext build();

    }

    /**
     * A null state class in onStateError marks an error not tied to a state, as when start finds
     * no states.
     */
    public interface SSOStateListener {
        /**
         * @param errorBody A json object contain error details.
         */
        void onStateError(Class<? extends SSOState> state, String errorCode, String message, JSONObject errorBody);

        void onStateSucceeded(Class<? extends SSOState> state, Bundle bundle);
    }

}
