/*
 * Checks that a built-in content type is one shared instance found by its id, which also serves as
 * its name and as a property key, and that an id with no built-in type gives null.
 */
package com.ibm.iopes.annotation.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Tests of the built-in content types.
 */
public class ContentTypeTest {

    @Test
    public void builtInIdResolvesToOneTypeAndUnknownIdToNull() {
        ContentType phone = ContentType.getContentType("content.phone");
        assertSame(phone, ContentType.getContentType("content.phone"));
        assertEquals("content.phone", phone.getId());
        assertEquals("content.phone", phone.getName());
        assertEquals("Recognized Content", phone.getCategory());
        // The default-property key maps to a label, while the id key maps to the id itself.
        assertEquals("Default Property", phone.getProperties().getProperty(ContentType.DEFAULT_PROP));
        assertEquals("content.phone", phone.getProperties().getProperty("content.phone"));
        assertNull(ContentType.getContentType("content.email"));
    }
}
