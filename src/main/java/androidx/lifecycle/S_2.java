package androidx.lifecycle;

/** A LiveData whose posted value (f, guarded by a_4) DispatchRunnable's kind 7 delivers through j(). */
public class S_2 extends MutableLiveData<Object> {
    public static final Object k = new Object();
    public final Object a_4 = new Object();
    public volatile Object f = k;

    public void j(Object value) {
        setValue(value);
    }
}
