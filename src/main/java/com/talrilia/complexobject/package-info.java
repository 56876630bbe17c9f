/**
 * The student's complex object that PublishHandler caches as XML; JAXB binds the fields of these
 * holders directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.talrilia.complexobject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
