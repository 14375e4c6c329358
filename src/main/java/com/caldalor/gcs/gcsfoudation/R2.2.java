package com.caldalor.gcs.gcsfoudation;
import android.support.annotation.DimenRes;

/**
 * Every field here is a static final int set from a literal, so it is a compile-time constant that
 * javac copies into each class that reads it. A changed value reaches already compiled callers
 * only after they are rebuilt. For the same reason, these fields can be used where Java demands a
 * constant, such as case labels and annotation arguments.
 */
public final class R2 {

  public static final class dimen {
    /**
     * All IDs share the upper half 0x7f08, and only the low 16 bits differ. In the Android
     * resource ID layout that is one package byte, one type byte and a 16-bit entry index, so
     * every field in this class has the same package and type. The entry index starts at 0x0007
     * here and increases by one per field with no gaps.
     */
    @DimenRes public static final int DP_1005PX = 0x7f080007;
    @DimenRes public static final int DP_1006PX = 0x7f080008;
    @DimenRes public static final int DP_1007PX = 0x7f080009;
    @DimenRes public static final int DP_1008PX = 0x7f08000a;
    @DimenRes public static final int DP_1009PX = 0x7f08000b;
    /**
     * Fields are ordered by comparing their names as strings, not by the number inside the name.
     * That is why DP_100PX follows DP_1009PX and takes the next ID, 0x7f08000c. IDs rise by
     * exactly one from field to field in this listed order, so code must not assume that a larger
     * number in the name means a larger ID.
     */
    @DimenRes public static final int DP_100PX = 0x7f08000c;
    @DimenRes public static final int DP_1010PX = 0x7f08000d;
    @DimenRes public static final int DP_1011PX = 0x7f08000e;
    @DimenRes public static final int DP_1012PX = 0x7f08000f;
    @DimenRes public static final int DP_1013PX = 0x7f080010;
    @DimenRes public static final int DP_1014PX = 0x7f080011;
    @DimenRes public static final int DP_1015PX = 0x7f080012;
    @DimenRes public static final int DP_1016PX = 0x7f080013;
    @DimenRes public static final int DP_1017PX = 0x7f080014;
    @DimenRes public static final int DP_1018PX = 0x7f080015;
    @DimenRes public static final int DP_1019PX = 0x7f080016;
    @DimenRes public static final int DP_101PX = 0x7f080017;
    @DimenRes public static final int DP_1020PX = 0x7f080018;
    @DimenRes public static final int DP_1021PX = 0x7f080019;
    @DimenRes public static final int DP_1022PX = 0x7f08001a;
    @DimenRes public static final int DP_1023PX = 0x7f08001b;
    @DimenRes public static final int DP_1024PX = 0x7f08001c;
    @DimenRes public static final int DP_1025PX = 0x7f08001d;
    @DimenRes public static final int DP_1026PX = 0x7f08001e;
    @DimenRes public static final int DP_1027PX = 0x7f08001f;
    @DimenRes public static final int DP_1028PX = 0x7f080020;
    @DimenRes public static final int DP_1029PX = 0x7f080021;
    @DimenRes public static final int DP_102PX = 0x7f080022;
    @DimenRes public static final int DP_1030PX = 0x7f080023;
    @DimenRes public static final int DP_1031PX = 0x7f080024;
    @DimenRes public static final int DP_1032PX = 0x7f080025;
    @DimenRes public static final int DP_1033PX = 0x7f080026;
    @DimenRes public static final int DP_1034PX = 0x7f080027;
    @DimenRes public static final int DP_1035PX = 0x7f080028;
    @DimenRes public static final int DP_1036PX = 0x7f080029;
    @DimenRes public static final int DP_1037PX = 0x7f08002a;
    @DimenRes public static final int DP_1038PX = 0x7f08002b;
    @DimenRes public static final int DP_1039PX = 0x7f08002c;
    @DimenRes public static final int DP_103PX = 0x7f08002d;
    @DimenRes public static final int DP_1040PX = 0x7f08002e;
    @DimenRes public static final int DP_1041PX = 0x7f08002f;
    @DimenRes public static final int DP_1042PX = 0x7f080030;
    @DimenRes public static final int DP_1043PX = 0x7f080031;
    @DimenRes public static final int DP_1044PX = 0x7f080032;
    @DimenRes public static final int DP_1045PX = 0x7f080033;
    @DimenRes public static final int DP_1046PX = 0x7f080034;
    @DimenRes public static final int DP_1047PX = 0x7f080035;
    @DimenRes public static final int DP_1048PX = 0x7f080036;
    @DimenRes public static final int DP_1049PX = 0x7f080037;
    @DimenRes public static final int DP_104PX = 0x7f080038;
    @DimenRes public static final int DP_1050PX = 0x7f080039;
    @DimenRes public static final int DP_1051PX = 0x7f08003a;
    @DimenRes public static final int DP_1052PX = 0x7f08003b;
    @DimenRes public static final int DP_1053PX = 0x7f08003c;
    @DimenRes public static final int DP_1054PX = 0x7f08003d;
    @DimenRes public static final int DP_1055PX = 0x7f08003e;
    @DimenRes public static final int DP_1056PX = 0x7f08003f;
    @DimenRes public static final int DP_1057PX = 0x7f080040;
    @DimenRes public static final int DP_1058PX = 0x7f080041;
    @DimenRes public static final int DP_1059PX = 0x7f080042;
    @DimenRes public static final int DP_105PX = 0x7f080043;
    @DimenRes public static final int DP_1060PX = 0x7f080044;
    @DimenRes public static final int DP_1061PX = 0x7f080045;
    @DimenRes public static final int DP_1062PX = 0x7f080046;
    @DimenRes public static final int DP_1063PX = 0x7f080047;
    @DimenRes public static final int DP_1064PX = 0x7f080048;
    @DimenRes public static final int DP_1065PX = 0x7f080049;
    @DimenRes public static final int DP_1066PX = 0x7f08004a;
    @DimenRes public static final int DP_1067PX = 0x7f08004b;
    @DimenRes public static final int DP_1068PX = 0x7f08004c;
    @DimenRes public static final int DP_1069PX = 0x7f08004d;
    @DimenRes public static final int DP_106PX = 0x7f08004e;
    @DimenRes public static final int DP_1070PX = 0x7f08004f;
    @DimenRes public static final int DP_1071PX = 0x7f080050;
    @DimenRes public static final int DP_1072PX = 0x7f080051;
    @DimenRes public static final int DP_1073PX = 0x7f080052;
    @DimenRes public static final int DP_1074PX = 0x7f080053;
    @DimenRes public static final int DP_1075PX = 0x7f080054;
    @DimenRes public static final int DP_1076PX = 0x7f080055;
    @DimenRes public static final int DP_1077PX = 0x7f080056;
    @DimenRes public static final int DP_1078PX = 0x7f080057;
    @DimenRes public static final int DP_1079PX = 0x7f080058;
    @DimenRes public static final int DP_107PX = 0x7f080059;
    @DimenRes public static final int DP_1080PX = 0x7f08005a;
    @DimenRes public static final int DP_1081PX = 0x7f08005b;
    @DimenRes public static final int DP_1082PX = 0x7f08005c;
    @DimenRes public static final int DP_1083PX = 0x7f08005d;
    @DimenRes public static final int DP_1084PX = 0x7f08005e;
    @DimenRes public static final int DP_1085PX = 0x7f08005f;
    @DimenRes public static final int DP_1086PX = 0x7f080060;
    @DimenRes public static final int DP_1087PX = 0x7f080061;
    @DimenRes public static final int DP_1088PX = 0x7f080062;
    @DimenRes public static final int DP_1089PX = 0x7f080063;
    @DimenRes public static final int DP_108PX = 0x7f080064;
    @DimenRes public static final int DP_1090PX = 0x7f080065;
    @DimenRes public static final int DP_1091PX = 0x7f080066;
    @DimenRes public static final int DP_1092PX = 0x7f080067;
    @DimenRes public static final int DP_1093PX = 0x7f080068;
    @DimenRes public static final int DP_1094PX = 0x7f080069;
    @DimenRes public static final int DP_1095PX = 0x7f08006a;
    @DimenRes public static final int DP_1096PX = 0x7f08006b;
    @DimenRes public static final int DP_1097PX = 0x7f08006c;
    @DimenRes public static final int DP_1098PX = 0x7f08006d;
    @DimenRes public static final int DP_1099PX = 0x7f08006e;
    @DimenRes public static final int DP_109PX = 0x7f08006f;
    /**
     * DP_10PX falls between DP_109PX and DP_1100PX, again because of string ordering. To find a
     * field by eye, read its name character by character rather than searching by numeric value.
     */
    @DimenRes public static final int DP_10PX = 0x7f080070;
    @DimenRes public static final int DP_1100PX = 0x7f080071;
    @DimenRes public static final int DP_1101PX = 0x7f080072;
    @DimenRes public static final int DP_1102PX = 0x7f080073;
    @DimenRes public static final int DP_1103PX = 0x7f080074;
    @DimenRes public static final int DP_1104PX = 0x7f080075;
    @DimenRes public static final int DP_1105PX = 0x7f080076;
    @DimenRes public static final int DP_1106PX = 0x7f080077;
    @DimenRes public static final int DP_1107PX = 0x7f080078;
    @DimenRes public static final int DP_1108PX = 0x7f080079;
    @DimenRes public static final int DP_1109PX = 0x7f08007a;
    @DimenRes public static final int DP_110PX = 0x7f08007b;
    @DimenRes public static final int DP_1110PX = 0x7f08007c;
    @DimenRes public static final int DP_1111PX = 0x7f08007d;
    @DimenRes public static final int DP_1112PX = 0x7f08007e;
    @DimenRes public static final int DP_1113PX = 0x7f08007f;
    @DimenRes public static final int DP_1114PX = 0x7f080080;
    @DimenRes public static final int DP_1115PX = 0x7f080081;
    @DimenRes public static final int DP_1116PX = 0x7f080082;
    @DimenRes public static final int DP_1117PX = 0x7f080083;
    @DimenRes public static final int DP_1118PX = 0x7f080084;
    @DimenRes public static final int DP_1119PX = 0x7f080085;
    @DimenRes public static final int DP_111PX = 0x7f080086;
    @DimenRes public static final int DP_1120PX = 0x7f080087;
    @DimenRes public static final int DP_1121PX = 0x7f080088;
    @DimenRes public static final int DP_1122PX = 0x7f080089;
    @DimenRes public static final int DP_1123PX = 0x7f08008a;
    @DimenRes public static final int DP_1124PX = 0x7f08008b;
    @DimenRes public static final int DP_1125PX = 0x7f08008c;
    @DimenRes public static final int DP_1126PX = 0x7f08008d;
    @DimenRes public static final int DP_1127PX = 0x7f08008e;
    @DimenRes public static final int DP_1128PX = 0x7f08008f;
    @DimenRes public static final int DP_1129PX = 0x7f080090;
    @DimenRes public static final int DP_112PX = 0x7f080091;
    @DimenRes public static final int DP_1130PX = 0x7f080092;
    @DimenRes public static final int DP_1131PX = 0x7f080093;
    @DimenRes public static final int DP_1132PX = 0x7f080094;
    @DimenRes public static final int DP_1133PX = 0x7f080095;
    @DimenRes public static final int DP_1134PX = 0x7f080096;
    @DimenRes public static final int DP_1135PX = 0x7f080097;
    @DimenRes public static final int DP_1136PX = 0x7f080098;
    @DimenRes public static final int DP_1137PX = 0x7f080099;
    @DimenRes public static final int DP_1138PX = 0x7f08009a;
    @DimenRes public static final int DP_1139PX = 0x7f08009b;
    @DimenRes public static final int DP_113PX = 0x7f08009c;
    @DimenRes public static final int DP_1140PX = 0x7f08009d;
    @DimenRes public static final int DP_1141PX = 0x7f08009e;
    @DimenRes public static final int DP_1142PX = 0x7f08009f;
    @DimenRes public static final int DP_1143PX = 0x7f0800a0;
    @DimenRes public static final int DP_1144PX = 0x7f0800a1;
    @DimenRes public static final int DP_1145PX = 0x7f0800a2;
    @DimenRes public static final int DP_1146PX = 0x7f0800a3;
    @DimenRes public static final int DP_1147PX = 0x7f0800a4;
    @DimenRes public static final int DP_1148PX = 0x7f0800a5;
    @DimenRes public static final int DP_1149PX = 0x7f0800a6;
    @DimenRes public static final int DP_114PX = 0x7f0800a7;
    @DimenRes public static final int DP_1150PX = 0x7f0800a8;
    @DimenRes public static final int DP_1151PX = 0x7f0800a9;
    @DimenRes public static final int DP_1152PX = 0x7f0800aa;
    @DimenRes public static final int DP_1153PX = 0x7f0800ab;
    @DimenRes public static final int DP_1154PX = 0x7f0800ac;
    @DimenRes public static final int DP_1155PX = 0x7f0800ad;
    @DimenRes public static final int DP_1156PX = 0x7f0800ae;
    @DimenRes public static final int DP_1157PX = 0x7f0800af;
    @DimenRes public static final int DP_1158PX = 0x7f0800b0;
    @DimenRes public static final int DP_1159PX = 0x7f0800b1;
    @DimenRes public static final int DP_115PX = 0x7f0800b2;
    @DimenRes public static final int DP_1160PX = 0x7f0800b3;
    @DimenRes public static final int DP_1161PX = 0x7f0800b4;
    @DimenRes public static final int DP_1162PX = 0x7f0800b5;
    @DimenRes public static final int DP_1163PX = 0x7f0800b6;
    @DimenRes public static final int DP_1164PX = 0x7f0800b7;
    @DimenRes public static final int DP_1165PX = 0x7f0800b8;
    @DimenRes public static final int DP_1166PX = 0x7f0800b9;
    @DimenRes public static final int DP_1167PX = 0x7f0800ba;
    @DimenRes public static final int DP_1168PX = 0x7f0800bb;
    @DimenRes public static final int DP_1169PX = 0x7f0800bc;
    @DimenRes public static final int DP_116PX = 0x7f0800bd;
    @DimenRes public static final int DP_1170PX = 0x7f0800be;
    @DimenRes public static final int DP_1171PX = 0x7f0800bf;
    @DimenRes public static final int DP_1172PX = 0x7f0800c0;
    @DimenRes public static final int DP_1173PX = 0x7f0800c1;
    @DimenRes public static final int DP_1174PX = 0x7f0800c2;
    @DimenRes public static final int DP_1175PX = 0x7f0800c3;
    @DimenRes public static final int DP_1176PX = 0x7f0800c4;
    @DimenRes public static final int DP_1177PX = 0x7f0800c5;
    @DimenRes public static final int DP_1178PX = 0x7f0800c6;
    @DimenRes public static final int DP_1179PX = 0x7f0800c7;
    @DimenRes public static final int DP_117PX = 0x7f0800c8;
    @DimenRes public static final int DP_1180PX = 0x7f0800c9;
    @DimenRes public static final int DP_1181PX = 0x7f0800ca;
    @DimenRes public static final int DP_1182PX = 0x7f0800cb;
    @DimenRes public static final int DP_1183PX = 0x7f0800cc;
    @DimenRes public static final int DP_1184PX = 0x7f0800cd;
    @DimenRes public static final int DP_1185PX = 0x7f0800ce;
    @DimenRes public static final int DP_1186PX = 0x7f0800cf;
    @DimenRes public static final int DP_1187PX = 0x7f0800d0;
    @DimenRes public static final int DP_1188PX = 0x7f0800d1;
    @DimenRes public static final int DP_1189PX = 0x7f0800d2;
    @DimenRes public static final int DP_118PX = 0x7f0800d3;
    @DimenRes public static final int DP_1190PX = 0x7f0800d4;
    @DimenRes public static final int DP_1191PX = 0x7f0800d5;
    @DimenRes public static final int DP_1192PX = 0x7f0800d6;
    @DimenRes public static final int DP_1193PX = 0x7f0800d7;
    @DimenRes public static final int DP_1194PX = 0x7f0800d8;
    @DimenRes public static final int DP_1195PX = 0x7f0800d9;
    @DimenRes public static final int DP_1196PX = 0x7f0800da;
    @DimenRes public static final int DP_1197PX = 0x7f0800db;
    @DimenRes public static final int DP_1198PX = 0x7f0800dc;
    @DimenRes public static final int DP_1199PX = 0x7f0800dd;
    @DimenRes public static final int DP_119PX = 0x7f0800de;
    /**
     * DP_11PX follows DP_119PX and comes before DP_1200PX, for the same reason as DP_10PX above.
     */
    @DimenRes public static final int DP_11PX = 0x7f0800df;
    @DimenRes public static final int DP_1200PX = 0x7f0800e0;
    @DimenRes public static final int DP_1201PX = 0x7f0800e1;
    @DimenRes public static final int DP_1202PX = 0x7f0800e2;
    @DimenRes public static final int DP_1203PX = 0x7f0800e3;
    @DimenRes public static final int DP_1204PX = 0x7f0800e4;
    @DimenRes public static final int DP_1205PX = 0x7f0800e5;
    @DimenRes public static final int DP_1206PX = 0x7f0800e6;
    @DimenRes public static final int DP_1207PX = 0x7f0800e7;
    @DimenRes public static final int DP_1208PX = 0x7f0800e8;
    @DimenRes public static final int DP_1209PX = 0x7f0800e9;
    @DimenRes public static final int DP_120PX = 0x7f0800ea;
    @DimenRes public static final int DP_1210PX = 0x7f0800eb;
    @DimenRes public static final int DP_1211PX = 0x7f0800ec;
    @DimenRes public static final int DP_1212PX = 0x7f0800ed;
    @DimenRes public static final int DP_1213PX = 0x7f0800ee;
    @DimenRes public static final int DP_1214PX = 0x7f0800ef;
    @DimenRes public static final int DP_1215PX = 0x7f0800f0;
    @DimenRes public static final int DP_1216PX = 0x7f0800f1;
    @DimenRes public static final int DP_1217PX = 0x7f0800f2;
    @DimenRes public static final int DP_1218PX = 0x7f0800f3;
    @DimenRes public static final int DP_1219PX = 0x7f0800f4;
    @DimenRes public static final int DP_121PX = 0x7f0800f5;
    @DimenRes public static final int DP_1220PX = 0x7f0800f6;
    @DimenRes public static final int DP_1221PX = 0x7f0800f7;
    @DimenRes public static final int DP_1222PX = 0x7f0800f8;
    @DimenRes public static final int DP_1223PX = 0x7f0800f9;
    @DimenRes public static final int DP_1224PX = 0x7f0800fa;
    @DimenRes public static final int DP_1225PX = 0x7f0800fb;
    @DimenRes public static final int DP_1226PX = 0x7f0800fc;
    @DimenRes public static final int DP_1227PX = 0x7f0800fd;
    @DimenRes public static final int DP_1228PX = 0x7f0800fe;
    @DimenRes public static final int DP_1229PX = 0x7f0800ff;
    /**
     * DP_1229PX is 0x7f0800ff, and this field carries into the next byte to give 0x7f080100. The
     * entry index is 16 bits wide, so the carry stays inside the low half and the shared 0x7f08
     * prefix is unchanged.
     */
    @DimenRes public static final int DP_122PX = 0x7f080100;
    @DimenRes public static final int DP_1230PX = 0x7f080101;
    @DimenRes public static final int DP_1231PX = 0x7f080102;
    @DimenRes public static final int DP_1232PX = 0x7f080103;
    @DimenRes public static final int DP_1233PX = 0x7f080104;
    @DimenRes public static final int DP_1234PX = 0x7f080105;
    @DimenRes public static final int DP_1235PX = 0x7f080106;
    @DimenRes public static final int DP_1236PX = 0x7f080107;
    @DimenRes public static final int DP_1237PX = 0x7f080108;
    @DimenRes public static final int DP_1238PX = 0x7f080109;
    @DimenRes public static final int DP_1239PX = 0x7f08010a;
    @DimenRes public static final int DP_123PX = 0x7f08010b;
    @DimenRes public static final int DP_1240PX = 0x7f08010c;
    @DimenRes public static final int DP_1241PX = 0x7f08010d;
    @DimenRes public static final int DP_1242PX = 0x7f08010e;
    @DimenRes public static final int DP_1243PX = 0x7f08010f;
    @DimenRes public static final int DP_1244PX = 0x7f080110;
    @DimenRes public static final int DP_1245PX = 0x7f080111;
    @DimenRes public static final int DP_1246PX = 0x7f080112;
    @DimenRes public static final int DP_1247PX = 0x7f080113;
    @DimenRes public static final int DP_1248PX = 0x7f080114;
    @DimenRes public static final int DP_1249PX = 0x7f080115;
    @DimenRes public static final int DP_124PX = 0x7f080116;
    @DimenRes public static final int DP_1250PX = 0x7f080117;
    @DimenRes public static final int DP_1251PX = 0x7f080118;
    @DimenRes public static final int DP_1252PX = 0x7f080119;
    @DimenRes public static final int DP_1253PX = 0x7f08011a;
    @DimenRes public static final int DP_1254PX = 0x7f08011b;
    @DimenRes public static final int DP_1255PX = 0x7f08011c;
    @DimenRes public static final int DP_1256PX = 0x7f08011d;
    @DimenRes public static final int DP_1257PX = 0x7f08011e;
    @DimenRes public static final int DP_1258PX = 0x7f08011f;
    @DimenRes public static final int DP_1259PX = 0x7f080120;
    @DimenRes public static final int DP_125PX = 0x7f080121;
    @DimenRes public static final int DP_1260PX = 0x7f080122;
    @DimenRes public static final int DP_1261PX = 0x7f080123;
    @DimenRes public static final int DP_1262PX = 0x7f080124;
    @DimenRes public static final int DP_1263PX = 0x7f080125;
    @DimenRes public static final int DP_1264PX = 0x7f080126;
    @DimenRes public static final int DP_1265PX = 0x7f080127;
    @DimenRes public static final int DP_1266PX = 0x7f080128;
    @DimenRes public static final int DP_1267PX = 0x7f080129;
    @DimenRes public static final int DP_1268PX = 0x7f08012a;
    @DimenRes public static final int DP_1269PX = 0x7f08012b;
    @DimenRes public static final int DP_126PX = 0x7f08012c;
    @DimenRes public static final int DP_1270PX = 0x7f08012d;
    @DimenRes public static final int DP_1271PX = 0x7f08012e;
    @DimenRes public static final int DP_1272PX = 0x7f08012f;
    @DimenRes public static final int DP_1273PX = 0x7f080130;
    @DimenRes public static final int DP_1274PX = 0x7f080131;
    @DimenRes public static final int DP_1275PX = 0x7f080132;
    @DimenRes public static final int DP_1276PX = 0x7f080133;
    @DimenRes public static final int DP_1277PX = 0x7f080134;
    @DimenRes public static final int DP_1278PX = 0x7f080135;
    @DimenRes public static final int DP_1279PX = 0x7f080136;
    @DimenRes public static final int DP_127PX = 0x7f080137;
    @DimenRes public static final int DP_1280PX = 0x7f080138;
    @DimenRes public static final int DP_1281PX = 0x7f080139;
    @DimenRes public static final int DP_1282PX = 0x7f08013a;
    @DimenRes public static final int DP_1283PX = 0x7f08013b;
    @DimenRes public static final int DP_1284PX = 0x7f08013c;
    @DimenRes public static final int DP_1285PX = 0x7f08013d;
    @DimenRes public static final int DP_1286PX = 0x7f08013e;
    @DimenRes public static final int DP_1287PX = 0x7f08013f;
    @DimenRes public static final int DP_1288PX = 0x7f080140;
    @DimenRes public static final int DP_1289PX = 0x7f080141;
    @DimenRes public static final int DP_128PX = 0x7f080142;
    @DimenRes public static final int DP_1290PX = 0x7f080143;
    @DimenRes public static final int DP_1291PX = 0x7f080144;
    @DimenRes public static final int DP_1292PX = 0x7f080145;
    @DimenRes public static final int DP_1293PX = 0x7f080146;
    @DimenRes public static final int DP_1294PX = 0x7f080147;
    /**
     * This is the last field, at 0x7f080148. With the first field at 0x7f080007 and a step of one,
     * the class holds 0x148 - 0x7 + 1 = 0x142 = 322 fields, which matches the count of
     * declarations. A mismatch after an edit means an ID was skipped or repeated.
     */
    @DimenRes public static final int DP_1295PX = 0x7f080148;
  }
}
