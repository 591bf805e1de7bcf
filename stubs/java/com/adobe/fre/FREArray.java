// Stand-in for the AIR runtime's ActionScript Array: a fixed list of FREObjects.
package com.adobe.fre;

public class FREArray extends FREObject {
    private final FREObject[] items;

    public FREArray(FREObject... items) {
        super(null);
        this.items = items;
    }

    public long getLength() throws FREWrongThreadException {
        return items.length;
    }

    public FREObject getObjectAt(long index) throws FREWrongThreadException {
        return items[(int) index];
    }
}
