// Stands in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served by the registries).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.util.Xml;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP envelope: writes the request body (one SoapObject) and parses the reply body. Version 110 is SOAP 1.1,
 * 120 is SOAP 1.2. With dotNet set, the request's fields take the method's namespace and carry no xsi types, as
 * .NET services expect.
 */
public class SoapSerializationEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The envelope namespace of this SOAP version. */
    public String envelopeNamespace() {
        return version == VER12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
    }

    /** Writes the request envelope as UTF-8. */
    public void write(OutputStream out) throws IOException {
        String env = envelopeNamespace();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(out, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("i", XSI);
        xml.setPrefix("d", XSD);
        xml.setPrefix("v", env);
        xml.startTag(env, "Envelope");
        xml.startTag(env, "Header").endTag(env, "Header");
        xml.startTag(env, "Body");
        SoapObject call = (SoapObject) bodyOut;
        if (dotNet) {
            xml.setPrefix("", call.namespace);
        } else {
            xml.setPrefix("n0", call.namespace);
        }
        // ksoap2 adds id and c:root attributes to the call element unless dotNet is set or
        // adornments are off, and declares a c prefix for the SOAP encoding namespace; this stub
        // writes neither, so the call element carries only its namespace.
        xml.startTag(call.namespace, call.name);
        String fieldNamespace = dotNet ? call.namespace : "";
        for (PropertyInfo field : call.properties) {
            xml.startTag(fieldNamespace, field.name);
            if (field.value == null) {
                xml.attribute(XSI, "nil", "true");
            } else {
                if (!dotNet) {
                    xml.attribute(XSI, "type", "d:" + xsdType(field));
                }
                xml.text(field.value.toString());
            }
            xml.endTag(fieldNamespace, field.name);
        }
        xml.endTag(call.namespace, call.name);
        xml.endTag(env, "Body");
        xml.endTag(env, "Envelope");
        xml.endDocument();
        xml.flush();
    }

    static String xsdType(PropertyInfo field) {
        if (field.type == Integer.class || field.type == int.class) {
            return "int";
        }
        if (field.type == Long.class || field.type == long.class) {
            return "long";
        }
        if (field.type == Boolean.class || field.type == boolean.class) {
            return "boolean";
        }
        if (field.type == Double.class || field.type == double.class) {
            return "double";
        }
        return "string";
    }

    /**
     * Reads a reply envelope: bodyIn becomes the first element of the body, a SoapObject whose properties are its
     * child elements (text elements as their text, elements with children as SoapObjects). A SOAP fault throws.
     */
    public void parse(InputStream in) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            parser.nextTag();
            if (!"Envelope".equals(parser.getName())) {
                throw new IOException("Not a SOAP envelope: " + parser.getName());
            }
            String env = parser.getNamespace();
            parser.nextTag();
            if ("Header".equals(parser.getName()) && env.equals(parser.getNamespace())) {
                skip(parser);
                parser.nextTag();
            }
            parser.require(XmlPullParser.START_TAG, env, "Body");
            parser.nextTag();
            if (parser.getEventType() == XmlPullParser.END_TAG) {
                bodyIn = null;
                return;
            }
            // ksoap2 keeps a fault in bodyIn as a SoapFault and throws it only from getResponse;
            // this stub throws an IOException while parsing, so bodyIn keeps its earlier value.
            if ("Fault".equals(parser.getName()) && env.equals(parser.getNamespace())) {
                throw new IOException("SOAP fault: " + faultText(parser));
            }
            bodyIn = readElement(parser);
        } catch (XmlPullParserException e) {
            throw new IOException("Bad SOAP reply: " + e.getMessage(), e);
        }
    }

    /** Reads the element at the parser's start tag up to its end tag. */
    static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject element = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                hasChildren = true;
                String childName = parser.getName();
                element.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("Unexpected end of SOAP reply");
            }
        }
        parser.require(XmlPullParser.END_TAG, namespace, name);
        if (nil) {
            return null;
        }
        // An element holding only text is its text; one with children, or empty, is a SoapObject.
        return hasChildren || text.length() == 0 ? element : text.toString();
    }

    static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0;) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }

    /** The readable text of a fault: SOAP 1.1 faultstring, or SOAP 1.2 Reason/Text. */
    static String faultText(XmlPullParser parser) throws IOException, XmlPullParserException {
        Object fault = readElement(parser);
        return fault instanceof SoapObject ? findText((SoapObject) fault) : String.valueOf(fault);
    }

    static String findText(SoapObject element) {
        for (PropertyInfo child : element.properties) {
            if (("faultstring".equals(child.name) || "Text".equals(child.name)) && !(child.value instanceof SoapObject)) {
                return String.valueOf(child.value);
            }
            if (child.value instanceof SoapObject && "Reason".equals(child.name)) {
                return findText((SoapObject) child.value);
            }
        }
        return element.toString();
    }
}
