package com.ibm.iopes.annotation.internal;

import com.ibm.rcp.annotation.DocumentContentAnnotation;
import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.IDocumentContent;

import java.util.Properties;

/**
 * This class represents an annotation on a text document after it has been
 * processed by an engine and mapped to a content type supported by the platform
 */
public class BridgeAnnotation extends DocumentContentAnnotation {

    /**
     * This class represents a text document that has been annotated with the content type, text
     * string, as well as the properties and content type that was recognized by the engine.
     */
    private static class AnnotatedText implements IDocumentContent {
        private String text = null;
        private Properties attributes = null;
        private IContentType cType = null;
        private int offset = -1;

        /**
         * @param text The text in the document that was recognized as a content type
         * @param attributes The attributes that property of the recognized content type
         * @param cType The content type as recognized by the annotation engine
         * @param  fullText The document that is entirely of the plain text of the element
         * @param offset The offset of the content in the full text
         */
        public AnnotatedText(String text, Properties attributes, IContentType cType, String fullText, int offset) {
            // handle adjustment of white spaces 
            if (cType.getId().equals("content.phone"))
            {
                // initial cut of white spaces from each line
                String [] splitList = text.split("\n");
                // Phone matches get their whitespace and punctuation adjusted against the full
                // text before anything is stored. out stays null when no adjustment applies, and
                // then text is kept as given.
                String out = null;
                // When a match spans several lines, only the first line is kept, without a
                // trailing "\r" and trimmed. For example, "555-1234\r\nFax" becomes "555-1234".
                if (splitList.length > 1)
                {
                    String line0 = (splitList[0].endsWith("\r")) ? splitList[0].substring(0, splitList[0].length() - 1) : splitList[0];
                    out = line0.trim();
                }
                else
                {
                    // Text must not be empty here, because charAt(0) is read without a length
                    // check.
                    if (text.charAt(0) == '(')
                    {
                        // end is the index just past the match in fullText. For offset 10 and text
                        // "(555", end is 14, and a ')' there is appended.
                        int end = offset + text.length();
                        if (end < fullText.length())
                        {
                            if (fullText.charAt(end) == ')')
                            {
                                out = text + ")";
                            }
                        }
                    }
                }
                
                // A '+' right before the match is pulled in. This applies after either cut above,
                // or to the raw text if neither cut applied. offset moves back one so it still
                // points at the first character of the new text.
                if (offset > 0)
                {
                    if (fullText.charAt(offset -1) == '+')
                    {
                        if (out == null)
                            out = text;
                        out = "+" + out;
                        offset--;
                    }
                }
                
                text = (out == null) ? text : out;
            }
            
            this.text = text;
            this.attributes = attributes;
            this.cType = cType;
            
            // now setup the properties member variable
            this.attributes.setProperty(ContentType.DEFAULT_PROP, text);
            // The "content." prefix is stripped to form a second key. For example, "content.phone"
            // becomes "phone", and that key also gets the text; "person" does not.
            String id = cType.getId();
            if (id.startsWith("content."))
                id = id.substring("content.".length());
            
            // set an extra attribute equal to the content type for simple processing
            if (!id.equalsIgnoreCase("person"))
                this.attributes.setProperty(id, text);
            
            // The stored offset may be one less than the value passed in, if a '+' was absorbed.
            this.offset = offset;
        }
        
        /* (non-Javadoc)
         * @see com.ibm.rcp.content.IDocumentContent#getContentType()
         */
        public IContentType getContentType() {
            return this.cType;
        }

        /* (non-Javadoc)
         * @see com.ibm.rcp.content.IDocumentContent#getProperties()
         */
        public Properties getProperties() {
            return this.attributes;
        }

        /* (non-Javadoc)
         * @see com.ibm.rcp.content.IDocumentContent#getText()
         */
        public String getText() {
            return this.text;
        }
        
        public int getOffset() {
            return this.offset;
        }
        
        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
    
    /**
     * Constructor for an document content annotation following the Rich client guidelines
     *
     * @param text The text recognized as a content type by the individual engine
     * @param offset The zero-indexed position of the text in the document
     * @param attributes The properties of the content type
     * @param cType The content type recognized by the annotation engine
     * @param fullText The document that is entirely of the plain text of the element
     */
    public BridgeAnnotation(String text, int offset, Properties attributes, IContentType cType, String fullText) {
        // The offset given to the superclass is not used; getOffset and setOffset read and write
        // the value kept in AnnotatedText.
        super(new AnnotatedText(text, attributes, cType, fullText, offset));
    }
    
    public String toString() {
        // The length shown is that of the adjusted text, which may differ from the engine's match.
        return "BridgeAnnotation [\"" + this.getText() + "\", "
                                      + this.getOffset() + ", "
                                      + this.getText().length() + ", "
                                      + this.getContentType().getId()
                                      + this.getProperties().toString()
                                      + "]";
    }
    
    @Override
    public int getOffset()
    {
    	// The offset is kept in AnnotatedText because its constructor may shift it. Other content
    	// falls back to the superclass.
    	if (this.getContent() instanceof AnnotatedText)
    	{
    		AnnotatedText at = (AnnotatedText)this.getContent();
    		return at.getOffset();
    	}
    	
    	return super.getOffset();
    }
    
    @Override
    public void setOffset(int offset)
    {
    	if (this.getContent() instanceof AnnotatedText)
    	{
    		AnnotatedText at = (AnnotatedText)this.getContent();
    		at.setOffset(offset);
    	}
    	else
    		super.setOffset(offset);
    }
}
