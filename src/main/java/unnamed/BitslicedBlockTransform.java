/*
 * Implements BlockTransform as one straight-line network of bitwise XOR, AND, OR and AND-NOT gates
 * that reads and rewrites the named words of a BitsliceState. transform runs the gates in a single
 * fixed order. Many words act as scratch registers that are overwritten several times within a
 * call, while others take a freshly computed value XORed into their previous content and keep it
 * for later gates and later calls. Because every gate is bitwise, each bit position across the
 * words is an independent lane run through the same circuit. The only result of a call is the
 * change to the shared state, and several of the last scratch values written by one call are read
 * near the start of the next.
 */
package unnamed;

/**
 * Holds nothing besides the state reference, so two instances built over one BitsliceState step
 * the same words. The effect of a call depends on everything written to that object before it.
 */
final class BitslicedBlockTransform implements BlockTransform {
   /**
    * Final only as a reference: the words behind it are rewritten by every transform call and are
    * the sole carrier of results between calls.
    */
   private final BitsliceState state;

   /**
    * The state is kept by reference, so every write made by transform is visible to any other
    * holder of the same object.
    */
   private BitslicedBlockTransform(BitsliceState state) {
      // There is no null check here; with a null state the first step of transform throws
      // NullPointerException.
      this.state = state;
   }

   // The extra byte argument only distinguishes this constructor; it is ignored.
   BitslicedBlockTransform(BitsliceState state, byte unused) {
      // Routes through the private constructor, the only place the field is assigned.
      this(state);
   }

