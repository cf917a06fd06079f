package org.seldato.simdb.protocol;

import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
import org.seldato.simdb.object.ObjectType;

/**
 * <div class="en">Class RepresentationObjectType.
 * 
 */
@Entity
@Table(name = "t_RepresentationObjectType")
@DiscriminatorValue("RepresentationObjectType")
@NamedQueries(value = { 
	@NamedQuery(name="RepresentationObjectType.findById",
		query="SELECT o FROM RepresentationObjectType o WHERE o.id = :id"),
	@NamedQuery(name="RepresentationObjectType.findByXmlId",
		query="SELECT o FROM RepresentationObjectType o WHERE o.identity.xmlId = :xmlId"),
	@NamedQuery(name="RepresentationObjectType.findByIvoId",
		query="SELECT o FROM RepresentationObjectType o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(
    name="RepresentationObjectType", 
    namespace="http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlRootElement(
    name="RepresentationObjectType", 
    namespace="http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class RepresentationObjectType
	extends ObjectType 
{
	
	// Changing this value makes instances serialized under the old value unreadable.
	private static final long serialVersionUID = 1215698771000L;
	 
	// Persist, merge and refresh cascade to the owning protocol, but removal does not, so deleting
	// a representation never deletes its protocol. The join column is non-null, so a row cannot be
	// stored without a container.
	@ManyToOne(
		cascade = {
			CascadeType.PERSIST,
			CascadeType.MERGE,
			CascadeType.REFRESH
		}
	)
	@JoinColumn(
		name="containerId", 
		referencedColumnName="id", 
		nullable = false
	)
	protected Protocol container;
	
	// Position among the container's representations; a new object starts at 0 until its container
	// assigns a rank.
	@Basic(optional = false)
	@Column(name="rank", nullable=false)
	protected int rank = 0;
	
	/**
	 * <span class="en">
	 * The kind of object represented in this protocol.
	 * </span>
	 */
    @Basic(optional = false)
    @Enumerated(EnumType.STRING)
    @Column(name="type", nullable=false)
    @XmlElement(name="type", required = true, type = RepresentationObject.class)
	private RepresentationObject type;
	
	/**
	 * <span class="en">
	 * A label to identify the object
	 * </span>
	 */
    @Basic(optional = true)
    @Column(name="label", nullable=true)
    @XmlElement(name="label", required = false, type = String.class)
	private String label;
	
	/**
	 * <div class="en">empty constructor needed by JAXB
	 * </div>
	 */
	public RepresentationObjectType() {}
	
	/**
	 * <div class="en">constructor with parent 
	 * </div>
	 */
	public RepresentationObjectType(Protocol pContainer) {
		// A null container throws IllegalStateException here, so this constructor never yields an
		// orphan.
		setContainer(pContainer);
	}
	
	/**
	 * <div class="en">Tries to return the value of the attribute <b>type</b>, object, which is kind of object represented in this protocol.
	 * </div>
	 * 
	 */
	public RepresentationObject getType() {
		return type ;
	}//---------- end of method getType() ----------
	
	/**
	 * <div class="en">Set the value of the attribute <b>type</b>, object, which is kind of object represented in this protocol.
	 * </div>
	 * 
	 */
	public void setType(RepresentationObject pType) {
		type = pType ;
	}//---------- end of method setType(RepresentationObject) ----------
	
	/**
	 * <div class="en">Tries to return the value of the attribute <b>label</b>.
	 * </div>
	 * 
	 */
	public String getLabel() {
		return label ;
	}//---------- end of method getLabel() ----------
	
	/**
	 * Set the value of the attribute <b>label</b>.
	 * 
	 */
	public void setLabel(String pLabel) {
		label = pLabel ;
	}//---------- end of method setLabel(String) ----------
	
	/**
	 * <div class="en">Try to retrieve its container.
	 * </div>
	 * 
	 * 
	 */
	public Protocol getContainer() {
		return container ;
	}//---------- end of method getContainer() ----------
	
	/**
	 * <div class="en">set the new container, without informing the new one.
	 * </div>
	 * 
	 */
	private void setContainerField(Protocol pContainer) {
		container = pContainer;
	}//---------- end of method setContainerField(Protocol) ----------
	
	/**
	 * <div class="en">set the new container, and informing the new one.
	 * </div>
	 * 
	 */
	protected void setContainer(Protocol pContainer) {
		// The null check runs before any state changes, so a rejected call leaves the old
		// container in place.
		if (pContainer == null) throw new IllegalStateException("The parent container can not be null !");
		// The back-reference is set before the container is told, so the container receives an
		// object that already points to it.
		setContainerField(pContainer);
		pContainer.addRepresentation(this);
	}//---------- end of method setContainer(Protocol) ----------
	
	public int getRank() {
		return rank;
	}//---------- end of method getRank() ----------
	
	/**
	 * <div class="en">set the new rank.
	 * </div>
	 * 
	 */
	protected void setRank(int pRank) {
		rank = pRank;
	}//---------- end of method setRank(int) ----------
	
	@Override
	public boolean equals (Object object, boolean isDeep) {
		// A shallow comparison is decided entirely by the superclass. A deep one also compares
		// type and label, but never container or rank.
		if (!super.equals(object, isDeep)) return false;
		if (isDeep) {
			// we compare now the attributes
			RepresentationObjectType other = (RepresentationObjectType)object;
			if (!areEquals(this.type, other.type)) return false;
			if (!areEquals(this.label, other.label)) return false;
		}
		return true;
	}//---------- end of method equals(Object, boolean) ----------

	@Override
	public Object getProperty(String propertyName) {
		
		// sanity
		if (propertyName == null)	return null;
		
		// The superclass lookup always runs, but a name handled below overrides its result.
		Object res = super.getProperty(propertyName);
		
		if ("container".equals(propertyName)) return getContainer();
		if ("rank".equals(propertyName)) return getRank();
		if ("type".equals(propertyName)) return getType();
		if ("label".equals(propertyName)) return getLabel();
		return res;
	}//---------- end of method getProperty(String) ----------

	@Override
	public boolean setProperty(String propertyName, Object value) {
		// sanity
		if (propertyName == null)	return false ;
		
		boolean res = super.setProperty(propertyName, value);
		if (!res) {
			// Local names are tried only when the superclass did not take the name. A container
			// set this way skips the null check and the registration done by setContainer. A value
			// of the wrong type throws ClassCastException, and a null rank throws
			// NullPointerException on unboxing.
			if ("container".equals(propertyName)) { setContainerField((Protocol)	value); return true; }
			if ("rank".equals(propertyName)) { setRank((Integer)	value); return true; }
			if ("type".equals(propertyName)) { setType((RepresentationObject)	value); return true; }
			if ("label".equals(propertyName)) { setLabel((String)	value); return true; }
		}
		return res;
	}//---------- end of method setProperty(String, Object) ----------

	@Override
	protected StringBuilder deepToString (
		final StringBuilder sb,
		final boolean isDeep,
		final Map<MetadataElement, Object> ids) {
			super.deepToString(sb,isDeep,ids);
			sb.append("\n[ RepresentationObjectType");
			sb.append("={");
			
			sb.append("container=");
			if (getContainer() != null) {
				// The container is always printed shallowly, whatever isDeep says, so the output
				// does not descend back into the container's own representations. Rank is not
				// printed.
				deepToString(sb, false, ids, getContainer());
			}
			sb.append(" | ");
			
			sb.append("type=");
			if (getType() != null) {
				deepToString(sb, isDeep, ids , getType());
			}
			sb.append(", ");
			
			sb.append("label=");
			if (getLabel() != null) {
				deepToString(sb, isDeep, ids , getLabel());
			}
			sb.append("} ]");
			return sb;
	}//---------- end of method deepToString(...) ----------
	
}//---------- end of class RepresentationObjectType ----------
