/*
 * Declares a flat table of int constants named by letter, uppercase A to Z and lowercase a to z,
 * where each letter has a base field and numbered variants 0 and 1, except uppercase Y and Z,
 * which stop at 0. Nothing is computed or looked up here; callers read the fields directly. Each
 * field is static final with an int literal initializer, so it is a compile-time constant: javac
 * copies the value into every class that names it, those classes must be recompiled after a value
 * here changes, and the fields can serve as switch case labels.
 */
package se.lanteno.dynapp;

/**
 * Resource ID constants.
 */
public final class StringIds {
    /**
     * Within each letter group the values rise from base to 0 to 1, here 2131492926, 2131493003,
     * 2131493109. The gap is not the same in every group (A0 is 77 above A, M0 is 78 above M), so
     * a variant cannot be derived from its base by a fixed offset; read the named field instead.
     */
    public static final int stringIdA = 2131492926;
    public static final int stringIdA0 = 2131493003;
    public static final int stringIdA1 = 2131493109;

    public static final int stringIdB = 2131492927;
    public static final int stringIdB0 = 2131493004;
    public static final int stringIdB1 = 2131493110;

    /**
     * The uppercase bases step by exactly one from A to R, 2131492926 through 2131492943, and the
     * 0 variants step by one from A0 (2131493003) to L0 (2131493014), but C1 already leaves the
     * 1-variant run, jumping from B1's 2131493110 to 2131493120.
     */
    public static final int stringIdC = 2131492928;
    public static final int stringIdC0 = 2131493005;
    public static final int stringIdC1 = 2131493120;

    public static final int stringIdD = 2131492929;
    public static final int stringIdD0 = 2131493006;
    public static final int stringIdD1 = 2131493121;

    public static final int stringIdE = 2131492930;
    public static final int stringIdE0 = 2131493007;
    public static final int stringIdE1 = 2131493122;

    public static final int stringIdF = 2131492931;
    public static final int stringIdF0 = 2131493008;
    public static final int stringIdF1 = 2131493128;

    public static final int stringIdG = 2131492932;
    public static final int stringIdG0 = 2131493009;
    public static final int stringIdG1 = 2131493129;

    public static final int stringIdH = 2131492933;
    public static final int stringIdH0 = 2131493010;
    public static final int stringIdH1 = 2131493130;

    public static final int stringIdI = 2131492934;
    public static final int stringIdI0 = 2131493011;
    public static final int stringIdI1 = 2131493131;

    public static final int stringIdJ = 2131492935;
    public static final int stringIdJ0 = 2131493012;
    public static final int stringIdJ1 = 2131493132;

    public static final int stringIdK = 2131492936;
    public static final int stringIdK0 = 2131493013;
    public static final int stringIdK1 = 2131493133;

    public static final int stringIdL = 2131492937;
    public static final int stringIdL0 = 2131493014;
    public static final int stringIdL1 = 2131493134;

    public static final int stringIdM = 2131492938;
    /**
     * M0 is 2131493016, two above L0, and O0 likewise skips a value after N0, so letter-position
     * arithmetic fails from M on: A0 plus 12 gives 2131493015, not M0.
     */
    public static final int stringIdM0 = 2131493016;
    public static final int stringIdM1 = 2131493135;

    public static final int stringIdN = 2131492939;
    public static final int stringIdN0 = 2131493017;
    public static final int stringIdN1 = 2131493136;

    public static final int stringIdO = 2131492940;
    public static final int stringIdO0 = 2131493019;
    public static final int stringIdO1 = 2131493137;

    public static final int stringIdP = 2131492941;
    public static final int stringIdP0 = 2131493020;
    public static final int stringIdP1 = 2131493138;

    public static final int stringIdQ = 2131492942;
    public static final int stringIdQ0 = 2131493021;
    public static final int stringIdQ1 = 2131493139;

    public static final int stringIdR = 2131492943;
    /**
     * R0 jumps from Q0's 2131493021 to 2131493065, the largest step among the uppercase 0
     * variants.
     */
    public static final int stringIdR0 = 2131493065;
    public static final int stringIdR1 = 2131493140;

    /**
     * S restarts the base run at 2131492961, 18 above R, and from S to V the bases again step by
     * one.
     */
    public static final int stringIdS = 2131492961;
    public static final int stringIdS0 = 2131493066;
    public static final int stringIdS1 = 2131493141;

    public static final int stringIdT = 2131492962;
    public static final int stringIdT0 = 2131493067;
    public static final int stringIdT1 = 2131493142;

    public static final int stringIdU = 2131492963;
    public static final int stringIdU0 = 2131493068;
    public static final int stringIdU1 = 2131493143;

    public static final int stringIdV = 2131492964;
    public static final int stringIdV0 = 2131493070;
    public static final int stringIdV1 = 2131493144;

    /**
     * W's base is 2131492969, five above V; W to Z then step by one up to 2131492972.
     */
    public static final int stringIdW = 2131492969;
    public static final int stringIdW0 = 2131493071;
    public static final int stringIdW1 = 2131493145;

    public static final int stringIdX = 2131492970;
    public static final int stringIdX0 = 2131493072;
    public static final int stringIdX1 = 2131493146;

    /**
     * The Y group holds only a base and a 0 variant, as does Z below, so the uppercase 1 variants
     * cover A to X only; every other group has three fields.
     */
    public static final int stringIdY = 2131492971;
    public static final int stringIdY0 = 2131493073;

