package org.seldato.dm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
    The XML form of a link toward a MetadataObject: the identity of the object it points to.
    @see MetadataObject#resolve(Reference, Class)
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Reference")
public class Reference extends Identity
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

}
