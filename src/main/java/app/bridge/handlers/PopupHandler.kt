/*
 * Closes the bridge fragment on the UI thread, either dismissing it as a dialog or removing it
 * from its fragment manager, and then tells every registered listener that the popup is gone.
 */
package app.bridge.handlers

import app.utils.ListenerRegistry
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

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
