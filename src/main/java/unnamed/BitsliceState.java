package unnamed;

/**
 * The shared words of the bitsliced circuits: one mutable int per name that BitsliceTransform,
 * BitslicedBlockTransform and StateTransformer read or write. Each int is 32 independent one-bit
 * lanes. The transforms keep a reference to one state and rewrite its fields in place, so callers
 * set inputs and read results here directly.
 */
public final class BitsliceState {
    public int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB;
    public int aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV;
    public int aW, aX, aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap;
    public int aq, ar, as, at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ;
    public int bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd;
    public int be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx;
    public int by, bz, c, cA, cB, cC, cD, cE, cF, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl;
    public int cm, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy, cz, d, e, f, g, h, i, j, k, l, m, n, o, p;
    public int q, r, s, t, u, v, w, x, y, z;
}
