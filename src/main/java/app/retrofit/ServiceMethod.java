package app.retrofit;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Holds a reflected method together with an unmodifiable list of values for it.
 */
public final class ServiceMethod {

    public final Method method;
    public final List<?> parameters;

    public ServiceMethod(Method method, List<?> parameters) {
        this.method = method;
        // A read-only view, not a copy: later edits to the passed list still show here. A null
        // list throws NullPointerException.
        this.parameters = Collections.unmodifiableList(parameters);
    }

    @Override
    public String toString() {
        return String.format("%s.%s() %s", method.getDeclaringClass().getName(), method.getName(), parameters);
    }
}
