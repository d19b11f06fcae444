// Stand-in for firebase-inappmessaging (a library no registry here serves): what a click on an
// in-app message did, with the button clicked. Only the member the app calls, under the short name
// it calls it by.
package com.google.firebase.inappmessaging.model;

public class Action {
    private final Button button;

    public Action(Button button) {
        this.button = button;
    }

    /** getButton: the button clicked, null when the click was not on a button. */
    public Button c() {
        return button;
    }
}
