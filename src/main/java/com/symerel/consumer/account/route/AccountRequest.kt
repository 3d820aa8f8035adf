/*
 * A thin route to AccountComponent.signIn; subscribe returns whatever signIn returns.
 */
package com.symerel.consumer.account.route

import com.symerel.consumer.account.AccountComponent
import com.symerel.consumer.api.model.User
import io.reactivex.functions.Consumer

/**
 * Asks the account component to sign the user in; the signed-in user goes to the consumer.
 */
class AccountRequest {
    fun subscribe(consumer: Consumer<User>) = AccountComponent.signIn(consumer)
}
