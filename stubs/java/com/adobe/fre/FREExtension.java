// Stand-in for the AIR runtime's extension interface: the runtime loads the class, calls
// initialize(), createContext(type) and, at the end, dispose().
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
