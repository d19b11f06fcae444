// Stand-in for firebase-inappmessaging (a library no registry here serves): a button of an in-app
// message. Only the member the app calls, under the library's documented name.
package com.google.firebase.inappmessaging.model;

public class Button {
    private final Text text;

    public Button(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }
}
