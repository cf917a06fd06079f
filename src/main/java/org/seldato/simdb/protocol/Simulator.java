package org.seldato.simdb.protocol;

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

/**
 * <div class="en">Class Simulator.
 * 
 */
@Entity
@Table(name = "t_Simulator")
@DiscriminatorValue("Simulator")
@NamedQueries(value = { 
	@NamedQuery(name="Simulator.findById",
		query="SELECT o FROM Simulator o WHERE o.id = :id"),
	@NamedQuery(name="Simulator.findByXmlId",
		query="SELECT o FROM Simulator o WHERE o.identity.xmlId = :xmlId"),
	@NamedQuery(name="Simulator.findByIvoId",
		query="SELECT o FROM Simulator o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(
    name="Simulator", 
    namespace="http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlRootElement(
    name="aSimulator", 
    namespace="http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class Simulator
	extends Protocol 
{
	
	// Changing this value makes instances serialized under the old value unreadable.
	private static final long serialVersionUID = 1215698771000L;
	 
	//----------------------------------- reverse aggregations
	 
	/**
	 * <span class="en">
	 * Physical processes simulated by the simulator.
	 * </span>
	 */
	@OrderBy("rank")
	@OneToMany(
		cascade = CascadeType.ALL,
		fetch = FetchType.LAZY,
		mappedBy = "container"
	)
	@XmlElement(
		name="physicalProcess", required = true, type = Physics.class
	)
	private List<Physics> physicalProcess = null;
	 
	
	
	/**
	 * <div class="en">Tries to return the value of the attribute <b>physicalProcess</b>, object, reverse aggregation of Physics, Physical processes simulated by the simulator.
	 * </div>
	 * 
	 */
	public List<Physics> getPhysicalProcess() {
		// Null on a new Simulator until a process is added or a list is set. When loaded from the
		// database, the list is ordered by rank.
		return physicalProcess ;
	}//----- end of method getPhysicalProcess() ----- 
	
	/**
	 * <div class="en">Set the value of the attribute <b>physicalProcess</b>, object, reverse aggregation of Physics, Physical processes simulated by the simulator.
	 * </div>
	 * 
	 */
	public void setPhysicalProcess(List<Physics> pPhysicalProcess) {
		// The list is stored as given: ranks are not renumbered and no child's container is
		// changed.
		physicalProcess = pPhysicalProcess ;
	}//----- end of method setPhysicalProcess(List<Physics>) ----- 
	
	/**
	 * <div class="en">Add a new value in the list of children Physics.
	 * </div>
	 * 
	 */

	public void addPhysicalProcess(Physics pPhysics) {
		// The list is created only on the first add.
		if (this.physicalProcess == null) {
			this.physicalProcess = new ArrayList< >();
		}
		// The rank is the list size before insertion, so processes are numbered 0, 1, 2 in
		// insertion order; the third one added gets rank 2. A null argument throws
		// NullPointerException here. Only the rank and list membership change; because the list is
		// mapped by the child's container, the relation is stored from the child side.
		pPhysics.setRank(this.physicalProcess.size());
		this.physicalProcess.add(pPhysics);
		
	}//----- end of method addPhysicalProcess(Physics) ----- 
	
		
	@Override
	public boolean equals (Object object, boolean isDeep) {
		// Physical processes take no part in equality, deep or shallow.
		if (!super.equals(object, isDeep)) return false;
		return true;
	}//---------- end of method equals(Object, boolean) ----------

	@Override
	public Object getProperty(String propertyName) {
		
		// sanity
		if (propertyName == null)	return null;
		
		Object res = super.getProperty(propertyName);
		
		// This name overrides whatever the superclass returned for it.
		if ("physicalProcess".equals(propertyName)) return getPhysicalProcess();
		return res;
	}//---------- end of method getProperty(String) ----------

	@Override
	public boolean setProperty(String propertyName, Object value) {
		// sanity
		if (propertyName == null)	return false ;
		
		// physicalProcess cannot be set by name; every name goes to the superclass.
		return super.setProperty(propertyName, value);
	}//---------- end of method setProperty(String, Object) ----------

	@Override
	protected StringBuilder deepToString (
		final StringBuilder sb,
		final boolean isDeep,
		final Map<MetadataElement, Object> ids) {
			super.deepToString(sb,isDeep,ids);
			sb.append("\n[ Simulator");
			sb.append("={");
			
			sb.append("physicalProcess=");
			if (getPhysicalProcess() != null) {
				// The isDeep flag is passed on to the child processes unchanged.
				deepToString(sb, isDeep, ids , getPhysicalProcess());
			}
			sb.append("} ]");
			return sb;
	}//---------- end of method deepToString(...) ----------
	
}//---------- end of class Simulator ----------
