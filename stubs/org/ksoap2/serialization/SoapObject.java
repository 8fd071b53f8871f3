// Stands in for ksoap2-android's org.ksoap2.serialization.SoapObject (not served by the registries).
package org.ksoap2.serialization;

import java.util.ArrayList;

/** A SOAP element with named properties: a request's method call, or a parsed reply element with children. */
public class SoapObject {
    public final String namespace;
    public final String name;
    final ArrayList<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /**
     * Package-private here, unlike ksoap2's public method, and the property keeps the String type
     * instead of taking its value's class.
     */
    SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    /** The value of the i-th property: a SoapObject for an element with children, else its text. */
    public Object getProperty(int index) {
        // A text value is a plain String here, where ksoap2 gives a SoapPrimitive.
        return properties.get(index).value;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) {
            text.append(info.name).append('=').append(info.value).append("; ");
        }
        return text.append('}').toString();
    }
}
