// Stand-in for the AIR runtime's exception for an FREObject touched off the runtime's thread.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
    public FREWrongThreadException() {
        super();
    }
}
