/*
 * Holds one Fragment reference and declares no behavior of its own.
 */
package app.info

import androidx.fragment.app.Fragment

class InfoCallback(val fragment: Fragment)
