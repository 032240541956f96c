/*
 * Builds BridgeAnnotation objects through one helper and checks, by the text, offset and
 * properties they report, how a phone match is reshaped against the full document text. Other
 * content types pass through unchanged.
 */
package com.ibm.iopes.annotation.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * Tests of the adjustment of phone matches and of the annotation's properties and offset.
 */
public class BridgeAnnotationTest {

    /**
     * Starts from empty Properties and looks the built-in type up by id, so an id with no built-in
     * type would hand the constructor null.
     */
    private static BridgeAnnotation annotation(String type, String text, int offset, String fullText) {
        return new BridgeAnnotation(text, offset, new Properties(), ContentType.getContentType(type), fullText);
    }

    @Test
    public void twoLinePhoneMatchIsCutToItsFirstLine() {
        // The raw match runs over a space and "\r\n" into the next line; only "555-1234" is kept,
        // and the offset stays 4 because nothing is added in front.
        BridgeAnnotation a = annotation("content.phone", "555-1234 \r\n99", 4, "Tel 555-1234 \r\n99 Fax");
        assertEquals("555-1234", a.getText());
        assertEquals(4, a.getOffset());
    }

    @Test
    public void openingParenthesisGetsTheClosingOneThatFollows() {
        // In the first case the ')' right after the match in the full text is taken in. In the
        // second the text ends at the match, so nothing is added.
        assertEquals("(0800 123)", annotation("content.phone", "(0800 123", 5, "Call (0800 123) now").getText());
        assertEquals("(0800 123", annotation("content.phone", "(0800 123", 5, "Call (0800 123").getText());
    }

    @Test
    public void plusBeforePhoneIsPulledInAndOffsetMovesBack() {
        // The '+' at index 5 sits just before the match's offset 6, so it joins the text and the
        // offset moves back one to 5.
        BridgeAnnotation a = annotation("content.phone", "44 20", 6, "Call +44 20");
        assertEquals("+44 20", a.getText());
        assertEquals(5, a.getOffset());
        assertEquals("+44 20", a.getProperties().getProperty("phone"));
        assertEquals("+44 20", a.getProperties().getProperty(ContentType.DEFAULT_PROP));
        assertTrue(a.toString().startsWith("BridgeAnnotation [\"+44 20\", 5, 6, content.phone{"));
        // setOffset replaces the shifted offset afterwards and leaves the text as it is.
        a.setOffset(9);
        assertEquals(9, a.getOffset());
    }

    @Test
    public void nonPhoneTypeIsKeptAsGivenAndPersonGetsNoShortKey() {
        // A web match keeps its '(', its line break and offset 1 even with a '+' before it, so the
        // phone reshaping applies to content.phone only.
        BridgeAnnotation web = annotation("content.web", "(www.example.com\nx", 1, "+(www.example.com\nx)");
        assertEquals("(www.example.com\nx", web.getText());
        assertEquals(1, web.getOffset());
        assertEquals("(www.example.com\nx", web.getProperties().getProperty("web"));
        // Phone and web also get a key made of the id after "content.", but person gets only the
        // default key.
        Properties person = annotation("content.person", "Ada", 0, "Ada").getProperties();
        assertEquals("Ada", person.getProperty(ContentType.DEFAULT_PROP));
        assertNull(person.getProperty("person"));
    }
}
