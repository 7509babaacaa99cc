/*
 * Declares a second flat table of int constants named by letter, with a base field and up to five
 * numbered variants, 0 to 4, per letter: lowercase a to z and uppercase A to R have all of them,
 * while uppercase S to Z stop at 3. Every lettered field is a compile-time constant set from an
 * int literal and is inlined by javac into the classes that read it. The last three fields instead
 * copy values from R.id, which resolves to the R class of this same package because no import
 * names another one. There are no methods; callers read the fields directly.
 */
package se.lanteno.dynapp;

/**
 * Resource ID constants.
 */
public final class ViewIds {
    /**
     * Each letter group rises from base through 4, here 2131296363, 2131296443, 2131296506,
     * 2131296600, 2131296738, 2131296897. The steps differ between groups (A0 is 80 above A, D0
     * only 78 above D), so no variant is a fixed offset from its base.
     */
    public static final int viewIdA = 2131296363;
    public static final int viewIdA0 = 2131296443;
    public static final int viewIdA1 = 2131296506;
    public static final int viewIdA2 = 2131296600;
    public static final int viewIdA3 = 2131296738;
    public static final int viewIdA4 = 2131296897;

    public static final int viewIdB = 2131296364;
    public static final int viewIdB0 = 2131296444;
    public static final int viewIdB1 = 2131296507;
    public static final int viewIdB2 = 2131296601;
    public static final int viewIdB3 = 2131296739;
    public static final int viewIdB4 = 2131296898;

    /**
     * A, B and C have consecutive bases, 2131296363 to 2131296365, but D jumps to 2131296368, and
     * the uppercase bases stay unevenly spaced up to Z at 2131296416, so a base cannot be computed
     * from the letter's position.
     */
    public static final int viewIdC = 2131296365;
    public static final int viewIdC0 = 2131296445;
    public static final int viewIdC1 = 2131296508;
    public static final int viewIdC2 = 2131296602;
    /**
     * C3 is 2131296753, fourteen above B3, while the 4 variants stay consecutive from A4
     * (2131296897) to J4 (2131296906), since A4 plus 9 equals J4.
     */
    public static final int viewIdC3 = 2131296753;
    public static final int viewIdC4 = 2131296899;

    public static final int viewIdD = 2131296368;
    public static final int viewIdD0 = 2131296446;
    public static final int viewIdD1 = 2131296509;
    public static final int viewIdD2 = 2131296606;
    public static final int viewIdD3 = 2131296756;
    public static final int viewIdD4 = 2131296900;

    public static final int viewIdE = 2131296371;
    public static final int viewIdE0 = 2131296447;
    public static final int viewIdE1 = 2131296510;
    public static final int viewIdE2 = 2131296609;
    public static final int viewIdE3 = 2131296760;
    public static final int viewIdE4 = 2131296901;

    public static final int viewIdF = 2131296375;
    public static final int viewIdF0 = 2131296448;
    public static final int viewIdF1 = 2131296511;
    public static final int viewIdF2 = 2131296610;
    public static final int viewIdF3 = 2131296761;
    public static final int viewIdF4 = 2131296902;

    public static final int viewIdG = 2131296382;
    public static final int viewIdG0 = 2131296449;
    public static final int viewIdG1 = 2131296512;
    public static final int viewIdG2 = 2131296611;
    public static final int viewIdG3 = 2131296766;
    public static final int viewIdG4 = 2131296903;

    public static final int viewIdH = 2131296384;
    public static final int viewIdH0 = 2131296450;
    public static final int viewIdH1 = 2131296513;
    public static final int viewIdH2 = 2131296612;
    public static final int viewIdH3 = 2131296768;
    public static final int viewIdH4 = 2131296904;

    public static final int viewIdI = 2131296390;
    public static final int viewIdI0 = 2131296451;
    public static final int viewIdI1 = 2131296514;
    public static final int viewIdI2 = 2131296617;
    public static final int viewIdI3 = 2131296769;
    public static final int viewIdI4 = 2131296905;

