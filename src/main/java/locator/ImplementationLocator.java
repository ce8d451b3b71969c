package locator;

/**
 * Looks up the service registered for an interface (see ServiceRegistry): get(), locate(),
 * getService(), getProvider() and getImplementation() all return it, or null when none is
 * registered. setAlias picks among services registered under aliases.
 */
public class ImplementationLocator<T> {
    private final Class<T> function;
    private String alias = "";

    public ImplementationLocator(Class<T> function) {
        this.function = function;
    }

    public ImplementationLocator<T> setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public T get() {
        return ServiceRegistry.getService(function, alias);
    }

    public T locate() {
        return get();
    }

    public T getService() {
        return get();
    }

    public T getProvider() {
        return get();
    }

    @SuppressWarnings("unchecked")
    public <R> R getImplementation() {
        return (R) get();
    }
}
