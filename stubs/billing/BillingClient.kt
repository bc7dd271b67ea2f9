// Stand-in for the store's billing client: it tells which features the store supports; nothing is bought.
package billing

class BillingClient(private val features: Set<String> = setOf("subscriptions")) {
    class Result(val a: Int)
    fun b(feature: String) = Result(if (feature in features) 0 else -2)
}