    public static final int viewIdJ = 2131296392;
    public static final int viewIdJ0 = 2131296452;
    public static final int viewIdJ1 = 2131296515;
    public static final int viewIdJ2 = 2131296618;
    public static final int viewIdJ3 = 2131296777;
    public static final int viewIdJ4 = 2131296906;

    public static final int viewIdK = 2131296393;
    public static final int viewIdK0 = 2131296453;
    public static final int viewIdK1 = 2131296516;
    public static final int viewIdK2 = 2131296620;
    public static final int viewIdK3 = 2131296786;
    /**
     * K4 skips to 2131296908 and O4 later to 2131296913, ending the one-step run of the uppercase
     * 4 variants; R4 at 2131296920 is the largest literal in the class.
     */
    public static final int viewIdK4 = 2131296908;

    public static final int viewIdL = 2131296395;
    public static final int viewIdL0 = 2131296454;
    public static final int viewIdL1 = 2131296517;
    public static final int viewIdL2 = 2131296622;
    public static final int viewIdL3 = 2131296788;
    public static final int viewIdL4 = 2131296909;

    public static final int viewIdM = 2131296397;
    /**
     * M0, 2131296458, is four above L0; up to L0 the uppercase 0 variants step by one from A0 at
     * 2131296443, so A0 plus 11 gives L0 but A0 plus 12 gives 2131296455, not M0.
     */
    public static final int viewIdM0 = 2131296458;
    public static final int viewIdM1 = 2131296518;
    public static final int viewIdM2 = 2131296624;
    public static final int viewIdM3 = 2131296790;
    public static final int viewIdM4 = 2131296910;

    public static final int viewIdN = 2131296399;
    public static final int viewIdN0 = 2131296459;
    public static final int viewIdN1 = 2131296519;
    public static final int viewIdN2 = 2131296625;
    public static final int viewIdN3 = 2131296792;
    public static final int viewIdN4 = 2131296911;

    public static final int viewIdO = 2131296400;
    /**
     * O0 jumps six, from N0's 2131296459 to 2131296465.
     */
    public static final int viewIdO0 = 2131296465;
    public static final int viewIdO1 = 2131296520;
    public static final int viewIdO2 = 2131296628;
    public static final int viewIdO3 = 2131296796;
    public static final int viewIdO4 = 2131296913;

    public static final int viewIdP = 2131296401;
    public static final int viewIdP0 = 2131296466;
    /**
     * P1 is 2131296522, two above O1; the uppercase 1 values run by one from A1 to O1 and then
     * spread out, ending at Z1 with 2131296542.
     */
    public static final int viewIdP1 = 2131296522;
    public static final int viewIdP2 = 2131296630;
    public static final int viewIdP3 = 2131296799;
    public static final int viewIdP4 = 2131296915;

    public static final int viewIdQ = 2131296402;
    public static final int viewIdQ0 = 2131296467;
    public static final int viewIdQ1 = 2131296523;
    public static final int viewIdQ2 = 2131296633;
    public static final int viewIdQ3 = 2131296801;
    public static final int viewIdQ4 = 2131296916;

    public static final int viewIdR = 2131296403;
    public static final int viewIdR0 = 2131296468;
    public static final int viewIdR1 = 2131296525;
    public static final int viewIdR2 = 2131296636;
    public static final int viewIdR3 = 2131296802;
    public static final int viewIdR4 = 2131296920;

    /**
     * From S to Z each uppercase group ends at its 3 variant, so the uppercase 4 variants cover A
     * to R only.
     */
    public static final int viewIdS = 2131296404;
    public static final int viewIdS0 = 2131296472;
    public static final int viewIdS1 = 2131296526;
    public static final int viewIdS2 = 2131296637;
    public static final int viewIdS3 = 2131296806;

    public static final int viewIdT = 2131296409;
    public static final int viewIdT0 = 2131296473;
    public static final int viewIdT1 = 2131296528;
    public static final int viewIdT2 = 2131296638;
    public static final int viewIdT3 = 2131296809;

    public static final int viewIdU = 2131296411;
    public static final int viewIdU0 = 2131296474;
    public static final int viewIdU1 = 2131296529;
    public static final int viewIdU2 = 2131296642;
    public static final int viewIdU3 = 2131296811;

