/*
 * Tests NetworkOptsV1 by running it the way the host does and comparing its rows with rows built
 * from the live /proc/sys/net/ipv4 files, so the expectations follow whatever machine runs the
 * test. collect passes in the ATTRIBUTES values, runs executeV2, checks for a single message and
 * removes its header row. rowsOf keeps one option's rows, and expected splits an option's file
 * into one row per field. The tests need those files to be readable, and a value that changes
 * between the two reads fails them.
 */
package aix.any;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.jac.Collector.CollectorTable;
import com.ibm.jac.Message;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class NetworkOptsV1Test {

    @Test
    public void declaresItsTableAndParameter() {
        NetworkOptsV1 collector = new NetworkOptsV1();
        CollectorTable[] tables = collector.getTables();
        assertEquals(1, tables.length);
        assertEquals("AIX_NETWORK_OPTS_V1", tables[0].getName());
        // Each triple is a column's name, its java.sql.Types code and its size, in declaration
        // order; INT_VALUE is declared with size 0.
        Object[][] expected = {
                { "OPTION", Types.VARCHAR, 30 }, { "STRING_VALUE", Types.VARCHAR, 10 }, { "INT_VALUE", Types.INTEGER, 0 } };
        Vector columns = tables[0].getColumns();
        assertEquals(expected.length, columns.size());
        for (int i = 0; i < expected.length; i++) {
            CollectorTable.Column column = (CollectorTable.Column) columns.get(i);
            assertArrayEquals(expected[i], new Object[] { column.getName(), column.getSqlType(), column.getSize() });
        }
        assertEquals(Arrays.asList("ATTRIBUTES"), collector.getParameters());
    }

    @Test
    public void reportsEveryOptionWhenNoUsableAttributeIsGiven() throws IOException {
        // An empty vector and a vector holding only an empty string both count as no usable
        // attribute, and each must still report all three options.
        for (String[] attributes : new String[][] { {}, { "" } }) {
            List<Object[]> rows = collect(attributes);
            // rowsOf filters by option, so other options may also appear without failing;
            // tcp_congestion_control holds a name rather than a number, so its INT_VALUE is
            // expected as null.
            assertRows(expected("ip_default_ttl", true), rowsOf(rows, "ip_default_ttl"));
            assertRows(expected("tcp_rmem", true), rowsOf(rows, "tcp_rmem"));
            assertRows(expected("tcp_congestion_control", false), rowsOf(rows, "tcp_congestion_control"));
        }
    }

    @Test
    public void reportsChosenOptionsInTheirOrderAndSkipsUnknownOnes() throws IOException {
        // The whole list is compared, so tcp_rmem's rows must come before ip_default_ttl's, and
        // the empty and unknown attributes must add nothing.
        List<Object[]> rows = collect("tcp_rmem", "", "ip_default_ttl", "no_such_option");
        List<Object[]> expected = expected("tcp_rmem", true);
        expected.addAll(expected("ip_default_ttl", true));
        assertRows(expected, rows);
    }

    /** Runs the collector as the host does and returns its data rows, after checking the header. */
    private static List<Object[]> collect(String... attributes) {
        NetworkOptsV1 collector = new NetworkOptsV1();
        collector.setParameterValues("ATTRIBUTES", new Vector(Arrays.asList(attributes)));
        Message[] messages = collector.executeV2();
        assertEquals(1, messages.length);
        assertEquals("AIX_NETWORK_OPTS_V1", messages[0].getName());
        // Copying first keeps remove(0) from altering the message's own data vector.
        List<Object[]> rows = new ArrayList<>(messages[0].getDataVector());
        // The first row holds the column names, and remove returns it so the header can be
        // checked.
        assertArrayEquals(new Object[] { "OPTION", "STRING_VALUE", "INT_VALUE" }, rows.remove(0));
        return rows;
    }

    private static List<Object[]> rowsOf(List<Object[]> rows, String option) {
        List<Object[]> result = new ArrayList<>();
        for (Object[] row : rows) {
            if (row[0].equals(option)) {
                result.add(row);
            }
        }
        return result;
    }

    /** The rows for an option as /proc/sys/net/ipv4 holds it now: one per whitespace-separated field. */
    private static List<Object[]> expected(String option, boolean numeric) throws IOException {
        // Joining lines with spaces, then trimming and splitting on runs of whitespace, turns a
        // text such as "4096\t131072\t6291456" into three fields and so three rows.
        String text = String.join(" ", Files.readAllLines(Paths.get("/proc/sys/net/ipv4", option))).trim();
        List<Object[]> rows = new ArrayList<>();
        for (String field : text.split("\\s+")) {
            // Integer.valueOf throws NumberFormatException on a non-numeric field, so numeric must
            // be true only for options whose every field is an integer.
            rows.add(new Object[] { option, field, numeric ? Integer.valueOf(field) : null });
        }
        return rows;
    }

    private static void assertRows(List<Object[]> expected, List<Object[]> actual) {
        // assertArrayEquals compares nested Object[] rows element by element, so both order and
        // cell values must match.
        assertArrayEquals(expected.toArray(), actual.toArray());
    }
}
