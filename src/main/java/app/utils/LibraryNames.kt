package app.utils

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

// PermissionHelper calls these library members by their shrunk (R8) names.

internal fun FragmentManager.q(): FragmentTransaction = beginTransaction()

internal fun FragmentTransaction.r(fragment: Fragment): FragmentTransaction = remove(fragment)

internal fun FragmentTransaction.j(): Int = commit()

/**
 * Which Builder member b() stands for is not derivable: PermissionHelper calls create() by its own
 * name, so b() is some other one. Both uses drop its result, so it stands as create(), which
 * builds a dialog that is never shown and changes nothing.
 */
internal fun AlertDialog.Builder.b(): AlertDialog = create()
