package com.caldalor.gcs.gcsfoudation;

import android.support.annotation.DimenRes;

/**
 * Each constant here is a static final int with a literal initializer, so it is a compile-time
 * constant. That lets it appear in annotation attributes and switch labels, where an ordinary
 * field read would not compile. The compiler copies the value into every class that uses it. If a
 * value changes, every user must be recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * Entries are sorted by name as strings, not by the number in the name. Values rise by exactly
     * one per entry in that sorted order. In this listing they run from 0x7f080292 to 0x7f0803de,
     * which is 333 consecutive ids.
     */
    public static final class dimen {
        @DimenRes
        public static final int DP_330PX = 0x7f080292;
        @DimenRes
        public static final int DP_331PX = 0x7f080293;
        @DimenRes
        public static final int DP_332PX = 0x7f080294;
        @DimenRes
        public static final int DP_333PX = 0x7f080295;
        @DimenRes
        public static final int DP_334PX = 0x7f080296;
        @DimenRes
        public static final int DP_335PX = 0x7f080297;
        @DimenRes
        public static final int DP_336PX = 0x7f080298;
        @DimenRes
        public static final int DP_337PX = 0x7f080299;
        @DimenRes
        public static final int DP_338PX = 0x7f08029a;
        @DimenRes
        public static final int DP_339PX = 0x7f08029b;
        /**
         * DP_33PX comes after DP_339PX, not before DP_330PX. In string order the character '9'
         * (0x39) sorts before 'P' (0x50), so "DP_339PX" < "DP_33PX". That gives DP_339PX =
         * 0x7f08029b, DP_33PX = 0x7f08029c, then DP_340PX = 0x7f08029d.
         */
        @DimenRes
        public static final int DP_33PX = 0x7f08029c;
        @DimenRes
        public static final int DP_340PX = 0x7f08029d;
        @DimenRes
        public static final int DP_341PX = 0x7f08029e;
        @DimenRes
        public static final int DP_342PX = 0x7f08029f;
        @DimenRes
        public static final int DP_343PX = 0x7f0802a0;
        @DimenRes
        public static final int DP_344PX = 0x7f0802a1;
        @DimenRes
        public static final int DP_345PX = 0x7f0802a2;
        @DimenRes
        public static final int DP_346PX = 0x7f0802a3;
        @DimenRes
        public static final int DP_347PX = 0x7f0802a4;
        @DimenRes
        public static final int DP_348PX = 0x7f0802a5;
        @DimenRes
        public static final int DP_349PX = 0x7f0802a6;
        /**
         * The same rule places each two-digit name right after its last three-digit sibling. For
         * example, DP_349PX = 0x7f0802a6 is followed by DP_34PX = 0x7f0802a7.
         */
        @DimenRes
        public static final int DP_34PX = 0x7f0802a7;
        @DimenRes
        public static final int DP_350PX = 0x7f0802a8;
        @DimenRes
        public static final int DP_351PX = 0x7f0802a9;
        @DimenRes
        public static final int DP_352PX = 0x7f0802aa;
        @DimenRes
        public static final int DP_353PX = 0x7f0802ab;
        @DimenRes
        public static final int DP_354PX = 0x7f0802ac;
        @DimenRes
        public static final int DP_355PX = 0x7f0802ad;
        @DimenRes
        public static final int DP_356PX = 0x7f0802ae;
        @DimenRes
        public static final int DP_357PX = 0x7f0802af;
        @DimenRes
        public static final int DP_358PX = 0x7f0802b0;
        @DimenRes
        public static final int DP_359PX = 0x7f0802b1;
        @DimenRes
        public static final int DP_35PX = 0x7f0802b2;
        @DimenRes
        public static final int DP_360PX = 0x7f0802b3;
        @DimenRes
        public static final int DP_361PX = 0x7f0802b4;
        @DimenRes
        public static final int DP_362PX = 0x7f0802b5;
        @DimenRes
        public static final int DP_363PX = 0x7f0802b6;
        @DimenRes
        public static final int DP_364PX = 0x7f0802b7;
        @DimenRes
        public static final int DP_365PX = 0x7f0802b8;
        @DimenRes
        public static final int DP_366PX = 0x7f0802b9;
        @DimenRes
        public static final int DP_367PX = 0x7f0802ba;
        @DimenRes
        public static final int DP_368PX = 0x7f0802bb;
        @DimenRes
        public static final int DP_369PX = 0x7f0802bc;
        @DimenRes
        public static final int DP_36PX = 0x7f0802bd;
        @DimenRes
        public static final int DP_370PX = 0x7f0802be;
        @DimenRes
        public static final int DP_371PX = 0x7f0802bf;
        @DimenRes
        public static final int DP_372PX = 0x7f0802c0;
        @DimenRes
        public static final int DP_373PX = 0x7f0802c1;
        @DimenRes
        public static final int DP_374PX = 0x7f0802c2;
        @DimenRes
        public static final int DP_375PX = 0x7f0802c3;
        @DimenRes
        public static final int DP_376PX = 0x7f0802c4;
        @DimenRes
        public static final int DP_377PX = 0x7f0802c5;
        @DimenRes
        public static final int DP_378PX = 0x7f0802c6;
        @DimenRes
        public static final int DP_379PX = 0x7f0802c7;
        @DimenRes
        public static final int DP_37PX = 0x7f0802c8;
        @DimenRes
        public static final int DP_380PX = 0x7f0802c9;
        @DimenRes
        public static final int DP_381PX = 0x7f0802ca;
        @DimenRes
        public static final int DP_382PX = 0x7f0802cb;
        @DimenRes
        public static final int DP_383PX = 0x7f0802cc;
        @DimenRes
        public static final int DP_384PX = 0x7f0802cd;
        @DimenRes
        public static final int DP_385PX = 0x7f0802ce;
        @DimenRes
        public static final int DP_386PX = 0x7f0802cf;
        @DimenRes
        public static final int DP_387PX = 0x7f0802d0;
        @DimenRes
        public static final int DP_388PX = 0x7f0802d1;
        @DimenRes
        public static final int DP_389PX = 0x7f0802d2;
        @DimenRes
        public static final int DP_38PX = 0x7f0802d3;
        @DimenRes
        public static final int DP_390PX = 0x7f0802d4;
        @DimenRes
        public static final int DP_391PX = 0x7f0802d5;
        @DimenRes
        public static final int DP_392PX = 0x7f0802d6;
        @DimenRes
        public static final int DP_393PX = 0x7f0802d7;
        @DimenRes
        public static final int DP_394PX = 0x7f0802d8;
        @DimenRes
        public static final int DP_395PX = 0x7f0802d9;
        @DimenRes
        public static final int DP_396PX = 0x7f0802da;
        @DimenRes
        public static final int DP_397PX = 0x7f0802db;
        @DimenRes
        public static final int DP_398PX = 0x7f0802dc;
        @DimenRes
        public static final int DP_399PX = 0x7f0802dd;
        @DimenRes
        public static final int DP_39PX = 0x7f0802de;
        /**
         * DP_3PX sorts after DP_39PX and before DP_400PX. "DP_39PX" < "DP_3PX" because '9' < 'P'
         * at the fifth character, and "DP_3PX" < "DP_400PX" because '3' < '4' at the fourth. Hence
         * DP_39PX = 0x7f0802de, DP_3PX = 0x7f0802df, DP_400PX = 0x7f0802e0.
         */
        @DimenRes
        public static final int DP_3PX = 0x7f0802df;
        @DimenRes
        public static final int DP_400PX = 0x7f0802e0;
        @DimenRes
        public static final int DP_401PX = 0x7f0802e1;
        @DimenRes
        public static final int DP_402PX = 0x7f0802e2;
        @DimenRes
        public static final int DP_403PX = 0x7f0802e3;
        @DimenRes
        public static final int DP_404PX = 0x7f0802e4;
        @DimenRes
        public static final int DP_405PX = 0x7f0802e5;
        @DimenRes
        public static final int DP_406PX = 0x7f0802e6;
        @DimenRes
        public static final int DP_407PX = 0x7f0802e7;
        @DimenRes
        public static final int DP_408PX = 0x7f0802e8;
        @DimenRes
        public static final int DP_409PX = 0x7f0802e9;
        /**
         * Ten ids per decade of three-digit names plus one for the two-digit name gives a step of
         * 11 between neighbouring two-digit entries. Here DP_39PX = 0x7f0802de and DP_40PX =
         * 0x7f0802ea differ by 0xc = 12. That is 11 plus the extra single-digit entry DP_3PX that
         * sits between them.
         */
        @DimenRes
        public static final int DP_40PX = 0x7f0802ea;
        @DimenRes
        public static final int DP_410PX = 0x7f0802eb;
        @DimenRes
        public static final int DP_411PX = 0x7f0802ec;
        @DimenRes
        public static final int DP_412PX = 0x7f0802ed;
        @DimenRes
        public static final int DP_413PX = 0x7f0802ee;
        @DimenRes
        public static final int DP_414PX = 0x7f0802ef;
        @DimenRes
        public static final int DP_415PX = 0x7f0802f0;
        @DimenRes
        public static final int DP_416PX = 0x7f0802f1;
        @DimenRes
        public static final int DP_417PX = 0x7f0802f2;
        @DimenRes
        public static final int DP_418PX = 0x7f0802f3;
        @DimenRes
        public static final int DP_419PX = 0x7f0802f4;
        @DimenRes
        public static final int DP_41PX = 0x7f0802f5;
        @DimenRes
        public static final int DP_420PX = 0x7f0802f6;
        @DimenRes
        public static final int DP_421PX = 0x7f0802f7;
        @DimenRes
        public static final int DP_422PX = 0x7f0802f8;
        @DimenRes
        public static final int DP_423PX = 0x7f0802f9;
        @DimenRes
        public static final int DP_424PX = 0x7f0802fa;
        @DimenRes
        public static final int DP_425PX = 0x7f0802fb;
        @DimenRes
        public static final int DP_426PX = 0x7f0802fc;
        @DimenRes
        public static final int DP_427PX = 0x7f0802fd;
        @DimenRes
        public static final int DP_428PX = 0x7f0802fe;
        @DimenRes
        public static final int DP_429PX = 0x7f0802ff;
        /**
         * Where no single-digit name intervenes, the step between neighbouring two-digit entries
         * is exactly 11. DP_41PX = 0x7f0802f5 and DP_42PX = 0x7f080300 differ by 0xb.
         */
        @DimenRes
        public static final int DP_42PX = 0x7f080300;
        @DimenRes
        public static final int DP_430PX = 0x7f080301;
        @DimenRes
        public static final int DP_431PX = 0x7f080302;
        @DimenRes
        public static final int DP_432PX = 0x7f080303;
        @DimenRes
        public static final int DP_433PX = 0x7f080304;
        @DimenRes
        public static final int DP_434PX = 0x7f080305;
        @DimenRes
        public static final int DP_435PX = 0x7f080306;
        @DimenRes
        public static final int DP_436PX = 0x7f080307;
        @DimenRes
        public static final int DP_437PX = 0x7f080308;
        @DimenRes
        public static final int DP_438PX = 0x7f080309;
        @DimenRes
        public static final int DP_439PX = 0x7f08030a;
        @DimenRes
        public static final int DP_43PX = 0x7f08030b;
        @DimenRes
        public static final int DP_440PX = 0x7f08030c;
        @DimenRes
        public static final int DP_441PX = 0x7f08030d;
        @DimenRes
        public static final int DP_442PX = 0x7f08030e;
        @DimenRes
        public static final int DP_443PX = 0x7f08030f;
        @DimenRes
        public static final int DP_444PX = 0x7f080310;
        @DimenRes
        public static final int DP_445PX = 0x7f080311;
        @DimenRes
        public static final int DP_446PX = 0x7f080312;
        @DimenRes
        public static final int DP_447PX = 0x7f080313;
        @DimenRes
        public static final int DP_448PX = 0x7f080314;
        @DimenRes
        public static final int DP_449PX = 0x7f080315;
        @DimenRes
        public static final int DP_44PX = 0x7f080316;
        @DimenRes
        public static final int DP_450PX = 0x7f080317;
        @DimenRes
        public static final int DP_451PX = 0x7f080318;
        @DimenRes
        public static final int DP_452PX = 0x7f080319;
        @DimenRes
        public static final int DP_453PX = 0x7f08031a;
        @DimenRes
        public static final int DP_454PX = 0x7f08031b;
        @DimenRes
        public static final int DP_455PX = 0x7f08031c;
        @DimenRes
        public static final int DP_456PX = 0x7f08031d;
        @DimenRes
        public static final int DP_457PX = 0x7f08031e;
        @DimenRes
        public static final int DP_458PX = 0x7f08031f;
        @DimenRes
        public static final int DP_459PX = 0x7f080320;
        @DimenRes
        public static final int DP_45PX = 0x7f080321;
        @DimenRes
        public static final int DP_460PX = 0x7f080322;
        @DimenRes
        public static final int DP_461PX = 0x7f080323;
        @DimenRes
        public static final int DP_462PX = 0x7f080324;
        @DimenRes
        public static final int DP_463PX = 0x7f080325;
        @DimenRes
        public static final int DP_464PX = 0x7f080326;
        @DimenRes
        public static final int DP_465PX = 0x7f080327;
        @DimenRes
        public static final int DP_466PX = 0x7f080328;
        @DimenRes
        public static final int DP_467PX = 0x7f080329;
        @DimenRes
        public static final int DP_468PX = 0x7f08032a;
        @DimenRes
        public static final int DP_469PX = 0x7f08032b;
        @DimenRes
        public static final int DP_46PX = 0x7f08032c;
        @DimenRes
        public static final int DP_470PX = 0x7f08032d;
        @DimenRes
        public static final int DP_471PX = 0x7f08032e;
        @DimenRes
        public static final int DP_472PX = 0x7f08032f;
        @DimenRes
        public static final int DP_473PX = 0x7f080330;
        @DimenRes
        public static final int DP_474PX = 0x7f080331;
        @DimenRes
        public static final int DP_475PX = 0x7f080332;
        @DimenRes
        public static final int DP_476PX = 0x7f080333;
        @DimenRes
        public static final int DP_477PX = 0x7f080334;
        @DimenRes
        public static final int DP_478PX = 0x7f080335;
        @DimenRes
        public static final int DP_479PX = 0x7f080336;
        @DimenRes
        public static final int DP_47PX = 0x7f080337;
        @DimenRes
        public static final int DP_480PX = 0x7f080338;
        @DimenRes
        public static final int DP_481PX = 0x7f080339;
        @DimenRes
        public static final int DP_482PX = 0x7f08033a;
        @DimenRes
        public static final int DP_483PX = 0x7f08033b;
        @DimenRes
        public static final int DP_484PX = 0x7f08033c;
        @DimenRes
        public static final int DP_485PX = 0x7f08033d;
        @DimenRes
        public static final int DP_486PX = 0x7f08033e;
        @DimenRes
        public static final int DP_487PX = 0x7f08033f;
        @DimenRes
        public static final int DP_488PX = 0x7f080340;
        @DimenRes
        public static final int DP_489PX = 0x7f080341;
        @DimenRes
        public static final int DP_48PX = 0x7f080342;
        @DimenRes
        public static final int DP_490PX = 0x7f080343;
        @DimenRes
        public static final int DP_491PX = 0x7f080344;
        @DimenRes
        public static final int DP_492PX = 0x7f080345;
        @DimenRes
        public static final int DP_493PX = 0x7f080346;
        @DimenRes
        public static final int DP_494PX = 0x7f080347;
        @DimenRes
        public static final int DP_495PX = 0x7f080348;
        @DimenRes
        public static final int DP_496PX = 0x7f080349;
        @DimenRes
        public static final int DP_497PX = 0x7f08034a;
        @DimenRes
        public static final int DP_498PX = 0x7f08034b;
        @DimenRes
        public static final int DP_499PX = 0x7f08034c;
        @DimenRes
        public static final int DP_49PX = 0x7f08034d;
        /**
         * DP_4PX follows DP_49PX and precedes DP_500PX for the same reason as DP_3PX. Its id is
         * 0x7f08034e, one more than DP_49PX = 0x7f08034d.
         */
        @DimenRes
        public static final int DP_4PX = 0x7f08034e;
        @DimenRes
        public static final int DP_500PX = 0x7f08034f;
        @DimenRes
        public static final int DP_501PX = 0x7f080350;
        @DimenRes
        public static final int DP_502PX = 0x7f080351;
        @DimenRes
        public static final int DP_503PX = 0x7f080352;
        @DimenRes
        public static final int DP_504PX = 0x7f080353;
        @DimenRes
        public static final int DP_505PX = 0x7f080354;
        @DimenRes
        public static final int DP_506PX = 0x7f080355;
        @DimenRes
        public static final int DP_507PX = 0x7f080356;
        @DimenRes
        public static final int DP_508PX = 0x7f080357;
        @DimenRes
        public static final int DP_509PX = 0x7f080358;
        @DimenRes
        public static final int DP_50PX = 0x7f080359;
        @DimenRes
        public static final int DP_510PX = 0x7f08035a;
        @DimenRes
        public static final int DP_511PX = 0x7f08035b;
        @DimenRes
        public static final int DP_512PX = 0x7f08035c;
        @DimenRes
        public static final int DP_513PX = 0x7f08035d;
        @DimenRes
        public static final int DP_514PX = 0x7f08035e;
        @DimenRes
        public static final int DP_515PX = 0x7f08035f;
        @DimenRes
        public static final int DP_516PX = 0x7f080360;
        @DimenRes
        public static final int DP_517PX = 0x7f080361;
        @DimenRes
        public static final int DP_518PX = 0x7f080362;
        @DimenRes
        public static final int DP_519PX = 0x7f080363;
        @DimenRes
        public static final int DP_51PX = 0x7f080364;
        @DimenRes
        public static final int DP_520PX = 0x7f080365;
        @DimenRes
        public static final int DP_521PX = 0x7f080366;
        @DimenRes
        public static final int DP_522PX = 0x7f080367;
        @DimenRes
        public static final int DP_523PX = 0x7f080368;
        @DimenRes
        public static final int DP_524PX = 0x7f080369;
        @DimenRes
        public static final int DP_525PX = 0x7f08036a;
        @DimenRes
        public static final int DP_526PX = 0x7f08036b;
        @DimenRes
        public static final int DP_527PX = 0x7f08036c;
        @DimenRes
        public static final int DP_528PX = 0x7f08036d;
        @DimenRes
        public static final int DP_529PX = 0x7f08036e;
        @DimenRes
        public static final int DP_52PX = 0x7f08036f;
        @DimenRes
        public static final int DP_530PX = 0x7f080370;
        @DimenRes
        public static final int DP_531PX = 0x7f080371;
        @DimenRes
        public static final int DP_532PX = 0x7f080372;
        @DimenRes
        public static final int DP_533PX = 0x7f080373;
        @DimenRes
        public static final int DP_534PX = 0x7f080374;
        @DimenRes
        public static final int DP_535PX = 0x7f080375;
        @DimenRes
        public static final int DP_536PX = 0x7f080376;
        @DimenRes
        public static final int DP_537PX = 0x7f080377;
        @DimenRes
        public static final int DP_538PX = 0x7f080378;
        @DimenRes
        public static final int DP_539PX = 0x7f080379;
        @DimenRes
        public static final int DP_53PX = 0x7f08037a;
        @DimenRes
        public static final int DP_540PX = 0x7f08037b;
        @DimenRes
        public static final int DP_541PX = 0x7f08037c;
        @DimenRes
        public static final int DP_542PX = 0x7f08037d;
        @DimenRes
        public static final int DP_543PX = 0x7f08037e;
        @DimenRes
        public static final int DP_544PX = 0x7f08037f;
        @DimenRes
        public static final int DP_545PX = 0x7f080380;
        @DimenRes
        public static final int DP_546PX = 0x7f080381;
        @DimenRes
        public static final int DP_547PX = 0x7f080382;
        @DimenRes
        public static final int DP_548PX = 0x7f080383;
        @DimenRes
        public static final int DP_549PX = 0x7f080384;
        @DimenRes
        public static final int DP_54PX = 0x7f080385;
        @DimenRes
        public static final int DP_550PX = 0x7f080386;
        @DimenRes
        public static final int DP_551PX = 0x7f080387;
        @DimenRes
        public static final int DP_552PX = 0x7f080388;
        @DimenRes
        public static final int DP_553PX = 0x7f080389;
        @DimenRes
        public static final int DP_554PX = 0x7f08038a;
        @DimenRes
        public static final int DP_555PX = 0x7f08038b;
        @DimenRes
        public static final int DP_556PX = 0x7f08038c;
        @DimenRes
        public static final int DP_557PX = 0x7f08038d;
        @DimenRes
        public static final int DP_558PX = 0x7f08038e;
        @DimenRes
        public static final int DP_559PX = 0x7f08038f;
        @DimenRes
        public static final int DP_55PX = 0x7f080390;
        @DimenRes
        public static final int DP_560PX = 0x7f080391;
        @DimenRes
        public static final int DP_561PX = 0x7f080392;
        @DimenRes
        public static final int DP_562PX = 0x7f080393;
        @DimenRes
        public static final int DP_563PX = 0x7f080394;
        @DimenRes
        public static final int DP_564PX = 0x7f080395;
        @DimenRes
        public static final int DP_565PX = 0x7f080396;
        @DimenRes
        public static final int DP_566PX = 0x7f080397;
        @DimenRes
        public static final int DP_567PX = 0x7f080398;
        @DimenRes
        public static final int DP_568PX = 0x7f080399;
        @DimenRes
        public static final int DP_569PX = 0x7f08039a;
        @DimenRes
        public static final int DP_56PX = 0x7f08039b;
        @DimenRes
        public static final int DP_570PX = 0x7f08039c;
        @DimenRes
        public static final int DP_571PX = 0x7f08039d;
        @DimenRes
        public static final int DP_572PX = 0x7f08039e;
        @DimenRes
        public static final int DP_573PX = 0x7f08039f;
        @DimenRes
        public static final int DP_574PX = 0x7f0803a0;
        @DimenRes
        public static final int DP_575PX = 0x7f0803a1;
        @DimenRes
        public static final int DP_576PX = 0x7f0803a2;
        @DimenRes
        public static final int DP_577PX = 0x7f0803a3;
        @DimenRes
        public static final int DP_578PX = 0x7f0803a4;
        @DimenRes
        public static final int DP_579PX = 0x7f0803a5;
        @DimenRes
        public static final int DP_57PX = 0x7f0803a6;
        @DimenRes
        public static final int DP_580PX = 0x7f0803a7;
        @DimenRes
        public static final int DP_581PX = 0x7f0803a8;
        @DimenRes
        public static final int DP_582PX = 0x7f0803a9;
        @DimenRes
        public static final int DP_583PX = 0x7f0803aa;
        @DimenRes
        public static final int DP_584PX = 0x7f0803ab;
        @DimenRes
        public static final int DP_585PX = 0x7f0803ac;
        @DimenRes
        public static final int DP_586PX = 0x7f0803ad;
        @DimenRes
        public static final int DP_587PX = 0x7f0803ae;
        @DimenRes
        public static final int DP_588PX = 0x7f0803af;
        @DimenRes
        public static final int DP_589PX = 0x7f0803b0;
        @DimenRes
        public static final int DP_58PX = 0x7f0803b1;
        @DimenRes
        public static final int DP_590PX = 0x7f0803b2;
        @DimenRes
        public static final int DP_591PX = 0x7f0803b3;
        @DimenRes
        public static final int DP_592PX = 0x7f0803b4;
        @DimenRes
        public static final int DP_593PX = 0x7f0803b5;
        @DimenRes
        public static final int DP_594PX = 0x7f0803b6;
        @DimenRes
        public static final int DP_595PX = 0x7f0803b7;
        @DimenRes
        public static final int DP_596PX = 0x7f0803b8;
        @DimenRes
        public static final int DP_597PX = 0x7f0803b9;
        @DimenRes
        public static final int DP_598PX = 0x7f0803ba;
        @DimenRes
        public static final int DP_599PX = 0x7f0803bb;
        @DimenRes
        public static final int DP_59PX = 0x7f0803bc;
        /**
         * DP_5PX follows DP_59PX = 0x7f0803bc and takes 0x7f0803bd. DP_600PX follows at
         * 0x7f0803be.
         */
        @DimenRes
        public static final int DP_5PX = 0x7f0803bd;
        @DimenRes
        public static final int DP_600PX = 0x7f0803be;
        @DimenRes
        public static final int DP_601PX = 0x7f0803bf;
        @DimenRes
        public static final int DP_602PX = 0x7f0803c0;
        @DimenRes
        public static final int DP_603PX = 0x7f0803c1;
        @DimenRes
        public static final int DP_604PX = 0x7f0803c2;
        @DimenRes
        public static final int DP_605PX = 0x7f0803c3;
        @DimenRes
        public static final int DP_606PX = 0x7f0803c4;
        @DimenRes
        public static final int DP_607PX = 0x7f0803c5;
        @DimenRes
        public static final int DP_608PX = 0x7f0803c6;
        @DimenRes
        public static final int DP_609PX = 0x7f0803c7;
        @DimenRes
        public static final int DP_60PX = 0x7f0803c8;
        @DimenRes
        public static final int DP_610PX = 0x7f0803c9;
        @DimenRes
        public static final int DP_611PX = 0x7f0803ca;
        @DimenRes
        public static final int DP_612PX = 0x7f0803cb;
        @DimenRes
        public static final int DP_613PX = 0x7f0803cc;
        @DimenRes
        public static final int DP_614PX = 0x7f0803cd;
        @DimenRes
        public static final int DP_615PX = 0x7f0803ce;
        @DimenRes
        public static final int DP_616PX = 0x7f0803cf;
        @DimenRes
        public static final int DP_617PX = 0x7f0803d0;
        @DimenRes
        public static final int DP_618PX = 0x7f0803d1;
        @DimenRes
        public static final int DP_619PX = 0x7f0803d2;
        @DimenRes
        public static final int DP_61PX = 0x7f0803d3;
        @DimenRes
        public static final int DP_620PX = 0x7f0803d4;
        @DimenRes
        public static final int DP_621PX = 0x7f0803d5;
        @DimenRes
        public static final int DP_622PX = 0x7f0803d6;
        @DimenRes
        public static final int DP_623PX = 0x7f0803d7;
        @DimenRes
        public static final int DP_624PX = 0x7f0803d8;
        @DimenRes
        public static final int DP_625PX = 0x7f0803d9;
        @DimenRes
        public static final int DP_626PX = 0x7f0803da;
        @DimenRes
        public static final int DP_627PX = 0x7f0803db;
        @DimenRes
        public static final int DP_628PX = 0x7f0803dc;
        @DimenRes
        public static final int DP_629PX = 0x7f0803dd;
        /**
         * DP_62PX is the largest id in this class, at 0x7f0803de. A name that sorts after
         * "DP_62PX" must take 0x7f0803df or higher, and that id must not already belong to another
         * name in the same range.
         */
        @DimenRes
        public static final int DP_62PX = 0x7f0803de;
    }
}
