/*
 * Maps the abstract root of registered resources to table t_Resource and XML type Resource. Under
 * JOINED inheritance each subclass keeps its own columns in its own table, joined to t_Resource by
 * primary key, and the discriminator column records each row's subclass.
 */
package org.seldato.simdb;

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
    A Resource is the base of every object that SimDB registers: projects, protocols and experiments.
 */
@Entity
@Table(name="t_Resource")
@Inheritance(strategy=InheritanceType.JOINED)
@DiscriminatorColumn
@NamedQueries({
// These queries are polymorphic, so a match may be any concrete subclass, and nothing here makes
// xmlId or ivoId unique.
@NamedQuery(name = "Resource.findById", query="SELECT o FROM Resource o WHERE o.id = :id")
,@NamedQuery(name = "Resource.findByXmlId", query="SELECT o FROM Resource o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "Resource.findByIvoId", query="SELECT o FROM Resource o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Resource", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb")
public abstract class Resource extends MetadataObject 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;
// JPA increments this on each update and rejects an update made from a stale copy.
@Version
@Column(name="OPTLOCK")
protected int jpaVersion;

}
