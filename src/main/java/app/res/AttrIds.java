/*
 * Declares named int constants and nothing else: no methods, no state and no call order. Each
 * field is public static final with a literal initializer, so it is a compile-time constant that
 * javac copies into every class reading it. A changed value therefore reaches those classes only
 * after they are recompiled.
 */
package app.res;

public final class AttrIds {
    /**
     * Declaration order is not numeric order: attrAlpha is 2130903280 while attrBeta below it is
     * 2130903098, and attrThetaTwo (2130904069) sits between attrEtaTwo (2130903942) and
     * attrIotaTwo (2130903943). Nothing should rely on field order to sort or bound these values.
     */
    public static final int attrAlpha = 2130903280;
    public static final int attrBeta = 2130903098;
    public static final int attrGamma = 2130903119;
    public static final int attrDelta = 2130903147;
    public static final int attrEpsilon = 2130903196;
    public static final int attrZeta = 2130903225;
    public static final int attrEta = 2130903210;
    public static final int attrTheta = 2130903266;
    public static final int attrIota = 2130903267;
    public static final int attrKappa = 2130903286;
    public static final int attrLambda = 2130903291;
    public static final int attrMu = 2130903295;
    public static final int attrNu = 2130903404;
    public static final int attrXi = 2130903402;
    public static final int attrOmicron = 2130903405;
    public static final int attrPi = 2130903406;
    public static final int attrRho = 2130903703;
    public static final int attrSigma = 2130903554;
    public static final int attrTau = 2130903704;
    public static final int attrUpsilon = 2130903768;
    public static final int attrPhi = 2130903725;
    public static final int attrChi = 2130903717;
    public static final int attrPsi = 2130903729;
    public static final int attrOmega = 2130903758;
    public static final int attrAlphaTwo = 2130903795;
    public static final int attrBetaTwo = 2130903792;
    public static final int attrGammaTwo = 2130903855;
    public static final int attrDeltaTwo = 2130903940;
    public static final int attrEpsilonTwo = 2130903914;
    public static final int attrZetaTwo = 2130903941;
    public static final int attrEtaTwo = 2130903942;
    public static final int attrThetaTwo = 2130904069;
    public static final int attrIotaTwo = 2130903943;
    public static final int attrKappaTwo = 2130903944;
    public static final int attrLambdaTwo = 2130904037;
    public static final int attrMuTwo = 2130904099;
    public static final int attrNuTwo = 2130904110;
    public static final int attrXiTwo = 2130904146;
}
