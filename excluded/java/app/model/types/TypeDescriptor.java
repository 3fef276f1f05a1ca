/*
 * Base class for type descriptors that holds one shared PrimitiveType for each of eight primitive
 * kinds. Because toString is final here, every subclass is printed through
 * TypeDescriptorFormatter.
 */
package app.model.types;

import primitives.PrimitiveKind;

public abstract class TypeDescriptor {

    /**
     * These instances are created once when the class initializes and are then shared. No equals
     * is defined in this code, so a PrimitiveType created elsewhere with the same kind compares
     * unequal to them.
     */
    public static final PrimitiveType BOOLEAN = new PrimitiveType(PrimitiveKind.BOOLEAN);

    public static final PrimitiveType CHAR = new PrimitiveType(PrimitiveKind.CHAR);

    public static final PrimitiveType BYTE = new PrimitiveType(PrimitiveKind.BYTE);

    public static final PrimitiveType SHORT = new PrimitiveType(PrimitiveKind.SHORT);

    public static final PrimitiveType INT = new PrimitiveType(PrimitiveKind.INT);

    public static final PrimitiveType FLOAT = new PrimitiveType(PrimitiveKind.FLOAT);

    public static final PrimitiveType LONG = new PrimitiveType(PrimitiveKind.LONG);

    public static final PrimitiveType DOUBLE = new PrimitiveType(PrimitiveKind.DOUBLE);
    @Override
    public final String toString() {
        return TypeDescriptorFormatter.format(this);
    }
}
