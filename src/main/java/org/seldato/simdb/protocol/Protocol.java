/*
 * Protocol holds three ordered child lists (input parameters, parameter groups and
 * representations), each persisted with full cascade, read back ordered by the child's rank and
 * written as XML elements. A child enters a list through its add method, which numbers it by
 * position. getProperty and deepToString handle these lists after the superclass has done its
 * part. The class is abstract, so only subclasses of it are ever stored or written.
 */
package org.seldato.simdb.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataElement;
import org.seldato.simdb.Resource;

/**
    A Protocol describes a code or an algorithm: its input parameters, their groups and the objects it represents.
 */
@Entity
@Table(name="t_Protocol")
@NamedQueries({
@NamedQuery(name = "Protocol.findById", query="SELECT o FROM Protocol o WHERE o.id = :id")
,@NamedQuery(name = "Protocol.findByXmlId", query="SELECT o FROM Protocol o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "Protocol.findByIvoId", query="SELECT o FROM Protocol o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Protocol", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
public abstract class Protocol extends Resource 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

//  References 

@OrderBy("rank")
@OneToMany(mappedBy="container", cascade=CascadeType.ALL, fetch=FetchType.LAZY)
@XmlElement(name = "parameter", required = true, type = InputParameter.class)
private List <InputParameter> parameter=null;
// Returns the field itself, not a copy; on a new object it stays null until the first add call.
public List <InputParameter> getParameter(){return parameter;};

// Only sets the rank and appends; the parameter's container is not set here. A null argument fails
// on setRank, and adding the same parameter twice lists it twice.
public void addParameter(InputParameter pInputParameter){
 if (parameter==null) parameter=new ArrayList<InputParameter>();
 // The rank is the list size before the append, so the first parameter gets 0 and the second 1,
 // matching the @OrderBy order used when the list is loaded.
 pInputParameter.setRank(parameter.size());
 parameter.add(pInputParameter);
}

@OrderBy("rank")
@OneToMany(mappedBy="container", cascade=CascadeType.ALL, fetch=FetchType.LAZY)
@XmlElement(name = "parameterGroup", required = true, type = ParameterGroup.class)
private List <ParameterGroup> parameterGroup=null;
public List <ParameterGroup> getParameterGroup(){return parameterGroup;};

public void addParameterGroup(ParameterGroup pParameterGroup){
 if (parameterGroup==null) parameterGroup=new ArrayList<ParameterGroup>();
 // Ranks are counted in this list alone: a group added after two parameters still gets rank 0.
 pParameterGroup.setRank(parameterGroup.size());
 parameterGroup.add(pParameterGroup);
}

@OrderBy("rank")
@OneToMany(mappedBy="container", cascade=CascadeType.ALL, fetch=FetchType.LAZY)
@XmlElement(name = "representation", required = true, type = RepresentationObjectType.class)
private List <RepresentationObjectType> representation=null;
public List <RepresentationObjectType> getRepresentation(){return representation;};

public void addRepresentation(RepresentationObjectType pRepresentationObjectType){
 if (representation==null) representation=new ArrayList<RepresentationObjectType>();
 pRepresentationObjectType.setRank(representation.size());
 representation.add(pRepresentationObjectType);
}

//  Methods 

    // GetPropery & SetProperty 
    /** get any property from its name
     *  @param propertyName  Property Name
     *  @return The value of this property. */
    public Object getProperty(String propertyName){
       if(propertyName == null) return null;
       // The superclass answer is kept for names this class does not handle, and the three list
       // names below override it. A null name returns null before the superclass is asked.
       Object res = super.getProperty(propertyName);
       if ("parameter".equals(propertyName)){
      	 return getParameter();
       }
       if ("parameterGroup".equals(propertyName)){
      	 return getParameterGroup();
       }
       if ("representation".equals(propertyName)){
      	 return getRepresentation();
       }
       return res;
    }
    
   /** append a formatted string using its content.
     *     @param sb The StringBuilder to append to. 
     *      @param isDeep If true, this method have to be called on MetadataElement members.
     *      @return The StringBuilder object. */
    protected StringBuilder  deepToString( StringBuilder sb , boolean isDeep, Map<MetadataElement,Object> ids) {
    	super.deepToString(sb,isDeep, ids);
    	sb.append("\n[ Protocol");
      sb.append("={");
        sb.append("parameter=");
        // Each list goes through the static MetadataElement.deepToString, which records each child
        // in ids before dumping it, so a child met again prints only as its class and identity. A
        // null list prints nothing after its label.
        if(getParameter()!=null) MetadataElement.deepToString(sb, isDeep, ids, getParameter());
      
        sb.append(", ");
        sb.append("parameterGroup=");
        if(getParameterGroup()!=null) MetadataElement.deepToString(sb, isDeep, ids, getParameterGroup());
      
        sb.append(", ");
        sb.append("representation=");
        if(getRepresentation()!=null) MetadataElement.deepToString(sb, isDeep, ids, getRepresentation());
      

      return sb
         .append("} ]");
    }

}
