package com.selbetia.toolkit.utils.logging;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.logging.Level;

/**
 * Responsible for providing log levels for STDOUT and STDERR logging.
 */
public class iM3LoggingLevelStdOutStdErr extends Level
{
	/**
	 * INFO is 800, so STDOUT is 853 and STDERR is 854, both between INFO and WARNING (900).
	 */
	public static Level sSTDOUT = new iM3LoggingLevelStdOutStdErr("STDOUT", Level.INFO.intValue() + 53);
    public static Level sSTDERR = new iM3LoggingLevelStdOutStdErr("STDERR", Level.INFO.intValue() + 54);


    /*
     * CONSTRUCTOR
     */

    private iM3LoggingLevelStdOutStdErr(String name, int value)
    {
        super(name, value);
    }
    
    
    /*
     * SERIALIZATION
     */

    /**
     * When De-serializing a Level we need to resolve to the known static instances so that
     * callers can use "==" to check level values. 
     * 
     * @return an instance of the Level class.
     */
    protected Object readResolve() throws ObjectStreamException 
    {
    	// Matching uses the int value alone, so any deserialized level of 853 or 854 resolves to
    	// these instances whatever its name.
    	if (this.intValue() == sSTDOUT.intValue())
        {
    		return sSTDOUT;
    	}
    	else if (this.intValue() == sSTDERR.intValue())
        {
    		return sSTDERR;
    	}
    	else
        {
    		throw new InvalidObjectException("Unknown instance: " +this);
    	}
    }
}
