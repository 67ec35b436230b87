package com.synerix.android.purchase.billing;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BillingRepository_LifecycleAdapter implements GeneratedAdapter {
    public final BillingRepository repository;

    public BillingRepository_LifecycleAdapter(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // An onAny dispatch does nothing. Each event runs its repository call only when no logger
        // is given or logger.approveCall accepts the event name.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("create", 1)) {
                repository.create();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                repository.destroy();
            }
            return;
        }
    }
}
