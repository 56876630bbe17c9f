/*
 * Wraps each string in a CDATA section when JAXB marshals it, and returns unmarshalled strings
 * unchanged.
 */
package com.talrilia.complexobject;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AdapterCDATA extends XmlAdapter <String, String> {

    @Override
    public String marshal(String value) throws Exception {
        return "<![CDATA["+value+"]]>";
    }
    @Override
    public String unmarshal(String value) throws Exception {
        return value;
    }
}
