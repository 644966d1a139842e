// Stand-in for ksoap2-android's PropertyInfo, which no registry here serves: the type constants
// that SoapHelper.Builder.addProperty takes.
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class<?> LONG_CLASS = Long.class;
    public static final Class<?> STRING_CLASS = String.class;
}
