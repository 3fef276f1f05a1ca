/*
 * Holds three raw HashMap lookups, by name, by type and by key, stored as the caller passes them,
 * with no types for keys or values.
 */
package app.model.types;

import java.util.HashMap;

public final class TypeMappingTable {

    public final HashMap byName;

    public final HashMap byType;

    public final HashMap byKey;

    public TypeMappingTable(HashMap byName, HashMap byType, HashMap byKey) {
        this.byName = byName;
        this.byType = byType;
        this.byKey = byKey;
    }
}
