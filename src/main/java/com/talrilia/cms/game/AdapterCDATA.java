/*
 * JAXB adapter that wraps text in a CDATA section when writing XML and returns read text
 * unchanged.
 */
package com.talrilia.cms.game;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AdapterCDATA extends XmlAdapter<String, String> {

    public String marshal(String text) throws Exception {
        return ("<![CDATA[" + text + "]]>");

    }

    public String unmarshal(String text) throws Exception {
        return text;
    }

}
