package org.seldato.dm.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

/**
    Base of every element of the data model: the comparison of values and the text dump of an object graph.
 */
@XmlTransient
public abstract class MetadataElement implements Serializable
{

//  Attributes 

    private static final long serialVersionUID=1215698771000L;

//  Methods 

    /** compare two values, either of which may be null.
     *  @param a first value
     *  @param b second value
     *  @return true if both are null or equal. */
    public static boolean areEquals(Object a, Object b){
       return a == null ? b == null : a.equals(b);
    }

    /** append a formatted string of any value: an element (fully when isDeep and not yet dumped, else by its
     *  class and identity), a collection of values, or any other object.
     *     @param sb The StringBuilder to append to. 
     *      @param isDeep If true, an element not yet in ids is dumped with its content.
     *      @param ids The elements already dumped.
     *      @param value The value to append.
     *      @return The StringBuilder object. */
    public static StringBuilder deepToString(StringBuilder sb, boolean isDeep, Map<MetadataElement,Object> ids, Object value){
       // Items are appended one after another with no separator, each with the same isDeep and
       // ids, so a nested element is still dumped only once.
       if (value instanceof Collection){
         sb.append("[");
         for (Object item : (Collection<?>) value) deepToString(sb, isDeep, ids, item);
         return sb.append("]");
       }
       if (!(value instanceof MetadataElement)) return sb.append(value);
       MetadataElement element = (MetadataElement) value;
       // Mark the element before dumping its content, so a cycle such as a container, its child
       // and the child's container link back comes back here and ends in the short form instead of
       // recursing without end.
       if (isDeep && !ids.containsKey(element)){
         ids.put(element, Boolean.TRUE);
         return element.deepToString(sb, true, ids);
       }
       // Short form for an element already dumped or met with isDeep false: its class name, plus
       // the identity for a MetadataObject.
       sb.append("<").append(element.getClass().getSimpleName());
       if (element instanceof MetadataObject) sb.append(" ").append(((MetadataObject) element).getIdentity());
       return sb.append(">");
    }

   /** append a formatted string using its content.
     *     @param sb The StringBuilder to append to. 
     *      @param isDeep If true, this method have to be called on MetadataElement members.
     *      @return The StringBuilder object. */
    protected abstract StringBuilder deepToString(StringBuilder sb, boolean isDeep, Map<MetadataElement,Object> ids);

    /** @return the object with its attributes and children. */
    @Override
    public String toString(){
       // Identity map: two distinct elements that are equal are each dumped, and a cycle is still
       // stopped.
       return deepToString(new StringBuilder(), true, new IdentityHashMap<MetadataElement,Object>(), this).toString();
    }

}
