/*
 * Two drawer states, inbox and outbox, with no data attached.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericMyDrawerStatus {
    INBOX, OUTBOX
}
