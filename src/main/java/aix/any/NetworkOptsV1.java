/*
 * Collects AIX network tuning options by running the no command with -a through a shell under
 * LANG=C. Each name = value line of its output becomes rows of one table message. executeV2 first
 * builds one Message per table whose first data row holds the column names from getTables, then
 * parses the command output and passes each option to processValue, which appends the rows. When
 * the ATTRIBUTES parameter holds non-empty values, the whole output is read into a map first and
 * only those options are reported, in parameter order; otherwise every parsed line is reported as
 * it is read. Any failure returns a single error message instead of the collected rows.
 */
package aix.any;

import com.ibm.jac.Collector;
import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Types;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetworkOptsV1 extends CollectorV2 {

	private static final String[] COMPATIBLE_OS = { "AIX" };
	private static final int RELEASE = 1;
	/**
	 * Table names are indexed in step with TABLE_DEFINITION and the messages array, so a table
	 * added here needs a matching column set there.
	 */
	private static final String[] TABLENAME = {
			"AIX_NETWORK_OPTS_V" + RELEASE
	};

	private static final String COMMAND = "/usr/sbin/no";
	private static final String DESCRIPTION =
			"Returns the configured network options." + "\n"
			+ "Command: " + COMMAND + " -a" + "\n";

    private static final String[] PARAMETERS = {
            "ATTRIBUTES"
    };

    /**
     * Running through sh lets the LANG=C prefix set the C locale for this one command only.
     */
    private static final String[] COMMANDSTR = { "/bin/sh", "-c", "LANG=C " + COMMAND + " -a" };

	public String[] getCompatibleOS() { return COMPATIBLE_OS; }
    public int getReleaseNumber() { return RELEASE; }
    public String getDescription() { return DESCRIPTION; }
    /**
     * Builds a new Vector on each call, so callers can change it without touching PARAMETERS.
     */
    public java.util.Vector getParameters() {
        java.util.Vector v = new java.util.Vector();
        v.addAll(Arrays.asList(PARAMETERS));
        return v;
    }

    /**
     * Each row holds the option name, the value text, and the value as an integer, or null when
     * the text is not a whole number.
     */
    private static final CollectorTable.Column[][] TABLE_DEFINITION = new CollectorTable.Column[][]
    { {
         new CollectorTable.Column("OPTION", Types.VARCHAR, 30),
         new CollectorTable.Column("STRING_VALUE", Types.VARCHAR, 10),
         new CollectorTable.Column("INT_VALUE", Types.INTEGER, 0),
    } };

    /**
     * Table i takes its columns from TABLE_DEFINITION[i], so both arrays must have the same
     * length.
     */
    public CollectorTable[] getTables() {
        CollectorTable[] result = new CollectorTable[TABLENAME.length];
        for (int i = 0; i<TABLENAME.length; i++) {
            result[i] = new CollectorTable(TABLENAME[i]);
            for (int y=0;y<TABLE_DEFINITION[i].length;y++) {
                result[i].addColumn(TABLE_DEFINITION[i][y]);
            }
        }
        return result;
    }

    public Message[] executeV2() {
		final String callingMethod = "executeV2";
		entry(this, callingMethod);
		BufferedReader reader = null;
		BufferedReader stderr = null;
		Process process = null;
		Message[] messages;	        

	        // Drop empty attribute values; any remaining ones select the options to report
			boolean usingAttributes = true;
	        java.util.Vector attributes = getParameterValues("ATTRIBUTES");
	        // Removing at i and then stepping i back re-checks the element that shifted into slot
	        // i; for ["a", "", "", "b"] this leaves ["a", "b"].
	        for (int i=0; i<attributes.size(); i++) {
	        	if ((attributes.elementAt(i)==null) || (attributes.elementAt(i).equals(""))) {
	        		attributes.remove(i); i--;
	        	}
	        }
	    	// This is decided after filtering, so a parameter holding only empty values reports
	    	// every option.
	    	usingAttributes = !attributes.isEmpty();

            final CollectorTable[] tables = getTables();
            Vector[] vcolumns = new Vector[TABLENAME.length];
            messages = new Message[TABLENAME.length];
            // Each message starts with a header row of column names that later data rows follow;
            // processValue writes only to messages[0].
            for (int i=0; i<TABLENAME.length; i++) {
                messages[i] = new Message(TABLENAME[i]);
                vcolumns[i] = tables[i].getColumns();
                String[] columnName = new String[vcolumns[i].size()];
                for (int s = 0; s<vcolumns[i].size(); s++) {
                    columnName[s] = ((CollectorTable.Column) vcolumns[i].elementAt(s)).getName();
                }
                messages[i].getDataVector().addElement(columnName);
            }

		try {  // MAIN PROTECTED AREA

			process = null;
			reader = null;
			stderr = null;

        	Hashtable values = new Hashtable();

			try {
				File commandFile = new File(COMMAND);
				// A missing command is reported as an error message rather than an exception; the
				// finally block still runs on this and every other early return.
				if (!commandFile.exists()) {
					exit(this, callingMethod);
					return new Message[] {
						errorMessage("HCVHC0005E", "com.ibm.jac.msg.CollectorMessages",
								"The {0} command was not found ", new Object[]{COMMAND})
					};
				}
				try {
					process = Runtime.getRuntime().exec(COMMANDSTR);
				} catch(Exception e) {
					stackTrace(e, this, callingMethod);
					exit(this, callingMethod);
					return new Message[] {
						errorMessage("HCVHC0006E", "com.ibm.jac.msg.CollectorMessages",
								"An error occurred running the {0} command.", new Object[]{COMMAND})
					};
				}
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
	   	       	String line;
	   	       	if (usingAttributes) {
		        	while ((line = reader.readLine()) != null) {
	   	       		line = line.trim();
		        	// Splitting on '=' gives the name and value of a line such as "tcp_sendspace =
		        	// 16384"; a line with no '=' or with an empty side yields one token and is
		        	// skipped, and only the first two tokens are used.
		        	StringTokenizer tok = new StringTokenizer(line, "=");
		        	if (tok.countTokens() > 1){
		        		// A repeated option name keeps its last value.
		        		values.put(tok.nextToken().trim(), tok.nextToken().trim());
		           	}
		        }
	   	       		int size = attributes.size();
		        	// A requested option that is absent from the output gets a null value, which
		        	// processValue logs as a warning instead of failing.
		        	for (int i=0; i<size; i++){
		        		String attrib = (String) attributes.get(i);
		        		String value = (String) values.get(attrib);
		        		processValue(messages, attrib, value);
	   	       	}
	   	       	} else {
					while ((line = reader.readLine()) != null) {
						line = line.trim();
						StringTokenizer tok = new StringTokenizer(line, "=");
						if (tok.countTokens() > 1)
							processValue(messages, tok.nextToken().trim(), tok.nextToken().trim());
					}
	   	       }
				// The exit status is checked only after stdout has been fully read; a non-zero
				// status discards the rows already built and returns the command's stderr text in
				// the error.
				boolean success = (0 == process.waitFor());
				if (!success) {
					stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
					StringBuffer sb = new StringBuffer("");
					while ((line = stderr.readLine()) != null) {
						sb.append(" ").append(line);
					}
					String value = sb.toString();
					if ((value == null) || (value.length()==0)) {
						value = "";
					}
					exit(this, callingMethod);
					return new Message[] {
							errorMessage("HCVHC0004E", "com.ibm.jac.msg.CollectorMessages",
									"The {0} command returned the following error message: {1}.", new Object[]{COMMAND, value})
					};
				}
        	} catch(IOException e) {
				stackTrace(e, this, callingMethod);
				exit(this, callingMethod);
				return new Message[] {
					errorMessage("HCVHC0007E", "com.ibm.jac.msg.CollectorMessages",
							"An error occurred while reading the output from the {0} command.", new Object[]{COMMAND})
				};
			}
        
		} catch (Exception e) {  // PROTECT THE AREA
			stackTrace(e, this, callingMethod);
			exit(this, callingMethod);
			return new Message[] {
                 errorMessage("HCVHC0000E",
                              "com.ibm.jac.msg.CollectorMessages",
                              "The {0} collector encountered an exception in the {1} method.  " +
                              "The exception that was not handled: {2}",
                              new Object[] { "aix.any.NetworkOptsV1",
                                             callingMethod,
                                             e.getClass().getName() })
             };
		} finally {  // IMPORTANT CLEANUP
			// Closing the streams and destroying the process happen on every path, including the
			// early error returns; failures here are ignored so they cannot replace the result.
			try {
				if (reader != null){ reader.close(); reader = null; }
				if (stderr != null){ stderr.close(); stderr = null; }
				if (process != null){ process.destroy(); process = null; }
			} catch (Exception e1) {}
		}

        exit(this, callingMethod);
        return messages;
    }

	private void processValue(Message[] messages, String key, String value) {
		final String callingMethod = "processValue";
		entry(this, callingMethod);
		// A braced value is a list: "{1,2,x}" gives three rows for the same option, with INT_VALUE
		// 1, 2 and null, while "{}" gives no row.
		if ((value != null) && value.startsWith("{") && value.endsWith("}")){
			value = value.substring(1, value.length()-1);
			StringTokenizer tok = new StringTokenizer(value, ",");
			while (tok.hasMoreTokens()){
				String output = tok.nextToken().trim();
				Object[] dataElement = { key, output, null };
				try {
					dataElement[2]= new Integer(output);
				} catch (NumberFormatException nfe){}
				messages[0].getDataVector().addElement(dataElement);
			}
		} else if ((value != null)){
			// INT_VALUE stays null when the text does not parse as an int; for example "16384"
			// gives 16384, but "on" gives null.
			Object[] dataElement = { key, value, null };
			try {
				dataElement[2]= new Integer(value);
			} catch (NumberFormatException nfe){}
			messages[0].getDataVector().addElement(dataElement);
		} else {
			/*No value found for this option. Log but do not fail.*/
			logMessage("HCVXA0020W", "aix.any.NetworkOptsV1Messages",
					"An invalid network parameter {0} was specified for {1} parameter.", new Object[]{key, PARAMETERS[0]});
		}
		exit(this, callingMethod);
	}

}
