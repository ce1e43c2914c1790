/*
 * NOT_SET is a unique sentinel compared by identity, so a pending null can be told apart from no
 * pending value.
 */
package app.tasks;

import androidx.lifecycle.MutableLiveData;

/** A LiveData whose posted value (pendingData, guarded by dataLock) DispatchRunnable's kind 7 delivers through setValue(). */
public class PendingValueLiveData extends MutableLiveData<Object> {
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;
}
