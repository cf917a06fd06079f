package org.seldato.simdb.project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.seldato.dm.model.MetadataElement;
import org.seldato.simdb.Resource;

/**
    A Project corresponds to a research project which can propose several Experiments.
 */
@Entity
@Table(name="t_Project")
@DiscriminatorValue(value="Project")
@NamedQueries({
// Each query binds one named parameter: findById matches the id column, and the other two match
// the xmlId or ivoId of the identity.
@NamedQuery(name = "Project.findById", query="SELECT o FROM Project o WHERE o.id = :id")
,@NamedQuery(name = "Project.findByXmlId", query="SELECT o FROM Project o WHERE o.identity.xmlId = :xmlId")
,@NamedQuery(name = "Project.findByIvoId", query="SELECT o FROM Project o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Project", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/project")
@XmlRootElement(name = "aProject", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class Project extends Resource 
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

//  References 

@OrderBy("rank")
@OneToMany(mappedBy="container", cascade=CascadeType.ALL, fetch=FetchType.LAZY)
@XmlElement(name = "experiment", required = true, type = ProjectExperiment.class)
private List <ProjectExperiment> experiment=null;
public List <ProjectExperiment> getExperiment(){return experiment;};

public void setExperiment(List <ProjectExperiment> pExperiment){ experiment=pExperiment;};
// Appends an entry and gives it a rank equal to the list size before the add, so entries get 0, 1,
// 2, and so on. The @OrderBy("rank") on the list restores this order on load.
public void addExperiment(ProjectExperiment pProjectExperiment){
 // The list starts as null and is only created on the first add.
 if (experiment==null) experiment=new ArrayList<ProjectExperiment>();
 pProjectExperiment.setRank(experiment.size());
 experiment.add(pProjectExperiment);
}

//  Methods 

    @Override
   public boolean equals(Object object , boolean isDeep)
   {
        // Only the parent's comparison is applied, and the experiment list is never compared.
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
       // This name overrides whatever super.getProperty returned. The parent is still asked first.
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
       return super.setProperty(propertyName, value);
    } 
    
   /** append a formatted string using its content.
     *     @param sb The StringBuilder to append to. 
     *      @param isDeep If true, this method have to be called on MetadataElement members.
     *      @return The StringBuilder object. */
    protected StringBuilder  deepToString( StringBuilder sb , boolean isDeep, Map<MetadataElement,Object> ids) {
    	super.deepToString(sb,isDeep, ids);
    	sb.append("\n[ Project");
      sb.append("={");
        sb.append("experiment=");
        // A null list leaves nothing after "experiment=".
        if(getExperiment()!=null) MetadataElement.deepToString(sb, isDeep, ids, getExperiment());
      

      return sb
         .append("} ]");
    }

}
