/*
 * Maps the concrete Experiment resource to table t_Experiment, whose rows join to t_Resource and
 * carry the discriminator value Experiment. It declares no fields of its own and inherits its
 * identity and optimistic-lock counter from Resource.
 */
package org.seldato.simdb.experiment;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.seldato.simdb.Resource;

/**
    An Experiment is the run of a protocol that a Project proposes.
 */
@Entity
@Table(name="t_Experiment")
@DiscriminatorValue(value="Experiment")
@NamedQueries({
// Unlike the Resource queries, these match only Experiment rows, never other kinds of resource.
@NamedQuery(name = "Experiment.findById", query="SELECT o FROM Experiment o WHERE o.id = :id")
,@NamedQuery(name = "Experiment.findByXmlId", query="SELECT o FROM Experiment o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "Experiment.findByIvoId", query="SELECT o FROM Experiment o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Experiment", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/experiment")
public class Experiment extends Resource 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

}
