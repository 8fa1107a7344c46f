package com.telteren.framelyfree;

/**
 * Various Selection Modes
 * 
 * MODE_CREATE - Create File
 * MODE_OPEN - Open File
 *
 */
public class SelectionMode {
	/** Mode create file */
	public static final int MODE_CREATE = 0;
	
	/** Mode open file */
	public static final int MODE_OPEN = 1;
}
