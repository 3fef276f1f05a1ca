/*
 * Declares callbacks for the elements of an annotation array argument; visitAnnotationField
 * returns an AnnotationVisitor for an element that is itself an annotation.
 */
package app.model.types;

import constants.ClassValue;

import names.ClassId;
import names.Name;

public interface MemberVisitor {
    AnnotationVisitor visitAnnotationField(ClassId annotationClassId);
    void visitEnd();
    void visitEnumConstant(ClassValue value);
    void visitEnumField(ClassId enumClassId, Name enumEntryName);
    void visitPrimitiveValue(Object value);
}
