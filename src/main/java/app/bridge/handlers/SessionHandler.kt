/*
 * Turns a page's session timeout or tag request into listener events on the UI thread. A timeout,
 * with or without a name, also closes the fragment through PopupHandler after notifying.
 */
package app.bridge.handlers

import app.utils.ListenerRegistry
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class SessionHandler(private val fragment: BridgeFragment) : SessionBridge {

    override fun sessionTimeout(name: String) {
        timeOut(name)
    }

    override fun sessionTimeout() {
        timeOut(null)
    }

    override fun fetchTag(name: String) {
        fragment.requireActivity().runOnUiThread {
            ListenerRegistry.notifyListeners { it.onFetchTag(name) }
        }
    }

    private fun timeOut(name: String?) {
        fragment.requireActivity().runOnUiThread {
            ListenerRegistry.notifyListeners { it.onSessionTimeout(name) }
            // Listeners see the timeout before the fragment is dismissed, and then also receive
            // onPopupDismissed.
            PopupHandler(fragment).dismissPopup()
        }
    }
}
