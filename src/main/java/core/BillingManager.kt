/*
 * Shared billing client and subscription flag; instance throws until assigned.
 */
package core

import billing.BillingClient

class BillingManager(val billingClient: BillingClient) {
    var isSubscribed = false

    companion object {
        lateinit var instance: BillingManager
    }
}
