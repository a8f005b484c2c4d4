/*
 * Checks that Log4jManager writes messages at or above its configured level to the log file and
 * drops the rest. It also checks that a configuration path not found on the classpath leaves the
 * manager usable, and that getInstance refuses bad settings with LogManagerException.
 */
package org.solvelor.module.log;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.solvelor.module.log.log4j.Log4jManager;

/**
 * Log4jManager through LogManager.getInstance, which keeps the first instance per
 * className for the whole run.
 */
public class LogManagerTest {

    @Test
    public void writesOnlyUpToTheLevel() throws Exception {
        LogBean bean = new LogBean();
        bean.setClassName("org.solvelor.module.log.log4j.Log4jManager");
        bean.setConfigPath("/log4j-test.properties");
        bean.setLevel(LogLevel.WARN);
        LogManager log = LogManager.getInstance(bean);
        log.debug("debug message");
        log.info(LogManagerTest.class, "info message");
        log.warn(LogManagerTest.class, "warn message");
        log.error("backend", "error message");
        log.fatal("fatal message");

        String written = new String(Files.readAllBytes(Paths.get("target/log4j-test.log")), "UTF-8");
        assertTrue(written.contains("WARN org.solvelor.module.log.LogManagerTest warn message"));
        assertTrue(written.contains("ERROR backend error message"));
        // The two spaces after FATAL mark the empty name slot of the message-only overload, unlike
        // the class name and "backend" above.
        assertTrue(written.contains("FATAL  fatal message"));
        assertFalse(written.contains("info message"));
        assertFalse(written.contains("debug message"));
    }

    @Test
    public void configPathNotOnTheClasspathIsOnlyReported() {
        LogBean bean = new LogBean();
        bean.setConfigPath("no/such/log4j.properties");
        bean.setLevel(LogLevel.WARN);
        // Created directly rather than through getInstance, so the cached instance from the first
        // test is not touched.
        LogManager log = new Log4jManager();
        log.createConf(bean);
        log.warn("still usable");
    }

    @Test
    public void badSettingsAreRefused() {
        LogBean unknown = new LogBean();
        unknown.setClassName("org.solvelor.module.log.NoSuchManager");
        for (LogBean bean : new LogBean[] {null, unknown}) {
            try {
                LogManager.getInstance(bean);
                fail("must be refused");
            } catch (LogManagerException expected) {
            }
        }
    }
}
