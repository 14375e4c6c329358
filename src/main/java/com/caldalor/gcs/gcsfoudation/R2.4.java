package com.caldalor.gcs.gcsfoudation;
import android.support.annotation.DimenRes;

/**
 * Dimension resource ids for the DP and SP size values.
 */
public final class R2 {
    /**
     * Every id here follows the Android resource id layout 0xPPTTEEEE: package byte 0x7f, type
     * byte 0x08 shared by all constants in this class, and a 16-bit entry index. The entries run
     * without gaps from 0x052c (1324) to 0x066f (1647), which makes 324 constants. Each one is one
     * greater than the constant before it in source order.
     */
    public static final class dimen {
        @DimenRes
        public static final int DP_930PX                  = 0x7f08052c;
        /**
         * These fields are static final ints with constant initialisers, so they are compile-time
         * constants. They can appear in annotation values and switch case labels, and they are
         * copied into the class files of callers. A changed value therefore reaches a caller only
         * after that caller is recompiled.
         */
        @DimenRes
        public static final int DP_931PX                  = 0x7f08052d;
        /**
         * Because ids follow name order without gaps, a new name sorted into the middle cannot
         * take its place without moving every later id up by one. Any caller compiled against the
         * old values would then resolve to a neighbouring dimension.
         */
        @DimenRes
        public static final int DP_932PX                  = 0x7f08052e;
        @DimenRes
        public static final int DP_933PX                  = 0x7f08052f;
        @DimenRes
        public static final int DP_934PX                  = 0x7f080530;
        @DimenRes
        public static final int DP_935PX                  = 0x7f080531;
        @DimenRes
        public static final int DP_936PX                  = 0x7f080532;
        @DimenRes
        public static final int DP_937PX                  = 0x7f080533;
        @DimenRes
        public static final int DP_938PX                  = 0x7f080534;
        @DimenRes
        public static final int DP_939PX                  = 0x7f080535;
        /**
         * Entries are numbered in plain character order of their names, not by the number inside
         * the name. Digits sort before 'P', so DP_939PX (0x535) comes before DP_93PX (0x536),
         * which comes before DP_940PX (0x537). A larger number in the name does not mean a larger
         * id.
         */
        @DimenRes
        public static final int DP_93PX                   = 0x7f080536;
        @DimenRes
        public static final int DP_940PX                  = 0x7f080537;
        @DimenRes
        public static final int DP_941PX                  = 0x7f080538;
        @DimenRes
        public static final int DP_942PX                  = 0x7f080539;
        @DimenRes
        public static final int DP_943PX                  = 0x7f08053a;
        @DimenRes
        public static final int DP_944PX                  = 0x7f08053b;
        @DimenRes
        public static final int DP_945PX                  = 0x7f08053c;
        @DimenRes
        public static final int DP_946PX                  = 0x7f08053d;
        @DimenRes
        public static final int DP_947PX                  = 0x7f08053e;
        @DimenRes
        public static final int DP_948PX                  = 0x7f08053f;
        @DimenRes
        public static final int DP_949PX                  = 0x7f080540;
        @DimenRes
        public static final int DP_94PX                   = 0x7f080541;
        @DimenRes
        public static final int DP_950PX                  = 0x7f080542;
        @DimenRes
        public static final int DP_951PX                  = 0x7f080543;
        @DimenRes
        public static final int DP_952PX                  = 0x7f080544;
        @DimenRes
        public static final int DP_953PX                  = 0x7f080545;
        @DimenRes
        public static final int DP_954PX                  = 0x7f080546;
        @DimenRes
        public static final int DP_955PX                  = 0x7f080547;
        @DimenRes
        public static final int DP_956PX                  = 0x7f080548;
        @DimenRes
        public static final int DP_957PX                  = 0x7f080549;
        @DimenRes
        public static final int DP_958PX                  = 0x7f08054a;
        @DimenRes
        public static final int DP_959PX                  = 0x7f08054b;
        @DimenRes
        public static final int DP_95PX                   = 0x7f08054c;
        @DimenRes
        public static final int DP_960PX                  = 0x7f08054d;
        @DimenRes
        public static final int DP_961PX                  = 0x7f08054e;
        @DimenRes
        public static final int DP_962PX                  = 0x7f08054f;
        @DimenRes
        public static final int DP_963PX                  = 0x7f080550;
        @DimenRes
        public static final int DP_964PX                  = 0x7f080551;
        @DimenRes
        public static final int DP_965PX                  = 0x7f080552;
        @DimenRes
        public static final int DP_966PX                  = 0x7f080553;
        @DimenRes
        public static final int DP_967PX                  = 0x7f080554;
        @DimenRes
        public static final int DP_968PX                  = 0x7f080555;
        @DimenRes
        public static final int DP_969PX                  = 0x7f080556;
        @DimenRes
        public static final int DP_96PX                   = 0x7f080557;
        @DimenRes
        public static final int DP_970PX                  = 0x7f080558;
        @DimenRes
        public static final int DP_971PX                  = 0x7f080559;
        @DimenRes
        public static final int DP_972PX                  = 0x7f08055a;
        @DimenRes
        public static final int DP_973PX                  = 0x7f08055b;
        @DimenRes
        public static final int DP_974PX                  = 0x7f08055c;
        @DimenRes
        public static final int DP_975PX                  = 0x7f08055d;
        @DimenRes
        public static final int DP_976PX                  = 0x7f08055e;
        @DimenRes
        public static final int DP_977PX                  = 0x7f08055f;
        @DimenRes
        public static final int DP_978PX                  = 0x7f080560;
        @DimenRes
        public static final int DP_979PX                  = 0x7f080561;
        @DimenRes
        public static final int DP_97PX                   = 0x7f080562;
        @DimenRes
        public static final int DP_980PX                  = 0x7f080563;
        @DimenRes
        public static final int DP_981PX                  = 0x7f080564;
        @DimenRes
        public static final int DP_982PX                  = 0x7f080565;
        @DimenRes
        public static final int DP_983PX                  = 0x7f080566;
        @DimenRes
        public static final int DP_984PX                  = 0x7f080567;
        @DimenRes
        public static final int DP_985PX                  = 0x7f080568;
        @DimenRes
        public static final int DP_986PX                  = 0x7f080569;
        @DimenRes
        public static final int DP_987PX                  = 0x7f08056a;
        @DimenRes
        public static final int DP_988PX                  = 0x7f08056b;
        @DimenRes
        public static final int DP_989PX                  = 0x7f08056c;
        @DimenRes
        public static final int DP_98PX                   = 0x7f08056d;
        @DimenRes
        public static final int DP_990PX                  = 0x7f08056e;
        @DimenRes
        public static final int DP_991PX                  = 0x7f08056f;
        @DimenRes
        public static final int DP_992PX                  = 0x7f080570;
        @DimenRes
        public static final int DP_993PX                  = 0x7f080571;
        @DimenRes
        public static final int DP_994PX                  = 0x7f080572;
        @DimenRes
        public static final int DP_995PX                  = 0x7f080573;
        @DimenRes
        public static final int DP_996PX                  = 0x7f080574;
        @DimenRes
        public static final int DP_997PX                  = 0x7f080575;
        @DimenRes
        public static final int DP_998PX                  = 0x7f080576;
        @DimenRes
        public static final int DP_999PX                  = 0x7f080577;
        @DimenRes
        public static final int DP_99PX                   = 0x7f080578;
        /**
         * This is the last DP entry at 0x579 (1401), because "DP_99PX" sorts before "DP_9PX" when
         * '9' is compared with 'P'. The next id, 0x57a, belongs to SP_1000PX. The two prefixes
         * form one numbered run rather than two separate ranges.
         */
        @DimenRes
        public static final int DP_9PX                    = 0x7f080579;
        /**
         * The SP run starts here, directly after DP_9PX, because 'D' sorts before 'S'. Its first
         * entry is the name with the lowest sort key, not the smallest number.
         */
        @DimenRes
        public static final int SP_1000PX                 = 0x7f08057a;
        @DimenRes
        public static final int SP_1001PX                 = 0x7f08057b;
        @DimenRes
        public static final int SP_1002PX                 = 0x7f08057c;
        @DimenRes
        public static final int SP_1003PX                 = 0x7f08057d;
        @DimenRes
        public static final int SP_1004PX                 = 0x7f08057e;
        @DimenRes
        public static final int SP_1005PX                 = 0x7f08057f;
        @DimenRes
        public static final int SP_1006PX                 = 0x7f080580;
        @DimenRes
        public static final int SP_1007PX                 = 0x7f080581;
        @DimenRes
        public static final int SP_1008PX                 = 0x7f080582;
        @DimenRes
        public static final int SP_1009PX                 = 0x7f080583;
        /**
         * The same character ordering applies here. SP_1009PX is 0x583 (1411), this entry is 0x584
         * (1412), and SP_1010PX is 0x585 (1413). Sorting by the number in the name would place
         * this entry far from its neighbours.
         */
        @DimenRes
        public static final int SP_100PX                  = 0x7f080584;
        @DimenRes
        public static final int SP_1010PX                 = 0x7f080585;
        @DimenRes
        public static final int SP_1011PX                 = 0x7f080586;
        @DimenRes
        public static final int SP_1012PX                 = 0x7f080587;
        @DimenRes
        public static final int SP_1013PX                 = 0x7f080588;
        @DimenRes
        public static final int SP_1014PX                 = 0x7f080589;
        @DimenRes
        public static final int SP_1015PX                 = 0x7f08058a;
        @DimenRes
        public static final int SP_1016PX                 = 0x7f08058b;
        @DimenRes
        public static final int SP_1017PX                 = 0x7f08058c;
        @DimenRes
        public static final int SP_1018PX                 = 0x7f08058d;
        @DimenRes
        public static final int SP_1019PX                 = 0x7f08058e;
        @DimenRes
        public static final int SP_101PX                  = 0x7f08058f;
        @DimenRes
        public static final int SP_1020PX                 = 0x7f080590;
        @DimenRes
        public static final int SP_1021PX                 = 0x7f080591;
        @DimenRes
        public static final int SP_1022PX                 = 0x7f080592;
        @DimenRes
        public static final int SP_1023PX                 = 0x7f080593;
        @DimenRes
        public static final int SP_1024PX                 = 0x7f080594;
        @DimenRes
        public static final int SP_1025PX                 = 0x7f080595;
        @DimenRes
        public static final int SP_1026PX                 = 0x7f080596;
        @DimenRes
        public static final int SP_1027PX                 = 0x7f080597;
        @DimenRes
        public static final int SP_1028PX                 = 0x7f080598;
        @DimenRes
        public static final int SP_1029PX                 = 0x7f080599;
        @DimenRes
        public static final int SP_102PX                  = 0x7f08059a;
        @DimenRes
        public static final int SP_1030PX                 = 0x7f08059b;
        @DimenRes
        public static final int SP_1031PX                 = 0x7f08059c;
        @DimenRes
        public static final int SP_1032PX                 = 0x7f08059d;
        @DimenRes
        public static final int SP_1033PX                 = 0x7f08059e;
        @DimenRes
        public static final int SP_1034PX                 = 0x7f08059f;
        @DimenRes
        public static final int SP_1035PX                 = 0x7f0805a0;
        @DimenRes
        public static final int SP_1036PX                 = 0x7f0805a1;
        @DimenRes
        public static final int SP_1037PX                 = 0x7f0805a2;
        @DimenRes
        public static final int SP_1038PX                 = 0x7f0805a3;
        @DimenRes
        public static final int SP_1039PX                 = 0x7f0805a4;
        @DimenRes
        public static final int SP_103PX                  = 0x7f0805a5;
        @DimenRes
        public static final int SP_1040PX                 = 0x7f0805a6;
        @DimenRes
        public static final int SP_1041PX                 = 0x7f0805a7;
        @DimenRes
        public static final int SP_1042PX                 = 0x7f0805a8;
        @DimenRes
        public static final int SP_1043PX                 = 0x7f0805a9;
        @DimenRes
        public static final int SP_1044PX                 = 0x7f0805aa;
        @DimenRes
        public static final int SP_1045PX                 = 0x7f0805ab;
        @DimenRes
        public static final int SP_1046PX                 = 0x7f0805ac;
        @DimenRes
        public static final int SP_1047PX                 = 0x7f0805ad;
        @DimenRes
        public static final int SP_1048PX                 = 0x7f0805ae;
        @DimenRes
        public static final int SP_1049PX                 = 0x7f0805af;
        @DimenRes
        public static final int SP_104PX                  = 0x7f0805b0;
        @DimenRes
        public static final int SP_1050PX                 = 0x7f0805b1;
        @DimenRes
        public static final int SP_1051PX                 = 0x7f0805b2;
        @DimenRes
        public static final int SP_1052PX                 = 0x7f0805b3;
        @DimenRes
        public static final int SP_1053PX                 = 0x7f0805b4;
        @DimenRes
        public static final int SP_1054PX                 = 0x7f0805b5;
        @DimenRes
        public static final int SP_1055PX                 = 0x7f0805b6;
        @DimenRes
        public static final int SP_1056PX                 = 0x7f0805b7;
        @DimenRes
        public static final int SP_1057PX                 = 0x7f0805b8;
        @DimenRes
        public static final int SP_1058PX                 = 0x7f0805b9;
        @DimenRes
        public static final int SP_1059PX                 = 0x7f0805ba;
        @DimenRes
        public static final int SP_105PX                  = 0x7f0805bb;
        @DimenRes
        public static final int SP_1060PX                 = 0x7f0805bc;
        @DimenRes
        public static final int SP_1061PX                 = 0x7f0805bd;
        @DimenRes
        public static final int SP_1062PX                 = 0x7f0805be;
        @DimenRes
        public static final int SP_1063PX                 = 0x7f0805bf;
        @DimenRes
        public static final int SP_1064PX                 = 0x7f0805c0;
        @DimenRes
        public static final int SP_1065PX                 = 0x7f0805c1;
        @DimenRes
        public static final int SP_1066PX                 = 0x7f0805c2;
        @DimenRes
        public static final int SP_1067PX                 = 0x7f0805c3;
        @DimenRes
        public static final int SP_1068PX                 = 0x7f0805c4;
        @DimenRes
        public static final int SP_1069PX                 = 0x7f0805c5;
        @DimenRes
        public static final int SP_106PX                  = 0x7f0805c6;
        @DimenRes
        public static final int SP_1070PX                 = 0x7f0805c7;
        @DimenRes
        public static final int SP_1071PX                 = 0x7f0805c8;
        @DimenRes
        public static final int SP_1072PX                 = 0x7f0805c9;
        @DimenRes
        public static final int SP_1073PX                 = 0x7f0805ca;
        @DimenRes
        public static final int SP_1074PX                 = 0x7f0805cb;
        @DimenRes
        public static final int SP_1075PX                 = 0x7f0805cc;
        @DimenRes
        public static final int SP_1076PX                 = 0x7f0805cd;
        @DimenRes
        public static final int SP_1077PX                 = 0x7f0805ce;
        @DimenRes
        public static final int SP_1078PX                 = 0x7f0805cf;
        @DimenRes
        public static final int SP_1079PX                 = 0x7f0805d0;
        @DimenRes
        public static final int SP_107PX                  = 0x7f0805d1;
        @DimenRes
        public static final int SP_1080PX                 = 0x7f0805d2;
        @DimenRes
        public static final int SP_1081PX                 = 0x7f0805d3;
        @DimenRes
        public static final int SP_1082PX                 = 0x7f0805d4;
        @DimenRes
        public static final int SP_1083PX                 = 0x7f0805d5;
        @DimenRes
        public static final int SP_1084PX                 = 0x7f0805d6;
        @DimenRes
        public static final int SP_1085PX                 = 0x7f0805d7;
        @DimenRes
        public static final int SP_1086PX                 = 0x7f0805d8;
        @DimenRes
        public static final int SP_1087PX                 = 0x7f0805d9;
        @DimenRes
        public static final int SP_1088PX                 = 0x7f0805da;
        @DimenRes
        public static final int SP_1089PX                 = 0x7f0805db;
        @DimenRes
        public static final int SP_108PX                  = 0x7f0805dc;
        @DimenRes
        public static final int SP_1090PX                 = 0x7f0805dd;
        @DimenRes
        public static final int SP_1091PX                 = 0x7f0805de;
        @DimenRes
        public static final int SP_1092PX                 = 0x7f0805df;
        @DimenRes
        public static final int SP_1093PX                 = 0x7f0805e0;
        @DimenRes
        public static final int SP_1094PX                 = 0x7f0805e1;
        @DimenRes
        public static final int SP_1095PX                 = 0x7f0805e2;
        @DimenRes
        public static final int SP_1096PX                 = 0x7f0805e3;
        @DimenRes
        public static final int SP_1097PX                 = 0x7f0805e4;
        @DimenRes
        public static final int SP_1098PX                 = 0x7f0805e5;
        @DimenRes
        public static final int SP_1099PX                 = 0x7f0805e6;
        @DimenRes
        public static final int SP_109PX                  = 0x7f0805e7;
        /**
         * This entry sits between SP_109PX (0x5e7) and SP_1100PX (0x5e9) at 0x5e8 (1512), for the
         * same ordering reason. Anything that looks up these constants by computing a name or an
         * offset must follow this order.
         */
        @DimenRes
        public static final int SP_10PX                   = 0x7f0805e8;
        @DimenRes
        public static final int SP_1100PX                 = 0x7f0805e9;
        @DimenRes
        public static final int SP_1101PX                 = 0x7f0805ea;
        @DimenRes
        public static final int SP_1102PX                 = 0x7f0805eb;
        @DimenRes
        public static final int SP_1103PX                 = 0x7f0805ec;
        @DimenRes
        public static final int SP_1104PX                 = 0x7f0805ed;
        @DimenRes
        public static final int SP_1105PX                 = 0x7f0805ee;
        @DimenRes
        public static final int SP_1106PX                 = 0x7f0805ef;
        @DimenRes
        public static final int SP_1107PX                 = 0x7f0805f0;
        @DimenRes
        public static final int SP_1108PX                 = 0x7f0805f1;
        @DimenRes
        public static final int SP_1109PX                 = 0x7f0805f2;
        @DimenRes
        public static final int SP_110PX                  = 0x7f0805f3;
        @DimenRes
        public static final int SP_1110PX                 = 0x7f0805f4;
        @DimenRes
        public static final int SP_1111PX                 = 0x7f0805f5;
        @DimenRes
        public static final int SP_1112PX                 = 0x7f0805f6;
        @DimenRes
        public static final int SP_1113PX                 = 0x7f0805f7;
        @DimenRes
        public static final int SP_1114PX                 = 0x7f0805f8;
        @DimenRes
        public static final int SP_1115PX                 = 0x7f0805f9;
        @DimenRes
        public static final int SP_1116PX                 = 0x7f0805fa;
        @DimenRes
        public static final int SP_1117PX                 = 0x7f0805fb;
        @DimenRes
        public static final int SP_1118PX                 = 0x7f0805fc;
        @DimenRes
        public static final int SP_1119PX                 = 0x7f0805fd;
        @DimenRes
        public static final int SP_111PX                  = 0x7f0805fe;
        @DimenRes
        public static final int SP_1120PX                 = 0x7f0805ff;
        /**
         * The entry index carries from 0x05ff to 0x0600 here. The step is still one, and the
         * package and type bytes do not change across the carry.
         */
        @DimenRes
        public static final int SP_1121PX                 = 0x7f080600;
        @DimenRes
        public static final int SP_1122PX                 = 0x7f080601;
        @DimenRes
        public static final int SP_1123PX                 = 0x7f080602;
        @DimenRes
        public static final int SP_1124PX                 = 0x7f080603;
        @DimenRes
        public static final int SP_1125PX                 = 0x7f080604;
        @DimenRes
        public static final int SP_1126PX                 = 0x7f080605;
        @DimenRes
        public static final int SP_1127PX                 = 0x7f080606;
        @DimenRes
        public static final int SP_1128PX                 = 0x7f080607;
        @DimenRes
        public static final int SP_1129PX                 = 0x7f080608;
        @DimenRes
        public static final int SP_112PX                  = 0x7f080609;
        @DimenRes
        public static final int SP_1130PX                 = 0x7f08060a;
        @DimenRes
        public static final int SP_1131PX                 = 0x7f08060b;
        @DimenRes
        public static final int SP_1132PX                 = 0x7f08060c;
        @DimenRes
        public static final int SP_1133PX                 = 0x7f08060d;
        @DimenRes
        public static final int SP_1134PX                 = 0x7f08060e;
        @DimenRes
        public static final int SP_1135PX                 = 0x7f08060f;
        @DimenRes
        public static final int SP_1136PX                 = 0x7f080610;
        @DimenRes
        public static final int SP_1137PX                 = 0x7f080611;
        @DimenRes
        public static final int SP_1138PX                 = 0x7f080612;
        @DimenRes
        public static final int SP_1139PX                 = 0x7f080613;
        @DimenRes
        public static final int SP_113PX                  = 0x7f080614;
        @DimenRes
        public static final int SP_1140PX                 = 0x7f080615;
        @DimenRes
        public static final int SP_1141PX                 = 0x7f080616;
        @DimenRes
        public static final int SP_1142PX                 = 0x7f080617;
        @DimenRes
        public static final int SP_1143PX                 = 0x7f080618;
        @DimenRes
        public static final int SP_1144PX                 = 0x7f080619;
        @DimenRes
        public static final int SP_1145PX                 = 0x7f08061a;
        @DimenRes
        public static final int SP_1146PX                 = 0x7f08061b;
        @DimenRes
        public static final int SP_1147PX                 = 0x7f08061c;
        @DimenRes
        public static final int SP_1148PX                 = 0x7f08061d;
        @DimenRes
        public static final int SP_1149PX                 = 0x7f08061e;
        @DimenRes
        public static final int SP_114PX                  = 0x7f08061f;
        @DimenRes
        public static final int SP_1150PX                 = 0x7f080620;
        @DimenRes
        public static final int SP_1151PX                 = 0x7f080621;
        @DimenRes
        public static final int SP_1152PX                 = 0x7f080622;
        @DimenRes
        public static final int SP_1153PX                 = 0x7f080623;
        @DimenRes
        public static final int SP_1154PX                 = 0x7f080624;
        @DimenRes
        public static final int SP_1155PX                 = 0x7f080625;
        @DimenRes
        public static final int SP_1156PX                 = 0x7f080626;
        @DimenRes
        public static final int SP_1157PX                 = 0x7f080627;
        @DimenRes
        public static final int SP_1158PX                 = 0x7f080628;
        @DimenRes
        public static final int SP_1159PX                 = 0x7f080629;
        @DimenRes
        public static final int SP_115PX                  = 0x7f08062a;
        @DimenRes
        public static final int SP_1160PX                 = 0x7f08062b;
        @DimenRes
        public static final int SP_1161PX                 = 0x7f08062c;
        @DimenRes
        public static final int SP_1162PX                 = 0x7f08062d;
        @DimenRes
        public static final int SP_1163PX                 = 0x7f08062e;
        @DimenRes
        public static final int SP_1164PX                 = 0x7f08062f;
        @DimenRes
        public static final int SP_1165PX                 = 0x7f080630;
        @DimenRes
        public static final int SP_1166PX                 = 0x7f080631;
        @DimenRes
        public static final int SP_1167PX                 = 0x7f080632;
        @DimenRes
        public static final int SP_1168PX                 = 0x7f080633;
        @DimenRes
        public static final int SP_1169PX                 = 0x7f080634;
        @DimenRes
        public static final int SP_116PX                  = 0x7f080635;
        @DimenRes
        public static final int SP_1170PX                 = 0x7f080636;
        @DimenRes
        public static final int SP_1171PX                 = 0x7f080637;
        @DimenRes
        public static final int SP_1172PX                 = 0x7f080638;
        @DimenRes
        public static final int SP_1173PX                 = 0x7f080639;
        @DimenRes
        public static final int SP_1174PX                 = 0x7f08063a;
        @DimenRes
        public static final int SP_1175PX                 = 0x7f08063b;
        @DimenRes
        public static final int SP_1176PX                 = 0x7f08063c;
        @DimenRes
        public static final int SP_1177PX                 = 0x7f08063d;
        @DimenRes
        public static final int SP_1178PX                 = 0x7f08063e;
        @DimenRes
        public static final int SP_1179PX                 = 0x7f08063f;
        @DimenRes
        public static final int SP_117PX                  = 0x7f080640;
        @DimenRes
        public static final int SP_1180PX                 = 0x7f080641;
        @DimenRes
        public static final int SP_1181PX                 = 0x7f080642;
        @DimenRes
        public static final int SP_1182PX                 = 0x7f080643;
        @DimenRes
        public static final int SP_1183PX                 = 0x7f080644;
        @DimenRes
        public static final int SP_1184PX                 = 0x7f080645;
        @DimenRes
        public static final int SP_1185PX                 = 0x7f080646;
        @DimenRes
        public static final int SP_1186PX                 = 0x7f080647;
        @DimenRes
        public static final int SP_1187PX                 = 0x7f080648;
        @DimenRes
        public static final int SP_1188PX                 = 0x7f080649;
        @DimenRes
        public static final int SP_1189PX                 = 0x7f08064a;
        @DimenRes
        public static final int SP_118PX                  = 0x7f08064b;
        @DimenRes
        public static final int SP_1190PX                 = 0x7f08064c;
        @DimenRes
        public static final int SP_1191PX                 = 0x7f08064d;
        @DimenRes
        public static final int SP_1192PX                 = 0x7f08064e;
        @DimenRes
        public static final int SP_1193PX                 = 0x7f08064f;
        @DimenRes
        public static final int SP_1194PX                 = 0x7f080650;
        @DimenRes
        public static final int SP_1195PX                 = 0x7f080651;
        @DimenRes
        public static final int SP_1196PX                 = 0x7f080652;
        @DimenRes
        public static final int SP_1197PX                 = 0x7f080653;
        @DimenRes
        public static final int SP_1198PX                 = 0x7f080654;
        @DimenRes
        public static final int SP_1199PX                 = 0x7f080655;
        @DimenRes
        public static final int SP_119PX                  = 0x7f080656;
        /**
         * Like SP_10PX, this entry comes after every four-digit and three-digit name with the same
         * leading digits, so it lands at 0x657 between SP_119PX and SP_1200PX.
         */
        @DimenRes
        public static final int SP_11PX                   = 0x7f080657;
        @DimenRes
        public static final int SP_1200PX                 = 0x7f080658;
        @DimenRes
        public static final int SP_1201PX                 = 0x7f080659;
        @DimenRes
        public static final int SP_1202PX                 = 0x7f08065a;
        @DimenRes
        public static final int SP_1203PX                 = 0x7f08065b;
        @DimenRes
        public static final int SP_1204PX                 = 0x7f08065c;
        @DimenRes
        public static final int SP_1205PX                 = 0x7f08065d;
        @DimenRes
        public static final int SP_1206PX                 = 0x7f08065e;
        @DimenRes
        public static final int SP_1207PX                 = 0x7f08065f;
        @DimenRes
        public static final int SP_1208PX                 = 0x7f080660;
        @DimenRes
        public static final int SP_1209PX                 = 0x7f080661;
        @DimenRes
        public static final int SP_120PX                  = 0x7f080662;
        @DimenRes
        public static final int SP_1210PX                 = 0x7f080663;
        @DimenRes
        public static final int SP_1211PX                 = 0x7f080664;
        @DimenRes
        public static final int SP_1212PX                 = 0x7f080665;
        @DimenRes
        public static final int SP_1213PX                 = 0x7f080666;
        @DimenRes
        public static final int SP_1214PX                 = 0x7f080667;
        @DimenRes
        public static final int SP_1215PX                 = 0x7f080668;
        @DimenRes
        public static final int SP_1216PX                 = 0x7f080669;
        @DimenRes
        public static final int SP_1217PX                 = 0x7f08066a;
        @DimenRes
        public static final int SP_1218PX                 = 0x7f08066b;
        @DimenRes
        public static final int SP_1219PX                 = 0x7f08066c;
        @DimenRes
        public static final int SP_121PX                  = 0x7f08066d;
        @DimenRes
        public static final int SP_1220PX                 = 0x7f08066e;
        /**
         * This is the highest entry in the class, 0x66f = 6*256 + 6*16 + 15 = 1647. Passing an id
         * that names no entry in the app's resource table to a Resources dimension lookup throws
         * Resources.NotFoundException.
         */
        @DimenRes
        public static final int SP_1221PX                 = 0x7f08066f;
    }

}
