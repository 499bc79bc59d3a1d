package unnamed;

/**
 * One fixed transform of a block. The bitsliced circuits in this package implement it over their
 * shared BitsliceState, which holds their inputs and results; they do not read or write the arrays.
 */
public interface BlockTransform {
    /** Runs the transform once. */
    void transform(byte[] input, byte[] output);
}
