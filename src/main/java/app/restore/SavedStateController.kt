/*
 * Wraps an androidx SavedStateRegistryController for a SavedStateOwner, exposes its registry, and
 * drives attach, restore and save. performAttach must run while the owner's lifecycle is still
 * INITIALIZED. performRestore attaches first if that has not happened and must run before the
 * owner reaches STARTED. performSave writes the registry's state into the given bundle. Instances
 * come only from create, because the constructor is private.
 */
package app.restore

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Controller for a [SavedStateRegistry].
 */
class SavedStateController private constructor(private val owner: SavedStateOwner) {

    /**
     * This anonymous owner forwards lifecycle and savedStateRegistry to the wrapped owner, which
     * lets the androidx controller work with a SavedStateOwner.
     */
    private val controller = SavedStateRegistryController.create(object : SavedStateRegistryOwner {
        override fun getLifecycle(): Lifecycle = owner.lifecycle
        override val savedStateRegistry: SavedStateRegistry get() = owner.savedStateRegistry
    })
    val savedStateRegistry: SavedStateRegistry = controller.savedStateRegistry
    /**
     * Becomes true only after performAttach succeeds, so a later performRestore does not attach a
     * second time.
     */
    private var restored: Boolean = false

    fun performAttach() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage")
        }
        controller.performAttach()
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Restore is accepted only in states below STARTED, such as INITIALIZED or CREATED. Called
        // in RESUMED, for example, it throws.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            controller.performRestore(savedState)
        } else {
            throw IllegalStateException(
                "performRestore cannot be called when owner is ${lifecycle.currentState}"
            )
        }
    }

    fun performSave(outBundle: Bundle) {
        controller.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }
}