    public static final int viewIdV = 2131296412;
    public static final int viewIdV0 = 2131296475;
    public static final int viewIdV1 = 2131296530;
    /**
     * V2 is 2131296671, 29 above U2 at 2131296642, the widest step among the uppercase 2 values.
     */
    public static final int viewIdV2 = 2131296671;
    public static final int viewIdV3 = 2131296813;

    public static final int viewIdW = 2131296413;
    public static final int viewIdW0 = 2131296476;
    public static final int viewIdW1 = 2131296535;
    public static final int viewIdW2 = 2131296674;
    public static final int viewIdW3 = 2131296822;

    public static final int viewIdX = 2131296414;
    public static final int viewIdX0 = 2131296477;
    public static final int viewIdX1 = 2131296536;
    public static final int viewIdX2 = 2131296683;
    public static final int viewIdX3 = 2131296824;

    public static final int viewIdY = 2131296415;
    public static final int viewIdY0 = 2131296478;
    public static final int viewIdY1 = 2131296539;
    public static final int viewIdY2 = 2131296687;
    public static final int viewIdY3 = 2131296830;

    public static final int viewIdZ = 2131296416;
    public static final int viewIdZ0 = 2131296479;
    /**
     * After Z1 at 2131296542 comes a gap: the smallest lowercase 2 value, a2, is 2131296549.
     */
    public static final int viewIdZ1 = 2131296542;
    public static final int viewIdZ2 = 2131296688;
    public static final int viewIdZ3 = 2131296833;

    /**
     * Sorted, the lettered values form twelve ascending, non-overlapping blocks: for each suffix
     * level, base and then 0 to 4, the lowercase block comes first and the uppercase block
     * follows. For example lowercase z is 2131296362 and uppercase A 2131296363; uppercase Z0 is
     * 2131296479 and lowercase a1 2131296480. Because every block strictly increases and the
     * blocks don't overlap, no two lettered fields share a value.
     */
    public static final int viewIdLowerA = 2131296302;
    /**
     * The lowercase 0 variants are consecutive for all 26 letters, 2131296417 to 2131296442, and
     * so are the lowercase 1 variants, 2131296480 to 2131296505; for example d0 is 2131296417 plus
     * 3, which is 2131296420.
     */
    public static final int viewIdLowerA0 = 2131296417;
    public static final int viewIdLowerA1 = 2131296480;
    public static final int viewIdLowerA2 = 2131296549;
    public static final int viewIdLowerA3 = 2131296691;
    public static final int viewIdLowerA4 = 2131296845;

    public static final int viewIdLowerB = 2131296304;
    public static final int viewIdLowerB0 = 2131296418;
    public static final int viewIdLowerB1 = 2131296481;
    public static final int viewIdLowerB2 = 2131296550;
    public static final int viewIdLowerB3 = 2131296692;
    public static final int viewIdLowerB4 = 2131296847;

    /**
     * c's base jumps 17, from b's 2131296304 to 2131296321, the widest step between lowercase
     * bases.
     */
    public static final int viewIdLowerC = 2131296321;
    public static final int viewIdLowerC0 = 2131296419;
    public static final int viewIdLowerC1 = 2131296482;
    public static final int viewIdLowerC2 = 2131296552;
    public static final int viewIdLowerC3 = 2131296695;
    public static final int viewIdLowerC4 = 2131296848;

    public static final int viewIdLowerD = 2131296325;
    public static final int viewIdLowerD0 = 2131296420;
    public static final int viewIdLowerD1 = 2131296483;
    public static final int viewIdLowerD2 = 2131296553;
    public static final int viewIdLowerD3 = 2131296696;
    public static final int viewIdLowerD4 = 2131296851;

    public static final int viewIdLowerE = 2131296326;
    public static final int viewIdLowerE0 = 2131296421;
    public static final int viewIdLowerE1 = 2131296484;
    public static final int viewIdLowerE2 = 2131296554;
    public static final int viewIdLowerE3 = 2131296699;
    public static final int viewIdLowerE4 = 2131296852;

