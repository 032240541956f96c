package com.ibm.rcp.annotation;

import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.IDocumentContent;

import java.util.Properties;

/**
 * Stand-in for the host platform's API, which can't be had here: an annotation of a document,
 * built on the content it recognized, at an offset in the document.
 */
public class DocumentContentAnnotation {
    private IDocumentContent content;
    private int offset;

    public DocumentContentAnnotation(IDocumentContent content) {
        this.content = content;
    }

    public IDocumentContent getContent() {
        return this.content;
    }

    public String getText() {
        return this.content.getText();
    }

    public IContentType getContentType() {
        return this.content.getContentType();
    }

    public Properties getProperties() {
        return this.content.getProperties();
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
