package org.seldato.simdb.protocol;

import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataElement;
import org.seldato.simdb.object.Field;

/**
    The parametric input description for the protocol
 */
@Entity
@Table(name="t_InputParameter")
@DiscriminatorValue(value="InputParameter")
@NamedQueries({
@NamedQuery(name = "InputParameter.findById", query="SELECT o FROM InputParameter o WHERE o.id = :id")
,@NamedQuery(name = "InputParameter.findByXmlId", query="SELECT o FROM InputParameter o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "InputParameter.findByIvoId", query="SELECT o FROM InputParameter o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "InputParameter", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlRootElement(name = "InputParameter", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class InputParameter extends Field 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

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

// The label is optional. It may be null in memory, in the column and in XML.
@Basic(optional=true)
@Column(nullable=true, name="label")
@XmlElement(name = "label", required = false, type = String.class)
    private String label=null;

//  Constructors 
 public InputParameter(){
}

 // Registers this parameter with the protocol at once, through setContainer.
 public InputParameter(Protocol pContainer){
 setContainer(pContainer);
}

//  Methods 

    /**
     * get the String
     *     @return the String
     */
       public String getLabel() {
            return label;
          }

    /**
     * set the String
     *     @param pLabel String to set
     */
       public void setLabel(String pLabel) {
            label = pLabel;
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
     *    @see Protocol#addParameter(org.seldato.simdb.protocol.InputParameter)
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
    // The field is set before addParameter runs, so the parameter already points at its protocol
    // when the protocol receives it.
    setContainerField(pContainer);
    pContainer.addParameter(this);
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


    @Override
   public boolean equals(Object object , boolean isDeep)
   {
        if (!super.equals(object, isDeep)) return false;
       	if (isDeep){
   		  InputParameter other= (InputParameter) object;
          // A deep comparison also requires equal labels. Container and rank are never compared.
          if (!areEquals(label, other.label)){ return false;}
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
       if ("label".equals(propertyName)){
      	 return getLabel();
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
       // Only names the parent did not handle are tried here, so a name known to Field takes
       // precedence.
       if (!res){
      	 if ("container".equals(propertyName)){
      	     // This bypasses setContainer. There is no null check and no addParameter call, so the
      	     // protocol's list is not updated.
      	     setContainerField((Protocol)value);
      	     return true;
      	 }
      	 if ("rank".equals(propertyName)){
      	     // The value must be an Integer. A null value throws NullPointerException on unboxing.
      	     setRank((Integer)value);
      	     return true;
      	 }
      	 if ("label".equals(propertyName)){
      	     setLabel((String)value);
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
    	sb.append("\n[ InputParameter");
      sb.append("={");
        sb.append("container=");
        // The container is always printed shallow, so a parameter never expands its whole
        // protocol.
        if(getContainer()!=null) MetadataElement.deepToString(sb, false, ids, getContainer());
      
        sb.append(" | ");
        sb.append("label=");
        if(getLabel()!=null) MetadataElement.deepToString(sb, isDeep, ids, getLabel());
      

      return sb
         .append("} ]");
    }

}
