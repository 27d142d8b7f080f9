package app.utils

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

// PermissionHelper calls these library members by their shrunk (R8) names.

internal fun FragmentManager.q(): FragmentTransaction = beginTransaction()

internal fun FragmentTransaction.r(fragment: Fragment): FragmentTransaction = remove(fragment)

internal fun FragmentTransaction.j(): Int = commit()

/** The Builder's one no-argument member that fits: builds a dialog that is not shown. */
internal fun AlertDialog.Builder.b(): AlertDialog = create()
