/*
 * A process-wide list of BridgeListeners. Adding the same listener twice has no effect, and
 * notifications iterate over a snapshot, so listeners may add or remove themselves while being
 * notified.
 */
package app.utils

import listeners.BridgeListener
import java.util.concurrent.CopyOnWriteArrayList

object ListenerRegistry {
    private val listeners = CopyOnWriteArrayList<BridgeListener>()

    fun addListener(listener: BridgeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: BridgeListener) {
        listeners.remove(listener)
    }

    fun notifyListeners(event: (BridgeListener) -> Unit) {
        listeners.forEach(event)
    }
}
