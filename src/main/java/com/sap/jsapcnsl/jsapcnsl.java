/*
 * Binds the native drawSingle call, loading the jsapcnsl library once at class initialization and
 * printing the searched path when loading fails.
 */
package com.sap.jsapcnsl;

public class jsapcnsl {

	static {
		// report the searched library path before rethrowing
		try { System.loadLibrary("jsapcnsl"); }
		catch(UnsatisfiedLinkError e) {
			String l_path = System.getProperty("java.library.path");
			System.err.println("jsapcnsl.dll not found in library path :\n" + l_path);
			System.out.println("Please, define path to 'jsapcnsl.dll' or place it into one of existed directories");
			// The searched path becomes the error message.
			throw new UnsatisfiedLinkError(l_path);
		}
	}
	public native String drawSingle(String title, String cmdlineInfo);
}
