package com.ibm.rcp.content;

import java.util.Properties;

/**
 * Stand-in for the host platform's API, which can't be had here: a type of content that
 * annotators recognize in documents.
 */
public interface IContentType {
    String getCategory();

    String getId();

    String getJavaClass();

    String getName();

    Properties getProperties();

    boolean isEnabled();
}
