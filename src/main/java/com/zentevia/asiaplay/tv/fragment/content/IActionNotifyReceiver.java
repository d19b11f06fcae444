/*
 * Callback contract through which a presenter reports that a view acted, tagged by whether it came
 * from the content area or the menu; the notice is built with a small builder.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import android.view.View;

public interface IActionNotifyReceiver {

    enum ActionNotifySource {
        CONTENT("CONTENT"),
        MENU("MENU")
        ;
        /**
         * Label text equals the constant's name in both values.
         */
        public String label;
        ActionNotifySource(String label) {
            this.label = label;
        }
    }

    class ActionNotifyInfo {
        public ActionNotifySource source;
        public View view;

        /**
         * Copies the builder's fields once, so later builder changes do not alter an info already
         * built.
         */
        public ActionNotifyInfo(Builder builder) {
            source = Builder.getSource(builder);
            view = Builder.getView(builder);
        }

        public static class Builder{
            public ActionNotifySource source;
            public View view;

            public static ActionNotifySource getSource(Builder builder){
                return builder.source;
            }

            public static View getView(Builder builder){
                return builder.view;
            }

            public Builder() {
            }

            /**
             * Fields that were never set stay null in the built info.
             */
            public ActionNotifyInfo build(){
                return new ActionNotifyInfo(this);
            }

            public Builder setSource(ActionNotifySource source) {
                this.source = source;
                return this;
            }

            public Builder setView(View view) {
                this.view = view;
                return this;
            }
        }

    }

    void onActionNotify(ActionNotifyInfo actionNotifyInfo);
}
