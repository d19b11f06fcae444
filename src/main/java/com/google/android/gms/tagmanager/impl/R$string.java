/*
 * Generated Android resource IDs for the tag manager preview dialog's title, message and button
 * strings.
 */
package com.google.android.gms.tagmanager.impl;

public final class R$string {
    public static final int tagmanager_preview_dialog_button = 2131953261;
    public static final int tagmanager_preview_dialog_message = 2131953262;
    public static final int tagmanager_preview_dialog_title = 2131953263;
}
