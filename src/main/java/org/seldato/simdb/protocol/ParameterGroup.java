package org.seldato.simdb.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataElement;
import org.seldato.dm.model.MetadataObject;

/**
    Allows a user to define specific groups of input parameters.
    Such groups of parameters can be used to check that these parameters are acceptable as a group.
 */
@Entity
@Table(name="t_ParameterGroup")
@NamedQueries({
// The name column carries no unique constraint here, so this query may match several groups.
@NamedQuery(name = "ParameterGroup.findById", query="SELECT o FROM ParameterGroup o WHERE o.id = :id")
,@NamedQuery(name = "ParameterGroup.findByXmlId", query="SELECT o FROM ParameterGroup o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "ParameterGroup.findByIvoId", query="SELECT o FROM ParameterGroup o WHERE o.identity.ivoId = :ivoId")
,@NamedQuery(name = "ParameterGroup.findByName", query="SELECT o FROM ParameterGroup o WHERE o.name = :name")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "ParameterGroup", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlRootElement(name = "ParameterGroup", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class ParameterGroup extends MetadataObject 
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
protected Protocol container;
  /**
   *     the rank i.e. the index order in the container
   */
@Basic(optional=false)
@Column(nullable=false, name="rank")
protected int rank = 0;

  /**
   *     Name which should be used for this group of parameters
   */
@Basic(optional=false)
@Column(nullable=false, name="name")
@XmlElement(name = "name", required = true, type = String.class)
    private String name=null;
// The description is a LOB marked for lazy loading. The provider may fetch it only on first
// access.
@Basic(fetch=FetchType.LAZY, optional=true)
@Lob
@Column(nullable=true, name="description")
@XmlElement(name = "description", required = false, type = String.class)
    private String description=null;

//  References 

@OrderBy("rank")
@OneToMany(mappedBy="container", cascade=CascadeType.ALL, fetch=FetchType.LAZY)
@XmlElement(name = "member", required = true, type = ParameterGroupMember.class)
private List <ParameterGroupMember> member=null;
public List <ParameterGroupMember> getMember(){return member;};

public void setMember(List <ParameterGroupMember> pMember){ member=pMember;};
// Appends a member and gives it a rank equal to the list size before the add, so members get 0, 1,
// 2, and so on. The @OrderBy("rank") on the list restores this order on load.
public void addMember(ParameterGroupMember pParameterGroupMember){
 // The list starts as null and is only created on the first add.
 if (member==null) member=new ArrayList<ParameterGroupMember>();
 pParameterGroupMember.setRank(member.size());
 member.add(pParameterGroupMember);
}


//  Constructors 
 public ParameterGroup(){
}

 // Registers this group with the protocol at once, through setContainer.
 public ParameterGroup(Protocol pContainer){
 setContainer(pContainer);
}

//  Methods 

    /**
     * get the String
     *     Name which should be used for this group of parameters
     *     @return the String
     */
       public String getName() {
            return name;
          }

    /**
     * set the String
     *     Name which should be used for this group of parameters
     *     @param pName String to set
     */
       public void setName(String pName) {
            name = pName;
          }

    /**
     * get the String
     *     @return the String
     */
       public String getDescription() {
            return description;
          }

    /**
     * set the String
     *     @param pDescription String to set
     */
       public void setDescription(String pDescription) {
            description = pDescription;
          }

    /**
     * get the Protocol
     *     link to the container
     *     @return the Protocol
     */
       public Protocol getContainer() {
            return container;
          }

    /**
     * set the parent container
     *    used by container setX setter
     *    @param pContainer the Protocol the instance should belong to
     *    @see Protocol#addParameterGroup(org.seldato.simdb.protocol.ParameterGroup)
     */
    private void setContainerField(Protocol pContainer) {
      container = pContainer;
  }

    /**
     *<b> Should be used ONLY</b> by JPA ProxyFactory or by the container to maintain integrity !!
     *<br>NO consistency check is done ! 
     *@param pContainer the Protocol the instance should belong to
     */
    protected void setContainer(Protocol pContainer){
    // A null container is rejected with IllegalStateException before any field changes.
    if(pContainer == null) throw new IllegalStateException("The parent container can not be null !");   
    // The field is set before addParameterGroup runs, so the group already points at its protocol
    // when the protocol receives it. Each call registers the group again.
    setContainerField(pContainer);
    pContainer.addParameterGroup(this);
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
       	if (isDeep){
   		  ParameterGroup other= (ParameterGroup) object;
          // A deep comparison also requires equal name and description. Members, container and
          // rank are never compared.
          if (!areEquals(name, other.name)){ return false;}
          if (!areEquals(description, other.description)){ return false;}
   		} //isDeep
   		return true;
    }
    
    // GetPropery & SetProperty 
    /** get any property from its name
     *  @param propertyName  Property Name
     *  @return The value of this property. */
    public Object getProperty(String propertyName){
       if(propertyName == null) return null;
       Object res = super.getProperty(propertyName);
       // These names override whatever super.getProperty returned. The parent is still asked
       // first.
       if ("container".equals(propertyName)){
      	 return getContainer();
       }
       if ("rank".equals(propertyName)){
      	 return getRank();
       }
       if ("name".equals(propertyName)){
      	 return getName();
       }
       if ("description".equals(propertyName)){
      	 return getDescription();
       }
       // The member list can be read here, but setProperty does not accept "member". It can only
       // be changed through setMember or addMember.
       if ("member".equals(propertyName)){
      	 return getMember();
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
      	     // This bypasses setContainer. There is no null check and no addParameterGroup call,
      	     // so the protocol's list is not updated.
      	     setContainerField((Protocol)value);
      	     return true;
      	 }
      	 if ("rank".equals(propertyName)){
      	     // The value must be an Integer. A null value throws NullPointerException on unboxing.
      	     setRank((Integer)value);
      	     return true;
      	 }
      	 if ("name".equals(propertyName)){
      	     setName((String)value);
      	     return true;
      	 }
      	 if ("description".equals(propertyName)){
      	     setDescription((String)value);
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
    	sb.append("\n[ ParameterGroup");
      sb.append("={");
        sb.append("container=");
        // The container is always printed shallow, so a group never expands its whole protocol.
        if(getContainer()!=null) MetadataElement.deepToString(sb, false, ids, getContainer());
      
        sb.append(" | ");
        sb.append("name=");
        if(getName()!=null) MetadataElement.deepToString(sb, isDeep, ids, getName());
      
        sb.append(", ");
        sb.append("description=");
        // Reading the description here can trigger the lazy LOB load.
        if(getDescription()!=null) MetadataElement.deepToString(sb, isDeep, ids, getDescription());
      
        sb.append(", ");
        sb.append("member=");
        // Members are printed at the requested depth. A null list leaves nothing after "member=".
        if(getMember()!=null) MetadataElement.deepToString(sb, isDeep, ids, getMember());
      

      return sb
         .append("} ]");
    }

}
