/*
 * Contract for something that reports a collection of string keys and an initialized flag.
 */
package scheduler;

import java.util.Collection;

public interface KeyStore {
    Collection<String> getKeys();
    boolean isInitialized();
}
