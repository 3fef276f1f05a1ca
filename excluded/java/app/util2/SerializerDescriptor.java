/*
 * Adds child and type-parameter serializer array accessors to l3.a_2.
 */
package app.util2;

public interface SerializerDescriptor extends l3.a_2 {
    l3.a_2[] childSerializers();

    l3.a_2[] typeParametersSerializers();
}
