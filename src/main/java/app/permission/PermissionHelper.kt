/*
 * Reads the requested permissions from the package info; a manifest with none gives an empty list,
 * so every input lands in the second list.
 */
package app.permission

import android.content.pm.PackageManager
import app.misc.AppUtils

// Splits requested permissions into those the app's manifest declares and those it does not.
object PermissionHelper {
    @JvmStatic
    fun resolvePermissions(vararg permissions: String): Pair<List<String>, List<String>> {
        val context = AppUtils.getAppContext()
        val declared = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        return permissions.partition { it in declared }
    }
}
