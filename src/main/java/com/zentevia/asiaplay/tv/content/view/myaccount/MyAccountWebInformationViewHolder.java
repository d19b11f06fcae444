/*
 * Shows a web page with a main title and a subtitle inside an account screen. The page sits in a
 * scroll view that remote direction keys move through an arrow-and-gradient scroller. The
 * constructor inflates and attaches the layout, then initViews looks up the views, sets focus
 * links, builds the scroller and configures the WebView through setupWebView. loadUrl2 blanks the
 * current page, shows a loading dialog and, 50 ms later, loads the target with a ref query
 * parameter added; the WebViewClient dismisses that dialog when a page finishes. focusedView
 * remembers the last focused content view so requestContentFocus can return to it.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.content.presenter.ContentPresenter;
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.widget.WebContentVerticalScroller;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

public class MyAccountWebInformationViewHolder extends ContentViewHolder {
    public final String logTag = MyAccountWebInformationViewHolder.class.getSimpleName();

    public TextView mainTitleView;
    public TextView subTitleView;
    public ConstraintLayout contentContainer;
    public WebView webView;
    public ScrollView scrollView;
    public ContentPresenter presenter;

    /**
     * Built in initViews from the container, the scroll view and the arrow and gradient views;
     * requestContentFocus, onContentFocusChanged and the scroll methods check it for null before
     * use.
     */
    public WebContentVerticalScroller contentScroller;

    public MyAccountWebInformationViewHolder(Fragment fragment, ViewGroup container, ContentPresenter presenter) {
        super(fragment);
        this.presenter = presenter;
        // The layout is inflated without attaching to the container; attachToContainer then handles
        // placement, so initViews must run after this so the view lookups find the inflated
        // children.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_my_account_web_information, container, false);
        attachToContainer(container);
        initViews();
    }

    // Appends "ref=app" to the given URL; null stays null
    public final String addRefParameter(String url) {
        String ref = "app";
        Uri uri = url != null ? Uri.parse(url) : null;
        if (uri != null) {
            uri = uri.buildUpon()
                    .appendQueryParameter("ref", ref)
                    .build();
            return uri.toString();
        }
        return url;
    }

    /**
     * Clears the WebView cache, disk files included, and swaps in an empty page; unlike loadUrl2
     * it shows no loading dialog and loads nothing afterwards.
     */
    public void resetWebView() {
        this.webView.clearCache(true);
        this.webView.loadUrl("about:blank");
    }

    /**
     * A null or empty title is ignored, so the previous text stays; initViews starts both titles
     * as empty strings.
     */
    public void setMainTitle(String mainTitleText) {
        if (!TextUtils.isEmpty(mainTitleText) && this.mainTitleView != null) {
            this.mainTitleView.setText(mainTitleText);
        }
    }

    public void setSubTitle(String subTitleText) {
        if (!TextUtils.isEmpty(subTitleText) && this.subTitleView != null) {
            this.subTitleView.setText(subTitleText);
        }
    }

    public final void setupWebView() {
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Page console output goes to the debug log with its line number and source, and
                // returning the super result keeps the default handling.
                CPLog.debugValue(logTag, "consoleMessage: " + cm.message() + " From line " + cm.lineNumber() + " of " + cm.sourceId());
                return super.onConsoleMessage(cm);
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the loading dialog that loadUrl2 shows; this runs for each page that
                // finishes loading in this WebView.
                PacManLoadingDialog.dismissInstance();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Every HTTP authentication challenge is cancelled, so content behind basic or
                // digest auth does not load here.
                handler.cancel();
            }
        });
        
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 開啟 JavaScript
        webSettings.setJavaScriptEnabled(true);
        
        // 啟用 基本縮放
        webSettings.setSupportZoom(true);
        // 是否可變更縮放比例
        webSettings.setBuiltInZoomControls(true);
        // 縮放控制器
        webSettings.setDisplayZoomControls(false);
        // Wide viewport plus overview mode lays the page out at its viewport width and starts it
        // zoomed out to fit the view width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }
    
    public final void initViews() {
        // Needs the fragment to have a context, so this must run while the fragment is attached.
        Resources res = fragment.getContext().getResources();

        this.mainTitleView = rootView.findViewById(R.id.layout_my_account_web_information_main_title);
        this.mainTitleView.setText("");

        this.subTitleView = rootView.findViewById(R.id.layout_my_account_web_information_sub_title);
        this.subTitleView.setText("");

        this.contentContainer = this.rootView.findViewById(R.id.layout_web_information_content_container);
        this.webView = this.contentContainer.findViewById(R.id.layout_web_information_web_view);

        this.webView.setBackgroundColor(res.getColor(R.color.gray_ffcbcbcb));
        this.scrollView = this.contentContainer.findViewById(R.id.layout_web_information_view_scroller);

        // The scroll view's own id is passed for three focus directions and -1 for the fourth, so
        // focus stays on it for those three keys.
        FocusTool.setNextFocusIds(this.scrollView, this.scrollView.getId(), this.scrollView.getId(), this.scrollView.getId(), -1);

        FocusTool.setupFocus(this.scrollView, -1, true, null, this.presenter);

        this.contentScroller = new WebContentVerticalScroller(fragment.getContext(), this.contentContainer, this.scrollView,
                (ViewGroup) this.contentContainer.findViewById(R.id.layout_web_information_content_up_arrow_block), (ImageView) this.contentContainer.findViewById(R.id.layout_web_information_content_up_arrow),
                (ViewGroup) this.contentContainer.findViewById(R.id.layout_web_information_content_down_arrow_block), (ImageView) this.contentContainer.findViewById(R.id.layout_web_information_content_down_arrow),
                this.contentContainer.findViewById(R.id.layout_web_information_content_down_gradient));

        // Runs last because it uses the webView field set above.
        setupWebView();
    }

    public void loadUrl2(String urlLink) {
        // urlLink must be non-null; an empty string leaves the page and the dialog untouched.
        if (!urlLink.isEmpty()) {
            final String finalUrl = addRefParameter(urlLink);
            CPLog.debugValue(this.logTag, "get finalUrl=>: " + finalUrl);
            // Clear the current page before showing the loading dialog
            this.webView.clearCache(true);
            this.webView.loadUrl("about:blank");
            PacManLoadingDialog.showInFragment(this.fragment);
            // Load the target page after a short delay
            this.webView.clearCache(true);
            // The target load runs 50 ms later on the WebView's handler. It first returns the
            // scroller to the top. If the WebView's original URL already equals finalUrl, the page
            // is reloaded; otherwise finalUrl is loaded.
            this.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentScroller.scrollToTop();
                    if (TextUtils.equals(webView.getOriginalUrl(), finalUrl)) {
                        webView.reload();
                    } else {
                        webView.loadUrl(finalUrl);
                    }
                }
            }, 50);
        }
    }

    /**
     * Does nothing unless the scroller reports scrollable content; then it refocuses the last
     * focused content view, or the scroll view if none was recorded.
     */
    public void requestContentFocus() {
        if (contentScroller != null && contentScroller.canScroll()) {
            if (this.focusedView != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusedView);
            } else {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(scrollView);
            }
        }
    }

    public void onContentFocusChanged(View v, boolean hasFocus) {
        // focusedView changes only on gaining focus, so losing focus keeps the last view for
        // requestContentFocus, while the arrows follow hasFocus either way.
        if (hasFocus) {
            focusedView = v;
        }
        if (contentScroller != null) {
            contentScroller.setArrowsHighlighted(hasFocus);
        }
    }

    /**
     * Key codes reach the scroller only while the scroll view or one of its descendants holds
     * focus; otherwise the call does nothing.
     */
    public void scrollUp(int keyCode) {
        if (this.scrollView.hasFocus()) {
            if (contentScroller != null) {
                this.contentScroller.onDirectionKeyDown(keyCode);
            }
        }
    }

    public void scrollDown(int keyCode) {
        if (this.scrollView.hasFocus()) {
            if (contentScroller != null) {
                this.contentScroller.onDirectionKeyUp(keyCode);
            }
        }
    }
}
