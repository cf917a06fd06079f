/*
 * Tests that a project and a simulator, each with nested child lists, are stored through JPA and
 * read back with ids, ranks and container links intact. It also checks that named queries find
 * each entity by id, xmlId and ivoId, and that references parsed from XML are looked up in the
 * store once an entity manager is bound. One factory over an in-memory H2 database is opened once
 * for the class and shared by both tests. Each test commits through one entity manager and reads
 * through another, and after every test the static entity manager on MetadataObject is cleared.
 */
package org.seldato.simdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.xml.bind.JAXBContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.seldato.dm.model.MetadataObject;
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

/** Storing and finding the model through JPA, and resolving references. */
public class PersistenceTest
{
    /**
     * Shared by both tests; created in open before any test runs and closed in close after all of
     * them.
     */
    private static EntityManagerFactory factory;

    @BeforeClass
    public static void open() {
        // These properties are passed alongside the persistence unit named simdb: the URL selects
        // an in-memory H2 database, and the action "create" builds the tables from the entity
        // mappings when the factory starts.
        factory = Persistence.createEntityManagerFactory("simdb", Map.of(
            "javax.persistence.jdbc.url", "jdbc:h2:mem:test",
            "javax.persistence.schema-generation.database.action", "create"));
    }

    @AfterClass
    public static void close() {
        factory.close();
    }

    @After
    public void unbind() {
        // referencesResolveToStoredExperiments binds a static entity manager and then closes it,
        // so clearing the binding keeps later tests from resolving references through a closed
        // manager.
        MetadataObject.setEntityManager(null);
    }

    private static <T extends MetadataObject> T named(T object, String name) {
        object.setProperty("xmlId", name);
        object.setProperty("ivoId", "ivo://example.org/" + name);
        return object;
    }

    /**
     * Only the roots are persisted, and the manager is closed after the commit, so later reads run
     * in a fresh persistence context and load from the database.
     */
    private static void store(Object... roots) {
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        for (Object root : roots) em.persist(root);
        em.getTransaction().commit();
        em.close();
    }

    /**
     * Compares the lists position by position by id, and checks that each read child's rank equals
     * its index and that its container is the given read object itself; two parameters must have
     * ranks 0 and 1.
     */
    private static void assertChildren(List<? extends MetadataObject> expected, List<? extends MetadataObject> actual, Object container) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getId(), actual.get(i).getId());
            assertEquals(i, actual.get(i).getProperty("rank"));
            assertSame(container, actual.get(i).getProperty("container"));
        }
    }

    @Test
    public void storeReadBackAndFind() {
        Project project = named(new Project(), "project");
        for (String name : Arrays.asList("first", "second")) {
            // Each link is a child of the project and refers to its own experiment, named "first"
            // and "second", with the links named "firstLink" and "secondLink".
            named(new ProjectExperiment(project), name + "Link").setExperiment(named(new Experiment(), name));
        }
        Simulator simulator = named(new Simulator(), "simulator");
        named(new InputParameter(simulator), "boxSize").setLabel("box size");
        named(new InputParameter(simulator), "count").setLabel("particle count");
        ParameterGroup group = named(new ParameterGroup(simulator), "group");
        group.setName("resolution");
        named(new RepresentationObjectType(simulator), "gas").setType(RepresentationObject.CELL);
        for (String name : Arrays.asList("gravity", "hydrodynamics")) {
            named(new ParameterGroupMember(group), name + "Member");
            named(new Physics(simulator), name);
        }
        store(project, simulator);

        // A new manager, so find returns objects loaded from the database rather than the ones
        // built above.
        EntityManager em = factory.createEntityManager();
        Project readProject = em.find(Project.class, project.getId());
        assertChildren(project.getExperiment(), readProject.getExperiment(), readProject);
        // The second link's referenced experiment must come back too, not only the link row.
        assertEquals(project.getExperiment().get(1).getExperiment().getId(), readProject.getExperiment().get(1).getExperiment().getId());
        Simulator read = em.find(Simulator.class, simulator.getId());
        assertChildren(simulator.getParameter(), read.getParameter(), read);
        assertChildren(simulator.getParameterGroup(), read.getParameterGroup(), read);
        // Checked one level deeper, with the read group as the expected container of its members.
        assertChildren(group.getMember(), read.getParameterGroup().get(0).getMember(), read.getParameterGroup().get(0));
        assertChildren(simulator.getRepresentation(), read.getRepresentation(), read);
        assertChildren(simulator.getPhysicalProcess(), read.getPhysicalProcess(), read);
        assertEquals("particle count", read.getParameter().get(1).getLabel());
        assertEquals(RepresentationObject.CELL, read.getRepresentation().get(0).getType());

        // One object of each entity class stored above, all loaded by this same manager.
        for (MetadataObject object : Arrays.<MetadataObject>asList(readProject, readProject.getExperiment().get(0),
                readProject.getExperiment().get(0).getExperiment(), read, read.getParameter().get(0), read.getParameterGroup().get(0),
                read.getParameterGroup().get(0).getMember().get(0), read.getRepresentation().get(0), read.getPhysicalProcess().get(0))) {
            // Walks from the concrete class up through each superclass annotated @Entity and stops
            // at the first class without it, so the named queries of every entity level are
            // checked.
            for (Class<?> type = object.getClass(); type.isAnnotationPresent(Entity.class); type = type.getSuperclass()) {
                String name = type.getSimpleName();
                // assertSame holds because, within one manager, a query returns the instance that
                // find already loaded.
                assertSame(name, object, em.createNamedQuery(name + ".findById").setParameter("id", object.getId()).getSingleResult());
                assertSame(name, object, em.createNamedQuery(name + ".findByXmlId").setParameter("xmlId", object.getProperty("xmlId")).getSingleResult());
                assertSame(name, object, em.createNamedQuery(name + ".findByIvoId").setParameter("ivoId", object.getProperty("ivoId")).getSingleResult());
            }
        }
        assertSame(read.getParameterGroup().get(0), em.createNamedQuery("ParameterGroup.findByName").setParameter("name", "resolution").getSingleResult());
        em.close();
    }

    @Test
    public void referencesResolveToStoredExperiments() throws Exception {
        Experiment byIvoId = named(new Experiment(), "stored1");
        Experiment byXmlId = named(new Experiment(), "stored2");
        store(byIvoId, byXmlId);
        // Three links whose experiment elements carry only one identifier each: the ivoId of a
        // stored experiment, the xmlId of the other, and an ivoId with no stored match.
        Project read = (Project) JAXBContext.newInstance(Project.class).createUnmarshaller().unmarshal(new StringReader(
            "<s:aProject xmlns:s='http://www.ivoa.net/xml/SNAP/v0.1/SimDB'>"
            + "<experiment><experiment ivoId='ivo://example.org/stored1'/></experiment>"
            + "<experiment><experiment xmlId='stored2'/></experiment>"
            + "<experiment><experiment ivoId='ivo://example.org/missing'/></experiment></s:aProject>"));

        // With no entity manager bound, the reference reads as null.
        assertNull(read.getExperiment().get(0).getExperiment());
        EntityManager em = factory.createEntityManager();
        MetadataObject.setEntityManager(em);
        // Once a manager is bound, the same getters return the stored experiments, matched by
        // ivoId here and by xmlId below, and null for the unmatched one.
        assertEquals(byIvoId.getId(), read.getExperiment().get(0).getExperiment().getId());
        assertEquals(byXmlId.getId(), read.getExperiment().get(1).getExperiment().getId());
        assertNull(read.getExperiment().get(2).getExperiment());
        em.close();
    }
}
