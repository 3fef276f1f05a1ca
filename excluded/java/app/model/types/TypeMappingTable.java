package app.model.types;

import java.util.HashMap;

/**
 * Keeps the three maps exactly as passed in. They are not copied, so the caller shares them.
 */
public final class TypeMappingTable {

    public final HashMap byName;

    public final HashMap byType;

    public final HashMap byKey;

    public TypeMappingTable(HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        this.byName = hashMap;
        this.byType = hashMap2;
        this.byKey = hashMap3;
    }
}
