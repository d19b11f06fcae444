/*
 * Shows one thematic page whose id arrives through the arguments and whose widgets are built by a
 * ThematicWidgetPresenter inside the container view. The presenter exists only between
 * onViewCreated and onDestroyView. Every key, focus and back callback forwards to it and falls
 * back to false or no action while it is null. Each resume resets the presenter's focus and logs a
 * page view.
 */
package com.zentevia.asiaplay.tv.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.thematic.ThematicWidgetPresenter
import com.zentevia.asiaplay.xl.tv.R

class ThematicPageFragment : NewBaseFragment() {
    private lateinit var rootView: View
    private var presenter: ThematicWidgetPresenter? = null
    private lateinit var containerView: ViewGroup
    private var thematicId: String? = null

    /**
     * Stores the id in the arguments so it is available after fragment recreation and is read back
     * in onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(thematicId: String): ThematicPageFragment {
            val args = Bundle()
            args.putString("thematicId", thematicId)
            val fragment = ThematicPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields null, in which case onViewCreated still creates the presenter but
        // loads nothing.
        thematicId = arguments?.get("thematicId") as String?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_thematic_page, container, false)
        // Looked up here so it exists before onViewCreated hands it to the presenter.
        containerView = rootView.findViewById(R.id.fragment_thematic_page_container)
        return rootView
    }

    override fun onDestroyView() {
        // The presenter's widgets are destroyed and the presenter released before the base
        // teardown, so it no longer holds this fragment's views.
        presenter?.refresh()
        // Clearing the reference makes later key and focus callbacks take their null fallbacks
        // until a new view creates a fresh presenter.
        presenter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ThematicWidgetPresenter(this, containerView)
        thematicId?.let {
            presenter?.loadThematic(it)
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Focus is reset before the page view is tracked, on every resume and not only the first.
        presenter?.resetFocus()
        AnalyticsTracker.getInstance().trackPageView(activity, "ThematicPage")
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter?.dispatchKey(keyCode, event) ?: false
    }

    override fun onFocusChangeApplied(v: View?, hasFocus: Boolean) {
        presenter?.onItemFocusChange(v, hasFocus)
    }

    override fun onAfterFocusChange(v: View?, hasFocus: Boolean) {

    }

    override fun onBeforeFocusChange(v: View?, hasFocus: Boolean) {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter?.dispatchKeyDown(keyCode, event) ?: false
    }

    override fun onBackPressed(): Boolean {
        // Back is reported as handled exactly when the presenter says a widget has focus, and
        // false when there is no presenter.
        return presenter?.hasFocusedWidget() ?: false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter?.dispatchKeyUp(keyCode, event) ?: false
    }
}
