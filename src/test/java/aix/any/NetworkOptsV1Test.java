package aix.any;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.jac.Collector.CollectorTable;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class NetworkOptsV1Test {

    @Test
    public void declaresItsTableAndParameter() {
        NetworkOptsV1 collector = new NetworkOptsV1();
        CollectorTable[] tables = collector.getTables();
        assertEquals(1, tables.length);
        assertEquals("AIX_NETWORK_OPTS_V1", tables[0].getName());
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
}
