/*
 * Shows a TV dialog with a subtitle list and an audio-track list, and reports the option the user
 * picks. newInstance stores the option lists, and the index setters store the current picks.
 * onCreateView inflates the layout, hides any section with nothing to show and binds each list to
 * a MediaPrefListAdapter with click and focus lambdas. The lambdas lead to the companion's
 * handlers, which move the orange highlight from the old index to the clicked row, store the new
 * index and pass that row's player tag to OnMediaPrefsSelectedCallback. Back on key-up dismisses
 * the dialog, and onDestroy notifies the dismiss listener.
 */
package com.zentevia.asiaplay.tv.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.player.adapter.MediaPrefListAdapter
import com.zentevia.asiaplay.xl.tv.R

@Suppress("DEPRECATION")
class MediaPrefsSelectorDialog : BaseDialogFragment() {
    var subtitleContainer: ViewGroup? = null
    var audioContainer: ViewGroup? = null
    var subtitleOptionsList: RecyclerView? = null
    var audioOptionsList: RecyclerView? = null

    var subtitleAdapter: MediaPrefListAdapter? = null
    var audioAdapter: MediaPrefListAdapter? = null

    var rootView: View? = null

    private var subtitles: List<String>? = null
    private var audios: List<String>? = null
    /**
     * Position of the chosen subtitle row. It starts at 0 and is replaced on each click. Focus
     * styling and unhighlighting compare rows against it.
     */
    private var subtitleIndex: Int = 0
    private var audioIndex: Int = 0
    /**
     * The audio section shows only when this is true and audios is non-empty. Subtitles have no
     * such flag and show whenever their list is non-empty.
     */
    private var supportMultipleAudio: Boolean = false
    private var dismissListener: PopupWindow.OnDismissListener? = null
    private var selectedCallback: OnMediaPrefsSelectedCallback? = null

    /**
     * Built once per dialog object. setupSubtitleList assigns it to the list each time the view is
     * created.
     */
    val subtitleLayoutManager: LinearLayoutManager = LinearLayoutManager(context)

    val audioLayoutManager: LinearLayoutManager = LinearLayoutManager(context)

