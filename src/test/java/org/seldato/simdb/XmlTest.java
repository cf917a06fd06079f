/*
 * Tests that a project and a simulator, each with nested child lists, survive being marshalled to
 * XML by JAXB and unmarshalled again. Each test builds a tree, passes it through roundTrip,
 * searches the written text for expected fragments, and then compares the read tree with the
 * original both as a whole and child by child. The xml field keeps the marshalled text after
 * roundTrip so the assertions can search it and print it when they fail.
 */
package org.seldato.simdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;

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
import org.seldato.simdb.protocol.SubvolumeExtractor;
import org.seldato.simdb.protocol.Visualiser;

/** Writing the model as XML and reading it back. */
public class XmlTest
{
    /**
     * The namespace that the written root element must declare.
     */
    private static final String SIMDB = "http://www.ivoa.net/xml/SNAP/v0.1/SimDB";

    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty writer.
     */
    private final StringWriter xml = new StringWriter();

    /**
     * The context is built from several root classes so that the unmarshaller can recognise
     * whichever root element was written; the same context serves both directions.
     */
    private Object roundTrip(Object root) throws Exception {
        JAXBContext context = JAXBContext.newInstance(Project.class, Simulator.class, ClusterFinder.class,
            SubvolumeExtractor.class, Visualiser.class);
        context.createMarshaller().marshal(root, xml);
        return context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    }

    private static void assertChildren(List<? extends MetadataObject> expected, List<? extends MetadataObject> actual, Object container) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            // The child's toString is the failure message; each child must match under the same
            // two-argument equals used for the whole trees.
            assertTrue(expected.get(i).toString(), expected.get(i).equals(actual.get(i), true));
            // The read child must point back to the read container itself, which the unmarshaller
            // has to set.
            assertSame(container, actual.get(i).getProperty("container"));
        }
    }

    @Test
    public void projectRoundTrip() throws Exception {
        Project project = new Project();
        project.setProperty("xmlId", "project");
        for (int i = 1; i <= 2; i++) {
            Experiment experiment = new Experiment();
            experiment.setProperty("xmlId", "experiment" + i);
            experiment.setProperty("ivoId", "ivo://example.org/experiment/" + i);
            ProjectExperiment link = new ProjectExperiment(project);
            link.setProperty("xmlId", "link" + i);
            link.setExperiment(experiment);
        }

        Project read = (Project) roundTrip(project);
        // The root element must bind the prefix ns2 to the SimDB namespace.
        assertTrue(xml.toString(), xml.toString().contains(":aProject xmlns:ns2=\"" + SIMDB + "\""));
        // The second link is written with its own xmlId in an identity element, and the experiment
        // it refers to carries both identifiers as attributes.
        assertTrue(xml.toString(), xml.toString().contains(
            "<experiment><identity xmlId=\"link2\"/><experiment xmlId=\"experiment2\" ivoId=\"ivo://example.org/experiment/2\"/></experiment>"));
        assertTrue(project.equals(read, true));
        assertChildren(project.getExperiment(), read.getExperiment(), read);
    }

    @Test
    public void simulatorRoundTrip() throws Exception {
        Simulator simulator = new Simulator();
        simulator.setProperty("ivoId", "ivo://example.org/simulator");
        // Two parameters with only labels set, so order is the only thing that tells them apart
        // when compared by position.
        new InputParameter(simulator).setLabel("box size");
        new InputParameter(simulator).setLabel("particle count");
        ParameterGroup group = new ParameterGroup(simulator);
        group.setName("resolution");
        group.setDescription("mass and length");
        new ParameterGroupMember(group).setProperty("xmlId", "member1");
        new ParameterGroupMember(group).setProperty("xmlId", "member2");
        RepresentationObjectType representation = new RepresentationObjectType(simulator);
        representation.setType(RepresentationObject.CELL);
        representation.setLabel("gas");
        new Physics(simulator).setProperty("xmlId", "gravity");

        Simulator read = (Simulator) roundTrip(simulator);
        assertTrue(xml.toString(), xml.toString().contains(":aSimulator xmlns:ns2=\"" + SIMDB + "\""));
        // The CELL constant is written as the text "cell", with the type element before the label.
        assertTrue(xml.toString(), xml.toString().contains("<representation><type>cell</type><label>gas</label></representation>"));
        // The read simulator must equal the original as a whole before its child lists are
        // compared one by one.
        assertTrue(simulator.equals(read, true));
        assertChildren(simulator.getParameter(), read.getParameter(), read);
        assertChildren(simulator.getParameterGroup(), read.getParameterGroup(), read);
        assertChildren(group.getMember(), read.getParameterGroup().get(0).getMember(), read.getParameterGroup().get(0));
        assertChildren(simulator.getRepresentation(), read.getRepresentation(), read);
        assertChildren(simulator.getPhysicalProcess(), read.getPhysicalProcess(), read);
    }
}
