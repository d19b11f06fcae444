/*
 * Opens the page for a program ID inside a NewBaseFragmentActivity. It fetches the program's base
 * info through GqlProgramRepository, converts it to a shallow GenericProgramModel, and picks a
 * fragment from the program's type before pushing it onto the activity. An optional entry bundle
 * is handed to that fragment, and openProgram makes the same call without one.
 */
package com.zentevia.asiaplay.tv.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zentevia.asiaplay.cloud.model3.GqlProgram
import com.zentevia.asiaplay.cloud.models.GenericProgramModel
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity
import com.zentevia.asiaplay.tv.fragment.ChannelPlayerFragment
import com.zentevia.asiaplay.tv.fragment.ItemPageFragment
import com.zentevia.asiaplay.tv.interfaces.OnGetResourceListener
import com.zentevia.asiaplay.tv.repository.GqlProgramRepository

object GenericItemPageHelper {
    /**
     * Loads the program and opens its item page, or the channel player for channels.
     */
    @JvmStatic
    fun openProgramPage(activity: NewBaseFragmentActivity, programId: String?, extra: Bundle?) {
        // A null ID returns before any request.
        programId ?: return

        GqlProgramRepository.fetchMainProgramBaseInfo(programId, object : OnGetResourceListener<GqlProgram> {
            override fun onResourceLoaded(gqlProgram: GqlProgram) {
                var fragment: Fragment? = null
                val program: GenericProgramModel = GenericModelUtils.toShallowProgramModel(gqlProgram)
                // Movies, seasons and series get ItemPageFragment and channels get
                // ChannelPlayerFragment. Any other type leaves fragment null, so nothing is
                // pushed.
                when {
                    GenericModelUtils.isMovie(program) || GenericModelUtils.isSeason(program) || GenericModelUtils.isSeries(program) -> {
                        fragment = ItemPageFragment.newInstance(program, programId)
                    }
                    GenericModelUtils.isChannel(program) -> {
                        fragment = ChannelPlayerFragment.newInstance(program, programId)
                    }
                }

                val args = fragment?.arguments
                // The extra is stored under EXTRA_BUNDLE_FROM_ENTRY in the fragment's existing
                // arguments, so a fragment whose newInstance set no arguments gets no extra.
                if (extra != null && fragment != null && args != null) {
                    val bundle = fragment.arguments
                    if (bundle != null) {
                        bundle.putBundle("EXTRA_BUNDLE_FROM_ENTRY", extra)
                    }
                }

                fragment?.let { activity.pushFragment(it) }
            }

            override fun onResourceError(errorCode: String) {

            }
        })
    }

    @JvmStatic
    fun openProgram(activity: NewBaseFragmentActivity, programId: String?) {
        openProgramPage(activity, programId, null)
    }
}
