/*
 * Stores and marshals a Protocol subtype that adds no fields of its own: rows go to
 * t_SubvolumeExtractor, tagged by the discriminator value SubvolumeExtractor, and the named
 * queries find them by id, xmlId or ivoId. Each override hands its work to Protocol, so equality,
 * property access and the debug text all come from the parent.
 */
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
 * <div class="en">Class SubvolumeExtractor.
 * 
 */
@Entity
@Table(name = "t_SubvolumeExtractor")
@DiscriminatorValue("SubvolumeExtractor")
@NamedQueries(value = { 
	@NamedQuery(name="SubvolumeExtractor.findById",
		query="SELECT o FROM SubvolumeExtractor o WHERE o.id = :id"),
	@NamedQuery(name="SubvolumeExtractor.findByXmlId",
		query="SELECT o FROM SubvolumeExtractor o WHERE o.identity.xmlId = :xmlId"),
	@NamedQuery(name="SubvolumeExtractor.findByIvoId",
		query="SELECT o FROM SubvolumeExtractor o WHERE o.identity.ivoId = :ivoId")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(
    name="SubvolumeExtractor", 
    namespace="http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlRootElement(
    name="aSubvolumeExtractor", 
    namespace="http://www.ivoa.net/xml/SNAP/v0.1/SimDB")
public class SubvolumeExtractor
	extends Protocol 
{
	
	private static final long serialVersionUID = 1215698771000L;
	 
	
	// Since no fields are added, deep and shallow comparison both reduce to the Protocol check.
	@Override
	public boolean equals (Object object, boolean isDeep) {
		if (!super.equals(object, isDeep)) return false;
		return true;
	}//---------- end of method equals(Object, boolean) ----------

	@Override
	public Object getProperty(String propertyName) {
		
		// sanity
		if (propertyName == null)	return null;
		
		// A null name is caught above and yields null; any other name, known or not, gets whatever
		// Protocol returns.
		return super.getProperty(propertyName);
	}//---------- end of method getProperty(String) ----------

	@Override
	public boolean setProperty(String propertyName, Object value) {
		// sanity
		if (propertyName == null)	return false ;
		
		// A null name returns false without reaching Protocol; otherwise the parent's result tells
		// whether a property was set.
		return super.setProperty(propertyName, value);
	}//---------- end of method setProperty(String, Object) ----------

	@Override
	protected StringBuilder deepToString (
		final StringBuilder sb,
		final boolean isDeep,
		final Map<MetadataElement, Object> ids) {
			super.deepToString(sb,isDeep,ids);
			// The parent's text comes first, so the output ends with an empty block such as "\n[
			// SubvolumeExtractor={} ]" that names the subtype.
			sb.append("\n[ SubvolumeExtractor");
			sb.append("={");
			
			sb.append("} ]");
			return sb;
	}//---------- end of method deepToString(...) ----------
	
}//---------- end of class SubvolumeExtractor ----------
