/*
 * Traces the consistency score over three one-second steps of twenty ticks each. Each step sets
 * the score to 0.65 times the old score plus 0.35 times that second's target, shown as a whole
 * percent.
 */
package me.elroto.crystalanchorcounter;

import static me.elroto.crystalanchorcounter.Host.anchor;
import static me.elroto.crystalanchorcounter.Host.breakCrystal;
import static me.elroto.crystalanchorcounter.Host.detonate;
import static me.elroto.crystalanchorcounter.Host.line;
import static me.elroto.crystalanchorcounter.Host.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import me.elroto.crystalanchorcounter.client.config.CounterConfig;

import org.junit.jupiter.api.Test;

class ConsistencyScoreTest {
    @Test
    void eachSecondKeeps65PercentAndMovesTowardItsTarget() {
        CounterConfig cfg = Host.freshConfig();
        cfg.consistencyEnabled = true;
        cfg.consistencyScoreEnabled = true;
        assertEquals("Consistency: 0%", line("Consistency"));
        // 6 events: the target is capped at 100
        for (int x = 0; x < 6; x += 2) breakCrystal(x, 0);
        for (int x = 0; x < 3; x++) detonate(anchor(x, 4, 1));
        ticks(20);
        // 0.65 × 0 + 0.35 × 100 = 35.
        assertEquals("Consistency: 35%", line("Consistency"));
        // 1 event: target 93.3
        breakCrystal(8, 0);
        ticks(20);
        // 0.65 × 35 + 0.35 × 93.3 ≈ 55.4, shown as 55.
        assertEquals("Consistency: 55%", line("Consistency"));
        // an empty second: target 0
        ticks(20);
        // 0.65 × 55.4 ≈ 36.0.
        assertEquals("Consistency: 36%", line("Consistency"));
    }
}
