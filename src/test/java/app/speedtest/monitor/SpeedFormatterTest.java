/*
 * Checks format at each unit boundary, both with and without the unit letter.
 */
package app.speedtest.monitor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpeedFormatterTest {
    @Test
    public void scalesAtTheUnitLabelsThresholds() {
        assertEquals("1023", SpeedFormatter.format(1023, false));
        assertEquals("1023B", SpeedFormatter.format(1023, true));
        assertEquals("1.00K", SpeedFormatter.format(1024, true));
        // One byte below the M threshold stays in K: 1048575 / 1024 = 1023.999..., which
        // two-decimal rounding shows as 1024.00.
        assertEquals("1024.00", SpeedFormatter.format(1048575, false));
        assertEquals("1.00M", SpeedFormatter.format(1048576, true));
        assertEquals("1.50G", SpeedFormatter.format(1610612736L, true));
    }
}