    private fun setupAudioList() {
        try {
            // For example, supportMultipleAudio true with two audio entries shows the list. A
            // false flag, or audios that is null or empty, hides the container with GONE and skips
            // adapter setup.
            val isShowAudioSelector = supportMultipleAudio && !audios.isNullOrEmpty()
            setContainerVisible(isShowAudioSelector, audioContainer)
            val optionsList = audioOptionsList
            // Copying the field into a local gives the click lambda a non-null RecyclerView to
            // capture.
            if (isShowAudioSelector && optionsList != null) {
                optionsList.layoutManager = audioLayoutManager
                audioAdapter = MediaPrefListAdapter(context, audios, { v ->
                    onAudioItemClicked(this, optionsList, v)
                }, { v, hasFocus ->
                    onAudioFocusChanged(this, v, hasFocus)
                })
                // The stored audioIndex reaches the adapter before the adapter is attached to the
                // list.
                audioAdapter?.setSelectedPosition(audioIndex)

                optionsList.adapter = audioAdapter
                // Moves focus to the chosen row after a short delay, not to the first row.
                scrollToPref(optionsList, audioIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupSubtitleList() {
        try {
            val isShowSubtitleSelector = subtitles != null && subtitles!!.isNotEmpty()
            setContainerVisible(isShowSubtitleSelector, subtitleContainer)
            val optionsList = subtitleOptionsList
            if (isShowSubtitleSelector && optionsList != null) {
                optionsList.layoutManager = this.subtitleLayoutManager
                subtitleAdapter = MediaPrefListAdapter(context, subtitles, { v ->
                    onSubtitleItemClicked(this, optionsList, v)
                }, { v, hasFocus ->
                    onSubtitleFocusChanged(this, v, hasFocus)
                })
                subtitleAdapter?.setSelectedPosition(subtitleIndex)

                optionsList.adapter = subtitleAdapter
                scrollToPref(optionsList, subtitleIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupLists() {
        setupSubtitleList()
        setupAudioList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_media_prefs_selector, container, false)

        subtitleContainer = rootView?.findViewById(R.id.subtitle_selector_container)
        audioContainer = rootView?.findViewById(R.id.audio_selector_container)
        subtitleOptionsList = rootView?.findViewById(R.id.subtitle_selector_title_options)
        audioOptionsList = rootView?.findViewById(R.id.audio_selector_title_options)

        // Setup runs only after all four views are looked up, since it reads those fields. An id
        // that is not found leaves its field null, and that section is left unbound.
        setupLists()

        return rootView
    }

    /**
     * Styles a row when its focus changes. A focused row gets the gradient background and an
     * unfocused row gets none. The text is orange when the row's position tag equals
     * currentClickedPrefIndex. Otherwise it is white when focused and gray when not. Example: with
     * index 2 chosen, row 2 stays orange when it loses focus, and row 1 turns gray.
     */
    fun applyFocusStyle(v: View, hasFocus: Boolean, currentClickedPrefIndex: Int) {
        try {
            val v_content = v.findViewById<View>(R.id.cell_media_pref_txt) as TextView
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.gradient_focus_transparent)
                // Colors are skipped once the fragment has no context, because requireContext
                // would throw.
                if (context != null) {
                    // The row must carry an Int position tag. If the tag is missing, the cast
                    // throws, the catch swallows it, and the background changes while the text
                    // color does not.
                    if (currentClickedPrefIndex == v.getTag(R.id.KEY_MEDIA_PREFS_ITEM_POSITION_ID) as Int) {
                        v_content.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.orange_fff26f21
                            )
                        )
                    } else {
                        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
                        v_content.setTextColor(-0x1)
                    }
                }
            } else {
                v.setBackgroundResource(0)
                if (context != null) {
                    if (currentClickedPrefIndex == v.getTag(R.id.KEY_MEDIA_PREFS_ITEM_POSITION_ID) as Int) {
                        v_content.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.orange_fff26f21
                            )
                        )
                    } else {
                        v_content.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.gray_ff525252
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener fires from onDestroy, so it runs whenever the fragment is destroyed, not only
     * after the back key.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissListener?.onDismiss()
    }

    private fun setContainerVisible(
        isShowPrefs: Boolean,
        prefsSelectorContainer: ViewGroup?
    ) {
        if (isShowPrefs) {
            prefsSelectorContainer?.visibility = View.VISIBLE
        } else {
            prefsSelectorContainer?.visibility = View.GONE
        }
    }

    /**
     * Recolors only the text. The background and the adapter's selected position are handled by
     * the callers.
     */
    fun highlightSelected(v: View) {
        val tv = v.findViewById<View>(R.id.cell_media_pref_txt) as TextView

        if (context != null) {
            tv.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.orange_fff26f21
                )
            )
        }
    }

    fun unhighlightOption(
        currentClickedPrefIndex: Int,
        v: View,
        prefsSelectorTitleOptions: RecyclerView
    ) {
        // Example: if the previous index is 3 and row 3 is clicked again, nothing changes and the
        // row keeps its orange text. If row 5 is clicked instead, row 3 turns gray. A previous row
        // that is not laid out is not found, so it is not recolored.
        if (currentClickedPrefIndex != v.getTag(R.id.KEY_MEDIA_PREFS_ITEM_POSITION_ID) as Int) {
            val titleView =
                prefsSelectorTitleOptions.layoutManager?.findViewByPosition(currentClickedPrefIndex)
                    ?.findViewById<TextView>(R.id.cell_media_pref_txt)
            if (context != null && titleView != null) {
                titleView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_ff525252
                    )
                )
            }
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        var processed = false
        // Only BACK on key-up is handled here. Every other key, including BACK on key-down,
        // returns false and is left to the dialog's default handling.
        if (event.action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    dismissDialog()
                    processed = true
                }
            }
        }
        return processed
    }

    fun scrollToPref(prefsSelectorTitleOptions: RecyclerView, currentClickedPrefIndex: Int) {
        // Focus is requested 50 ms later because findViewByPosition only finds rows that are
        // already laid out, and right after the adapter is set there may be none.
        CPApplication.getInstance().postDelayed(Runnable {
            focusPrefItem(
                prefsSelectorTitleOptions,
                currentClickedPrefIndex
            )
        }, 50)
    }

    /**
     * setupAudioList reads this when the view is created. After that it serves as the previous
     * index for highlighting until the next click replaces it.
     */
    fun setAudioIndex(currentClickedAudioIndex: Int) {
        audioIndex = currentClickedAudioIndex
    }

    fun setSubtitleIndex(currentClickedSubtitleIndex: Int) {
        subtitleIndex = currentClickedSubtitleIndex
    }

