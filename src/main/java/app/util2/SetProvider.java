/*
 * Contract for objects that expose a Set of keys.
 */
package app.util2;

import java.util.Set;

public interface SetProvider {
    Set keys();
}
