/*
 * Billing helpers: short aliases for Play Billing listeners, one prebuilt ERROR result, and a
 * connection holder that forwards its setup result.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

typealias PurchasesResponseListener = com.android.billingclient.api.PurchasesResponseListener
typealias ProductDetailsResponseListener = com.android.billingclient.api.ProductDetailsResponseListener

object BillingResults {
    /**
     * Built once and shared, so every caller gets the same ERROR-coded instance.
     */
    val errorResult: BillingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build()
}

/** The billing service connection whose setup-timeout task drops the service (Play Billing keeps it private). */
class BillingServiceConnection(val client: Client, private val listener: BillingClientStateListener) {
    class Client {
        /**
         * Volatile, so a write on one thread is seen at once on others.
         */
        @Volatile var connectionState = 0
        var service: Any? = null
    }

    fun reportSetupResult(result: BillingResult) = listener.onBillingSetupFinished(result)
}
