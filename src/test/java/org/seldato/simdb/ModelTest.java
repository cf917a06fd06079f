/*
 * Tests on small in-memory graphs, with no database or XML. They check that each child constructor
 * puts the child into its container's list with the next rank and refuses a null container. They
 * also cover shallow and deep equals, properties read and written by name (including null and
 * unknown names), and the text dump, which writes each object once and prints back-references in
 * short form.
 */
package org.seldato.simdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.seldato.dm.model.MetadataObject;
import org.seldato.simdb.experiment.Experiment;
import org.seldato.simdb.project.Project;
import org.seldato.simdb.project.ProjectExperiment;
import org.seldato.simdb.protocol.ClusterFinder;
import org.seldato.simdb.protocol.InputParameter;
import org.seldato.simdb.protocol.ParameterGroup;
import org.seldato.simdb.protocol.ParameterGroupMember;
import org.seldato.simdb.protocol.Physics;
import org.seldato.simdb.protocol.RepresentationObject;
import org.seldato.simdb.protocol.RepresentationObjectType;
import org.seldato.simdb.protocol.Simulator;
import org.seldato.simdb.protocol.Visualiser;

/** The object graph, comparison, properties by name and the text dump. */
public class ModelTest
{
    @Test
    public void projectHoldsItsExperiments() {
        Project project = new Project();
        Experiment experiment = new Experiment();
        ProjectExperiment first = new ProjectExperiment(project);
        ProjectExperiment second = new ProjectExperiment(project);
        first.setExperiment(experiment);

        assertEquals(Arrays.asList(first, second), project.getExperiment());
        assertSame(project, second.getContainer());
        assertSame(experiment, first.getExperiment());
        // The second link has rank 1 because the list already held one link when it was appended;
        // it stays in the list though no experiment was set on it.
        assertEquals(1, second.getRank());
    }

    @Test
    public void protocolHoldsItsChildren() {
        Simulator simulator = new Simulator();
        InputParameter parameter = new InputParameter(simulator);
        ParameterGroup group = new ParameterGroup(simulator);
        ParameterGroupMember member = new ParameterGroupMember(group);
        RepresentationObjectType representation = new RepresentationObjectType(simulator);
        Physics physics = new Physics(simulator);

        assertEquals(Arrays.asList(parameter), simulator.getParameter());
        assertEquals(Arrays.asList(group), simulator.getParameterGroup());
        assertEquals(Arrays.asList(representation), simulator.getRepresentation());
        assertEquals(Arrays.asList(member), group.getMember());
        assertEquals(Arrays.asList(physics), simulator.getPhysicalProcess());
        assertSame(simulator, parameter.getContainer());
        assertSame(simulator, representation.getContainer());
        assertSame(group, member.getContainer());
        assertSame(simulator, physics.getContainer());
    }

    @Test
    public void nullContainerIsRefused() {
        // As in ParameterGroupMember and Physics, setContainer checks for null before setting the
        // field or calling the container, so each constructor throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new ProjectExperiment(null));
        assertThrows(IllegalStateException.class, () -> new InputParameter(null));
        assertThrows(IllegalStateException.class, () -> new ParameterGroup(null));
        assertThrows(IllegalStateException.class, () -> new ParameterGroupMember(null));
        assertThrows(IllegalStateException.class, () -> new RepresentationObjectType(null));
        assertThrows(IllegalStateException.class, () -> new Physics(null));
    }

    @Test
    public void equalsComparesClassIdentityThenAttributes() {
        Simulator simulator = new Simulator();
        InputParameter a = new InputParameter(simulator);
        InputParameter b = new InputParameter(simulator);
        a.setLabel("box size");
        b.setLabel("time step");
        // Shallow equals looks only at class and identity. Both identities are empty and
        // areEquals(null, null) is true, so the different labels do not matter; the deep
        // comparison also compares the labels.
        assertTrue(a.equals(b, false));
        assertFalse(a.equals(b, true));
        b.setProperty("xmlId", "other");
        // An xmlId on one side against null on the other breaks even the shallow comparison.
        assertFalse(a.equals(b, false));
        // Different classes fail on the getClass check in MetadataObject.equals before any
        // identity is read.
        assertFalse(new ClusterFinder().equals(new Visualiser(), false));
        assertFalse(a.equals(null, false));

        ParameterGroup g1 = new ParameterGroup(simulator);
        ParameterGroup g2 = new ParameterGroup(simulator);
        g1.setName("resolution");
        g2.setName("resolution");
        // Equal names with no description on either side compare equal deeply; a description on
        // one side only breaks it.
        assertTrue(g1.equals(g2, true));
        g2.setDescription("mass and length");
        assertFalse(g1.equals(g2, true));

        RepresentationObjectType r1 = new RepresentationObjectType(simulator);
        RepresentationObjectType r2 = new RepresentationObjectType(simulator);
        r1.setType(RepresentationObject.PARTICLE);
        r2.setType(RepresentationObject.CELL);
        assertFalse(r1.equals(r2, true));
    }

