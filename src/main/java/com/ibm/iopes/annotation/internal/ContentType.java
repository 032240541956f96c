package com.ibm.iopes.annotation.internal;

import com.ibm.rcp.content.IContentType;

import java.util.HashMap;
import java.util.Properties;

/**
 * IContentType interface implementation to represent content types to be recognized
 * by the IOPES annotation engine.
 */
public class ContentType implements IContentType
{
	// Default property name and category for the content types
    public static final String DEFAULT_PROP = "contents";
    private static final String DEFAULT_CATEGORY = "Recognized Content";
	
    // The types that will be initially mapped out in the IOPES Default Annotation Engine
    private static HashMap contentTypes = null;
    /**
     * These are the only ids getContentType resolves. BridgeAnnotator uses them to decide whether
     * a request includes any system type.
     */
    private static final String [] CONTENT_TYPES = {"content.person", "content.address", 
	       "content.org", "content.web", "content.phone"};
    
    // The following member variables are specifically for the common content type items
    private String ctID;
    private Properties prop;
    

    /**
     * Static method to obtain the contents of individual IContentType objects depending on what
     * content type ID is requested.  
     * 
     * @param requestID the content type ID
     * @return ContentType object that encapsulates the requested type
     */
    public static ContentType getContentType(String requestID)
    {
    	// The map is built on the first call only, so each id always resolves to the same
    	// instance.
    	if (contentTypes == null)
    	{
    		contentTypes = new HashMap();
    		for (int i = 0; i < CONTENT_TYPES.length; i++)
    			contentTypes.put(CONTENT_TYPES[i], new ContentType(CONTENT_TYPES[i]));
    	}
    	
    	// Returns null for any id not in CONTENT_TYPES.
    	return (ContentType)contentTypes.get(requestID);
    }
    
    /**
     * Constructor for the ContentType object 
     * @param ctID the content type ID
     */
    private ContentType(String ctID)
    {
        this.ctID = ctID;
    }
    
    /*  (non-Javadoc)
     * @see com.ibm.rcp.content.IContentType#getCategory()
     */
    public String getCategory()
    {
        return DEFAULT_CATEGORY;
    }

    /*  (non-Javadoc)
     * @see com.ibm.rcp.content.IContentType#getId()
     */
    public String getId()
    {
        return this.ctID;
    }

    /*  (non-Javadoc)
     * @see com.ibm.rcp.content.IContentType#getJavaClass()
     */
    public String getJavaClass()
    {
        return null; // not provided
    }

    /*  (non-Javadoc)
     * @see com.ibm.rcp.content.IContentType#getName()
     */
    public String getName()
    {
        // The name is the id itself, for example "content.phone".
        return this.ctID;
    }

    /*  (non-Javadoc)
     * @see com.ibm.rcp.content.IContentType#getProperties()
     */
    public Properties getProperties()
    {
        // Built once and cached, so every caller gets the same Properties object and changes to it
        // persist. The keys are "contents", set to "Default Property", and the id, mapped to
        // itself.
        if (prop == null)
        {
            prop = new Properties();
            prop.setProperty(DEFAULT_PROP, "Default Property");
            prop.setProperty(this.ctID, this.getName());
        }
        return prop;
    }

    /*  (non-Javadoc)
     * @see com.ibm.rcp.content.IContentType#isEnabled()
     */
    public boolean isEnabled()
    {
        return true;
    }

}
