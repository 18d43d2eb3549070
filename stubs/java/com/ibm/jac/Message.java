/*
 * Stand-in for the host client's collector framework, which no registry serves: what a collector
 * returns, either the rows of one table or an error.
 */
package com.ibm.jac;

import java.util.Vector;

public class Message {
    private final String name;
    private final String text;
    private final Vector dataVector = new Vector();

    /** A message of rows for the named table. */
    public Message(String tableName) {
        this(tableName, null);
    }

    /** An error message: its id stands as its name. */
    Message(String id, String text) {
        this.name = id;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    /** The rows, each an array of cells. */
    public Vector getDataVector() {
        return dataVector;
    }

    /** The formatted text of an error message; null for a message of rows. */
    public String getText() {
        return text;
    }
}
