package com.ibm.iopes.annotation;

import java.util.Set;

/**
 * The contract of an annotation engine, contributed by another plug-in on the extension point
 * com.ibm.iopes.annotation.engine.
 */
public interface IAnnotationEngine {
    /**
     * @param contentTypeId a content type id, for example "content.phone"
     * @return the engine types that map to that content type, or null if none does
     */
    Set getEngineTypes(String contentTypeId);

    /**
     * @param engineTypes the engine types to recognize, or null for all of the engine's types
     * @param text the document text
     * @return a Set of IAnnotation, one for each piece of text recognized
     */
    Set annotate(Set engineTypes, String text);

    /**
     * @param engineType one of the engine's types
     * @return the content type id that the engine type maps to, or null if none
     */
    String getContentTypeID(String engineType);
}