   // Evaluates a fixed boolean circuit over the shared state words; the arguments are not read.
   @Override
   public final void transform(byte[] input, byte[] output) {
      // Words read here before this method writes them, such as bq and ce, still hold what the
      // previous call left; bq, for instance, was last set to f | v near the end of that call, and
      // on a first call they hold whatever the state started with. Every gate reads the latest
      // value of its operands, so moving a line past a write to one of its inputs changes the
      // result.
      this.state.ce = this.state.bq ^ this.state.ce;
      this.state.ce = this.state.ce ^ this.state.z;
      this.state.bS = this.state.ce ^ this.state.bS;
      this.state.br = this.state.z & this.state.br;
      this.state.br = this.state.bU ^ this.state.br;
      // bU is replaced only after its old value went into br; from here on bU means b ^ ad, and
      // the ce and bq terms below are built from that new value.
      this.state.bU = this.state.b ^ this.state.ad;
      this.state.ce = this.state.bU ^ this.state.N;
      // bU ^ (N | bU) reduces to N & ~bU: with N=1, bU=0 the OR gives 1 and the XOR keeps 1; with
      // N=1, bU=1 both operands are 1 and the XOR gives 0. That value is then folded into av.
      this.state.bq = this.state.N | this.state.bU;
      this.state.bq = this.state.bU ^ this.state.bq;
      this.state.av = this.state.bq ^ this.state.av;
      // N | bU has to be formed again because bq was overwritten; it is then masked with ~al and
      // XORed with bZ before being folded into bP.
      this.state.bq = this.state.N | this.state.bU;
      this.state.bq = this.state.bq & ~this.state.al;
      this.state.bq = this.state.bZ ^ this.state.bq;
      this.state.bP = this.state.bq ^ this.state.bP;
      // bq is reused once more, now starting from b & ~N. The chain ORs in al, XORs bI, ORs V and
      // ends with av, which at this point already holds the N & ~bU term folded in above.
      this.state.bq = this.state.b & ~this.state.N;
      this.state.bq = this.state.ad ^ this.state.bq;
      this.state.bq = this.state.al | this.state.bq;
      this.state.bq = this.state.bI ^ this.state.bq;
      this.state.bq = this.state.V | this.state.bq;
      this.state.bq = this.state.av ^ this.state.bq;
      // av can be overwritten because its last reader was the step just above; it now carries (b ^
      // r) & z, through bR, the al mask and br, into aV and then A. bR is still its incoming value
      // here; it is replaced by ad & b a few steps later.
      this.state.av = this.state.b ^ this.state.r;
      this.state.av = this.state.av & this.state.z;
      this.state.av = this.state.bR ^ this.state.av;
      this.state.av = this.state.al & ~this.state.av;
      this.state.av = this.state.br ^ this.state.av;
      this.state.aV = this.state.av ^ this.state.aV;
      this.state.A = this.state.aV ^ this.state.A;
      // A was just updated, so aV and av below are computed from the new A; the old aV was
      // consumed in that update.
      this.state.aV = this.state.A & ~this.state.Q;
      this.state.av = this.state.Q | this.state.A;
      // bR = ad & b stays unchanged until it is reused much later, where ad & ~bR then yields ad &
      // ~b.
      this.state.bR = this.state.ad & this.state.b;
      this.state.bI = this.state.bR & this.state.al;
      this.state.bI = this.state.bL ^ this.state.bI;
      this.state.bI = this.state.bI & ~this.state.V;
      this.state.bF = this.state.bR ^ this.state.bF;
      this.state.as = this.state.bF ^ this.state.as;
      this.state.as = this.state.V | this.state.as;
      this.state.bF = this.state.bR & ~this.state.N;
      this.state.bF = this.state.bU ^ this.state.bF;
      this.state.bF = this.state.al | this.state.bF;
      this.state.bF = this.state.ce ^ this.state.bF;
      // aH is built from bF, ORed with F and XORed with au, then folded into ag. Both aH and au
      // are immediately reused as Q & ~ag and A & ~ag, so their incoming values are consumed in
      // this step.
      this.state.aH = this.state.bF ^ this.state.aH;
      this.state.aH = this.state.aH | this.state.F;
      this.state.aH = this.state.au ^ this.state.aH;
      this.state.ag = this.state.aH ^ this.state.ag;
      this.state.aH = this.state.Q & ~this.state.ag;
      this.state.au = this.state.A & ~this.state.ag;
      this.state.bF = this.state.N | this.state.bR;
      this.state.bF = this.state.aN ^ this.state.bF;
      // bR & ~N followed by bR ^ that value yields bR & N. With bR=1, N=0 the first step gives 1
      // and the XOR gives 0; with bR=1, N=1 it gives 0 and then 1.
      this.state.aN = this.state.bR & ~this.state.N;
      this.state.aN = this.state.bR ^ this.state.aN;
      this.state.bU = this.state.aN & ~this.state.al;
      // aL is read here before this call writes it, so it carries what the previous call left
      // last, ab & ~T from its final steps.
      this.state.bU = this.state.aL ^ this.state.bU;
      this.state.bI = this.state.bU ^ this.state.bI;
      this.state.bI = this.state.bI | this.state.F;
      this.state.bI = this.state.bq ^ this.state.bI;
      // The updated ai is then combined with g, M and o into a set of terms held in bq, bU, aL,
      // bZ, bL, bh, bc, bI, bC, aT, be, bg, ao, aO, bG and cd. Several of these are completed only
      // after E changes.
      this.state.ai = this.state.bI ^ this.state.ai;
      this.state.bI = this.state.g & this.state.ai;
      this.state.bq = this.state.g & ~this.state.ai;
      this.state.bq = this.state.bq & this.state.o;
      this.state.bq = this.state.ai ^ this.state.bq;
      this.state.bh = this.state.ai ^ this.state.bh;
      this.state.bU = this.state.ai & ~this.state.M;
      // aL and bU both receive g & (ai & ~M). bU is then XORed with ai, giving ai & ~(g & ~M): for
      // ai=1, g=1, M=0 the result is 0, and for ai=1, g=0 it is 1.
      this.state.aL = this.state.g & this.state.bU;
      this.state.bU = this.state.g & this.state.bU;
      this.state.bU = this.state.ai ^ this.state.bU;
      this.state.cf = this.state.bU ^ this.state.cf;
      this.state.bU = this.state.bU & ~this.state.o;
      this.state.bU = this.state.ai ^ this.state.bU;
      this.state.bL = this.state.M & ~this.state.ai;
      this.state.bZ = this.state.g & this.state.bL;
      this.state.bZ = this.state.bL ^ this.state.bZ;
      this.state.bZ = this.state.bZ & ~this.state.o;
      this.state.bL = this.state.g & this.state.bL;
      this.state.bL = this.state.o & ~this.state.bL;
      this.state.bL = this.state.bh ^ this.state.bL;
      // bh becomes M | ai, so bC below starts as bh & ~ai, which is M & ~ai. bh is then replaced
      // by M & ai, which makes be = ai & ~bh equal to ai & ~M.
      this.state.bh = this.state.M | this.state.ai;
      this.state.bc = this.state.g & ~this.state.bh;
      this.state.bI = this.state.bh ^ this.state.bI;
      this.state.bI = this.state.o & ~this.state.bI;
      this.state.bC = this.state.bh & ~this.state.ai;
      this.state.bC = this.state.g & ~this.state.bC;
      this.state.bC = this.state.bh ^ this.state.bC;
      this.state.bh = this.state.M & this.state.ai;
      this.state.aT = this.state.bh ^ this.state.g;
      this.state.aT = this.state.o | this.state.aT;
      this.state.be = this.state.ai & ~this.state.bh;
      this.state.bg = this.state.g & ~this.state.be;
      this.state.ao = this.state.bg & this.state.o;
      this.state.bg = this.state.o | this.state.bg;
      // cd still holds its value on entry when it is XORed into bg here and into aO a few steps
      // later; only afterwards is it reused as M ^ ai.
      this.state.bg = this.state.cd ^ this.state.bg;
      this.state.be = this.state.g & ~this.state.be;
      this.state.be = this.state.bh ^ this.state.be;
      this.state.aT = this.state.be ^ this.state.aT;
      this.state.aO = this.state.bh ^ this.state.aO;
      this.state.aO = this.state.o & this.state.aO;
      this.state.aO = this.state.cd ^ this.state.aO;
      this.state.cd = this.state.M ^ this.state.ai;
      this.state.bG = this.state.g & ~this.state.cd;
      this.state.bG = this.state.bh ^ this.state.bG;
      this.state.bI = this.state.bG ^ this.state.bI;
      this.state.cd = this.state.cd ^ this.state.g;
      this.state.ao = this.state.cd ^ this.state.ao;
      // cb is read before this call writes it, so the value left by the previous call's last step,
      // T & ~ab, enters the chain that ends in k.
      this.state.cb = this.state.aN ^ this.state.cb;
      this.state.cb = this.state.V | this.state.cb;
      this.state.cb = this.state.bf ^ this.state.cb;
      this.state.cb = this.state.cb & ~this.state.F;
      this.state.cb = this.state.bP ^ this.state.cb;
      this.state.k = this.state.cb ^ this.state.k;
      // bR still holds ad & b, so ad & ~bR equals ad & ~b: ad=1, b=1 gives 0 and ad=1, b=0 gives
      // 1. The result is ORed with N, XORed with bY, and then split two ways through al.
      this.state.bR = this.state.ad & ~this.state.bR;
      this.state.bR = this.state.N | this.state.bR;
      this.state.bR = this.state.bY ^ this.state.bR;
      this.state.bY = this.state.al & ~this.state.bR;
      this.state.bY = this.state.ce ^ this.state.bY;
      this.state.am = this.state.bY ^ this.state.am;
      this.state.bR = this.state.bR & ~this.state.al;
      this.state.bR = this.state.bF ^ this.state.bR;
      this.state.as = this.state.bR ^ this.state.as;
      this.state.as = this.state.as & ~this.state.F;
      this.state.as = this.state.am ^ this.state.as;
      // i takes its update here, and the following steps tabulate its products with G. as and bP
      // get i & ~G; am, bY and cb get i & G; and ce ends as i | G, because G and i & ~G share no
      // set bit, so their XOR equals their OR.
      this.state.i = this.state.as ^ this.state.i;
      this.state.as = this.state.i & ~this.state.G;
      this.state.am = this.state.i & this.state.G;
      this.state.bR = this.state.am & ~this.state.y;
      this.state.bF = this.state.am & ~this.state.y;
      this.state.bY = this.state.i & this.state.G;
      this.state.ce = this.state.i & ~this.state.G;
      this.state.ce = this.state.G ^ this.state.ce;
      this.state.cb = this.state.i & this.state.G;
      this.state.bP = this.state.i & ~this.state.G;
      // bf = j & ~b is read twice: by the bw chain that ends in E and, after E's block, by the ap
      // chain that ends in O.
      this.state.bf = this.state.j & ~this.state.b;
      this.state.bw = this.state.bf ^ this.state.bw;
      this.state.bw = this.state.bw & ~this.state.al;
      this.state.bw = this.state.br ^ this.state.bw;
      this.state.bV = this.state.bw ^ this.state.bV;
      this.state.E = this.state.bV ^ this.state.E;
      // With E updated, the partial terms from the ai block are finished: each is ORed with E or
      // masked by ~E and XORed with a partner. For instance, aL becomes bq ^ (E | aL).
      this.state.aL = this.state.E | this.state.aL;
      this.state.aL = this.state.bq ^ this.state.aL;
      this.state.bC = this.state.E | this.state.bC;
      this.state.bC = this.state.be ^ this.state.bC;
      this.state.bZ = this.state.E | this.state.bZ;
      this.state.bZ = this.state.aT ^ this.state.bZ;
      this.state.bN = this.state.E ^ this.state.bN;
      // aT = a | E makes be = aT & ~E equal to a & ~E: a=1, E=0 gives 1 and a=1, E=1 gives 0. bV
      // then combines aT with ac & ~aT, which is aT | ac because the two share no set bit. The old
      // be was already read into bC above.
      this.state.aT = this.state.a | this.state.E;
      this.state.be = this.state.aT & ~this.state.E;
      this.state.bq = this.state.ac & ~this.state.be;
      this.state.bq = this.state.a ^ this.state.bq;
      this.state.bV = this.state.ac & ~this.state.aT;
      this.state.bV = this.state.aT ^ this.state.bV;
      this.state.bw = this.state.ac & ~this.state.aT;
      // br = a & E and aD = a & ~E are each ANDed with ac. aN, cd and bG start as ac & br, and bp,
      // aJ, aS, ch and aD itself start as ac & aD, before most are XORed with a partner; these
      // words are later selected by the mask ak.
      this.state.br = this.state.a & this.state.E;
      this.state.aN = this.state.ac & this.state.br;
      this.state.aN = this.state.a ^ this.state.aN;
      this.state.cd = this.state.ac & this.state.br;
      this.state.bG = this.state.ac & this.state.br;
      this.state.bG = this.state.E ^ this.state.bG;
      this.state.aD = this.state.a & ~this.state.E;
      this.state.bw = this.state.aD ^ this.state.bw;
      this.state.bp = this.state.ac & this.state.aD;
      this.state.az = this.state.aD ^ this.state.ac;
      this.state.aJ = this.state.ac & this.state.aD;
      this.state.aJ = this.state.E ^ this.state.aJ;
      this.state.aS = this.state.ac & this.state.aD;
      this.state.ch = this.state.ac & this.state.aD;
      this.state.ch = this.state.br ^ this.state.ch;
      this.state.aD = this.state.ac & this.state.aD;
      this.state.bh = this.state.bh & ~this.state.E;
      this.state.bh = this.state.bc ^ this.state.bh;
      this.state.bc = this.state.ac & this.state.E;
      this.state.bc = this.state.br ^ this.state.bc;
      this.state.ci = this.state.E & ~this.state.a;
      this.state.bp = this.state.ci ^ this.state.bp;
      this.state.ci = this.state.ac & this.state.ci;
      this.state.bI = this.state.E | this.state.bI;
      this.state.bI = this.state.bL ^ this.state.bI;
      this.state.bL = this.state.ac & this.state.E;
      this.state.bL = this.state.a ^ this.state.bL;
      this.state.cf = this.state.cf & ~this.state.E;
      this.state.cf = this.state.aO ^ this.state.cf;
      this.state.bg = this.state.bg & ~this.state.E;
      this.state.bg = this.state.ao ^ this.state.bg;
      // ao = a ^ E feeds aO = ac & ~ao, ci and aS; then ao itself becomes a ^ (ac & ~ao).
      this.state.ao = this.state.a ^ this.state.E;
      this.state.aO = this.state.ac & ~this.state.ao;
      this.state.ci = this.state.ao ^ this.state.ci;
      this.state.aS = this.state.ao ^ this.state.aS;
      this.state.ao = this.state.ac & ~this.state.ao;
      this.state.ao = this.state.a ^ this.state.ao;
      this.state.bU = this.state.bU & ~this.state.E;
      this.state.bU = this.state.aF ^ this.state.bU;
      // ap, bs and aR chain bf, still j & ~b, into O through the mask H. After O changes, aR and n
      // both hold y & ~O, and bs and ap both hold O | y, as starting points for the terms later
      // built around c.
      this.state.ap = this.state.bf ^ this.state.ap;
      this.state.bs = this.state.ap ^ this.state.bs;
      this.state.aR = this.state.bs ^ this.state.aR;
      this.state.aR = this.state.H & ~this.state.aR;
      this.state.aR = this.state.n ^ this.state.aR;
      this.state.O = this.state.aR ^ this.state.O;
      this.state.aR = this.state.y & ~this.state.O;
      this.state.n = this.state.y & ~this.state.O;
      this.state.bs = this.state.O | this.state.y;
      this.state.ap = this.state.O | this.state.y;
      // bf is reused: b ^ (r | b) reduces to r & ~b, with r=1, b=0 giving 1 and r=1, b=1 giving 0.
      // Masked by z and mixed with ca, it enters aM and, through H and bS, m.
      this.state.bf = this.state.r | this.state.b;
      this.state.bf = this.state.b ^ this.state.bf;
      this.state.bf = this.state.bf & this.state.z;
      this.state.bf = this.state.ca ^ this.state.bf;
      this.state.aM = this.state.bf ^ this.state.aM;
      this.state.aM = this.state.H & ~this.state.aM;
      this.state.aM = this.state.bS ^ this.state.aM;
      this.state.m = this.state.aM ^ this.state.m;
      // ba and c are read with their values on entry; c is updated much later, after which it
      // drives many terms.
      this.state.ba = this.state.ba & ~this.state.c;
      this.state.ba = this.state.bJ ^ this.state.ba;
      this.state.aC = this.state.ba ^ this.state.aC;
      this.state.aC = this.state.ae | this.state.aC;
      this.state.aC = this.state.bu ^ this.state.aC;
      // After L is updated, a run of words are each masked by L or by ~L and XORed with a partner
      // word, so each bit takes the old word's bit where L selects it and otherwise only the
      // partner's bit. For example, aq becomes s ^ (L & aq), so where L is 0 it is just s. That s
      // is read before s is reused for L & ax.
      this.state.L = this.state.aC ^ this.state.L;
      this.state.aq = this.state.L & this.state.aq;
      this.state.aq = this.state.s ^ this.state.aq;
      this.state.aq = this.state.aq | this.state.aj;
      this.state.s = this.state.L & this.state.ax;
      this.state.s = this.state.an ^ this.state.s;
      this.state.s = this.state.bA | this.state.s;
      this.state.bK = this.state.L & this.state.bK;
      this.state.bK = this.state.aQ ^ this.state.bK;
      this.state.aA = this.state.L & ~this.state.aA;
      this.state.aA = this.state.by ^ this.state.aA;
      this.state.aw = this.state.L & this.state.aw;
      this.state.aw = this.state.ay ^ this.state.aw;
      this.state.aw = this.state.aw | this.state.aj;
      this.state.ay = this.state.L & ~this.state.bo;
      this.state.ay = this.state.aB ^ this.state.ay;
      this.state.s = this.state.ay ^ this.state.s;
      this.state.ax = this.state.L & this.state.ax;
      this.state.ax = this.state.bO ^ this.state.ax;
      this.state.ax = this.state.bA | this.state.ax;
      this.state.bv = this.state.L & this.state.bv;
      this.state.bv = this.state.at ^ this.state.bv;
      this.state.bv = this.state.bv & ~this.state.aj;
      this.state.aG = this.state.L & ~this.state.aG;
      this.state.aG = this.state.ar ^ this.state.aG;
      this.state.aq = this.state.aG ^ this.state.aq;
      // q takes its update, and the block below forms products of q, G and i, split by y and a. aq
      // is reused several times, first as G & q and later as q | G.
      this.state.q = this.state.aq ^ this.state.q;
      this.state.aq = this.state.G & this.state.q;
      this.state.cb = this.state.aq ^ this.state.cb;
      this.state.cb = this.state.y | this.state.cb;
      this.state.aG = this.state.G & ~this.state.aq;
      this.state.aG = this.state.i & ~this.state.aG;
      this.state.aG = this.state.aq ^ this.state.aG;
      this.state.ar = this.state.i & this.state.aq;
      this.state.at = this.state.i & this.state.q;
      this.state.bO = this.state.at & ~this.state.y;
      this.state.bO = this.state.ce ^ this.state.bO;
      this.state.at = this.state.y | this.state.at;
      this.state.ay = this.state.G & ~this.state.q;
      this.state.ay = this.state.ay ^ this.state.i;
      this.state.bF = this.state.ay ^ this.state.bF;
      this.state.bF = this.state.bF & ~this.state.a;
      this.state.aB = this.state.q & ~this.state.G;
      this.state.by = this.state.i & this.state.aB;
      this.state.by = this.state.aq ^ this.state.by;
      this.state.by = this.state.y | this.state.by;
      this.state.by = this.state.aG ^ this.state.by;
      this.state.bY = this.state.aB ^ this.state.bY;
      this.state.aG = this.state.bY & ~this.state.y;
      this.state.aG = this.state.as ^ this.state.aG;
      this.state.aG = this.state.aG & ~this.state.a;
      this.state.aG = this.state.bO ^ this.state.aG;
      this.state.bY = this.state.y & ~this.state.bY;
      this.state.bY = this.state.as ^ this.state.bY;
      this.state.bY = this.state.a | this.state.bY;
      this.state.bO = this.state.aB & ~this.state.a;
      this.state.aB = this.state.aB | this.state.y;
      // aq = q | G gives aQ = aq & ~G equal to q & ~G. Further down, bP = aq ^ (i & ~aq) equals aq
      // | i, that is q | G | i.
      this.state.aq = this.state.q | this.state.G;
      this.state.aQ = this.state.aq ^ this.state.i;
      this.state.cb = this.state.aQ ^ this.state.cb;
      this.state.aQ = this.state.aq & ~this.state.G;
      this.state.bP = this.state.aQ ^ this.state.bP;
      this.state.an = this.state.bP | this.state.y;
      this.state.an = this.state.am ^ this.state.an;
      this.state.an = this.state.an & ~this.state.a;
      this.state.bP = this.state.bP | this.state.y;
      this.state.bP = this.state.ay ^ this.state.bP;
      this.state.bY = this.state.bP ^ this.state.bY;
      this.state.bP = this.state.i & ~this.state.aq;
      this.state.bP = this.state.aq ^ this.state.bP;
      this.state.bP = this.state.y & ~this.state.bP;
      this.state.bP = this.state.ce ^ this.state.bP;
      this.state.bO = this.state.bP ^ this.state.bO;
      // bP is reused as q ^ G and feeds ce, at, bR and ar. bR and bF, which started equal as am &
      // ~y, are each extended with different terms.
      this.state.bP = this.state.q ^ this.state.G;
      this.state.ce = this.state.i & this.state.bP;
      this.state.ce = this.state.aQ ^ this.state.ce;
      this.state.aB = this.state.ce ^ this.state.aB;
      this.state.aB = this.state.aB & ~this.state.a;
      this.state.aB = this.state.by ^ this.state.aB;
      this.state.at = this.state.bP ^ this.state.at;
      this.state.bF = this.state.at ^ this.state.bF;
      this.state.bR = this.state.bP ^ this.state.bR;
      this.state.bR = this.state.a | this.state.bR;
      this.state.bR = this.state.cb ^ this.state.bR;
      this.state.ar = this.state.bP ^ this.state.ar;
      this.state.ar = this.state.y & this.state.ar;
      this.state.ar = this.state.as ^ this.state.ar;
      this.state.an = this.state.ar ^ this.state.an;
      this.state.bl = this.state.L & this.state.bl;
      this.state.bl = this.state.bB ^ this.state.bl;
      this.state.ax = this.state.bl ^ this.state.ax;
      this.state.bo = this.state.L & ~this.state.bo;
      this.state.bo = this.state.bD ^ this.state.bo;
      this.state.bo = this.state.bo | this.state.bA;
      this.state.bd = this.state.L & ~this.state.bd;
      this.state.bd = this.state.bk ^ this.state.bd;
      this.state.bd = this.state.bd & ~this.state.aj;
      this.state.bd = this.state.aA ^ this.state.bd;
      // w takes its update and at once masks terms from the ai and E blocks: bh, aL, bC and cf are
      // each combined with w and XORed into D, H, Z and ad in turn.
      this.state.w = this.state.bd ^ this.state.w;
      this.state.bh = this.state.w & ~this.state.bh;
      this.state.bh = this.state.bg ^ this.state.bh;
      this.state.D = this.state.bh ^ this.state.D;
      this.state.aL = this.state.aL & this.state.w;
      this.state.aL = this.state.bU ^ this.state.aL;
      this.state.H = this.state.aL ^ this.state.H;
      this.state.bC = this.state.w & ~this.state.bC;
      this.state.bC = this.state.bI ^ this.state.bC;
      this.state.Z = this.state.bC ^ this.state.Z;
      this.state.cf = this.state.w & ~this.state.cf;
      this.state.cf = this.state.bZ ^ this.state.cf;
      this.state.ad = this.state.cf ^ this.state.ad;
      this.state.bn = this.state.L & ~this.state.bn;
      this.state.bn = this.state.bM ^ this.state.bn;
      this.state.bo = this.state.bn ^ this.state.bo;
      this.state.bn = this.state.ah & this.state.bo;
      this.state.bn = this.state.ax ^ this.state.bn;
      // ak takes its update and then selects among the ac, a and E terms built earlier. Each is
      // ANDed with ~ak or ORed with ak, then combined with a partner and often masked by M or U.
      this.state.ak = this.state.bn ^ this.state.ak;
      this.state.bn = this.state.ch & ~this.state.ak;
      this.state.bn = this.state.ao ^ this.state.bn;
      this.state.bn = this.state.M & ~this.state.bn;
      this.state.ao = this.state.bq & ~this.state.ak;
      this.state.ao = this.state.bG ^ this.state.ao;
      this.state.aT = this.state.aT & ~this.state.ak;
      this.state.aT = this.state.aN ^ this.state.aT;
      this.state.aT = this.state.M & ~this.state.aT;
      this.state.aJ = this.state.aJ & ~this.state.ak;
      this.state.aJ = this.state.bq ^ this.state.aJ;
      this.state.aN = this.state.ak & ~this.state.bp;
      this.state.aN = this.state.br ^ this.state.aN;
      this.state.bV = this.state.bV & ~this.state.ak;
      this.state.bV = this.state.E ^ this.state.bV;
      this.state.aT = this.state.bV ^ this.state.aT;
      this.state.aT = this.state.U | this.state.aT;
      this.state.bV = this.state.bq & ~this.state.ak;
      this.state.bV = this.state.ch ^ this.state.bV;
      this.state.bV = this.state.M & this.state.bV;
      this.state.bL = this.state.ak | this.state.bL;
      this.state.bL = this.state.az ^ this.state.bL;
      this.state.bV = this.state.bL ^ this.state.bV;
      this.state.aT = this.state.bV ^ this.state.aT;
      this.state.l = this.state.aT ^ this.state.l;
      this.state.an = this.state.an & ~this.state.ak;
      this.state.an = this.state.bY ^ this.state.an;
      // After F changes, the relations of F and ad are tabulated. aT = (F | ad) & ~ad and az are
      // both F & ~ad; bL = ad & ~(ad & F) and bM are both ad & ~F; bV is ad & F and bG is F ^ ad.
      // With F=1, ad=0, an, aT, az and bG are 1 while bV, bL and bM are 0.
      this.state.F = this.state.an ^ this.state.F;
      this.state.an = this.state.F | this.state.ad;
      this.state.aT = this.state.an & ~this.state.ad;
      this.state.bV = this.state.ad & this.state.F;
      this.state.bL = this.state.ad & ~this.state.bV;
      this.state.az = this.state.F & ~this.state.ad;
      this.state.bG = this.state.F ^ this.state.ad;
      this.state.bM = this.state.ad & ~this.state.F;
      this.state.aS = this.state.aS & ~this.state.ak;
      this.state.aS = this.state.be ^ this.state.aS;
      this.state.be = this.state.ak | this.state.ci;
      this.state.be = this.state.bw ^ this.state.be;
      this.state.be = this.state.M & ~this.state.be;
      this.state.be = this.state.aJ ^ this.state.be;
      this.state.aG = this.state.ak | this.state.aG;
      this.state.aG = this.state.bF ^ this.state.aG;
      this.state.aG = this.state.aG ^ this.state.bA;
      this.state.bF = this.state.ak & ~this.state.a;
      this.state.bF = this.state.ch ^ this.state.bF;
      this.state.bF = this.state.M & this.state.bF;
      this.state.bF = this.state.aN ^ this.state.bF;
      this.state.bF = this.state.U | this.state.bF;
      this.state.bF = this.state.be ^ this.state.bF;
      // j is updated from the chain built under ak, M and U; j was read with its previous value
      // earlier in the call, when bf was formed.
      this.state.j = this.state.bF ^ this.state.j;
      this.state.cd = this.state.cd & ~this.state.ak;
      this.state.cd = this.state.aD ^ this.state.cd;
      this.state.cd = this.state.M & ~this.state.cd;
      this.state.cd = this.state.ao ^ this.state.cd;
      this.state.bc = this.state.ak | this.state.bc;
      this.state.bc = this.state.bp ^ this.state.bc;
      this.state.bn = this.state.bc ^ this.state.bn;
      this.state.aB = this.state.ak & ~this.state.aB;
      this.state.aB = this.state.bY ^ this.state.aB;
      this.state.B = this.state.aB ^ this.state.B;
      this.state.aB = this.state.a & ~this.state.ak;
      this.state.aB = this.state.bN ^ this.state.aB;
      this.state.aB = this.state.M & ~this.state.aB;
      this.state.bO = this.state.bO & ~this.state.ak;
      this.state.bO = this.state.bR ^ this.state.bO;
      // P takes its update. bO, bR, bY, bp and ao all receive H & P, bN receives H & ~P, and bc
      // becomes P ^ (H & ~P), which equals P | H since the two operands share no set bit.
      this.state.P = this.state.bO ^ this.state.P;
      this.state.bO = this.state.H & this.state.P;
      this.state.bR = this.state.H & this.state.P;
      this.state.bN = this.state.H & ~this.state.P;
      this.state.bY = this.state.H & this.state.P;
      this.state.bc = this.state.H & ~this.state.P;
      this.state.bc = this.state.P ^ this.state.bc;
      this.state.bp = this.state.H & this.state.P;
      this.state.ao = this.state.H & this.state.P;
      this.state.bq = this.state.ak | this.state.bq;
      this.state.bq = this.state.aO ^ this.state.bq;
      this.state.aB = this.state.bq ^ this.state.aB;
      this.state.aB = this.state.aB & ~this.state.U;
      this.state.aB = this.state.cd ^ this.state.aB;
      // aj is updated, and aB is reused as aj ^ F; that value is later masked by ~x once x
      // changes.
      this.state.aj = this.state.aB ^ this.state.aj;
      this.state.aB = this.state.aj ^ this.state.F;
      this.state.br = this.state.ak | this.state.br;
      this.state.br = this.state.ci ^ this.state.br;
      this.state.br = this.state.M & ~this.state.br;
      this.state.br = this.state.aS ^ this.state.br;
      this.state.br = this.state.U | this.state.br;
      this.state.br = this.state.bn ^ this.state.br;
      // br ends as the XOR of its chain with ah and is not written again in this call; it later
      // serves as a mask on the terms built around R.
      this.state.br = this.state.br ^ this.state.ah;
      this.state.bo = this.state.bo | this.state.ah;
      this.state.bo = this.state.ax ^ this.state.bo;
      // aa is updated, and the block below combines aa with C, K and S and masks by g and ai. bo
      // starts as aa ^ (K & ~(C | aa)).
      this.state.aa = this.state.bo ^ this.state.aa;
      this.state.bo = this.state.C | this.state.aa;
      this.state.bo = this.state.K & ~this.state.bo;
      this.state.bo = this.state.aa ^ this.state.bo;
      // ax = aa & ~C makes bn = aa & ~ax equal to aa & C: aa=1, C=1 gives ax=0 and bn=1, while
      // aa=1, C=0 gives ax=1 and bn=0.
      this.state.ax = this.state.aa & ~this.state.C;
      this.state.bn = this.state.aa & ~this.state.ax;
      this.state.aS = this.state.S | this.state.bn;
      this.state.ci = this.state.K & this.state.ax;
      this.state.ci = this.state.ax ^ this.state.ci;
      this.state.bW = this.state.ax ^ this.state.bW;
      this.state.bW = this.state.bW & ~this.state.S;
      this.state.bW = this.state.bt ^ this.state.bW;
      this.state.bW = this.state.g & this.state.bW;
      this.state.cd = this.state.K & this.state.ax;
      this.state.bz = this.state.ax ^ this.state.bz;
      this.state.bW = this.state.bz ^ this.state.bW;
      this.state.bW = this.state.bW & ~this.state.ai;
      this.state.bz = this.state.K & ~this.state.aa;
      this.state.aY = this.state.aa ^ this.state.aY;
      this.state.aY = this.state.aY & ~this.state.S;
      this.state.aY = this.state.aa ^ this.state.aY;
      this.state.aY = this.state.g & this.state.aY;
      this.state.aY = this.state.bo ^ this.state.aY;
      this.state.aY = this.state.ai | this.state.aY;
      this.state.bo = this.state.aa & ~this.state.S;
      this.state.bo = this.state.ci ^ this.state.bo;
      this.state.bo = this.state.g & this.state.bo;
      this.state.bo = this.state.bi ^ this.state.bo;
      this.state.bo = this.state.ai | this.state.bo;
      this.state.bi = this.state.C & ~this.state.aa;
      this.state.bq = this.state.K & ~this.state.bi;
      this.state.bq = this.state.aa ^ this.state.bq;
      this.state.bq = this.state.S | this.state.bq;
      this.state.bq = this.state.cd ^ this.state.bq;
      this.state.bq = this.state.g & this.state.bq;
      this.state.cd = this.state.K & ~this.state.bi;
      this.state.cd = this.state.cd & ~this.state.S;
      this.state.aO = this.state.bi & ~this.state.S;
      this.state.bi = this.state.K & this.state.bi;
      this.state.bi = this.state.C ^ this.state.bi;
      this.state.bi = this.state.bi & this.state.S;
      this.state.bi = this.state.g & ~this.state.bi;
      this.state.aD = this.state.C & this.state.aa;
      this.state.bF = this.state.K & this.state.aD;
      this.state.bF = this.state.aa ^ this.state.bF;
      this.state.bF = this.state.bF & ~this.state.S;
      this.state.bF = this.state.ci ^ this.state.bF;
      this.state.bF = this.state.g & ~this.state.bF;
      this.state.aD = this.state.aD ^ this.state.K;
      this.state.aD = this.state.aD & this.state.S;
      this.state.aD = this.state.bt ^ this.state.aD;
      this.state.aD = this.state.g & this.state.aD;
      // bt becomes C ^ aa, and below aS = bt ^ K and ci = aS ^ S. The value bt held on entry was
      // read twice above, in the bW and aD chains.
      this.state.bt = this.state.C ^ this.state.aa;
      this.state.ci = this.state.K & ~this.state.bt;
      this.state.ci = this.state.bn ^ this.state.ci;
      this.state.aS = this.state.ci ^ this.state.aS;
      this.state.aD = this.state.aS ^ this.state.aD;
      this.state.aS = this.state.bt ^ this.state.K;
      this.state.ci = this.state.aS ^ this.state.S;
      this.state.bi = this.state.ci ^ this.state.bi;
      this.state.aY = this.state.bi ^ this.state.aY;
      // d takes its update; bc, holding P | H, is then masked by ~d, and aY is reset to d & H.
      this.state.d = this.state.aY ^ this.state.d;
      this.state.bc = this.state.bc & ~this.state.d;
      this.state.aY = this.state.d & this.state.H;
      this.state.bz = this.state.bt ^ this.state.bz;
      this.state.cd = this.state.bz ^ this.state.cd;
      this.state.bF = this.state.cd ^ this.state.bF;
      this.state.bo = this.state.bF ^ this.state.bo;
      // f takes its update, and its relations with Z are laid out. bo = f ^ Z and bF = f | Z; cd =
      // (f | Z) & ~Z and bz both equal f & ~Z; bi = Z & f; and ci = Z & ~bi, which is Z & ~f.
      // These feed the block built around R.
      this.state.f = this.state.bo ^ this.state.f;
      this.state.bo = this.state.f ^ this.state.Z;
      this.state.bF = this.state.f | this.state.Z;
      this.state.cd = this.state.bF & ~this.state.Z;
      this.state.bz = this.state.f & ~this.state.Z;
      this.state.bi = this.state.Z & this.state.f;
      this.state.ci = this.state.Z & ~this.state.bi;
      this.state.bn = this.state.K & this.state.bt;
      this.state.bn = this.state.ax ^ this.state.bn;
      this.state.aO = this.state.bn ^ this.state.aO;
      this.state.bn = this.state.g & this.state.aO;
      this.state.bn = this.state.aO ^ this.state.bn;
      this.state.bn = this.state.ai | this.state.bn;
      this.state.bn = this.state.aD ^ this.state.bn;
      // x is updated, then aB (aj ^ F) is masked by ~x. Later x is ORed into at, ce and bM and
      // masks aQ.
      this.state.x = this.state.bn ^ this.state.x;
      this.state.aB = this.state.aB & ~this.state.x;
      this.state.bn = this.state.K & ~this.state.bt;
      this.state.bn = this.state.bt ^ this.state.bn;
      this.state.bn = this.state.S | this.state.bn;
      this.state.bn = this.state.aS ^ this.state.bn;
      this.state.bq = this.state.bn ^ this.state.bq;
      this.state.bW = this.state.bq ^ this.state.bW;
      // r is updated here; its previous value was read twice above, in av and in bf.
      this.state.r = this.state.bW ^ this.state.r;
      this.state.bx = this.state.L & ~this.state.bx;
      this.state.bx = this.state.aE ^ this.state.bx;
      this.state.bv = this.state.bx ^ this.state.bv;
      // e takes its update and drives the block below together with A, Q, ag and m. bX = A & e
      // makes bv = e & ~bX equal to e & ~A, so e=1, A=1 gives 0.
      this.state.e = this.state.bv ^ this.state.e;
      this.state.bT = this.state.e | this.state.bT;
      this.state.bT = this.state.bX ^ this.state.bT;
      this.state.bT = this.state.m & ~this.state.bT;
      this.state.bX = this.state.A & this.state.e;
      this.state.bv = this.state.e & ~this.state.bX;
      this.state.bx = this.state.Q | this.state.bv;
      this.state.bx = this.state.bX ^ this.state.bx;
      this.state.aE = this.state.ag | this.state.bx;
      this.state.bW = this.state.ag | this.state.bv;
      this.state.av = this.state.bv ^ this.state.av;
      this.state.bv = this.state.bv ^ this.state.Q;
      // bq is first e ^ (Q | bX), a form consumed by aV. It is then rebuilt as bX ^ (Q | bX),
      // which equals Q & ~bX, before being ORed with ag.
      this.state.bq = this.state.Q | this.state.bX;
      this.state.bq = this.state.e ^ this.state.bq;
      this.state.aV = this.state.bX ^ this.state.aV;
      this.state.aV = this.state.ag | this.state.aV;
      this.state.aV = this.state.bq ^ this.state.aV;
      this.state.bq = this.state.Q | this.state.bX;
      this.state.bq = this.state.bX ^ this.state.bq;
      this.state.bq = this.state.ag | this.state.bq;
      this.state.bn = this.state.Q | this.state.bX;
      // aX, cc, aZ, bE, aU and aW are read here with the values they held on entry, before each is
      // rewritten. Each is masked by e or ~e and combined with a partner, and most are masked by
      // m.
      this.state.aS = this.state.aX & this.state.e;
      this.state.aS = this.state.cc ^ this.state.aS;
      this.state.aS = this.state.m & ~this.state.aS;
      this.state.bt = this.state.e & ~this.state.Q;
      this.state.aD = this.state.ag | this.state.bt;
      this.state.aD = this.state.bv ^ this.state.aD;
      this.state.aX = this.state.aX & ~this.state.e;
      this.state.aX = this.state.bH ^ this.state.aX;
      this.state.bT = this.state.aX ^ this.state.bT;
      this.state.cc = this.state.e | this.state.cc;
      this.state.cc = this.state.bm ^ this.state.cc;
      this.state.bm = this.state.A & ~this.state.e;
      this.state.aZ = this.state.e | this.state.aZ;
      this.state.aZ = this.state.bQ ^ this.state.aZ;
      this.state.aS = this.state.aZ ^ this.state.aS;
      this.state.bE = this.state.bE & this.state.e;
      this.state.bE = this.state.bH ^ this.state.bE;
      // bH = A ^ e. With A=1, e=1 it is 0, so aZ and the second form of aX, both bH & ~Q, are 0
      // there as well.
      this.state.bH = this.state.A ^ this.state.e;
      this.state.bn = this.state.bH ^ this.state.bn;
      this.state.bn = this.state.bn & ~this.state.ag;
      this.state.aZ = this.state.bH & ~this.state.Q;
      this.state.aX = this.state.Q | this.state.bH;
      this.state.aX = this.state.bm ^ this.state.aX;
      this.state.au = this.state.aX ^ this.state.au;
      this.state.aX = this.state.bH & ~this.state.Q;
      this.state.aX = this.state.A ^ this.state.aX;
      this.state.aU = this.state.aU & ~this.state.e;
      this.state.aU = this.state.bQ ^ this.state.aU;
      this.state.aU = this.state.m & this.state.aU;
      this.state.aU = this.state.cc ^ this.state.aU;
      this.state.cc = this.state.ag & ~this.state.aU;
      this.state.cc = this.state.bT ^ this.state.cc;
      this.state.al = this.state.cc ^ this.state.al;
      this.state.aU = this.state.aU & ~this.state.ag;
      this.state.aU = this.state.bT ^ this.state.aU;
      // ab is updated. aU and bT both become ab | D, cc becomes D ^ (ab | D), which is ab & ~D,
      // and bQ becomes D ^ ab.
      this.state.ab = this.state.aU ^ this.state.ab;
      this.state.aU = this.state.ab | this.state.D;
      this.state.bT = this.state.ab | this.state.D;
      this.state.cc = this.state.ab | this.state.D;
      this.state.cc = this.state.D ^ this.state.cc;
      this.state.bQ = this.state.D ^ this.state.ab;
      this.state.aW = this.state.aW & ~this.state.e;
      this.state.aW = this.state.cg ^ this.state.aW;
      this.state.aW = this.state.m & this.state.aW;
      this.state.aW = this.state.bE ^ this.state.aW;
      this.state.bE = this.state.ag | this.state.aW;
      this.state.bE = this.state.aS ^ this.state.bE;
      // J takes its update, and J and d are combined in every basic way. bE = d & ~J, cg = d & ~bE
      // (so d & J), bm = J & d, bv = J & ~d, aO = d | bv (so d | J), aN = J ^ d and ch = J | d; aJ
      // and bw both become l & ~ch.
      this.state.J = this.state.bE ^ this.state.J;
      this.state.bE = this.state.d & ~this.state.J;
      this.state.cg = this.state.d & ~this.state.bE;
      this.state.bm = this.state.J & this.state.d;
      this.state.bv = this.state.J & ~this.state.d;
      this.state.aO = this.state.d | this.state.bv;
      this.state.ax = this.state.bv & this.state.l;
      this.state.be = this.state.bv & this.state.l;
      this.state.aN = this.state.J ^ this.state.d;
      this.state.ch = this.state.J | this.state.d;
      this.state.aJ = this.state.l & ~this.state.ch;
      this.state.bw = this.state.l & ~this.state.ch;
      this.state.cf = this.state.ch & this.state.l;
      this.state.aW = this.state.aW & this.state.ag;
      this.state.aW = this.state.aS ^ this.state.aW;
      this.state.X = this.state.aW ^ this.state.X;
      // aW is reused several times below. Each time it starts from e masked by ~Q or ~A and is
      // combined with bH or bX, and each form is consumed before the next rewrite, landing in bq,
      // then aS and bZ, then aE, and finally aW itself.
      this.state.aW = this.state.e & ~this.state.Q;
      this.state.aW = this.state.bH ^ this.state.aW;
      this.state.bq = this.state.aW ^ this.state.bq;
      this.state.aW = this.state.e & ~this.state.A;
      this.state.aS = this.state.aW & ~this.state.Q;
      this.state.aS = this.state.bX ^ this.state.aS;
      // bZ = aW ^ (aW & ~Q) reduces to aW & Q, here e & ~A & Q.
      this.state.bZ = this.state.aW & ~this.state.Q;
      this.state.bZ = this.state.aW ^ this.state.bZ;
      this.state.bn = this.state.bZ ^ this.state.bn;
      this.state.aW = this.state.aW & ~this.state.Q;
      this.state.aW = this.state.bH ^ this.state.aW;
      this.state.aE = this.state.aW ^ this.state.aE;
      this.state.aW = this.state.e & ~this.state.Q;
      this.state.aW = this.state.bX ^ this.state.aW;
      this.state.aW = this.state.aW & ~this.state.ag;
      // bX is rewritten as e | A. From it, bH = bX ^ (bX & ~Q) gives bX & Q, bt = bX ^ (Q | bX)
      // gives Q & ~bX, and bC = bX & ~e gives A & ~e.
      this.state.bX = this.state.e | this.state.A;
      this.state.aW = this.state.bX ^ this.state.aW;
      this.state.bH = this.state.bX & ~this.state.Q;
      this.state.bH = this.state.bX ^ this.state.bH;
      this.state.bH = this.state.ag & this.state.bH;
      this.state.bH = this.state.bt ^ this.state.bH;
      this.state.bt = this.state.Q | this.state.bX;
      this.state.bt = this.state.bX ^ this.state.bt;
      this.state.bZ = this.state.ag | this.state.bt;
      this.state.bZ = this.state.bx ^ this.state.bZ;
      this.state.bW = this.state.bt ^ this.state.bW;
      this.state.bx = this.state.bt & this.state.ag;
      this.state.bC = this.state.bX & ~this.state.e;
      this.state.aH = this.state.bC ^ this.state.aH;
      this.state.bx = this.state.bC ^ this.state.bx;
      this.state.bC = this.state.ag | this.state.bC;
      this.state.bC = this.state.bt ^ this.state.bC;
      this.state.aZ = this.state.bX ^ this.state.aZ;
      this.state.aZ = this.state.ag | this.state.aZ;
      this.state.aZ = this.state.av ^ this.state.aZ;
      this.state.aP = this.state.L & ~this.state.aP;
      this.state.aP = this.state.aK ^ this.state.aP;
      this.state.aw = this.state.aP ^ this.state.aw;
      // c takes its update, and the block below tabulates c with y, O and G. aw = c ^ (A & ~c)
      // equals c | A, bk = y | c and aK = y ^ c. bs, aR, n and ap, prepared earlier from y and O,
      // are consumed here.
      this.state.c = this.state.aw ^ this.state.c;
      this.state.aw = this.state.A & ~this.state.c;
      this.state.aw = this.state.c ^ this.state.aw;
      this.state.aP = this.state.c & ~this.state.O;
      this.state.aK = this.state.c ^ this.state.O;
      this.state.av = this.state.c & ~this.state.y;
      this.state.bX = this.state.av & ~this.state.O;
      this.state.bs = this.state.av ^ this.state.bs;
      this.state.bs = this.state.G & ~this.state.bs;
      this.state.av = this.state.c & ~this.state.k;
      this.state.bt = this.state.O | this.state.c;
      this.state.bI = this.state.y & this.state.c;
      this.state.aL = this.state.bI & ~this.state.O;
      this.state.bX = this.state.bI ^ this.state.bX;
      this.state.bX = this.state.G | this.state.bX;
      this.state.bt = this.state.bI ^ this.state.bt;
      this.state.bt = this.state.bt ^ this.state.G;
      this.state.bU = this.state.c & ~this.state.bI;
      this.state.bh = this.state.O | this.state.bU;
      this.state.bg = this.state.bh & ~this.state.G;
      this.state.bh = this.state.bh | this.state.G;
      this.state.aP = this.state.bU ^ this.state.aP;
      this.state.bd = this.state.bI & ~this.state.G;
      this.state.aA = this.state.c & ~this.state.G;
      this.state.bk = this.state.y & ~this.state.c;
      this.state.bl = this.state.bk & ~this.state.O;
      this.state.bB = this.state.bk & ~this.state.O;
      this.state.bB = this.state.c ^ this.state.bB;
      this.state.bB = this.state.G & this.state.bB;
      this.state.bB = this.state.bU ^ this.state.bB;
      this.state.aR = this.state.bk ^ this.state.aR;
      this.state.aR = this.state.aR & ~this.state.G;
      this.state.bk = this.state.y | this.state.c;
      this.state.bl = this.state.bk ^ this.state.bl;
      this.state.aA = this.state.bl ^ this.state.aA;
      this.state.bl = this.state.O | this.state.bk;
      this.state.bl = this.state.bI ^ this.state.bl;
      this.state.bl = this.state.bl | this.state.G;
      this.state.bl = this.state.bk ^ this.state.bl;
      this.state.bk = this.state.O | this.state.bk;
      this.state.bs = this.state.bk ^ this.state.bs;
      this.state.bd = this.state.bk ^ this.state.bd;
      this.state.bk = this.state.bk | this.state.G;
      this.state.bI = this.state.c & ~this.state.O;
      this.state.ar = this.state.bI & ~this.state.G;
      this.state.ar = this.state.aK ^ this.state.ar;
      this.state.aK = this.state.y ^ this.state.c;
      this.state.as = this.state.O | this.state.aK;
      this.state.as = this.state.as | this.state.G;
      this.state.bP = this.state.O | this.state.aK;
      this.state.bP = this.state.c ^ this.state.bP;
      this.state.as = this.state.bP ^ this.state.as;
      this.state.n = this.state.aK ^ this.state.n;
      this.state.bk = this.state.n ^ this.state.bk;
      this.state.n = this.state.aK & ~this.state.O;
      this.state.n = this.state.G & this.state.n;
      this.state.n = this.state.bI ^ this.state.n;
      this.state.ap = this.state.aK ^ this.state.ap;
      this.state.aR = this.state.ap ^ this.state.aR;
      this.state.aL = this.state.aK ^ this.state.aL;
      this.state.bX = this.state.aL ^ this.state.bX;
      this.state.aK = this.state.aK ^ this.state.O;
      this.state.bg = this.state.aK ^ this.state.bg;
      // bj is read with its value on entry, which the previous call left as D ^ (ab | aZ); L here
      // is already the updated L.
      this.state.bj = this.state.bj & ~this.state.L;
      this.state.bj = this.state.bD ^ this.state.bj;
      this.state.bA = this.state.bj & ~this.state.bA;
      this.state.bA = this.state.bK ^ this.state.bA;
      this.state.bK = this.state.ah & this.state.bA;
      this.state.bK = this.state.s ^ this.state.bK;
      this.state.I = this.state.bK ^ this.state.I;
      this.state.aZ = this.state.I | this.state.aZ;
      this.state.aZ = this.state.aH ^ this.state.aZ;
      this.state.bC = this.state.bC & ~this.state.I;
      this.state.bC = this.state.bx ^ this.state.bC;
      this.state.bC = this.state.Y & ~this.state.bC;
      this.state.bx = this.state.A & this.state.I;
      this.state.aH = this.state.bx & ~this.state.k;
      this.state.bK = this.state.I | this.state.c;
      this.state.bj = this.state.bK | this.state.k;
      this.state.bD = this.state.bK & ~this.state.c;
      this.state.aK = this.state.A & ~this.state.bD;
      this.state.aL = this.state.A & ~this.state.bD;
      this.state.bD = this.state.A & ~this.state.bD;
      this.state.bD = this.state.c ^ this.state.bD;
      this.state.bD = this.state.bD & ~this.state.k;
      this.state.ap = this.state.A & ~this.state.bK;
      this.state.ap = this.state.k | this.state.ap;
      this.state.bI = this.state.c & this.state.I;
      this.state.aL = this.state.bI ^ this.state.aL;
      this.state.bP = this.state.aL & ~this.state.k;
      this.state.cb = this.state.c & ~this.state.bI;
      this.state.at = this.state.A & this.state.bI;
      this.state.at = this.state.bI ^ this.state.at;
      this.state.bj = this.state.at ^ this.state.bj;
      this.state.bW = this.state.bW & ~this.state.I;
      this.state.bW = this.state.aD ^ this.state.bW;
      this.state.bW = this.state.Y & ~this.state.bW;
      this.state.bW = this.state.aZ ^ this.state.bW;
      // V is updated from the bW chain, after which bW is reused as V & an.
      this.state.V = this.state.bW ^ this.state.V;
      this.state.bW = this.state.V & this.state.an;
      this.state.aX = this.state.aX & ~this.state.I;
      this.state.aX = this.state.bH ^ this.state.aX;
      this.state.aX = this.state.Y & ~this.state.aX;
      this.state.bH = this.state.I & ~this.state.c;
      this.state.aZ = this.state.A & this.state.bH;
      this.state.aZ = this.state.bI ^ this.state.aZ;
      this.state.aH = this.state.aZ ^ this.state.aH;
      this.state.aH = this.state.aI & this.state.aH;
      this.state.aH = this.state.bj ^ this.state.aH;
      this.state.aH = this.state.aH & ~this.state.bb;
      this.state.aZ = this.state.aI & this.state.aZ;
      this.state.bj = this.state.A & this.state.bH;
      this.state.bj = this.state.bK ^ this.state.bj;
      this.state.bj = this.state.bj | this.state.k;
      this.state.bj = this.state.aw ^ this.state.bj;
      this.state.bj = this.state.aI & ~this.state.bj;
      this.state.aS = this.state.I | this.state.aS;
      this.state.aS = this.state.bq ^ this.state.aS;
      this.state.aX = this.state.aS ^ this.state.aX;
      // v takes its update. aS and the new aX both hold D & ~(f ^ v), and bq becomes f ^ (v & ~f),
      // which equals f | v and is the value bq carries into the next call.
      this.state.v = this.state.aX ^ this.state.v;
      this.state.aX = this.state.f ^ this.state.v;
      this.state.aS = this.state.D & ~this.state.aX;
      this.state.aX = this.state.D & ~this.state.aX;
      this.state.bq = this.state.v & ~this.state.f;
      this.state.bq = this.state.f ^ this.state.bq;
      this.state.aw = this.state.A & ~this.state.I;
      this.state.aw = this.state.bI ^ this.state.aw;
      this.state.bP = this.state.aw ^ this.state.bP;
      this.state.bP = this.state.aI & ~this.state.bP;
      this.state.aw = this.state.A & ~this.state.I;
      this.state.aw = this.state.c ^ this.state.aw;
      this.state.aw = this.state.aw & ~this.state.k;
      this.state.aw = this.state.aL ^ this.state.aw;
      this.state.aw = this.state.aI & this.state.aw;
      this.state.aL = this.state.c & ~this.state.I;
      this.state.bI = this.state.A & this.state.aL;
      this.state.bI = this.state.I ^ this.state.bI;
      this.state.bI = this.state.bI | this.state.k;
      this.state.bK = this.state.aL ^ this.state.A;
      this.state.aD = this.state.k & this.state.bK;
      this.state.aD = this.state.bx ^ this.state.aD;
      this.state.aD = this.state.aI & this.state.aD;
      this.state.bx = this.state.bK & ~this.state.k;
      this.state.av = this.state.bK ^ this.state.av;
      this.state.aw = this.state.av ^ this.state.aw;
      this.state.aw = this.state.aw & ~this.state.bb;
      this.state.aL = this.state.A & this.state.aL;
      this.state.bI = this.state.aL ^ this.state.bI;
      this.state.bI = this.state.aI & this.state.bI;
      // aL is reused as I ^ c; av, bx, aK and ap are built from it, and bx is later reset to aL ^
      // k.
      this.state.aL = this.state.I ^ this.state.c;
      this.state.av = this.state.A & ~this.state.aL;
      this.state.av = this.state.bH ^ this.state.av;
      this.state.av = this.state.k & this.state.av;
      this.state.av = this.state.at ^ this.state.av;
      this.state.av = this.state.aI & ~this.state.av;
      this.state.bx = this.state.aL ^ this.state.bx;
      this.state.aD = this.state.bx ^ this.state.aD;
      this.state.aD = this.state.aD | this.state.bb;
      this.state.bx = this.state.aL ^ this.state.k;
      this.state.bP = this.state.bx ^ this.state.bP;
      this.state.aw = this.state.bP ^ this.state.aw;
      // N takes its update and is combined with F, V, al, aj, ad and x in the block below. The
      // results are gathered into terms held in bW, bP, am, an, aC, aT, bH, bx and bM.
      this.state.N = this.state.aw ^ this.state.N;
      this.state.aw = this.state.N | this.state.F;
      this.state.aw = this.state.aw & ~this.state.V;
      this.state.bP = this.state.F & ~this.state.N;
      this.state.bW = this.state.bP ^ this.state.bW;
      this.state.bW = this.state.al & ~this.state.bW;
      this.state.bP = this.state.N | this.state.F;
      this.state.bP = this.state.an ^ this.state.bP;
      this.state.bx = this.state.bP & this.state.V;
      this.state.bP = this.state.bP & this.state.V;
      this.state.at = this.state.N | this.state.F;
      this.state.at = this.state.bV ^ this.state.at;
      this.state.bH = this.state.V & ~this.state.at;
      this.state.bG = this.state.N | this.state.bG;
      this.state.bG = this.state.F ^ this.state.bG;
      // by = aj ^ (aj & ~N) equals aj & N, while aq = aj ^ (N | aj) equals N & ~aj; ay and aq then
      // both receive that aq & F.
      this.state.by = this.state.aj & ~this.state.N;
      this.state.by = this.state.aj ^ this.state.by;
      this.state.ce = this.state.by & ~this.state.F;
      this.state.aQ = this.state.by & ~this.state.x;
      this.state.aq = this.state.an & ~this.state.N;
      this.state.aq = this.state.aT ^ this.state.aq;
      this.state.bP = this.state.aq ^ this.state.bP;
      this.state.bP = this.state.al & ~this.state.bP;
      this.state.aq = this.state.N | this.state.aj;
      this.state.aq = this.state.aj ^ this.state.aq;
      this.state.ay = this.state.aq & this.state.F;
      this.state.aq = this.state.aq & this.state.F;
      this.state.am = this.state.N | this.state.bL;
      this.state.aC = this.state.V | this.state.am;
      this.state.aC = this.state.at ^ this.state.aC;
      this.state.bW = this.state.aC ^ this.state.bW;
      this.state.bx = this.state.am ^ this.state.bx;
      this.state.bx = this.state.al & ~this.state.bx;
      this.state.bL = this.state.N | this.state.bL;
      this.state.bL = this.state.an ^ this.state.bL;
      this.state.bH = this.state.bL ^ this.state.bH;
      this.state.am = this.state.F & ~this.state.N;
      this.state.am = this.state.bM ^ this.state.am;
      this.state.am = this.state.am & ~this.state.V;
      this.state.am = this.state.bL ^ this.state.am;
      this.state.am = this.state.al & this.state.am;
      this.state.aC = this.state.az & ~this.state.N;
      this.state.aC = this.state.ad ^ this.state.aC;
      this.state.aw = this.state.aC ^ this.state.aw;
      this.state.bP = this.state.aw ^ this.state.bP;
      this.state.aw = this.state.az & ~this.state.N;
      this.state.at = this.state.N | this.state.aj;
      this.state.at = this.state.F & ~this.state.at;
      this.state.at = this.state.x | this.state.at;
      this.state.bu = this.state.N | this.state.an;
      this.state.ae = this.state.N | this.state.aT;
      this.state.ae = this.state.bV ^ this.state.ae;
      this.state.ae = this.state.V & ~this.state.ae;
      this.state.ae = this.state.bu ^ this.state.ae;
      this.state.am = this.state.ae ^ this.state.am;
      this.state.an = this.state.an ^ this.state.N;
      this.state.an = this.state.an & this.state.V;
      // ae = aT ^ (N | aT) equals N & ~aT: with N=1, aT=0 it is 1, and with aT=1 it is 0.
      this.state.ae = this.state.N | this.state.aT;
      this.state.ae = this.state.aT ^ this.state.ae;
      this.state.an = this.state.ae ^ this.state.an;
      this.state.an = this.state.al & this.state.an;
      this.state.bu = this.state.ae & ~this.state.V;
      this.state.bu = this.state.bL ^ this.state.bu;
      this.state.bx = this.state.bu ^ this.state.bx;
      this.state.az = this.state.az & ~this.state.N;
      this.state.az = this.state.bV ^ this.state.az;
      this.state.bV = this.state.V & ~this.state.az;
      this.state.bV = this.state.bG ^ this.state.bV;
      this.state.bG = this.state.N | this.state.ad;
      this.state.bG = this.state.V & ~this.state.bG;
      this.state.bG = this.state.aC ^ this.state.bG;
      this.state.an = this.state.bG ^ this.state.an;
      this.state.bG = this.state.N | this.state.aj;
      this.state.aC = this.state.V & ~this.state.N;
      this.state.aC = this.state.aw ^ this.state.aC;
      this.state.aC = this.state.al & ~this.state.aC;
      this.state.aC = this.state.bV ^ this.state.aC;
      this.state.bV = this.state.aj ^ this.state.N;
      this.state.ce = this.state.bV ^ this.state.ce;
      this.state.ce = this.state.x | this.state.ce;
      this.state.aT = this.state.aT ^ this.state.N;
      this.state.aT = this.state.aT & this.state.V;
      this.state.aT = this.state.ae ^ this.state.aT;
      this.state.aT = this.state.al & ~this.state.aT;
      this.state.aT = this.state.bH ^ this.state.aT;
      this.state.bH = this.state.bM ^ this.state.N;
      this.state.bH = this.state.V & ~this.state.bH;
      this.state.bH = this.state.az ^ this.state.bH;
      this.state.bH = this.state.al & this.state.bH;
      this.state.bM = this.state.bM & ~this.state.N;
      this.state.bM = this.state.F ^ this.state.bM;
      this.state.bM = this.state.V & ~this.state.bM;
      this.state.bH = this.state.bM ^ this.state.bH;
      this.state.bM = this.state.aj & ~this.state.N;
      this.state.bM = this.state.F | this.state.bM;
      this.state.bM = this.state.bV ^ this.state.bM;
      this.state.bM = this.state.x | this.state.bM;
      this.state.aK = this.state.aL ^ this.state.aK;
      this.state.ap = this.state.aK ^ this.state.ap;
      this.state.bj = this.state.ap ^ this.state.bj;
      this.state.ap = this.state.k & this.state.aL;
      this.state.ap = this.state.bK ^ this.state.ap;
      this.state.bI = this.state.ap ^ this.state.bI;
      this.state.aD = this.state.bI ^ this.state.aD;
      // R takes its update, and the block below combines R with f, Z and their stored relations
      // under the masks br, J and B. bF and cd still hold f | Z and f & ~Z from when f was
      // updated, so bI = cd ^ (bF & ~R) is built from those.
      this.state.R = this.state.aD ^ this.state.R;
      this.state.aD = this.state.bF & ~this.state.R;
      this.state.bI = this.state.bF & ~this.state.R;
      this.state.bI = this.state.cd ^ this.state.bI;
      this.state.ap = this.state.br & this.state.bI;
      this.state.bK = this.state.bi & ~this.state.R;
      this.state.bK = this.state.br & this.state.bK;
      this.state.aK = this.state.bz & ~this.state.R;
      this.state.aK = this.state.ci ^ this.state.aK;
      this.state.aK = this.state.J & ~this.state.aK;
      this.state.az = this.state.R | this.state.f;
      this.state.az = this.state.Z ^ this.state.az;
      this.state.az = this.state.br & this.state.az;
      this.state.ae = this.state.f & ~this.state.R;
      this.state.ae = this.state.Z ^ this.state.ae;
      this.state.aw = this.state.f & ~this.state.R;
      this.state.aw = this.state.bF ^ this.state.aw;
      this.state.aw = this.state.br & this.state.aw;
      this.state.bu = this.state.f & ~this.state.R;
      this.state.bu = this.state.cd ^ this.state.bu;
      this.state.aw = this.state.bu ^ this.state.aw;
      this.state.aw = this.state.J & ~this.state.aw;
      this.state.bu = this.state.R | this.state.bi;
      this.state.bL = this.state.br & ~this.state.bu;
      this.state.ba = this.state.bz ^ this.state.R;
      this.state.bK = this.state.ba ^ this.state.bK;
      this.state.ba = this.state.bF & ~this.state.R;
      this.state.ba = this.state.f ^ this.state.ba;
      this.state.ba = this.state.ba | this.state.br;
      this.state.ba = this.state.ae ^ this.state.ba;
      this.state.bJ = this.state.bo ^ this.state.R;
      this.state.bJ = this.state.br & this.state.bJ;
      this.state.bJ = this.state.aD ^ this.state.bJ;
      this.state.bJ = this.state.J & ~this.state.bJ;
      this.state.bJ = this.state.ba ^ this.state.bJ;
      this.state.ba = this.state.R | this.state.bo;
      this.state.ba = this.state.br & this.state.ba;
      this.state.ba = this.state.bI ^ this.state.ba;
      this.state.aK = this.state.ba ^ this.state.aK;
      this.state.ba = this.state.f & ~this.state.R;
      this.state.ba = this.state.bo ^ this.state.ba;
      this.state.ba = this.state.br & ~this.state.ba;
      this.state.bz = this.state.bz & ~this.state.R;
      this.state.bz = this.state.bF ^ this.state.bz;
      this.state.bF = this.state.R | this.state.f;
      this.state.bF = this.state.bi ^ this.state.bF;
      this.state.bF = this.state.bF | this.state.br;
      this.state.bF = this.state.bu ^ this.state.bF;
      this.state.bF = this.state.J & this.state.bF;
      this.state.bF = this.state.bK ^ this.state.bF;
      this.state.bF = this.state.B & ~this.state.bF;
      // cd is rebuilt as bi ^ (R | cd) and is rewritten several more times in the rest of the
      // method, first as ci ^ R and later as bi ^ (R | Z); each form is consumed before the next
      // rewrite.
      this.state.cd = this.state.R | this.state.cd;
      this.state.cd = this.state.bi ^ this.state.cd;
      this.state.ap = this.state.cd ^ this.state.ap;
      this.state.cd = this.state.ci ^ this.state.R;
      this.state.bK = this.state.br & this.state.cd;
      this.state.bK = this.state.ae ^ this.state.bK;
      this.state.ae = this.state.cd ^ this.state.br;
      this.state.aw = this.state.ae ^ this.state.aw;
      this.state.bF = this.state.aw ^ this.state.bF;
      this.state.bF = this.state.bF ^ this.state.aI;
      this.state.cd = this.state.br & ~this.state.cd;
      this.state.cd = this.state.bz ^ this.state.cd;
      this.state.cd = this.state.J & this.state.cd;
      this.state.cd = this.state.ci ^ this.state.cd;
      this.state.cd = this.state.B & ~this.state.cd;
      // ci = f ^ (f & ~R) reduces to f & R: with f=1, R=1 it is 1, and with R=0 it is 0.
      this.state.ci = this.state.f & ~this.state.R;
      this.state.ci = this.state.f ^ this.state.ci;
      this.state.ba = this.state.ci ^ this.state.ba;
      this.state.ba = this.state.J & ~this.state.ba;
      this.state.ba = this.state.ap ^ this.state.ba;
      this.state.cd = this.state.ba ^ this.state.cd;
      // U takes its update from the cd and ba chains; every earlier use of U as a mask in this
      // call saw its previous value.
      this.state.U = this.state.cd ^ this.state.U;
      this.state.cd = this.state.R | this.state.Z;
      this.state.cd = this.state.bi ^ this.state.cd;
      this.state.az = this.state.cd ^ this.state.az;
      this.state.az = this.state.J & ~this.state.az;
      this.state.az = this.state.bK ^ this.state.az;
      this.state.az = this.state.az & this.state.B;
      this.state.az = this.state.bJ ^ this.state.az;
      // g is updated after all of its uses as a mask in the ai and aa blocks, so those uses saw
      // its value on entry.
      this.state.g = this.state.az ^ this.state.g;
      this.state.az = this.state.R | this.state.f;
      this.state.bL = this.state.az ^ this.state.bL;
      // bo still holds f ^ Z here. Masked by ~R and J, combined with bL, masked by B and XORed
      // with aK, it is folded into u.
      this.state.bo = this.state.bo & ~this.state.R;
      this.state.bo = this.state.J & this.state.bo;
      this.state.bo = this.state.bL ^ this.state.bo;
      this.state.bo = this.state.B & this.state.bo;
      this.state.bo = this.state.aK ^ this.state.bo;
      this.state.u = this.state.bo ^ this.state.u;
      this.state.aL = this.state.A & this.state.aL;
      this.state.aL = this.state.cb ^ this.state.aL;
      this.state.aZ = this.state.aL ^ this.state.aZ;
      this.state.aZ = this.state.bb | this.state.aZ;
      this.state.aZ = this.state.bj ^ this.state.aZ;
      // T takes its update from the aZ chain, which ran through aL, bb and bj.
      this.state.T = this.state.aZ ^ this.state.T;
      // The last steps derive aZ = T | D, bj = D ^ (ab | aZ), aL = T ^ (ab | T), which is ab & ~T,
      // and cb = T & ~ab. aZ, bj, aL and cb are each read in the next call before that call writes
      // them, so these final values are inputs to it.
      this.state.aZ = this.state.T | this.state.D;
      this.state.bj = this.state.ab | this.state.aZ;
      this.state.bj = this.state.D ^ this.state.bj;
      this.state.aL = this.state.ab | this.state.T;
      this.state.aL = this.state.T ^ this.state.aL;
      this.state.cb = this.state.T & ~this.state.ab;
   }
}
