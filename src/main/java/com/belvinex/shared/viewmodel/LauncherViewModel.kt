/*
 * Holds start-screen launcher state and runs initLauncher in viewModelScope as soon as the view
 * model is created. Loading and ready are exposed as read-only flows whose mutable sides are
 * internal to the module. Two policy consent steps are kept as public properties. resetState
 * clears loading and posts false to the done LiveData.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import launcher.PolicyConsentStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import handlers.initLauncher

class LauncherViewModel(
    application: Application,
    val readPolicyAccepted: PolicyConsentStep,
    val acceptPolicy: PolicyConsentStep
) : AndroidViewModel(application) {

    internal val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    internal val mutableReady = MutableStateFlow(false)
    val ready = mutableReady.asStateFlow()

    private val mutableDone = MutableLiveData(false)

    private val mutableReadyLive = MutableLiveData(false)

    init {
        viewModelScope.launch {
            initLauncher()
        }
    }

    /**
     * 重置状态
     */
    fun resetState() {
        mutableLoading.value = false
        // postValue lets this run off the main thread, while the flow value is set directly.
        mutableDone.postValue(false)
    }

}
