/*
 * Stand-in for the host client's collector framework, which no registry serves: what the host
 * calls on every collector, and the table definition that a collector returns.
 */
package com.ibm.jac;

import java.util.Vector;

public interface Collector {

    String[] getCompatibleOS();

    int getReleaseNumber();

    String getDescription();

    Vector getParameters();

    CollectorTable[] getTables();

    /** A table that the collector fills: its name and its columns, in order. */
    class CollectorTable {
        private final String name;
        private final Vector columns = new Vector();

        public CollectorTable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void addColumn(Column column) {
            columns.addElement(column);
        }

        public Vector getColumns() {
            return columns;
        }

        /** A column: its name, its java.sql.Types code and its size. */
        public static class Column {
            private final String name;
            private final int sqlType;
            private final int size;

            public Column(String name, int sqlType, int size) {
                this.name = name;
                this.sqlType = sqlType;
                this.size = size;
            }

            public String getName() {
                return name;
            }

            public int getSqlType() {
                return sqlType;
            }

            public int getSize() {
                return size;
            }
        }
    }
}
