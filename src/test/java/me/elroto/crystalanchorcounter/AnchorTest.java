/*
 * Checks which uses of respawn anchors raise the anchor count on the main HUD line, driven through
 * Host's block-use events. Each test starts with an empty live window, and live()[1] reads the
 * second number of the short line. The tests fix which uses count, the per-position debounce and
 * the external entry point.
 */
package me.elroto.crystalanchorcounter;

import static me.elroto.crystalanchorcounter.Host.anchor;
import static me.elroto.crystalanchorcounter.Host.detonate;
import static me.elroto.crystalanchorcounter.Host.live;
import static me.elroto.crystalanchorcounter.Host.ticks;
import static me.elroto.crystalanchorcounter.Host.use;
import static org.junit.jupiter.api.Assertions.assertEquals;

import me.elroto.crystalanchorcounter.client.CrystalAnchorCounterClient;

import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnchorTest {
    @BeforeEach
    void emptyLiveWindow() throws InterruptedException {
        Host.settle();
    }

    @Test
    void chargedAnchorUsedWithAnEmptyHandCountsOneExplosion() {
        detonate(anchor(1, 0, 2));
        assertEquals(1, live()[1]);
    }

    @Test
    void glowstoneAnEmptyAnchorOrAnotherBlockCountNothing() {
        use(class_1802.field_8801, anchor(2, 0, 4), class_2350.field_11036);
        // An anchor built with zero charges and used with an empty hand is not counted either.
        detonate(anchor(3, 0, 0));
        class_2338 stone = new class_2338(4, 64, 0);
        Host.WORLD.method_8501(stone, new class_2248().method_9564());
        detonate(stone);
        assertEquals(0, live()[1]);
    }

    @Test
    void secondUseAtTheSamePositionWithinSixTicksIsDropped() {
        class_2338 pos = anchor(5, 0, 4);
        // anchor(5, 0, 4) is the block at 5, 64, 0, so the next line's equal but separate position
        // object is dropped: the debounce compares positions by value.
        detonate(pos);
        detonate(new class_2338(5, 64, 0));
        ticks(5);
        detonate(pos);
        assertEquals(1, live()[1]);
        detonate(anchor(6, 0, 4));
        ticks(1);
        // Six ticks after the first counted use the same position counts again, though a dropped
        // use came at tick five, so dropped uses do not restart the wait.
        detonate(pos);
        assertEquals(3, live()[1]);
    }

    @Test
    void externalExplosionGoesThroughTheDebounceAndNullIsIgnored() {
        class_2338 pos = anchor(7, 0, 4);
        CrystalAnchorCounterClient.externalRecordAnchorExplosion(pos);
        // This is pos again, so it and the detonate below fall inside the debounce of the first
        // call.
        CrystalAnchorCounterClient.externalRecordAnchorExplosion(new class_2338(7, 64, 0));
        detonate(pos);
        CrystalAnchorCounterClient.externalRecordAnchorExplosion(null);
        assertEquals(1, live()[1]);
    }
}
