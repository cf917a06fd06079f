/*
 * Maps the abstract root of object types to table t_ObjectType and XML type ObjectType, another
 * JOINED hierarchy beside Resource and Field. Concrete subclasses keep their extra columns in
 * tables joined to t_ObjectType by primary key and are told apart by the discriminator column.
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
    An ObjectType is a kind of object that a protocol deals with, such as the objects a simulation represents.
 */
@Entity
@Table(name="t_ObjectType")
@Inheritance(strategy=InheritanceType.JOINED)
@DiscriminatorColumn
@NamedQueries({
// These queries cover all ObjectType subclasses, and because the identity columns are nullable,
// rows lacking an xmlId or ivoId are never found by them.
@NamedQuery(name = "ObjectType.findById", query="SELECT o FROM ObjectType o WHERE o.id = :id")
,@NamedQuery(name = "ObjectType.findByXmlId", query="SELECT o FROM ObjectType o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "ObjectType.findByIvoId", query="SELECT o FROM ObjectType o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "ObjectType", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/object")
public abstract class ObjectType extends MetadataObject 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;
// The provider increments this on each update, so a write based on an older value fails instead of
// overwriting.
@Version
@Column(name="OPTLOCK")
protected int jpaVersion;

}
