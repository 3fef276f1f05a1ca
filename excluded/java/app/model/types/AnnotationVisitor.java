/*
 * Declares callbacks for annotation arguments, each keyed by a Name; visitAnnotation returns a
 * nested AnnotationVisitor and visitArray returns a MemberVisitor.
 */
package app.model.types;

import constants.ClassValue;

import names.ClassId;
import names.Name;

public interface AnnotationVisitor {
    void visitClassValue(Name name, ClassValue classFqName);
    void visitEnd();
    void visitEnumEntry(Name name, ClassId enumClassId, Name enumEntryName);
    AnnotationVisitor visitAnnotation(ClassId annotationClassId, Name name);
    MemberVisitor visitArray(Name name);
    void visitValue(Name name, Object value);
}
