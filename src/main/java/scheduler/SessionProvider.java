/*
 * Registry provider bound to the given container whose create returns a new SessionStore on each
 * call.
 */
package scheduler;

import utility.SessionStore;

public class SessionProvider extends ServiceRegistry.ProviderBase {
    public SessionProvider(ServiceRegistry container) {
        container.super(null);
    }

    @Override
    public Object create() {
        return new SessionStore();
    }
}
