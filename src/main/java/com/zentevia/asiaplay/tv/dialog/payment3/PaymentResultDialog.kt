/*
 * Shows the outcome of a payment on TV in one dialog that has a success panel and a failure panel,
 * and only one panel is made visible at a time. Callers pick the outcome through showSuccess,
 * showFailure or showTimeout. Each of these stores its inputs and a result code, then calls show.
 * refreshState reads that stored state to fill the texts, set which buttons can take focus and
 * choose the panel. It runs when the view is first created, or right away if the dialog is already
 * on screen. For a consumable order with a program id, the success path asks the activity-scoped
 * ProgramViewModel to load the program, and a LiveData observer fills in the poster and name.
 * Button clicks and the back key report to the stored listener and then dismiss the dialog.
 */
package com.zentevia.asiaplay.tv.dialog.payment3

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlProgram
import com.zentevia.asiaplay.cloud.model3.GqlPurchaseType
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.cloud.utils.CurrencyUtils
import com.zentevia.asiaplay.tv.dialog.BaseDialogFragment
import com.zentevia.asiaplay.tv.interfaces.IPaymentResultDialogListener
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.viewmodel.ProgramViewModel
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R

import java.util.Locale

/**
 * The dialog is its own focus and click listener, and refreshState attaches it only to the buttons
 * of the panel it shows.
 */
class PaymentResultDialog : BaseDialogFragment(), View.OnFocusChangeListener, View.OnClickListener {
    private lateinit var mRoot: View
    private lateinit var mSuccessContainer: ViewGroup
    private lateinit var mSuccessSVODPoster: ImageView
    private lateinit var mSuccessTVODPoster: ImageView
    private lateinit var mSuccessTVODName: TextView
    private lateinit var mSuccessPlanName: TextView
    private lateinit var mSuccessPrice: TextView
    private lateinit var mSuccessDefaultButton: TextView
    private lateinit var mSuccessOptionalButton: TextView

    private lateinit var mFailureContainer: ViewGroup
    private lateinit var mFailureTitle: TextView
    private lateinit var mFailureDescription: TextView
    private lateinit var mFailureConfirmButton: TextView

    /**
     * Every show* call replaces this, even with null, so only the most recent caller is notified.
     */
    private var listener: IPaymentResultDialogListener? = null
    /**
     * order and paymentMethod come from the showSuccess bundle and are handed back to the listener
     * when the default success button is clicked.
     */
    private var order: GqlOrder? = null
    private var paymentMethod: GqlPaymentMethod? = null
    /**
     * title and description are applied to their text views only when non-null, so a null leaves
     * the view showing its previous text.
     */
    private var title: String? = null
    private var description: String? = null

    private var programViewModel: ProgramViewModel? = null
    /**
     * Set only by the program observer, so it stays null until a consumable order's program has
     * loaded.
     */
    private var programMediaModel: ProgramMediaModel? = null

    // 4097: nothing to show, 4098: success, 4099: failure, 4100: timeout
    private var resultState = 4097

    /**
     * Checked by substring in the failure state. The default empty string never contains the
     * marker, so the title turns red.
     */
    private var errorType: String = ""

    override fun getDialogTag(): String {
        return "javaClass"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so the program LiveData is shared with other users of the same
        // activity's ProgramViewModel.
        programViewModel = ViewModelProvider(requireActivity()).get(ProgramViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // LiveData dispatches only once the view lifecycle has started, which is after bindViews
        // below has assigned the lateinit views this observer uses.
        programViewModel?.getProgramLiveData()?.observe(viewLifecycleOwner, Observer<GqlProgram?> { program ->
            if (program != null) {
                val programShallowModel = GenericModelUtils.toShallowProgramModel(program)
                // The poster is hidden first and shown only when a URL exists and the fragment
                // still has a context. The name is shown either way.
                mSuccessTVODPoster.visibility = View.GONE

                GenericModelUtils.getProgramPosterUrl(programShallowModel, GenericPosterResolutionType.MEDIUM)?.let { url ->
                    context?.let {
                        // The same placeholder is used while loading and on a load error.
                        Glide.with(it).load(url).fitCenter().centerInside().dontAnimate().placeholder(R.drawable.vector_poster_placeholder).error(R.drawable.vector_poster_placeholder).into(mSuccessTVODPoster)
                        mSuccessTVODPoster.visibility = View.VISIBLE
                    }
                }

                mSuccessTVODName.text = programShallowModel.title
                mSuccessTVODName.visibility = View.VISIBLE

                programMediaModel = ProgramMediaModel(programShallowModel)
            }
        })

        mRoot = inflater.inflate(R.layout.layout_payment_result_dialog, container, false)
        bindViews(mRoot)
        // Applies any state a show* call stored before the view existed. With the initial 4097, no
        // branch matches and both panels stay hidden as bindViews left them.
        refreshState()

        return mRoot
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.payment_result_dialog_failure_button_confirm -> {
                // The failure and timeout states share this button, so in both cases the listener
                // gets a null bundle.
                listener?.onDefaultClicked(null)
                dismissDialog()
            }
            R.id.payment_result_dialog_success_button_default -> {
                listener?.let {
                    // The keys match the ones read in showSuccess, so the listener gets the same
                    // order and payment method back, plus the program model if it has loaded.
                    val bundle = Bundle()
                    programMediaModel?.let {
                        bundle.putParcelable("PROGRAM_MODEL", it)
                    }
                    order?.let {
                        bundle.putParcelable("ORDER", it)
                    }
                    paymentMethod?.let {
                        bundle.putParcelable("PAYMENT_METHOD", it)
                    }
                    it.onDefaultClicked(bundle)
                }
                dismissDialog()
            }
            R.id.payment_result_dialog_success_button_optional -> {

                // This button is made visible only in the consumable-order branch of refreshState.
                listener?.onOptionalClicked(null)
                dismissDialog()
            }
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is handled on release only, so the listener hears onDialogDismiss once per
        // press. Other keys fall through with false.
        if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            listener?.onDialogDismiss()
            this.dismissDialog()
            return true
        } else {
            return false
        }
    }

