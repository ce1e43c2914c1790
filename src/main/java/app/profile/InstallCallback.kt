/*
 * Two callbacks: a result with a code and optional data, and a diagnostic notice.
 */
package app.profile

interface InstallCallback {
    fun onResult(code: Int, data: Any?)
    fun onDiagnostic()
}
