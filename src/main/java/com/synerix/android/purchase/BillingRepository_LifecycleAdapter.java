package com.synerix.android.purchase;

import p.q.e_2;
import p.q.g;
import p.q.k;
import p.q.q_2;

public class BillingRepository_LifecycleAdapter implements e_2 {
    public final BillingRepository repository;

    public BillingRepository_LifecycleAdapter(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public void a(k owner, g.a event, boolean onAny, q_2 logger) {
        boolean hasLogger = logger != null;
        // An onAny dispatch does nothing. Each event runs its repository call only when no logger
        // is given or logger.a accepts the event name.
        if (onAny) {
            return;
        }
        if (event == g.a.ON_CREATE) {
            if (!hasLogger || logger.a("create", 1)) {
                repository.create();
            }
            return;
        }
        if (event == g.a.ON_DESTROY) {
            if (!hasLogger || logger.a("destroy", 1)) {
                repository.destroy();
            }
            return;
        }
    }
}
