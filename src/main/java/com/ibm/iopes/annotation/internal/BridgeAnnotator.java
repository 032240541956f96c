package com.ibm.iopes.annotation.internal;

import com.ibm.iopes.annotation.IAnnotation;
import com.ibm.iopes.annotation.IAnnotationEngine;
import com.ibm.rcp.annotation.DocumentContentAnnotation;
import com.ibm.rcp.annotation.IDocumentAnnotator;
import com.ibm.rcp.content.IContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * The BridgeAnnotator observes the extensionPoint com.ibm.iopes.annotation.engine.
 * If the driver jar file for another annotation engine within the IOPES framework
 * is enabled, the annotator will call it to process the text and create annotations.
 */
public class BridgeAnnotator implements IDocumentAnnotator {
	
	/**
	 * This is a list of the annotation engines that are currently installed
	 * in the eclipse extension registry.
	 */
    private List engines = new ArrayList();
    
    /**
     * Logger object.
     */
    private Logger logger = Logger.getLogger("BridgeAnnotator");

    /**
     * Default constructor that sorts out all of the driver jar files that have been
     * installed as IOPES annotation engines
     */
    public BridgeAnnotator() {
    	// update this to set logging on and off
    	logger.setLevel(Level.OFF);
        
        // get a handle to the extension registry and get the list of engines
        IExtensionRegistry EXREG = Platform.getExtensionRegistry();
        IExtensionPoint annotationEP = EXREG.getExtensionPoint("com.ibm.iopes.annotation.engine");
        IExtension[] annotationEngines = annotationEP.getExtensions();
        for (int i = 0; i < annotationEngines.length; i++)
        {
            // Only the first configuration element of each extension is read, and each extension
            // must have at least one.
            IConfigurationElement config = annotationEngines[i].getConfigurationElements()[0];
            
            // add the annotation engine to the list of engines
            if (logger.isLoggable(Level.INFO))
                logger.log(Level.INFO, Messages.getString("info.BridgeAnnotator.AnnotationBridgeProcessEngine") + config.getAttribute("id"));
            try {
                // An engine whose class fails to load is logged and skipped, and the remaining
                // engines still load.
                this.engines.add((IAnnotationEngine)config.createExecutableExtension("class"));
            }
            catch (CoreException e)
            {
                logger.log(Level.WARNING, Messages.getString("warn.BridgeAnnotator.RuntimeExceptionBridgeProcess") + Messages.getString("warn.BridgeAnnotator.extension") + e.getMessage());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.rcp.annotation.IDocumentAnnotator#annotate(com.ibm.rcp.content.IContentType[], java.lang.String)
     */
    public DocumentContentAnnotation[] annotate(IContentType[] inputCTypes, String text) {
        long beginTime = 0;
        long endTime = 0;
        if (logger.isLoggable(Level.INFO))
            logger.log(Level.INFO, Messages.getString("info.BridgeAnnotator.CalledFromThread") + Thread.currentThread().getName());
        logger.log(Level.FINEST, "Received document text.....\n" + text + "\n\n");
        beginTime = System.currentTimeMillis();
        
        // create a set of annotation results
        Set annotationSet = new HashSet();
        
        // process the content types for the annotator
    	Map contentTypeMap = new HashMap();
    	// Requested types are mapped by id, so a later duplicate id replaces the earlier one.
    	boolean gotSystemCtype = false;  // a null content type array is treated as requesting the system content types
        if (inputCTypes != null)
        {
            for (int i = 0; i < inputCTypes.length; i++) {
            	contentTypeMap.put(inputCTypes[i].getId(), inputCTypes[i]);
            	// Processing continues only if at least one requested id is one of the built-in
            	// ContentType ids.
            	if (gotSystemCtype == false)
                    if (ContentType.getContentType(inputCTypes[i].getId()) != null)
                        gotSystemCtype = true;
            }
        } else
        	gotSystemCtype = true;
        
        // This returns null, not an empty array, when no built-in type was requested, including
        // when the array is empty.
        if (gotSystemCtype == false)
            return null;
        
        for (Iterator driverJars = this.engines.iterator(); driverJars.hasNext();)
        {
            IAnnotationEngine nextEngine = (IAnnotationEngine)driverJars.next();
            // create the Set of all requested content types matching the engine's type set 
            Set engineTypes = null;
            // With no requested types, engineTypes stays null and the engine receives null rather
            // than an empty set.
            if (inputCTypes != null) {
            	engineTypes = new HashSet();
            	for (int i = 0; i < inputCTypes.length; i++) {
                    Set matchedETypes = nextEngine.getEngineTypes(inputCTypes[i].getId());
                    if (matchedETypes != null)
                    	engineTypes.addAll(matchedETypes);
            	}
            } else
            	logger.log(Level.FINE, "Input content types set is null"); 
            // run annotator
            Set results = nextEngine.annotate(engineTypes, text);
            // Each engine must return a non-null result set.
            for (Iterator resultsItr = results.iterator(); resultsItr.hasNext();)
            {
                IAnnotation nextAnnotation = (IAnnotation)resultsItr.next();
                String docContentType = nextEngine.getContentTypeID(nextAnnotation.getEngineType());
                logger.log(Level.FINEST, "Engine type = " + nextAnnotation.getEngineType() + " mapped to " + docContentType);
                // Engine types with no content type mapping are dropped.
                if (docContentType == null)
                    continue;
                
                IContentType cType = null;
                // With no requested types, only built-in types are accepted. Otherwise only the
                // caller's own type objects are accepted, so results for unrequested types are
                // dropped.
                if (inputCTypes == null)
                	cType = ContentType.getContentType(docContentType);
                else
                	cType = (IContentType)contentTypeMap.get(docContentType);
                if (cType != null) {
                    // The whole document text is passed so that phone matches can be adjusted
                    // against their neighbouring characters.
                    BridgeAnnotation dca = new BridgeAnnotation(nextAnnotation.getAnnotatedText(), nextAnnotation.getBegin(), nextAnnotation.getAttributes(), cType, text);
                    logger.log(Level.FINE, dca.toString());
                    annotationSet.add(dca);
                }
            }
        }
        
        DocumentContentAnnotation[] dcaArray = new DocumentContentAnnotation[annotationSet.size()]; 
        endTime = System.currentTimeMillis();
        if (logger.isLoggable(Level.INFO))
            logger.log(Level.INFO, Messages.getString("info.BridgeAnnotator.EndToEnd") + (endTime - beginTime) + 
                    Messages.getString("info.BridgeAnnotator.ms"));
        
        // The array comes from a HashSet, so its order does not follow document position or engine
        // order.
        return (DocumentContentAnnotation[]) annotationSet.toArray(dcaArray);
    }
}
