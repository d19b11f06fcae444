// Stand-in for firebase-inappmessaging (a library no registry here serves): a text of an in-app
// message. Only the member the app calls, under the short name it calls it by.
package com.google.firebase.inappmessaging.model;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    /** getText. */
    public String c() {
        return text;
    }
}
