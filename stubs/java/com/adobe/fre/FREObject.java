// Stand-in for the AIR runtime's ActionScript value: it holds a String, a number or a boolean,
// and its getters throw IllegalStateException when the value is of another type (null stays null).
package com.adobe.fre;

public class FREObject {
    private final Object value;

    protected FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(double value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public String getAsString() throws FREWrongThreadException {
        return as(String.class);
    }

    public int getAsInt() throws FREWrongThreadException {
        return as(Number.class).intValue();
    }

    public double getAsDouble() throws FREWrongThreadException {
        return as(Number.class).doubleValue();
    }

    public boolean getAsBool() throws FREWrongThreadException {
        return as(Boolean.class);
    }

    private <T> T as(Class<T> type) {
        if (value != null && !type.isInstance(value)) {
            throw new IllegalStateException("FREObject holds " + value + ", not a " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
