/*
 * Registry provider whose create returns a new AdFactory, which needs no other services.
 */
package scheduler;

public class FactoryProvider extends ServiceRegistry.ProviderBase {
    public FactoryProvider(ServiceRegistry container) {
        container.super(null);
    }

    @Override
    public Object create() {
        return new AdFactory();
    }
}