    @Test
    public void propertiesByName() {
        Simulator simulator = new Simulator();
        RepresentationObjectType representation = new RepresentationObjectType(simulator);
        assertTrue(representation.setProperty("type", RepresentationObject.CELL));
        assertTrue(representation.setProperty("label", "gas"));
        assertTrue(representation.setProperty("ivoId", "ivo://example.org/gas"));
        assertEquals(RepresentationObject.CELL, representation.getType());
        assertEquals("gas", representation.getProperty("label"));
        assertEquals("ivo://example.org/gas", representation.getProperty("ivoId"));
        // The container was set by the constructor, not by name, and getProperty reads it back.
        assertSame(simulator, representation.getProperty("container"));
        assertEquals(Arrays.asList(representation), simulator.getProperty("representation"));

        Simulator other = new Simulator();
        ParameterGroup group = new ParameterGroup(simulator);
        assertTrue(group.setProperty("container", other));
        // The 4 is boxed to Integer, which the name-based setters shown cast, and getProperty
        // returns it boxed again, so assertEquals compares two Integers.
        assertTrue(group.setProperty("rank", 4));
        assertTrue(group.setProperty("description", "mass and length"));
        assertSame(other, group.getContainer());
        assertEquals(4, group.getProperty("rank"));
        assertEquals("mass and length", group.getDescription());

        Project project = new Project();
        ProjectExperiment link = new ProjectExperiment(project);
        Experiment experiment = new Experiment();
        assertTrue(link.setProperty("experiment", experiment));
        assertSame(experiment, link.getProperty("experiment"));
        assertEquals(Arrays.asList(link), project.getProperty("experiment"));

        // Each name chain ends in MetadataObject, which matches only id, xmlId and ivoId, so every
        // class must answer null on get and false on set for an unknown or null name.
        for (MetadataObject object : Arrays.<MetadataObject>asList(project, link, group, representation, simulator, new Physics(simulator))) {
            assertNull(object.getProperty("unknown"));
            assertNull(object.getProperty(null));
            assertFalse(object.setProperty("unknown", "value"));
            assertFalse(object.setProperty(null, "value"));
        }
    }

    @Test
    public void toStringDumpsAttributesAndChildrenOnce() {
        Simulator simulator = new Simulator();
        simulator.setProperty("xmlId", "sim");
        InputParameter parameter = new InputParameter(simulator);
        parameter.setLabel("box size");
        new Physics(simulator);

        String dump = simulator.toString();
        assertTrue(dump, dump.contains("[ Simulator={physicalProcess=["));
        // Children print their container with isDeep false, so the simulator appears as its simple
        // class name plus Identity.toString, giving xmlId=sim, ivoId=null.
        assertTrue(dump, dump.contains("[ Physics={container=<Simulator xmlId=sim, ivoId=null>}"));
        assertTrue(dump, dump.contains("[ InputParameter={container=<Simulator xmlId=sim, ivoId=null> | label=box size}"));
        // Splitting gives one more piece than there are headers, so a result of 1 means exactly
        // one full Simulator section, even though each child points back to it.
        assertEquals(1, dump.split("\\[ Simulator=").length - 1);

        String child = parameter.toString();
        assertTrue(child, child.contains("container=<Simulator xmlId=sim, ivoId=null>"));
        // Dumped from the child, the container still prints in short form, so no full Simulator
        // section appears.
        assertFalse(child, child.contains("[ Simulator="));

        Project project = new Project();
        new ProjectExperiment(project).setExperiment(new Experiment());
        // The link's experiment is dumped in full right after its label, and each full dump begins
        // with the MetadataObject section.
        assertTrue(project.toString().contains("experiment=\n[ MetadataObject="));
    }
}
