/*
 * Builds a fixed 1144-byte array one byte at a time, checking each step against a list of
 * hard-coded 32-bit hash values, and supplies the hashing helper that the search uses. sha1_32
 * turns a byte array into the first four bytes of its SHA-1 digest, read as a signed big-endian
 * int. generateKey starts from a zero-filled buffer and visits index 0 through 1143 in ascending
 * order. At each index it writes candidate values from a small range and stops at the first one
 * where sha1_32 of the whole buffer equals that loop's constant. Each hash covers every byte of
 * the buffer, so every step depends on all bytes written before it, and the loops must run in
 * exactly this order. No fields or shared state exist, so each call builds and returns its own
 * array.
 */
package com.faceunity.beautycontrolview.entity;

import java.security.MessageDigest;

/**
 * Has only static methods and no fields, so callers never need an instance. generateKey is the
 * entry point, and sha1_32 is the only thing it calls. Changing sha1_32 in any way changes every
 * comparison generateKey makes, including which digest bytes it takes or their order.
 */
public class AuthPack {

    // First four bytes of the SHA-1 digest as a big-endian int; 0 if hashing fails.
    public static int sha1_32(byte[] auth_key) {
        try {
            // The name "SHA1" is an alias that the standard Java security providers resolve to
            // SHA-1. A new MessageDigest is looked up and created on every call, so concurrent
            // callers never share digest state. The cost is one provider lookup per call, and
            // generateKey makes well over a thousand such calls.
            MessageDigest diggest = MessageDigest.getInstance("SHA1");
            // digest hashes the whole array in one pass and returns 20 bytes, of which only the
            // first four are used below. If the array is null, this call throws, and the catch
            // turns that into 0.
            byte[] digest = diggest.digest(auth_key);
            // Each byte is masked with 0xff before the shift because Java bytes are signed. A
            // digest byte 0xF0 reads as -16, and shifting -16 left by 16 without the mask would
            // set all the high bits. After masking, the four parts occupy separate bits, so adding
            // them gives the same result as OR-ing them. For example, digest bytes 0x80, 0x00,
            // 0x00, 0x01 give 0x80000001, which is the int -2147483647. This is why so many of the
            // expected values in generateKey are negative.
            return   ((digest[0] & 0xff)<<24)
             		+((digest[1] & 0xff)<<16)
             		+((digest[2] & 0xff)<<8)
             		+((digest[3] & 0xff)<<0);
        } catch (Exception e) {
            // Every failure becomes 0, whether the algorithm is unavailable or the input is null.
            // A caller sees the same value it would get from a digest whose first four bytes are
            // zero. If hashing failed on every call, no loop below would reach its break, and each
            // index would keep the last value of its range.
            return 0;
        }
    }