    public static final int stringIdZ = 2131492972;
    public static final int stringIdZ0 = 2131493074;

    /**
     * The lowercase groups keep the same base, 0, 1 order. Sorted, all values in the class form
     * six ascending blocks, lowercase bases, uppercase bases, lowercase 0, uppercase 0, lowercase
     * 1, uppercase 1, each beginning just above the previous one (lowercase z at 2131492925,
     * uppercase A at 2131492926; uppercase Z0 at 2131493074, lowercase a1 at 2131493075), so no
     * two fields share a value.
     */
    public static final int stringIdLowerA = 2131492895;
    public static final int stringIdLowerA0 = 2131492973;
    public static final int stringIdLowerA1 = 2131493075;

    public static final int stringIdLowerB = 2131492896;
    public static final int stringIdLowerB0 = 2131492974;
    public static final int stringIdLowerB1 = 2131493076;

    public static final int stringIdLowerC = 2131492897;
    public static final int stringIdLowerC0 = 2131492975;
    public static final int stringIdLowerC1 = 2131493077;

    public static final int stringIdLowerD = 2131492898;
    public static final int stringIdLowerD0 = 2131492976;
    public static final int stringIdLowerD1 = 2131493078;

    public static final int stringIdLowerE = 2131492899;
    public static final int stringIdLowerE0 = 2131492977;
    public static final int stringIdLowerE1 = 2131493079;

    public static final int stringIdLowerF = 2131492900;
    public static final int stringIdLowerF0 = 2131492978;
    public static final int stringIdLowerF1 = 2131493080;

    public static final int stringIdLowerG = 2131492901;
    public static final int stringIdLowerG0 = 2131492979;
    public static final int stringIdLowerG1 = 2131493083;

    public static final int stringIdLowerH = 2131492902;
    public static final int stringIdLowerH0 = 2131492980;
    public static final int stringIdLowerH1 = 2131493084;

    public static final int stringIdLowerI = 2131492903;
    /**
     * i0 is 2131492984, four above h0; apart from this the lowercase 0 run steps by one, except
     * u0, which sits two above t0.
     */
    public static final int stringIdLowerI0 = 2131492984;
    public static final int stringIdLowerI1 = 2131493085;

    public static final int stringIdLowerJ = 2131492904;
    public static final int stringIdLowerJ0 = 2131492985;
    public static final int stringIdLowerJ1 = 2131493086;

    public static final int stringIdLowerK = 2131492905;
    public static final int stringIdLowerK0 = 2131492986;
    public static final int stringIdLowerK1 = 2131493087;

    public static final int stringIdLowerL = 2131492906;
    public static final int stringIdLowerL0 = 2131492987;
    public static final int stringIdLowerL1 = 2131493088;

    public static final int stringIdLowerM = 2131492907;
    public static final int stringIdLowerM0 = 2131492988;
    public static final int stringIdLowerM1 = 2131493089;

    /**
     * n's base 2131492911 is four above m; the lowercase bases also skip after q (r is 2131492916)
     * and after s (t is 2131492919), so they cannot be reached by adding a letter index to a's
     * base.
     */
    public static final int stringIdLowerN = 2131492911;
    public static final int stringIdLowerN0 = 2131492989;
    public static final int stringIdLowerN1 = 2131493090;

    public static final int stringIdLowerO = 2131492912;
    public static final int stringIdLowerO0 = 2131492990;
    public static final int stringIdLowerO1 = 2131493091;

    public static final int stringIdLowerP = 2131492913;
    public static final int stringIdLowerP0 = 2131492991;
    public static final int stringIdLowerP1 = 2131493094;

    public static final int stringIdLowerQ = 2131492914;
    public static final int stringIdLowerQ0 = 2131492992;
    public static final int stringIdLowerQ1 = 2131493095;

    public static final int stringIdLowerR = 2131492916;
    public static final int stringIdLowerR0 = 2131492993;
    public static final int stringIdLowerR1 = 2131493099;

    public static final int stringIdLowerS = 2131492917;
    public static final int stringIdLowerS0 = 2131492994;
    public static final int stringIdLowerS1 = 2131493100;

    public static final int stringIdLowerT = 2131492919;
    public static final int stringIdLowerT0 = 2131492995;
    public static final int stringIdLowerT1 = 2131493101;

    public static final int stringIdLowerU = 2131492920;
    public static final int stringIdLowerU0 = 2131492997;
    public static final int stringIdLowerU1 = 2131493102;

    public static final int stringIdLowerV = 2131492921;
    public static final int stringIdLowerV0 = 2131492998;
    public static final int stringIdLowerV1 = 2131493103;

    public static final int stringIdLowerW = 2131492922;
    public static final int stringIdLowerW0 = 2131492999;
    public static final int stringIdLowerW1 = 2131493104;

    public static final int stringIdLowerX = 2131492923;
    public static final int stringIdLowerX0 = 2131493000;
    public static final int stringIdLowerX1 = 2131493105;

    public static final int stringIdLowerY = 2131492924;
    public static final int stringIdLowerY0 = 2131493001;
    public static final int stringIdLowerY1 = 2131493106;

    public static final int stringIdLowerZ = 2131492925;
    public static final int stringIdLowerZ0 = 2131493002;
    /**
     * z1, 2131493108, is two above y1 and one below uppercase A1, closing the lowercase 1 block;
     * within that block the values also skip after f1, o1 and q1.
     */
    public static final int stringIdLowerZ1 = 2131493108;
}
