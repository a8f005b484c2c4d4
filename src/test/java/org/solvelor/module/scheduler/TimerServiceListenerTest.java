package org.solvelor.module.scheduler;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * An IProcess run every second, whose second todo fails.
 */
public class TimerServiceListenerTest {

    private final Vector calls = new Vector();

    private final IProcess process = new IProcess() {
        public void todo() throws ProcessException {
            calls.add("todo");
            if (calls.size() > 1) {
                throw new ProcessException("second run fails");
            }
        }

        public void undo(Exception e) {
            calls.add("undo " + e.getMessage());
        }

        public void finaldo() {
            calls.add("finaldo");
        }
    };

    @Test
    public void runsEveryIntervalUntilShutdown() throws Exception {
        TimerServiceListener listener = new TimerServiceListener();
        TimerConf conf = new TimerConf();
        conf.setInterval(1);
        listener.startup("job", conf, process);
        // A run happens at startup, so after 500 ms one full run is recorded.
        Thread.sleep(500);
        assertEquals("[todo, finaldo]", calls.toString());
        assertTrue(listener.isRunning("job"));
        Thread.sleep(1000);
        assertEquals("[todo, finaldo, todo, undo second run fails, finaldo]", calls.toString());

        listener.shutdown("job");
        assertFalse(listener.isRunning("job"));
        // A further second with no new calls shows that shutdown stopped the timer.
        Thread.sleep(1000);
        assertEquals(5, calls.size());
        assertFalse(listener.isRunning("never started"));
    }

    @Test
    public void eachTimerKeepsItsOwnProcess() throws Exception {
        TimerServiceListener listener = new TimerServiceListener();
        TimerConf conf = new TimerConf();
        conf.setInterval(1);
        TimerServiceListenerTest other = new TimerServiceListenerTest();
        listener.startup("first", conf, process);
        Thread.sleep(300);
        listener.startup("second", conf, other.process);
        Thread.sleep(1200);
        listener.shutdown("first");
        listener.shutdown("second");
        assertEquals("[todo, finaldo, todo, undo second run fails, finaldo]", calls.toString());
        assertEquals("todo", other.calls.get(0));
    }
}