    public static final int viewIdLowerF = 2131296327;
    public static final int viewIdLowerF0 = 2131296422;
    public static final int viewIdLowerF1 = 2131296485;
    public static final int viewIdLowerF2 = 2131296556;
    public static final int viewIdLowerF3 = 2131296702;
    public static final int viewIdLowerF4 = 2131296853;

    public static final int viewIdLowerG = 2131296328;
    public static final int viewIdLowerG0 = 2131296423;
    public static final int viewIdLowerG1 = 2131296486;
    public static final int viewIdLowerG2 = 2131296557;
    public static final int viewIdLowerG3 = 2131296703;
    public static final int viewIdLowerG4 = 2131296854;

    public static final int viewIdLowerH = 2131296329;
    public static final int viewIdLowerH0 = 2131296424;
    public static final int viewIdLowerH1 = 2131296487;
    public static final int viewIdLowerH2 = 2131296558;
    public static final int viewIdLowerH3 = 2131296704;
    public static final int viewIdLowerH4 = 2131296855;

    public static final int viewIdLowerI = 2131296336;
    public static final int viewIdLowerI0 = 2131296425;
    public static final int viewIdLowerI1 = 2131296488;
    public static final int viewIdLowerI2 = 2131296562;
    public static final int viewIdLowerI3 = 2131296705;
    public static final int viewIdLowerI4 = 2131296857;

    public static final int viewIdLowerJ = 2131296338;
    public static final int viewIdLowerJ0 = 2131296426;
    public static final int viewIdLowerJ1 = 2131296489;
    public static final int viewIdLowerJ2 = 2131296563;
    public static final int viewIdLowerJ3 = 2131296707;
    public static final int viewIdLowerJ4 = 2131296860;

    public static final int viewIdLowerK = 2131296341;
    public static final int viewIdLowerK0 = 2131296427;
    public static final int viewIdLowerK1 = 2131296490;
    public static final int viewIdLowerK2 = 2131296568;
    public static final int viewIdLowerK3 = 2131296708;
    /**
     * k4 is 2131296874, fourteen above j4; the lowercase 4 values step unevenly before this and
     * mostly by one after it, except s4, which jumps six from r4.
     */
    public static final int viewIdLowerK4 = 2131296874;

    public static final int viewIdLowerL = 2131296342;
    public static final int viewIdLowerL0 = 2131296428;
    public static final int viewIdLowerL1 = 2131296491;
    public static final int viewIdLowerL2 = 2131296571;
    public static final int viewIdLowerL3 = 2131296712;
    public static final int viewIdLowerL4 = 2131296875;

    public static final int viewIdLowerM = 2131296343;
    public static final int viewIdLowerM0 = 2131296429;
    public static final int viewIdLowerM1 = 2131296492;
    public static final int viewIdLowerM2 = 2131296572;
    public static final int viewIdLowerM3 = 2131296713;
    public static final int viewIdLowerM4 = 2131296876;

    public static final int viewIdLowerN = 2131296344;
    public static final int viewIdLowerN0 = 2131296430;
    public static final int viewIdLowerN1 = 2131296493;
    public static final int viewIdLowerN2 = 2131296575;
    public static final int viewIdLowerN3 = 2131296715;
    public static final int viewIdLowerN4 = 2131296877;

    public static final int viewIdLowerO = 2131296345;
    public static final int viewIdLowerO0 = 2131296431;
    public static final int viewIdLowerO1 = 2131296494;
    public static final int viewIdLowerO2 = 2131296580;
    public static final int viewIdLowerO3 = 2131296716;
    public static final int viewIdLowerO4 = 2131296879;

    public static final int viewIdLowerP = 2131296346;
    public static final int viewIdLowerP0 = 2131296432;
    public static final int viewIdLowerP1 = 2131296495;
    /**
     * p2 jumps six, from o2's 2131296580 to 2131296586.
     */
    public static final int viewIdLowerP2 = 2131296586;
    public static final int viewIdLowerP3 = 2131296718;
    public static final int viewIdLowerP4 = 2131296880;

