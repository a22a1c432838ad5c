/*
 * Checks the consistency readouts: the gap between crystal breaks with its improvement sign, the
 * anchor gap and its reset limit, the place-to-break and place-to-explode timers, the choice
 * between HUD and chat, and the per-tick rates with their chat summary. Each test gets a fresh
 * config with every readout on in BOTH mode. It then acts through Host with real sleeps between
 * events, so millisecond values are checked against bounds rather than exact numbers. HUD lines
 * are read with line and chat lines from the player's shared list.
 */
package me.elroto.crystalanchorcounter;

import static me.elroto.crystalanchorcounter.Host.anchor;
import static me.elroto.crystalanchorcounter.Host.attack;
import static me.elroto.crystalanchorcounter.Host.breakCrystal;
import static me.elroto.crystalanchorcounter.Host.detonate;
import static me.elroto.crystalanchorcounter.Host.hud;
import static me.elroto.crystalanchorcounter.Host.line;
import static me.elroto.crystalanchorcounter.Host.load;
import static me.elroto.crystalanchorcounter.Host.placeCrystal;
import static me.elroto.crystalanchorcounter.Host.ticks;
import static me.elroto.crystalanchorcounter.Host.unload;
import static me.elroto.crystalanchorcounter.Host.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.util.DisplayMode;

