/*
 * Reports connectivity and device facts to a web page by passing script strings to evaluateJS.
 * checkNetworkStatus registers a callback that keeps a set of networks with internet capability.
 * After each change it posts an online or offline script to the main thread one second later. It
 * also posts a not-connected script if PermissionHelper finds no connection when called.
 * getDeviceInfo gathers SIM, build, device and Wi‑Fi SSID data into one JSONObject and sends it
 * after the same delay.
 */
package app.bridge.handlers

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import app.utils.DeviceInfo
import app.utils.JsonSerializer
import app.utils.PermissionHelper
import app.utils.g_2
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import mf.b_2
import org.json.JSONException
import org.json.JSONObject

class DeviceBridge (private val fragment: BridgeFragment, private val evaluateJS: (String) -> Unit) : NetworkInfo {

    val connectivityManager: ConnectivityManager

    private fun evaluateDeviceInfo(deviceInfo:JSONObject )
    {
        // The JSON object's text is placed between two strings from g_2.b and evaluated as one
        // script.
        evaluateJS.invoke(g_2.b("", 23) + deviceInfo + g_2.b("", 3))
    }
    init{
        // requireContext throws when the fragment is not attached, so a DeviceBridge can only be
        // built after attachment.
        connectivityManager = fragment.requireContext().getSystemService(ConnectivityManager::class.java)
    }

    private fun notifyOnline() {
        this.evaluateJS.invoke(b_2.b(87, ""))
    }

    override fun checkNetworkStatus() {
        // Only networks on Wi‑Fi or cellular that have internet capability match this request.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        val connectivityCallback = object : ConnectivityManager.NetworkCallback() {
            // These are the networks currently counted as up. Online means at least one member is
            // present.
            private val activeNetworks = HashSet<Network>()

            override fun onAvailable(network: Network) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // A network with null capabilities or no internet capability is not added.
                if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    activeNetworks.add(network)
                    scheduleCheck()
                }
            }

            // A loss triggers a check even for a network that was never added.
            override fun onLost(network: Network) {
                activeNetworks.remove(network)
                scheduleCheck()
            }

            // Each call posts its own delayed task, and none of them is cancelled. The state is
            // chosen when the task is scheduled, not when it runs. For example, if one of two
            // networks is lost, the set still has one member, so online is posted.
            private fun scheduleCheck() {
                val handler = Handler(Looper.getMainLooper())
                if (activeNetworks.isNotEmpty()) {

                    handler.postDelayed({
                        notifyOnline()
                    }, 1000) // 1-second delay
                } else {

                    handler.postDelayed({
                        notifyOffline()
                    }, 1000) // 1-second delay
                }
            }
        }

        // Each call to checkNetworkStatus registers another callback, so after two calls every
        // change is reported twice.
        connectivityManager.registerNetworkCallback(networkRequest, connectivityCallback)

        println(g_2.b("", 86))

        // This covers startup with nothing connected, when the callback may never fire.
        if (!PermissionHelper.isNetworkConnected(fragment.requireContext())) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                notifyNotConnected()
            }, 1000) // 1-second delay
        }

    }
    private fun notifyNotConnected()
    {
        evaluateJS.invoke(b_2.b(242, ""))
    }
    private fun notifyOffline() {
        evaluateJS.invoke(b_2.b(4, ""))
    }

    @Throws(IllegalAccessException::class, JSONException::class)
    override fun getDeviceInfo() {
        val deviceInfo = JSONObject()
        // Each value is stored under a key from b_2.b, and the sections are serialized through
        // JsonSerializer.
        deviceInfo.put(b_2.b(-2, ""), JsonSerializer.toJson(DeviceInfo.getSimInfo(fragment.requireContext())))
        deviceInfo.put(b_2.b(999, ""), JsonSerializer.toJson(
            DeviceInfo.buildInfo)
        )
        deviceInfo.put(b_2.b(2301, ""), JsonSerializer.toJson(DeviceInfo.getDeviceInfo(fragment.requireContext())))
        deviceInfo.put(b_2.b(171, ""), DeviceInfo.getWifiSsid(fragment.requireContext()))
        val handler = Handler(Looper.getMainLooper())
        // The object is built now but sent one second later on the main thread.
        handler.postDelayed({
            evaluateDeviceInfo(deviceInfo)
        }, 1000) // 1-second delay



    }
}
