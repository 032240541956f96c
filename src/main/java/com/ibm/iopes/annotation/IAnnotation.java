package com.ibm.iopes.annotation;

import java.util.Properties;

/**
 * A piece of text that an annotation engine recognized as one of its engine types.
 */
public interface IAnnotation {
    /**
     * @return the engine's own type of the recognized text
     */
    String getEngineType();

    /**
     * @return the recognized text
     */
    String getAnnotatedText();

    /**
     * @return the zero-indexed position of the text in the document
     */
    int getBegin();

    /**
     * @return the properties of the recognized text
     */
    Properties getAttributes();
}
