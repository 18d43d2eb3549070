/*
 * Supplies message texts keyed by message ID, under the bundle name that the network options
 * collector passes when it logs its invalid-parameter warning.
 */
package aix.any;

import java.util.ListResourceBundle;

public class NetworkOptsV1Messages extends ListResourceBundle {

	private static final String COPYRIGHT =
		"Acme Confidential " + 
		"OCO Source Materials " + 
		"5724-F82 " + 
		"(C) Copyright Acme Corp. 2003, 2004 " + 
		"The source code for this program is not published or " +
		"otherwise divested of its trade secrets, irrespective " + 
		"of what has been deposited with the U.S. Copyright Office."; 
		
	public static final String CLASS_NAME = "aix.any.NetworkOptsV1Messages";
	public static final String description = "description";
	public static final String HCVXA0020W = "HCVXA0020W";
		
	public Object[][] getContents() { return contents_; }
		
	private static final Object[][] contents_ = new Object[][]
	{
		{ description, "Description: Returns the configured network options." + "\n" + "Command: /usr/sbin/no -a" + "\n" },
		{ HCVXA0020W, HCVXA0020W + " An invalid network parameter {0} was specified for {1} parameter." },
	};		
		
}
