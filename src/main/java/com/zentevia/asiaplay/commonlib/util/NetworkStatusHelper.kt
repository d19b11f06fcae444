/*
 * Publishes internet availability as LiveData. While the helper has active observers, it registers
 * a callback for networks with the internet capability, and each network reporting that capability
 * is probed in the background by NetworkUtils.isServerReachable. Only networks whose probe
 * succeeds join activeNetworks, and losing the network or the capability removes them again. After
 * each change, updateStatus posts AVAILABLE if any network remains and UNAVAILABLE otherwise.
 * onInactive unregisters the callback that onActive created, so it depends on LiveData calling
 * onActive first.
 */
package com.zentevia.asiaplay.commonlib.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkStatusHelper(context: Context) : LiveData<NetworkStatus>() {
    private val tag = NetworkStatusHelper::class.java.simpleName
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val job = Job()
    /**
     * The set is not cleared in onInactive, so networks counted earlier are still present at the
     * next activation.
     */
    private val activeNetworks = mutableSetOf<Network>()
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * The scope is bound to a single Job; onInactive cancels only its running probes, so the
     * scope still launches the probes of the next activation.
     */
    private val scope = CoroutineScope(job + Dispatchers.IO)

    override fun onActive() {
        // A fresh callback is built on each activation because the previous one was unregistered
        // in onInactive.
        networkCallback = createNetworkCallback()
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        job.cancelChildren()
    }

    private fun updateStatus() {
        // postValue hands the value to the main thread; if it is called again before delivery,
        // observers see only the latest value.
        postValue(if (activeNetworks.isNotEmpty()) NetworkStatus.AVAILABLE else NetworkStatus.UNAVAILABLE)
    }

    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // getNetworkCapabilities returns null for a network the system no longer knows, in
                // which case no probe starts.
                connectivityManager.getNetworkCapabilities(network)?.let {
                    if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        determineInternetAccess(network)
                    }
                }
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities)

                // Capability updates can repeat for the same network, each starting another probe;
                // a repeated add leaves the set unchanged.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    determineInternetAccess(network)
                } else {
                    activeNetworks.remove(network)
                    updateStatus()
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                activeNetworks.remove(network)
                updateStatus()
            }
        }
    }

    // Counts the network as active only once the server answers.
    private fun determineInternetAccess(network: Network) {
        scope.launch {
            // A failed probe neither adds nor removes the network, so one already counted stays
            // counted until it is lost or loses the capability.
            if (NetworkUtils.isServerReachable()) {
                // The network is added on the main thread; updateStatus posts the status from
                // whichever thread calls it.
                withContext(Dispatchers.Main) {
                    activeNetworks.add(network)
                    updateStatus()
                }

            }
        }
    }
}