    public static final int viewIdLowerQ = 2131296349;
    public static final int viewIdLowerQ0 = 2131296433;
    public static final int viewIdLowerQ1 = 2131296496;
    public static final int viewIdLowerQ2 = 2131296587;
    public static final int viewIdLowerQ3 = 2131296719;
    public static final int viewIdLowerQ4 = 2131296881;

    public static final int viewIdLowerR = 2131296351;
    public static final int viewIdLowerR0 = 2131296434;
    public static final int viewIdLowerR1 = 2131296497;
    public static final int viewIdLowerR2 = 2131296589;
    public static final int viewIdLowerR3 = 2131296720;
    public static final int viewIdLowerR4 = 2131296882;

    public static final int viewIdLowerS = 2131296352;
    public static final int viewIdLowerS0 = 2131296435;
    public static final int viewIdLowerS1 = 2131296498;
    public static final int viewIdLowerS2 = 2131296591;
    public static final int viewIdLowerS3 = 2131296723;
    public static final int viewIdLowerS4 = 2131296888;

    public static final int viewIdLowerT = 2131296354;
    public static final int viewIdLowerT0 = 2131296436;
    public static final int viewIdLowerT1 = 2131296499;
    public static final int viewIdLowerT2 = 2131296592;
    public static final int viewIdLowerT3 = 2131296724;
    public static final int viewIdLowerT4 = 2131296889;

    public static final int viewIdLowerU = 2131296355;
    public static final int viewIdLowerU0 = 2131296437;
    public static final int viewIdLowerU1 = 2131296500;
    public static final int viewIdLowerU2 = 2131296593;
    public static final int viewIdLowerU3 = 2131296725;
    public static final int viewIdLowerU4 = 2131296890;

    public static final int viewIdLowerV = 2131296356;
    public static final int viewIdLowerV0 = 2131296438;
    public static final int viewIdLowerV1 = 2131296501;
    public static final int viewIdLowerV2 = 2131296594;
    public static final int viewIdLowerV3 = 2131296726;
    public static final int viewIdLowerV4 = 2131296892;

    public static final int viewIdLowerW = 2131296357;
    public static final int viewIdLowerW0 = 2131296439;
    public static final int viewIdLowerW1 = 2131296502;
    public static final int viewIdLowerW2 = 2131296595;
    public static final int viewIdLowerW3 = 2131296727;
    public static final int viewIdLowerW4 = 2131296893;

    public static final int viewIdLowerX = 2131296360;
    public static final int viewIdLowerX0 = 2131296440;
    public static final int viewIdLowerX1 = 2131296503;
    public static final int viewIdLowerX2 = 2131296596;
    public static final int viewIdLowerX3 = 2131296728;
    public static final int viewIdLowerX4 = 2131296894;

    public static final int viewIdLowerY = 2131296361;
    public static final int viewIdLowerY0 = 2131296441;
    public static final int viewIdLowerY1 = 2131296504;
    public static final int viewIdLowerY2 = 2131296597;
    public static final int viewIdLowerY3 = 2131296729;
    public static final int viewIdLowerY4 = 2131296895;

    /**
     * z's fields close the lowercase blocks, and each sits one below the uppercase A field with
     * the same suffix, except at suffix 3, where A3 is eight above z3.
     */
    public static final int viewIdLowerZ = 2131296362;
    public static final int viewIdLowerZ0 = 2131296442;
    public static final int viewIdLowerZ1 = 2131296505;
    public static final int viewIdLowerZ2 = 2131296599;
    public static final int viewIdLowerZ3 = 2131296730;
    public static final int viewIdLowerZ4 = 2131296896;
    /**
     * These three fields take their values from the R.id fields of the same names rather than from
     * literals, so they follow whatever R holds when this class is compiled or initialized;
     * whether they are compile-time constants, and whether they equal any literal above, depends
     * on how R declares them.
     */
    public static final int listItemBadge = R.id.listItemBadge;
    public static final int listItemIndicator = R.id.listItemIndicator;
    /**
     * custom_checkbox keeps the R.id field's underscore spelling, unlike the camel-case names
     * around it, so references must use that exact name.
     */
    public static final int custom_checkbox = R.id.custom_checkbox;
}