    private fun bindViews(rootView: View) {
        // Success
        mSuccessContainer = rootView.findViewById(R.id.payment_result_dialog_success_container)
        mSuccessSVODPoster = mSuccessContainer.findViewById(R.id.payment_result_dialog_success_information_svod_poster)
        mSuccessTVODPoster = mSuccessContainer.findViewById(R.id.payment_result_dialog_success_information_tvod_poster)
        mSuccessTVODName = mSuccessContainer.findViewById(R.id.payment_result_dialog_success_information_tvod_name)
        mSuccessPlanName = mSuccessContainer.findViewById(R.id.payment_result_dialog_success_information_plan_name)
        mSuccessPrice = mSuccessContainer.findViewById(R.id.payment_result_dialog_success_information_price)
        mSuccessDefaultButton = mSuccessContainer.findViewById(R.id.payment_result_dialog_success_button_default)
        mSuccessOptionalButton = mSuccessContainer.findViewById(R.id.payment_result_dialog_success_button_optional)

        // Every target id passed for the two success buttons names one of those two buttons, which
        // keeps focus moves inside the pair. The failure button below points only to itself.
        FocusTool.setNextFocusIds(
            mSuccessDefaultButton, mSuccessDefaultButton.id,
            mSuccessDefaultButton.id, mSuccessDefaultButton.id, mSuccessOptionalButton.id
        )

        FocusTool.setNextFocusIds(
            mSuccessOptionalButton, mSuccessOptionalButton.id,
            mSuccessDefaultButton.id, mSuccessOptionalButton.id, mSuccessOptionalButton.id
        )

        // Failure
        mFailureContainer = rootView.findViewById(R.id.payment_result_dialog_failure_container)
        mFailureTitle = mFailureContainer.findViewById(R.id.payment_result_dialog_failure_title)
        mFailureDescription = mFailureContainer.findViewById(R.id.payment_result_dialog_failure_description)
        mFailureConfirmButton = mFailureContainer.findViewById(R.id.payment_result_dialog_failure_button_confirm)

        FocusTool.setNextFocusIds(
            mFailureConfirmButton, mFailureConfirmButton.id, mFailureConfirmButton.id,
            mFailureConfirmButton.id, mFailureConfirmButton.id
        )

        // Both panels and the optional poster and name views start hidden, and refreshState
        // reveals what the current state needs.
        mSuccessContainer.visibility = View.GONE
        mSuccessSVODPoster.visibility = View.GONE
        mSuccessTVODPoster.visibility = View.GONE
        mSuccessTVODName.visibility = View.GONE

        mFailureContainer.visibility = View.GONE
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }

    override fun show(manager: FragmentManager) {
        // When isShown() reports true, the visible dialog is refilled in place instead of being
        // shown again, so a show* call can switch the outcome on screen.
        if (isShown()) {
            refreshState()
        } else {
            super.show(manager)
        }
    }

    fun showSuccess(manager: FragmentManager, data: Bundle?, listener: IPaymentResultDialogListener?) {
        resultState = 4098
        // A null bundle leaves both fields null, and the success panel then skips all order-based
        // texts.
        order = data?.getParcelable("ORDER")
        paymentMethod = data?.getParcelable("PAYMENT_METHOD")
        this.listener = listener

        show(manager)
    }

    /**
     * Every parameter after manager has a default, so the dialog can be called with only a
     * FragmentManager and still show the red-titled failure panel with its existing texts.
     */
    fun showFailure(manager: FragmentManager, title: String? = null, description: String? = null, errorType: String = "", listener: IPaymentResultDialogListener? = null) {
        resultState = 4099
        this.title = title
        this.description = description
        this.errorType = errorType
        this.listener = listener

        show(manager)
    }

