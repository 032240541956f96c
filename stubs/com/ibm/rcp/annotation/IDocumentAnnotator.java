package com.ibm.rcp.annotation;

import com.ibm.rcp.content.IContentType;

/**
 * Stand-in for the host platform's API, which can't be had here: what the host calls to have
 * a document's text annotated with the requested content types.
 */
public interface IDocumentAnnotator {
    DocumentContentAnnotation[] annotate(IContentType[] contentTypes, String text);
}
