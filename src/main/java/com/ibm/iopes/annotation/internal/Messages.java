/*
 * Loads the bundle once when the class initializes; a missing bundle fails that initialization,
 * and an unknown key makes getString throw MissingResourceException.
 */
package com.ibm.iopes.annotation.internal;

import java.util.ResourceBundle;

/**
 * The plug-in's log messages, read from messages.properties beside this class.
 */
public class Messages {
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("com.ibm.iopes.annotation.internal.messages");

    private Messages() {
    }

    /**
     * @param key the message key
     * @return the message text
     */
    public static String getString(String key) {
        return RESOURCE_BUNDLE.getString(key);
    }
}
