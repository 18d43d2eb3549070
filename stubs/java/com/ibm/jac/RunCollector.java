/*
 * Stand-in for the host client that loads collectors: loads the collector named by the first
 * argument, hands it the other arguments as the values of the parameter it declares, prints its
 * definition, runs it and prints what it returns.
 */
package com.ibm.jac;

import java.sql.JDBCType;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.Vector;

public class RunCollector {

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: RunCollector COLLECTOR_CLASS [value ...]");
            System.exit(2);
        }
        CollectorV2 collector = (CollectorV2) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Vector parameters = collector.getParameters();
        collector.setParameterValues((String) parameters.firstElement(),
                new Vector(Arrays.asList(args).subList(1, args.length)));

        System.out.println("Compatible OS: " + Arrays.toString(collector.getCompatibleOS()));
        System.out.println("Release: " + collector.getReleaseNumber());
        System.out.print(collector.getDescription());
        System.out.println("Parameters: " + parameters);
        for (Collector.CollectorTable table : collector.getTables()) {
            System.out.println("Table " + table.getName());
            for (Object o : table.getColumns()) {
                Collector.CollectorTable.Column column = (Collector.CollectorTable.Column) o;
                System.out.println("  " + column.getName() + " " + JDBCType.valueOf(column.getSqlType()).getName()
                        + " " + column.getSize());
            }
        }

        for (Message message : collector.executeV2()) {
            if (message.getText() != null) {
                System.out.println(message.getText());
                continue;
            }
            System.out.println("Message " + message.getName());
            for (Object row : message.getDataVector()) {
                StringJoiner line = new StringJoiner(" | ");
                for (Object cell : (Object[]) row) {
                    line.add(String.valueOf(cell));
                }
                System.out.println(line);
            }
        }
    }
}
