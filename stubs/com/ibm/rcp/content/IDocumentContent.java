package com.ibm.rcp.content;

import java.util.Properties;

/**
 * Stand-in for the host platform's API, which can't be had here: a piece of a document
 * recognized as a content type.
 */
public interface IDocumentContent {
    IContentType getContentType();

    Properties getProperties();

    String getText();
}
