package com.caldalor.gcs.gcsfoudation;
import android.support.annotation.DimenRes;

/**
 * Holds integer handles for dimension resources, grouped by resource type in nested classes. Every
 * field is a static final int set from a constant, so each is a compile-time constant. That means
 * it can appear in annotation arguments and switch case labels. It also means javac copies the
 * number into every class that reads it. If a value here changes, those callers must be
 * recompiled, or they keep using the old number.
 */
public final class R2 {
    /**
     * The fields are sorted by name as text, not by the number in the name. The values rise by
     * exactly one per field in that same order. From SP_555PX = 0x7f080903 to SP_854PX =
     * 0x7f080a4f the difference is 0x14c (332), which gives 333 fields with no gaps. Refer to a
     * dimen by its field name rather than by its raw number or its position, because the number
     * depends on where the name falls in this order.
     */
    public static final class dimen {
        @DimenRes
        public static final int SP_555PX = 0x7f080903;
        @DimenRes
        public static final int SP_556PX = 0x7f080904;
        @DimenRes
        public static final int SP_557PX = 0x7f080905;
        @DimenRes
        public static final int SP_558PX = 0x7f080906;
        @DimenRes
        public static final int SP_559PX = 0x7f080907;
        /**
         * SP_55PX comes after SP_559PX and before SP_560PX because the names are compared
         * character by character. "55P" sorts after "559" since the letter P follows every digit.
         * So SP_559PX = 0x7f080907, SP_55PX = 0x7f080908 and SP_560PX = 0x7f080909. Code that
         * assumes SP_nPX + 1 gives SP_(n+1)PX breaks at each such step.
         */
        @DimenRes
        public static final int SP_55PX = 0x7f080908;
        @DimenRes
        public static final int SP_560PX = 0x7f080909;
        @DimenRes
        public static final int SP_561PX = 0x7f08090a;
        @DimenRes
        public static final int SP_562PX = 0x7f08090b;
        @DimenRes
        public static final int SP_563PX = 0x7f08090c;
        @DimenRes
        public static final int SP_564PX = 0x7f08090d;
        @DimenRes
        public static final int SP_565PX = 0x7f08090e;
        @DimenRes
        public static final int SP_566PX = 0x7f08090f;
        @DimenRes
        public static final int SP_567PX = 0x7f080910;
        @DimenRes
        public static final int SP_568PX = 0x7f080911;
        @DimenRes
        public static final int SP_569PX = 0x7f080912;
        @DimenRes
        public static final int SP_56PX = 0x7f080913;
        @DimenRes
        public static final int SP_570PX = 0x7f080914;
        @DimenRes
        public static final int SP_571PX = 0x7f080915;
        @DimenRes
        public static final int SP_572PX = 0x7f080916;
        @DimenRes
        public static final int SP_573PX = 0x7f080917;
        @DimenRes
        public static final int SP_574PX = 0x7f080918;
        @DimenRes
        public static final int SP_575PX = 0x7f080919;
        @DimenRes
        public static final int SP_576PX = 0x7f08091a;
        @DimenRes
        public static final int SP_577PX = 0x7f08091b;
        @DimenRes
        public static final int SP_578PX = 0x7f08091c;
        @DimenRes
        public static final int SP_579PX = 0x7f08091d;
        @DimenRes
        public static final int SP_57PX = 0x7f08091e;
        @DimenRes
        public static final int SP_580PX = 0x7f08091f;
        @DimenRes
        public static final int SP_581PX = 0x7f080920;
        @DimenRes
        public static final int SP_582PX = 0x7f080921;
        @DimenRes
        public static final int SP_583PX = 0x7f080922;
        @DimenRes
        public static final int SP_584PX = 0x7f080923;
        @DimenRes
        public static final int SP_585PX = 0x7f080924;
        @DimenRes
        public static final int SP_586PX = 0x7f080925;
        @DimenRes
        public static final int SP_587PX = 0x7f080926;
        @DimenRes
        public static final int SP_588PX = 0x7f080927;
        @DimenRes
        public static final int SP_589PX = 0x7f080928;
        @DimenRes
        public static final int SP_58PX = 0x7f080929;
        @DimenRes
        public static final int SP_590PX = 0x7f08092a;
        @DimenRes
        public static final int SP_591PX = 0x7f08092b;
        @DimenRes
        public static final int SP_592PX = 0x7f08092c;
        @DimenRes
        public static final int SP_593PX = 0x7f08092d;
        @DimenRes
        public static final int SP_594PX = 0x7f08092e;
        @DimenRes
        public static final int SP_595PX = 0x7f08092f;
        @DimenRes
        public static final int SP_596PX = 0x7f080930;
        @DimenRes
        public static final int SP_597PX = 0x7f080931;
        @DimenRes
        public static final int SP_598PX = 0x7f080932;
        @DimenRes
        public static final int SP_599PX = 0x7f080933;
        @DimenRes
        public static final int SP_59PX = 0x7f080934;
        /**
         * SP_5PX follows SP_59PX and precedes SP_600PX for the same text ordering. Here the values
         * are 0x7f080934, 0x7f080935 and 0x7f080936, so a one-digit name sits between three-digit
         * ones.
         */
        @DimenRes
        public static final int SP_5PX = 0x7f080935;
        @DimenRes
        public static final int SP_600PX = 0x7f080936;
        @DimenRes
        public static final int SP_601PX = 0x7f080937;
        @DimenRes
        public static final int SP_602PX = 0x7f080938;
        @DimenRes
        public static final int SP_603PX = 0x7f080939;
        @DimenRes
        public static final int SP_604PX = 0x7f08093a;
        @DimenRes
        public static final int SP_605PX = 0x7f08093b;
        @DimenRes
        public static final int SP_606PX = 0x7f08093c;
        @DimenRes
        public static final int SP_607PX = 0x7f08093d;
        @DimenRes
        public static final int SP_608PX = 0x7f08093e;
        @DimenRes
        public static final int SP_609PX = 0x7f08093f;
        /**
         * SP_60PX lands after SP_609PX, not next to SP_5PX or SP_61PX. Each two-digit name follows
         * the last three-digit name that shares its first two digits, and it is placed before the
         * next ten-block starts. For example SP_61PX = 0x7f08094b comes right after SP_619PX =
         * 0x7f08094a.
         */
        @DimenRes
        public static final int SP_60PX = 0x7f080940;
        @DimenRes
        public static final int SP_610PX = 0x7f080941;
        @DimenRes
        public static final int SP_611PX = 0x7f080942;
        @DimenRes
        public static final int SP_612PX = 0x7f080943;
        @DimenRes
        public static final int SP_613PX = 0x7f080944;
        @DimenRes
        public static final int SP_614PX = 0x7f080945;
        @DimenRes
        public static final int SP_615PX = 0x7f080946;
        @DimenRes
        public static final int SP_616PX = 0x7f080947;
        @DimenRes
        public static final int SP_617PX = 0x7f080948;
        @DimenRes
        public static final int SP_618PX = 0x7f080949;
        @DimenRes
        public static final int SP_619PX = 0x7f08094a;
        @DimenRes
        public static final int SP_61PX = 0x7f08094b;
        @DimenRes
        public static final int SP_620PX = 0x7f08094c;
        @DimenRes
        public static final int SP_621PX = 0x7f08094d;
        @DimenRes
        public static final int SP_622PX = 0x7f08094e;
        @DimenRes
        public static final int SP_623PX = 0x7f08094f;
        @DimenRes
        public static final int SP_624PX = 0x7f080950;
        @DimenRes
        public static final int SP_625PX = 0x7f080951;
        @DimenRes
        public static final int SP_626PX = 0x7f080952;
        @DimenRes
        public static final int SP_627PX = 0x7f080953;
        @DimenRes
        public static final int SP_628PX = 0x7f080954;
        @DimenRes
        public static final int SP_629PX = 0x7f080955;
        @DimenRes
        public static final int SP_62PX = 0x7f080956;
        @DimenRes
        public static final int SP_630PX = 0x7f080957;
        @DimenRes
        public static final int SP_631PX = 0x7f080958;
        @DimenRes
        public static final int SP_632PX = 0x7f080959;
        @DimenRes
        public static final int SP_633PX = 0x7f08095a;
        @DimenRes
        public static final int SP_634PX = 0x7f08095b;
        @DimenRes
        public static final int SP_635PX = 0x7f08095c;
        @DimenRes
        public static final int SP_636PX = 0x7f08095d;
        @DimenRes
        public static final int SP_637PX = 0x7f08095e;
        @DimenRes
        public static final int SP_638PX = 0x7f08095f;
        @DimenRes
        public static final int SP_639PX = 0x7f080960;
        @DimenRes
        public static final int SP_63PX = 0x7f080961;
        @DimenRes
        public static final int SP_640PX = 0x7f080962;
        @DimenRes
        public static final int SP_641PX = 0x7f080963;
        @DimenRes
        public static final int SP_642PX = 0x7f080964;
        @DimenRes
        public static final int SP_643PX = 0x7f080965;
        @DimenRes
        public static final int SP_644PX = 0x7f080966;
        @DimenRes
        public static final int SP_645PX = 0x7f080967;
        @DimenRes
        public static final int SP_646PX = 0x7f080968;
        @DimenRes
        public static final int SP_647PX = 0x7f080969;
        @DimenRes
        public static final int SP_648PX = 0x7f08096a;
        @DimenRes
        public static final int SP_649PX = 0x7f08096b;
        @DimenRes
        public static final int SP_64PX = 0x7f08096c;
        @DimenRes
        public static final int SP_650PX = 0x7f08096d;
        @DimenRes
        public static final int SP_651PX = 0x7f08096e;
        @DimenRes
        public static final int SP_652PX = 0x7f08096f;
        @DimenRes
        public static final int SP_653PX = 0x7f080970;
        @DimenRes
        public static final int SP_654PX = 0x7f080971;
        @DimenRes
        public static final int SP_655PX = 0x7f080972;
        @DimenRes
        public static final int SP_656PX = 0x7f080973;
        @DimenRes
        public static final int SP_657PX = 0x7f080974;
        @DimenRes
        public static final int SP_658PX = 0x7f080975;
        @DimenRes
        public static final int SP_659PX = 0x7f080976;
        @DimenRes
        public static final int SP_65PX = 0x7f080977;
        @DimenRes
        public static final int SP_660PX = 0x7f080978;
        @DimenRes
        public static final int SP_661PX = 0x7f080979;
        @DimenRes
        public static final int SP_662PX = 0x7f08097a;
        @DimenRes
        public static final int SP_663PX = 0x7f08097b;
        @DimenRes
        public static final int SP_664PX = 0x7f08097c;
        @DimenRes
        public static final int SP_665PX = 0x7f08097d;
        @DimenRes
        public static final int SP_666PX = 0x7f08097e;
        @DimenRes
        public static final int SP_667PX = 0x7f08097f;
        @DimenRes
        public static final int SP_668PX = 0x7f080980;
        @DimenRes
        public static final int SP_669PX = 0x7f080981;
        @DimenRes
        public static final int SP_66PX = 0x7f080982;
        @DimenRes
        public static final int SP_670PX = 0x7f080983;
        @DimenRes
        public static final int SP_671PX = 0x7f080984;
        @DimenRes
        public static final int SP_672PX = 0x7f080985;
        @DimenRes
        public static final int SP_673PX = 0x7f080986;
        @DimenRes
        public static final int SP_674PX = 0x7f080987;
        @DimenRes
        public static final int SP_675PX = 0x7f080988;
        @DimenRes
        public static final int SP_676PX = 0x7f080989;
        @DimenRes
        public static final int SP_677PX = 0x7f08098a;
        @DimenRes
        public static final int SP_678PX = 0x7f08098b;
        @DimenRes
        public static final int SP_679PX = 0x7f08098c;
        @DimenRes
        public static final int SP_67PX = 0x7f08098d;
        @DimenRes
        public static final int SP_680PX = 0x7f08098e;
        @DimenRes
        public static final int SP_681PX = 0x7f08098f;
        @DimenRes
        public static final int SP_682PX = 0x7f080990;
        @DimenRes
        public static final int SP_683PX = 0x7f080991;
        @DimenRes
        public static final int SP_684PX = 0x7f080992;
        @DimenRes
        public static final int SP_685PX = 0x7f080993;
        @DimenRes
        public static final int SP_686PX = 0x7f080994;
        @DimenRes
        public static final int SP_687PX = 0x7f080995;
        @DimenRes
        public static final int SP_688PX = 0x7f080996;
        @DimenRes
        public static final int SP_689PX = 0x7f080997;
        @DimenRes
        public static final int SP_68PX = 0x7f080998;
        @DimenRes
        public static final int SP_690PX = 0x7f080999;
        @DimenRes
        public static final int SP_691PX = 0x7f08099a;
        @DimenRes
        public static final int SP_692PX = 0x7f08099b;
        @DimenRes
        public static final int SP_693PX = 0x7f08099c;
        @DimenRes
        public static final int SP_694PX = 0x7f08099d;
        @DimenRes
        public static final int SP_695PX = 0x7f08099e;
        @DimenRes
        public static final int SP_696PX = 0x7f08099f;
        @DimenRes
        public static final int SP_697PX = 0x7f0809a0;
        @DimenRes
        public static final int SP_698PX = 0x7f0809a1;
        @DimenRes
        public static final int SP_699PX = 0x7f0809a2;
        @DimenRes
        public static final int SP_69PX = 0x7f0809a3;
        /**
         * SP_6PX = 0x7f0809a4 sits between SP_69PX and SP_700PX, matching the earlier case at
         * SP_5PX. A loop or table built on the numeric part of the name cannot be indexed by these
         * values.
         */
        @DimenRes
        public static final int SP_6PX = 0x7f0809a4;
        @DimenRes
        public static final int SP_700PX = 0x7f0809a5;
        @DimenRes
        public static final int SP_701PX = 0x7f0809a6;
        @DimenRes
        public static final int SP_702PX = 0x7f0809a7;
        @DimenRes
        public static final int SP_703PX = 0x7f0809a8;
        @DimenRes
        public static final int SP_704PX = 0x7f0809a9;
        @DimenRes
        public static final int SP_705PX = 0x7f0809aa;
        @DimenRes
        public static final int SP_706PX = 0x7f0809ab;
        @DimenRes
        public static final int SP_707PX = 0x7f0809ac;
        @DimenRes
        public static final int SP_708PX = 0x7f0809ad;
        @DimenRes
        public static final int SP_709PX = 0x7f0809ae;
        @DimenRes
        public static final int SP_70PX = 0x7f0809af;
        @DimenRes
        public static final int SP_710PX = 0x7f0809b0;
        @DimenRes
        public static final int SP_711PX = 0x7f0809b1;
        @DimenRes
        public static final int SP_712PX = 0x7f0809b2;
        @DimenRes
        public static final int SP_713PX = 0x7f0809b3;
        @DimenRes
        public static final int SP_714PX = 0x7f0809b4;
        @DimenRes
        public static final int SP_715PX = 0x7f0809b5;
        @DimenRes
        public static final int SP_716PX = 0x7f0809b6;
        @DimenRes
        public static final int SP_717PX = 0x7f0809b7;
        @DimenRes
        public static final int SP_718PX = 0x7f0809b8;
        @DimenRes
        public static final int SP_719PX = 0x7f0809b9;
        @DimenRes
        public static final int SP_71PX = 0x7f0809ba;
        @DimenRes
        public static final int SP_720PX = 0x7f0809bb;
        @DimenRes
        public static final int SP_721PX = 0x7f0809bc;
        @DimenRes
        public static final int SP_722PX = 0x7f0809bd;
        @DimenRes
        public static final int SP_723PX = 0x7f0809be;
        @DimenRes
        public static final int SP_724PX = 0x7f0809bf;
        @DimenRes
        public static final int SP_725PX = 0x7f0809c0;
        @DimenRes
        public static final int SP_726PX = 0x7f0809c1;
        @DimenRes
        public static final int SP_727PX = 0x7f0809c2;
        @DimenRes
        public static final int SP_728PX = 0x7f0809c3;
        @DimenRes
        public static final int SP_729PX = 0x7f0809c4;
        @DimenRes
        public static final int SP_72PX = 0x7f0809c5;
        @DimenRes
        public static final int SP_730PX = 0x7f0809c6;
        @DimenRes
        public static final int SP_731PX = 0x7f0809c7;
        @DimenRes
        public static final int SP_732PX = 0x7f0809c8;
        @DimenRes
        public static final int SP_733PX = 0x7f0809c9;
        @DimenRes
        public static final int SP_734PX = 0x7f0809ca;
        @DimenRes
        public static final int SP_735PX = 0x7f0809cb;
        @DimenRes
        public static final int SP_736PX = 0x7f0809cc;
        @DimenRes
        public static final int SP_737PX = 0x7f0809cd;
        @DimenRes
        public static final int SP_738PX = 0x7f0809ce;
        @DimenRes
        public static final int SP_739PX = 0x7f0809cf;
        @DimenRes
        public static final int SP_73PX = 0x7f0809d0;
        @DimenRes
        public static final int SP_740PX = 0x7f0809d1;
        @DimenRes
        public static final int SP_741PX = 0x7f0809d2;
        @DimenRes
        public static final int SP_742PX = 0x7f0809d3;
        @DimenRes
        public static final int SP_743PX = 0x7f0809d4;
        @DimenRes
        public static final int SP_744PX = 0x7f0809d5;
        @DimenRes
        public static final int SP_745PX = 0x7f0809d6;
        @DimenRes
        public static final int SP_746PX = 0x7f0809d7;
        @DimenRes
        public static final int SP_747PX = 0x7f0809d8;
        @DimenRes
        public static final int SP_748PX = 0x7f0809d9;
        @DimenRes
        public static final int SP_749PX = 0x7f0809da;
        @DimenRes
        public static final int SP_74PX = 0x7f0809db;
        @DimenRes
        public static final int SP_750PX = 0x7f0809dc;
        @DimenRes
        public static final int SP_751PX = 0x7f0809dd;
        @DimenRes
        public static final int SP_752PX = 0x7f0809de;
        @DimenRes
        public static final int SP_753PX = 0x7f0809df;
        @DimenRes
        public static final int SP_754PX = 0x7f0809e0;
        @DimenRes
        public static final int SP_755PX = 0x7f0809e1;
        @DimenRes
        public static final int SP_756PX = 0x7f0809e2;
        @DimenRes
        public static final int SP_757PX = 0x7f0809e3;
        @DimenRes
        public static final int SP_758PX = 0x7f0809e4;
        @DimenRes
        public static final int SP_759PX = 0x7f0809e5;
        @DimenRes
        public static final int SP_75PX = 0x7f0809e6;
        @DimenRes
        public static final int SP_760PX = 0x7f0809e7;
        @DimenRes
        public static final int SP_761PX = 0x7f0809e8;
        @DimenRes
        public static final int SP_762PX = 0x7f0809e9;
        @DimenRes
        public static final int SP_763PX = 0x7f0809ea;
        @DimenRes
        public static final int SP_764PX = 0x7f0809eb;
        @DimenRes
        public static final int SP_765PX = 0x7f0809ec;
        @DimenRes
        public static final int SP_766PX = 0x7f0809ed;
        @DimenRes
        public static final int SP_767PX = 0x7f0809ee;
        @DimenRes
        public static final int SP_768PX = 0x7f0809ef;
        @DimenRes
        public static final int SP_769PX = 0x7f0809f0;
        @DimenRes
        public static final int SP_76PX = 0x7f0809f1;
        @DimenRes
        public static final int SP_770PX = 0x7f0809f2;
        @DimenRes
        public static final int SP_771PX = 0x7f0809f3;
        @DimenRes
        public static final int SP_772PX = 0x7f0809f4;
        @DimenRes
        public static final int SP_773PX = 0x7f0809f5;
        @DimenRes
        public static final int SP_774PX = 0x7f0809f6;
        @DimenRes
        public static final int SP_775PX = 0x7f0809f7;
        @DimenRes
        public static final int SP_776PX = 0x7f0809f8;
        @DimenRes
        public static final int SP_777PX = 0x7f0809f9;
        @DimenRes
        public static final int SP_778PX = 0x7f0809fa;
        @DimenRes
        public static final int SP_779PX = 0x7f0809fb;
        @DimenRes
        public static final int SP_77PX = 0x7f0809fc;
        @DimenRes
        public static final int SP_780PX = 0x7f0809fd;
        @DimenRes
        public static final int SP_781PX = 0x7f0809fe;
        @DimenRes
        public static final int SP_782PX = 0x7f0809ff;
        /**
         * The low half of the value keeps counting across the byte boundary: SP_782PX is
         * 0x7f0809ff and SP_783PX is 0x7f080a00. The sequence is one continuous counter in the
         * lower 16 bits, while the upper half 0x7f08 stays the same for every field in this class.
         */
        @DimenRes
        public static final int SP_783PX = 0x7f080a00;
        @DimenRes
        public static final int SP_784PX = 0x7f080a01;
        @DimenRes
        public static final int SP_785PX = 0x7f080a02;
        @DimenRes
        public static final int SP_786PX = 0x7f080a03;
        @DimenRes
        public static final int SP_787PX = 0x7f080a04;
        @DimenRes
        public static final int SP_788PX = 0x7f080a05;
        @DimenRes
        public static final int SP_789PX = 0x7f080a06;
        @DimenRes
        public static final int SP_78PX = 0x7f080a07;
        @DimenRes
        public static final int SP_790PX = 0x7f080a08;
        @DimenRes
        public static final int SP_791PX = 0x7f080a09;
        @DimenRes
        public static final int SP_792PX = 0x7f080a0a;
        @DimenRes
        public static final int SP_793PX = 0x7f080a0b;
        @DimenRes
        public static final int SP_794PX = 0x7f080a0c;
        @DimenRes
        public static final int SP_795PX = 0x7f080a0d;
        @DimenRes
        public static final int SP_796PX = 0x7f080a0e;
        @DimenRes
        public static final int SP_797PX = 0x7f080a0f;
        @DimenRes
        public static final int SP_798PX = 0x7f080a10;
        @DimenRes
        public static final int SP_799PX = 0x7f080a11;
        @DimenRes
        public static final int SP_79PX = 0x7f080a12;
        /**
         * SP_7PX = 0x7f080a13 again follows SP_79PX and precedes SP_800PX. So three single-digit
         * names and thirty two-digit names are spread through this block, not grouped at its
         * start.
         */
        @DimenRes
        public static final int SP_7PX = 0x7f080a13;
        @DimenRes
        public static final int SP_800PX = 0x7f080a14;
        @DimenRes
        public static final int SP_801PX = 0x7f080a15;
        @DimenRes
        public static final int SP_802PX = 0x7f080a16;
        @DimenRes
        public static final int SP_803PX = 0x7f080a17;
        @DimenRes
        public static final int SP_804PX = 0x7f080a18;
        @DimenRes
        public static final int SP_805PX = 0x7f080a19;
        @DimenRes
        public static final int SP_806PX = 0x7f080a1a;
        @DimenRes
        public static final int SP_807PX = 0x7f080a1b;
        @DimenRes
        public static final int SP_808PX = 0x7f080a1c;
        @DimenRes
        public static final int SP_809PX = 0x7f080a1d;
        @DimenRes
        public static final int SP_80PX = 0x7f080a1e;
        @DimenRes
        public static final int SP_810PX = 0x7f080a1f;
        @DimenRes
        public static final int SP_811PX = 0x7f080a20;
        @DimenRes
        public static final int SP_812PX = 0x7f080a21;
        @DimenRes
        public static final int SP_813PX = 0x7f080a22;
        @DimenRes
        public static final int SP_814PX = 0x7f080a23;
        @DimenRes
        public static final int SP_815PX = 0x7f080a24;
        @DimenRes
        public static final int SP_816PX = 0x7f080a25;
        @DimenRes
        public static final int SP_817PX = 0x7f080a26;
        @DimenRes
        public static final int SP_818PX = 0x7f080a27;
        @DimenRes
        public static final int SP_819PX = 0x7f080a28;
        @DimenRes
        public static final int SP_81PX = 0x7f080a29;
        @DimenRes
        public static final int SP_820PX = 0x7f080a2a;
        @DimenRes
        public static final int SP_821PX = 0x7f080a2b;
        @DimenRes
        public static final int SP_822PX = 0x7f080a2c;
        @DimenRes
        public static final int SP_823PX = 0x7f080a2d;
        @DimenRes
        public static final int SP_824PX = 0x7f080a2e;
        @DimenRes
        public static final int SP_825PX = 0x7f080a2f;
        @DimenRes
        public static final int SP_826PX = 0x7f080a30;
        @DimenRes
        public static final int SP_827PX = 0x7f080a31;
        @DimenRes
        public static final int SP_828PX = 0x7f080a32;
        @DimenRes
        public static final int SP_829PX = 0x7f080a33;
        @DimenRes
        public static final int SP_82PX = 0x7f080a34;
        @DimenRes
        public static final int SP_830PX = 0x7f080a35;
        @DimenRes
        public static final int SP_831PX = 0x7f080a36;
        @DimenRes
        public static final int SP_832PX = 0x7f080a37;
        @DimenRes
        public static final int SP_833PX = 0x7f080a38;
        @DimenRes
        public static final int SP_834PX = 0x7f080a39;
        @DimenRes
        public static final int SP_835PX = 0x7f080a3a;
        @DimenRes
        public static final int SP_836PX = 0x7f080a3b;
        @DimenRes
        public static final int SP_837PX = 0x7f080a3c;
        @DimenRes
        public static final int SP_838PX = 0x7f080a3d;
        @DimenRes
        public static final int SP_839PX = 0x7f080a3e;
        @DimenRes
        public static final int SP_83PX = 0x7f080a3f;
        @DimenRes
        public static final int SP_840PX = 0x7f080a40;
        @DimenRes
        public static final int SP_841PX = 0x7f080a41;
        @DimenRes
        public static final int SP_842PX = 0x7f080a42;
        @DimenRes
        public static final int SP_843PX = 0x7f080a43;
        @DimenRes
        public static final int SP_844PX = 0x7f080a44;
        @DimenRes
        public static final int SP_845PX = 0x7f080a45;
        @DimenRes
        public static final int SP_846PX = 0x7f080a46;
        @DimenRes
        public static final int SP_847PX = 0x7f080a47;
        @DimenRes
        public static final int SP_848PX = 0x7f080a48;
        @DimenRes
        public static final int SP_849PX = 0x7f080a49;
        @DimenRes
        public static final int SP_84PX = 0x7f080a4a;
        @DimenRes
        public static final int SP_850PX = 0x7f080a4b;
        @DimenRes
        public static final int SP_851PX = 0x7f080a4c;
        @DimenRes
        public static final int SP_852PX = 0x7f080a4d;
        @DimenRes
        public static final int SP_853PX = 0x7f080a4e;
        /**
         * SP_854PX = 0x7f080a4f is the last and largest value in this class. A range check that
         * takes the first and last fields as bounds covers exactly the 333 consecutive values from
         * 0x7f080903 to 0x7f080a4f. That check only holds while the fields stay consecutive with
         * no gaps.
         */
        @DimenRes
        public static final int SP_854PX = 0x7f080a4f;
    }
}
