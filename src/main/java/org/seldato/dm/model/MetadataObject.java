package org.seldato.dm.model;

import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
    Base of every entity of the data model: its database identifier and its identity.
 */
@MappedSuperclass
@XmlTransient
public abstract class MetadataObject extends MetadataElement
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

  /**
   *     the EntityManager in which references are resolved, bound to the current thread
   */
    private static final ThreadLocal<EntityManager> entityManager = new ThreadLocal<EntityManager>();

  /**
   *     the database identifier
   */
@Id
@GeneratedValue(strategy=GenerationType.AUTO)
@Column(name="id")
protected Long id;

  /**
   *     the identity: xmlId and ivoId
   */
@Embedded
@XmlElement(name = "identity", required = false, type = Identity.class)
    private Identity identity=null;

//  Methods 

    /**
     * get the Long
     *     the database identifier
     *     @return the Long
     */
       public Long getId() {
            return id;
          }

    /**
     * get the Identity
     *     the identity: xmlId and ivoId
     *     @return the Identity, created when absent
     */
       public Identity getIdentity() {
            // Created on first read, so this never returns null; equals, getProperty and
            // deepToString all set the field as a side effect.
            if (identity == null) identity = new Identity();
            return identity;
          }

    /**
     * bind an EntityManager to the current thread, in which resolve finds the referenced objects
     *     @param pEntityManager the EntityManager, or null to unbind it
     */
       public static void setEntityManager(EntityManager pEntityManager) {
            // One binding per thread; a binding left in place is seen by any later resolve on the
            // same thread.
            entityManager.set(pEntityManager);
          }

    /**
     * find the object that a Reference points to, through the named query findByIvoId of its type
     * (findByXmlId when the Reference holds no ivoId), in the EntityManager bound to the current thread
     *     @param pReference the Reference
     *     @param pType the class of the referenced object
     *     @return the object found, or null with no EntityManager bound or no match
     */
       protected MetadataObject resolve(Reference pReference, Class<? extends MetadataObject> pType) {
            EntityManager em = entityManager.get();
            if (em == null) return null;
            // ivoId wins whenever it is not null; xmlId is used only otherwise, even when it is
            // null too. The query name is built from the simple class name, e.g.
            // "Physics.findByIvoId", so every pType needs that named query.
            boolean byIvoId = pReference.getIvoId() != null;
            List<?> found = em.createNamedQuery(pType.getSimpleName() + (byIvoId ? ".findByIvoId" : ".findByXmlId"))
                .setParameter(byIvoId ? "ivoId" : "xmlId", byIvoId ? pReference.getIvoId() : pReference.getXmlId())
                .getResultList();
            // Several matches raise no error; the first row is taken, in the order the query
            // returns them.
            return found.isEmpty() ? null : (MetadataObject) found.get(0);
          }

    /**
     * create the Reference toward an object
     *     @param pObject the referenced object
     *     @return a Reference holding its identity, or null for no object
     */
       protected Reference newReference(MetadataObject pObject) {
            if (pObject == null) return null;
            Reference reference = new Reference();
            reference.setXmlId(pObject.getIdentity().getXmlId());
            reference.setIvoId(pObject.getIdentity().getIvoId());
            return reference;
          }

    /**
     * JAXB callback: a child read from XML belongs to the object that holds it
     *     @param unmarshaller the Unmarshaller
     *     @param parent the object holding this one, or null for the root
     */
       void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
            // JAXB calls this by reflection once the object is filled. The subclass setProperty
            // sets only the container field and adds nothing to the parent's lists, which JAXB
            // fills itself. A type with no "container" property gets false here. The root gets
            // null.
            setProperty("container", parent);
          }

    /** compare with another object.
     *  @param object the other object
     *  @param isDeep If false, only the class and the identity are compared, else the attributes too.
     *  @return true if both are equal. */
   public boolean equals(Object object , boolean isDeep)
   {
        // isDeep is not used at this level; only the exact class and both identity parts count.
        // Two objects with no identity set compare equal. This does not override equals(Object).
        if (object == this) return true;
        if (object == null || object.getClass() != getClass()) return false;
        Identity other = ((MetadataObject) object).getIdentity();
        return areEquals(getIdentity().getXmlId(), other.getXmlId()) && areEquals(getIdentity().getIvoId(), other.getIvoId());
    }
    
    // GetPropery & SetProperty 
    /** get any property from its name
     *  @param propertyName  Property Name
     *  @return The value of this property. */
    public Object getProperty(String propertyName){
       // "id" can be read by name only; setProperty has no "id" branch and returns false for it.
       if ("id".equals(propertyName)){
      	 return getId();
       }
       if ("xmlId".equals(propertyName)){
      	 return getIdentity().getXmlId();
       }
       if ("ivoId".equals(propertyName)){
      	 return getIdentity().getIvoId();
       }
       return null;
    }
    
    /** set any property from its name
     *  @param propertyName  Property Name
     *  @param value  New value for this property. 
     *   @return true if the property was effectively set. */
    public boolean setProperty(String propertyName, Object value){
       if ("xmlId".equals(propertyName)){
      	 // A value that is not a String throws ClassCastException.
      	 getIdentity().setXmlId((String)value);
      	 return true;
       }
       if ("ivoId".equals(propertyName)){
      	 getIdentity().setIvoId((String)value);
      	 return true;
       }
       return false;
    } 
    
   /** append a formatted string using its content.
     *     @param sb The StringBuilder to append to. 
     *      @param isDeep If true, this method have to be called on MetadataElement members.
     *      @return The StringBuilder object. */
    protected StringBuilder  deepToString( StringBuilder sb , boolean isDeep, Map<MetadataElement,Object> ids) {
    	sb.append("\n[ MetadataObject");
      sb.append("={");
        sb.append("id=").append(getId());
        sb.append(" | ");
        sb.append(getIdentity());

      return sb
         .append("} ]");
    }

}
