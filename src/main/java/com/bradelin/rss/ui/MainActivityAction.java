/*
 * Callbacks for the main activity's ad flow, chosen by index. Most indices, including any value
 * not listed, resume the activity through continueAfterAd. Two reset the ad view model's request
 * and showing state, and one records a click event in a coroutine.
 */
package com.bradelin.rss.ui;

import androidx.lifecycle.ViewModelKt;

import com.belvinex.shared.viewmodel.AdViewModel;

import adtype.AdStatus;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import task.AdEventTask;

public final class MainActivityAction implements Function0 {
    public final MainActivity activity;
    public final int index;

    public MainActivityAction(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0:
                // Indices 0 to 4, 8 and every unlisted value share this same behavior.
                mainActivity.continueAfterAd();
                return unit;
            case 1:
                mainActivity.continueAfterAd();
                return unit;
            case 2:
                mainActivity.continueAfterAd();
                return unit;
            case 3:
                mainActivity.continueAfterAd();
                return unit;
            case 4:
                mainActivity.continueAfterAd();
                return unit;
            case 5:
                // The pending-request flag is cleared before the showing state is turned off.
                // Cases 5 and 6 are identical.
                mainActivity.getAdViewModel().showRequested = false;
                mainActivity.getAdViewModel().setAdShowing(false);
                return unit;
            case 6:
                mainActivity.getAdViewModel().showRequested = false;
                mainActivity.getAdViewModel().setAdShowing(false);
                return unit;
            case 7:
                AdViewModel adViewModel = mainActivity.getAdViewModel();
                // The click event runs in the view model's coroutine scope, so clearing the view
                // model cancels it if it is still running.
                BuildersKt.launch(ViewModelKt.getViewModelScope(adViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdEventTask(0L, adViewModel, AdStatus.CLICK, null));
                return unit;
            case 8:
                mainActivity.continueAfterAd();
                return unit;
            default:
                mainActivity.continueAfterAd();
                return unit;
        }
    }
}
