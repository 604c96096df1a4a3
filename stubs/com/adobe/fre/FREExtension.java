// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.fre;

/** The class AIR loads first from an extension: it asks it for contexts. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
