/*
 * Exercises PropertiesManager on /test.properties as found on the test classpath. The tests cover
 * reading and trimming, saving and reloading, and listing as an Enumeration of key/value maps and
 * as XML items. They also cover removal and saving from a folder whose path holds spaces.
 */
package org.solvelor.module.properties;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A properties file on the test classpath; saving rewrites the classpath copy.
 */
public class PropertiesManagerTest {

    @Before
    public void restoreFile() throws Exception {
        // Overwrites the classpath copy with the source file, so a save or removal in one test
        // does not carry into the next.
        Files.copy(Paths.get("src/test/resources/test.properties"),
            Paths.get(getClass().getResource("/test.properties").toURI()),
            StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void readsChangesSavesAndLists() throws Exception {
        PropertiesManager pm = new PropertiesManager("/test.properties");
        // Keys are looked up trimmed, and below the value " live " is read back as "live".
        assertEquals("backend", pm.getProperty(" name "));
        pm.setProperty("mode", " live ");
        pm.saveProperties();

        pm = new PropertiesManager("/test.properties");
        assertEquals("live", pm.getProperty("mode"));
        // Exactly the name and mode entries remain after the save.
        assertEquals(2, pm.getSize());
        HashMap expected = new HashMap();
        expected.put("name", "backend");
        expected.put("mode", "live");
        HashMap listed = new HashMap();
        for (Object pair : Collections.list(pm.toEnumeration())) {
            listed.put(((HashMap) pair).get("key"), ((HashMap) pair).get("value"));
        }
        assertEquals(expected, listed);
        listed.clear();
        NodeList items = pm.toXML().getDocumentElement().getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            listed.put(item.getAttribute("key"), item.getAttribute("value"));
        }
        assertEquals(expected, listed);

        // Removing and then reloading must leave no entries.
        pm.removeProperties();
        assertEquals(0, new PropertiesManager("/test.properties").getSize());
    }

    @Test
    public void savesInAFolderWithSpaces() throws Exception {
        Path dir = Files.createDirectories(Paths.get("target/folder with spaces"));
        Files.copy(Paths.get("src/test/resources/test.properties"), dir.resolve("test.properties"),
            StandardCopyOption.REPLACE_EXISTING);
        URL classes = PropertiesManager.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent makes this loader define PropertiesManager itself, so it finds
        // /test.properties in the folder with spaces first; dir.toUri() writes those spaces as
        // %20.
        Class pmClass = new URLClassLoader(new URL[] {dir.toUri().toURL(), classes}, null)
            .loadClass(PropertiesManager.class.getName());
        Object pm = pmClass.getConstructor(String.class).newInstance("/test.properties");
        pmClass.getMethod("setProperty", String.class, String.class).invoke(pm, "mode", "live");
        pmClass.getMethod("saveProperties").invoke(pm);
        // The save must land in that folder's own file.
        assertTrue(new String(Files.readAllBytes(dir.resolve("test.properties"))).contains("mode=live"));
    }

    @Test(expected = PropertiesManagerException.class)
    public void emptyPathIsRefused() throws Exception {
        new PropertiesManager("");
    }
}