    fun setDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        dismissListener = onDismissListener
    }

    fun setSelectedCallback(onMediaPrefsSelectedCallback: OnMediaPrefsSelectedCallback?) {
        selectedCallback = onMediaPrefsSelectedCallback
    }

    override fun getDialogTag(): String {
        return MediaPrefsSelectorDialog::class.java.name
    }

    companion object {
        private val TAG: String = MediaPrefsSelectorDialog::class.java.simpleName


        /**
         * The arguments are kept in fields, not in a Bundle, so they are not restored if the
         * system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(
            subtitles: List<String>?,
            audios: List<String>?,
            supportMultipleAudio: Boolean
        ): MediaPrefsSelectorDialog {
            return MediaPrefsSelectorDialog().apply {
                this.subtitles = subtitles
                this.audios = audios
                this.supportMultipleAudio = supportMultipleAudio
            }
        }

        private fun onAudioItemClicked(dialog: MediaPrefsSelectorDialog, audioOptionsList: RecyclerView, v: View) {
            try {
                //Step 1 - set previous item color back to normal
                dialog.unhighlightOption(dialog.audioIndex, v, audioOptionsList)

                //Step 2 - highlight current selected audio item
                //        set the new index
                dialog.audioIndex = v.getTag(R.id.KEY_MEDIA_PREFS_ITEM_POSITION_ID) as Int
                // The !! throws if setup never built the adapter. The catch then swallows it,
                // after audioIndex has already changed.
                dialog.audioAdapter!!.setSelectedPosition(dialog.audioIndex)
                //        highlight the selected prefs item
                dialog.highlightSelected(v)
                //        find audio prefs according selected index
                val selectedValue =
                    ((v.findViewById<View>(R.id.cell_media_pref_txt) as TextView).getTag(
                        R.id.KEY_MEDIA_PREFS_FOR_PLAYER_ID
                    ) as String)
                // The value sent to the callback is the text view's player tag, not the text it
                // displays. An empty tag updates the highlight but fires no callback. A missing
                // tag makes the String cast fail, and the catch takes it.
                if (!TextUtils.isEmpty(selectedValue)) {
                    CPLog.debugValue(
                        TAG,
                        "onMediaPrefsSelectedCallback, user select the new audio: $selectedValue"
                    )
                    dialog.selectedCallback?.onAudioSelected(selectedValue)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun onSubtitleItemClicked(
            dialog: MediaPrefsSelectorDialog,
            subtitleOptionsList: RecyclerView,
            v: View
        ) {
            try {
                //Step 1 - set previous item color back to normal
                dialog.unhighlightOption(dialog.subtitleIndex, v, subtitleOptionsList)

                //Step 2 - highlight current selected subtitle item
                //        set the new index
                dialog.subtitleIndex = v.getTag(R.id.KEY_MEDIA_PREFS_ITEM_POSITION_ID) as Int
                // Same order as the audio handler: the index changes before the adapter !!, so a
                // missing adapter leaves the new index stored.
                dialog.subtitleAdapter!!.setSelectedPosition(dialog.subtitleIndex)
                //        highlight the selected prefs item
                dialog.highlightSelected(v)
                //        find subtitle prefs according selected index
                val selectedValue =
                    ((v.findViewById<View>(R.id.cell_media_pref_txt) as TextView).getTag(
                        R.id.KEY_MEDIA_PREFS_FOR_PLAYER_ID
                    ) as String)

                // As with audio, the callback fires only when the tag is non-empty.
                if (!TextUtils.isEmpty(selectedValue)) {
                    CPLog.debugValue(
                        TAG,
                        "onSubtitleSelectedCallback, user select the new subtitle: $selectedValue"
                    )
                    dialog.selectedCallback?.onSubtitleSelected(selectedValue)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A null layout manager, or a row that is not laid out yet, yields null, and focus does
         * not move.
         */
        private fun focusPrefItem(prefsSelectorTitleOptions: RecyclerView, currentClickedPrefIndex: Int) {
            try {
                val focusItem =
                    (prefsSelectorTitleOptions.layoutManager as LinearLayoutManager?)?.findViewByPosition(currentClickedPrefIndex)
                focusItem?.requestFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The dialog's audioIndex is read when focus changes, so the styling reflects clicks made
         * since setup.
         */
        private fun onAudioFocusChanged(dialog: MediaPrefsSelectorDialog, v: View, hasFocus: Boolean) {
            dialog.applyFocusStyle(v, hasFocus, dialog.audioIndex)
        }

        private fun onSubtitleFocusChanged(dialog: MediaPrefsSelectorDialog, v: View, hasFocus: Boolean) {
            dialog.applyFocusStyle(v, hasFocus, dialog.subtitleIndex)
        }
    }

    /**
     * Receives the chosen row's player tag. It is called only after a click with a non-empty tag,
     * never for the starting indexes.
     */
    interface OnMediaPrefsSelectedCallback {
        fun onAudioSelected(selectedAudio: String)
        fun onSubtitleSelected(selectedSubTitle: String)
    }
}
