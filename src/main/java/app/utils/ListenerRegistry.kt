package app.utils

import listeners.BridgeListener
import java.util.concurrent.CopyOnWriteArrayList

/** The BridgeListeners that hear from the bridged page, in the order they were added. */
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
