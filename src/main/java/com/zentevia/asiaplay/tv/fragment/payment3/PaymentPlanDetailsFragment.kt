/*
 * Shows a price plan's descriptions, remark and numbered terms in a scrollable panel on a TV
 * screen. newInstance puts the plan into the arguments, and onCreate keeps it through a weak
 * reference. onCreateView finds the container, and onViewCreated builds a PlanDetailsContent,
 * binds the plan and hands its root view to a VerticalInformationController. That controller then
 * receives key-up and long-press events, while key-down, back and search are left unhandled by
 * returning false.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.PricePlanDescriptions
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.widget.VerticalInformationController
import com.zentevia.asiaplay.xl.tv.R
import java.lang.ref.WeakReference

class PaymentPlanDetailsFragment : NewBaseFragment() {

    companion object {
        private const val BUNDLE_KEY_PRICE_PLAN = "PRICE_PLAN"

        /**
         * The plan travels as a Parcelable under BUNDLE_KEY_PRICE_PLAN, so it is restored with the
         * arguments when the fragment is recreated.
         */
        fun newInstance(gqlPricePlan: GqlPricePlan): PaymentPlanDetailsFragment {
            val args = Bundle().apply {
                putParcelable(BUNDLE_KEY_PRICE_PLAN, gqlPricePlan)
            }
            return PaymentPlanDetailsFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Read in onViewCreated; if it is null or cleared, bindPricePlan is skipped.
     */
    private var pricePlanRef: WeakReference<GqlPricePlan>? = null

    private lateinit var infoController: VerticalInformationController
    private lateinit var planDetailsContent: PlanDetailsContent
    private var detailsContainer: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<GqlPricePlan>(BUNDLE_KEY_PRICE_PLAN)?.let {
            pricePlanRef = WeakReference(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_payment_plan_details, container, false)
        // This is null if the layout lacks this id, and onViewCreated then builds nothing.
        detailsContainer = view.findViewById(R.id.plan_details_content_container)
        return view
    }

    override fun onDestroyView() {
        // Relies on onViewCreated having assigned both lateinit fields.
        infoController.release()
        planDetailsContent.clearContext()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lateinit fields are assigned only when a context and the details container exist.
        context?.let { context ->
            getDetailsContainer()?.let {
                planDetailsContent = PlanDetailsContent(
                    context
                ).apply {
                    // Binding happens before the content is handed to the controller.
                    pricePlanRef?.get()?.let { bindPricePlan(it) }
                }
                infoController = VerticalInformationController(
                    context,
                    it
                )
                infoController.addContent(planDetailsContent.rootView)
            }
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Key-down is never consumed; scrolling is driven from onKeyUp.
        return false
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Whether the event counts as handled is the controller's result.
        return infoController.handleKeyEvent(keyCode)
    }

    override fun onKeyLongPress(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Long presses are claimed only for keys the controller reports as scroll keys.
        return infoController.isScrollKey(keyCode)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    override fun onFocusChangeApplied(
        v: View?,
        hasFocus: Boolean
    ) {
        //No-op
    }

    override fun onBeforeFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        //No-op
    }

    override fun onAfterFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        //No-op
    }

    private fun getDetailsContainer(): ViewGroup? = detailsContainer

    /**
     * Inflates the content layout without a parent, so its root can be attached by the controller
     * afterwards.
     */
    internal class PlanDetailsContent(context: Context) {
        /**
         * Only set or nulled here; clearContext drops it when the view is destroyed.
         */
        var contextRef: WeakReference<Context>? = WeakReference(context)
        private var layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView: View =
            layoutInflater.inflate(R.layout.layout_payment_plan_details_content, null)

        private var itemsContainer: ViewGroup =
            rootView.findViewById(R.id.payment_plan_details_content_items_container)

        private var remarkView: TextView = rootView.findViewById(R.id.payment_plan_details_content_remark)

        private var termsTitleView: TextView = rootView.findViewById(R.id.payment_plan_details_terms_and_conditions_title)
        private var termsContainer: ViewGroup = rootView.findViewById(R.id.payment_plan_details_terms_and_conditions_items_container)

        /**
         * Appends rows rather than replacing them, so each call adds another set of cells. A plan
         * without descriptions returns early and leaves every view as inflated.
         */
        fun bindPricePlan(pricePlan: GqlPricePlan) {
            val descriptions: PricePlanDescriptions = pricePlan.descriptions ?: return

            val items = descriptions.descriptions
            // Each description string becomes one inflated cell, in list order.
            if (!items.isNullOrEmpty()) {
                items.forEach { item ->
                    val itemCell = layoutInflater.inflate(R.layout.item_cell_payment_plan_detail, itemsContainer, false)

                    val textView: TextView = itemCell.findViewById(R.id.item_cell_payment_plan_detail_description)

                    textView.text = item

                    itemsContainer.addView(itemCell)
                }
            }
            // Null and empty remarks both hide the view.
            if (!descriptions.remark.isNullOrEmpty()) {
                remarkView.text = descriptions.remark
                remarkView.visibility = View.VISIBLE
            } else {
                remarkView.visibility = View.GONE
            }
            // The terms title follows the same rule, whether or not any terms exist.
            if (!descriptions.termAndConditionTitle.isNullOrEmpty()) {
                termsTitleView.text = descriptions.termAndConditionTitle
                termsTitleView.visibility = View.VISIBLE
            } else {
                termsTitleView.visibility = View.GONE
            }

            val termsItems = descriptions.termsAndConditions
            // Numbers start at 1: the third term, at index 2, is shown as "3.".
            if (!termsItems.isNullOrEmpty()) {
                for ((index, item) in termsItems.withIndex()) {
                    val termsItemCell = layoutInflater.inflate(R.layout.item_cell_payment_plan_details_terms_and_conditions, termsContainer, false)

                    val indexTextView: TextView = termsItemCell.findViewById(R.id.item_cell_payment_plan_details_terms_and_conditions_number)
                    val termsTextView: TextView = termsItemCell.findViewById(R.id.item_cell_payment_plan_details_terms_and_conditions_description)

                    indexTextView.text = (index + 1).toString() + "."
                    termsTextView.text = item

                    termsContainer.addView(termsItemCell)
                }
            }
        }

        fun clearContext() {
            // The inflater and views stay referenced; only the weak context reference is dropped.
            contextRef = null
        }
    }
}
