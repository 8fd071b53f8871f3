// Stands in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (not served by the registries).
package org.ksoap2.serialization;

/** One named value of a SOAP request. */
public class PropertyInfo {
    public String name;
    public Object value;
    public Object type = String.class;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
