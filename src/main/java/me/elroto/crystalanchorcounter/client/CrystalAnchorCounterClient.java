/*
 * Counts end-crystal breaks and anchor explosions on the client and shows live, per-second and
 * timing figures on the HUD and in local chat. Callbacks feed shared static state: block use
 * records anchor explosions and queues crystal placement guesses, entity attack marks crystals,
 * entity load matches crystals to those guesses, and entity unload turns marked crystals into
 * counted breaks. External hooks can record events directly and suppress the unload path for the
 * same crystal. A world-tick handler ages the TTL maps and the pending queue, a client-tick
 * handler prunes the one-second windows and rolls per-second figures, and the HUD callback formats
 * whatever those handlers left.
 */
package me.elroto.crystalanchorcounter.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.elroto.crystalanchorcounter.client.commands.CounterCommand;
import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.util.HudHelper;
import me.elroto.crystalanchorcounter.client.util.HudFormat;
import me.elroto.crystalanchorcounter.client.util.Mode;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4969;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class CrystalAnchorCounterClient implements ClientModInitializer {

    /**
     * Cached once at class load; the HUD callback and sendChat read its field_1724 and skip their
     * work while that is null.
     */
    private static final class_310 CLIENT = class_310.method_1551();

    // --- Crystal break detection hooks ---
    private static final int CRYSTAL_MARK_TTL = 60; // ~3s at 20 TPS
    /**
     * Crystals attacked locally, keyed by entity id and valued by remaining ticks; an unload
     * counts as a break only while a mark exists. With TTL 60 and one decrement per world tick, a
     * mark lasts 60 world ticks.
     */
    private static final Map<Integer, Integer> CRYSTAL_MARK_ID = new HashMap<>();
    /**
     * The same marks keyed by UUID; the unload check accepts either key, so one match is enough to
     * count a break.
     */
    private static final Map<UUID, Integer> CRYSTAL_MARK_UUID = new HashMap<>();

    // Suppression (same-tick duplicates and external updates), ~1s
    private static final int SUPPRESS_TTL = 20;
    /**
     * Crystals already counted through externalRecordCrystalBreak; the unload handler returns
     * early for them so one break is not counted twice. Entries expire after SUPPRESS_TTL world
     * ticks.
     */
    private static final Map<Integer, Integer> CRYSTAL_SUPPRESS_ID = new HashMap<>();
    private static final Map<UUID, Integer> CRYSTAL_SUPPRESS_UUID = new HashMap<>();

    // Anchor debounce to avoid double-counts (~300ms)
    private static final Map<class_2338, Integer> ANCHOR_COOLDOWN = new HashMap<>();
    /**
     * A second explosion at a position still in ANCHOR_COOLDOWN is dropped, so local and external
     * reports of the same anchor within 6 world ticks count once.
     */
    private static final int ANCHOR_TTL = 6;

    /**
     * Wall-clock times of recent events, appended in call order so pruning only inspects the head;
     * after pruneWindows the deque size is the live count shown on the HUD.
     */
    private static final ArrayDeque<Long> CRYSTAL_WINDOW = new ArrayDeque<>();
    private static final ArrayDeque<Long> ANCHOR_WINDOW = new ArrayDeque<>();
    private static final long LIVE_WINDOW_MS = 1000L;

    // Rolling averages, updated once per second
    private static int crystalsThisSecond = 0;
    /**
     * These per-second counters are copied into avgCrystals and avgAnchors when the client tick
     * handler rolls a second, then zeroed.
     */
    private static int anchorsThisSecond  = 0;
    /**
     * Hold the count from the most recently completed 20-tick period, not a multi-second mean; AVG
     * and BOTH modes and the per-tick figures read them.
     */
    private static int avgCrystals = 0;
    private static int avgAnchors  = 0;
    /**
     * Advanced only on client ticks with field_1724 present, so the roll happens every 20 such
     * ticks rather than every 1000 ms of wall time.
     */
    private static int secondTick  = 0; // counts ticks up to 20

    // Per-tick counters for rates
    private static int crystalsThisTick = 0;
    /**
     * Reset at the end of each world tick after being copied into the LastTick fields.
     */
    private static int anchorsThisTick  = 0;
    private static int crystalsLastTick = 0;
    private static int anchorsLastTick  = 0;

    // Consistency timing (gap between last explosion and the next one)
    private static long lastCrystalMs = -1L;
    /**
     * Starting at -1 means the first event only sets a baseline; no gap is produced until a second
     * event arrives.
     */
    private static long lastAnchorExplosionMs = -1L; // when most recent anchor explosion occurred
    private static long lastCrystalGapMs = -1L;
    /**
     * Positive when the latest gap is shorter; displays negate it, e.g. a previous gap of 500 ms
     * and a current one of 450 ms give delta 50, shown as "(-50ms)".
     */
    private static long lastCrystalGapDeltaMs = 0L; // (previous gap - current gap)
    private static long lastAnchorGapMs = -1L;
    private static long lastAnchorGapDeltaMs = 0L; // (previous gap - current gap)

    // Anchor place-to-explode timing
    private static final Map<class_2338, Long> ANCHOR_PLACED_AT_MS = new HashMap<>();
    /**
     * Ages the timestamps in ANCHOR_PLACED_AT_MS; once a position's countdown runs out its
     * timestamp is dropped too, so an explosion more than 200 world ticks after the use gives no
     * Anchor Timer.
     */
    private static final Map<class_2338, Integer> ANCHOR_PLACED_TTL = new HashMap<>();
    private static final int ANCHOR_PLACE_TTL_TICKS = 200; // ~10s
    /**
     * Stays -1 until the first explosion matched to a placement, which keeps the Anchor Timer
     * lines hidden.
     */
    private static long lastAnchorTimerMs = -1L;

    // Crystal place-to-break timing
    private static final ArrayDeque<PendingCrystalPlace> PENDING_CRYSTAL_PLACES = new ArrayDeque<>();
    /**
     * Filled by tryMatchCrystalPlacement when a loaded crystal matches a pending placement;
     * recordCrystalBreak removes the entry and turns it into lastCrystalTimerMs.
     */
    private static final Map<UUID, Long> CRYSTAL_PLACED_AT_UUID = new HashMap<>();
    /**
     * Fallback timestamps keyed by entity id, read only when a break has no UUID; they expire by
     * wall time, not by a tick countdown.
     */
    private static final Map<Integer, Long> CRYSTAL_PLACED_AT_ID = new HashMap<>();
    /**
     * Tick countdown for CRYSTAL_PLACED_AT_UUID; the world tick handler drops timestamps whose
     * countdown is gone.
     */
    private static final Map<UUID, Integer> CRYSTAL_PLACED_TTL = new HashMap<>();
    private static final int CRYSTAL_PLACE_TTL_TICKS = 200; // ~10s
    private static long lastCrystalTimerMs = -1L;

    // Consistency %
    private static double consistencyScore = 0.0; // 0..100

    /**
     * A guessed crystal position from a block use, with the use time and a tick countdown; it
     * waits in PENDING_CRYSTAL_PLACES until a crystal loads within squared distance 4 or the
     * countdown ends. Only ttl changes, once per world tick.
     */
    private static final class PendingCrystalPlace {
        private final class_2338 pos;
        private final long atMs;
        private int ttl;

        private PendingCrystalPlace(class_2338 pos, long atMs, int ttl) {
            this.pos = pos;
            this.atMs = atMs;
            this.ttl = ttl;
        }
    }

    // External hooks
    public static void externalRecordCrystalBreak(int entityId, UUID uuid) {
        // Counts at once and passes suppress=true so the later unload of the same crystal is
        // ignored; an entityId of -1 makes recordCrystalBreak skip the id-keyed maps.
        recordCrystalBreak(entityId, uuid, true);
    }

    public static void externalRecordAnchorExplosion(class_2338 pos) {
        if (pos == null) return;
        // Duplicate reports from the local use-block path are dropped by the per-position debounce
        // in recordAnchorExplosion.
        recordAnchorExplosion(pos, true);
    }

    @Override
    public void onInitializeClient() {
        // Loaded before any callback is registered, since every handler reads
        // ConfigManager.config.
        ConfigManager.load();

        // Register client-side commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            CounterCommand.register(dispatcher);
        });

        // Record interactions; a charged anchor used without glowstone counts as an explosion
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only worlds of type class_638 are handled; every path of this callback returns the
            // same class_1269.field_5811 value.
            if (!(world instanceof class_638)) return class_1269.field_5811;
            if (hit instanceof class_3965 bhr) {
                // Track anchor placement (empty block -> anchor)
                if (player.method_5998(hand).method_31574(class_1802.field_23141)) {
                    // Stored for recordAnchorExplosion, which finds it only if the explosion is
                    // later reported at exactly this position.
                    class_2338 placePos = bhr.method_17777().method_10093(bhr.method_17780());
                    ANCHOR_PLACED_AT_MS.put(placePos.method_10062(), System.currentTimeMillis());
                    ANCHOR_PLACED_TTL.put(placePos.method_10062(), ANCHOR_PLACE_TTL_TICKS);
                }

                // Track crystal placement
                if (player.method_5998(hand).method_31574(class_1802.field_8301)) {
                    // Expected position derived from the clicked block; a crystal loading within
                    // squared distance 4 of it during the next 10 world ticks is taken as this
                    // placement.
                    class_2338 expected = bhr.method_17777().method_10084().method_10062();
                    PENDING_CRYSTAL_PLACES.addLast(new PendingCrystalPlace(expected, System.currentTimeMillis(), 10));
                }
                class_2338 pos = bhr.method_17777();
                // The state comes from the clicked position, so the placement tracking above runs
                // for any clicked block while the checks below apply only to anchors.
                class_2680 state = world.method_8320(pos);
                if (!(state.method_26204() instanceof class_4969)) return class_1269.field_5811;

                // Holding glowstone charges the anchor instead of detonating it
                if (player.method_5998(hand).method_31574(class_1802.field_8801)) {
                    return class_1269.field_5811;
                }

                // A charged anchor used without glowstone detonates, unless it sets spawn here (Nether)
                if (state.method_28498(class_4969.field_23153)) {
                    int charges = state.method_11654(class_4969.field_23153);
                    // Zero charges never count; any positive charge counts when
                    // class_4969.method_27353(world) is false.
                    if (charges > 0 && !class_4969.method_27353(world)) {
                        // Reported as local; an external report for the same position within
                        // ANCHOR_TTL ticks is then dropped by the debounce.
                        recordAnchorExplosion(pos, false);
                    }
                }
            }
            return class_1269.field_5811;
        });

        // Mark potential crystal breaks when the player attacks an end crystal
        AttackEntityCallback.EVENT.register((class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hit) -> {
            if (!(world instanceof class_638)) return class_1269.field_5811;
            if (entity instanceof class_1511 crystal) {
                // Attacking only marks the crystal; the break is counted when it unloads while the
                // mark is still live.
                markCrystal(crystal);
            }
            return class_1269.field_5811;
        });

        // Match newly loaded crystals against pending placements
        ClientEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!(world instanceof class_638)) return;
            if (entity instanceof class_1511 crystal) {
                // Crystals are the only entities this handler acts on; others fall through and are
                // ignored.
                tryMatchCrystalPlacement(crystal);
                return;
            }

        });

        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (entity instanceof class_1511 crystal) {
                // Both keys are read before cleanup because marks and suppressions may have been
                // stored under either one.
                int id = crystal.method_5628();
                UUID uuid = crystal.method_5667();
                // If suppressed (already counted by external hook), don't count
                boolean marked = CRYSTAL_MARK_ID.containsKey(id)
                        || (uuid != null && CRYSTAL_MARK_UUID.containsKey(uuid));
                boolean suppressed = CRYSTAL_SUPPRESS_ID.containsKey(id)
                        || (uuid != null && CRYSTAL_SUPPRESS_UUID.containsKey(uuid));

                // Always clean up any marks
                CRYSTAL_MARK_ID.remove(id);
                if (uuid != null) CRYSTAL_MARK_UUID.remove(uuid);
                CRYSTAL_SUPPRESS_ID.remove(id);
                if (uuid != null) CRYSTAL_SUPPRESS_UUID.remove(uuid);

                // Suppression wins over a mark: a crystal both attacked locally and reported
                // externally counts once, through the external call.
                if (suppressed) return;

                // If we marked it from a local attack, count as a break now
                if (marked) {
                    // Crystals that unload with no live mark are not counted.
                    recordCrystalBreak(id, uuid, false);
                }
                return;
            }
        });

        ClientTickEvents.END_WORLD_TICK.register(world -> {
            // Each map below is decremented and then purged of entries at 0 or below, so an entry
            // put with TTL n survives n world ticks; an anchor debounce of 6 blocks its position
            // for 6 ticks.
            if (world == null) return;
            // decay crystal break marks
            if (!CRYSTAL_MARK_ID.isEmpty()) {
                CRYSTAL_MARK_ID.replaceAll((id, ttl) -> ttl - 1);
                CRYSTAL_MARK_ID.values().removeIf(ttl -> ttl <= 0);
            }
            if (!CRYSTAL_MARK_UUID.isEmpty()) {
                CRYSTAL_MARK_UUID.replaceAll((id, ttl) -> ttl - 1);
                CRYSTAL_MARK_UUID.values().removeIf(ttl -> ttl <= 0);
            }
            // decay crystal suppression
            if (!CRYSTAL_SUPPRESS_ID.isEmpty()) {
                CRYSTAL_SUPPRESS_ID.replaceAll((id, ttl) -> ttl - 1);
                CRYSTAL_SUPPRESS_ID.values().removeIf(ttl -> ttl <= 0);
            }
            if (!CRYSTAL_SUPPRESS_UUID.isEmpty()) {
                CRYSTAL_SUPPRESS_UUID.replaceAll((id, ttl) -> ttl - 1);
                CRYSTAL_SUPPRESS_UUID.values().removeIf(ttl -> ttl <= 0);
            }
            // decay anchor debounce
            if (!ANCHOR_COOLDOWN.isEmpty()) {
                ANCHOR_COOLDOWN.replaceAll((pos, ttl) -> ttl - 1);
                ANCHOR_COOLDOWN.values().removeIf(ttl -> ttl <= 0);
            }
            // decay anchor place timers (store by block pos)
            if (!ANCHOR_PLACED_TTL.isEmpty()) {
                ANCHOR_PLACED_TTL.replaceAll((pos, ttl) -> ttl - 1);
                ANCHOR_PLACED_TTL.values().removeIf(ttl -> ttl <= 0);
                // also remove time entries that no longer have ttl
                ANCHOR_PLACED_AT_MS.keySet().removeIf(pos -> !ANCHOR_PLACED_TTL.containsKey(pos));
            }
            // decay pending crystal placements
            if (!PENDING_CRYSTAL_PLACES.isEmpty()) {
                // Every pending entry starts at 10 and drops together, and matching removes
                // entries without reordering, so ttl never falls from head to tail; removing from
                // the head until a live entry appears clears every expired one.
                for (PendingCrystalPlace p : PENDING_CRYSTAL_PLACES) {
                    p.ttl--;
                }
                while (!PENDING_CRYSTAL_PLACES.isEmpty() && PENDING_CRYSTAL_PLACES.peekFirst().ttl <= 0) {
                    PENDING_CRYSTAL_PLACES.removeFirst();
                }
            }

            // decay crystal placement timers (uuid keyed)
            if (!CRYSTAL_PLACED_TTL.isEmpty()) {
                CRYSTAL_PLACED_TTL.replaceAll((uuid, ttl) -> ttl - 1);
                CRYSTAL_PLACED_TTL.values().removeIf(ttl -> ttl <= 0);
                CRYSTAL_PLACED_AT_UUID.keySet().removeIf(uuid -> !CRYSTAL_PLACED_TTL.containsKey(uuid));
            }
            // id-keyed timers have no tick count of their own, so they expire after the same ~10s
            long placedCutoff = System.currentTimeMillis() - CRYSTAL_PLACE_TTL_TICKS * 50L;
            CRYSTAL_PLACED_AT_ID.values().removeIf(at -> at < placedCutoff);

            // Save this tick's counts, then reset for next tick
            crystalsLastTick = crystalsThisTick;
            anchorsLastTick = anchorsThisTick;
            crystalsThisTick = 0;
            anchorsThisTick = 0;
        });

        // Prune windows once per client tick and roll 1-second averages
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;
            // Pruned every client tick so the HUD sizes reflect the last second even when no
            // events arrive.
            pruneWindows();
            if (++secondTick >= 20) { // once per second (assuming 20 TPS)
                // Captured before zeroing so the score and chat summary use the finished second.
                int secCrystals = crystalsThisSecond;
                int secAnchors = anchorsThisSecond;
                int secTotal = secCrystals + secAnchors;

                avgCrystals = secCrystals;
                avgAnchors = secAnchors;

                // Update consistency score once per second
                updateConsistencyScorePerSecond(secTotal);

                crystalsThisSecond = 0;
                anchorsThisSecond = 0;
                secondTick = 0;

                // Optional per-second chat per-tick summary
                CounterConfig cfg = ConfigManager.config;
                if (cfg.perTpsEnabled && cfg.perTpsChatEnabled) {
                    // Rate is the second's count over 20 ticks, e.g. 30 crystals gives 1.50.
                    double cpt = avgCrystals / 20.0;
                    double apt = avgAnchors / 20.0;
                    sendChat(class_2561.method_43470(String.format("Per tick: Crystals %.2f  Anchors %.2f", cpt, apt)));
                }
            }
        });

        // Render HUD each frame (element-based)
        HudRenderCallback.EVENT.register((ctx, tick) -> {
            if (CLIENT.field_1724 == null) return;
            if (CLIENT.field_1690.field_1842) return; // respect F1 / Hide GUI
            CounterConfig cfg = ConfigManager.config;
            // hudEnabled is nullable; null is treated as disabled.
            if (cfg.hudEnabled == null || !cfg.hudEnabled) return;

            // Number of events in the last 1000 ms as left by the latest prune.
            int liveC = CRYSTAL_WINDOW.size();
            int liveA = ANCHOR_WINDOW.size();

            String left, right;
            // AVG shows the last completed second, BOTH shows the live count with that figure in
            // brackets, and any other mode shows live counts alone.
            if (cfg.mode == Mode.AVG) {
                left = String.valueOf(avgCrystals);
                right = String.valueOf(avgAnchors);
            } else if (cfg.mode == Mode.BOTH) {
                left = String.format("%d (avg %d)", liveC, avgCrystals);
                right = String.format("%d (avg %d)", liveA, avgAnchors);
            } else {
                left = String.valueOf(liveC);
                right = String.valueOf(liveA);
            }

            String main;
            // Any value not listed below uses the short "left | right" layout.
            switch (HudFormat.fromString(cfg.format)) {
                case LONG -> main = "Crystals: " + left + " | Anchors: " + right;
                case PRETTY -> main = "[CPS: " + left + "] [APS: " + right + "]";
                case CHAT -> main = "<CPS " + left + "> <APS " + right + ">";
                default -> main = left + " | " + right;
            }

            // Elements are added in a fixed order that sets their stacked fallback position in
            // drawElements; each key must match a case there to use saved coordinates.
            List<Element> elements = new ArrayList<>();
            elements.add(new Element("main", main));

            if (cfg.consistencyEnabled
                    && cfg.consistencyDisplayMode != null
                    && cfg.consistencyDisplayMode.hud()) {
                // lastCrystalGapMs stays -1 until two breaks fall within the reset limit, so the
                // gap line is absent until then.
                if (cfg.crystalConsistencyEnabled && lastCrystalGapMs >= 0) {
                    String extra = "";
                    if (cfg.crystalImprovementIndicator) {
                        // %+d forces a sign; the delta is negated so a shorter gap shows as a
                        // negative number.
                        extra = String.format(" (%+dms)", -lastCrystalGapDeltaMs);
                    }
                    elements.add(new Element("crystalGap", "Crystal gap: " + lastCrystalGapMs + "ms" + extra));
                }
                if (cfg.anchorConsistencyEnabled) {
                    if (cfg.anchorConsistencyExplosionGap && lastAnchorGapMs >= 0) {
                        String extra = "";
                        if (cfg.anchorImprovementIndicator) {
                            extra = String.format(" (%+dms)", -lastAnchorGapDeltaMs);
                        }
                        elements.add(new Element("anchorGap", "Anchor gap: " + lastAnchorGapMs + "ms" + extra));
                    }
                    if (cfg.anchorConsistencyPlaceToExplode && lastAnchorTimerMs >= 0) {
                        elements.add(new Element("anchorTimer", "Anchor Timer: " + lastAnchorTimerMs + "ms"));
                    }
                }
                if (cfg.crystalConsistencyEnabled
                        && cfg.crystalConsistencyPlaceToBreak
                        && lastCrystalTimerMs >= 0) {
                    elements.add(new Element("crystalTimer", "Crystal Timer: " + lastCrystalTimerMs + "ms"));
                }

                // Nested in the consistency block, so the per-tick lines appear only when the
                // consistency HUD is on.
                if (cfg.perTpsEnabled) {
                    double cpt = avgCrystals / 20.0;
                    double apt = avgAnchors / 20.0;
                    elements.add(new Element("crystalsTick", String.format("Crystals/tick: %.2f", cpt)));
                    elements.add(new Element("anchorsTick", String.format("Anchors/tick: %.2f", apt)));
                }

                if (cfg.consistencyScoreEnabled) {
                    // Rounded to the nearest whole percent for display.
                    int score = (int) Math.round(consistencyScore);
                    elements.add(new Element("consistency", "Consistency: " + score + "%"));
                }
            }

            drawElements(ctx, elements, cfg);
        });
    }

    // --- HUD element helpers ---
    private static final class Element {
        /**
         * Selects which pair of saved coordinates drawElements uses; text is drawn as given.
         */
        private final String key;
        private final String text;

        private Element(String key, String text) {
            this.key = key;
            this.text = text;
        }
    }

    private static void drawElements(class_332 ctx, List<Element> elements, CounterConfig cfg) {
        class_327 tr = class_310.method_1551().field_1772;
        // Row height is tr.field_2000 plus 2 pixels of spacing.
        int lineH = tr.field_2000 + 2;

        // Default position when no per-element coords are set: mirror legacy layout
        int[] base = HudHelper.computeLegacyBasePosition(
                elements.isEmpty() ? "" : elements.get(0).text, elements.size());
        // The fallback base depends on the first element's text and on the element count; with no
        // elements an empty string is passed.
        int baseX = base[0];
        int baseY = base[1];

        int screenW = class_310.method_1551().method_22683().method_4486();
        int screenH = class_310.method_1551().method_22683().method_4502();

        for (int i = 0; i < elements.size(); i++) {
            Element e = elements.get(i);
            String text = e.text;

            // Compute width for clamping
            int w = tr.method_1727(text);

            // If per-element coords exist, prefer them; else fallback to legacy base + stack
            int dx = baseX;
            // Without saved coordinates element i stacks i rows below the base, e.g. the third
            // element sits 2 * lineH below baseY.
            int dy = baseY + i * lineH;

            Integer ex = null, ey = null;
            switch (e.key) {
                case "main" -> {
                    if (cfg.mainX != null && cfg.mainY != null) { ex = cfg.mainX; ey = cfg.mainY; }
                }
                case "crystalGap" -> {
                    if (cfg.crystalGapX != null && cfg.crystalGapY != null) { ex = cfg.crystalGapX; ey = cfg.crystalGapY; }
                }
                case "anchorGap" -> {
                    if (cfg.anchorGapX != null && cfg.anchorGapY != null) { ex = cfg.anchorGapX; ey = cfg.anchorGapY; }
                }
                case "anchorTimer" -> {
                    if (cfg.anchorTimerX != null && cfg.anchorTimerY != null) { ex = cfg.anchorTimerX; ey = cfg.anchorTimerY; }
                }
                case "crystalTimer" -> {
                    if (cfg.crystalTimerX != null && cfg.crystalTimerY != null) { ex = cfg.crystalTimerX; ey = cfg.crystalTimerY; }
                }
                case "crystalsTick" -> {
                    if (cfg.crystalsTickX != null && cfg.crystalsTickY != null) { ex = cfg.crystalsTickX; ey = cfg.crystalsTickY; }
                }
                case "anchorsTick" -> {
                    if (cfg.anchorsTickX != null && cfg.anchorsTickY != null) { ex = cfg.anchorsTickX; ey = cfg.anchorsTickY; }
                }
                case "consistency" -> {
                    if (cfg.consistencyX != null && cfg.consistencyY != null) { ex = cfg.consistencyX; ey = cfg.consistencyY; }
                }
                default -> {}
            }

            // Saved coordinates apply only when both x and y are set; a half-set pair falls back
            // to the stacked position.
            int x = (ex != null && ey != null) ? ex : dx;
            int y = (ex != null && ey != null) ? ey : dy;

            // Clamp to safe area to avoid off-screen
            x = HudHelper.clampHudX(x, screenW, w);
            // Clamping uses the text width and row height so the whole line stays on screen, saved
            // coordinates included.
            y = HudHelper.clampHudY(y, screenH, lineH);

            HudHelper.drawHudText(ctx, text, x, y);
        }

    }

    /**
     * Smooths toward a per-second target: 0 events targets 0, otherwise 90 plus up to 10, reaching
     * 100 at 3 or more events. From 0 with 2 events the target is 96.67 and the score becomes
     * 96.67 * 0.35 = 33.83; a following second with 3 events gives 33.83 * 0.65 + 35 = 56.99.
     */
    private static void updateConsistencyScorePerSecond(int eventsThisSecond) {
        double target;
        if (eventsThisSecond <= 0) {
            target = 0.0;
        } else {
            double bonus = Math.min(1.0, eventsThisSecond / 3.0);
            target = 90.0 + 10.0 * bonus;
        }

        consistencyScore = consistencyScore * 0.65 + target * 0.35;
        // Keeps the score in 0..100; with targets in that range the blend already stays there.
        if (consistencyScore < 0) consistencyScore = 0;
        if (consistencyScore > 100) consistencyScore = 100;
    }

    // --- Core recorders ---
    private static void recordCrystalBreak(int entityId, UUID uuid, boolean suppress) {
        // Wall time drives windows, gaps and timers, so these figures do not depend on tick rate.
        long now = System.currentTimeMillis();
        crystalsThisSecond++;
        crystalsThisTick++;
        CRYSTAL_WINDOW.addLast(now);
        if (suppress) {
            // An entityId of -1 stores only the UUID suppression, and a null UUID stores only the
            // id.
            if (entityId != -1) CRYSTAL_SUPPRESS_ID.put(entityId, SUPPRESS_TTL);
            if (uuid != null) CRYSTAL_SUPPRESS_UUID.put(uuid, SUPPRESS_TTL);
        }

        CounterConfig cfg = ConfigManager.config;

        // Crystal place-to-break timing
        if (uuid != null) {
            // Removed so each placement time yields at most one timer; a break with no matched
            // placement leaves lastCrystalTimerMs at its previous value, which the chat line below
            // prints again.
            Long placedAt = CRYSTAL_PLACED_AT_UUID.remove(uuid);
            CRYSTAL_PLACED_TTL.remove(uuid);
            if (placedAt != null) {
                lastCrystalTimerMs = now - placedAt;
            }
        } else if (entityId != -1) {
            Long placedAt = CRYSTAL_PLACED_AT_ID.remove(entityId);
            if (placedAt != null) {
                lastCrystalTimerMs = now - placedAt;
            }
        }

        // With a reset of 2000 ms, a break 3000 ms after the previous one only moves the baseline
        // and keeps the old gap and delta, while one 450 ms after becomes the new gap. A reset of
        // 0 or less disables the limit.
        if (lastCrystalMs > 0) {
            long gap = now - lastCrystalMs;
            if (cfg.crystalGapResetMs > 0 && gap > cfg.crystalGapResetMs) {
                // Reset baseline without updating the displayed gap
                lastCrystalMs = now;
            } else {
                long prev = lastCrystalGapMs;
                lastCrystalGapMs = gap;
                // Delta is computed only when a prior positive gap exists; otherwise it keeps its
                // value, initially 0.
                if (prev > 0) {
                    lastCrystalGapDeltaMs = prev - gap;
                }
                lastCrystalMs = now;
            }
        } else {
            // First break
            lastCrystalMs = now;
        }

        // Printed on every counted break once any gap exists, including breaks that only reset the
        // baseline.
        if (cfg.consistencyEnabled
                && cfg.consistencyDisplayMode != null
                && cfg.consistencyDisplayMode.chat()
                && cfg.crystalConsistencyEnabled
                && lastCrystalGapMs >= 0) {
            String extra = "";
            if (cfg.crystalImprovementIndicator) {
                long shown = -lastCrystalGapDeltaMs;
                extra = String.format(" (%+dms)", shown);
            }
            sendChat(class_2561.method_43470("Crystal gap: " + lastCrystalGapMs + "ms" + extra));
        }

        if (cfg.consistencyEnabled
                && cfg.consistencyDisplayMode != null
                && cfg.consistencyDisplayMode.chat()
                && cfg.crystalConsistencyEnabled
                && cfg.crystalConsistencyPlaceToBreak
                && lastCrystalTimerMs >= 0) {
            sendChat(class_2561.method_43470("Crystal Timer: " + lastCrystalTimerMs + "ms"));
        }
    }

    private static void recordAnchorExplosion(class_2338 pos, boolean external) {
        if (pos == null) return;
        Integer ttl = ANCHOR_COOLDOWN.get(pos);
        // Returns before any counting, so a debounced explosion leaves windows, gaps and timers
        // untouched.
        if (ttl != null && ttl > 0) return; // debounce duplicates
        // Each counted explosion restarts the 6-tick cooldown for this position.
        ANCHOR_COOLDOWN.put(pos.method_10062(), ANCHOR_TTL);

        long now = System.currentTimeMillis();
        anchorsThisSecond++;
        anchorsThisTick++;
        ANCHOR_WINDOW.addLast(now);

        CounterConfig cfg = ConfigManager.config;

        // Anchor gap between explosions
        if (lastAnchorExplosionMs > 0) {
            long gap = now - lastAnchorExplosionMs;
            if (cfg.anchorGapResetMs > 0 && gap > cfg.anchorGapResetMs) {
                // Reset baseline without updating the displayed gap
                lastAnchorExplosionMs = now;
            } else {
                long prev = lastAnchorGapMs;
                lastAnchorGapMs = gap;
                if (prev > 0) {
                    lastAnchorGapDeltaMs = prev - gap;
                }
                lastAnchorExplosionMs = now;
            }
        } else {
            // First explosion
            lastAnchorExplosionMs = now;
        }

        // Anchor place-to-explode timing
        Long placedAt = ANCHOR_PLACED_AT_MS.remove(pos);
        // Removed so each stored placement yields at most one Anchor Timer; an explosion with no
        // stored placement keeps the previous timer.
        ANCHOR_PLACED_TTL.remove(pos);
        if (placedAt != null) {
            lastAnchorTimerMs = now - placedAt;
        }

        // Chat lines follow the counting, so debounced duplicates print nothing.
        if (cfg.consistencyEnabled
                && cfg.consistencyDisplayMode != null
                && cfg.consistencyDisplayMode.chat()
                && cfg.anchorConsistencyEnabled) {
            if (cfg.anchorConsistencyExplosionGap && lastAnchorGapMs >= 0) {
                String extra = "";
                if (cfg.anchorImprovementIndicator) {
                    long shown = -lastAnchorGapDeltaMs;
                    extra = String.format(" (%+dms)", shown);
                }
                sendChat(class_2561.method_43470("Anchor gap: " + lastAnchorGapMs + "ms" + extra));
            }
            if (cfg.anchorConsistencyPlaceToExplode && lastAnchorTimerMs >= 0) {
                sendChat(class_2561.method_43470("Anchor Timer: " + lastAnchorTimerMs + "ms"));
            }
        }
    }

    private static void tryMatchCrystalPlacement(class_1511 crystal) {
        if (crystal == null) return;
        // Without pending guesses there is nothing to match, and the crystal gets no placement
        // time.
        if (PENDING_CRYSTAL_PLACES.isEmpty()) return;

        class_2338 cp = crystal.method_24515();
        UUID uuid = crystal.method_5667();
        int id = crystal.method_5628();

        PendingCrystalPlace best = null;
        // Finds the pending entry nearest the crystal by squared distance; only a strictly smaller
        // distance replaces the best, so ties keep the older entry.
        int bestDist = Integer.MAX_VALUE;
        for (PendingCrystalPlace p : PENDING_CRYSTAL_PLACES) {
            int dx = cp.method_10263() - p.pos.method_10263();
            int dy = cp.method_10264() - p.pos.method_10264();
            int dz = cp.method_10260() - p.pos.method_10260();
            int d2 = dx * dx + dy * dy + dz * dz;
            if (d2 < bestDist) {
                bestDist = d2;
                best = p;
            }
        }

        // Squared distance up to 4 is accepted: offsets (2,0,0) give 4 and (1,1,1) give 3, while
        // (2,1,0) gives 5 and is rejected, leaving the queue unchanged.
        if (best != null && bestDist <= 4) {
            // Removing the match keeps one block use from pairing with two crystals.
            PENDING_CRYSTAL_PLACES.remove(best);
            if (uuid != null) {
                CRYSTAL_PLACED_AT_UUID.put(uuid, best.atMs);
                CRYSTAL_PLACED_TTL.put(uuid, CRYSTAL_PLACE_TTL_TICKS);
            }
            // Stored even when a UUID exists, but read only for breaks without one; it expires
            // after 10000 ms in the world tick handler.
            CRYSTAL_PLACED_AT_ID.put(id, best.atMs);
        }
    }

    private static void pruneWindows() {
        long now = System.currentTimeMillis();
        // Strictly greater than 1000 ms: an event exactly 1000 ms old is still counted.
        while (!CRYSTAL_WINDOW.isEmpty() && now - CRYSTAL_WINDOW.peekFirst() > LIVE_WINDOW_MS) {
            CRYSTAL_WINDOW.removeFirst();
        }
        while (!ANCHOR_WINDOW.isEmpty() && now - ANCHOR_WINDOW.peekFirst() > LIVE_WINDOW_MS) {
            ANCHOR_WINDOW.removeFirst();
        }
    }

    /**
     * Messages are dropped while field_1724 is null.
     */
    private static void sendChat(class_2561 t) {
        // Send only to the client's local chat (not to the server)
        if (CLIENT.field_1724 != null) CLIENT.field_1724.method_7353(t, false);
    }

    private static void markCrystal(class_1511 crystal) {
        if (crystal == null) return;
        // Attacking again resets the mark to the full 60 ticks rather than adding to it.
        CRYSTAL_MARK_ID.put(crystal.method_5628(), CRYSTAL_MARK_TTL);
        UUID u = crystal.method_5667();
        if (u != null) CRYSTAL_MARK_UUID.put(u, CRYSTAL_MARK_TTL);
    }
}
