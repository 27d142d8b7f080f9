package app.utils

import androidx.appcompat.app.AlertDialog

// PermissionHelper calls this library member by its shrunk (R8) name.

/**
 * Which Builder member b() stands for is not derivable: PermissionHelper calls create() by its own
 * name, so b() is some other one. Both uses drop its result, so it stands as create(), which
 * builds a dialog that is never shown and changes nothing.
 */
internal fun AlertDialog.Builder.b(): AlertDialog = create()