    fun showTimeout(manager: FragmentManager, listener: IPaymentResultDialogListener?) {
        // Only the listener is stored here. The timeout texts are set in refreshState.
        resultState = 4100
        this.listener = listener
        show(manager)
    }

    private fun refreshState() {

        when (resultState) {
            4098 -> {
                mSuccessTVODPoster.visibility = View.GONE
                mSuccessTVODName.visibility = View.GONE
                mSuccessSVODPoster.visibility = View.GONE

                order?.let { order ->
                    if ((GqlPurchaseType.CONSUMABLE == order.pricePlan?.purchaseType) && !order.programId.isNullOrEmpty()) {
                        // The loaded program arrives through the observer set up in onCreateView,
                        // which fills the poster and name.
                        programViewModel?.loadProgram(order.programId)

                        mSuccessDefaultButton.setText(R.string.payment_watch_now)
                        mSuccessOptionalButton.setText(R.string.payment_watch_later)
                        mSuccessDefaultButton.visibility = View.VISIBLE
                        mSuccessOptionalButton.visibility = View.VISIBLE

                    } else {
                        mSuccessSVODPoster.visibility = View.VISIBLE

                        mSuccessDefaultButton.setText(R.string.payment_start_watching_now)
                        mSuccessOptionalButton.setText("")
                        mSuccessDefaultButton.visibility = View.VISIBLE
                        mSuccessOptionalButton.visibility = View.GONE
                    }

                    // Without a price plan, the plan name keeps whatever text it already had.
                    order.pricePlan?.let { pricePlan ->
                        mSuccessPlanName.text = pricePlan.title?.title
                    }

                    val priceInfo = CurrencyUtils.formatPrice(Locale.getDefault(), order.currency?.name, order.calculatedPrice)
                    // A vat of "VAT 7%" adds the suffix " (VAT 7%)" after the formatted price. A
                    // null or empty vat adds nothing.
                    val priceVat = if (order.pricePlan?.descriptions?.vat.isNullOrEmpty()) "" else " (${order.pricePlan?.descriptions?.vat})"
                    mSuccessPrice.text = "${priceInfo}${priceVat}"
                }

                // Only the buttons of the visible panel are made focusable and get listeners, so
                // hidden buttons cannot receive focus or clicks.
                FocusTool.setFocusableWithListeners(mSuccessDefaultButton, true, this, this)
                FocusTool.setFocusableWithListeners(mSuccessOptionalButton, true, this, this)
                FocusTool.setFocusableWithListeners(mFailureConfirmButton, false, null, null)

                mSuccessContainer.visibility = View.VISIBLE
                mFailureContainer.visibility = View.GONE

                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mSuccessDefaultButton)
            }

            4099 -> {
                title?.let {
                    mFailureTitle.text = it
                }

                // When errorType contains this marker, the title keeps its current color, which is
                // the layout's color or one set by an earlier refresh.
                if (!errorType.contains("notFoundAvailablePricePlan")) {
                    mFailureTitle.setTextColor(resources.getColor(R.color.red_ffd0021b))
                }

                description?.let {
                    mFailureDescription.text = it
                }

                FocusTool.setFocusableWithListeners(mFailureConfirmButton, true, this, this)
                FocusTool.setFocusableWithListeners(mSuccessDefaultButton, false, null, null)
                FocusTool.setFocusableWithListeners(mSuccessOptionalButton, false, null, null)

                mSuccessContainer.visibility = View.GONE
                mFailureContainer.visibility = View.VISIBLE

                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mFailureConfirmButton)
            }

            4100 -> {
                // Written back into description, the localized timeout text replaces what
                // showFailure stored. A null context leaves description null and the view
                // unchanged.
                description = mFailureDescription.context?.getString(R.string.payment_timeout_desc)
                description?.let {
                    mFailureDescription.text = description
                }

                FocusTool.setFocusableWithListeners(mFailureConfirmButton, true, this, this)
                FocusTool.setFocusableWithListeners(mSuccessDefaultButton, false, null, null)
                FocusTool.setFocusableWithListeners(mSuccessOptionalButton, false, null, null)

                mSuccessContainer.visibility = View.GONE
                mFailureContainer.visibility = View.VISIBLE

                // Gray replaces any red left from an earlier failure, and the title text is always
                // overwritten here, unlike in the failure branch.
                mFailureTitle.setTextColor(mFailureTitle.resources.getColor(R.color.gray_ff525252))
                mFailureTitle.text = getString(R.string.payment_timeout_title)

                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(mFailureConfirmButton)
            }
        }
    }

    companion object {
        /**
         * A new instance holds state 4097 until one of the show* calls sets a result.
         */
        fun newInstance(): PaymentResultDialog {
            return PaymentResultDialog()
        }
    }
}
