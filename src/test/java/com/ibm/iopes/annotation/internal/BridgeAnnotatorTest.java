/*
 * Starts one extension registry for the whole class, in which a contribution whose class can't be
 * created comes ahead of the regex engine's, then runs BridgeAnnotator over a sample text. It
 * checks that the broken contribution is passed over, that a null type list gives every built-in
 * type, and that requested types come back as the caller's own IContentType objects, with null
 * when none can be served.
 */
package com.ibm.iopes.annotation.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.rcp.annotation.DocumentContentAnnotation;
import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.host.Host;

import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests of engine discovery and annotation, through the registry set-up of the host example.
 */
public class BridgeAnnotatorTest {
    /**
     * Neither raw phone match includes its leading '+' or closing ')', and the web address is
     * followed by '.', which the web pattern leaves out because a match must end on a word
     * character or '/'.
     */
    private static final String TEXT = "Call +44 20 7946 0958 or (0800 123 456) today.\nNotes are at www.example.com/notes.";

    /**
     * Runs once for the class, so every test sees the same registry, which startRegistry makes the
     * one Platform.getExtensionRegistry() returns.
     */
    @BeforeClass
    public static void startRegistry() throws Exception {
        // a contribution whose class cannot be created comes before the engine stand-in's
        Host.startRegistry(new String[] {Host.PLUGINS[0], Host.PLUGINS[1], "broken", "broken-engine.xml",
                Host.PLUGINS[2], Host.PLUGINS[3]});
    }

    /**
     * A dynamic proxy that answers getId with the given id and every other call with null, so a
     * test can check by identity that the annotator hands back this very object.
     */
    private static IContentType callersType(final String id) {
        return (IContentType) Proxy.newProxyInstance(IContentType.class.getClassLoader(), new Class[] {IContentType.class},
                (proxy, method, args) -> method.getName().equals("getId") ? id : null);
    }

    /**
     * Takes the first annotation whose text is exactly the one given and checks its offset and
     * that its content type is the same object; fails if no text matches.
     */
    private static void assertAnnotation(DocumentContentAnnotation[] all, String text, int offset, IContentType type) {
        for (int i = 0; i < all.length; i++)
            if (all[i].getText().equals(text)) {
                assertEquals(offset, all[i].getOffset());
                assertSame(type, all[i].getContentType());
                return;
            }
        fail("no annotation " + text);
    }

    @Test
    public void contributedEngineRunsAndOneThatCannotBeCreatedIsSkipped() {
        assertEquals(2, Platform.getExtensionRegistry().getExtensionPoint("com.ibm.iopes.annotation.engine").getExtensions().length);
        assertEquals(1, new BridgeAnnotator().annotate(null, "www.example.com").length);
    }

    @Test
    public void builtInTypesAreAnnotatedWhenNoneIsRequested() {
        DocumentContentAnnotation[] all = new BridgeAnnotator().annotate(null, TEXT);
        assertEquals(3, all.length);
        assertAnnotation(all, "+44 20 7946 0958", 5, ContentType.getContentType("content.phone"));
        assertAnnotation(all, "(0800 123 456)", 25, ContentType.getContentType("content.phone"));
        assertAnnotation(all, "www.example.com/notes", 60, ContentType.getContentType("content.web"));
    }

    @Test
    public void onlyRequestedTypesComeBackAsTheCallersOwnObjects() {
        IContentType web = callersType("content.web");
        BridgeAnnotator annotator = new BridgeAnnotator();
        // content.email has neither a built-in type nor an engine type, so only the web address is
        // annotated, and it carries the caller's proxy, not ContentType's own object.
        DocumentContentAnnotation[] all = annotator.annotate(new IContentType[] {web, callersType("content.email")}, TEXT);
        assertEquals(1, all.length);
        assertAnnotation(all, "www.example.com/notes", 60, web);
        // When no requested type can be served, or the array is empty, annotate returns null
        // rather than an empty array; only a null argument means all types.
        assertNull(annotator.annotate(new IContentType[] {callersType("content.email")}, TEXT));
        assertNull(annotator.annotate(new IContentType[0], TEXT));
    }
}
