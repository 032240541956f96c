package com.ibm.iopes.engine.regex;

import com.ibm.iopes.annotation.IAnnotation;
import com.ibm.iopes.annotation.IAnnotationEngine;

import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an annotation engine that another plug-in would contribute on the extension point
 * com.ibm.iopes.annotation.engine (see plugin.xml beside it). It recognizes phone numbers and web
 * addresses with regular expressions.
 */
public class RegexEngine implements IAnnotationEngine {
    private static final String[] ENGINE_TYPES = {"PhoneNumber", "WebAddress"};
    private static final String[] CONTENT_TYPE_IDS = {"content.phone", "content.web"};
    // The phone pattern leaves a leading '+' and a closing ')' outside the match and may run over
    // a line break.
    private static final Pattern[] PATTERNS = {Pattern.compile("\\(?\\d[\\d\\s.-]{5,}\\d"),
            Pattern.compile("(https?://|www\\.)[\\w./?=&%#~-]*[\\w/]")};

    /**
     * A match of one of the patterns.
     */
    private static class Match implements IAnnotation {
        private String engineType;
        private String text;
        private int begin;
        private Properties attributes = new Properties();

        Match(String engineType, String text, int begin) {
            this.engineType = engineType;
            this.text = text;
            this.begin = begin;
        }

        public String getEngineType() {
            return this.engineType;
        }

        public String getAnnotatedText() {
            return this.text;
        }

        public int getBegin() {
            return this.begin;
        }

        public Properties getAttributes() {
            return this.attributes;
        }
    }

    public Set getEngineTypes(String contentTypeId) {
        for (int i = 0; i < CONTENT_TYPE_IDS.length; i++)
            if (CONTENT_TYPE_IDS[i].equals(contentTypeId))
                return Collections.singleton(ENGINE_TYPES[i]);
        return null;
    }

    public Set annotate(Set engineTypes, String text) {
        Set results = new HashSet();
        for (int i = 0; i < ENGINE_TYPES.length; i++) {
            if (engineTypes != null && !engineTypes.contains(ENGINE_TYPES[i]))
                continue;
            Matcher matcher = PATTERNS[i].matcher(text);
            while (matcher.find())
                results.add(new Match(ENGINE_TYPES[i], matcher.group(), matcher.start()));
        }
        return results;
    }

    public String getContentTypeID(String engineType) {
        for (int i = 0; i < ENGINE_TYPES.length; i++)
            if (ENGINE_TYPES[i].equals(engineType))
                return CONTENT_TYPE_IDS[i];
        return null;
    }
}
