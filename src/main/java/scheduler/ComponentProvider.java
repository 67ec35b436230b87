/*
 * Registry provider whose create builds a DataRepository from the registry's context, a
 * persistence service, the I/O executor and the session source, each looked up from the same
 * container.
 */
package scheduler;

import storage.DataRepository;
import utility.ExecutorProvider;
import utility.SessionSource;

public class ComponentProvider extends ServiceRegistry.ProviderBase {
    public final ServiceRegistry container;

    public ComponentProvider(ServiceRegistry container) {
        // container.super(null) calls the inner ProviderBase constructor bound to this registry
        // instance.
        container.super(null);
        this.container = container;
    }

    @Override
    public Object create() {
        ExecutorProvider executors = this.container.getService(ExecutorProvider.class);
        return new DataRepository(
                this.container.context,
                this.container.getService(com.vungle.warren.persistence.d_2.class),
                executors.getIoExecutor(),
                this.container.getService(SessionSource.class));
    }
}
