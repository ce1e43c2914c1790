/*
 * Wraps one atomic boolean, false at first, shared across threads.
 */
package state

import java.util.concurrent.atomic.AtomicBoolean

class CompletionFlag {
    val done = AtomicBoolean(false)
}
