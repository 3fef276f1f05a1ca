/*
 * A TypeDescriptor that only records which PrimitiveKind it stands for.
 */
package app.model.types;

import primitives.PrimitiveKind;

public final class PrimitiveType extends TypeDescriptor {

    public final PrimitiveKind kind;
    public PrimitiveType(PrimitiveKind kind) {
        this.kind = kind;
    }
}
