/*
 * Checks when a crystal counts toward live()[0]: it must be attacked and then unloaded before the
 * attack mark runs out. An external break report counts at once and keeps a later unload of the
 * same crystal from counting. Host.settle empties the live window before each test.
 */
package me.elroto.crystalanchorcounter;

import static me.elroto.crystalanchorcounter.Host.attack;
import static me.elroto.crystalanchorcounter.Host.live;
import static me.elroto.crystalanchorcounter.Host.placeCrystal;
import static me.elroto.crystalanchorcounter.Host.ticks;
import static me.elroto.crystalanchorcounter.Host.unload;
import static org.junit.jupiter.api.Assertions.assertEquals;

import me.elroto.crystalanchorcounter.client.CrystalAnchorCounterClient;

import net.minecraft.class_1511;
import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CrystalTest {
    @BeforeEach
    void emptyLiveWindow() throws InterruptedException {
        Host.settle();
    }

    /**
     * The crystal loads at the position Host derives from its base with method_10084.
     */
    private static class_1511 crystal(int x) {
        class_2338 base = new class_2338(x, 63, 0);
        return placeCrystal(base, base.method_10084());
    }

    @Test
    void attackedCrystalThatUnloadsCountsOne() {
        class_1511 c = crystal(1);
        attack(c);
        unload(c);
        assertEquals(1, live()[0]);
    }

    @Test
    void unloadWithoutAttackOrAfterTheMarkDecayedIsNotCounted() {
        unload(crystal(2));
        assertEquals(0, live()[0]);

        class_1511 decayed = crystal(3);
        attack(decayed);
        // Sixty ticks is enough for the mark to lapse, while the fifty-nine ticks in the next case
        // are not.
        ticks(60);
        unload(decayed);
        assertEquals(0, live()[0]);

        class_1511 justInTime = crystal(4);
        attack(justInTime);
        ticks(59);
        unload(justInTime);
        assertEquals(1, live()[0]);
    }

    @Test
    void externalBreakCountsOnceAndKeepsTheUnloadFromCountingForTwentyTicks() {
        class_1511 c = crystal(5);
        attack(c);
        CrystalAnchorCounterClient.externalRecordCrystalBreak(c.method_5628(), c.method_5667());
        // The external report counts without waiting for an unload.
        assertEquals(1, live()[0]);
        unload(c);
        assertEquals(1, live()[0]);

        class_1511 later = crystal(6);
        CrystalAnchorCounterClient.externalRecordCrystalBreak(later.method_5628(), later.method_5667());
        // Twenty ticks after the report the same crystal's unload counts again, so the total
        // reaches three.
        ticks(20);
        attack(later);
        unload(later);
        assertEquals(3, live()[0]);
    }
}
