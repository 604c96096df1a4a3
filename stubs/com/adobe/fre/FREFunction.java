// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.fre;

/** A function of a context, called by AIR under its key in getFunctions(). */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
