// Stand-in for firebase-inappmessaging (a library no registry here serves): a text of an in-app
// message. Only the member the app calls, under the library's documented name.
package com.google.firebase.inappmessaging.model;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
