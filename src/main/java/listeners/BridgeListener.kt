package listeners

/**
 * What the bridged page tells its host app. Registered with app.utils.ListenerRegistry; each
 * method does nothing unless the host overrides it.
 */
interface BridgeListener {
    /** The page's session timed out; [name] is the page's name for it, if it gave one. */
    fun onSessionTimeout(name: String?) {}

    /** The page asks the host for the tag called [name]. */
    fun onFetchTag(name: String) {}

    /** The page closed its popup. */
    fun onPopupDismissed() {}
}
