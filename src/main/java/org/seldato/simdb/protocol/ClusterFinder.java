package org.seldato.simdb.protocol;

import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataElement;

/**
    A 'cluster finder' algorithm is a method which identifies a set of extragalactic structures in a given data set
    based on its properties, shape and/or content. A 'cluster finder' algorithm might use properties of
    the objects in a snapshot such as but not limited to their positions, velocities, sizes, angular momenta, and their
    physical properties.
 */
@Entity
@Table(name="t_ClusterFinder")
@DiscriminatorValue(value="ClusterFinder")
@NamedQueries({
// Each query binds one named parameter: findById matches the id column, and the other two match
// the xmlId or ivoId of the identity.
@NamedQuery(name = "ClusterFinder.findById", query="SELECT o FROM ClusterFinder o WHERE o.id = :id")
,@NamedQuery(name = "ClusterFinder.findByXmlId", query="SELECT o FROM ClusterFinder o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "ClusterFinder.findByIvoId", query="SELECT o FROM ClusterFinder o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "ClusterFinder", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlRootElement(name = "aClusterFinder", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class ClusterFinder extends Protocol 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

//  Constructors 
 public ClusterFinder(){
}

//  Methods 

    @Override
   public boolean equals(Object object , boolean isDeep)
   {
        // This class adds no fields, so equality is exactly the Protocol comparison.
        if (!super.equals(object, isDeep)) return false;
   		return true;
    }
    
    // GetPropery & SetProperty 
    /** get any property from its name
     *  @param propertyName  Property Name
     *  @return The value of this property. */
    public Object getProperty(String propertyName){
       // A null name returns null without asking Protocol.
       if(propertyName == null) return null;
       return super.getProperty(propertyName);
    }
    
    /** set any property from its name
     *  @param propertyName  Property Name
     *  @param value  New value for this property. 
     *   @return true if the property was effectively set. */
    public boolean setProperty(String propertyName, Object value){
       // A null name returns false without asking Protocol.
       if(propertyName == null) return false;
       return super.setProperty(propertyName, value);
    } 
    
   /** append a formatted string using its content.
     *     @param sb The StringBuilder to append to. 
     *      @param isDeep If true, this method have to be called on MetadataElement members.
     *      @return The StringBuilder object. */
    protected StringBuilder  deepToString( StringBuilder sb , boolean isDeep, Map<MetadataElement,Object> ids) {
    	// Protocol's content is appended first, followed by an empty "[ ClusterFinder={} ]" block
    	// because this class has no fields of its own.
    	super.deepToString(sb,isDeep, ids);
    	sb.append("\n[ ClusterFinder");
      sb.append("={");
      

      return sb
         .append("} ]");
    }

}
