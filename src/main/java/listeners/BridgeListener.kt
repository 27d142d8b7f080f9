/*
 * Bridge callbacks with empty default bodies, so implementers override only the ones they need.
 */
package listeners

interface BridgeListener {
    fun onSessionTimeout(name: String?) {}

    fun onFetchTag(name: String) {}

    fun onPopupDismissed() {}
}
