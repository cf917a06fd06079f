package org.seldato.simdb.protocol;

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
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataElement;
import org.seldato.dm.model.MetadataObject;

/**
    A physical process simulated by a Simulator.
 */
@Entity
@Table(name="t_Physics")
@NamedQueries({
@NamedQuery(name = "Physics.findById", query="SELECT o FROM Physics o WHERE o.id = :id")
,@NamedQuery(name = "Physics.findByXmlId", query="SELECT o FROM Physics o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "Physics.findByIvoId", query="SELECT o FROM Physics o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Physics", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlRootElement(name = "Physics", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class Physics extends MetadataObject 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;
// Optimistic-lock version, incremented by JPA on each update.
@Version
@Column(name="OPTLOCK")
protected int jpaVersion;

  /**
   *     link to the container
   */
@ManyToOne(cascade={CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH})
@JoinColumn(name="containerId", nullable=false, referencedColumnName="id")
protected Simulator container;
  /**
   *     the rank i.e. the index order in the container
   */
@Basic(optional=false)
@Column(nullable=false, name="rank")
protected int rank = 0;

//  Constructors 
 public Physics(){
}

 // Creating it is enough to register it in the Simulator's physical processes.
 public Physics(Simulator pContainer){
 setContainer(pContainer);
}

//  Methods 

    /**
     * get the Simulator
     *     link to the container
     *     @return the Simulator
     */
       public Simulator getContainer() {
            return container;
          }

    /**
     * set the parent container
     *    used by container setX setter
     *    @param pContainer the Simulator the instance should belong to
     *    @see Simulator#addPhysicalProcess(org.seldato.simdb.protocol.Physics)
     */
    private void setContainerField(Simulator pContainer) {
      container = pContainer;
  }

    /**
     *<b> Should be used ONLY</b> by JPA ProxyFactory or by the container to maintain integrity !!
     *<br>NO consistency check is done ! 
     *@param pContainer the Simulator the instance should belong to
     */
    protected void setContainer(Simulator pContainer){
    // A null container throws IllegalStateException, so a Physics built this way always has one.
    if(pContainer == null) throw new IllegalStateException("The parent container can not be null !");   
    setContainerField(pContainer);
    // Field first, then registration; a second call re-points the field but leaves the earlier
    // Simulator's list as it was.
    pContainer.addPhysicalProcess(this);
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

    // GetPropery & SetProperty 
    /** get any property from its name
     *  @param propertyName  Property Name
     *  @return The value of this property. */
    public Object getProperty(String propertyName){
       if(propertyName == null) return null;
       // Own names are checked after the base lookup and take precedence over its answer.
       Object res = super.getProperty(propertyName);
       if ("container".equals(propertyName)){
      	 return getContainer();
       }
       if ("rank".equals(propertyName)){
      	 return getRank();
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
       if (!res){
      	 if ("container".equals(propertyName)){
      	     // Field only, with no null check and no registration, as used when reading XML.
      	     setContainerField((Simulator)value);
      	     return true;
      	 }
      	 if ("rank".equals(propertyName)){
      	     // Must be an Integer; null or another type throws.
      	     setRank((Integer)value);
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
    	super.deepToString(sb,isDeep, ids);
    	sb.append("\n[ Physics");
      sb.append("={");
        sb.append("container=");
        // Shallow on purpose: the Simulator's dump already expands its physical processes.
        if(getContainer()!=null) MetadataElement.deepToString(sb, false, ids, getContainer());
      

      return sb
         .append("} ]");
    }

}
