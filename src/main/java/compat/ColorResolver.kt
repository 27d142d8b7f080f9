package compat

import androidx.core.content.ContextCompat

/** The name the bridge code uses for androidx ContextCompat. */
typealias ColorResolver = ContextCompat
