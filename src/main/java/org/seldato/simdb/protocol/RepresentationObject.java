package org.seldato.simdb.protocol;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
    The kinds of object that a simulation represents.
 */
@XmlType(name = "RepresentationObject", namespace = "http://www.ivoa.net/xml/SNAP/v0.1/simdb/protocol")
@XmlEnum
public enum RepresentationObject 
{
  /** a particle, moving with the matter it stands for */
  @XmlEnumValue("particle") PARTICLE,
  /** a cell of a grid, fixed in space */
  @XmlEnumValue("cell") CELL
}
