/*
 * Wraps a single RxJava Disposable so it can be held and passed as one object.
 */
package concurrent

import io.reactivex.rxjava3.disposables.Disposable

class HandleDisposer(val handle: Disposable)
