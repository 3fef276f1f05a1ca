/*
 * Calls the app's API through apiCall and writes each Success into LiveData, ignoring other
 * results. orderNo ties the calls together: payRecord and createOrder set it, and checkPayStatus
 * does nothing until one of them has.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di2.appEntryPoint
import app.result.Success
import app.result.apiCall
import com.belvinex.shared.livedata.SingleLiveEvent
import kotlinx.coroutines.launch
import payment.OrderRequest
import payment.PayOrder
import payment.PayStatus
import payment.Product
import payment.RestoreRequest

/**
 * The store's state, shared by StoreActivity and its fragments: the product, the order to pay and the status of the
 * last order, from the app's server. A failed call leaves the state as it was.
 */
class PayViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Taken from the application's entry point when the model is created.
     */
    private val api = application.appEntryPoint().apiService()

    val product = MutableLiveData<Product?>()

    /** An order to pay, delivered once. */
    val payOrder = SingleLiveEvent<PayOrder?>()

    /** The status of the last order, delivered once. */
    val payStatus = SingleLiveEvent<PayStatus?>()

    /** An order request is under way. */
    var isPaying = false

    /** The pay page was handed to another app; the status is asked for when the store shows again. */
    var isPayPending = false

    private var orderNo: String? = null

    /**
     * Runs in viewModelScope, so a load still under way is cancelled when the model is cleared.
     */
    fun loadProduct() = viewModelScope.launch {
        (apiCall { api.product() } as? Success)?.let { product.value = it.data }
    }

    /** Creates an order for the product and hands it on to be paid. */
    suspend fun payRecord(productId: String) {
        val result = apiCall { api.createOrder(OrderRequest(productId)) }
        // Cleared whatever the result, so a failed order request can be made again.
        isPaying = false
        if (result is Success) {
            // Kept so that checkPayStatus can later ask about this order.
            orderNo = result.data.orderNo
            payOrder.value = result.data
        }
    }

    /** Creates an order from the record id of an earlier payment and reports its status. */
    suspend fun createOrder(recordId: String) {
        val result = apiCall { api.restore(RestoreRequest(recordId)) }
        if (result is Success) {
            orderNo = result.data.orderNo
            // A restore asks for the status at once, with no pay page in between.
            checkPayStatus()
        }
    }

    /** Asks whether the last order is paid. */
    suspend fun checkPayStatus() {
        // Before any order is made there is nothing to ask, and payStatus stays as it was.
        val number = orderNo ?: return
        (apiCall { api.payStatus(number) } as? Success)?.let { payStatus.value = it.data }
    }
}
