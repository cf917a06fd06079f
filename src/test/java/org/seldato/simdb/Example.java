/*
 * Each child constructor ties the child to its container, so once the graph is built, the two
 * roots alone reach every child for marshalling and persisting. Storing only the roots relies on
 * cascades such as those on Protocol's lists.
 */
package org.seldato.simdb;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.seldato.simdb.experiment.Experiment;
import org.seldato.simdb.project.Project;
import org.seldato.simdb.project.ProjectExperiment;
import org.seldato.simdb.protocol.InputParameter;
import org.seldato.simdb.protocol.ParameterGroup;
import org.seldato.simdb.protocol.ParameterGroupMember;
import org.seldato.simdb.protocol.Physics;
import org.seldato.simdb.protocol.RepresentationObject;
import org.seldato.simdb.protocol.RepresentationObjectType;
import org.seldato.simdb.protocol.Simulator;

/**
    A short example of the library: builds a Project and a Simulator, writes them as XML to standard output,
    stores them in an in-memory H2 database, finds the Simulator again and prints it.
 */
public class Example
{
    public static void main(String[] args) throws Exception {
        Project project = new Project();
        project.setProperty("ivoId", "ivo://example.org/project");
        for (int i = 1; i <= 2; i++) {
            Experiment experiment = new Experiment();
            experiment.setProperty("ivoId", "ivo://example.org/experiment/" + i);
            // With two passes, the links get ranks 0 and 1 in the project's list.
            new ProjectExperiment(project).setExperiment(experiment);
        }

        Simulator simulator = new Simulator();
        simulator.setProperty("ivoId", "ivo://example.org/simulator");
        new InputParameter(simulator).setLabel("box size");
        new InputParameter(simulator).setLabel("particle count");
        ParameterGroup group = new ParameterGroup(simulator);
        group.setName("resolution");
        new ParameterGroupMember(group);
        new RepresentationObjectType(simulator).setType(RepresentationObject.PARTICLE);
        new Physics(simulator);

        Marshaller marshaller = JAXBContext.newInstance(Project.class, Simulator.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(project, System.out);
        marshaller.marshal(simulator, System.out);

        EntityManagerFactory factory = Persistence.createEntityManagerFactory("simdb", Map.of(
            "javax.persistence.jdbc.url", "jdbc:h2:mem:example",
            "javax.persistence.schema-generation.database.action", "create"));
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        em.persist(project);
        em.persist(simulator);
        em.getTransaction().commit();
        // Detaches every object, so the query below builds a new Simulator from the stored rows
        // instead of returning the one already in memory.
        em.clear();

        // getSingleResult throws if no row, or more than one row, has this ivoId.
        Simulator found = em.createNamedQuery("Simulator.findByIvoId", Simulator.class)
            .setParameter("ivoId", "ivo://example.org/simulator").getSingleResult();
        // Printed before em.close because Protocol's child lists are lazy and must be read while
        // the EntityManager is open.
        System.out.println(found);
        em.close();
        factory.close();
    }
}
