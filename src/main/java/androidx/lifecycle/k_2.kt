// The onChanged callback that dotsindicator's attachers take (ViewPagerMediatorFactory).
package androidx.lifecycle

typealias k_2 = () -> Unit
