/*
 * Holds one HttpURLConnection reference; it opens and closes nothing itself.
 */
package app.net

import java.net.HttpURLConnection

class ConnectionHandle(@JvmField val connection: HttpURLConnection)
