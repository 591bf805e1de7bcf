// Stand-in for the AIR runtime's native function interface, called by the name the context
// registers in getFunctions().
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
