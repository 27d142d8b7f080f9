package app.bridge.handlers

import app.utils.ListenerRegistry
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

/** Closes the bridge when the page asks, and tells the host. */
class PopupHandler(private val fragment: BridgeFragment) : PopupDismisser {

    override fun dismissPopup() {
        fragment.requireActivity().runOnUiThread {
            if (fragment.showsDialog) {
                fragment.dismissAllowingStateLoss()
            } else {
                fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            ListenerRegistry.notifyListeners { it.onPopupDismissed() }
        }
    }
}
