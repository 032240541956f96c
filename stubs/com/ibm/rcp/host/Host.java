package com.ibm.rcp.host;

import com.ibm.iopes.annotation.internal.BridgeAnnotator;
import com.ibm.iopes.annotation.internal.ContentType;
import com.ibm.rcp.annotation.DocumentContentAnnotation;
import com.ibm.rcp.content.IContentType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Example that plays the part of the host platform, which can't be had here: it loads this
 * plug-in and the engine stand-in into an extension registry, creates BridgeAnnotator as the host
 * would and prints the annotations of a text file. Arguments: the file, then content type ids.
 */
public class Host {
    /**
     * The plug-ins that the host loads: a contributor name, then its plugin.xml on the classpath.
     */
    public static final String[] PLUGINS = {"com.ibm.iopes.annotation", "plugin.xml",
            "com.ibm.iopes.engine.regex", "com/ibm/iopes/engine/regex/plugin.xml"};

    private static IExtensionRegistry registry;

    /**
     * Makes a new registry holding the given plug-ins the one that Platform.getExtensionRegistry()
     * returns.
     *
     * @param plugins pairs of contributor name and plugin.xml resource
     */
    public static void startRegistry(String[] plugins) throws CoreException {
        Object token = new Object();
        IExtensionRegistry started = RegistryFactory.createRegistry(null, token, token);
        for (int i = 0; i < plugins.length; i += 2)
            started.addContribution(Host.class.getClassLoader().getResourceAsStream(plugins[i + 1]),
                    ContributorFactorySimple.createContributor(plugins[i]), false, plugins[i + 1], null, token);
        // RegistryFactory allows the default provider to be set once and throws CoreException on a
        // second call, so it is set on the first start only; the provider reads the static field,
        // so each later start just swaps in its new registry.
        if (registry == null)
            RegistryFactory.setDefaultRegistryProvider(() -> registry);
        registry = started;
    }

    public static void main(String[] args) throws Exception {
        startRegistry(PLUGINS);
        String text = Files.readString(Path.of(args[0]));
        IContentType[] types = null;
        if (args.length > 1) {
            List builtIn = new ArrayList();
            for (int i = 1; i < args.length; i++) {
                IContentType type = ContentType.getContentType(args[i]);
                if (type != null)
                    builtIn.add(type);
            }
            types = (IContentType[]) builtIn.toArray(new IContentType[builtIn.size()]);
        }
        DocumentContentAnnotation[] annotations = new BridgeAnnotator().annotate(types, text);
        if (annotations == null)
            System.out.println("No built-in content type was requested.");
        else
            for (int i = 0; i < annotations.length; i++)
                System.out.println(annotations[i]);
    }
}
