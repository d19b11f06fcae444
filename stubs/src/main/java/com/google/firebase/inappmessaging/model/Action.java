// Stand-in for firebase-inappmessaging (a library no registry here serves): what a click on an
// in-app message did, with the button clicked. Only the member the app calls, under the library's
// documented name.
package com.google.firebase.inappmessaging.model;

public class Action {
    private final Button button;

    public Action(Button button) {
        this.button = button;
    }

    /** The button clicked, null when the click was not on a button. */
    public Button getButton() {
        return button;
    }
}
