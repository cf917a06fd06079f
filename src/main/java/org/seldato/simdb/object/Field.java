/*
 * Maps the abstract root of protocol fields to table t_Field and XML type Field, a JOINED
 * hierarchy separate from Resource. Subclass tables join to t_Field by primary key, and the
 * discriminator column records which subclass each row is.
 */
package org.seldato.simdb.object;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataObject;

/**
    A Field is a typed value described by a protocol, such as an input parameter.
 */
@Entity
@Table(name="t_Field")
@Inheritance(strategy=InheritanceType.JOINED)
@DiscriminatorColumn
@NamedQueries({
// Results may be any concrete Field subclass, and an xmlId or ivoId shared by several rows yields
// several results.
@NamedQuery(name = "Field.findById", query="SELECT o FROM Field o WHERE o.id = :id")
,@NamedQuery(name = "Field.findByXmlId", query="SELECT o FROM Field o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "Field.findByIvoId", query="SELECT o FROM Field o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Field", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/object")
public abstract class Field extends MetadataObject 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;
// Stored in t_Field, so a stale update to any Field subclass fails with an optimistic-lock error.
@Version
@Column(name="OPTLOCK")
protected int jpaVersion;

}
