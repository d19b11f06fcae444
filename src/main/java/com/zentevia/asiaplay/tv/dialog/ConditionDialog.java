/*
 * Shows a title above a scrollable web view, filled either from a URL or from an inline HTML
 * string, and driven by D-pad keys. showWithContent stores the title, content, mode and listener,
 * then either reloads the open dialog or shows a new one. Showing leads to onCreateView, which
 * inflates the layout, wires the views through initViews and loads the content. Up and down keys
 * scroll through WebContentVerticalScroller while the scroll view has focus, and Back notifies the
 * listener before dismissing.
 */
package com.zentevia.asiaplay.tv.dialog;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.widget.WebContentVerticalScroller;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

public class ConditionDialog extends BaseDialogFragment implements View.OnFocusChangeListener {
    public View rootView;
    public TextView titleView;
    public WebContentVerticalScroller contentScroller;
    public ScrollView scrollView;
    public WebView webView;
    public IPopupDialogWith2ButtonsListener listener;

    public String title;
    public String content;
    public boolean isUrl;

    public ConditionDialog() {
    }

    public static ConditionDialog newInstance() {
        final ConditionDialog dialog = new ConditionDialog();
        return dialog;
    }

    public final void initViews() {
        this.titleView = rootView.findViewById(R.id.popup_dialog_condition_title);
        this.titleView.setTextColor(this.getResources().getColor(R.color.gray_ff3a3a3a));
        final ViewGroup contentContainer = rootView.findViewById(R.id.layout_web_information_content_container);
        contentContainer.setBackgroundColor(this.getResources().getColor(R.color.gray_ffefefef));
        this.webView = contentContainer.findViewById(R.id.layout_web_information_web_view);
        this.webView.setBackgroundColor(this.getResources().getColor(R.color.gray_ffefefef));
        this.scrollView = contentContainer.findViewById(R.id.layout_web_information_view_scroller);
        // All four next-focus targets point at the scroll view itself.
        FocusTool.setNextFocusIds(scrollView, scrollView.getId(), scrollView.getId(), scrollView.getId(), scrollView.getId());
        // This fragment is registered as the focus listener before contentScroller is built, which
        // is why onFocusChange checks it for null.
        FocusTool.setupFocus(scrollView, -1, true, null, this);
        this.contentScroller = new WebContentVerticalScroller(getContext(), contentContainer, this.scrollView,
                contentContainer.findViewById(R.id.layout_web_information_content_up_arrow_block), contentContainer.findViewById(R.id.layout_web_information_content_up_arrow),
                contentContainer.findViewById(R.id.layout_web_information_content_down_arrow_block), contentContainer.findViewById(R.id.layout_web_information_content_down_arrow),
                contentContainer.findViewById(R.id.layout_web_information_content_down_gradient));

        if(DevelopController.isDevelopEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        loadContent();
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(scrollView);
            }
        }, 500);
    }

    /**
     * The fields are stored first because loadContent reads them, both here and through
     * onCreateView on first show. When the dialog is already marked shown, only the content
     * reloads, with the new listener in place.
     */
    public void showWithContent(final FragmentManager fragmentManager, final String title, boolean isUrl, final String content, final IPopupDialogWith2ButtonsListener listener) {
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.isUrl = isUrl;

        if (this.isShown()) {
            this.loadContent();
        } else {
            ConditionDialog.this.show(fragmentManager);
        }
    }

    public final void loadContent() {
        titleView.setText(title);

        if (isUrl) {
            // The URL keeps any query it already had and gains ref=app and the current access
            // token, plus is_guest=1 when no user is logged in. For example, content ending in
            // ?lang=en ends in ?lang=en&ref=app&access_token=<token>&is_guest=1 for a guest.
            Uri.Builder builder = Uri.parse(this.content).buildUpon().appendQueryParameter("ref", "app").appendQueryParameter("access_token", TokenHelper.getInstance().getAccessTokenString());
            if(!SSOModule.isLoggedIn()) {
                builder.appendQueryParameter("is_guest", "1");
            }
            final String url = builder.toString();
            webView.loadUrl(url);
        }else{
            // Content that is not a URL is rendered directly as an HTML string.
            webView.loadData(this.content, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflating and wiring the layout here also loads the content, so title, content and isUrl
        // must already be set.
        this.rootView = inflater.inflate(R.layout.popup_condition, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.layout_web_information_view_scroller) {
            if (this.contentScroller != null)
                this.contentScroller.setArrowsHighlighted(hasFocus);
        } else {
            CPFocusEffectHelper.processFocusEffect(v, hasFocus);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Up and down go to the scroller only while the scroll view has focus and the scroller
        // exists; otherwise returning false leaves the key to the dialog. Both press and release
        // are consumed, so the scroller receives each pair.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                    && this.scrollView.hasFocus()) {
                if (this.contentScroller != null) {
                    this.contentScroller.onDirectionKeyDown(keyCode);
                    return true;
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (this.scrollView.hasFocus()) {
                    if (this.contentScroller != null) {
                        this.contentScroller.onDirectionKeyUp(keyCode);
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is acted on at release: the listener is told first, then the dialog is
                // dismissed. Returning true stops the dialog's own Back handling, so
                // handleBackPressed and onDismissed do not run here.
                if (this.listener != null) {
                    this.listener.onDialogDismiss();
                }
                dismissDialog();
                return true;
            }
        }

        return false;
    }

    @Override
    public void dismissDialog() {
        // The listener is cleared before the base class checks the flag, so it is dropped even
        // when the dialog was not showing.
        this.listener = null;
        super.dismissDialog();
    }

    @Override
    public String getDialogTag() {
        // Every instance shares one tag, so showing a new ConditionDialog removes any previous
        // one.
        return ConditionDialog.class.getName();
    }
}
