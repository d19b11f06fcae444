/*
 * Shows a list of tickets in a dialog. showList copies the caller's list into items and then shows
 * the dialog; onCreateView later turns each TicketInfo in items into a row, using getPlanName and
 * toDate. getTitle picks the heading from type, and onClick dismisses the dialog through the close
 * button. Rows come only from items when the view is built, so showList has to run before the view
 * exists.
 */
package com.zentevia.asiaplay.tv.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zentevia.asiaplay.cloud.model.TicketInfo;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's tickets of one kind (for example TYPE_SINGLE_RENTAL): each ticket's plan name
 * and validity period, with a close button.
 */
public class TicketGroupListDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TYPE_SINGLE_RENTAL = "TYPE_SINGLE_RENTAL";

    public String type;
    public final List<Object> items = new ArrayList<>();

    public static TicketGroupListDialog newInstance() {
        return new TicketGroupListDialog();
    }

    /**
     * Shows the items; TicketInfo items are listed, anything else is left out.
     */
    public void showList(FragmentManager fragmentManager, String type, ArrayList<Object> items) {
        this.type = type;
        // Clearing first means a second showList on the same instance replaces the data instead of
        // adding to it. A null list leaves items empty, so only the title and the close button
        // appear.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        show(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_ticket_group_list, container, false);
        TextView titleView = rootView.findViewById(R.id.dialog_ticket_group_list_title);
        titleView.setText(getTitle());
        ViewGroup listContainer = rootView.findViewById(R.id.dialog_ticket_group_list_container);
        for (Object item : items) {
            if (item instanceof TicketInfo) {
                TicketInfo ticket = (TicketInfo) item;
                // The row takes its layout params from the container but is not attached yet.
                // addView attaches it below, so each TicketInfo gets exactly one row, in list
                // order.
                View row = inflater.inflate(R.layout.item_ticket_group_list_row, listContainer, false);
                ((TextView) row.findViewById(R.id.item_ticket_group_list_row_name)).setText(getPlanName(ticket));
                ((TextView) row.findViewById(R.id.item_ticket_group_list_row_period)).setText(
                        getString(R.string.ticket_group_list_period, toDate(ticket.startDate), toDate(ticket.expiredDate)));
                listContainer.addView(row);
            }
        }
        View closeButton = rootView.findViewById(R.id.dialog_ticket_group_list_close);
        FocusTool.setFocusableWithListeners(closeButton, true, this, null);
        // Focus starts on the close button, so the remote can dismiss the dialog at once.
        closeButton.requestFocus();
        return rootView;
    }

    public final String getTitle() {
        if (TextUtils.equals(TYPE_SINGLE_RENTAL, type)) {
            return getString(R.string.single_rental);
        }
        // Any other type, including null, gets an empty title.
        return "";
    }

    /**
     * The plan's local name, or its English name when there is no local one.
     */
    public static String getPlanName(TicketInfo ticket) {
        // isEmpty treats null and "" alike, so an empty local name also falls through. When the
        // English name is null too, the result is "" and not null.
        return !TextUtils.isEmpty(ticket.planLocalName) ? ticket.planLocalName
                : (ticket.planEngName != null ? ticket.planEngName : "");
    }

    /**
     * The date part of an ISO date-time, e.g. "2024-05-01" of "2024-05-01T00:00:00Z".
     */
    public static String toDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        // Example: "2024-05-01T00:00:00Z" has 'T' at index 10 and gives "2024-05-01". A value
        // without 'T', or one that starts with it (index 0), comes back unchanged.
        int index = dateTime.indexOf('T');
        return index > 0 ? dateTime.substring(0, index) : dateTime;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_ticket_group_list_close) {
            dismissDialog();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed by this method.
        return false;
    }

    @Override
    public String getDialogTag() {
        // The fully qualified class name is the same for every instance, so all these dialogs
        // share one tag.
        return TicketGroupListDialog.class.getName();
    }
}