import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TimingTest {
    /**
     * The player's chat list is shared by every test, so tests read positions measured from the
     * list's size during the test, not fixed indexes.
     */
    private static final List<String> CHAT = Host.PLAYER.chat;
    private CounterConfig cfg;

    @BeforeEach
    void enableEveryReadout() {
        // Mode BOTH sends each readout to the HUD and to chat, which the chat assertions rely on.
        cfg = Host.freshConfig();
        cfg.consistencyEnabled = true;
        cfg.consistencyDisplayMode = DisplayMode.BOTH;
        cfg.crystalConsistencyEnabled = true;
        cfg.crystalConsistencyPlaceToBreak = true;
        cfg.crystalImprovementIndicator = true;
        cfg.anchorConsistencyEnabled = true;
        cfg.anchorConsistencyPlaceToExplode = true;
    }

    /** The first number in the line. */
    private static long ms(String line) {
        Matcher m = Pattern.compile("\\d+").matcher(line);
        assertTrue(m.find(), line);
        return Long.parseLong(m.group());
    }

    private static void breakAt(class_1511 crystal) {
        attack(crystal);
        unload(crystal);
    }

    @Test
    void crystalGapShowsTheMsBetweenBreaksAndTheImprovementSign() throws InterruptedException {
        breakCrystal(0, 0);
        Thread.sleep(300);
        breakCrystal(2, 0);
        Thread.sleep(100);
        breakCrystal(4, 0);
        String faster = line("Crystal gap");
        assertTrue(faster.matches("Crystal gap: \\d+ms \\(-\\d+ms\\)"), faster);
        assertTrue(ms(faster) >= 100 && ms(faster) < 250, faster);
        // In BOTH mode the same text also reaches chat, as the second-last message after this
        // break.
        assertEquals(faster, CHAT.get(CHAT.size() - 2));

        Thread.sleep(250);
        breakCrystal(6, 0);
        String slower = line("Crystal gap");
        assertTrue(slower.matches("Crystal gap: \\d+ms \\(\\+\\d+ms\\)"), slower);
        assertTrue(ms(slower) >= 250, slower);
    }

    @Test
    void anAnchorGapPastTheResetKeepsTheShownGapAndOnlyMovesTheBaseline() throws InterruptedException {
        cfg.anchorGapResetMs = 250;
        detonate(anchor(0, 2, 1));
        Thread.sleep(100);
        detonate(anchor(1, 2, 1));
        String shown = line("Anchor gap");
        assertTrue(ms(shown) >= 100 && ms(shown) < 250, shown);

        Thread.sleep(400);
        detonate(anchor(2, 2, 1));
        assertEquals(shown, line("Anchor gap"));
        Thread.sleep(100);
        detonate(anchor(3, 2, 1));
        // This gap is measured from the third explosion, about 100ms. Had the baseline stayed at
        // the second explosion, it would be over 500.
        assertTrue(ms(line("Anchor gap")) < 250, line("Anchor gap"));
    }

    @Test
    void crystalTimerMatchesTheNearestPendingPlacementWithinTwoBlocks() throws InterruptedException {
        use(class_1802.field_8301, new class_2338(0, 63, 10), class_2350.field_11036);
        Thread.sleep(200);
        breakAt(placeCrystal(new class_2338(10, 63, 10), new class_2338(10, 64, 11)));
        long nearest = ms(line("Crystal Timer"));
        // Under 150ms proves the break was timed from the placement made just before it, not from
        // the older one about 200ms back.
        assertTrue(nearest < 150, "timed from the older placement: " + nearest);

        breakAt(load(new class_2338(0, 64, 13)));
        // A crystal at z 13 matches no pending placement, so the timer line keeps its last value.
        // At z 12, one step closer, it matches the first use, which by then is at least 200ms old.
        assertEquals(nearest, ms(line("Crystal Timer")));
        breakAt(load(new class_2338(0, 64, 12)));
        assertTrue(ms(line("Crystal Timer")) >= 200);
    }

    @Test
    void anchorTimerRunsFromPlacementOnTheClickedFaceToTheExplosion() throws InterruptedException {
        use(class_1802.field_23141, new class_2338(20, 64, 0), class_2350.field_11034);
        Thread.sleep(150);
        detonate(anchor(21, 0, 1));
        long timer = ms(line("Anchor Timer"));
        // The upper bound of 1000 only leaves room for slow sleeps. The exact HUD text must also
        // be the last chat line, so nothing is sent after it.
        assertTrue(timer >= 150 && timer < 1000, "" + timer);
        assertEquals("Anchor Timer: " + timer + "ms", CHAT.get(CHAT.size() - 1));
    }

    @Test
    void displayModeSendsTheReadoutsToTheHudOrToChat() throws InterruptedException {
        cfg.consistencyDisplayMode = DisplayMode.CHAT;
        // The first break only sets the baseline; the gap appears with the second one.
        breakCrystal(0, 4);
        Thread.sleep(50);
        int chatBefore = CHAT.size();
        breakCrystal(2, 4);
        // In CHAT mode the gap goes to chat and never to the HUD. In HUD mode the same break adds
        // no chat line.
        assertTrue(CHAT.get(chatBefore).startsWith("Crystal gap: "));
        assertFalse(hud().stream().anyMatch(s -> s.startsWith("Crystal gap")));

        cfg.consistencyDisplayMode = DisplayMode.HUD;
        chatBefore = CHAT.size();
        breakCrystal(4, 4);
        assertEquals(chatBefore, CHAT.size());
        line("Crystal gap");
    }

    @Test
    void perTickLinesAndTheOnceASecondChatSummary() {
        // Twenty ticks run before the per-tick lines are switched on. Then 1 crystal and 2 anchors
        // over the next twenty ticks give 1/20 = 0.05 and 2/20 = 0.10, printed with two decimals.
        ticks(20);
        cfg.perTpsEnabled = true;
        cfg.perTpsChatEnabled = true;
        breakCrystal(0, 6);
        detonate(anchor(2, 6, 1));
        detonate(anchor(3, 6, 1));
        ticks(20);
        assertEquals("Crystals/tick: 0.05", line("Crystals/tick"));
        assertEquals("Anchors/tick: 0.10", line("Anchors/tick"));
        // Exactly one summary line means it is sent once for the twenty-tick window, not on every
        // tick.
        assertEquals(List.of("Per tick: Crystals 0.05  Anchors 0.10"),
                CHAT.stream().filter(s -> s.startsWith("Per tick")).toList());
    }
}
