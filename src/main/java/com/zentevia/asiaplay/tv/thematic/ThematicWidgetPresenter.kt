/*
 * Connects a fragment to its thematic widget view and ThematicViewModel. loadThematic observes the
 * package LiveData and then starts the load; a received package is bound to the view, and a null
 * one shows an error dialog instead. The other methods pass refresh, focus and key events straight
 * to the view and return its results unchanged.
 */
package com.zentevia.asiaplay.tv.thematic

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog
import com.zentevia.asiaplay.tv.fragment.NewBaseFragment
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetPackageModel
import com.zentevia.asiaplay.tv.viewmodel.ThematicViewModel
import com.zentevia.asiaplay.xl.tv.R

class ThematicWidgetPresenter(
    private val fragment: NewBaseFragment,
    private val parentView: ViewGroup
) {
    private val widgetsView: IThematicWidgetsView
    private val viewModel: ThematicViewModel


    init {
        widgetsView = ThematicWidgetsViewHolder(fragment, parentView, fragment, null)
        // Scoped to the fragment, so every provider created for this fragment returns the same
        // ThematicViewModel instance.
        viewModel = ViewModelProvider(fragment).get(
            ThematicViewModel::class.java
        )

    }

    fun loadThematic(thematicId: String) {
        val self = this
        // Uses viewLifecycleOwner, so this must be called after the fragment's view exists;
        // LiveData removes the observer when that view is destroyed.
        viewModel.getWidgetPackageLiveData().observe(fragment.viewLifecycleOwner) { packageModel ->
            if (packageModel == null) {
                // Loading failed: show an error and leave the page when the dialog is closed
                val dialog = Message2ButtonsDialog.newInstance()
                val fragmentManager: FragmentManager = fragment.requireActivity().supportFragmentManager
                dialog.showWithButtons(
                    fragmentManager, false, null, fragment.resources
                        .getString(R.string.App_errorpoopup), null, fragment.resources
                        .getString(R.string.App_errorpoopupaction),
                    object : IPopupDialogWith2ButtonsListener {
                        // Does nothing; only the negative button or dismissing the dialog leaves
                        // the page.
                        override fun onPositiveClick() {
                        }

                        override fun onNegativeClick() {
                            // Both the negative button and a dismissal go back through the
                            // activity, leaving the page whose content failed to load.
                            self.fragment.requireActivity().onBackPressed()
                        }

                        override fun onDialogDismiss() {
                            self.fragment.requireActivity().onBackPressed()
                        }
                    })
            } else {
                self.bindWidgetPackage(packageModel)
            }
        }
        // The load starts only after the observer is attached, and the result arrives through the
        // callback above rather than as a return value.
        viewModel.loadThematic(thematicId)
    }

    fun hasFocusedWidget(): Boolean {
        return widgetsView.hasFocusedWidget()
    }

    fun refresh() {
        widgetsView.refresh()
    }

    fun onItemFocusChange(v: View?, hasFocus: Boolean) {
        widgetsView.onItemFocusChange(v, hasFocus)
    }

    fun resetFocus() {
        widgetsView.resetFocus()
    }

    fun dispatchKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return widgetsView.onKeyDown(keyCode, event)
    }

    fun dispatchKey(keyCode: Int, event: KeyEvent?): Boolean {
        return widgetsView.handleKeyEvent(keyCode, event)
    }

    fun dispatchKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return widgetsView.onKeyUp(keyCode, event)
    }

    fun bindWidgetPackage(model: ThematicWidgetPackageModel?) {
        widgetsView.bindWidgetPackage(model)
    }
}
