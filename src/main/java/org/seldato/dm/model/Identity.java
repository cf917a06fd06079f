package org.seldato.dm.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
    The identity of a MetadataObject: its identifier in an XML document and its IVOA identifier.
 */
@Embeddable
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Identity")
public class Identity implements Serializable
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

@Basic(optional=true)
@Column(nullable=true, name="xmlId")
@XmlAttribute(name = "xmlId")
    private String xmlId=null;

@Basic(optional=true)
@Column(nullable=true, name="ivoId")
@XmlAttribute(name = "ivoId")
    private String ivoId=null;

//  Methods 

    /**
     * get the String
     *     identifier in an XML document
     *     @return the String
     */
       public String getXmlId() {
            return xmlId;
          }

    /**
     * set the String
     *     identifier in an XML document
     *     @param pXmlId String to set
     */
       public void setXmlId(String pXmlId) {
            xmlId = pXmlId;
          }

    /**
     * get the String
     *     IVOA identifier
     *     @return the String
     */
       public String getIvoId() {
            return ivoId;
          }

    /**
     * set the String
     *     IVOA identifier
     *     @param pIvoId String to set
     */
       public void setIvoId(String pIvoId) {
            ivoId = pIvoId;
          }

    @Override
    public String toString(){
       return "xmlId=" + xmlId + ", ivoId=" + ivoId;
    }

}
