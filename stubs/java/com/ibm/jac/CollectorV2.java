/*
 * Stand-in for the host client's collector framework, which no registry serves: the base class of
 * a collector, with the parameter values that the host hands in and the helpers for tracing,
 * logging and error messages.
 */
package com.ibm.jac;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CollectorV2 implements Collector {
    private static final Logger LOGGER = Logger.getLogger("com.ibm.jac");

    private final Hashtable parameterValues = new Hashtable();

    public abstract Message[] executeV2();

    /** How the host hands in the values given for one of the collector's parameters. */
    public void setParameterValues(String parameter, Vector values) {
        parameterValues.put(parameter, new Vector(values));
    }

    /** A new Vector of the values handed in for the parameter; empty when none were. */
    protected Vector getParameterValues(String parameter) {
        Vector values = (Vector) parameterValues.get(parameter);
        return values == null ? new Vector() : new Vector(values);
    }

    protected void entry(Object collector, String method) {
        LOGGER.entering(collector.getClass().getName(), method);
    }

    protected void exit(Object collector, String method) {
        LOGGER.exiting(collector.getClass().getName(), method);
    }

    protected void stackTrace(Throwable e, Object collector, String method) {
        LOGGER.logp(Level.SEVERE, collector.getClass().getName(), method, e.toString(), e);
    }

    protected Message errorMessage(String id, String bundleName, String defaultText, Object[] params) {
        return new Message(id, text(id, bundleName, defaultText, params));
    }

    protected void logMessage(String id, String bundleName, String defaultText, Object[] params) {
        LOGGER.warning(text(id, bundleName, defaultText, params));
    }

    /** The bundle's string for the id where the bundle and key exist, else the id and default text. */
    private static String text(String id, String bundleName, String defaultText, Object[] params) {
        String pattern;
        try {
            pattern = ResourceBundle.getBundle(bundleName).getString(id);
        } catch (MissingResourceException e) {
            pattern = id + " " + defaultText;
        }
        return MessageFormat.format(pattern, params);
    }
}