    // Rebuilds the key one byte at a time: each byte takes the first value in its range
    // for which the hash of the whole buffer matches the expected value.
    public static byte[] generateKey(){
    	// The length is part of every comparison. sha1_32 always receives all 1144 bytes,
    	// including the zero tail after the index being searched, so the constants below only
    	// match a buffer of exactly this size. Java zero-fills a new array, and that all-zero
    	// state is where the first loop starts.
    	byte[] auth_key = new byte[1144];
    	// Index 0 tries ten candidates, 111 through 120, rehashing the full buffer after each
    	// write. On a match, the break leaves that candidate in place. If none of the ten match,
    	// the loop runs out and 120 stays. Each following loop applies this pattern to its own
    	// index, range and constant.
    	for(int i0 =111; i0 < 121; i0++) {
    		// Casting the loop int to byte never wraps, here or in any later loop, because every
    		// range stays within -128 to 127. Where the upper bound is 128, that bound is
    		// exclusive, so the largest value ever stored is 127.
    		auth_key[0]=(byte)i0;
    		// The constant is compared with the hash of the entire buffer, not of this byte alone.
    		// The match therefore depends on index 0 and on the 1143 zeros after it. As soon as
    		// the next loop writes index 1, this constant no longer describes the buffer. Each
    		// constant only means something while its own loop is running.
    		if(sha1_32(auth_key) == -182935501) break;
		}
    	// Index 1 is searched with index 0 already fixed by the loop above, over 21 candidates
    	// from -95 to -75. As unsigned bytes these are 161 through 181. If index 0 had settled on
    	// a different value, every hash seen here would differ, which is why the loops cannot be
    	// reordered or run independently.
    	for(int i1 =-95; i1 < -74; i1++) {
    		auth_key[1]=(byte)i1;
    		if(sha1_32(auth_key) == 1691189047) break;
		}
    	// Index 2 tries 18 values, 12 through 29. A loop calls sha1_32 once for each candidate up
    	// to and including the match. A match at 12 costs one hash of 1144 bytes, and a miss costs
    	// all 18.
    	for(int i2 =12; i2 < 30; i2++) {
    		auth_key[2]=(byte)i2;
    		if(sha1_32(auth_key) == 1133291424) break;
		}
    	for(int i3 =94; i3 < 114; i3++) {
    		auth_key[3]=(byte)i3;
    		if(sha1_32(auth_key) == -209506629) break;
		}
    	// This range, -2 through 21, includes 0, the value index 4 held before the loop. Writing 0
    	// restores the buffer to its state on entry, so that candidate's hash equals the hash the
    	// buffer had after index 3 was settled. It can only match if that earlier hash equals this
    	// loop's constant.
    	for(int i4 =-2; i4 < 22; i4++) {
    		auth_key[4]=(byte)i4;
    		if(sha1_32(auth_key) == -1162005094) break;
		}
    	// Only eight candidates, -92 through -85, all negative, so the stored byte is 164 through
    	// 171 when read unsigned.
    	for(int i5 =-92; i5 < -84; i5++) {
    		auth_key[5]=(byte)i5;
    		if(sha1_32(auth_key) == -1592947777) break;
		}
    	for(int i6 =-42; i6 < -26; i6++) {
    		auth_key[6]=(byte)i6;
    		if(sha1_32(auth_key) == -976019027) break;
		}
    	for(int i7 =-106; i7 < -85; i7++) {
    		auth_key[7]=(byte)i7;
    		if(sha1_32(auth_key) == -519995541) break;
		}
    	for(int i8 =27; i8 < 49; i8++) {
    		auth_key[8]=(byte)i8;
    		if(sha1_32(auth_key) == 1935623374) break;
		}
    	for(int i9 =109; i9 < 126; i9++) {
    		auth_key[9]=(byte)i9;
    		if(sha1_32(auth_key) == -1792489229) break;
		}
    	// The range begins at -128, the smallest byte value, and covers 15 values up to -114.
    	for(int i10 =-128; i10 < -113; i10++) {
    		auth_key[10]=(byte)i10;
    		if(sha1_32(auth_key) == -1775801976) break;
		}
    	for(int i11 =-44; i11 < -25; i11++) {
    		auth_key[11]=(byte)i11;
    		if(sha1_32(auth_key) == 1544602907) break;
		}
    	for(int i12 =40; i12 < 61; i12++) {
    		auth_key[12]=(byte)i12;
    		if(sha1_32(auth_key) == -1797701402) break;
		}
    	for(int i13 =32; i13 < 48; i13++) {
    		auth_key[13]=(byte)i13;
    		if(sha1_32(auth_key) == -224157372) break;
		}
    	for(int i14 =-7; i14 < 7; i14++) {
    		auth_key[14]=(byte)i14;
    		if(sha1_32(auth_key) == -1722588199) break;
		}
    	for(int i15 =35; i15 < 48; i15++) {
    		auth_key[15]=(byte)i15;
    		if(sha1_32(auth_key) == 823670526) break;
		}
    	for(int i16 =-83; i16 < -64; i16++) {
    		auth_key[16]=(byte)i16;
    		if(sha1_32(auth_key) == 1991793586) break;
		}
    	for(int i17 =83; i17 < 92; i17++) {
    		auth_key[17]=(byte)i17;
    		if(sha1_32(auth_key) == -243729708) break;
		}
    	for(int i18 =-113; i18 < -104; i18++) {
    		auth_key[18]=(byte)i18;
    		if(sha1_32(auth_key) == 1642250335) break;
		}
    	// The range -8 through 1 spans zero. Candidates -8 to -1 are the unsigned values 248 to
    	// 255, tried before 0 and 1.
    	for(int i19 =-8; i19 < 2; i19++) {
    		auth_key[19]=(byte)i19;
    		if(sha1_32(auth_key) == 1659286859) break;
		}
    	for(int i20 =86; i20 < 109; i20++) {
    		auth_key[20]=(byte)i20;
    		if(sha1_32(auth_key) == 1096200442) break;
		}
    	for(int i21 =82; i21 < 90; i21++) {
    		auth_key[21]=(byte)i21;
    		if(sha1_32(auth_key) == -1758037982) break;
		}
    	for(int i22 =-48; i22 < -34; i22++) {
    		auth_key[22]=(byte)i22;
    		if(sha1_32(auth_key) == 821081005) break;
		}
    	for(int i23 =47; i23 < 53; i23++) {
    		auth_key[23]=(byte)i23;
    		if(sha1_32(auth_key) == 1993011135) break;
		}
    	for(int i24 =-74; i24 < -56; i24++) {
    		auth_key[24]=(byte)i24;
    		if(sha1_32(auth_key) == -1357104279) break;
		}
    	for(int i25 =-128; i25 < -111; i25++) {
    		auth_key[25]=(byte)i25;
    		if(sha1_32(auth_key) == 586779176) break;
		}
    	// Twenty candidates, -31 through -12. The tail from index 27 onward is still all zeros
    	// when this loop hashes, and it stays that way until those loops run.
    	for(int i26 =-31; i26 < -11; i26++) {
    		auth_key[26]=(byte)i26;
    		if(sha1_32(auth_key) == 34292853) break;
		}
    	for(int i27 =13; i27 < 28; i27++) {
    		auth_key[27]=(byte)i27;
    		if(sha1_32(auth_key) == -2084463065) break;
		}
    	for(int i28 =-38; i28 < -10; i28++) {
    		auth_key[28]=(byte)i28;
    		if(sha1_32(auth_key) == -639905332) break;
		}
    	for(int i29 =-56; i29 < -39; i29++) {
    		auth_key[29]=(byte)i29;
    		if(sha1_32(auth_key) == 1985966431) break;
		}
    	for(int i30 =-35; i30 < -18; i30++) {
    		auth_key[30]=(byte)i30;
    		if(sha1_32(auth_key) == 1637651964) break;
		}
    	for(int i31 =17; i31 < 28; i31++) {
    		auth_key[31]=(byte)i31;
    		if(sha1_32(auth_key) == 1440221756) break;
		}
    	for(int i32 =-13; i32 < 3; i32++) {
    		auth_key[32]=(byte)i32;
    		if(sha1_32(auth_key) == -577270480) break;
		}
    	for(int i33 =-89; i33 < -64; i33++) {
    		auth_key[33]=(byte)i33;
    		if(sha1_32(auth_key) == -1219113036) break;
		}
    	for(int i34 =-33; i34 < -8; i34++) {
    		auth_key[34]=(byte)i34;
    		if(sha1_32(auth_key) == 434130740) break;
		}
    	for(int i35 =-48; i35 < -31; i35++) {
    		auth_key[35]=(byte)i35;
    		if(sha1_32(auth_key) == -1040874844) break;
		}
    	for(int i36 =-20; i36 < -7; i36++) {
    		auth_key[36]=(byte)i36;
    		if(sha1_32(auth_key) == 119431536) break;
		}
    	for(int i37 =78; i37 < 106; i37++) {
    		auth_key[37]=(byte)i37;
    		if(sha1_32(auth_key) == -1104037224) break;
		}
    	for(int i38 =29; i38 < 47; i38++) {
    		auth_key[38]=(byte)i38;
    		if(sha1_32(auth_key) == 5505185) break;
		}
    	for(int i39 =31; i39 < 54; i39++) {
    		auth_key[39]=(byte)i39;
    		if(sha1_32(auth_key) == -1540745880) break;
		}
    	for(int i40 =-66; i40 < -51; i40++) {
    		auth_key[40]=(byte)i40;
    		if(sha1_32(auth_key) == 302166710) break;
		}
    	for(int i41 =57; i41 < 78; i41++) {
    		auth_key[41]=(byte)i41;
    		if(sha1_32(auth_key) == -547134092) break;
		}
    	for(int i42 =-37; i42 < -23; i42++) {
    		auth_key[42]=(byte)i42;
    		if(sha1_32(auth_key) == 368014199) break;
		}
    	for(int i43 =-94; i43 < -79; i43++) {
    		auth_key[43]=(byte)i43;
    		if(sha1_32(auth_key) == -1673122231) break;
		}
    	for(int i44 =-98; i44 < -83; i44++) {
    		auth_key[44]=(byte)i44;
    		if(sha1_32(auth_key) == 97553189) break;
		}
    	for(int i45 =41; i45 < 54; i45++) {
    		auth_key[45]=(byte)i45;
    		if(sha1_32(auth_key) == 1005976565) break;
		}
    	for(int i46 =-90; i46 < -84; i46++) {
    		auth_key[46]=(byte)i46;
    		if(sha1_32(auth_key) == -2058967702) break;
		}
    	for(int i47 =24; i47 < 44; i47++) {
    		auth_key[47]=(byte)i47;
    		if(sha1_32(auth_key) == -1740686055) break;
		}
    	for(int i48 =-35; i48 < -29; i48++) {
    		auth_key[48]=(byte)i48;
    		if(sha1_32(auth_key) == 1121873184) break;
		}
    	for(int i49 =33; i49 < 52; i49++) {
    		auth_key[49]=(byte)i49;
    		if(sha1_32(auth_key) == 714037140) break;
		}
    	for(int i50 =-38; i50 < -14; i50++) {
    		auth_key[50]=(byte)i50;
    		if(sha1_32(auth_key) == -1851949450) break;
		}
    	for(int i51 =-32; i51 < -20; i51++) {
    		auth_key[51]=(byte)i51;
    		if(sha1_32(auth_key) == 1876511922) break;
		}
    	for(int i52 =-96; i52 < -81; i52++) {
    		auth_key[52]=(byte)i52;
    		if(sha1_32(auth_key) == 1274689535) break;
		}
    	for(int i53 =15; i53 < 25; i53++) {
    		auth_key[53]=(byte)i53;
    		if(sha1_32(auth_key) == -114455505) break;
		}
    	for(int i54 =-66; i54 < -37; i54++) {
    		auth_key[54]=(byte)i54;
    		if(sha1_32(auth_key) == -1070646214) break;
		}
    	for(int i55 =-105; i55 < -93; i55++) {
    		auth_key[55]=(byte)i55;
    		if(sha1_32(auth_key) == 1392024710) break;
		}
    	for(int i56 =101; i56 < 112; i56++) {
    		auth_key[56]=(byte)i56;
    		if(sha1_32(auth_key) == -708855894) break;
		}
    	for(int i57 =-96; i57 < -86; i57++) {
    		auth_key[57]=(byte)i57;
    		if(sha1_32(auth_key) == -1738371483) break;
		}
    	for(int i58 =85; i58 < 99; i58++) {
    		auth_key[58]=(byte)i58;
    		if(sha1_32(auth_key) == -833585474) break;
		}
    	for(int i59 =58; i59 < 74; i59++) {
    		auth_key[59]=(byte)i59;
    		if(sha1_32(auth_key) == 1806620851) break;
		}
    	for(int i60 =118; i60 < 126; i60++) {
    		auth_key[60]=(byte)i60;
    		if(sha1_32(auth_key) == -898539705) break;
		}
    	for(int i61 =-88; i61 < -79; i61++) {
    		auth_key[61]=(byte)i61;
    		if(sha1_32(auth_key) == -1909080476) break;
		}
    	for(int i62 =20; i62 < 30; i62++) {
    		auth_key[62]=(byte)i62;
    		if(sha1_32(auth_key) == 1186220303) break;
		}
    	for(int i63 =-37; i63 < -22; i63++) {
    		auth_key[63]=(byte)i63;
    		if(sha1_32(auth_key) == 427065173) break;
		}
    	for(int i64 =-110; i64 < -92; i64++) {
    		auth_key[64]=(byte)i64;
    		if(sha1_32(auth_key) == 292651536) break;
		}
    	// One of the wider ranges, 30 values from -32 through -3. The worst case here is 30
    	// full-buffer hashes for this index alone.
    	for(int i65 =-32; i65 < -2; i65++) {
    		auth_key[65]=(byte)i65;
    		if(sha1_32(auth_key) == -2050786326) break;
		}
    	for(int i66 =58; i66 < 70; i66++) {
    		auth_key[66]=(byte)i66;
    		if(sha1_32(auth_key) == -2124967706) break;
		}
    	for(int i67 =27; i67 < 43; i67++) {
    		auth_key[67]=(byte)i67;
    		if(sha1_32(auth_key) == -1698051504) break;
		}
    	for(int i68 =-61; i68 < -56; i68++) {
    		auth_key[68]=(byte)i68;
    		if(sha1_32(auth_key) == -1735465638) break;
		}
    	// Only three candidates: 17, 18 and 19. The loop does at most three hashes of the
    	// 1144-byte buffer. If 17 and 18 both miss, 19 is kept whether it matches or not.
    	for(int i69 =17; i69 < 20; i69++) {
    		auth_key[69]=(byte)i69;
    		if(sha1_32(auth_key) == 407110711) break;
		}
    	for(int i70 =-37; i70 < -22; i70++) {
    		auth_key[70]=(byte)i70;
    		if(sha1_32(auth_key) == -2101002017) break;
		}
    	for(int i71 =-117; i71 < -107; i71++) {
    		auth_key[71]=(byte)i71;
    		if(sha1_32(auth_key) == -1140644451) break;
		}
    	// Because the bound 128 is exclusive, the last candidate is 127, the largest signed byte.
    	// The 18 values tried are 110 through 127.
    	for(int i72 =110; i72 < 128; i72++) {
    		auth_key[72]=(byte)i72;
    		if(sha1_32(auth_key) == -1776539282) break;
		}
    	for(int i73 =-118; i73 < -107; i73++) {
    		auth_key[73]=(byte)i73;
    		if(sha1_32(auth_key) == -455215678) break;
		}
    	for(int i74 =-11; i74 < -1; i74++) {
    		auth_key[74]=(byte)i74;
    		if(sha1_32(auth_key) == -414646656) break;
		}
    	for(int i75 =-121; i75 < -99; i75++) {
    		auth_key[75]=(byte)i75;
    		if(sha1_32(auth_key) == -953236351) break;
		}
    	for(int i76 =-7; i76 < 14; i76++) {
    		auth_key[76]=(byte)i76;
    		if(sha1_32(auth_key) == 2141081663) break;
		}
    	for(int i77 =61; i77 < 68; i77++) {
    		auth_key[77]=(byte)i77;
    		if(sha1_32(auth_key) == 1253154990) break;
		}
    	for(int i78 =-32; i78 < -18; i78++) {
    		auth_key[78]=(byte)i78;
    		if(sha1_32(auth_key) == -935589222) break;
		}
    	for(int i79 =38; i79 < 54; i79++) {
    		auth_key[79]=(byte)i79;
    		if(sha1_32(auth_key) == -55897816) break;
		}
    	for(int i80 =50; i80 < 61; i80++) {
    		auth_key[80]=(byte)i80;
    		if(sha1_32(auth_key) == -1502915155) break;
		}
    	for(int i81 =-113; i81 < -98; i81++) {
    		auth_key[81]=(byte)i81;
    		if(sha1_32(auth_key) == -1581081897) break;
		}
    	for(int i82 =65; i82 < 89; i82++) {
    		auth_key[82]=(byte)i82;
    		if(sha1_32(auth_key) == 280645364) break;
		}
    	for(int i83 =50; i83 < 63; i83++) {
    		auth_key[83]=(byte)i83;
    		if(sha1_32(auth_key) == 54358466) break;
		}
    	for(int i84 =-119; i84 < -96; i84++) {
    		auth_key[84]=(byte)i84;
    		if(sha1_32(auth_key) == 1584224320) break;
		}
    	for(int i85 =17; i85 < 45; i85++) {
    		auth_key[85]=(byte)i85;
    		if(sha1_32(auth_key) == -791400935) break;
		}
    	// The range starts at 0, so the first write leaves the buffer as it was on entry. The
    	// first hash computed here equals the hash of the buffer as index 85's loop left it, and
    	// it counts as a match only if that hash equals this loop's different constant.
    	for(int i86 =0; i86 < 26; i86++) {
    		auth_key[86]=(byte)i86;
    		if(sha1_32(auth_key) == -491299856) break;
		}
    	for(int i87 =66; i87 < 93; i87++) {
    		auth_key[87]=(byte)i87;
    		if(sha1_32(auth_key) == 1667608124) break;
		}
    	for(int i88 =-85; i88 < -69; i88++) {
    		auth_key[88]=(byte)i88;
    		if(sha1_32(auth_key) == 316357206) break;
		}
    	for(int i89 =-128; i89 < -113; i89++) {
    		auth_key[89]=(byte)i89;
    		if(sha1_32(auth_key) == -1844745274) break;
		}
    	// The range holds a single value, 93. The byte becomes 93, and whether the check breaks or
    	// the loop simply ends, 93 stays. The comparison cannot change the result for this index.
    	for(int i90 =93; i90 < 94; i90++) {
    		auth_key[90]=(byte)i90;
    		if(sha1_32(auth_key) == 1894474744) break;
		}
    	for(int i91 =-128; i91 < -106; i91++) {
    		auth_key[91]=(byte)i91;
    		if(sha1_32(auth_key) == 442020855) break;
		}
    	for(int i92 =-5; i92 < 11; i92++) {
    		auth_key[92]=(byte)i92;
    		if(sha1_32(auth_key) == 1262879884) break;
		}
    	for(int i93 =-34; i93 < -27; i93++) {
    		auth_key[93]=(byte)i93;
    		if(sha1_32(auth_key) == 916555023) break;
		}
    	for(int i94 =37; i94 < 50; i94++) {
    		auth_key[94]=(byte)i94;
    		if(sha1_32(auth_key) == 978388916) break;
		}
    	for(int i95 =98; i95 < 109; i95++) {
    		auth_key[95]=(byte)i95;
    		if(sha1_32(auth_key) == 1606470583) break;
		}
    	for(int i96 =-90; i96 < -86; i96++) {
    		auth_key[96]=(byte)i96;
    		if(sha1_32(auth_key) == -180753533) break;
		}
    	for(int i97 =-66; i97 < -51; i97++) {
    		auth_key[97]=(byte)i97;
    		if(sha1_32(auth_key) == 1983127395) break;
		}
    	for(int i98 =-39; i98 < -9; i98++) {
    		auth_key[98]=(byte)i98;
    		if(sha1_32(auth_key) == 1071776957) break;
		}
    	for(int i99 =-31; i99 < -11; i99++) {
    		auth_key[99]=(byte)i99;
    		if(sha1_32(auth_key) == -1439834413) break;
		}
    	for(int i100 =-30; i100 < -23; i100++) {
    		auth_key[100]=(byte)i100;
    		if(sha1_32(auth_key) == -177716478) break;
		}
    	for(int i101 =99; i101 < 118; i101++) {
    		auth_key[101]=(byte)i101;
    		if(sha1_32(auth_key) == -746230140) break;
		}
    	for(int i102 =-93; i102 < -77; i102++) {
    		auth_key[102]=(byte)i102;
    		if(sha1_32(auth_key) == -839139613) break;
		}
    	for(int i103 =-96; i103 < -87; i103++) {
    		auth_key[103]=(byte)i103;
    		if(sha1_32(auth_key) == -1749205116) break;
		}
    	for(int i104 =42; i104 < 64; i104++) {
    		auth_key[104]=(byte)i104;
    		if(sha1_32(auth_key) == 356041036) break;
		}
    	for(int i105 =49; i105 < 66; i105++) {
    		auth_key[105]=(byte)i105;
    		if(sha1_32(auth_key) == -64663809) break;
		}
    	// The range starts at -128 again and covers 15 values. As unsigned bytes these are 128
    	// through 142.
    	for(int i106 =-128; i106 < -113; i106++) {
    		auth_key[106]=(byte)i106;
    		if(sha1_32(auth_key) == -1186805775) break;
		}
    	for(int i107 =13; i107 < 26; i107++) {
    		auth_key[107]=(byte)i107;
    		if(sha1_32(auth_key) == -597514368) break;
		}
    	for(int i108 =-49; i108 < -29; i108++) {
    		auth_key[108]=(byte)i108;
    		if(sha1_32(auth_key) == -52209745) break;
		}
    	for(int i109 =56; i109 < 73; i109++) {
    		auth_key[109]=(byte)i109;
    		if(sha1_32(auth_key) == -1935587109) break;
		}
    	for(int i110 =-53; i110 < -38; i110++) {
    		auth_key[110]=(byte)i110;
    		if(sha1_32(auth_key) == -1736638982) break;
		}
    	// Thirty candidates, 58 through 87. This is one of the largest search ranges, so it is
    	// among the most expensive indices when the match falls late.
    	for(int i111 =58; i111 < 88; i111++) {
    		auth_key[111]=(byte)i111;
    		if(sha1_32(auth_key) == 43481327) break;
		}
    	for(int i112 =20; i112 < 41; i112++) {
    		auth_key[112]=(byte)i112;
    		if(sha1_32(auth_key) == 927164722) break;
		}
    	for(int i113 =-6; i113 < 11; i113++) {
    		auth_key[113]=(byte)i113;
    		if(sha1_32(auth_key) == -168196857) break;
		}
    	for(int i114 =94; i114 < 106; i114++) {
    		auth_key[114]=(byte)i114;
    		if(sha1_32(auth_key) == 1768752724) break;
		}
    	for(int i115 =114; i115 < 128; i115++) {
    		auth_key[115]=(byte)i115;
    		if(sha1_32(auth_key) == 2035339639) break;
		}
    	for(int i116 =122; i116 < 128; i116++) {
    		auth_key[116]=(byte)i116;
    		if(sha1_32(auth_key) == 1489088272) break;
		}
    	for(int i117 =-45; i117 < -24; i117++) {
    		auth_key[117]=(byte)i117;
    		if(sha1_32(auth_key) == -1707896540) break;
		}
    	for(int i118 =-114; i118 < -102; i118++) {
    		auth_key[118]=(byte)i118;
    		if(sha1_32(auth_key) == -443129195) break;
		}
    	for(int i119 =42; i119 < 66; i119++) {
    		auth_key[119]=(byte)i119;
    		if(sha1_32(auth_key) == 1935451996) break;
		}
    	for(int i120 =76; i120 < 91; i120++) {
    		auth_key[120]=(byte)i120;
    		if(sha1_32(auth_key) == 870836491) break;
		}
    	for(int i121 =87; i121 < 108; i121++) {
    		auth_key[121]=(byte)i121;
    		if(sha1_32(auth_key) == 1564033823) break;
		}
    	for(int i122 =70; i122 < 77; i122++) {
    		auth_key[122]=(byte)i122;
    		if(sha1_32(auth_key) == 1672736037) break;
		}
    	for(int i123 =-103; i123 < -85; i123++) {
    		auth_key[123]=(byte)i123;
    		if(sha1_32(auth_key) == 1864701405) break;
		}
    	for(int i124 =-6; i124 < 7; i124++) {
    		auth_key[124]=(byte)i124;
    		if(sha1_32(auth_key) == -1387793568) break;
		}
    	for(int i125 =-128; i125 < -118; i125++) {
    		auth_key[125]=(byte)i125;
    		if(sha1_32(auth_key) == -1207091302) break;
		}
    	for(int i126 =86; i126 < 105; i126++) {
    		auth_key[126]=(byte)i126;
    		if(sha1_32(auth_key) == -1962691127) break;
		}
    	for(int i127 =-40; i127 < -23; i127++) {
    		auth_key[127]=(byte)i127;
    		if(sha1_32(auth_key) == 171129172) break;
		}
    	for(int i128 =-52; i128 < -42; i128++) {
    		auth_key[128]=(byte)i128;
    		if(sha1_32(auth_key) == 656001406) break;
		}
    	for(int i129 =-28; i129 < -19; i129++) {
    		auth_key[129]=(byte)i129;
    		if(sha1_32(auth_key) == -1859390529) break;
		}
    	for(int i130 =-17; i130 < -8; i130++) {
    		auth_key[130]=(byte)i130;
    		if(sha1_32(auth_key) == 792056017) break;
		}
    	for(int i131 =83; i131 < 99; i131++) {
    		auth_key[131]=(byte)i131;
    		if(sha1_32(auth_key) == -1705307762) break;
		}
    	for(int i132 =-65; i132 < -55; i132++) {
    		auth_key[132]=(byte)i132;
    		if(sha1_32(auth_key) == 1089857128) break;
		}
    	for(int i133 =44; i133 < 64; i133++) {
    		auth_key[133]=(byte)i133;
    		if(sha1_32(auth_key) == 1871588876) break;
		}
    	for(int i134 =95; i134 < 113; i134++) {
    		auth_key[134]=(byte)i134;
    		if(sha1_32(auth_key) == 1570149987) break;
		}
    	for(int i135 =71; i135 < 85; i135++) {
    		auth_key[135]=(byte)i135;
    		if(sha1_32(auth_key) == 782299660) break;
		}
    	for(int i136 =-34; i136 < -9; i136++) {
    		auth_key[136]=(byte)i136;
    		if(sha1_32(auth_key) == 1419872647) break;
		}
    	for(int i137 =-28; i137 < -8; i137++) {
    		auth_key[137]=(byte)i137;
    		if(sha1_32(auth_key) == -1226644826) break;
		}
    	for(int i138 =26; i138 < 52; i138++) {
    		auth_key[138]=(byte)i138;
    		if(sha1_32(auth_key) == -1017771496) break;
		}
    	for(int i139 =122; i139 < 128; i139++) {
    		auth_key[139]=(byte)i139;
    		if(sha1_32(auth_key) == -1499436630) break;
		}
    	for(int i140 =-106; i140 < -87; i140++) {
    		auth_key[140]=(byte)i140;
    		if(sha1_32(auth_key) == 2063908983) break;
		}
    	for(int i141 =-27; i141 < -5; i141++) {
    		auth_key[141]=(byte)i141;
    		if(sha1_32(auth_key) == 1264523512) break;
		}
    	for(int i142 =-30; i142 < -13; i142++) {
    		auth_key[142]=(byte)i142;
    		if(sha1_32(auth_key) == -457467022) break;
		}
    	for(int i143 =-65; i143 < -49; i143++) {
    		auth_key[143]=(byte)i143;
    		if(sha1_32(auth_key) == -494872457) break;
		}
    	for(int i144 =-88; i144 < -72; i144++) {
    		auth_key[144]=(byte)i144;
    		if(sha1_32(auth_key) == -517843814) break;
		}
    	for(int i145 =-7; i145 < 14; i145++) {
    		auth_key[145]=(byte)i145;
    		if(sha1_32(auth_key) == -57835079) break;
		}
    	for(int i146 =21; i146 < 37; i146++) {
    		auth_key[146]=(byte)i146;
    		if(sha1_32(auth_key) == -1663253934) break;
		}
    	for(int i147 =-51; i147 < -42; i147++) {
    		auth_key[147]=(byte)i147;
    		if(sha1_32(auth_key) == 2097178690) break;
		}
    	for(int i148 =-113; i148 < -95; i148++) {
    		auth_key[148]=(byte)i148;
    		if(sha1_32(auth_key) == 289789778) break;
		}
    	for(int i149 =69; i149 < 86; i149++) {
    		auth_key[149]=(byte)i149;
    		if(sha1_32(auth_key) == -1072171301) break;
		}
    	// The range -19 through -1 stops just short of 0. The byte is always changed from its
    	// initial zero, so no candidate reproduces the buffer's state on entry.
    	for(int i150 =-19; i150 < 0; i150++) {
    		auth_key[150]=(byte)i150;
    		if(sha1_32(auth_key) == 542439653) break;
		}
    	for(int i151 =-86; i151 < -78; i151++) {
    		auth_key[151]=(byte)i151;
    		if(sha1_32(auth_key) == 52840152) break;
		}
    	for(int i152 =30; i152 < 40; i152++) {
    		auth_key[152]=(byte)i152;
    		if(sha1_32(auth_key) == -1018899242) break;
		}
    	for(int i153 =104; i153 < 117; i153++) {
    		auth_key[153]=(byte)i153;
    		if(sha1_32(auth_key) == 1544353330) break;
		}
    	for(int i154 =-71; i154 < -53; i154++) {
    		auth_key[154]=(byte)i154;
    		if(sha1_32(auth_key) == -1379482916) break;
		}
    	for(int i155 =28; i155 < 49; i155++) {
    		auth_key[155]=(byte)i155;
    		if(sha1_32(auth_key) == 933776159) break;
		}
    	for(int i156 =-27; i156 < -15; i156++) {
    		auth_key[156]=(byte)i156;
    		if(sha1_32(auth_key) == 630152725) break;
		}
    	for(int i157 =19; i157 < 41; i157++) {
    		auth_key[157]=(byte)i157;
    		if(sha1_32(auth_key) == -1855690543) break;
		}
    	for(int i158 =-22; i158 < -7; i158++) {
    		auth_key[158]=(byte)i158;
    		if(sha1_32(auth_key) == 692735241) break;
		}
    	for(int i159 =-41; i159 < -26; i159++) {
    		auth_key[159]=(byte)i159;
    		if(sha1_32(auth_key) == 702914758) break;
		}
    	for(int i160 =-128; i160 < -109; i160++) {
    		auth_key[160]=(byte)i160;
    		if(sha1_32(auth_key) == 90314675) break;
		}
    	for(int i161 =-101; i161 < -86; i161++) {
    		auth_key[161]=(byte)i161;
    		if(sha1_32(auth_key) == -1884697077) break;
		}
    	for(int i162 =113; i162 < 128; i162++) {
    		auth_key[162]=(byte)i162;
    		if(sha1_32(auth_key) == -576147637) break;
		}
    	for(int i163 =69; i163 < 79; i163++) {
    		auth_key[163]=(byte)i163;
    		if(sha1_32(auth_key) == -1142557390) break;
		}
    	for(int i164 =-105; i164 < -86; i164++) {
    		auth_key[164]=(byte)i164;
    		if(sha1_32(auth_key) == -634404724) break;
		}
    	for(int i165 =82; i165 < 110; i165++) {
    		auth_key[165]=(byte)i165;
    		if(sha1_32(auth_key) == -99731717) break;
		}
    	for(int i166 =-64; i166 < -60; i166++) {
    		auth_key[166]=(byte)i166;
    		if(sha1_32(auth_key) == -866584633) break;
		}
    	for(int i167 =34; i167 < 60; i167++) {
    		auth_key[167]=(byte)i167;
    		if(sha1_32(auth_key) == -262026460) break;
		}
    	// The range starts at 0 again. The first hash equals the buffer as it stood after index
    	// 167, and the 23 candidates run up to 22.
    	for(int i168 =0; i168 < 23; i168++) {
    		auth_key[168]=(byte)i168;
    		if(sha1_32(auth_key) == -337981423) break;
		}
    	for(int i169 =-102; i169 < -93; i169++) {
    		auth_key[169]=(byte)i169;
    		if(sha1_32(auth_key) == -1369754823) break;
		}
    	for(int i170 =24; i170 < 35; i170++) {
    		auth_key[170]=(byte)i170;
    		if(sha1_32(auth_key) == 978361515) break;
		}
    	for(int i171 =110; i171 < 127; i171++) {
    		auth_key[171]=(byte)i171;
    		if(sha1_32(auth_key) == 1826880982) break;
		}
    	for(int i172 =-16; i172 < -7; i172++) {
    		auth_key[172]=(byte)i172;
    		if(sha1_32(auth_key) == -805933388) break;
		}
    	for(int i173 =74; i173 < 88; i173++) {
    		auth_key[173]=(byte)i173;
    		if(sha1_32(auth_key) == 403668198) break;
		}
    	for(int i174 =96; i174 < 111; i174++) {
    		auth_key[174]=(byte)i174;
    		if(sha1_32(auth_key) == 957888239) break;
		}
    	for(int i175 =-97; i175 < -88; i175++) {
    		auth_key[175]=(byte)i175;
    		if(sha1_32(auth_key) == -29783375) break;
		}
    	for(int i176 =49; i176 < 65; i176++) {
    		auth_key[176]=(byte)i176;
    		if(sha1_32(auth_key) == 1450709473) break;
		}
    	for(int i177 =3; i177 < 20; i177++) {
    		auth_key[177]=(byte)i177;
    		if(sha1_32(auth_key) == 1377152904) break;
		}
    	for(int i178 =30; i178 < 46; i178++) {
    		auth_key[178]=(byte)i178;
    		if(sha1_32(auth_key) == 7268794) break;
		}
    	for(int i179 =-54; i179 < -33; i179++) {
    		auth_key[179]=(byte)i179;
    		if(sha1_32(auth_key) == -793865660) break;
		}
    	for(int i180 =-38; i180 < -8; i180++) {
    		auth_key[180]=(byte)i180;
    		if(sha1_32(auth_key) == 180406380) break;
		}
    	for(int i181 =-116; i181 < -101; i181++) {
    		auth_key[181]=(byte)i181;
    		if(sha1_32(auth_key) == 1179249797) break;
		}
    	for(int i182 =-77; i182 < -53; i182++) {
    		auth_key[182]=(byte)i182;
    		if(sha1_32(auth_key) == 1505755777) break;
		}
    	for(int i183 =-36; i183 < -27; i183++) {
    		auth_key[183]=(byte)i183;
    		if(sha1_32(auth_key) == 1688574544) break;
		}
    	for(int i184 =-114; i184 < -107; i184++) {
    		auth_key[184]=(byte)i184;
    		if(sha1_32(auth_key) == -1316253918) break;
		}
    	for(int i185 =-12; i185 < -1; i185++) {
    		auth_key[185]=(byte)i185;
    		if(sha1_32(auth_key) == -2113350908) break;
		}
    	for(int i186 =-97; i186 < -85; i186++) {
    		auth_key[186]=(byte)i186;
    		if(sha1_32(auth_key) == -541476235) break;
		}
    	for(int i187 =65; i187 < 77; i187++) {
    		auth_key[187]=(byte)i187;
    		if(sha1_32(auth_key) == 803536940) break;
		}
    	for(int i188 =86; i188 < 100; i188++) {
    		auth_key[188]=(byte)i188;
    		if(sha1_32(auth_key) == -1942350853) break;
		}
    	for(int i189 =-128; i189 < -107; i189++) {
    		auth_key[189]=(byte)i189;
    		if(sha1_32(auth_key) == -636494969) break;
		}
    	for(int i190 =32; i190 < 60; i190++) {
    		auth_key[190]=(byte)i190;
    		if(sha1_32(auth_key) == -1831210150) break;
		}
    	for(int i191 =92; i191 < 99; i191++) {
    		auth_key[191]=(byte)i191;
    		if(sha1_32(auth_key) == -675999422) break;
		}
    	for(int i192 =11; i192 < 22; i192++) {
    		auth_key[192]=(byte)i192;
    		if(sha1_32(auth_key) == -1152765617) break;
		}
    	for(int i193 =-71; i193 < -66; i193++) {
    		auth_key[193]=(byte)i193;
    		if(sha1_32(auth_key) == -1245911391) break;
		}
    	for(int i194 =-127; i194 < -112; i194++) {
    		auth_key[194]=(byte)i194;
    		if(sha1_32(auth_key) == 1932256445) break;
		}
    	for(int i195 =-93; i195 < -81; i195++) {
    		auth_key[195]=(byte)i195;
    		if(sha1_32(auth_key) == 892612491) break;
		}
    	for(int i196 =-95; i196 < -69; i196++) {
    		auth_key[196]=(byte)i196;
    		if(sha1_32(auth_key) == -1623492895) break;
		}
    	// Two candidates, -108 and -107. If -108 misses, -107 is stored whether or not it matches,
    	// because the loop ends either way.
    	for(int i197 =-108; i197 < -106; i197++) {
    		auth_key[197]=(byte)i197;
    		if(sha1_32(auth_key) == -17878407) break;
		}
    	for(int i198 =7; i198 < 18; i198++) {
    		auth_key[198]=(byte)i198;
    		if(sha1_32(auth_key) == -922470878) break;
		}
    	for(int i199 =-81; i199 < -73; i199++) {
    		auth_key[199]=(byte)i199;
    		if(sha1_32(auth_key) == -761577412) break;
		}
    	for(int i200 =-95; i200 < -76; i200++) {
    		auth_key[200]=(byte)i200;
    		if(sha1_32(auth_key) == -131567695) break;
		}
    	for(int i201 =-109; i201 < -87; i201++) {
    		auth_key[201]=(byte)i201;
    		if(sha1_32(auth_key) == 899214781) break;
		}
    	for(int i202 =-43; i202 < -39; i202++) {
    		auth_key[202]=(byte)i202;
    		if(sha1_32(auth_key) == 1027846235) break;
		}
    	for(int i203 =-36; i203 < -16; i203++) {
    		auth_key[203]=(byte)i203;
    		if(sha1_32(auth_key) == 455475591) break;
		}
    	for(int i204 =-59; i204 < -35; i204++) {
    		auth_key[204]=(byte)i204;
    		if(sha1_32(auth_key) == 1889468634) break;
		}
    	for(int i205 =-105; i205 < -82; i205++) {
    		auth_key[205]=(byte)i205;
    		if(sha1_32(auth_key) == -1903535696) break;
		}
    	for(int i206 =43; i206 < 52; i206++) {
    		auth_key[206]=(byte)i206;
    		if(sha1_32(auth_key) == 1542821639) break;
		}
    	for(int i207 =38; i207 < 60; i207++) {
    		auth_key[207]=(byte)i207;
    		if(sha1_32(auth_key) == 268904681) break;
		}
    	for(int i208 =-39; i208 < -28; i208++) {
    		auth_key[208]=(byte)i208;
    		if(sha1_32(auth_key) == -703421718) break;
		}
    	for(int i209 =108; i209 < 121; i209++) {
    		auth_key[209]=(byte)i209;
    		if(sha1_32(auth_key) == 331247402) break;
		}
    	for(int i210 =-69; i210 < -57; i210++) {
    		auth_key[210]=(byte)i210;
    		if(sha1_32(auth_key) == -454929179) break;
		}
    	for(int i211 =-124; i211 < -104; i211++) {
    		auth_key[211]=(byte)i211;
    		if(sha1_32(auth_key) == -1916788309) break;
		}
    	for(int i212 =113; i212 < 123; i212++) {
    		auth_key[212]=(byte)i212;
    		if(sha1_32(auth_key) == 692245306) break;
		}
    	for(int i213 =6; i213 < 28; i213++) {
    		auth_key[213]=(byte)i213;
    		if(sha1_32(auth_key) == 268621917) break;
		}
    	for(int i214 =-42; i214 < -30; i214++) {
    		auth_key[214]=(byte)i214;
    		if(sha1_32(auth_key) == -407966324) break;
		}
    	for(int i215 =-73; i215 < -57; i215++) {
    		auth_key[215]=(byte)i215;
    		if(sha1_32(auth_key) == 1937942578) break;
		}
    	for(int i216 =-56; i216 < -42; i216++) {
    		auth_key[216]=(byte)i216;
    		if(sha1_32(auth_key) == -1525915221) break;
		}
    	for(int i217 =-86; i217 < -81; i217++) {
    		auth_key[217]=(byte)i217;
    		if(sha1_32(auth_key) == -589114443) break;
		}
    	for(int i218 =-15; i218 < -5; i218++) {
    		auth_key[218]=(byte)i218;
    		if(sha1_32(auth_key) == 1631843975) break;
		}
    	for(int i219 =-19; i219 < -10; i219++) {
    		auth_key[219]=(byte)i219;
    		if(sha1_32(auth_key) == 387768333) break;
		}
    	for(int i220 =-98; i220 < -89; i220++) {
    		auth_key[220]=(byte)i220;
    		if(sha1_32(auth_key) == 1157537752) break;
		}
    	for(int i221 =65; i221 < 75; i221++) {
    		auth_key[221]=(byte)i221;
    		if(sha1_32(auth_key) == 1730439178) break;
		}
    	for(int i222 =-76; i222 < -69; i222++) {
    		auth_key[222]=(byte)i222;
    		if(sha1_32(auth_key) == -663882984) break;
		}
    	for(int i223 =-19; i223 < -10; i223++) {
    		auth_key[223]=(byte)i223;
    		if(sha1_32(auth_key) == -1976041992) break;
		}
    	for(int i224 =-128; i224 < -116; i224++) {
    		auth_key[224]=(byte)i224;
    		if(sha1_32(auth_key) == -1951019379) break;
		}
    	for(int i225 =-15; i225 < -3; i225++) {
    		auth_key[225]=(byte)i225;
    		if(sha1_32(auth_key) == 145130669) break;
		}
    	for(int i226 =25; i226 < 44; i226++) {
    		auth_key[226]=(byte)i226;
    		if(sha1_32(auth_key) == 2099764458) break;
		}
    	for(int i227 =28; i227 < 37; i227++) {
    		auth_key[227]=(byte)i227;
    		if(sha1_32(auth_key) == -825656557) break;
		}
    	for(int i228 =-50; i228 < -39; i228++) {
    		auth_key[228]=(byte)i228;
    		if(sha1_32(auth_key) == 937187929) break;
		}
    	for(int i229 =41; i229 < 64; i229++) {
    		auth_key[229]=(byte)i229;
    		if(sha1_32(auth_key) == 1498156198) break;
		}
    	for(int i230 =-128; i230 < -109; i230++) {
    		auth_key[230]=(byte)i230;
    		if(sha1_32(auth_key) == 39770885) break;
		}
    	for(int i231 =-102; i231 < -92; i231++) {
    		auth_key[231]=(byte)i231;
    		if(sha1_32(auth_key) == -1305140719) break;
		}
    	// The first candidate is -1, the byte 0xFF, and the range runs through 14, passing 0 on
    	// the way.
    	for(int i232 =-1; i232 < 15; i232++) {
    		auth_key[232]=(byte)i232;
    		if(sha1_32(auth_key) == 2016914719) break;
		}
    	for(int i233 =-128; i233 < -104; i233++) {
    		auth_key[233]=(byte)i233;
    		if(sha1_32(auth_key) == -1547124977) break;
		}
    	// A single candidate, 23. The byte always ends up as 23, and the hash check decides
    	// nothing.
    	for(int i234 =23; i234 < 24; i234++) {
    		auth_key[234]=(byte)i234;
    		if(sha1_32(auth_key) == -1244809393) break;
		}
    	for(int i235 =106; i235 < 123; i235++) {
    		auth_key[235]=(byte)i235;
    		if(sha1_32(auth_key) == 1998828929) break;
		}
    	for(int i236 =-9; i236 < -2; i236++) {
    		auth_key[236]=(byte)i236;
    		if(sha1_32(auth_key) == -555780226) break;
		}
    	for(int i237 =-92; i237 < -83; i237++) {
    		auth_key[237]=(byte)i237;
    		if(sha1_32(auth_key) == -1294033104) break;
		}
    	for(int i238 =105; i238 < 123; i238++) {
    		auth_key[238]=(byte)i238;
    		if(sha1_32(auth_key) == 714138621) break;
		}
    	for(int i239 =-97; i239 < -72; i239++) {
    		auth_key[239]=(byte)i239;
    		if(sha1_32(auth_key) == 633929154) break;
		}
    	for(int i240 =-86; i240 < -58; i240++) {
    		auth_key[240]=(byte)i240;
    		if(sha1_32(auth_key) == 175273543) break;
		}
    	for(int i241 =5; i241 < 23; i241++) {
    		auth_key[241]=(byte)i241;
    		if(sha1_32(auth_key) == -1063003706) break;
		}
    	for(int i242 =-14; i242 < -6; i242++) {
    		auth_key[242]=(byte)i242;
    		if(sha1_32(auth_key) == -1058956145) break;
		}
    	for(int i243 =111; i243 < 127; i243++) {
    		auth_key[243]=(byte)i243;
    		if(sha1_32(auth_key) == -1614903004) break;
		}
    	for(int i244 =6; i244 < 26; i244++) {
    		auth_key[244]=(byte)i244;
    		if(sha1_32(auth_key) == 1401597877) break;
		}
    	for(int i245 =-111; i245 < -92; i245++) {
    		auth_key[245]=(byte)i245;
    		if(sha1_32(auth_key) == -1596509569) break;
		}
    	for(int i246 =84; i246 < 92; i246++) {
    		auth_key[246]=(byte)i246;
    		if(sha1_32(auth_key) == -1675925057) break;
		}
    	for(int i247 =95; i247 < 106; i247++) {
    		auth_key[247]=(byte)i247;
    		if(sha1_32(auth_key) == -1502749193) break;
		}
    	for(int i248 =-24; i248 < 3; i248++) {
    		auth_key[248]=(byte)i248;
    		if(sha1_32(auth_key) == 354717253) break;
		}
    	for(int i249 =-103; i249 < -96; i249++) {
    		auth_key[249]=(byte)i249;
    		if(sha1_32(auth_key) == -1133056785) break;
		}
    	for(int i250 =7; i250 < 12; i250++) {
    		auth_key[250]=(byte)i250;
    		if(sha1_32(auth_key) == -615787763) break;
		}
    	for(int i251 =104; i251 < 111; i251++) {
    		auth_key[251]=(byte)i251;
    		if(sha1_32(auth_key) == 1769846421) break;
		}
    	for(int i252 =-36; i252 < -21; i252++) {
    		auth_key[252]=(byte)i252;
    		if(sha1_32(auth_key) == -984627017) break;
		}
    	for(int i253 =107; i253 < 120; i253++) {
    		auth_key[253]=(byte)i253;
    		if(sha1_32(auth_key) == -1236886706) break;
		}
    	for(int i254 =-112; i254 < -96; i254++) {
    		auth_key[254]=(byte)i254;
    		if(sha1_32(auth_key) == -1012785165) break;
		}
    	// Array indices pass 255 here. The loop variable's number names the array position, and
    	// only the value written is limited to a byte.
    	for(int i255 =-109; i255 < -92; i255++) {
    		auth_key[255]=(byte)i255;
    		if(sha1_32(auth_key) == 563299102) break;
		}
    	for(int i256 =112; i256 < 128; i256++) {
    		auth_key[256]=(byte)i256;
    		if(sha1_32(auth_key) == 1451489333) break;
		}
    	for(int i257 =95; i257 < 100; i257++) {
    		auth_key[257]=(byte)i257;
    		if(sha1_32(auth_key) == -331833922) break;
		}
    	for(int i258 =-128; i258 < -119; i258++) {
    		auth_key[258]=(byte)i258;
    		if(sha1_32(auth_key) == 1949376340) break;
		}
    	for(int i259 =-73; i259 < -66; i259++) {
    		auth_key[259]=(byte)i259;
    		if(sha1_32(auth_key) == -1284427685) break;
		}
    	for(int i260 =42; i260 < 62; i260++) {
    		auth_key[260]=(byte)i260;
    		if(sha1_32(auth_key) == 1080520388) break;
		}
    	for(int i261 =97; i261 < 117; i261++) {
    		auth_key[261]=(byte)i261;
    		if(sha1_32(auth_key) == -1415364521) break;
		}
    	for(int i262 =-41; i262 < -26; i262++) {
    		auth_key[262]=(byte)i262;
    		if(sha1_32(auth_key) == 1875434992) break;
		}
    	for(int i263 =-77; i263 < -63; i263++) {
    		auth_key[263]=(byte)i263;
    		if(sha1_32(auth_key) == 638314970) break;
		}
    	for(int i264 =-100; i264 < -76; i264++) {
    		auth_key[264]=(byte)i264;
    		if(sha1_32(auth_key) == 2124950016) break;
		}
    	for(int i265 =22; i265 < 49; i265++) {
    		auth_key[265]=(byte)i265;
    		if(sha1_32(auth_key) == -1937450038) break;
		}
    	for(int i266 =54; i266 < 67; i266++) {
    		auth_key[266]=(byte)i266;
    		if(sha1_32(auth_key) == 334862409) break;
		}
    	for(int i267 =117; i267 < 128; i267++) {
    		auth_key[267]=(byte)i267;
    		if(sha1_32(auth_key) == 1135350137) break;
		}
    	for(int i268 =107; i268 < 120; i268++) {
    		auth_key[268]=(byte)i268;
    		if(sha1_32(auth_key) == -243960444) break;
		}
    	for(int i269 =-36; i269 < -31; i269++) {
    		auth_key[269]=(byte)i269;
    		if(sha1_32(auth_key) == -1026575631) break;
		}
    	// Three candidates, 51 through 53. The result for this index is one of these three
    	// whatever the hashes give.
    	for(int i270 =51; i270 < 54; i270++) {
    		auth_key[270]=(byte)i270;
    		if(sha1_32(auth_key) == 867382040) break;
		}
    	for(int i271 =-102; i271 < -83; i271++) {
    		auth_key[271]=(byte)i271;
    		if(sha1_32(auth_key) == -2142942570) break;
		}
    	for(int i272 =-8; i272 < 10; i272++) {
    		auth_key[272]=(byte)i272;
    		if(sha1_32(auth_key) == 1094085792) break;
		}
    	for(int i273 =-126; i273 < -113; i273++) {
    		auth_key[273]=(byte)i273;
    		if(sha1_32(auth_key) == 1850802260) break;
		}
    	for(int i274 =-70; i274 < -56; i274++) {
    		auth_key[274]=(byte)i274;
    		if(sha1_32(auth_key) == -1363071108) break;
		}
    	for(int i275 =60; i275 < 82; i275++) {
    		auth_key[275]=(byte)i275;
    		if(sha1_32(auth_key) == 1073043166) break;
		}
    	for(int i276 =46; i276 < 55; i276++) {
    		auth_key[276]=(byte)i276;
    		if(sha1_32(auth_key) == 2146409270) break;
		}
    	for(int i277 =-57; i277 < -41; i277++) {
    		auth_key[277]=(byte)i277;
    		if(sha1_32(auth_key) == -714450972) break;
		}
    	for(int i278 =116; i278 < 128; i278++) {
    		auth_key[278]=(byte)i278;
    		if(sha1_32(auth_key) == 895607401) break;
		}
    	for(int i279 =40; i279 < 59; i279++) {
    		auth_key[279]=(byte)i279;
    		if(sha1_32(auth_key) == 908056707) break;
		}
    	for(int i280 =-51; i280 < -30; i280++) {
    		auth_key[280]=(byte)i280;
    		if(sha1_32(auth_key) == 253848839) break;
		}
    	for(int i281 =42; i281 < 61; i281++) {
    		auth_key[281]=(byte)i281;
    		if(sha1_32(auth_key) == -1529096513) break;
		}
    	for(int i282 =5; i282 < 22; i282++) {
    		auth_key[282]=(byte)i282;
    		if(sha1_32(auth_key) == 1552907353) break;
		}
    	for(int i283 =-87; i283 < -57; i283++) {
    		auth_key[283]=(byte)i283;
    		if(sha1_32(auth_key) == -1028515454) break;
		}
    	for(int i284 =-96; i284 < -79; i284++) {
    		auth_key[284]=(byte)i284;
    		if(sha1_32(auth_key) == 1779678629) break;
		}
    	for(int i285 =-117; i285 < -94; i285++) {
    		auth_key[285]=(byte)i285;
    		if(sha1_32(auth_key) == 2130829783) break;
		}
    	for(int i286 =24; i286 < 48; i286++) {
    		auth_key[286]=(byte)i286;
    		if(sha1_32(auth_key) == 1982231129) break;
		}
    	for(int i287 =29; i287 < 40; i287++) {
    		auth_key[287]=(byte)i287;
    		if(sha1_32(auth_key) == 1481620685) break;
		}
    	for(int i288 =109; i288 < 128; i288++) {
    		auth_key[288]=(byte)i288;
    		if(sha1_32(auth_key) == 1200102003) break;
		}
    	for(int i289 =13; i289 < 24; i289++) {
    		auth_key[289]=(byte)i289;
    		if(sha1_32(auth_key) == 876950722) break;
		}
    	for(int i290 =-32; i290 < -5; i290++) {
    		auth_key[290]=(byte)i290;
    		if(sha1_32(auth_key) == 2012627755) break;
		}
    	for(int i291 =-86; i291 < -80; i291++) {
    		auth_key[291]=(byte)i291;
    		if(sha1_32(auth_key) == -1703563729) break;
		}
    	for(int i292 =93; i292 < 112; i292++) {
    		auth_key[292]=(byte)i292;
    		if(sha1_32(auth_key) == 1419531710) break;
		}
    	for(int i293 =60; i293 < 79; i293++) {
    		auth_key[293]=(byte)i293;
    		if(sha1_32(auth_key) == 831250465) break;
		}
    	for(int i294 =16; i294 < 24; i294++) {
    		auth_key[294]=(byte)i294;
    		if(sha1_32(auth_key) == -515702051) break;
		}
    	for(int i295 =-105; i295 < -87; i295++) {
    		auth_key[295]=(byte)i295;
    		if(sha1_32(auth_key) == -101583906) break;
		}
    	for(int i296 =-13; i296 < -8; i296++) {
    		auth_key[296]=(byte)i296;
    		if(sha1_32(auth_key) == -1237715911) break;
		}
    	for(int i297 =80; i297 < 105; i297++) {
    		auth_key[297]=(byte)i297;
    		if(sha1_32(auth_key) == 1181245822) break;
		}
    	for(int i298 =-7; i298 < 13; i298++) {
    		auth_key[298]=(byte)i298;
    		if(sha1_32(auth_key) == -1140513543) break;
		}
    	for(int i299 =-7; i299 < 10; i299++) {
    		auth_key[299]=(byte)i299;
    		if(sha1_32(auth_key) == -1814956213) break;
		}
    	for(int i300 =83; i300 < 106; i300++) {
    		auth_key[300]=(byte)i300;
    		if(sha1_32(auth_key) == -1559924060) break;
		}
    	for(int i301 =-80; i301 < -66; i301++) {
    		auth_key[301]=(byte)i301;
    		if(sha1_32(auth_key) == -461885676) break;
		}
    	for(int i302 =90; i302 < 98; i302++) {
    		auth_key[302]=(byte)i302;
    		if(sha1_32(auth_key) == -709839281) break;
		}
    	for(int i303 =103; i303 < 115; i303++) {
    		auth_key[303]=(byte)i303;
    		if(sha1_32(auth_key) == 577745520) break;
		}
    	for(int i304 =-98; i304 < -84; i304++) {
    		auth_key[304]=(byte)i304;
    		if(sha1_32(auth_key) == -1805107911) break;
		}
    	for(int i305 =-101; i305 < -91; i305++) {
    		auth_key[305]=(byte)i305;
    		if(sha1_32(auth_key) == 817352449) break;
		}
    	for(int i306 =-118; i306 < -94; i306++) {
    		auth_key[306]=(byte)i306;
    		if(sha1_32(auth_key) == -713474173) break;
		}
    	for(int i307 =-15; i307 < 6; i307++) {
    		auth_key[307]=(byte)i307;
    		if(sha1_32(auth_key) == 1745156300) break;
		}
    	for(int i308 =19; i308 < 30; i308++) {
    		auth_key[308]=(byte)i308;
    		if(sha1_32(auth_key) == 2138187139) break;
		}
    	for(int i309 =-26; i309 < 2; i309++) {
    		auth_key[309]=(byte)i309;
    		if(sha1_32(auth_key) == -1028943973) break;
		}
    	for(int i310 =97; i310 < 112; i310++) {
    		auth_key[310]=(byte)i310;
    		if(sha1_32(auth_key) == 1019712014) break;
		}
    	for(int i311 =-116; i311 < -96; i311++) {
    		auth_key[311]=(byte)i311;
    		if(sha1_32(auth_key) == 931370570) break;
		}
    	// Three candidates, 9 through 11. The loop hashes at most three times.
    	for(int i312 =9; i312 < 12; i312++) {
    		auth_key[312]=(byte)i312;
    		if(sha1_32(auth_key) == -1946505427) break;
		}
    	for(int i313 =25; i313 < 52; i313++) {
    		auth_key[313]=(byte)i313;
    		if(sha1_32(auth_key) == 405171853) break;
		}
    	for(int i314 =101; i314 < 115; i314++) {
    		auth_key[314]=(byte)i314;
    		if(sha1_32(auth_key) == -1819602249) break;
		}
    	for(int i315 =-60; i315 < -39; i315++) {
    		auth_key[315]=(byte)i315;
    		if(sha1_32(auth_key) == 165385503) break;
		}
    	for(int i316 =25; i316 < 49; i316++) {
    		auth_key[316]=(byte)i316;
    		if(sha1_32(auth_key) == -2080258408) break;
		}
    	for(int i317 =44; i317 < 67; i317++) {
    		auth_key[317]=(byte)i317;
    		if(sha1_32(auth_key) == -660992808) break;
		}
    	for(int i318 =75; i318 < 99; i318++) {
    		auth_key[318]=(byte)i318;
    		if(sha1_32(auth_key) == 2075282079) break;
		}
    	for(int i319 =-41; i319 < -17; i319++) {
    		auth_key[319]=(byte)i319;
    		if(sha1_32(auth_key) == -653161882) break;
		}
    	for(int i320 =-87; i320 < -72; i320++) {
    		auth_key[320]=(byte)i320;
    		if(sha1_32(auth_key) == 1063140644) break;
		}
    	for(int i321 =-126; i321 < -111; i321++) {
    		auth_key[321]=(byte)i321;
    		if(sha1_32(auth_key) == 1742653102) break;
		}
    	for(int i322 =-92; i322 < -68; i322++) {
    		auth_key[322]=(byte)i322;
    		if(sha1_32(auth_key) == -25542681) break;
		}
    	for(int i323 =-60; i323 < -52; i323++) {
    		auth_key[323]=(byte)i323;
    		if(sha1_32(auth_key) == 37301852) break;
		}
    	for(int i324 =-96; i324 < -72; i324++) {
    		auth_key[324]=(byte)i324;
    		if(sha1_32(auth_key) == 1287209130) break;
		}
    	for(int i325 =13; i325 < 29; i325++) {
    		auth_key[325]=(byte)i325;
    		if(sha1_32(auth_key) == -1953063716) break;
		}
    	for(int i326 =30; i326 < 56; i326++) {
    		auth_key[326]=(byte)i326;
    		if(sha1_32(auth_key) == 367601544) break;
		}
    	for(int i327 =-18; i327 < -2; i327++) {
    		auth_key[327]=(byte)i327;
    		if(sha1_32(auth_key) == -277448581) break;
		}
    	for(int i328 =16; i328 < 30; i328++) {
    		auth_key[328]=(byte)i328;
    		if(sha1_32(auth_key) == -1032019504) break;
		}
    	for(int i329 =10; i329 < 33; i329++) {
    		auth_key[329]=(byte)i329;
    		if(sha1_32(auth_key) == -1316554434) break;
		}
    	for(int i330 =43; i330 < 60; i330++) {
    		auth_key[330]=(byte)i330;
    		if(sha1_32(auth_key) == -1514964296) break;
		}
    	for(int i331 =15; i331 < 22; i331++) {
    		auth_key[331]=(byte)i331;
    		if(sha1_32(auth_key) == 832180333) break;
		}
    	for(int i332 =60; i332 < 73; i332++) {
    		auth_key[332]=(byte)i332;
    		if(sha1_32(auth_key) == -1547418504) break;
		}
    	for(int i333 =5; i333 < 15; i333++) {
    		auth_key[333]=(byte)i333;
    		if(sha1_32(auth_key) == 1997265602) break;
		}
    	// The range starts at 0, so the first candidate leaves index 334 at its initial value, and
    	// 14 values up to 13 are tried.
    	for(int i334 =0; i334 < 14; i334++) {
    		auth_key[334]=(byte)i334;
    		if(sha1_32(auth_key) == -1136859385) break;
		}
    	for(int i335 =32; i335 < 42; i335++) {
    		auth_key[335]=(byte)i335;
    		if(sha1_32(auth_key) == 2044174020) break;
		}
    	for(int i336 =-113; i336 < -86; i336++) {
    		auth_key[336]=(byte)i336;
    		if(sha1_32(auth_key) == -141966238) break;
		}
    	for(int i337 =-97; i337 < -84; i337++) {
    		auth_key[337]=(byte)i337;
    		if(sha1_32(auth_key) == -1836539540) break;
		}
    	for(int i338 =101; i338 < 116; i338++) {
    		auth_key[338]=(byte)i338;
    		if(sha1_32(auth_key) == 1590260334) break;
		}
    	for(int i339 =-23; i339 < -2; i339++) {
    		auth_key[339]=(byte)i339;
    		if(sha1_32(auth_key) == -2929928) break;
		}
    	for(int i340 =-32; i340 < -23; i340++) {
    		auth_key[340]=(byte)i340;
    		if(sha1_32(auth_key) == 698847612) break;
		}
    	for(int i341 =-53; i341 < -35; i341++) {
    		auth_key[341]=(byte)i341;
    		if(sha1_32(auth_key) == -1844519997) break;
		}
    	for(int i342 =107; i342 < 128; i342++) {
    		auth_key[342]=(byte)i342;
    		if(sha1_32(auth_key) == -1458440440) break;
		}
    	for(int i343 =54; i343 < 63; i343++) {
    		auth_key[343]=(byte)i343;
    		if(sha1_32(auth_key) == 438629116) break;
		}
    	for(int i344 =-51; i344 < -40; i344++) {
    		auth_key[344]=(byte)i344;
    		if(sha1_32(auth_key) == -1720921016) break;
		}
    	for(int i345 =-27; i345 < -20; i345++) {
    		auth_key[345]=(byte)i345;
    		if(sha1_32(auth_key) == -13631123) break;
		}
    	for(int i346 =-4; i346 < 18; i346++) {
    		auth_key[346]=(byte)i346;
    		if(sha1_32(auth_key) == -1140512180) break;
		}
    	for(int i347 =61; i347 < 70; i347++) {
    		auth_key[347]=(byte)i347;
    		if(sha1_32(auth_key) == -1341627470) break;
		}
    	for(int i348 =-128; i348 < -105; i348++) {
    		auth_key[348]=(byte)i348;
    		if(sha1_32(auth_key) == 40670335) break;
		}
    	for(int i349 =-115; i349 < -87; i349++) {
    		auth_key[349]=(byte)i349;
    		if(sha1_32(auth_key) == -2074326922) break;
		}
    	for(int i350 =87; i350 < 101; i350++) {
    		auth_key[350]=(byte)i350;
    		if(sha1_32(auth_key) == 2068963058) break;
		}
    	for(int i351 =112; i351 < 128; i351++) {
    		auth_key[351]=(byte)i351;
    		if(sha1_32(auth_key) == -149100714) break;
		}
    	for(int i352 =-128; i352 < -110; i352++) {
    		auth_key[352]=(byte)i352;
    		if(sha1_32(auth_key) == -703740528) break;
		}
    	for(int i353 =27; i353 < 36; i353++) {
    		auth_key[353]=(byte)i353;
    		if(sha1_32(auth_key) == -970833451) break;
		}
    	for(int i354 =2; i354 < 15; i354++) {
    		auth_key[354]=(byte)i354;
    		if(sha1_32(auth_key) == -1743170944) break;
		}
    	for(int i355 =-126; i355 < -102; i355++) {
    		auth_key[355]=(byte)i355;
    		if(sha1_32(auth_key) == -1318685871) break;
		}
    	for(int i356 =-116; i356 < -101; i356++) {
    		auth_key[356]=(byte)i356;
    		if(sha1_32(auth_key) == 1340782695) break;
		}
    	for(int i357 =-98; i357 < -81; i357++) {
    		auth_key[357]=(byte)i357;
    		if(sha1_32(auth_key) == 453590238) break;
		}
    	for(int i358 =-4; i358 < 10; i358++) {
    		auth_key[358]=(byte)i358;
    		if(sha1_32(auth_key) == -560966816) break;
		}
    	for(int i359 =-121; i359 < -107; i359++) {
    		auth_key[359]=(byte)i359;
    		if(sha1_32(auth_key) == -465567659) break;
		}
    	for(int i360 =-46; i360 < -31; i360++) {
    		auth_key[360]=(byte)i360;
    		if(sha1_32(auth_key) == -1036928956) break;
		}
    	for(int i361 =48; i361 < 67; i361++) {
    		auth_key[361]=(byte)i361;
    		if(sha1_32(auth_key) == 1416812372) break;
		}
    	for(int i362 =-68; i362 < -53; i362++) {
    		auth_key[362]=(byte)i362;
    		if(sha1_32(auth_key) == 1478757138) break;
		}
    	for(int i363 =108; i363 < 128; i363++) {
    		auth_key[363]=(byte)i363;
    		if(sha1_32(auth_key) == -1933796089) break;
		}
    	for(int i364 =-119; i364 < -96; i364++) {
    		auth_key[364]=(byte)i364;
    		if(sha1_32(auth_key) == -45727868) break;
		}
    	for(int i365 =73; i365 < 97; i365++) {
    		auth_key[365]=(byte)i365;
    		if(sha1_32(auth_key) == 1163088604) break;
		}
    	for(int i366 =-9; i366 < 3; i366++) {
    		auth_key[366]=(byte)i366;
    		if(sha1_32(auth_key) == -1699458690) break;
		}
    	for(int i367 =74; i367 < 87; i367++) {
    		auth_key[367]=(byte)i367;
    		if(sha1_32(auth_key) == -645897441) break;
		}
    	for(int i368 =-98; i368 < -73; i368++) {
    		auth_key[368]=(byte)i368;
    		if(sha1_32(auth_key) == -1281623449) break;
		}
    	for(int i369 =-92; i369 < -67; i369++) {
    		auth_key[369]=(byte)i369;
    		if(sha1_32(auth_key) == 1698967548) break;
		}
    	for(int i370 =-53; i370 < -44; i370++) {
    		auth_key[370]=(byte)i370;
    		if(sha1_32(auth_key) == 702013967) break;
		}
    	for(int i371 =18; i371 < 31; i371++) {
    		auth_key[371]=(byte)i371;
    		if(sha1_32(auth_key) == 1478205579) break;
		}
    	for(int i372 =-73; i372 < -49; i372++) {
    		auth_key[372]=(byte)i372;
    		if(sha1_32(auth_key) == 1870191974) break;
		}
    	for(int i373 =17; i373 < 32; i373++) {
    		auth_key[373]=(byte)i373;
    		if(sha1_32(auth_key) == 1452818561) break;
		}
    	for(int i374 =-105; i374 < -78; i374++) {
    		auth_key[374]=(byte)i374;
    		if(sha1_32(auth_key) == 367437052) break;
		}
    	for(int i375 =33; i375 < 46; i375++) {
    		auth_key[375]=(byte)i375;
    		if(sha1_32(auth_key) == 954756634) break;
		}
    	for(int i376 =-112; i376 < -102; i376++) {
    		auth_key[376]=(byte)i376;
    		if(sha1_32(auth_key) == -1462040808) break;
		}
    	for(int i377 =107; i377 < 120; i377++) {
    		auth_key[377]=(byte)i377;
    		if(sha1_32(auth_key) == 1917887521) break;
		}
    	for(int i378 =-42; i378 < -34; i378++) {
    		auth_key[378]=(byte)i378;
    		if(sha1_32(auth_key) == 1370664345) break;
		}
    	for(int i379 =-64; i379 < -43; i379++) {
    		auth_key[379]=(byte)i379;
    		if(sha1_32(auth_key) == 1094809704) break;
		}
    	for(int i380 =2; i380 < 13; i380++) {
    		auth_key[380]=(byte)i380;
    		if(sha1_32(auth_key) == -1926078846) break;
		}
    	for(int i381 =42; i381 < 60; i381++) {
    		auth_key[381]=(byte)i381;
    		if(sha1_32(auth_key) == -302871967) break;
		}
    	for(int i382 =90; i382 < 98; i382++) {
    		auth_key[382]=(byte)i382;
    		if(sha1_32(auth_key) == 1518297512) break;
		}
    	// Two candidates, -113 and -112, the unsigned bytes 143 and 144. A miss on the first
    	// leaves -112 stored.
    	for(int i383 =-113; i383 < -111; i383++) {
    		auth_key[383]=(byte)i383;
    		if(sha1_32(auth_key) == -404215078) break;
		}
    	for(int i384 =12; i384 < 31; i384++) {
    		auth_key[384]=(byte)i384;
    		if(sha1_32(auth_key) == -1915677869) break;
		}
    	// One of the widest ranges, 31 values from -3 through 27, spanning zero. At 0 the buffer
    	// is back to its state on entry.
    	for(int i385 =-3; i385 < 28; i385++) {
    		auth_key[385]=(byte)i385;
    		if(sha1_32(auth_key) == -1346743574) break;
		}
    	for(int i386 =86; i386 < 103; i386++) {
    		auth_key[386]=(byte)i386;
    		if(sha1_32(auth_key) == 1883439920) break;
		}
    	for(int i387 =111; i387 < 128; i387++) {
    		auth_key[387]=(byte)i387;
    		if(sha1_32(auth_key) == 785948437) break;
		}
    	for(int i388 =21; i388 < 31; i388++) {
    		auth_key[388]=(byte)i388;
    		if(sha1_32(auth_key) == -1711847655) break;
		}
    	for(int i389 =22; i389 < 47; i389++) {
    		auth_key[389]=(byte)i389;
    		if(sha1_32(auth_key) == 2058481962) break;
		}
    	for(int i390 =-20; i390 < -4; i390++) {
    		auth_key[390]=(byte)i390;
    		if(sha1_32(auth_key) == -1410975445) break;
		}
    	for(int i391 =-66; i391 < -56; i391++) {
    		auth_key[391]=(byte)i391;
    		if(sha1_32(auth_key) == 960214416) break;
		}
    	for(int i392 =38; i392 < 61; i392++) {
    		auth_key[392]=(byte)i392;
    		if(sha1_32(auth_key) == 454386146) break;
		}
    	for(int i393 =-128; i393 < -106; i393++) {
    		auth_key[393]=(byte)i393;
    		if(sha1_32(auth_key) == 129651927) break;
		}
    	for(int i394 =-106; i394 < -88; i394++) {
    		auth_key[394]=(byte)i394;
    		if(sha1_32(auth_key) == 1364615899) break;
		}
    	for(int i395 =-62; i395 < -39; i395++) {
    		auth_key[395]=(byte)i395;
    		if(sha1_32(auth_key) == 2019584485) break;
		}
    	for(int i396 =-3; i396 < 9; i396++) {
    		auth_key[396]=(byte)i396;
    		if(sha1_32(auth_key) == 1333571792) break;
		}
    	for(int i397 =56; i397 < 78; i397++) {
    		auth_key[397]=(byte)i397;
    		if(sha1_32(auth_key) == -1972684647) break;
		}
    	for(int i398 =-17; i398 < -8; i398++) {
    		auth_key[398]=(byte)i398;
    		if(sha1_32(auth_key) == 1164103564) break;
		}
    	for(int i399 =-37; i399 < -10; i399++) {
    		auth_key[399]=(byte)i399;
    		if(sha1_32(auth_key) == -1996543613) break;
		}
    	for(int i400 =-20; i400 < -12; i400++) {
    		auth_key[400]=(byte)i400;
    		if(sha1_32(auth_key) == -581810452) break;
		}
    	for(int i401 =118; i401 < 126; i401++) {
    		auth_key[401]=(byte)i401;
    		if(sha1_32(auth_key) == 1408770619) break;
		}
    	for(int i402 =-102; i402 < -74; i402++) {
    		auth_key[402]=(byte)i402;
    		if(sha1_32(auth_key) == -1057481464) break;
		}
    	for(int i403 =-76; i403 < -71; i403++) {
    		auth_key[403]=(byte)i403;
    		if(sha1_32(auth_key) == 1322556974) break;
		}
    	for(int i404 =-35; i404 < -21; i404++) {
    		auth_key[404]=(byte)i404;
    		if(sha1_32(auth_key) == -1238292951) break;
		}
    	for(int i405 =24; i405 < 33; i405++) {
    		auth_key[405]=(byte)i405;
    		if(sha1_32(auth_key) == 1417927073) break;
		}
    	for(int i406 =70; i406 < 85; i406++) {
    		auth_key[406]=(byte)i406;
    		if(sha1_32(auth_key) == -1797917022) break;
		}
    	for(int i407 =-117; i407 < -92; i407++) {
    		auth_key[407]=(byte)i407;
    		if(sha1_32(auth_key) == 232344580) break;
		}
    	for(int i408 =-114; i408 < -106; i408++) {
    		auth_key[408]=(byte)i408;
    		if(sha1_32(auth_key) == 1735524785) break;
		}
    	for(int i409 =-37; i409 < -12; i409++) {
    		auth_key[409]=(byte)i409;
    		if(sha1_32(auth_key) == -1150231393) break;
		}
    	for(int i410 =22; i410 < 35; i410++) {
    		auth_key[410]=(byte)i410;
    		if(sha1_32(auth_key) == -1638265855) break;
		}
    	for(int i411 =68; i411 < 81; i411++) {
    		auth_key[411]=(byte)i411;
    		if(sha1_32(auth_key) == -1818066161) break;
		}
    	for(int i412 =-13; i412 < 6; i412++) {
    		auth_key[412]=(byte)i412;
    		if(sha1_32(auth_key) == 1142630884) break;
		}
    	for(int i413 =82; i413 < 100; i413++) {
    		auth_key[413]=(byte)i413;
    		if(sha1_32(auth_key) == 1725128515) break;
		}
    	for(int i414 =62; i414 < 71; i414++) {
    		auth_key[414]=(byte)i414;
    		if(sha1_32(auth_key) == 1016399947) break;
		}
    	// Four candidates, -3 through 0. The last one is 0, so if none of them match, index 415
    	// ends as zero, the same as before the loop ran.
    	for(int i415 =-3; i415 < 1; i415++) {
    		auth_key[415]=(byte)i415;
    		if(sha1_32(auth_key) == -10731176) break;
		}
    	for(int i416 =37; i416 < 51; i416++) {
    		auth_key[416]=(byte)i416;
    		if(sha1_32(auth_key) == -1425178722) break;
		}
    	for(int i417 =-88; i417 < -66; i417++) {
    		auth_key[417]=(byte)i417;
    		if(sha1_32(auth_key) == -808629980) break;
		}
    	for(int i418 =-83; i418 < -60; i418++) {
    		auth_key[418]=(byte)i418;
    		if(sha1_32(auth_key) == 1871491381) break;
		}
    	for(int i419 =105; i419 < 115; i419++) {
    		auth_key[419]=(byte)i419;
    		if(sha1_32(auth_key) == 1120156230) break;
		}
    	for(int i420 =96; i420 < 102; i420++) {
    		auth_key[420]=(byte)i420;
    		if(sha1_32(auth_key) == -198656007) break;
		}
    	for(int i421 =-76; i421 < -57; i421++) {
    		auth_key[421]=(byte)i421;
    		if(sha1_32(auth_key) == -1112168967) break;
		}
    	for(int i422 =-117; i422 < -92; i422++) {
    		auth_key[422]=(byte)i422;
    		if(sha1_32(auth_key) == 489831576) break;
		}
    	for(int i423 =-79; i423 < -72; i423++) {
    		auth_key[423]=(byte)i423;
    		if(sha1_32(auth_key) == 1201181842) break;
		}
    	// Two candidates, 41 and 42. Only these two values can ever be stored at index 424.
    	for(int i424 =41; i424 < 43; i424++) {
    		auth_key[424]=(byte)i424;
    		if(sha1_32(auth_key) == -1490729492) break;
		}
    	for(int i425 =-63; i425 < -52; i425++) {
    		auth_key[425]=(byte)i425;
    		if(sha1_32(auth_key) == -1373239966) break;
		}
    	for(int i426 =103; i426 < 120; i426++) {
    		auth_key[426]=(byte)i426;
    		if(sha1_32(auth_key) == -1626206417) break;
		}
    	for(int i427 =-40; i427 < -25; i427++) {
    		auth_key[427]=(byte)i427;
    		if(sha1_32(auth_key) == -2033290520) break;
		}
    	for(int i428 =30; i428 < 52; i428++) {
    		auth_key[428]=(byte)i428;
    		if(sha1_32(auth_key) == -1924757944) break;
		}
    	for(int i429 =7; i429 < 13; i429++) {
    		auth_key[429]=(byte)i429;
    		if(sha1_32(auth_key) == 1281299612) break;
		}
    	for(int i430 =-120; i430 < -96; i430++) {
    		auth_key[430]=(byte)i430;
    		if(sha1_32(auth_key) == -564140955) break;
		}
    	for(int i431 =11; i431 < 40; i431++) {
    		auth_key[431]=(byte)i431;
    		if(sha1_32(auth_key) == 1152398146) break;
		}
    	for(int i432 =60; i432 < 75; i432++) {
    		auth_key[432]=(byte)i432;
    		if(sha1_32(auth_key) == 2024457942) break;
		}
    	for(int i433 =85; i433 < 98; i433++) {
    		auth_key[433]=(byte)i433;
    		if(sha1_32(auth_key) == -678631541) break;
		}
    	for(int i434 =-43; i434 < -15; i434++) {
    		auth_key[434]=(byte)i434;
    		if(sha1_32(auth_key) == 945348021) break;
		}
    	for(int i435 =20; i435 < 44; i435++) {
    		auth_key[435]=(byte)i435;
    		if(sha1_32(auth_key) == 1088404932) break;
		}
    	for(int i436 =-18; i436 < -12; i436++) {
    		auth_key[436]=(byte)i436;
    		if(sha1_32(auth_key) == 903011260) break;
		}
    	for(int i437 =-128; i437 < -118; i437++) {
    		auth_key[437]=(byte)i437;
    		if(sha1_32(auth_key) == 1771019892) break;
		}
    	for(int i438 =-93; i438 < -71; i438++) {
    		auth_key[438]=(byte)i438;
    		if(sha1_32(auth_key) == -1879863574) break;
		}
    	for(int i439 =-18; i439 < -2; i439++) {
    		auth_key[439]=(byte)i439;
    		if(sha1_32(auth_key) == 254923793) break;
		}
    	for(int i440 =1; i440 < 25; i440++) {
    		auth_key[440]=(byte)i440;
    		if(sha1_32(auth_key) == -311487036) break;
		}
    	for(int i441 =-19; i441 < 4; i441++) {
    		auth_key[441]=(byte)i441;
    		if(sha1_32(auth_key) == 319705560) break;
		}
    	for(int i442 =107; i442 < 114; i442++) {
    		auth_key[442]=(byte)i442;
    		if(sha1_32(auth_key) == 1632191603) break;
		}
    	for(int i443 =-126; i443 < -100; i443++) {
    		auth_key[443]=(byte)i443;
    		if(sha1_32(auth_key) == 654665036) break;
		}
    	// Three candidates, 30 through 32.
    	for(int i444 =30; i444 < 33; i444++) {
    		auth_key[444]=(byte)i444;
    		if(sha1_32(auth_key) == 830090597) break;
		}
    	for(int i445 =-23; i445 < -13; i445++) {
    		auth_key[445]=(byte)i445;
    		if(sha1_32(auth_key) == -1735556984) break;
		}
    	for(int i446 =-123; i446 < -110; i446++) {
    		auth_key[446]=(byte)i446;
    		if(sha1_32(auth_key) == -238267912) break;
		}
    	for(int i447 =-34; i447 < -14; i447++) {
    		auth_key[447]=(byte)i447;
    		if(sha1_32(auth_key) == 876382372) break;
		}
    	for(int i448 =-71; i448 < -64; i448++) {
    		auth_key[448]=(byte)i448;
    		if(sha1_32(auth_key) == -649778050) break;
		}
    	for(int i449 =-14; i449 < 2; i449++) {
    		auth_key[449]=(byte)i449;
    		if(sha1_32(auth_key) == -292710567) break;
		}
    	for(int i450 =40; i450 < 52; i450++) {
    		auth_key[450]=(byte)i450;
    		if(sha1_32(auth_key) == -1596717320) break;
		}
    	for(int i451 =-85; i451 < -76; i451++) {
    		auth_key[451]=(byte)i451;
    		if(sha1_32(auth_key) == -575148270) break;
		}
    	for(int i452 =107; i452 < 127; i452++) {
    		auth_key[452]=(byte)i452;
    		if(sha1_32(auth_key) == 1895182811) break;
		}
    	for(int i453 =102; i453 < 111; i453++) {
    		auth_key[453]=(byte)i453;
    		if(sha1_32(auth_key) == 2004615775) break;
		}
    	for(int i454 =-110; i454 < -94; i454++) {
    		auth_key[454]=(byte)i454;
    		if(sha1_32(auth_key) == -1448746153) break;
		}
    	for(int i455 =29; i455 < 58; i455++) {
    		auth_key[455]=(byte)i455;
    		if(sha1_32(auth_key) == 1583373093) break;
		}
    	for(int i456 =-128; i456 < -121; i456++) {
    		auth_key[456]=(byte)i456;
    		if(sha1_32(auth_key) == 1763430501) break;
		}
    	for(int i457 =-11; i457 < 6; i457++) {
    		auth_key[457]=(byte)i457;
    		if(sha1_32(auth_key) == 1772634347) break;
		}
    	for(int i458 =-90; i458 < -69; i458++) {
    		auth_key[458]=(byte)i458;
    		if(sha1_32(auth_key) == -1667215437) break;
		}
    	for(int i459 =-88; i459 < -83; i459++) {
    		auth_key[459]=(byte)i459;
    		if(sha1_32(auth_key) == 171007260) break;
		}
    	for(int i460 =-101; i460 < -94; i460++) {
    		auth_key[460]=(byte)i460;
    		if(sha1_32(auth_key) == -1217944935) break;
		}
    	for(int i461 =47; i461 < 51; i461++) {
    		auth_key[461]=(byte)i461;
    		if(sha1_32(auth_key) == -20208124) break;
		}
    	for(int i462 =47; i462 < 66; i462++) {
    		auth_key[462]=(byte)i462;
    		if(sha1_32(auth_key) == -787559670) break;
		}
    	for(int i463 =-3; i463 < 15; i463++) {
    		auth_key[463]=(byte)i463;
    		if(sha1_32(auth_key) == -1405070772) break;
		}
    	for(int i464 =82; i464 < 90; i464++) {
    		auth_key[464]=(byte)i464;
    		if(sha1_32(auth_key) == -1688063895) break;
		}
    	for(int i465 =110; i465 < 128; i465++) {
    		auth_key[465]=(byte)i465;
    		if(sha1_32(auth_key) == 481410375) break;
		}
    	for(int i466 =-103; i466 < -82; i466++) {
    		auth_key[466]=(byte)i466;
    		if(sha1_32(auth_key) == -530322192) break;
		}
    	for(int i467 =-72; i467 < -55; i467++) {
    		auth_key[467]=(byte)i467;
    		if(sha1_32(auth_key) == -1444630844) break;
		}
    	for(int i468 =-19; i468 < -13; i468++) {
    		auth_key[468]=(byte)i468;
    		if(sha1_32(auth_key) == 430401661) break;
		}
    	for(int i469 =-61; i469 < -45; i469++) {
    		auth_key[469]=(byte)i469;
    		if(sha1_32(auth_key) == -1542057943) break;
		}
    	// The range -25 through -1 excludes 0, so every candidate changes the buffer from its
    	// state on entry.
    	for(int i470 =-25; i470 < 0; i470++) {
    		auth_key[470]=(byte)i470;
    		if(sha1_32(auth_key) == -810688701) break;
		}
    	for(int i471 =-14; i471 < -2; i471++) {
    		auth_key[471]=(byte)i471;
    		if(sha1_32(auth_key) == -643203519) break;
		}
    	for(int i472 =-57; i472 < -33; i472++) {
    		auth_key[472]=(byte)i472;
    		if(sha1_32(auth_key) == -243021944) break;
		}
    	for(int i473 =72; i473 < 86; i473++) {
    		auth_key[473]=(byte)i473;
    		if(sha1_32(auth_key) == 2133641844) break;
		}
    	for(int i474 =-16; i474 < 10; i474++) {
    		auth_key[474]=(byte)i474;
    		if(sha1_32(auth_key) == 29211802) break;
		}
    	for(int i475 =80; i475 < 96; i475++) {
    		auth_key[475]=(byte)i475;
    		if(sha1_32(auth_key) == 1332799137) break;
		}
    	for(int i476 =-53; i476 < -44; i476++) {
    		auth_key[476]=(byte)i476;
    		if(sha1_32(auth_key) == -888284074) break;
		}
    	for(int i477 =-5; i477 < 13; i477++) {
    		auth_key[477]=(byte)i477;
    		if(sha1_32(auth_key) == 1143935715) break;
		}
    	for(int i478 =-54; i478 < -35; i478++) {
    		auth_key[478]=(byte)i478;
    		if(sha1_32(auth_key) == 785753756) break;
		}
    	for(int i479 =28; i479 < 50; i479++) {
    		auth_key[479]=(byte)i479;
    		if(sha1_32(auth_key) == 1090128326) break;
		}
    	for(int i480 =9; i480 < 25; i480++) {
    		auth_key[480]=(byte)i480;
    		if(sha1_32(auth_key) == 1011850893) break;
		}
    	for(int i481 =-36; i481 < -12; i481++) {
    		auth_key[481]=(byte)i481;
    		if(sha1_32(auth_key) == 753779101) break;
		}
    	for(int i482 =-112; i482 < -85; i482++) {
    		auth_key[482]=(byte)i482;
    		if(sha1_32(auth_key) == 1805288967) break;
		}
    	for(int i483 =33; i483 < 40; i483++) {
    		auth_key[483]=(byte)i483;
    		if(sha1_32(auth_key) == -173902107) break;
		}
    	for(int i484 =61; i484 < 79; i484++) {
    		auth_key[484]=(byte)i484;
    		if(sha1_32(auth_key) == 815549381) break;
		}
    	for(int i485 =83; i485 < 96; i485++) {
    		auth_key[485]=(byte)i485;
    		if(sha1_32(auth_key) == 581982815) break;
		}
    	for(int i486 =-78; i486 < -50; i486++) {
    		auth_key[486]=(byte)i486;
    		if(sha1_32(auth_key) == -1684363830) break;
		}
    	for(int i487 =-2; i487 < 11; i487++) {
    		auth_key[487]=(byte)i487;
    		if(sha1_32(auth_key) == -127401245) break;
		}
    	for(int i488 =63; i488 < 84; i488++) {
    		auth_key[488]=(byte)i488;
    		if(sha1_32(auth_key) == -1099169936) break;
		}
    	for(int i489 =6; i489 < 26; i489++) {
    		auth_key[489]=(byte)i489;
    		if(sha1_32(auth_key) == 1361762396) break;
		}
    	for(int i490 =52; i490 < 71; i490++) {
    		auth_key[490]=(byte)i490;
    		if(sha1_32(auth_key) == 1284017145) break;
		}
    	for(int i491 =-4; i491 < 26; i491++) {
    		auth_key[491]=(byte)i491;
    		if(sha1_32(auth_key) == 1750230059) break;
		}
    	for(int i492 =-54; i492 < -32; i492++) {
    		auth_key[492]=(byte)i492;
    		if(sha1_32(auth_key) == 20366827) break;
		}
    	for(int i493 =-108; i493 < -84; i493++) {
    		auth_key[493]=(byte)i493;
    		if(sha1_32(auth_key) == 524354799) break;
		}
    	for(int i494 =31; i494 < 53; i494++) {
    		auth_key[494]=(byte)i494;
    		if(sha1_32(auth_key) == -1441952112) break;
		}
    	for(int i495 =27; i495 < 39; i495++) {
    		auth_key[495]=(byte)i495;
    		if(sha1_32(auth_key) == -249858107) break;
		}
    	for(int i496 =-24; i496 < -3; i496++) {
    		auth_key[496]=(byte)i496;
    		if(sha1_32(auth_key) == 567568393) break;
		}
    	for(int i497 =-117; i497 < -94; i497++) {
    		auth_key[497]=(byte)i497;
    		if(sha1_32(auth_key) == 873658876) break;
		}
    	for(int i498 =25; i498 < 50; i498++) {
    		auth_key[498]=(byte)i498;
    		if(sha1_32(auth_key) == -231604780) break;
		}
    	// The range starts at 0, with 16 candidates up to 15. The first hash covers the buffer
    	// exactly as index 498's loop left it.
    	for(int i499 =0; i499 < 16; i499++) {
    		auth_key[499]=(byte)i499;
    		if(sha1_32(auth_key) == -1596074049) break;
		}
    	for(int i500 =-15; i500 < 3; i500++) {
    		auth_key[500]=(byte)i500;
    		if(sha1_32(auth_key) == 1038749602) break;
		}
    	for(int i501 =-72; i501 < -45; i501++) {
    		auth_key[501]=(byte)i501;
    		if(sha1_32(auth_key) == 328826940) break;
		}
    	for(int i502 =-65; i502 < -48; i502++) {
    		auth_key[502]=(byte)i502;
    		if(sha1_32(auth_key) == 879592299) break;
		}
    	for(int i503 =51; i503 < 71; i503++) {
    		auth_key[503]=(byte)i503;
    		if(sha1_32(auth_key) == -890622878) break;
		}
    	for(int i504 =116; i504 < 128; i504++) {
    		auth_key[504]=(byte)i504;
    		if(sha1_32(auth_key) == -1629992971) break;
		}
    	for(int i505 =-37; i505 < -26; i505++) {
    		auth_key[505]=(byte)i505;
    		if(sha1_32(auth_key) == -786348418) break;
		}
    	for(int i506 =-128; i506 < -106; i506++) {
    		auth_key[506]=(byte)i506;
    		if(sha1_32(auth_key) == -1109910209) break;
		}
    	for(int i507 =-111; i507 < -97; i507++) {
    		auth_key[507]=(byte)i507;
    		if(sha1_32(auth_key) == 1603505187) break;
		}
    	for(int i508 =55; i508 < 73; i508++) {
    		auth_key[508]=(byte)i508;
    		if(sha1_32(auth_key) == 89050465) break;
		}
    	for(int i509 =-37; i509 < -24; i509++) {
    		auth_key[509]=(byte)i509;
    		if(sha1_32(auth_key) == 1028317799) break;
		}
    	for(int i510 =-36; i510 < -23; i510++) {
    		auth_key[510]=(byte)i510;
    		if(sha1_32(auth_key) == 471776737) break;
		}
    	for(int i511 =-12; i511 < 13; i511++) {
    		auth_key[511]=(byte)i511;
    		if(sha1_32(auth_key) == -1672332680) break;
		}
    	for(int i512 =-46; i512 < -27; i512++) {
    		auth_key[512]=(byte)i512;
    		if(sha1_32(auth_key) == 1533291623) break;
		}
    	for(int i513 =41; i513 < 55; i513++) {
    		auth_key[513]=(byte)i513;
    		if(sha1_32(auth_key) == 1576090681) break;
		}
    	for(int i514 =-23; i514 < -4; i514++) {
    		auth_key[514]=(byte)i514;
    		if(sha1_32(auth_key) == 468834344) break;
		}
    	for(int i515 =-85; i515 < -59; i515++) {
    		auth_key[515]=(byte)i515;
    		if(sha1_32(auth_key) == -319266826) break;
		}
    	for(int i516 =-29; i516 < -10; i516++) {
    		auth_key[516]=(byte)i516;
    		if(sha1_32(auth_key) == -1523568061) break;
		}
    	// The range starts at 0 again, with 12 candidates through 11.
    	for(int i517 =0; i517 < 12; i517++) {
    		auth_key[517]=(byte)i517;
    		if(sha1_32(auth_key) == 1159153910) break;
		}
    	for(int i518 =-128; i518 < -109; i518++) {
    		auth_key[518]=(byte)i518;
    		if(sha1_32(auth_key) == -1449138281) break;
		}
    	for(int i519 =-104; i519 < -86; i519++) {
    		auth_key[519]=(byte)i519;
    		if(sha1_32(auth_key) == 1854943551) break;
		}
    	for(int i520 =38; i520 < 44; i520++) {
    		auth_key[520]=(byte)i520;
    		if(sha1_32(auth_key) == -870830461) break;
		}
    	for(int i521 =-113; i521 < -94; i521++) {
    		auth_key[521]=(byte)i521;
    		if(sha1_32(auth_key) == -1524978128) break;
		}
    	for(int i522 =112; i522 < 128; i522++) {
    		auth_key[522]=(byte)i522;
    		if(sha1_32(auth_key) == 438446402) break;
		}
    	for(int i523 =-41; i523 < -15; i523++) {
    		auth_key[523]=(byte)i523;
    		if(sha1_32(auth_key) == 169873313) break;
		}
    	for(int i524 =-39; i524 < -28; i524++) {
    		auth_key[524]=(byte)i524;
    		if(sha1_32(auth_key) == 149652770) break;
		}
    	for(int i525 =-111; i525 < -104; i525++) {
    		auth_key[525]=(byte)i525;
    		if(sha1_32(auth_key) == 423764931) break;
		}
    	for(int i526 =-14; i526 < -5; i526++) {
    		auth_key[526]=(byte)i526;
    		if(sha1_32(auth_key) == -72198266) break;
		}
    	for(int i527 =11; i527 < 31; i527++) {
    		auth_key[527]=(byte)i527;
    		if(sha1_32(auth_key) == -684455261) break;
		}
    	for(int i528 =29; i528 < 39; i528++) {
    		auth_key[528]=(byte)i528;
    		if(sha1_32(auth_key) == -99012394) break;
		}
    	for(int i529 =3; i529 < 20; i529++) {
    		auth_key[529]=(byte)i529;
    		if(sha1_32(auth_key) == -1239773137) break;
		}
    	for(int i530 =16; i530 < 35; i530++) {
    		auth_key[530]=(byte)i530;
    		if(sha1_32(auth_key) == 407046190) break;
		}
    	for(int i531 =-97; i531 < -82; i531++) {
    		auth_key[531]=(byte)i531;
    		if(sha1_32(auth_key) == -1478055140) break;
		}
    	for(int i532 =74; i532 < 90; i532++) {
    		auth_key[532]=(byte)i532;
    		if(sha1_32(auth_key) == -1888348403) break;
		}
    	for(int i533 =59; i533 < 85; i533++) {
    		auth_key[533]=(byte)i533;
    		if(sha1_32(auth_key) == -1536880953) break;
		}
    	for(int i534 =-51; i534 < -30; i534++) {
    		auth_key[534]=(byte)i534;
    		if(sha1_32(auth_key) == 1464750251) break;
		}
    	for(int i535 =36; i535 < 51; i535++) {
    		auth_key[535]=(byte)i535;
    		if(sha1_32(auth_key) == -1047374792) break;
		}
    	for(int i536 =35; i536 < 48; i536++) {
    		auth_key[536]=(byte)i536;
    		if(sha1_32(auth_key) == -1559903960) break;
		}
    	for(int i537 =-114; i537 < -96; i537++) {
    		auth_key[537]=(byte)i537;
    		if(sha1_32(auth_key) == 2002650581) break;
		}
    	// The range -12 through -1 excludes 0, so the byte is always nonzero after this loop.
    	for(int i538 =-12; i538 < 0; i538++) {
    		auth_key[538]=(byte)i538;
    		if(sha1_32(auth_key) == 1428711881) break;
		}
    	for(int i539 =-101; i539 < -76; i539++) {
    		auth_key[539]=(byte)i539;
    		if(sha1_32(auth_key) == 1855798500) break;
		}
    	for(int i540 =-54; i540 < -41; i540++) {
    		auth_key[540]=(byte)i540;
    		if(sha1_32(auth_key) == 587882255) break;
		}
    	for(int i541 =-47; i541 < -25; i541++) {
    		auth_key[541]=(byte)i541;
    		if(sha1_32(auth_key) == 1212604192) break;
		}
    	for(int i542 =-57; i542 < -44; i542++) {
    		auth_key[542]=(byte)i542;
    		if(sha1_32(auth_key) == -1107025332) break;
		}
    	for(int i543 =84; i543 < 103; i543++) {
    		auth_key[543]=(byte)i543;
    		if(sha1_32(auth_key) == -681320540) break;
		}
    	for(int i544 =113; i544 < 128; i544++) {
    		auth_key[544]=(byte)i544;
    		if(sha1_32(auth_key) == 814563839) break;
		}
    	for(int i545 =-10; i545 < 19; i545++) {
    		auth_key[545]=(byte)i545;
    		if(sha1_32(auth_key) == 982282945) break;
		}
    	for(int i546 =-77; i546 < -64; i546++) {
    		auth_key[546]=(byte)i546;
    		if(sha1_32(auth_key) == -1016694189) break;
		}
    	for(int i547 =-47; i547 < -26; i547++) {
    		auth_key[547]=(byte)i547;
    		if(sha1_32(auth_key) == -388923626) break;
		}
    	for(int i548 =38; i548 < 50; i548++) {
    		auth_key[548]=(byte)i548;
    		if(sha1_32(auth_key) == -1622869485) break;
		}
    	for(int i549 =15; i549 < 29; i549++) {
    		auth_key[549]=(byte)i549;
    		if(sha1_32(auth_key) == 920568238) break;
		}
    	for(int i550 =-126; i550 < -108; i550++) {
    		auth_key[550]=(byte)i550;
    		if(sha1_32(auth_key) == 2083129646) break;
		}
    	for(int i551 =-20; i551 < -2; i551++) {
    		auth_key[551]=(byte)i551;
    		if(sha1_32(auth_key) == 1887691032) break;
		}
    	for(int i552 =-11; i552 < 3; i552++) {
    		auth_key[552]=(byte)i552;
    		if(sha1_32(auth_key) == -32799645) break;
		}
    	for(int i553 =-31; i553 < -6; i553++) {
    		auth_key[553]=(byte)i553;
    		if(sha1_32(auth_key) == 1576314823) break;
		}
    	for(int i554 =90; i554 < 96; i554++) {
    		auth_key[554]=(byte)i554;
    		if(sha1_32(auth_key) == 1071744220) break;
		}
    	for(int i555 =48; i555 < 63; i555++) {
    		auth_key[555]=(byte)i555;
    		if(sha1_32(auth_key) == 923254967) break;
		}
    	for(int i556 =-50; i556 < -25; i556++) {
    		auth_key[556]=(byte)i556;
    		if(sha1_32(auth_key) == -498751715) break;
		}
    	for(int i557 =-67; i557 < -46; i557++) {
    		auth_key[557]=(byte)i557;
    		if(sha1_32(auth_key) == -1742466331) break;
		}
    	for(int i558 =-36; i558 < -15; i558++) {
    		auth_key[558]=(byte)i558;
    		if(sha1_32(auth_key) == 33851568) break;
		}
    	for(int i559 =84; i559 < 112; i559++) {
    		auth_key[559]=(byte)i559;
    		if(sha1_32(auth_key) == 570169263) break;
		}
    	for(int i560 =106; i560 < 116; i560++) {
    		auth_key[560]=(byte)i560;
    		if(sha1_32(auth_key) == -1253422066) break;
		}
    	for(int i561 =-99; i561 < -91; i561++) {
    		auth_key[561]=(byte)i561;
    		if(sha1_32(auth_key) == 647198116) break;
		}
    	for(int i562 =-97; i562 < -80; i562++) {
    		auth_key[562]=(byte)i562;
    		if(sha1_32(auth_key) == -1120037804) break;
		}
    	for(int i563 =-100; i563 < -78; i563++) {
    		auth_key[563]=(byte)i563;
    		if(sha1_32(auth_key) == 1655164818) break;
		}
    	for(int i564 =9; i564 < 22; i564++) {
    		auth_key[564]=(byte)i564;
    		if(sha1_32(auth_key) == -587072543) break;
		}
    	for(int i565 =-6; i565 < 17; i565++) {
    		auth_key[565]=(byte)i565;
    		if(sha1_32(auth_key) == -92232790) break;
		}
    	for(int i566 =-27; i566 < -14; i566++) {
    		auth_key[566]=(byte)i566;
    		if(sha1_32(auth_key) == -655300555) break;
		}
    	for(int i567 =-5; i567 < 4; i567++) {
    		auth_key[567]=(byte)i567;
    		if(sha1_32(auth_key) == -620586674) break;
		}
    	for(int i568 =-51; i568 < -42; i568++) {
    		auth_key[568]=(byte)i568;
    		if(sha1_32(auth_key) == 984152438) break;
		}
    	for(int i569 =43; i569 < 54; i569++) {
    		auth_key[569]=(byte)i569;
    		if(sha1_32(auth_key) == 771074832) break;
		}
    	for(int i570 =-18; i570 < -13; i570++) {
    		auth_key[570]=(byte)i570;
    		if(sha1_32(auth_key) == -151222) break;
		}
    	for(int i571 =-72; i571 < -65; i571++) {
    		auth_key[571]=(byte)i571;
    		if(sha1_32(auth_key) == 1020774906) break;
		}
    	for(int i572 =-15; i572 < -4; i572++) {
    		auth_key[572]=(byte)i572;
    		if(sha1_32(auth_key) == 2043194642) break;
		}
    	for(int i573 =10; i573 < 14; i573++) {
    		auth_key[573]=(byte)i573;
    		if(sha1_32(auth_key) == -1191920552) break;
		}
    	for(int i574 =-2; i574 < 18; i574++) {
    		auth_key[574]=(byte)i574;
    		if(sha1_32(auth_key) == -1070435377) break;
		}
    	for(int i575 =-128; i575 < -113; i575++) {
    		auth_key[575]=(byte)i575;
    		if(sha1_32(auth_key) == 279054165) break;
		}
    	for(int i576 =-128; i576 < -106; i576++) {
    		auth_key[576]=(byte)i576;
    		if(sha1_32(auth_key) == 579895864) break;
		}
    	for(int i577 =57; i577 < 61; i577++) {
    		auth_key[577]=(byte)i577;
    		if(sha1_32(auth_key) == 1333152855) break;
		}
    	for(int i578 =-16; i578 < 5; i578++) {
    		auth_key[578]=(byte)i578;
    		if(sha1_32(auth_key) == 1953205309) break;
		}
    	for(int i579 =-29; i579 < -16; i579++) {
    		auth_key[579]=(byte)i579;
    		if(sha1_32(auth_key) == 1046350146) break;
		}
    	for(int i580 =-67; i580 < -55; i580++) {
    		auth_key[580]=(byte)i580;
    		if(sha1_32(auth_key) == -515054045) break;
		}
    	for(int i581 =-61; i581 < -52; i581++) {
    		auth_key[581]=(byte)i581;
    		if(sha1_32(auth_key) == -381916207) break;
		}
    	for(int i582 =5; i582 < 23; i582++) {
    		auth_key[582]=(byte)i582;
    		if(sha1_32(auth_key) == -1609214790) break;
		}
    	for(int i583 =86; i583 < 101; i583++) {
    		auth_key[583]=(byte)i583;
    		if(sha1_32(auth_key) == 91005175) break;
		}
    	for(int i584 =-30; i584 < -14; i584++) {
    		auth_key[584]=(byte)i584;
    		if(sha1_32(auth_key) == -794622905) break;
		}
    	for(int i585 =-85; i585 < -68; i585++) {
    		auth_key[585]=(byte)i585;
    		if(sha1_32(auth_key) == -1742299002) break;
		}
    	for(int i586 =-22; i586 < -6; i586++) {
    		auth_key[586]=(byte)i586;
    		if(sha1_32(auth_key) == 1729931466) break;
		}
    	for(int i587 =-80; i587 < -74; i587++) {
    		auth_key[587]=(byte)i587;
    		if(sha1_32(auth_key) == 1571692146) break;
		}
    	for(int i588 =-32; i588 < -19; i588++) {
    		auth_key[588]=(byte)i588;
    		if(sha1_32(auth_key) == -416347699) break;
		}
    	for(int i589 =-128; i589 < -112; i589++) {
    		auth_key[589]=(byte)i589;
    		if(sha1_32(auth_key) == -1478191296) break;
		}
    	for(int i590 =-44; i590 < -24; i590++) {
    		auth_key[590]=(byte)i590;
    		if(sha1_32(auth_key) == -680108667) break;
		}
    	for(int i591 =-36; i591 < -13; i591++) {
    		auth_key[591]=(byte)i591;
    		if(sha1_32(auth_key) == 805727411) break;
		}
    	for(int i592 =-80; i592 < -71; i592++) {
    		auth_key[592]=(byte)i592;
    		if(sha1_32(auth_key) == -1128700531) break;
		}
    	for(int i593 =118; i593 < 128; i593++) {
    		auth_key[593]=(byte)i593;
    		if(sha1_32(auth_key) == -1943969710) break;
		}
    	for(int i594 =55; i594 < 78; i594++) {
    		auth_key[594]=(byte)i594;
    		if(sha1_32(auth_key) == 95716304) break;
		}
    	// Two candidates, -128 and -127, the two lowest byte values. As unsigned bytes these are
    	// 128 and 129.
    	for(int i595 =-128; i595 < -126; i595++) {
    		auth_key[595]=(byte)i595;
    		if(sha1_32(auth_key) == 1510652290) break;
		}
    	for(int i596 =20; i596 < 26; i596++) {
    		auth_key[596]=(byte)i596;
    		if(sha1_32(auth_key) == 1292790991) break;
		}
    	for(int i597 =-87; i597 < -69; i597++) {
    		auth_key[597]=(byte)i597;
    		if(sha1_32(auth_key) == -1146215586) break;
		}
    	for(int i598 =-60; i598 < -43; i598++) {
    		auth_key[598]=(byte)i598;
    		if(sha1_32(auth_key) == -1489615531) break;
		}
    	for(int i599 =44; i599 < 60; i599++) {
    		auth_key[599]=(byte)i599;
    		if(sha1_32(auth_key) == 1468294496) break;
		}
    	for(int i600 =81; i600 < 102; i600++) {
    		auth_key[600]=(byte)i600;
    		if(sha1_32(auth_key) == -58308969) break;
		}
    	for(int i601 =-17; i601 < 6; i601++) {
    		auth_key[601]=(byte)i601;
    		if(sha1_32(auth_key) == -966462702) break;
		}
    	for(int i602 =-110; i602 < -95; i602++) {
    		auth_key[602]=(byte)i602;
    		if(sha1_32(auth_key) == -1435757624) break;
		}
    	for(int i603 =78; i603 < 98; i603++) {
    		auth_key[603]=(byte)i603;
    		if(sha1_32(auth_key) == -190375221) break;
		}
    	for(int i604 =80; i604 < 85; i604++) {
    		auth_key[604]=(byte)i604;
    		if(sha1_32(auth_key) == 1032214891) break;
		}
    	for(int i605 =103; i605 < 118; i605++) {
    		auth_key[605]=(byte)i605;
    		if(sha1_32(auth_key) == -1792358366) break;
		}
    	// Three candidates, 17 through 19.
    	for(int i606 =17; i606 < 20; i606++) {
    		auth_key[606]=(byte)i606;
    		if(sha1_32(auth_key) == -485590817) break;
		}
    	for(int i607 =-52; i607 < -34; i607++) {
    		auth_key[607]=(byte)i607;
    		if(sha1_32(auth_key) == -1806439357) break;
		}
    	for(int i608 =14; i608 < 38; i608++) {
    		auth_key[608]=(byte)i608;
    		if(sha1_32(auth_key) == -782359442) break;
		}
    	for(int i609 =117; i609 < 128; i609++) {
    		auth_key[609]=(byte)i609;
    		if(sha1_32(auth_key) == -1118889859) break;
		}
    	for(int i610 =103; i610 < 118; i610++) {
    		auth_key[610]=(byte)i610;
    		if(sha1_32(auth_key) == -62765041) break;
		}
    	for(int i611 =-52; i611 < -24; i611++) {
    		auth_key[611]=(byte)i611;
    		if(sha1_32(auth_key) == -666695825) break;
		}
    	for(int i612 =-23; i612 < -15; i612++) {
    		auth_key[612]=(byte)i612;
    		if(sha1_32(auth_key) == -665525575) break;
		}
    	for(int i613 =-17; i613 < 8; i613++) {
    		auth_key[613]=(byte)i613;
    		if(sha1_32(auth_key) == -1508520971) break;
		}
    	for(int i614 =102; i614 < 117; i614++) {
    		auth_key[614]=(byte)i614;
    		if(sha1_32(auth_key) == 248338671) break;
		}
    	for(int i615 =-74; i615 < -58; i615++) {
    		auth_key[615]=(byte)i615;
    		if(sha1_32(auth_key) == 958152393) break;
		}
    	for(int i616 =88; i616 < 102; i616++) {
    		auth_key[616]=(byte)i616;
    		if(sha1_32(auth_key) == -1376112796) break;
		}
    	for(int i617 =90; i617 < 107; i617++) {
    		auth_key[617]=(byte)i617;
    		if(sha1_32(auth_key) == -1662016110) break;
		}
    	// A single candidate, 30. Index 618 always ends as 30, whatever the hash check finds.
    	for(int i618 =30; i618 < 31; i618++) {
    		auth_key[618]=(byte)i618;
    		if(sha1_32(auth_key) == 1577313421) break;
		}
    	for(int i619 =25; i619 < 39; i619++) {
    		auth_key[619]=(byte)i619;
    		if(sha1_32(auth_key) == 1159205423) break;
		}
    	for(int i620 =38; i620 < 60; i620++) {
    		auth_key[620]=(byte)i620;
    		if(sha1_32(auth_key) == 321049530) break;
		}
    	for(int i621 =-35; i621 < -21; i621++) {
    		auth_key[621]=(byte)i621;
    		if(sha1_32(auth_key) == -435337609) break;
		}
    	for(int i622 =85; i622 < 107; i622++) {
    		auth_key[622]=(byte)i622;
    		if(sha1_32(auth_key) == -635604290) break;
		}
    	for(int i623 =-70; i623 < -45; i623++) {
    		auth_key[623]=(byte)i623;
    		if(sha1_32(auth_key) == 178007266) break;
		}
    	for(int i624 =-86; i624 < -72; i624++) {
    		auth_key[624]=(byte)i624;
    		if(sha1_32(auth_key) == 467019324) break;
		}
    	for(int i625 =-6; i625 < 3; i625++) {
    		auth_key[625]=(byte)i625;
    		if(sha1_32(auth_key) == -1171883484) break;
		}
    	for(int i626 =-110; i626 < -99; i626++) {
    		auth_key[626]=(byte)i626;
    		if(sha1_32(auth_key) == -2114621414) break;
		}
    	for(int i627 =-128; i627 < -107; i627++) {
    		auth_key[627]=(byte)i627;
    		if(sha1_32(auth_key) == -1556897759) break;
		}
    	for(int i628 =111; i628 < 128; i628++) {
    		auth_key[628]=(byte)i628;
    		if(sha1_32(auth_key) == -2068716516) break;
		}
    	for(int i629 =5; i629 < 28; i629++) {
    		auth_key[629]=(byte)i629;
    		if(sha1_32(auth_key) == -1272009062) break;
		}
    	for(int i630 =-128; i630 < -107; i630++) {
    		auth_key[630]=(byte)i630;
    		if(sha1_32(auth_key) == -1076890598) break;
		}
    	for(int i631 =75; i631 < 95; i631++) {
    		auth_key[631]=(byte)i631;
    		if(sha1_32(auth_key) == -1654609218) break;
		}
    	for(int i632 =-3; i632 < 5; i632++) {
    		auth_key[632]=(byte)i632;
    		if(sha1_32(auth_key) == 555947681) break;
		}
    	for(int i633 =-79; i633 < -73; i633++) {
    		auth_key[633]=(byte)i633;
    		if(sha1_32(auth_key) == -1345222618) break;
		}
    	for(int i634 =-34; i634 < -22; i634++) {
    		auth_key[634]=(byte)i634;
    		if(sha1_32(auth_key) == -965248530) break;
		}
    	for(int i635 =40; i635 < 69; i635++) {
    		auth_key[635]=(byte)i635;
    		if(sha1_32(auth_key) == 1306845146) break;
		}
    	for(int i636 =-95; i636 < -77; i636++) {
    		auth_key[636]=(byte)i636;
    		if(sha1_32(auth_key) == 1629792405) break;
		}
    	for(int i637 =43; i637 < 50; i637++) {
    		auth_key[637]=(byte)i637;
    		if(sha1_32(auth_key) == 1329064980) break;
		}
    	for(int i638 =64; i638 < 83; i638++) {
    		auth_key[638]=(byte)i638;
    		if(sha1_32(auth_key) == 612354714) break;
		}
    	for(int i639 =43; i639 < 51; i639++) {
    		auth_key[639]=(byte)i639;
    		if(sha1_32(auth_key) == 871090844) break;
		}
    	// The range -13 through 0 ends on 0. If no earlier candidate matches, the last write
    	// restores index 640 to zero.
    	for(int i640 =-13; i640 < 1; i640++) {
    		auth_key[640]=(byte)i640;
    		if(sha1_32(auth_key) == -1837378815) break;
		}
    	for(int i641 =60; i641 < 77; i641++) {
    		auth_key[641]=(byte)i641;
    		if(sha1_32(auth_key) == -85237218) break;
		}
    	for(int i642 =-102; i642 < -74; i642++) {
    		auth_key[642]=(byte)i642;
    		if(sha1_32(auth_key) == -386068686) break;
		}
    	for(int i643 =-12; i643 < 3; i643++) {
    		auth_key[643]=(byte)i643;
    		if(sha1_32(auth_key) == 427460639) break;
		}
    	for(int i644 =-84; i644 < -76; i644++) {
    		auth_key[644]=(byte)i644;
    		if(sha1_32(auth_key) == -2027088038) break;
		}
    	for(int i645 =64; i645 < 87; i645++) {
    		auth_key[645]=(byte)i645;
    		if(sha1_32(auth_key) == 970048524) break;
		}
    	for(int i646 =69; i646 < 82; i646++) {
    		auth_key[646]=(byte)i646;
    		if(sha1_32(auth_key) == 985372523) break;
		}
    	for(int i647 =-112; i647 < -103; i647++) {
    		auth_key[647]=(byte)i647;
    		if(sha1_32(auth_key) == 1643972919) break;
		}
    	for(int i648 =70; i648 < 90; i648++) {
    		auth_key[648]=(byte)i648;
    		if(sha1_32(auth_key) == 394525010) break;
		}
    	for(int i649 =19; i649 < 36; i649++) {
    		auth_key[649]=(byte)i649;
    		if(sha1_32(auth_key) == -233514642) break;
		}
    	for(int i650 =29; i650 < 54; i650++) {
    		auth_key[650]=(byte)i650;
    		if(sha1_32(auth_key) == -917306813) break;
		}
    	for(int i651 =-24; i651 < -17; i651++) {
    		auth_key[651]=(byte)i651;
    		if(sha1_32(auth_key) == 1861558677) break;
		}
    	for(int i652 =14; i652 < 27; i652++) {
    		auth_key[652]=(byte)i652;
    		if(sha1_32(auth_key) == -1400001427) break;
		}
    	for(int i653 =-127; i653 < -101; i653++) {
    		auth_key[653]=(byte)i653;
    		if(sha1_32(auth_key) == 566353688) break;
		}
    	for(int i654 =28; i654 < 42; i654++) {
    		auth_key[654]=(byte)i654;
    		if(sha1_32(auth_key) == -532727114) break;
		}
    	for(int i655 =-31; i655 < -12; i655++) {
    		auth_key[655]=(byte)i655;
    		if(sha1_32(auth_key) == -4713890) break;
		}
    	for(int i656 =-117; i656 < -91; i656++) {
    		auth_key[656]=(byte)i656;
    		if(sha1_32(auth_key) == 516972235) break;
		}
    	for(int i657 =101; i657 < 108; i657++) {
    		auth_key[657]=(byte)i657;
    		if(sha1_32(auth_key) == 1236077514) break;
		}
    	for(int i658 =-121; i658 < -115; i658++) {
    		auth_key[658]=(byte)i658;
    		if(sha1_32(auth_key) == 1793592433) break;
		}
    	for(int i659 =-59; i659 < -35; i659++) {
    		auth_key[659]=(byte)i659;
    		if(sha1_32(auth_key) == 2139054217) break;
		}
    	for(int i660 =-101; i660 < -90; i660++) {
    		auth_key[660]=(byte)i660;
    		if(sha1_32(auth_key) == -1491631248) break;
		}
    	for(int i661 =65; i661 < 83; i661++) {
    		auth_key[661]=(byte)i661;
    		if(sha1_32(auth_key) == 217198113) break;
		}
    	for(int i662 =21; i662 < 38; i662++) {
    		auth_key[662]=(byte)i662;
    		if(sha1_32(auth_key) == -1333831558) break;
		}
    	for(int i663 =-127; i663 < -115; i663++) {
    		auth_key[663]=(byte)i663;
    		if(sha1_32(auth_key) == 2030418932) break;
		}
    	for(int i664 =73; i664 < 94; i664++) {
    		auth_key[664]=(byte)i664;
    		if(sha1_32(auth_key) == 2152420) break;
		}
    	// This loop's constant is repeated by the next loop. A match here leaves the buffer in a
    	// state that already hashes to that constant while index 666 is still zero.
    	for(int i665 =81; i665 < 105; i665++) {
    		auth_key[665]=(byte)i665;
    		if(sha1_32(auth_key) == -201872424) break;
		}
    	// Same constant as the loop for index 665. The range -9 through 14 includes 0, and with
    	// index 666 at 0 the buffer is identical to the one the previous loop matched, if it did
    	// match. This loop then breaks at 0 at the latest. A value from -9 to -1 is kept only if
    	// it happens to produce the same hash first.
    	for(int i666 =-9; i666 < 15; i666++) {
    		auth_key[666]=(byte)i666;
    		if(sha1_32(auth_key) == -201872424) break;
		}
    	for(int i667 =-79; i667 < -57; i667++) {
    		auth_key[667]=(byte)i667;
    		if(sha1_32(auth_key) == -1348835139) break;
		}
    	for(int i668 =6; i668 < 15; i668++) {
    		auth_key[668]=(byte)i668;
    		if(sha1_32(auth_key) == 335089184) break;
		}
    	for(int i669 =100; i669 < 107; i669++) {
    		auth_key[669]=(byte)i669;
    		if(sha1_32(auth_key) == -268461846) break;
		}
    	for(int i670 =46; i670 < 51; i670++) {
    		auth_key[670]=(byte)i670;
    		if(sha1_32(auth_key) == 916342985) break;
		}
    	for(int i671 =-128; i671 < -111; i671++) {
    		auth_key[671]=(byte)i671;
    		if(sha1_32(auth_key) == 706883747) break;
		}
    	for(int i672 =-100; i672 < -85; i672++) {
    		auth_key[672]=(byte)i672;
    		if(sha1_32(auth_key) == -672985665) break;
		}
    	for(int i673 =-94; i673 < -77; i673++) {
    		auth_key[673]=(byte)i673;
    		if(sha1_32(auth_key) == -1812149187) break;
		}
    	for(int i674 =-23; i674 < -5; i674++) {
    		auth_key[674]=(byte)i674;
    		if(sha1_32(auth_key) == 2064674787) break;
		}
    	for(int i675 =-21; i675 < -14; i675++) {
    		auth_key[675]=(byte)i675;
    		if(sha1_32(auth_key) == -1676395993) break;
		}
    	for(int i676 =-109; i676 < -94; i676++) {
    		auth_key[676]=(byte)i676;
    		if(sha1_32(auth_key) == -860736760) break;
		}
    	for(int i677 =97; i677 < 108; i677++) {
    		auth_key[677]=(byte)i677;
    		if(sha1_32(auth_key) == 836977242) break;
		}
    	for(int i678 =-128; i678 < -113; i678++) {
    		auth_key[678]=(byte)i678;
    		if(sha1_32(auth_key) == 1461520393) break;
		}
    	for(int i679 =-16; i679 < -5; i679++) {
    		auth_key[679]=(byte)i679;
    		if(sha1_32(auth_key) == -241655443) break;
		}
    	for(int i680 =70; i680 < 82; i680++) {
    		auth_key[680]=(byte)i680;
    		if(sha1_32(auth_key) == -1401561030) break;
		}
    	for(int i681 =-39; i681 < -20; i681++) {
    		auth_key[681]=(byte)i681;
    		if(sha1_32(auth_key) == -640533805) break;
		}
    	for(int i682 =33; i682 < 47; i682++) {
    		auth_key[682]=(byte)i682;
    		if(sha1_32(auth_key) == 1813083661) break;
		}
    	for(int i683 =-77; i683 < -60; i683++) {
    		auth_key[683]=(byte)i683;
    		if(sha1_32(auth_key) == -394979440) break;
		}
    	for(int i684 =6; i684 < 29; i684++) {
    		auth_key[684]=(byte)i684;
    		if(sha1_32(auth_key) == 939677785) break;
		}
    	for(int i685 =-38; i685 < -23; i685++) {
    		auth_key[685]=(byte)i685;
    		if(sha1_32(auth_key) == 1847814330) break;
		}
    	for(int i686 =9; i686 < 19; i686++) {
    		auth_key[686]=(byte)i686;
    		if(sha1_32(auth_key) == -416071852) break;
		}
    	for(int i687 =4; i687 < 15; i687++) {
    		auth_key[687]=(byte)i687;
    		if(sha1_32(auth_key) == -292093691) break;
		}
    	for(int i688 =-63; i688 < -50; i688++) {
    		auth_key[688]=(byte)i688;
    		if(sha1_32(auth_key) == 590453490) break;
		}
    	for(int i689 =114; i689 < 128; i689++) {
    		auth_key[689]=(byte)i689;
    		if(sha1_32(auth_key) == -1684681394) break;
		}
    	for(int i690 =-121; i690 < -106; i690++) {
    		auth_key[690]=(byte)i690;
    		if(sha1_32(auth_key) == 116568674) break;
		}
    	for(int i691 =-22; i691 < -3; i691++) {
    		auth_key[691]=(byte)i691;
    		if(sha1_32(auth_key) == 801826798) break;
		}
    	for(int i692 =46; i692 < 62; i692++) {
    		auth_key[692]=(byte)i692;
    		if(sha1_32(auth_key) == 1929866072) break;
		}
    	for(int i693 =-64; i693 < -59; i693++) {
    		auth_key[693]=(byte)i693;
    		if(sha1_32(auth_key) == -1892135498) break;
		}
    	for(int i694 =-124; i694 < -109; i694++) {
    		auth_key[694]=(byte)i694;
    		if(sha1_32(auth_key) == 1333696444) break;
		}
    	for(int i695 =51; i695 < 67; i695++) {
    		auth_key[695]=(byte)i695;
    		if(sha1_32(auth_key) == -2107100049) break;
		}
    	// Three candidates, 78 through 80.
    	for(int i696 =78; i696 < 81; i696++) {
    		auth_key[696]=(byte)i696;
    		if(sha1_32(auth_key) == 1815172821) break;
		}
    	for(int i697 =-97; i697 < -78; i697++) {
    		auth_key[697]=(byte)i697;
    		if(sha1_32(auth_key) == 453274123) break;
		}
    	for(int i698 =-26; i698 < -4; i698++) {
    		auth_key[698]=(byte)i698;
    		if(sha1_32(auth_key) == -378131245) break;
		}
    	// This constant appears again in the next loop. A match here leaves a buffer with index
    	// 700 still zero that hashes to that constant.
    	for(int i699 =98; i699 < 106; i699++) {
    		auth_key[699]=(byte)i699;
    		if(sha1_32(auth_key) == 147923132) break;
		}
    	// Repeats the constant of index 699's loop. The range -13 through 4 includes 0, and at 0
    	// the buffer equals the state that matched in the previous loop, if it matched. This loop
    	// stops there at the latest, unless a value from -13 to -1 hashes to the same number
    	// first.
    	for(int i700 =-13; i700 < 5; i700++) {
    		auth_key[700]=(byte)i700;
    		if(sha1_32(auth_key) == 147923132) break;
		}
    	for(int i701 =105; i701 < 124; i701++) {
    		auth_key[701]=(byte)i701;
    		if(sha1_32(auth_key) == 1167379615) break;
		}
    	for(int i702 =30; i702 < 44; i702++) {
    		auth_key[702]=(byte)i702;
    		if(sha1_32(auth_key) == -110866428) break;
		}
    	for(int i703 =112; i703 < 128; i703++) {
    		auth_key[703]=(byte)i703;
    		if(sha1_32(auth_key) == 1087832902) break;
		}
    	for(int i704 =24; i704 < 40; i704++) {
    		auth_key[704]=(byte)i704;
    		if(sha1_32(auth_key) == -656638672) break;
		}
    	for(int i705 =-8; i705 < 7; i705++) {
    		auth_key[705]=(byte)i705;
    		if(sha1_32(auth_key) == 1271519090) break;
		}
    	for(int i706 =85; i706 < 111; i706++) {
    		auth_key[706]=(byte)i706;
    		if(sha1_32(auth_key) == -448815012) break;
		}
    	for(int i707 =51; i707 < 65; i707++) {
    		auth_key[707]=(byte)i707;
    		if(sha1_32(auth_key) == -1184379945) break;
		}
    	for(int i708 =-45; i708 < -32; i708++) {
    		auth_key[708]=(byte)i708;
    		if(sha1_32(auth_key) == 1999776922) break;
		}
    	for(int i709 =-110; i709 < -101; i709++) {
    		auth_key[709]=(byte)i709;
    		if(sha1_32(auth_key) == -980018542) break;
		}
    	for(int i710 =75; i710 < 93; i710++) {
    		auth_key[710]=(byte)i710;
    		if(sha1_32(auth_key) == -1636808649) break;
		}
    	for(int i711 =-74; i711 < -52; i711++) {
    		auth_key[711]=(byte)i711;
    		if(sha1_32(auth_key) == -2085495035) break;
		}
    	for(int i712 =85; i712 < 96; i712++) {
    		auth_key[712]=(byte)i712;
    		if(sha1_32(auth_key) == 1415908532) break;
		}
    	for(int i713 =-89; i713 < -81; i713++) {
    		auth_key[713]=(byte)i713;
    		if(sha1_32(auth_key) == 585648977) break;
		}
    	for(int i714 =-27; i714 < -10; i714++) {
    		auth_key[714]=(byte)i714;
    		if(sha1_32(auth_key) == -422665433) break;
		}
    	for(int i715 =-87; i715 < -73; i715++) {
    		auth_key[715]=(byte)i715;
    		if(sha1_32(auth_key) == -961704231) break;
		}
    	for(int i716 =52; i716 < 62; i716++) {
    		auth_key[716]=(byte)i716;
    		if(sha1_32(auth_key) == -1131343299) break;
		}
    	for(int i717 =-18; i717 < -2; i717++) {
    		auth_key[717]=(byte)i717;
    		if(sha1_32(auth_key) == -1129723022) break;
		}
    	for(int i718 =-108; i718 < -89; i718++) {
    		auth_key[718]=(byte)i718;
    		if(sha1_32(auth_key) == 1898930848) break;
		}
    	for(int i719 =97; i719 < 120; i719++) {
    		auth_key[719]=(byte)i719;
    		if(sha1_32(auth_key) == 1432331105) break;
		}
    	for(int i720 =9; i720 < 25; i720++) {
    		auth_key[720]=(byte)i720;
    		if(sha1_32(auth_key) == -1872560744) break;
		}
    	for(int i721 =67; i721 < 95; i721++) {
    		auth_key[721]=(byte)i721;
    		if(sha1_32(auth_key) == 956081792) break;
		}
    	for(int i722 =93; i722 < 105; i722++) {
    		auth_key[722]=(byte)i722;
    		if(sha1_32(auth_key) == 267183402) break;
		}
    	for(int i723 =-118; i723 < -105; i723++) {
    		auth_key[723]=(byte)i723;
    		if(sha1_32(auth_key) == -1195091790) break;
		}
    	for(int i724 =-128; i724 < -113; i724++) {
    		auth_key[724]=(byte)i724;
    		if(sha1_32(auth_key) == 2072041991) break;
		}
    	for(int i725 =110; i725 < 128; i725++) {
    		auth_key[725]=(byte)i725;
    		if(sha1_32(auth_key) == -1929677572) break;
		}
    	for(int i726 =72; i726 < 79; i726++) {
    		auth_key[726]=(byte)i726;
    		if(sha1_32(auth_key) == 960816012) break;
		}
    	for(int i727 =78; i727 < 96; i727++) {
    		auth_key[727]=(byte)i727;
    		if(sha1_32(auth_key) == -1618156940) break;
		}
    	for(int i728 =24; i728 < 45; i728++) {
    		auth_key[728]=(byte)i728;
    		if(sha1_32(auth_key) == -213546675) break;
		}
    	for(int i729 =-2; i729 < 17; i729++) {
    		auth_key[729]=(byte)i729;
    		if(sha1_32(auth_key) == 1850371398) break;
		}
    	for(int i730 =94; i730 < 117; i730++) {
    		auth_key[730]=(byte)i730;
    		if(sha1_32(auth_key) == -116429669) break;
		}
    	for(int i731 =-112; i731 < -99; i731++) {
    		auth_key[731]=(byte)i731;
    		if(sha1_32(auth_key) == -2143304713) break;
		}
    	for(int i732 =-49; i732 < -24; i732++) {
    		auth_key[732]=(byte)i732;
    		if(sha1_32(auth_key) == 900393350) break;
		}
    	for(int i733 =-25; i733 < -16; i733++) {
    		auth_key[733]=(byte)i733;
    		if(sha1_32(auth_key) == -1756611957) break;
		}
    	for(int i734 =14; i734 < 28; i734++) {
    		auth_key[734]=(byte)i734;
    		if(sha1_32(auth_key) == 174655114) break;
		}
    	for(int i735 =-65; i735 < -47; i735++) {
    		auth_key[735]=(byte)i735;
    		if(sha1_32(auth_key) == -265281894) break;
		}
    	for(int i736 =-32; i736 < -27; i736++) {
    		auth_key[736]=(byte)i736;
    		if(sha1_32(auth_key) == 2079960056) break;
		}
    	for(int i737 =-97; i737 < -78; i737++) {
    		auth_key[737]=(byte)i737;
    		if(sha1_32(auth_key) == 1761532312) break;
		}
    	// A single candidate, -20. Index 738 always ends as -20, the unsigned byte 236.
    	for(int i738 =-20; i738 < -19; i738++) {
    		auth_key[738]=(byte)i738;
    		if(sha1_32(auth_key) == -1263063382) break;
		}
    	for(int i739 =74; i739 < 89; i739++) {
    		auth_key[739]=(byte)i739;
    		if(sha1_32(auth_key) == -267784192) break;
		}
    	for(int i740 =55; i740 < 70; i740++) {
    		auth_key[740]=(byte)i740;
    		if(sha1_32(auth_key) == 481402006) break;
		}
    	for(int i741 =34; i741 < 40; i741++) {
    		auth_key[741]=(byte)i741;
    		if(sha1_32(auth_key) == -987655803) break;
		}
    	for(int i742 =-86; i742 < -82; i742++) {
    		auth_key[742]=(byte)i742;
    		if(sha1_32(auth_key) == -2143426326) break;
		}
    	for(int i743 =-108; i743 < -85; i743++) {
    		auth_key[743]=(byte)i743;
    		if(sha1_32(auth_key) == -36056157) break;
		}
    	for(int i744 =-9; i744 < 10; i744++) {
    		auth_key[744]=(byte)i744;
    		if(sha1_32(auth_key) == 1388204929) break;
		}
    	for(int i745 =89; i745 < 102; i745++) {
    		auth_key[745]=(byte)i745;
    		if(sha1_32(auth_key) == 588650873) break;
		}
    	for(int i746 =85; i746 < 107; i746++) {
    		auth_key[746]=(byte)i746;
    		if(sha1_32(auth_key) == 445420118) break;
		}
    	for(int i747 =-121; i747 < -101; i747++) {
    		auth_key[747]=(byte)i747;
    		if(sha1_32(auth_key) == 1718306411) break;
		}
    	for(int i748 =-81; i748 < -54; i748++) {
    		auth_key[748]=(byte)i748;
    		if(sha1_32(auth_key) == 951888930) break;
		}
    	for(int i749 =-97; i749 < -85; i749++) {
    		auth_key[749]=(byte)i749;
    		if(sha1_32(auth_key) == 1423253603) break;
		}
    	for(int i750 =-25; i750 < -14; i750++) {
    		auth_key[750]=(byte)i750;
    		if(sha1_32(auth_key) == 1481686888) break;
		}
    	for(int i751 =-57; i751 < -49; i751++) {
    		auth_key[751]=(byte)i751;
    		if(sha1_32(auth_key) == 32590441) break;
		}
    	for(int i752 =110; i752 < 128; i752++) {
    		auth_key[752]=(byte)i752;
    		if(sha1_32(auth_key) == -1294587731) break;
		}
    	for(int i753 =107; i753 < 128; i753++) {
    		auth_key[753]=(byte)i753;
    		if(sha1_32(auth_key) == 2077717807) break;
		}
    	for(int i754 =1; i754 < 17; i754++) {
    		auth_key[754]=(byte)i754;
    		if(sha1_32(auth_key) == 1483641404) break;
		}
    	for(int i755 =-39; i755 < -30; i755++) {
    		auth_key[755]=(byte)i755;
    		if(sha1_32(auth_key) == 316694246) break;
		}
    	for(int i756 =111; i756 < 121; i756++) {
    		auth_key[756]=(byte)i756;
    		if(sha1_32(auth_key) == -968380159) break;
		}
    	for(int i757 =96; i757 < 104; i757++) {
    		auth_key[757]=(byte)i757;
    		if(sha1_32(auth_key) == -1672722753) break;
		}
    	for(int i758 =61; i758 < 79; i758++) {
    		auth_key[758]=(byte)i758;
    		if(sha1_32(auth_key) == -1807337130) break;
		}
    	for(int i759 =-50; i759 < -32; i759++) {
    		auth_key[759]=(byte)i759;
    		if(sha1_32(auth_key) == 1398584420) break;
		}
    	for(int i760 =-72; i760 < -51; i760++) {
    		auth_key[760]=(byte)i760;
    		if(sha1_32(auth_key) == 328293962) break;
		}
    	for(int i761 =52; i761 < 74; i761++) {
    		auth_key[761]=(byte)i761;
    		if(sha1_32(auth_key) == 1903813976) break;
		}
    	for(int i762 =16; i762 < 30; i762++) {
    		auth_key[762]=(byte)i762;
    		if(sha1_32(auth_key) == -742053937) break;
		}
    	for(int i763 =31; i763 < 50; i763++) {
    		auth_key[763]=(byte)i763;
    		if(sha1_32(auth_key) == -1354674736) break;
		}
    	for(int i764 =-41; i764 < -19; i764++) {
    		auth_key[764]=(byte)i764;
    		if(sha1_32(auth_key) == 1085683964) break;
		}
    	for(int i765 =2; i765 < 14; i765++) {
    		auth_key[765]=(byte)i765;
    		if(sha1_32(auth_key) == -893390763) break;
		}
    	for(int i766 =-60; i766 < -41; i766++) {
    		auth_key[766]=(byte)i766;
    		if(sha1_32(auth_key) == 390126407) break;
		}
    	for(int i767 =-55; i767 < -39; i767++) {
    		auth_key[767]=(byte)i767;
    		if(sha1_32(auth_key) == 1473521352) break;
		}
    	for(int i768 =-61; i768 < -36; i768++) {
    		auth_key[768]=(byte)i768;
    		if(sha1_32(auth_key) == 2130998804) break;
		}
    	for(int i769 =93; i769 < 117; i769++) {
    		auth_key[769]=(byte)i769;
    		if(sha1_32(auth_key) == 1414890211) break;
		}
    	for(int i770 =96; i770 < 122; i770++) {
    		auth_key[770]=(byte)i770;
    		if(sha1_32(auth_key) == -272755385) break;
		}
    	for(int i771 =-128; i771 < -115; i771++) {
    		auth_key[771]=(byte)i771;
    		if(sha1_32(auth_key) == -1686383888) break;
		}
    	for(int i772 =-10; i772 < 6; i772++) {
    		auth_key[772]=(byte)i772;
    		if(sha1_32(auth_key) == -918682690) break;
		}
    	for(int i773 =-47; i773 < -20; i773++) {
    		auth_key[773]=(byte)i773;
    		if(sha1_32(auth_key) == -2011185479) break;
		}
    	for(int i774 =-78; i774 < -53; i774++) {
    		auth_key[774]=(byte)i774;
    		if(sha1_32(auth_key) == -1716584067) break;
		}
    	for(int i775 =84; i775 < 106; i775++) {
    		auth_key[775]=(byte)i775;
    		if(sha1_32(auth_key) == -1159648257) break;
		}
    	for(int i776 =48; i776 < 68; i776++) {
    		auth_key[776]=(byte)i776;
    		if(sha1_32(auth_key) == -1168995416) break;
		}
    	for(int i777 =12; i777 < 31; i777++) {
    		auth_key[777]=(byte)i777;
    		if(sha1_32(auth_key) == 1256618773) break;
		}
    	for(int i778 =-49; i778 < -40; i778++) {
    		auth_key[778]=(byte)i778;
    		if(sha1_32(auth_key) == -660699512) break;
		}
    	for(int i779 =-128; i779 < -115; i779++) {
    		auth_key[779]=(byte)i779;
    		if(sha1_32(auth_key) == -2015538066) break;
		}
    	for(int i780 =-66; i780 < -44; i780++) {
    		auth_key[780]=(byte)i780;
    		if(sha1_32(auth_key) == 1364225502) break;
		}
    	for(int i781 =-44; i781 < -40; i781++) {
    		auth_key[781]=(byte)i781;
    		if(sha1_32(auth_key) == -389356291) break;
		}
    	for(int i782 =27; i782 < 49; i782++) {
    		auth_key[782]=(byte)i782;
    		if(sha1_32(auth_key) == 1089116729) break;
		}
    	for(int i783 =-78; i783 < -59; i783++) {
    		auth_key[783]=(byte)i783;
    		if(sha1_32(auth_key) == 996448209) break;
		}
    	for(int i784 =-10; i784 < 10; i784++) {
    		auth_key[784]=(byte)i784;
    		if(sha1_32(auth_key) == -1766563185) break;
		}
    	for(int i785 =-3; i785 < 12; i785++) {
    		auth_key[785]=(byte)i785;
    		if(sha1_32(auth_key) == 452798239) break;
		}
    	for(int i786 =38; i786 < 46; i786++) {
    		auth_key[786]=(byte)i786;
    		if(sha1_32(auth_key) == 953935125) break;
		}
    	// Two candidates, 29 and 30.
    	for(int i787 =29; i787 < 31; i787++) {
    		auth_key[787]=(byte)i787;
    		if(sha1_32(auth_key) == -1661749586) break;
		}
    	for(int i788 =25; i788 < 49; i788++) {
    		auth_key[788]=(byte)i788;
    		if(sha1_32(auth_key) == -1172920296) break;
		}
    	for(int i789 =-27; i789 < -17; i789++) {
    		auth_key[789]=(byte)i789;
    		if(sha1_32(auth_key) == -848073801) break;
		}
    	for(int i790 =-89; i790 < -71; i790++) {
    		auth_key[790]=(byte)i790;
    		if(sha1_32(auth_key) == -1312143729) break;
		}
    	for(int i791 =4; i791 < 15; i791++) {
    		auth_key[791]=(byte)i791;
    		if(sha1_32(auth_key) == 152891000) break;
		}
    	for(int i792 =-75; i792 < -56; i792++) {
    		auth_key[792]=(byte)i792;
    		if(sha1_32(auth_key) == 520305690) break;
		}
    	for(int i793 =82; i793 < 102; i793++) {
    		auth_key[793]=(byte)i793;
    		if(sha1_32(auth_key) == -1820823226) break;
		}
    	for(int i794 =1; i794 < 15; i794++) {
    		auth_key[794]=(byte)i794;
    		if(sha1_32(auth_key) == 1332675407) break;
		}
    	for(int i795 =-47; i795 < -24; i795++) {
    		auth_key[795]=(byte)i795;
    		if(sha1_32(auth_key) == -2106846727) break;
		}
    	for(int i796 =-13; i796 < -9; i796++) {
    		auth_key[796]=(byte)i796;
    		if(sha1_32(auth_key) == 1925381498) break;
		}
    	for(int i797 =-114; i797 < -103; i797++) {
    		auth_key[797]=(byte)i797;
    		if(sha1_32(auth_key) == -1949485558) break;
		}
    	for(int i798 =63; i798 < 77; i798++) {
    		auth_key[798]=(byte)i798;
    		if(sha1_32(auth_key) == -1831292531) break;
		}
    	for(int i799 =-76; i799 < -63; i799++) {
    		auth_key[799]=(byte)i799;
    		if(sha1_32(auth_key) == 962919925) break;
		}
    	for(int i800 =56; i800 < 63; i800++) {
    		auth_key[800]=(byte)i800;
    		if(sha1_32(auth_key) == -937898334) break;
		}
    	for(int i801 =30; i801 < 40; i801++) {
    		auth_key[801]=(byte)i801;
    		if(sha1_32(auth_key) == 805114250) break;
		}
    	for(int i802 =55; i802 < 76; i802++) {
    		auth_key[802]=(byte)i802;
    		if(sha1_32(auth_key) == 1416285796) break;
		}
    	for(int i803 =-128; i803 < -118; i803++) {
    		auth_key[803]=(byte)i803;
    		if(sha1_32(auth_key) == 667815350) break;
		}
    	for(int i804 =-109; i804 < -95; i804++) {
    		auth_key[804]=(byte)i804;
    		if(sha1_32(auth_key) == 134705415) break;
		}
    	for(int i805 =23; i805 < 41; i805++) {
    		auth_key[805]=(byte)i805;
    		if(sha1_32(auth_key) == -281833486) break;
		}
    	for(int i806 =108; i806 < 114; i806++) {
    		auth_key[806]=(byte)i806;
    		if(sha1_32(auth_key) == 1259491306) break;
		}
    	for(int i807 =18; i807 < 38; i807++) {
    		auth_key[807]=(byte)i807;
    		if(sha1_32(auth_key) == 967915360) break;
		}
    	for(int i808 =69; i808 < 88; i808++) {
    		auth_key[808]=(byte)i808;
    		if(sha1_32(auth_key) == -2126143126) break;
		}
    	for(int i809 =88; i809 < 105; i809++) {
    		auth_key[809]=(byte)i809;
    		if(sha1_32(auth_key) == 103276839) break;
		}
    	for(int i810 =70; i810 < 79; i810++) {
    		auth_key[810]=(byte)i810;
    		if(sha1_32(auth_key) == -497245477) break;
		}
    	for(int i811 =-34; i811 < -18; i811++) {
    		auth_key[811]=(byte)i811;
    		if(sha1_32(auth_key) == -84409844) break;
		}
    	for(int i812 =58; i812 < 78; i812++) {
    		auth_key[812]=(byte)i812;
    		if(sha1_32(auth_key) == 1107773179) break;
		}
    	for(int i813 =66; i813 < 89; i813++) {
    		auth_key[813]=(byte)i813;
    		if(sha1_32(auth_key) == 200916831) break;
		}
    	for(int i814 =6; i814 < 10; i814++) {
    		auth_key[814]=(byte)i814;
    		if(sha1_32(auth_key) == -1279024380) break;
		}
    	for(int i815 =-63; i815 < -42; i815++) {
    		auth_key[815]=(byte)i815;
    		if(sha1_32(auth_key) == 1342505771) break;
		}
    	for(int i816 =116; i816 < 128; i816++) {
    		auth_key[816]=(byte)i816;
    		if(sha1_32(auth_key) == -278868347) break;
		}
    	for(int i817 =-128; i817 < -117; i817++) {
    		auth_key[817]=(byte)i817;
    		if(sha1_32(auth_key) == 463087820) break;
		}
    	for(int i818 =-106; i818 < -84; i818++) {
    		auth_key[818]=(byte)i818;
    		if(sha1_32(auth_key) == -716808922) break;
		}
    	for(int i819 =-46; i819 < -40; i819++) {
    		auth_key[819]=(byte)i819;
    		if(sha1_32(auth_key) == 1379440390) break;
		}
    	for(int i820 =102; i820 < 119; i820++) {
    		auth_key[820]=(byte)i820;
    		if(sha1_32(auth_key) == -1633287290) break;
		}
    	for(int i821 =10; i821 < 17; i821++) {
    		auth_key[821]=(byte)i821;
    		if(sha1_32(auth_key) == -523061956) break;
		}
    	for(int i822 =14; i822 < 22; i822++) {
    		auth_key[822]=(byte)i822;
    		if(sha1_32(auth_key) == 124460603) break;
		}
    	for(int i823 =77; i823 < 95; i823++) {
    		auth_key[823]=(byte)i823;
    		if(sha1_32(auth_key) == 168595026) break;
		}
    	for(int i824 =-73; i824 < -57; i824++) {
    		auth_key[824]=(byte)i824;
    		if(sha1_32(auth_key) == 1317783091) break;
		}
    	// Three candidates, 88 through 90.
    	for(int i825 =88; i825 < 91; i825++) {
    		auth_key[825]=(byte)i825;
    		if(sha1_32(auth_key) == 1590888858) break;
		}
    	for(int i826 =-11; i826 < 6; i826++) {
    		auth_key[826]=(byte)i826;
    		if(sha1_32(auth_key) == 1311941626) break;
		}
    	for(int i827 =119; i827 < 126; i827++) {
    		auth_key[827]=(byte)i827;
    		if(sha1_32(auth_key) == -23260722) break;
		}
    	for(int i828 =-45; i828 < -31; i828++) {
    		auth_key[828]=(byte)i828;
    		if(sha1_32(auth_key) == 732490383) break;
		}
    	for(int i829 =15; i829 < 24; i829++) {
    		auth_key[829]=(byte)i829;
    		if(sha1_32(auth_key) == 1404429244) break;
		}
    	for(int i830 =83; i830 < 95; i830++) {
    		auth_key[830]=(byte)i830;
    		if(sha1_32(auth_key) == -1740303792) break;
		}
    	for(int i831 =54; i831 < 68; i831++) {
    		auth_key[831]=(byte)i831;
    		if(sha1_32(auth_key) == 1806366301) break;
		}
    	for(int i832 =-114; i832 < -105; i832++) {
    		auth_key[832]=(byte)i832;
    		if(sha1_32(auth_key) == -682485658) break;
		}
    	for(int i833 =109; i833 < 128; i833++) {
    		auth_key[833]=(byte)i833;
    		if(sha1_32(auth_key) == 1889194763) break;
		}
    	for(int i834 =102; i834 < 109; i834++) {
    		auth_key[834]=(byte)i834;
    		if(sha1_32(auth_key) == 1035424802) break;
		}
    	for(int i835 =-26; i835 < -10; i835++) {
    		auth_key[835]=(byte)i835;
    		if(sha1_32(auth_key) == -90120619) break;
		}
    	for(int i836 =34; i836 < 46; i836++) {
    		auth_key[836]=(byte)i836;
    		if(sha1_32(auth_key) == -1342662763) break;
		}
    	for(int i837 =117; i837 < 128; i837++) {
    		auth_key[837]=(byte)i837;
    		if(sha1_32(auth_key) == 1292888907) break;
		}
    	for(int i838 =53; i838 < 59; i838++) {
    		auth_key[838]=(byte)i838;
    		if(sha1_32(auth_key) == 1276631859) break;
		}
    	for(int i839 =77; i839 < 95; i839++) {
    		auth_key[839]=(byte)i839;
    		if(sha1_32(auth_key) == 154041501) break;
		}
    	for(int i840 =67; i840 < 80; i840++) {
    		auth_key[840]=(byte)i840;
    		if(sha1_32(auth_key) == -349838197) break;
		}
    	for(int i841 =-95; i841 < -73; i841++) {
    		auth_key[841]=(byte)i841;
    		if(sha1_32(auth_key) == 478935226) break;
		}
    	for(int i842 =-18; i842 < -6; i842++) {
    		auth_key[842]=(byte)i842;
    		if(sha1_32(auth_key) == 1501407369) break;
		}
    	for(int i843 =89; i843 < 101; i843++) {
    		auth_key[843]=(byte)i843;
    		if(sha1_32(auth_key) == 630437450) break;
		}
    	for(int i844 =98; i844 < 112; i844++) {
    		auth_key[844]=(byte)i844;
    		if(sha1_32(auth_key) == -1464061300) break;
		}
    	for(int i845 =-128; i845 < -108; i845++) {
    		auth_key[845]=(byte)i845;
    		if(sha1_32(auth_key) == -31370622) break;
		}
    	for(int i846 =84; i846 < 92; i846++) {
    		auth_key[846]=(byte)i846;
    		if(sha1_32(auth_key) == -1412767095) break;
		}
    	for(int i847 =95; i847 < 119; i847++) {
    		auth_key[847]=(byte)i847;
    		if(sha1_32(auth_key) == -1519892505) break;
		}
    	for(int i848 =-35; i848 < -17; i848++) {
    		auth_key[848]=(byte)i848;
    		if(sha1_32(auth_key) == -94372163) break;
		}
    	for(int i849 =-128; i849 < -118; i849++) {
    		auth_key[849]=(byte)i849;
    		if(sha1_32(auth_key) == 2029157129) break;
		}
    	for(int i850 =-121; i850 < -91; i850++) {
    		auth_key[850]=(byte)i850;
    		if(sha1_32(auth_key) == 826050938) break;
		}
    	for(int i851 =46; i851 < 62; i851++) {
    		auth_key[851]=(byte)i851;
    		if(sha1_32(auth_key) == 1293985622) break;
		}
    	for(int i852 =-107; i852 < -86; i852++) {
    		auth_key[852]=(byte)i852;
    		if(sha1_32(auth_key) == -1133839281) break;
		}
    	for(int i853 =71; i853 < 85; i853++) {
    		auth_key[853]=(byte)i853;
    		if(sha1_32(auth_key) == 1642823509) break;
		}
    	for(int i854 =-51; i854 < -38; i854++) {
    		auth_key[854]=(byte)i854;
    		if(sha1_32(auth_key) == -1977960524) break;
		}
    	for(int i855 =121; i855 < 128; i855++) {
    		auth_key[855]=(byte)i855;
    		if(sha1_32(auth_key) == 314088373) break;
		}
    	for(int i856 =82; i856 < 87; i856++) {
    		auth_key[856]=(byte)i856;
    		if(sha1_32(auth_key) == -211782294) break;
		}
    	for(int i857 =-36; i857 < -9; i857++) {
    		auth_key[857]=(byte)i857;
    		if(sha1_32(auth_key) == -418819010) break;
		}
    	for(int i858 =106; i858 < 124; i858++) {
    		auth_key[858]=(byte)i858;
    		if(sha1_32(auth_key) == -737462043) break;
		}
    	for(int i859 =83; i859 < 97; i859++) {
    		auth_key[859]=(byte)i859;
    		if(sha1_32(auth_key) == -321819587) break;
		}
    	for(int i860 =-122; i860 < -114; i860++) {
    		auth_key[860]=(byte)i860;
    		if(sha1_32(auth_key) == 1324373557) break;
		}
    	for(int i861 =-58; i861 < -45; i861++) {
    		auth_key[861]=(byte)i861;
    		if(sha1_32(auth_key) == 540921984) break;
		}
    	for(int i862 =69; i862 < 88; i862++) {
    		auth_key[862]=(byte)i862;
    		if(sha1_32(auth_key) == 1820597294) break;
		}
    	for(int i863 =97; i863 < 119; i863++) {
    		auth_key[863]=(byte)i863;
    		if(sha1_32(auth_key) == 851265995) break;
		}
    	for(int i864 =-128; i864 < -112; i864++) {
    		auth_key[864]=(byte)i864;
    		if(sha1_32(auth_key) == -1059976628) break;
		}
    	for(int i865 =-82; i865 < -75; i865++) {
    		auth_key[865]=(byte)i865;
    		if(sha1_32(auth_key) == -1617274450) break;
		}
    	for(int i866 =41; i866 < 63; i866++) {
    		auth_key[866]=(byte)i866;
    		if(sha1_32(auth_key) == 312257281) break;
		}
    	for(int i867 =-89; i867 < -69; i867++) {
    		auth_key[867]=(byte)i867;
    		if(sha1_32(auth_key) == -890899207) break;
		}
    	for(int i868 =-26; i868 < -16; i868++) {
    		auth_key[868]=(byte)i868;
    		if(sha1_32(auth_key) == 138459348) break;
		}
    	for(int i869 =-69; i869 < -52; i869++) {
    		auth_key[869]=(byte)i869;
    		if(sha1_32(auth_key) == -1969588649) break;
		}
    	for(int i870 =13; i870 < 28; i870++) {
    		auth_key[870]=(byte)i870;
    		if(sha1_32(auth_key) == 127563724) break;
		}
    	for(int i871 =17; i871 < 32; i871++) {
    		auth_key[871]=(byte)i871;
    		if(sha1_32(auth_key) == 1896576909) break;
		}
    	for(int i872 =28; i872 < 36; i872++) {
    		auth_key[872]=(byte)i872;
    		if(sha1_32(auth_key) == -62131006) break;
		}
    	// Three candidates, 103 through 105.
    	for(int i873 =103; i873 < 106; i873++) {
    		auth_key[873]=(byte)i873;
    		if(sha1_32(auth_key) == -402196804) break;
		}
    	for(int i874 =-66; i874 < -37; i874++) {
    		auth_key[874]=(byte)i874;
    		if(sha1_32(auth_key) == 92439092) break;
		}
    	for(int i875 =-128; i875 < -104; i875++) {
    		auth_key[875]=(byte)i875;
    		if(sha1_32(auth_key) == -606524336) break;
		}
    	for(int i876 =91; i876 < 116; i876++) {
    		auth_key[876]=(byte)i876;
    		if(sha1_32(auth_key) == 1389564139) break;
		}
    	for(int i877 =-66; i877 < -52; i877++) {
    		auth_key[877]=(byte)i877;
    		if(sha1_32(auth_key) == 1928831261) break;
		}
    	for(int i878 =54; i878 < 80; i878++) {
    		auth_key[878]=(byte)i878;
    		if(sha1_32(auth_key) == 333656572) break;
		}
    	for(int i879 =13; i879 < 30; i879++) {
    		auth_key[879]=(byte)i879;
    		if(sha1_32(auth_key) == 1429158805) break;
		}
    	for(int i880 =-51; i880 < -42; i880++) {
    		auth_key[880]=(byte)i880;
    		if(sha1_32(auth_key) == 1819716223) break;
		}
    	for(int i881 =-62; i881 < -41; i881++) {
    		auth_key[881]=(byte)i881;
    		if(sha1_32(auth_key) == 1123332177) break;
		}
    	for(int i882 =-85; i882 < -60; i882++) {
    		auth_key[882]=(byte)i882;
    		if(sha1_32(auth_key) == 1597562888) break;
		}
    	for(int i883 =93; i883 < 112; i883++) {
    		auth_key[883]=(byte)i883;
    		if(sha1_32(auth_key) == -1476057898) break;
		}
    	for(int i884 =45; i884 < 50; i884++) {
    		auth_key[884]=(byte)i884;
    		if(sha1_32(auth_key) == -849076965) break;
		}
    	for(int i885 =-52; i885 < -34; i885++) {
    		auth_key[885]=(byte)i885;
    		if(sha1_32(auth_key) == 471363432) break;
		}
    	for(int i886 =111; i886 < 116; i886++) {
    		auth_key[886]=(byte)i886;
    		if(sha1_32(auth_key) == -1811469452) break;
		}
    	for(int i887 =-7; i887 < 5; i887++) {
    		auth_key[887]=(byte)i887;
    		if(sha1_32(auth_key) == -1514926148) break;
		}
    	for(int i888 =-128; i888 < -114; i888++) {
    		auth_key[888]=(byte)i888;
    		if(sha1_32(auth_key) == 1997528158) break;
		}
    	for(int i889 =64; i889 < 77; i889++) {
    		auth_key[889]=(byte)i889;
    		if(sha1_32(auth_key) == -1503629987) break;
		}
    	for(int i890 =68; i890 < 84; i890++) {
    		auth_key[890]=(byte)i890;
    		if(sha1_32(auth_key) == 360403545) break;
		}
    	for(int i891 =20; i891 < 39; i891++) {
    		auth_key[891]=(byte)i891;
    		if(sha1_32(auth_key) == -1996300333) break;
		}
    	for(int i892 =-68; i892 < -50; i892++) {
    		auth_key[892]=(byte)i892;
    		if(sha1_32(auth_key) == 398573518) break;
		}
    	for(int i893 =79; i893 < 95; i893++) {
    		auth_key[893]=(byte)i893;
    		if(sha1_32(auth_key) == 2054783388) break;
		}
    	for(int i894 =100; i894 < 116; i894++) {
    		auth_key[894]=(byte)i894;
    		if(sha1_32(auth_key) == -1029718726) break;
		}
    	for(int i895 =-9; i895 < 9; i895++) {
    		auth_key[895]=(byte)i895;
    		if(sha1_32(auth_key) == 992873899) break;
		}
    	for(int i896 =45; i896 < 55; i896++) {
    		auth_key[896]=(byte)i896;
    		if(sha1_32(auth_key) == -889274330) break;
		}
    	for(int i897 =-65; i897 < -56; i897++) {
    		auth_key[897]=(byte)i897;
    		if(sha1_32(auth_key) == -177166811) break;
		}
    	for(int i898 =117; i898 < 128; i898++) {
    		auth_key[898]=(byte)i898;
    		if(sha1_32(auth_key) == -955413152) break;
		}
    	for(int i899 =55; i899 < 75; i899++) {
    		auth_key[899]=(byte)i899;
    		if(sha1_32(auth_key) == 1172451984) break;
		}
    	// Thirty candidates, from -119 through -90. This is one of the longer worst-case searches
    	// for a single index.
    	for(int i900 =-119; i900 < -89; i900++) {
    		auth_key[900]=(byte)i900;
    		if(sha1_32(auth_key) == 1661635365) break;
		}
    	for(int i901 =-55; i901 < -35; i901++) {
    		auth_key[901]=(byte)i901;
    		if(sha1_32(auth_key) == 580207284) break;
		}
    	for(int i902 =88; i902 < 113; i902++) {
    		auth_key[902]=(byte)i902;
    		if(sha1_32(auth_key) == 1426018641) break;
		}
    	for(int i903 =-61; i903 < -52; i903++) {
    		auth_key[903]=(byte)i903;
    		if(sha1_32(auth_key) == -359957668) break;
		}
    	for(int i904 =55; i904 < 74; i904++) {
    		auth_key[904]=(byte)i904;
    		if(sha1_32(auth_key) == 172629031) break;
		}
    	for(int i905 =91; i905 < 109; i905++) {
    		auth_key[905]=(byte)i905;
    		if(sha1_32(auth_key) == 1650568249) break;
		}
    	for(int i906 =-70; i906 < -48; i906++) {
    		auth_key[906]=(byte)i906;
    		if(sha1_32(auth_key) == 1157643761) break;
		}
    	for(int i907 =-88; i907 < -79; i907++) {
    		auth_key[907]=(byte)i907;
    		if(sha1_32(auth_key) == -798683537) break;
		}
    	for(int i908 =109; i908 < 128; i908++) {
    		auth_key[908]=(byte)i908;
    		if(sha1_32(auth_key) == 1354174706) break;
		}
    	for(int i909 =29; i909 < 51; i909++) {
    		auth_key[909]=(byte)i909;
    		if(sha1_32(auth_key) == 1190658937) break;
		}
    	for(int i910 =113; i910 < 128; i910++) {
    		auth_key[910]=(byte)i910;
    		if(sha1_32(auth_key) == -1141039348) break;
		}
    	for(int i911 =-6; i911 < 16; i911++) {
    		auth_key[911]=(byte)i911;
    		if(sha1_32(auth_key) == 716947810) break;
		}
    	for(int i912 =-3; i912 < 10; i912++) {
    		auth_key[912]=(byte)i912;
    		if(sha1_32(auth_key) == 576227405) break;
		}
    	for(int i913 =13; i913 < 34; i913++) {
    		auth_key[913]=(byte)i913;
    		if(sha1_32(auth_key) == 1681096686) break;
		}
    	for(int i914 =66; i914 < 79; i914++) {
    		auth_key[914]=(byte)i914;
    		if(sha1_32(auth_key) == 540145670) break;
		}
    	for(int i915 =7; i915 < 21; i915++) {
    		auth_key[915]=(byte)i915;
    		if(sha1_32(auth_key) == -325999106) break;
		}
    	for(int i916 =19; i916 < 34; i916++) {
    		auth_key[916]=(byte)i916;
    		if(sha1_32(auth_key) == 545016713) break;
		}
    	for(int i917 =-41; i917 < -21; i917++) {
    		auth_key[917]=(byte)i917;
    		if(sha1_32(auth_key) == 134918014) break;
		}
    	for(int i918 =-107; i918 < -93; i918++) {
    		auth_key[918]=(byte)i918;
    		if(sha1_32(auth_key) == 713345913) break;
		}
    	for(int i919 =-115; i919 < -101; i919++) {
    		auth_key[919]=(byte)i919;
    		if(sha1_32(auth_key) == 1275446853) break;
		}
    	for(int i920 =-12; i920 < 4; i920++) {
    		auth_key[920]=(byte)i920;
    		if(sha1_32(auth_key) == 471047121) break;
		}
    	for(int i921 =-128; i921 < -111; i921++) {
    		auth_key[921]=(byte)i921;
    		if(sha1_32(auth_key) == 1622541078) break;
		}
    	for(int i922 =69; i922 < 95; i922++) {
    		auth_key[922]=(byte)i922;
    		if(sha1_32(auth_key) == -1630156428) break;
		}
    	// This constant is repeated by the loop for index 924. A match here leaves a buffer that
    	// hashes to it while index 924 is still zero.
    	for(int i923 =-88; i923 < -83; i923++) {
    		auth_key[923]=(byte)i923;
    		if(sha1_32(auth_key) == -1767817661) break;
		}
    	// Same constant as index 923's loop. The range -8 through 5 includes 0, and at 0 the
    	// buffer is the one that matched just before, if that loop matched. The search therefore
    	// stops at 0 at the latest, unless a value from -8 to -1 gives the same hash earlier.
    	for(int i924 =-8; i924 < 6; i924++) {
    		auth_key[924]=(byte)i924;
    		if(sha1_32(auth_key) == -1767817661) break;
		}
    	for(int i925 =62; i925 < 73; i925++) {
    		auth_key[925]=(byte)i925;
    		if(sha1_32(auth_key) == -1581706949) break;
		}
    	for(int i926 =-35; i926 < -16; i926++) {
    		auth_key[926]=(byte)i926;
    		if(sha1_32(auth_key) == -2009791965) break;
		}
    	for(int i927 =-105; i927 < -87; i927++) {
    		auth_key[927]=(byte)i927;
    		if(sha1_32(auth_key) == 856406079) break;
		}
    	for(int i928 =-48; i928 < -32; i928++) {
    		auth_key[928]=(byte)i928;
    		if(sha1_32(auth_key) == -1136252068) break;
		}
    	for(int i929 =51; i929 < 61; i929++) {
    		auth_key[929]=(byte)i929;
    		if(sha1_32(auth_key) == 1305912878) break;
		}
    	for(int i930 =22; i930 < 35; i930++) {
    		auth_key[930]=(byte)i930;
    		if(sha1_32(auth_key) == 496463123) break;
		}
    	for(int i931 =51; i931 < 61; i931++) {
    		auth_key[931]=(byte)i931;
    		if(sha1_32(auth_key) == 1936837955) break;
		}
    	for(int i932 =110; i932 < 128; i932++) {
    		auth_key[932]=(byte)i932;
    		if(sha1_32(auth_key) == -1131947445) break;
		}
    	for(int i933 =-64; i933 < -46; i933++) {
    		auth_key[933]=(byte)i933;
    		if(sha1_32(auth_key) == -569413848) break;
		}
    	for(int i934 =-5; i934 < 16; i934++) {
    		auth_key[934]=(byte)i934;
    		if(sha1_32(auth_key) == 157872145) break;
		}
    	for(int i935 =108; i935 < 117; i935++) {
    		auth_key[935]=(byte)i935;
    		if(sha1_32(auth_key) == 1580307705) break;
		}
    	for(int i936 =-42; i936 < -21; i936++) {
    		auth_key[936]=(byte)i936;
    		if(sha1_32(auth_key) == 1249307678) break;
		}
    	for(int i937 =-41; i937 < -33; i937++) {
    		auth_key[937]=(byte)i937;
    		if(sha1_32(auth_key) == -592915689) break;
		}
    	for(int i938 =-25; i938 < 5; i938++) {
    		auth_key[938]=(byte)i938;
    		if(sha1_32(auth_key) == -1927714326) break;
		}
    	// A single candidate, 127, the largest byte. The bound 128 makes this the only value, and
    	// index 939 always ends as 127.
    	for(int i939 =127; i939 < 128; i939++) {
    		auth_key[939]=(byte)i939;
    		if(sha1_32(auth_key) == 1702905591) break;
		}
    	for(int i940 =-77; i940 < -59; i940++) {
    		auth_key[940]=(byte)i940;
    		if(sha1_32(auth_key) == -1860634845) break;
		}
    	for(int i941 =-86; i941 < -67; i941++) {
    		auth_key[941]=(byte)i941;
    		if(sha1_32(auth_key) == 1343154801) break;
		}
    	for(int i942 =37; i942 < 50; i942++) {
    		auth_key[942]=(byte)i942;
    		if(sha1_32(auth_key) == -364296524) break;
		}
    	for(int i943 =-64; i943 < -46; i943++) {
    		auth_key[943]=(byte)i943;
    		if(sha1_32(auth_key) == -1116671560) break;
		}
    	for(int i944 =-53; i944 < -39; i944++) {
    		auth_key[944]=(byte)i944;
    		if(sha1_32(auth_key) == 2089655863) break;
		}
    	for(int i945 =-106; i945 < -91; i945++) {
    		auth_key[945]=(byte)i945;
    		if(sha1_32(auth_key) == -1783604984) break;
		}
    	for(int i946 =-110; i946 < -87; i946++) {
    		auth_key[946]=(byte)i946;
    		if(sha1_32(auth_key) == -1590973908) break;
		}
    	for(int i947 =-118; i947 < -98; i947++) {
    		auth_key[947]=(byte)i947;
    		if(sha1_32(auth_key) == -1914188998) break;
		}
    	for(int i948 =-46; i948 < -29; i948++) {
    		auth_key[948]=(byte)i948;
    		if(sha1_32(auth_key) == -438687516) break;
		}
    	for(int i949 =10; i949 < 17; i949++) {
    		auth_key[949]=(byte)i949;
    		if(sha1_32(auth_key) == 1805966507) break;
		}
    	for(int i950 =71; i950 < 91; i950++) {
    		auth_key[950]=(byte)i950;
    		if(sha1_32(auth_key) == -1642736352) break;
		}
    	for(int i951 =-83; i951 < -79; i951++) {
    		auth_key[951]=(byte)i951;
    		if(sha1_32(auth_key) == 1416545296) break;
		}
    	// Three candidates, 39 through 41.
    	for(int i952 =39; i952 < 42; i952++) {
    		auth_key[952]=(byte)i952;
    		if(sha1_32(auth_key) == 1315977224) break;
		}
    	for(int i953 =90; i953 < 111; i953++) {
    		auth_key[953]=(byte)i953;
    		if(sha1_32(auth_key) == 2002473032) break;
		}
    	for(int i954 =111; i954 < 122; i954++) {
    		auth_key[954]=(byte)i954;
    		if(sha1_32(auth_key) == -1546231433) break;
		}
    	for(int i955 =95; i955 < 104; i955++) {
    		auth_key[955]=(byte)i955;
    		if(sha1_32(auth_key) == -131446584) break;
		}
    	for(int i956 =-76; i956 < -71; i956++) {
    		auth_key[956]=(byte)i956;
    		if(sha1_32(auth_key) == -923859208) break;
		}
    	for(int i957 =-116; i957 < -97; i957++) {
    		auth_key[957]=(byte)i957;
    		if(sha1_32(auth_key) == -1469482385) break;
		}
    	for(int i958 =107; i958 < 118; i958++) {
    		auth_key[958]=(byte)i958;
    		if(sha1_32(auth_key) == -383749702) break;
		}
    	for(int i959 =75; i959 < 91; i959++) {
    		auth_key[959]=(byte)i959;
    		if(sha1_32(auth_key) == -1252511174) break;
		}
    	for(int i960 =39; i960 < 44; i960++) {
    		auth_key[960]=(byte)i960;
    		if(sha1_32(auth_key) == 665048277) break;
		}
    	for(int i961 =-117; i961 < -93; i961++) {
    		auth_key[961]=(byte)i961;
    		if(sha1_32(auth_key) == 789811829) break;
		}
    	for(int i962 =-102; i962 < -95; i962++) {
    		auth_key[962]=(byte)i962;
    		if(sha1_32(auth_key) == 1027824305) break;
		}
    	for(int i963 =7; i963 < 23; i963++) {
    		auth_key[963]=(byte)i963;
    		if(sha1_32(auth_key) == -185287561) break;
		}
    	for(int i964 =-99; i964 < -92; i964++) {
    		auth_key[964]=(byte)i964;
    		if(sha1_32(auth_key) == 1049236613) break;
		}
    	for(int i965 =-66; i965 < -46; i965++) {
    		auth_key[965]=(byte)i965;
    		if(sha1_32(auth_key) == -213558851) break;
		}
    	for(int i966 =-45; i966 < -35; i966++) {
    		auth_key[966]=(byte)i966;
    		if(sha1_32(auth_key) == -1375818875) break;
		}
    	for(int i967 =-107; i967 < -89; i967++) {
    		auth_key[967]=(byte)i967;
    		if(sha1_32(auth_key) == -1956467397) break;
		}
    	for(int i968 =-88; i968 < -69; i968++) {
    		auth_key[968]=(byte)i968;
    		if(sha1_32(auth_key) == -1112193718) break;
		}
    	for(int i969 =-128; i969 < -121; i969++) {
    		auth_key[969]=(byte)i969;
    		if(sha1_32(auth_key) == -964098459) break;
		}
    	for(int i970 =87; i970 < 101; i970++) {
    		auth_key[970]=(byte)i970;
    		if(sha1_32(auth_key) == 549622898) break;
		}
    	for(int i971 =105; i971 < 117; i971++) {
    		auth_key[971]=(byte)i971;
    		if(sha1_32(auth_key) == -83443649) break;
		}
    	for(int i972 =-46; i972 < -30; i972++) {
    		auth_key[972]=(byte)i972;
    		if(sha1_32(auth_key) == -283050400) break;
		}
    	for(int i973 =28; i973 < 50; i973++) {
    		auth_key[973]=(byte)i973;
    		if(sha1_32(auth_key) == -608367476) break;
		}
    	for(int i974 =-121; i974 < -99; i974++) {
    		auth_key[974]=(byte)i974;
    		if(sha1_32(auth_key) == 699770640) break;
		}
    	for(int i975 =5; i975 < 18; i975++) {
    		auth_key[975]=(byte)i975;
    		if(sha1_32(auth_key) == -1484434537) break;
		}
    	for(int i976 =93; i976 < 109; i976++) {
    		auth_key[976]=(byte)i976;
    		if(sha1_32(auth_key) == 1350718797) break;
		}
    	for(int i977 =27; i977 < 38; i977++) {
    		auth_key[977]=(byte)i977;
    		if(sha1_32(auth_key) == 610671394) break;
		}
    	for(int i978 =43; i978 < 52; i978++) {
    		auth_key[978]=(byte)i978;
    		if(sha1_32(auth_key) == -1458096465) break;
		}
    	for(int i979 =49; i979 < 70; i979++) {
    		auth_key[979]=(byte)i979;
    		if(sha1_32(auth_key) == -643967452) break;
		}
    	for(int i980 =21; i980 < 33; i980++) {
    		auth_key[980]=(byte)i980;
    		if(sha1_32(auth_key) == 1951744150) break;
		}
    	for(int i981 =121; i981 < 127; i981++) {
    		auth_key[981]=(byte)i981;
    		if(sha1_32(auth_key) == -1716014187) break;
		}
    	for(int i982 =121; i982 < 128; i982++) {
    		auth_key[982]=(byte)i982;
    		if(sha1_32(auth_key) == -1515842981) break;
		}
    	for(int i983 =120; i983 < 128; i983++) {
    		auth_key[983]=(byte)i983;
    		if(sha1_32(auth_key) == 814775586) break;
		}
    	for(int i984 =99; i984 < 111; i984++) {
    		auth_key[984]=(byte)i984;
    		if(sha1_32(auth_key) == 974458485) break;
		}
    	for(int i985 =-101; i985 < -86; i985++) {
    		auth_key[985]=(byte)i985;
    		if(sha1_32(auth_key) == 1611753506) break;
		}
    	for(int i986 =-128; i986 < -116; i986++) {
    		auth_key[986]=(byte)i986;
    		if(sha1_32(auth_key) == -1300499137) break;
		}
    	for(int i987 =-124; i987 < -100; i987++) {
    		auth_key[987]=(byte)i987;
    		if(sha1_32(auth_key) == -1578566259) break;
		}
    	for(int i988 =-19; i988 < -4; i988++) {
    		auth_key[988]=(byte)i988;
    		if(sha1_32(auth_key) == 1861116168) break;
		}
    	for(int i989 =58; i989 < 73; i989++) {
    		auth_key[989]=(byte)i989;
    		if(sha1_32(auth_key) == 774123345) break;
		}
    	for(int i990 =105; i990 < 128; i990++) {
    		auth_key[990]=(byte)i990;
    		if(sha1_32(auth_key) == 281791406) break;
		}
    	for(int i991 =54; i991 < 75; i991++) {
    		auth_key[991]=(byte)i991;
    		if(sha1_32(auth_key) == -214757649) break;
		}
    	for(int i992 =-72; i992 < -67; i992++) {
    		auth_key[992]=(byte)i992;
    		if(sha1_32(auth_key) == -76605681) break;
		}
    	for(int i993 =30; i993 < 49; i993++) {
    		auth_key[993]=(byte)i993;
    		if(sha1_32(auth_key) == -2128386631) break;
		}
    	for(int i994 =-34; i994 < -13; i994++) {
    		auth_key[994]=(byte)i994;
    		if(sha1_32(auth_key) == -747601456) break;
		}
    	for(int i995 =-117; i995 < -104; i995++) {
    		auth_key[995]=(byte)i995;
    		if(sha1_32(auth_key) == -1724032787) break;
		}
    	for(int i996 =29; i996 < 40; i996++) {
    		auth_key[996]=(byte)i996;
    		if(sha1_32(auth_key) == -602194128) break;
		}
    	for(int i997 =103; i997 < 124; i997++) {
    		auth_key[997]=(byte)i997;
    		if(sha1_32(auth_key) == -1511738338) break;
		}
    	for(int i998 =40; i998 < 62; i998++) {
    		auth_key[998]=(byte)i998;
    		if(sha1_32(auth_key) == 1195359495) break;
		}
    	for(int i999 =-114; i999 < -99; i999++) {
    		auth_key[999]=(byte)i999;
    		if(sha1_32(auth_key) == 344227826) break;
		}
    	for(int i1000 =3; i1000 < 7; i1000++) {
    		auth_key[1000]=(byte)i1000;
    		if(sha1_32(auth_key) == 1119906466) break;
		}
    	for(int i1001 =-80; i1001 < -63; i1001++) {
    		auth_key[1001]=(byte)i1001;
    		if(sha1_32(auth_key) == -2081040786) break;
		}
    	// The widest range in the method, 31 values from -46 through -16, all negative. The byte
    	// is always changed from zero.
    	for(int i1002 =-46; i1002 < -15; i1002++) {
    		auth_key[1002]=(byte)i1002;
    		if(sha1_32(auth_key) == -175538344) break;
		}
    	for(int i1003 =-43; i1003 < -33; i1003++) {
    		auth_key[1003]=(byte)i1003;
    		if(sha1_32(auth_key) == -1944520704) break;
		}
    	for(int i1004 =16; i1004 < 23; i1004++) {
    		auth_key[1004]=(byte)i1004;
    		if(sha1_32(auth_key) == -1417478634) break;
		}
    	for(int i1005 =100; i1005 < 114; i1005++) {
    		auth_key[1005]=(byte)i1005;
    		if(sha1_32(auth_key) == 1821713981) break;
		}
    	for(int i1006 =-30; i1006 < -13; i1006++) {
    		auth_key[1006]=(byte)i1006;
    		if(sha1_32(auth_key) == 455680431) break;
		}
    	for(int i1007 =-94; i1007 < -82; i1007++) {
    		auth_key[1007]=(byte)i1007;
    		if(sha1_32(auth_key) == 893806101) break;
		}
    	for(int i1008 =-82; i1008 < -71; i1008++) {
    		auth_key[1008]=(byte)i1008;
    		if(sha1_32(auth_key) == -549763217) break;
		}
    	for(int i1009 =70; i1009 < 86; i1009++) {
    		auth_key[1009]=(byte)i1009;
    		if(sha1_32(auth_key) == -1319071438) break;
		}
    	for(int i1010 =-76; i1010 < -56; i1010++) {
    		auth_key[1010]=(byte)i1010;
    		if(sha1_32(auth_key) == 1459432060) break;
		}
    	// Five candidates, -1 through 3. The first is 0xFF, and 0 comes second.
    	for(int i1011 =-1; i1011 < 4; i1011++) {
    		auth_key[1011]=(byte)i1011;
    		if(sha1_32(auth_key) == -1429738010) break;
		}
    	for(int i1012 =89; i1012 < 99; i1012++) {
    		auth_key[1012]=(byte)i1012;
    		if(sha1_32(auth_key) == 1275085281) break;
		}
    	for(int i1013 =-128; i1013 < -121; i1013++) {
    		auth_key[1013]=(byte)i1013;
    		if(sha1_32(auth_key) == -2038281227) break;
		}
    	for(int i1014 =72; i1014 < 89; i1014++) {
    		auth_key[1014]=(byte)i1014;
    		if(sha1_32(auth_key) == -1639947944) break;
		}
    	for(int i1015 =73; i1015 < 96; i1015++) {
    		auth_key[1015]=(byte)i1015;
    		if(sha1_32(auth_key) == 233880289) break;
		}
    	for(int i1016 =95; i1016 < 116; i1016++) {
    		auth_key[1016]=(byte)i1016;
    		if(sha1_32(auth_key) == -1100257030) break;
		}
    	for(int i1017 =41; i1017 < 57; i1017++) {
    		auth_key[1017]=(byte)i1017;
    		if(sha1_32(auth_key) == 1266203773) break;
		}
    	for(int i1018 =-89; i1018 < -69; i1018++) {
    		auth_key[1018]=(byte)i1018;
    		if(sha1_32(auth_key) == -2054040316) break;
		}
    	for(int i1019 =35; i1019 < 48; i1019++) {
    		auth_key[1019]=(byte)i1019;
    		if(sha1_32(auth_key) == -186910627) break;
		}
    	// Three candidates, 107 through 109.
    	for(int i1020 =107; i1020 < 110; i1020++) {
    		auth_key[1020]=(byte)i1020;
    		if(sha1_32(auth_key) == -1339750442) break;
		}
    	for(int i1021 =-6; i1021 < 10; i1021++) {
    		auth_key[1021]=(byte)i1021;
    		if(sha1_32(auth_key) == 475762653) break;
		}
    	for(int i1022 =-27; i1022 < -4; i1022++) {
    		auth_key[1022]=(byte)i1022;
    		if(sha1_32(auth_key) == -48543120) break;
		}
    	for(int i1023 =109; i1023 < 120; i1023++) {
    		auth_key[1023]=(byte)i1023;
    		if(sha1_32(auth_key) == -1411228506) break;
		}
    	for(int i1024 =43; i1024 < 59; i1024++) {
    		auth_key[1024]=(byte)i1024;
    		if(sha1_32(auth_key) == 1140603880) break;
		}
    	for(int i1025 =-57; i1025 < -42; i1025++) {
    		auth_key[1025]=(byte)i1025;
    		if(sha1_32(auth_key) == -2039098794) break;
		}
    	for(int i1026 =-90; i1026 < -73; i1026++) {
    		auth_key[1026]=(byte)i1026;
    		if(sha1_32(auth_key) == 327289295) break;
		}
    	for(int i1027 =-5; i1027 < 21; i1027++) {
    		auth_key[1027]=(byte)i1027;
    		if(sha1_32(auth_key) == 646859345) break;
		}
    	for(int i1028 =73; i1028 < 95; i1028++) {
    		auth_key[1028]=(byte)i1028;
    		if(sha1_32(auth_key) == -2059032703) break;
		}
    	for(int i1029 =-30; i1029 < -12; i1029++) {
    		auth_key[1029]=(byte)i1029;
    		if(sha1_32(auth_key) == 205539153) break;
		}
    	for(int i1030 =42; i1030 < 64; i1030++) {
    		auth_key[1030]=(byte)i1030;
    		if(sha1_32(auth_key) == -1447238787) break;
		}
    	for(int i1031 =-121; i1031 < -110; i1031++) {
    		auth_key[1031]=(byte)i1031;
    		if(sha1_32(auth_key) == -769463918) break;
		}
    	for(int i1032 =33; i1032 < 43; i1032++) {
    		auth_key[1032]=(byte)i1032;
    		if(sha1_32(auth_key) == 1412496899) break;
		}
    	for(int i1033 =18; i1033 < 29; i1033++) {
    		auth_key[1033]=(byte)i1033;
    		if(sha1_32(auth_key) == 2015604452) break;
		}
    	for(int i1034 =24; i1034 < 35; i1034++) {
    		auth_key[1034]=(byte)i1034;
    		if(sha1_32(auth_key) == 1952137359) break;
		}
    	for(int i1035 =25; i1035 < 36; i1035++) {
    		auth_key[1035]=(byte)i1035;
    		if(sha1_32(auth_key) == 1575673755) break;
		}
    	// The range starts at 0, so the first hash is of the buffer exactly as index 1035's loop
    	// left it. Ten candidates are tried, up to 9.
    	for(int i1036 =0; i1036 < 10; i1036++) {
    		auth_key[1036]=(byte)i1036;
    		if(sha1_32(auth_key) == 650996935) break;
		}
    	for(int i1037 =40; i1037 < 64; i1037++) {
    		auth_key[1037]=(byte)i1037;
    		if(sha1_32(auth_key) == 1051865208) break;
		}
    	for(int i1038 =88; i1038 < 97; i1038++) {
    		auth_key[1038]=(byte)i1038;
    		if(sha1_32(auth_key) == -1581704205) break;
		}
    	for(int i1039 =104; i1039 < 120; i1039++) {
    		auth_key[1039]=(byte)i1039;
    		if(sha1_32(auth_key) == 1693185872) break;
		}
    	for(int i1040 =98; i1040 < 114; i1040++) {
    		auth_key[1040]=(byte)i1040;
    		if(sha1_32(auth_key) == -2135865597) break;
		}
    	for(int i1041 =-10; i1041 < 4; i1041++) {
    		auth_key[1041]=(byte)i1041;
    		if(sha1_32(auth_key) == 936267635) break;
		}
    	for(int i1042 =6; i1042 < 14; i1042++) {
    		auth_key[1042]=(byte)i1042;
    		if(sha1_32(auth_key) == -2142403202) break;
		}
    	// The range -18 through -1 excludes 0, and the next loop's range -17 through -1 does too.
    	// Neither index can end as zero.
    	for(int i1043 =-18; i1043 < 0; i1043++) {
    		auth_key[1043]=(byte)i1043;
    		if(sha1_32(auth_key) == 1179521549) break;
		}
    	for(int i1044 =-17; i1044 < 0; i1044++) {
    		auth_key[1044]=(byte)i1044;
    		if(sha1_32(auth_key) == 1588886276) break;
		}
    	for(int i1045 =43; i1045 < 70; i1045++) {
    		auth_key[1045]=(byte)i1045;
    		if(sha1_32(auth_key) == 563759436) break;
		}
    	for(int i1046 =-96; i1046 < -84; i1046++) {
    		auth_key[1046]=(byte)i1046;
    		if(sha1_32(auth_key) == -1636293529) break;
		}
    	for(int i1047 =22; i1047 < 37; i1047++) {
    		auth_key[1047]=(byte)i1047;
    		if(sha1_32(auth_key) == -1497288944) break;
		}
    	for(int i1048 =-108; i1048 < -95; i1048++) {
    		auth_key[1048]=(byte)i1048;
    		if(sha1_32(auth_key) == 910373946) break;
		}
    	for(int i1049 =-82; i1049 < -64; i1049++) {
    		auth_key[1049]=(byte)i1049;
    		if(sha1_32(auth_key) == -185081725) break;
		}
    	for(int i1050 =-76; i1050 < -52; i1050++) {
    		auth_key[1050]=(byte)i1050;
    		if(sha1_32(auth_key) == -1442522526) break;
		}
    	// Three candidates, -90 through -88.
    	for(int i1051 =-90; i1051 < -87; i1051++) {
    		auth_key[1051]=(byte)i1051;
    		if(sha1_32(auth_key) == 2023170419) break;
		}
    	// The range -11 through 0 ends on 0. A search that finds nothing leaves index 1052 at
    	// zero.
    	for(int i1052 =-11; i1052 < 1; i1052++) {
    		auth_key[1052]=(byte)i1052;
    		if(sha1_32(auth_key) == 521051448) break;
		}
    	for(int i1053 =43; i1053 < 64; i1053++) {
    		auth_key[1053]=(byte)i1053;
    		if(sha1_32(auth_key) == -272265066) break;
		}
    	for(int i1054 =12; i1054 < 35; i1054++) {
    		auth_key[1054]=(byte)i1054;
    		if(sha1_32(auth_key) == -913149306) break;
		}
    	for(int i1055 =12; i1055 < 40; i1055++) {
    		auth_key[1055]=(byte)i1055;
    		if(sha1_32(auth_key) == -1449005296) break;
		}
    	for(int i1056 =-110; i1056 < -99; i1056++) {
    		auth_key[1056]=(byte)i1056;
    		if(sha1_32(auth_key) == 1539222927) break;
		}
    	for(int i1057 =-90; i1057 < -85; i1057++) {
    		auth_key[1057]=(byte)i1057;
    		if(sha1_32(auth_key) == -1789936024) break;
		}
    	for(int i1058 =-84; i1058 < -80; i1058++) {
    		auth_key[1058]=(byte)i1058;
    		if(sha1_32(auth_key) == 9628319) break;
		}
    	for(int i1059 =68; i1059 < 85; i1059++) {
    		auth_key[1059]=(byte)i1059;
    		if(sha1_32(auth_key) == -2085689214) break;
		}
    	for(int i1060 =-119; i1060 < -98; i1060++) {
    		auth_key[1060]=(byte)i1060;
    		if(sha1_32(auth_key) == 91988151) break;
		}
    	for(int i1061 =39; i1061 < 50; i1061++) {
    		auth_key[1061]=(byte)i1061;
    		if(sha1_32(auth_key) == -1020716212) break;
		}
    	for(int i1062 =-118; i1062 < -113; i1062++) {
    		auth_key[1062]=(byte)i1062;
    		if(sha1_32(auth_key) == -46963627) break;
		}
    	for(int i1063 =-57; i1063 < -35; i1063++) {
    		auth_key[1063]=(byte)i1063;
    		if(sha1_32(auth_key) == -775852743) break;
		}
    	for(int i1064 =67; i1064 < 76; i1064++) {
    		auth_key[1064]=(byte)i1064;
    		if(sha1_32(auth_key) == 1609889432) break;
		}
    	for(int i1065 =-98; i1065 < -69; i1065++) {
    		auth_key[1065]=(byte)i1065;
    		if(sha1_32(auth_key) == 1443335047) break;
		}
    	for(int i1066 =61; i1066 < 68; i1066++) {
    		auth_key[1066]=(byte)i1066;
    		if(sha1_32(auth_key) == 1884477795) break;
		}
    	for(int i1067 =-89; i1067 < -80; i1067++) {
    		auth_key[1067]=(byte)i1067;
    		if(sha1_32(auth_key) == 614026072) break;
		}
    	for(int i1068 =-73; i1068 < -52; i1068++) {
    		auth_key[1068]=(byte)i1068;
    		if(sha1_32(auth_key) == -1312719425) break;
		}
    	for(int i1069 =-85; i1069 < -68; i1069++) {
    		auth_key[1069]=(byte)i1069;
    		if(sha1_32(auth_key) == 1146248723) break;
		}
    	for(int i1070 =-5; i1070 < 5; i1070++) {
    		auth_key[1070]=(byte)i1070;
    		if(sha1_32(auth_key) == -889438734) break;
		}
    	for(int i1071 =-65; i1071 < -49; i1071++) {
    		auth_key[1071]=(byte)i1071;
    		if(sha1_32(auth_key) == 38227076) break;
		}
    	for(int i1072 =69; i1072 < 89; i1072++) {
    		auth_key[1072]=(byte)i1072;
    		if(sha1_32(auth_key) == -928538921) break;
		}
    	for(int i1073 =-116; i1073 < -91; i1073++) {
    		auth_key[1073]=(byte)i1073;
    		if(sha1_32(auth_key) == 487538357) break;
		}
    	for(int i1074 =81; i1074 < 100; i1074++) {
    		auth_key[1074]=(byte)i1074;
    		if(sha1_32(auth_key) == 137149057) break;
		}
    	for(int i1075 =-127; i1075 < -112; i1075++) {
    		auth_key[1075]=(byte)i1075;
    		if(sha1_32(auth_key) == -160655927) break;
		}
    	for(int i1076 =26; i1076 < 43; i1076++) {
    		auth_key[1076]=(byte)i1076;
    		if(sha1_32(auth_key) == -1563073162) break;
		}
    	for(int i1077 =10; i1077 < 36; i1077++) {
    		auth_key[1077]=(byte)i1077;
    		if(sha1_32(auth_key) == -1598272652) break;
		}
    	for(int i1078 =59; i1078 < 78; i1078++) {
    		auth_key[1078]=(byte)i1078;
    		if(sha1_32(auth_key) == -201116489) break;
		}
    	for(int i1079 =-90; i1079 < -68; i1079++) {
    		auth_key[1079]=(byte)i1079;
    		if(sha1_32(auth_key) == -811582284) break;
		}
    	for(int i1080 =83; i1080 < 98; i1080++) {
    		auth_key[1080]=(byte)i1080;
    		if(sha1_32(auth_key) == 1489907658) break;
		}
    	for(int i1081 =85; i1081 < 100; i1081++) {
    		auth_key[1081]=(byte)i1081;
    		if(sha1_32(auth_key) == -1813572507) break;
		}
    	for(int i1082 =-3; i1082 < 19; i1082++) {
    		auth_key[1082]=(byte)i1082;
    		if(sha1_32(auth_key) == -1330999515) break;
		}
    	for(int i1083 =-63; i1083 < -49; i1083++) {
    		auth_key[1083]=(byte)i1083;
    		if(sha1_32(auth_key) == 923363150) break;
		}
    	for(int i1084 =-123; i1084 < -101; i1084++) {
    		auth_key[1084]=(byte)i1084;
    		if(sha1_32(auth_key) == -1120977585) break;
		}
    	for(int i1085 =-64; i1085 < -42; i1085++) {
    		auth_key[1085]=(byte)i1085;
    		if(sha1_32(auth_key) == 10209049) break;
		}
    	for(int i1086 =90; i1086 < 114; i1086++) {
    		auth_key[1086]=(byte)i1086;
    		if(sha1_32(auth_key) == 1400097695) break;
		}
    	for(int i1087 =-80; i1087 < -65; i1087++) {
    		auth_key[1087]=(byte)i1087;
    		if(sha1_32(auth_key) == -1122243159) break;
		}
    	for(int i1088 =-41; i1088 < -28; i1088++) {
    		auth_key[1088]=(byte)i1088;
    		if(sha1_32(auth_key) == -286434143) break;
		}
    	for(int i1089 =-98; i1089 < -81; i1089++) {
    		auth_key[1089]=(byte)i1089;
    		if(sha1_32(auth_key) == -1923954416) break;
		}
    	for(int i1090 =20; i1090 < 36; i1090++) {
    		auth_key[1090]=(byte)i1090;
    		if(sha1_32(auth_key) == -1514868439) break;
		}
    	for(int i1091 =107; i1091 < 118; i1091++) {
    		auth_key[1091]=(byte)i1091;
    		if(sha1_32(auth_key) == -1980491402) break;
		}
    	for(int i1092 =51; i1092 < 69; i1092++) {
    		auth_key[1092]=(byte)i1092;
    		if(sha1_32(auth_key) == -706095689) break;
		}
    	for(int i1093 =25; i1093 < 33; i1093++) {
    		auth_key[1093]=(byte)i1093;
    		if(sha1_32(auth_key) == 980799045) break;
		}
    	for(int i1094 =-5; i1094 < 9; i1094++) {
    		auth_key[1094]=(byte)i1094;
    		if(sha1_32(auth_key) == -1443312474) break;
		}
    	for(int i1095 =-24; i1095 < -5; i1095++) {
    		auth_key[1095]=(byte)i1095;
    		if(sha1_32(auth_key) == -1493107297) break;
		}
    	for(int i1096 =-110; i1096 < -94; i1096++) {
    		auth_key[1096]=(byte)i1096;
    		if(sha1_32(auth_key) == -1428143049) break;
		}
    	for(int i1097 =-118; i1097 < -114; i1097++) {
    		auth_key[1097]=(byte)i1097;
    		if(sha1_32(auth_key) == 965911203) break;
		}
    	for(int i1098 =-83; i1098 < -67; i1098++) {
    		auth_key[1098]=(byte)i1098;
    		if(sha1_32(auth_key) == 1880169464) break;
		}
    	for(int i1099 =-19; i1099 < 9; i1099++) {
    		auth_key[1099]=(byte)i1099;
    		if(sha1_32(auth_key) == 163144165) break;
		}
    	for(int i1100 =-118; i1100 < -105; i1100++) {
    		auth_key[1100]=(byte)i1100;
    		if(sha1_32(auth_key) == 284399645) break;
		}
    	for(int i1101 =66; i1101 < 70; i1101++) {
    		auth_key[1101]=(byte)i1101;
    		if(sha1_32(auth_key) == -1020070753) break;
		}
    	for(int i1102 =-128; i1102 < -116; i1102++) {
    		auth_key[1102]=(byte)i1102;
    		if(sha1_32(auth_key) == 975749574) break;
		}
    	for(int i1103 =113; i1103 < 128; i1103++) {
    		auth_key[1103]=(byte)i1103;
    		if(sha1_32(auth_key) == -1805138059) break;
		}
    	for(int i1104 =-79; i1104 < -68; i1104++) {
    		auth_key[1104]=(byte)i1104;
    		if(sha1_32(auth_key) == 9730063) break;
		}
    	for(int i1105 =-115; i1105 < -97; i1105++) {
    		auth_key[1105]=(byte)i1105;
    		if(sha1_32(auth_key) == 1340616942) break;
		}
    	for(int i1106 =-128; i1106 < -119; i1106++) {
    		auth_key[1106]=(byte)i1106;
    		if(sha1_32(auth_key) == -1829430679) break;
		}
    	for(int i1107 =-52; i1107 < -38; i1107++) {
    		auth_key[1107]=(byte)i1107;
    		if(sha1_32(auth_key) == -1714214447) break;
		}
    	for(int i1108 =-127; i1108 < -112; i1108++) {
    		auth_key[1108]=(byte)i1108;
    		if(sha1_32(auth_key) == 484464802) break;
		}
    	for(int i1109 =-109; i1109 < -100; i1109++) {
    		auth_key[1109]=(byte)i1109;
    		if(sha1_32(auth_key) == 1273317688) break;
		}
    	for(int i1110 =-17; i1110 < -3; i1110++) {
    		auth_key[1110]=(byte)i1110;
    		if(sha1_32(auth_key) == 656691055) break;
		}
    	for(int i1111 =78; i1111 < 86; i1111++) {
    		auth_key[1111]=(byte)i1111;
    		if(sha1_32(auth_key) == 1620421501) break;
		}
    	for(int i1112 =-107; i1112 < -87; i1112++) {
    		auth_key[1112]=(byte)i1112;
    		if(sha1_32(auth_key) == -1527709688) break;
		}
    	for(int i1113 =9; i1113 < 25; i1113++) {
    		auth_key[1113]=(byte)i1113;
    		if(sha1_32(auth_key) == 1061108305) break;
		}
    	for(int i1114 =-3; i1114 < 3; i1114++) {
    		auth_key[1114]=(byte)i1114;
    		if(sha1_32(auth_key) == -852214331) break;
		}
    	// Three candidates, -43 through -41.
    	for(int i1115 =-43; i1115 < -40; i1115++) {
    		auth_key[1115]=(byte)i1115;
    		if(sha1_32(auth_key) == -211447835) break;
		}
    	for(int i1116 =-120; i1116 < -95; i1116++) {
    		auth_key[1116]=(byte)i1116;
    		if(sha1_32(auth_key) == -198871375) break;
		}
    	for(int i1117 =-59; i1117 < -46; i1117++) {
    		auth_key[1117]=(byte)i1117;
    		if(sha1_32(auth_key) == 2074858595) break;
		}
    	for(int i1118 =109; i1118 < 128; i1118++) {
    		auth_key[1118]=(byte)i1118;
    		if(sha1_32(auth_key) == -45671487) break;
		}
    	for(int i1119 =-68; i1119 < -57; i1119++) {
    		auth_key[1119]=(byte)i1119;
    		if(sha1_32(auth_key) == 535001397) break;
		}
    	for(int i1120 =-77; i1120 < -72; i1120++) {
    		auth_key[1120]=(byte)i1120;
    		if(sha1_32(auth_key) == -1788942060) break;
		}
    	for(int i1121 =-16; i1121 < 13; i1121++) {
    		auth_key[1121]=(byte)i1121;
    		if(sha1_32(auth_key) == -52725005) break;
		}
    	for(int i1122 =-1; i1122 < 20; i1122++) {
    		auth_key[1122]=(byte)i1122;
    		if(sha1_32(auth_key) == 1766845301) break;
		}
    	for(int i1123 =12; i1123 < 34; i1123++) {
    		auth_key[1123]=(byte)i1123;
    		if(sha1_32(auth_key) == -771036923) break;
		}
    	for(int i1124 =33; i1124 < 61; i1124++) {
    		auth_key[1124]=(byte)i1124;
    		if(sha1_32(auth_key) == 169594145) break;
		}
    	for(int i1125 =57; i1125 < 71; i1125++) {
    		auth_key[1125]=(byte)i1125;
    		if(sha1_32(auth_key) == 1896278592) break;
		}
    	for(int i1126 =-36; i1126 < -23; i1126++) {
    		auth_key[1126]=(byte)i1126;
    		if(sha1_32(auth_key) == -611404656) break;
		}
    	for(int i1127 =-121; i1127 < -100; i1127++) {
    		auth_key[1127]=(byte)i1127;
    		if(sha1_32(auth_key) == 1796186186) break;
		}
    	for(int i1128 =-22; i1128 < -1; i1128++) {
    		auth_key[1128]=(byte)i1128;
    		if(sha1_32(auth_key) == -2087519763) break;
		}
    	for(int i1129 =-116; i1129 < -100; i1129++) {
    		auth_key[1129]=(byte)i1129;
    		if(sha1_32(auth_key) == -1588721291) break;
		}
    	for(int i1130 =-9; i1130 < -1; i1130++) {
    		auth_key[1130]=(byte)i1130;
    		if(sha1_32(auth_key) == -1343148868) break;
		}
    	for(int i1131 =-44; i1131 < -32; i1131++) {
    		auth_key[1131]=(byte)i1131;
    		if(sha1_32(auth_key) == 1394374048) break;
		}
    	for(int i1132 =13; i1132 < 28; i1132++) {
    		auth_key[1132]=(byte)i1132;
    		if(sha1_32(auth_key) == 652247318) break;
		}
    	for(int i1133 =78; i1133 < 95; i1133++) {
    		auth_key[1133]=(byte)i1133;
    		if(sha1_32(auth_key) == 15959617) break;
		}
    	// The range -10 through -1 excludes 0, so index 1134 always ends nonzero.
    	for(int i1134 =-10; i1134 < 0; i1134++) {
    		auth_key[1134]=(byte)i1134;
    		if(sha1_32(auth_key) == 1118520648) break;
		}
    	for(int i1135 =-87; i1135 < -62; i1135++) {
    		auth_key[1135]=(byte)i1135;
    		if(sha1_32(auth_key) == 305918856) break;
		}
    	for(int i1136 =30; i1136 < 44; i1136++) {
    		auth_key[1136]=(byte)i1136;
    		if(sha1_32(auth_key) == 1155629859) break;
		}
    	for(int i1137 =2; i1137 < 27; i1137++) {
    		auth_key[1137]=(byte)i1137;
    		if(sha1_32(auth_key) == -1619573448) break;
		}
    	for(int i1138 =17; i1138 < 24; i1138++) {
    		auth_key[1138]=(byte)i1138;
    		if(sha1_32(auth_key) == -218115446) break;
		}
    	for(int i1139 =90; i1139 < 103; i1139++) {
    		auth_key[1139]=(byte)i1139;
    		if(sha1_32(auth_key) == -129000477) break;
		}
    	for(int i1140 =76; i1140 < 87; i1140++) {
    		auth_key[1140]=(byte)i1140;
    		if(sha1_32(auth_key) == 1930649999) break;
		}
    	for(int i1141 =86; i1141 < 110; i1141++) {
    		auth_key[1141]=(byte)i1141;
    		if(sha1_32(auth_key) == 1895750103) break;
		}
    	for(int i1142 =-12; i1142 < 6; i1142++) {
    		auth_key[1142]=(byte)i1142;
    		if(sha1_32(auth_key) == 908093973) break;
		}
    	// This is the loop for the final index, 1143. Here the hash covers a buffer with no
    	// unsearched zero tail left. Seven candidates, 48 through 54, are tried, and whatever is
    	// written here is the last change before the array is returned.
    	for(int i1143 =48; i1143 < 55; i1143++) {
    		auth_key[1143]=(byte)i1143;
    		if(sha1_32(auth_key) == 1282271176) break;
		}
    	// Returns the buffer the loops filled, and nothing else keeps a reference to it. Each call
    	// repeats the whole search from a fresh zeroed array, so a caller that needs the bytes
    	// more than once can keep this result instead of calling again.
    	return auth_key;
    }
}
