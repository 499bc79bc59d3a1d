/*
 * Runs each of three bitsliced transforms through two checks on a BitsliceState. It reaches the
 * state through reflection on the state's non-static int fields. make writes those fields from an
 * array, a transform runs in place on the state, and read copies them back out in the same field
 * order. Both checks call transform with two nulls, so they only test what a transform does to its
 * state. Fixed Random seeds keep every run the same.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import org.junit.Test;

/** Runs each bitsliced circuit through the same checks of what its comments promise. */
public class BitsliceTest {
    /**
     * Each entry builds one transform bound to a given state, always with byte 0, so both tests
     * can run every implementation the same way.
     */
    private static final List<Function<BitsliceState, BlockTransform>> TRANSFORMS = Arrays.asList(
            s -> new BitsliceTransform(s, (byte) 0),
            s -> new BitslicedBlockTransform(s, (byte) 0),
            s -> new StateTransformer(s, (byte) 0));

    /** The int words of BitsliceState, in one fixed order. */
    private static final List<Field> WORDS = words();

    /**
     * read and make index this one list, so they agree on which value belongs to which field
     * within a run.
     */
    private static List<Field> words() {
        List<Field> words = new ArrayList<>();
        for (Field f : BitsliceState.class.getDeclaredFields()) {
            if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers())) {
                words.add(f);
            }
        }
        return words;
    }

    private static int[] read(BitsliceState s) throws Exception {
        int[] values = new int[WORDS.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = WORDS.get(i).getInt(s);
        }
        return values;
    }

    private static BitsliceState make(int[] values) throws Exception {
        BitsliceState s = new BitsliceState();
        for (int i = 0; i < values.length; i++) {
            WORDS.get(i).setInt(s, values[i]);
        }
        return s;
    }

    private static int[] random(Random random) {
        int[] values = new int[WORDS.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = random.nextInt();
        }
        return values;
    }

    /**
     * For every lane, flipping that lane's bit in some input words changes the results in that
     * lane only.
     */
    @Test
    public void eachBitPositionIsItsOwnLane() throws Exception {
        Random random = new Random(42);
        for (Function<BitsliceState, BlockTransform> transform : TRANSFORMS) {
            for (int bit = 0; bit < 32; bit++) {
                // Bit 3, for example, gives lane 0x8; only that bit differs between the two
                // inputs.
                int lane = 1 << bit;
                int[] values = random(random);
                int[] flipped = values.clone();
                for (int i = 0; i < flipped.length; i++) {
                    // Each word has its lane bit flipped by a coin toss, so the inputs differ in a
                    // random set of words but only within this lane.
                    flipped[i] ^= random.nextBoolean() ? lane : 0;
                }
                BitsliceState a = make(values);
                BitsliceState b = make(flipped);
                BlockTransform t = transform.apply(a);
                String name = t.getClass().getSimpleName() + " lane " + bit;
                t.transform(null, null);
                transform.apply(b).transform(null, null);
                int[] ra = read(a);
                int[] rb = read(b);
                int inLane = 0;
                for (int i = 0; i < ra.length; i++) {
                    // Any output difference outside the lane means one bit position affected
                    // another.
                    assertEquals(name + " " + WORDS.get(i).getName(), 0, (ra[i] ^ rb[i]) & ~lane);
                    inLane |= ra[i] ^ rb[i];
                }
                // inLane collects every output difference, so it must equal the lane: the flipped
                // input has to change at least one output word in that lane.
                assertEquals(name, lane, inLane);
            }
        }
    }

    /** A second call starts from the words the first one left, not from the original ones. */
    @Test
    public void secondCallStartsFromWhatTheFirstLeft() throws Exception {
        // Each transform starts from the same seed-7 values.
        for (Function<BitsliceState, BlockTransform> transform : TRANSFORMS) {
            int[] values = random(new Random(7));
            BitsliceState once = make(values);
            BitsliceState twice = make(values);
            transform.apply(once).transform(null, null);
            // Reusing one transform on one state checks that the second call reads the words the
            // first call left, not a copy of the original input.
            BlockTransform t = transform.apply(twice);
            t.transform(null, null);
            t.transform(null, null);
            assertFalse(t.getClass().getSimpleName(), Arrays.equals(read(once), read(twice)));
        }
    }
}
