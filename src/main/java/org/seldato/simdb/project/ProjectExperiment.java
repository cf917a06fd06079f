package org.seldato.simdb.project;

import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataElement;
import org.seldato.dm.model.MetadataObject;
import org.seldato.dm.model.Reference;
import org.seldato.simdb.experiment.Experiment;

/**
    This Class defines a dependency between a Project and an Experiment.
 */
@Entity
@Table(name="t_ProjectExperiment")
@NamedQueries({
@NamedQuery(name = "ProjectExperiment.findById", query="SELECT o FROM ProjectExperiment o WHERE o.id = :id")
,@NamedQuery(name = "ProjectExperiment.findByXmlId", query="SELECT o FROM ProjectExperiment o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "ProjectExperiment.findByIvoId", query="SELECT o FROM ProjectExperiment o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "ProjectExperiment", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/project")
@XmlRootElement(name = "ProjectExperiment", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class ProjectExperiment extends MetadataObject 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;
// JPA increments this version on each update, so an update made from a stale copy fails instead of
// overwriting.
@Version
@Column(name="OPTLOCK")
protected int jpaVersion;

  /**
   *     link to the container
   */
@ManyToOne(cascade={CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH})
@JoinColumn(name="containerId", nullable=false, referencedColumnName="id")
protected Project container;
  /**
   *     the rank i.e. the index order in the container
   */
@Basic(optional=false)
@Column(nullable=false, name="rank")
protected int rank = 0;

  /**
   *     Reference toward the experiment
   */
@ManyToOne(cascade={CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH})
@JoinColumn(nullable = false, name="experimentId", referencedColumnName="id")
@XmlTransient
    private Experiment experiment=null;

  /**
   *     Reference toward the experiment
   */
@Transient
@XmlElement(name = "experiment", required = true, type = Reference.class)
protected Reference p_experiment = null;

//  Constructors 
 public ProjectExperiment(){
}

 // Registers this entry with the project at once, through setContainer.
 public ProjectExperiment(Project pContainer){
 setContainer(pContainer);
}

//  Methods 

    /**
     * get the Experiment
     *     Reference toward the experiment
     *     @return the Experiment
     */
       public Experiment getExperiment() {
         // Resolves the reference lazily and caches the result, so resolve runs again only while
         // it keeps returning null.
         if (experiment == null && p_experiment!=null) experiment = (Experiment) resolve(p_experiment, Experiment.class);
            return experiment;
          }

    /**
     * set the Experiment
     *     Reference toward the experiment
     *     @param pExperiment Experiment to set
     */
       public void setExperiment(Experiment pExperiment) {
            experiment = pExperiment;
          }

    /**
     * JAXB callback: the experiment is written as a Reference
     *     @param marshaller the Marshaller
     */
       void beforeMarshal(Marshaller marshaller) {
            // JAXB calls this before writing the object. Only p_experiment is written, because the
            // experiment field is @XmlTransient, so a set Experiment is turned into a Reference
            // here. When experiment is null, the existing p_experiment is kept.
            if (experiment != null) setProperty("experimentRef", experiment);
          }

    /**
     * get the Project
     *     link to the container
     *     @return the Project
     */
       public Project getContainer() {
            return container;
          }

    /**
     * set the parent container
     *    used by container setX setter
     *    @param pContainer the Project the instance should belong to
     *    @see Project#addExperiment(org.seldato.simdb.project.ProjectExperiment)
     */
    private void setContainerField(Project pContainer) {
      container = pContainer;
  }

    /**
     *<b> Should be used ONLY</b> by JPA ProxyFactory or by the container to maintain integrity !!
     *<br>NO consistency check is done ! 
     *@param pContainer the Project the instance should belong to
     */
    protected void setContainer(Project pContainer){
    // A null container is rejected with IllegalStateException before any field changes.
    if(pContainer == null) throw new IllegalStateException("The parent container can not be null !");   
    // The field is set before addExperiment runs, so the entry already points at its project when
    // it is ranked and appended. Each call appends again and gives a new rank.
    setContainerField(pContainer);
    pContainer.addExperiment(this);
}

    /**
     * get the int
     *     the rank i.e. the index order in the container
     *     @return the int
     */
       public int getRank() {
            return rank;
          }

    /**
     * set the int
     *     the rank i.e. the index order in the container
     *     @param pRank int to set
     */
       protected void setRank(int pRank) {
            rank = pRank;
          }

protected int getJpaVersion(){
          return jpaVersion;
       }


    @Override
   public boolean equals(Object object , boolean isDeep)
   {
        if (!super.equals(object, isDeep)) return false;
   		return true;
    }
    
    // GetPropery & SetProperty 
    /** get any property from its name
     *  @param propertyName  Property Name
     *  @return The value of this property. */
    public Object getProperty(String propertyName){
       if(propertyName == null) return null;
       Object res = super.getProperty(propertyName);
       if ("container".equals(propertyName)){
      	 return getContainer();
       }
       if ("rank".equals(propertyName)){
      	 return getRank();
       }
       if ("experiment".equals(propertyName)){
      	 return getExperiment();
       }
       return res;
    }
    
    /** set any property from its name
     *  @param propertyName  Property Name
     *  @param value  New value for this property. 
     *   @return true if the property was effectively set. */
    public boolean setProperty(String propertyName, Object value){
       if(propertyName == null) return false;
       boolean res = super.setProperty(propertyName, value);
       // Only names the parent did not handle are tried here, so a name known to the parent takes
       // precedence.
       if (!res){
      	 if ("container".equals(propertyName)){
      	     // This bypasses setContainer. There is no null check, the entry is not added to the
      	     // project's list, and the rank is not changed.
      	     setContainerField((Project)value);
      	     return true;
      	 }
      	 if ("rank".equals(propertyName)){
      	     // The value must be an Integer. A null value throws NullPointerException on unboxing.
      	     setRank((Integer)value);
      	     return true;
      	 }
      	 if ("experiment".equals(propertyName)){
      	     setExperiment((Experiment)value);
      	     return true;
      	 }
      	 if ("experimentRef".equals(propertyName)){
      	     // The value must be a MetadataObject. Only p_experiment changes, and the cached
      	     // experiment field is left as it is.
      	     p_experiment = newReference( (MetadataObject) value);
      	     return true;
      	 }
      }
       return res;
    } 
    
   /** append a formatted string using its content.
     *     @param sb The StringBuilder to append to. 
     *      @param isDeep If true, this method have to be called on MetadataElement members.
     *      @return The StringBuilder object. */
    protected StringBuilder  deepToString( StringBuilder sb , boolean isDeep, Map<MetadataElement,Object> ids) {
    	sb.append("\n[ ProjectExperiment");
      sb.append("={");
        sb.append("container=");
        // The container is always printed shallow, so printing an entry never expands its whole
        // project.
        if(getContainer()!=null) MetadataElement.deepToString(sb, false, ids, getContainer());
      
        sb.append(" | ");
        sb.append("experiment=");
        // This can trigger resolution of p_experiment.
        if(getExperiment()!=null) MetadataElement.deepToString(sb, isDeep, ids, getExperiment());
      

      return sb
         .append("} ]");
    }

}
