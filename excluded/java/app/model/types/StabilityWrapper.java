/*
 * Wraps a BinaryClass as a SourceElement. The constructor passes the abiStability int to a
 * parameter check and then keeps only the class, which toString prints after this class's simple
 * name.
 */
package app.model.types;

import binary.BinaryClass;

import checks.Preconditions;

import sources.SourceElement;

public final class StabilityWrapper implements SourceElement {

    public final BinaryClass stabilityInfo;
    public StabilityWrapper(BinaryClass stabilityInfo, int abiStability) {
        Preconditions.checkParameter(abiStability, "abiStability");
        this.stabilityInfo = stabilityInfo;
    }

    @Override
    public final String toString() {
        return StabilityWrapper.class.getSimpleName() + ": " + this.stabilityInfo;
    }
}
