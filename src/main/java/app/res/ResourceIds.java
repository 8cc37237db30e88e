/*
 * Declares 323 int constants whose values run from 0 to 66 and 135 int arrays whose lengths run
 * from 0 to 127, all public, static and final, for other code to read by name. The class has no
 * methods, so its only work is the static initialization that builds each array once, when the
 * class is first initialized. The constants are compile-time literals while the arrays are
 * objects, and that difference decides how an edit here reaches the code that reads them. Nothing
 * in this class ties a given constant to a given array.
 */
package app.res;

// Styleable attribute arrays and the attribute indices into them.
public final class ResourceIds
{
    /**
     * Each int constant is a static final field set from a literal, so the Java compiler copies
     * its value into every class that reads it rather than loading it from this class at run time.
     * A changed value therefore reaches callers only once they are recompiled too; a caller built
     * earlier keeps the old number. Values repeat freely, as 0 does here, in RES_INT_005 and in
     * many more, so two constants with equal values are not thereby related.
     */
    public static final int RES_INT_001 = 0;
    public static final int RES_INT_002 = 1;
    public static final int RES_INT_003 = 2;
    public static final int RES_INT_004 = 1;
    public static final int RES_INT_005 = 0;
    public static final int RES_INT_006 = 3;
    public static final int RES_INT_007 = 2;
    public static final int RES_INT_008 = 4;
    public static final int RES_INT_009 = 6;
    public static final int RES_INT_010 = 5;
    public static final int RES_INT_011 = 7;
    public static final int RES_INT_012 = 8;
    public static final int RES_INT_013 = 3;
    public static final int RES_INT_014 = 9;
    public static final int RES_INT_015 = 10;
    public static final int RES_INT_016 = 11;
    /**
     * A value of 0 names a first entry. That is the only position in single-entry arrays such as
     * RES_ARRAY_002, RES_ARRAY_024 or RES_ARRAY_134. It is still out of range for the empty
     * RES_ARRAY_004.
     */
    public static final int RES_INT_017 = 0;
    public static final int RES_INT_018 = 1;
    public static final int RES_INT_019 = 2;
    public static final int RES_INT_020 = 7;
    public static final int RES_INT_021 = 5;
    public static final int RES_INT_022 = 4;
    public static final int RES_INT_023 = 6;
    public static final int RES_INT_024 = 8;
    public static final int RES_INT_025 = 10;
    public static final int RES_INT_026 = 11;
    public static final int RES_INT_027 = 12;
    public static final int RES_INT_028 = 13;
    public static final int RES_INT_029 = 14;
    public static final int RES_INT_030 = 15;
    public static final int RES_INT_031 = 16;
    public static final int RES_INT_032 = 17;
    public static final int RES_INT_033 = 18;
    public static final int RES_INT_034 = 19;
    public static final int RES_INT_035 = 20;
    public static final int RES_INT_036 = 14;
    public static final int RES_INT_037 = 4;
    public static final int RES_INT_038 = 1;
    /**
     * Read as a position, 31 needs an array of at least 32 entries. That rules out RES_ARRAY_001,
     * whose 29 entries end at 28, and every shorter array in this class.
     */
    public static final int RES_INT_039 = 31;
    public static final int RES_INT_040 = 22;
    public static final int RES_INT_041 = 19;
    public static final int RES_INT_042 = 20;
    public static final int RES_INT_043 = 21;
    public static final int RES_INT_044 = 24;
    public static final int RES_INT_045 = 23;
    public static final int RES_INT_046 = 25;
    public static final int RES_INT_047 = 26;
    public static final int RES_INT_048 = 27;
    public static final int RES_INT_049 = 29;
    public static final int RES_INT_050 = 30;
    /**
     * 39 needs an array of at least 40 entries. RES_ARRAY_026, with 42 entries, is long enough,
     * and so is every array of 67 or more. The 35-entry RES_ARRAY_096 and the 30-entry
     * RES_ARRAY_127 are too short.
     */
    public static final int RES_INT_051 = 39;
    public static final int RES_INT_052 = 35;
    public static final int RES_INT_053 = 32;
    public static final int RES_INT_054 = 36;
    /**
     * 41 is the highest position in RES_ARRAY_026, whose 42 entries run from 0 to 41, so a value
     * one higher would fall outside that array.
     */
    public static final int RES_INT_055 = 41;
    public static final int RES_INT_056 = 40;
    /**
     * The values drop back to 0, 2, 1 and 3 right after 41 and 40, so their order in the source is
     * not one running count. Each constant carries its own literal, so moving these lines around
     * changes no value.
     */
    public static final int RES_INT_057 = 0;
    public static final int RES_INT_058 = 2;
    public static final int RES_INT_059 = 1;
    public static final int RES_INT_060 = 3;
    public static final int RES_INT_061 = 28;
    public static final int RES_INT_062 = 4;
    public static final int RES_INT_063 = 5;
    public static final int RES_INT_064 = 6;
    public static final int RES_INT_065 = 34;
    public static final int RES_INT_066 = 0;
    public static final int RES_INT_067 = 1;
    public static final int RES_INT_068 = 33;
    public static final int RES_INT_069 = 0;
    public static final int RES_INT_070 = 2;
    public static final int RES_INT_071 = 37;
    public static final int RES_INT_072 = 0;
    public static final int RES_INT_073 = 18;
    public static final int RES_INT_074 = 0;
    public static final int RES_INT_075 = 0;
    public static final int RES_INT_076 = 1;
    public static final int RES_INT_077 = 0;
    public static final int RES_INT_078 = 1;
    public static final int RES_INT_079 = 2;
    public static final int RES_INT_080 = 9;
    public static final int RES_INT_081 = 0;
    public static final int RES_INT_082 = 2;
    public static final int RES_INT_083 = 1;
    public static final int RES_INT_084 = 1;
    public static final int RES_INT_085 = 0;
    public static final int RES_INT_086 = 2;
    public static final int RES_INT_087 = 3;
    public static final int RES_INT_088 = 1;
    public static final int RES_INT_089 = 10;
    public static final int RES_INT_090 = 8;
    public static final int RES_INT_091 = 5;
    public static final int RES_INT_092 = 9;
    public static final int RES_INT_093 = 11;
    public static final int RES_INT_094 = 13;
    public static final int RES_INT_095 = 14;
    public static final int RES_INT_096 = 16;
    public static final int RES_INT_097 = 15;
    public static final int RES_INT_098 = 19;
    public static final int RES_INT_099 = 2;
    public static final int RES_INT_100 = 1;
    public static final int RES_INT_101 = 0;
    public static final int RES_INT_102 = 2;
    public static final int RES_INT_103 = 3;
    public static final int RES_INT_104 = 1;
    public static final int RES_INT_105 = 4;
    public static final int RES_INT_106 = 6;
    public static final int RES_INT_107 = 9;
    public static final int RES_INT_108 = 7;
    public static final int RES_INT_109 = 0;
    public static final int RES_INT_110 = 6;
    public static final int RES_INT_111 = 3;
    public static final int RES_INT_112 = 1;
    public static final int RES_INT_113 = 4;
    public static final int RES_INT_114 = 5;
    public static final int RES_INT_115 = 7;
    public static final int RES_INT_116 = 8;
    public static final int RES_INT_117 = 9;
    public static final int RES_INT_118 = 0;
    public static final int RES_INT_119 = 0;
    public static final int RES_INT_120 = 2;
    public static final int RES_INT_121 = 1;
    public static final int RES_INT_122 = 0;
    public static final int RES_INT_123 = 1;
    public static final int RES_INT_124 = 0;
    public static final int RES_INT_125 = 1;
    public static final int RES_INT_126 = 1;
    public static final int RES_INT_127 = 0;
    public static final int RES_INT_128 = 2;
    public static final int RES_INT_129 = 1;
    public static final int RES_INT_130 = 0;
    public static final int RES_INT_131 = 2;
    public static final int RES_INT_132 = 4;
    public static final int RES_INT_133 = 4;
    public static final int RES_INT_134 = 3;
    public static final int RES_INT_135 = 0;
    public static final int RES_INT_136 = 1;
    public static final int RES_INT_137 = 2;
    /**
     * 8 is the last valid position in nine-entry arrays such as RES_ARRAY_020, RES_ARRAY_064 and
     * RES_ARRAY_086. It is already past the end of eight-entry ones such as RES_ARRAY_007,
     * RES_ARRAY_011 and RES_ARRAY_128.
     */
    public static final int RES_INT_138 = 8;
    public static final int RES_INT_139 = 6;
    public static final int RES_INT_140 = 5;
    public static final int RES_INT_141 = 7;
    public static final int RES_INT_142 = 10;
    public static final int RES_INT_143 = 9;
    public static final int RES_INT_144 = 11;
    public static final int RES_INT_145 = 12;
    public static final int RES_INT_146 = 14;
    public static final int RES_INT_147 = 13;
    public static final int RES_INT_148 = 15;
    public static final int RES_INT_149 = 4;
    public static final int RES_INT_150 = 17;
    public static final int RES_INT_151 = 16;
    public static final int RES_INT_152 = 18;
    public static final int RES_INT_153 = 19;
    public static final int RES_INT_154 = 21;
    public static final int RES_INT_155 = 20;
    public static final int RES_INT_156 = 22;
    public static final int RES_INT_157 = 23;
    public static final int RES_INT_158 = 25;
    public static final int RES_INT_159 = 26;
    public static final int RES_INT_160 = 0;
    public static final int RES_INT_161 = 34;
    public static final int RES_INT_162 = 30;
    public static final int RES_INT_163 = 27;
    public static final int RES_INT_164 = 31;
    public static final int RES_INT_165 = 32;
    public static final int RES_INT_166 = 5;
    public static final int RES_INT_167 = 0;
    public static final int RES_INT_168 = 0;
    public static final int RES_INT_169 = 0;
    public static final int RES_INT_170 = 1;
    public static final int RES_INT_171 = 5;
    public static final int RES_INT_172 = 2;
    public static final int RES_INT_173 = 3;
    public static final int RES_INT_174 = 4;
    public static final int RES_INT_175 = 7;
    public static final int RES_INT_176 = 6;
    public static final int RES_INT_177 = 8;
    public static final int RES_INT_178 = 9;
    public static final int RES_INT_179 = 5;
    public static final int RES_INT_180 = 1;
    public static final int RES_INT_181 = 2;
    public static final int RES_INT_182 = 3;
    public static final int RES_INT_183 = 9;
    public static final int RES_INT_184 = 6;
    public static final int RES_INT_185 = 8;
    public static final int RES_INT_186 = 2;
    public static final int RES_INT_187 = 4;
    public static final int RES_INT_188 = 1;
    public static final int RES_INT_189 = 2;
    public static final int RES_INT_190 = 0;
    public static final int RES_INT_191 = 1;
    public static final int RES_INT_192 = 2;
    public static final int RES_INT_193 = 7;
    public static final int RES_INT_194 = 3;
    public static final int RES_INT_195 = 0;
    public static final int RES_INT_196 = 4;
    public static final int RES_INT_197 = 15;
    public static final int RES_INT_198 = 6;
    public static final int RES_INT_199 = 0;
    public static final int RES_INT_200 = 5;
    public static final int RES_INT_201 = 9;
    public static final int RES_INT_202 = 8;
    public static final int RES_INT_203 = 7;
    public static final int RES_INT_204 = 10;
    public static final int RES_INT_205 = 12;
    public static final int RES_INT_206 = 11;
    public static final int RES_INT_207 = 13;
    public static final int RES_INT_208 = 20;
    public static final int RES_INT_209 = 17;
    public static final int RES_INT_210 = 16;
    public static final int RES_INT_211 = 18;
    public static final int RES_INT_212 = 19;
    public static final int RES_INT_213 = 22;
    public static final int RES_INT_214 = 21;
    public static final int RES_INT_215 = 23;
    public static final int RES_INT_216 = 25;
    public static final int RES_INT_217 = 24;
    public static final int RES_INT_218 = 0;
    public static final int RES_INT_219 = 6;
    public static final int RES_INT_220 = 2;
    public static final int RES_INT_221 = 1;
    public static final int RES_INT_222 = 3;
    public static final int RES_INT_223 = 4;
    public static final int RES_INT_224 = 5;
    public static final int RES_INT_225 = 6;
    public static final int RES_INT_226 = 7;
    public static final int RES_INT_227 = 9;
    public static final int RES_INT_228 = 8;
    public static final int RES_INT_229 = 10;
    public static final int RES_INT_230 = 12;
    public static final int RES_INT_231 = 9;
    public static final int RES_INT_232 = 0;
    public static final int RES_INT_233 = 0;
    public static final int RES_INT_234 = 1;
    public static final int RES_INT_235 = 3;
    public static final int RES_INT_236 = 6;
    public static final int RES_INT_237 = 5;
    public static final int RES_INT_238 = 8;
    public static final int RES_INT_239 = 13;
    public static final int RES_INT_240 = 10;
    public static final int RES_INT_241 = 12;
    public static final int RES_INT_242 = 14;
    public static final int RES_INT_243 = 15;
    public static final int RES_INT_244 = 16;
    public static final int RES_INT_245 = 18;
    public static final int RES_INT_246 = 19;
    public static final int RES_INT_247 = 23;
    public static final int RES_INT_248 = 24;
    public static final int RES_INT_249 = 20;
    public static final int RES_INT_250 = 21;
    public static final int RES_INT_251 = 22;
    public static final int RES_INT_252 = 24;
    public static final int RES_INT_253 = 17;
    public static final int RES_INT_254 = 25;
    /**
     * 28 is the last valid position in RES_ARRAY_001, whose 29 entries run from 0 to 28.
     */
    public static final int RES_INT_255 = 28;
    public static final int RES_INT_256 = 30;
    public static final int RES_INT_257 = 29;
    public static final int RES_INT_258 = 31;
    public static final int RES_INT_259 = 32;
    public static final int RES_INT_260 = 36;
    public static final int RES_INT_261 = 34;
    public static final int RES_INT_262 = 35;
    public static final int RES_INT_263 = 38;
    public static final int RES_INT_264 = 37;
    public static final int RES_INT_265 = 39;
    public static final int RES_INT_266 = 40;
    public static final int RES_INT_267 = 41;
    /**
     * 42 is the first value in this stretch that RES_ARRAY_026 cannot hold. From here up, only six
     * arrays are long enough: RES_ARRAY_018, RES_ARRAY_035, RES_ARRAY_036, RES_ARRAY_038,
     * RES_ARRAY_063 and RES_ARRAY_125.
     */
    public static final int RES_INT_268 = 42;
    public static final int RES_INT_269 = 47;
    public static final int RES_INT_270 = 44;
    public static final int RES_INT_271 = 45;
    public static final int RES_INT_272 = 46;
    public static final int RES_INT_273 = 51;
    public static final int RES_INT_274 = 49;
    public static final int RES_INT_275 = 52;
    public static final int RES_INT_276 = 54;
    public static final int RES_INT_277 = 53;
    public static final int RES_INT_278 = 55;
    public static final int RES_INT_279 = 48;
    public static final int RES_INT_280 = 14;
    public static final int RES_INT_281 = 62;
    public static final int RES_INT_282 = 59;
    public static final int RES_INT_283 = 56;
    public static final int RES_INT_284 = 60;
    public static final int RES_INT_285 = 61;
    public static final int RES_INT_286 = 63;
    public static final int RES_INT_287 = 64;
    public static final int RES_INT_288 = 65;
    /**
     * 66 is the largest value among all the constants. It is in range for an array of 67 or more
     * entries. RES_ARRAY_125 has exactly 67, so 66 is its last slot, while RES_ARRAY_063 with 76
     * and RES_ARRAY_018 with 127 have room past it.
     */
    public static final int RES_INT_289 = 66;
    public static final int RES_INT_290 = 1;
    public static final int RES_INT_291 = 2;
    public static final int RES_INT_292 = 27;
    public static final int RES_INT_293 = 6;
    public static final int RES_INT_294 = 15;
    public static final int RES_INT_295 = 13;
    public static final int RES_INT_296 = 14;
    public static final int RES_INT_297 = 11;
    public static final int RES_INT_298 = 1;
    public static final int RES_INT_299 = 0;
    public static final int RES_INT_300 = 4;
    public static final int RES_INT_301 = 2;
    public static final int RES_INT_302 = 43;
    public static final int RES_INT_303 = 26;
    public static final int RES_INT_304 = 17;
    public static final int RES_INT_305 = 3;
    public static final int RES_INT_306 = 7;
    public static final int RES_INT_307 = 0;
    public static final int RES_INT_308 = 33;
    public static final int RES_INT_309 = 10;
    public static final int RES_INT_310 = 11;
    public static final int RES_INT_311 = 12;
    public static final int RES_INT_312 = 7;
    public static final int RES_INT_313 = 12;
    public static final int RES_INT_314 = 3;
    public static final int RES_INT_315 = 7;
    public static final int RES_INT_316 = 20;
    public static final int RES_INT_317 = 33;
    public static final int RES_INT_318 = 2;
    public static final int RES_INT_319 = 50;
    public static final int RES_INT_320 = 2;
    public static final int RES_INT_321 = 16;
    public static final int RES_INT_322 = 8;
    /**
     * This is the last constant before the arrays. Inserting a value into the middle of an array
     * below shifts each later entry up by one position. A constant that held a position at or past
     * that point would then name the entry just before the one it named, unless its value also
     * went up by one.
     */
    public static final int RES_INT_323 = 1;

    /**
     * Twenty-nine entries in ascending numeric order, so positions run from 0 to 28. Each array
     * field is static final, but that fixes only the reference: the elements stay writable, and
     * all readers share this one instance, so a write through one is seen by all. Unlike the int
     * constants, arrays are not copied into the classes that use them; their contents are read
     * from this class at run time, so an edit here reaches those classes without recompiling them.
     */
    public static final int [] RES_ARRAY_001 = {
        2130903106,
        2130903113,
        2130903114,
        2130903311,
        2130903312,
        2130903313,
        2130903314,
        2130903315,
        2130903316,
        2130903354,
        2130903371,
        2130903372,
        2130903403,
        2130903509,
        2130903516,
        2130903522,
        2130903523,
        2130903527,
        2130903544,
        2130903565,
        2130903687,
        2130903790,
        2130903839,
        2130903847,
        2130903848,
        2130903956,
        2130903960,
        2130904130,
        2130904143
    };
    /**
     * A single entry, so 0 is its only valid position and any other index throws
     * ArrayIndexOutOfBoundsException. The same value also opens RES_ARRAY_040, RES_ARRAY_065 and
     * RES_ARRAY_096. In those ascending lists it likewise sits at position 0, because no smaller
     * value precedes it.
     */
    public static final int [] RES_ARRAY_002 = {
        16842931
    };
    /**
     * Its one value, 16843071, sits at 0 in RES_ARRAY_025, at 3 in RES_ARRAY_125, at 4 in
     * RES_ARRAY_128, at 11 in RES_ARRAY_035 and at 16 in RES_ARRAY_036. A position found for a
     * value in one array therefore never carries over to another array.
     */
    public static final int [] RES_ARRAY_003 = {
        16843071
    };
    /**
     * This array has no entries. Its length is 0, so every index, 0 included, throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. Code that reads a
     * position from it has to test the length first.
     */
    public static final int [] RES_ARRAY_004 = {
    };
    /**
     * Five of its six values also occur in RES_ARRAY_001. The first two keep positions 0 and 1.
     * 2130903509 moves from 13 there to 3 here, and 2130904143 moves from 28 there to 5 here,
     * because RES_ARRAY_001 holds entries between them that this array does not.
     */
    public static final int [] RES_ARRAY_005 = {
        2130903106,
        2130903113,
        2130903249,
        2130903509,
        2130903960,
        2130904143
    };
    public static final int [] RES_ARRAY_006 = {
        2130903425,
        2130903550
    };
    public static final int [] RES_ARRAY_007 = {
        16842994,
        2130903167,
        2130903168,
        2130903676,
        2130903677,
        2130903786,
        2130903904,
        2130903908
    };
    /**
     * Holds the same six values, in the same order, as RES_ARRAY_116, yet the two are separate
     * array objects. Comparing them with == gives false while Arrays.equals gives true, and
     * writing into one leaves the other unchanged.
     */
    public static final int [] RES_ARRAY_008 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    public static final int [] RES_ARRAY_009 = {
        16842960,
        16843161
    };
    /**
     * 16843161 sits at position 1 in RES_ARRAY_009, at 0 here, and at 0 again as the only entry of
     * RES_ARRAY_117. Position 1 in this array holds 16843849 instead.
     */
    public static final int [] RES_ARRAY_010 = {
        16843161,
        16843849,
        16843850,
        16843851
    };
    /**
     * The three values below 2130903000 come first and the five larger ones follow, keeping the
     * ascending order. To keep that order, a new value would go into its sorted slot and push each
     * entry after it up one position.
     */
    public static final int [] RES_ARRAY_011 = {
        16842964,
        16843919,
        16844096,
        2130903403,
        2130903426,
        2130903666,
        2130903667,
        2130903946
    };
    public static final int [] RES_ARRAY_012 = {
        2130903940,
        2130903941,
        2130903943,
        2130903944
    };
    public static final int [] RES_ARRAY_013 = {
        2130903662,
        2130903663,
        2130903664
    };
    public static final int [] RES_ARRAY_014 = {
        16843033,
        2130903928,
        2130904128,
        2130904129
    };
    public static final int [] RES_ARRAY_015 = {
        16843074,
        2130904124,
        2130904125,
        2130904126
    };
    public static final int [] RES_ARRAY_016 = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    /**
     * Four values here also close RES_ARRAY_123: 2130903487, 2130903496, 2130904045 and
     * 2130904100. Here, though, 2130903591 and 2130903669 sit between the second and third, and
     * sixteen entries come before them rather than twelve. As a result, 2130904045 is at position
     * 20 here but at 14 there.
     */
    public static final int [] RES_ARRAY_017 = {
        16842804,
        2130903100,
        2130903101,
        2130903102,
        2130903103,
        2130903104,
        2130903384,
        2130903385,
        2130903386,
        2130903387,
        2130903389,
        2130903390,
        2130903391,
        2130903392,
        2130903407,
        2130903456,
        2130903487,
        2130903496,
        2130903591,
        2130903669,
        2130904045,
        2130904100
    };
    /**
     * With 127 entries, positions 0 to 126, this is the longest array in the class, and its values
     * run in ascending order. Every int constant, the largest being 66, falls inside it. Positions
     * 67 through 126, however, match no constant's value.
     */
    public static final int [] RES_ARRAY_018 = {
        16842839,
        16842926,
        2130903042,
        2130903043,
        2130903044,
        2130903045,
        2130903046,
        2130903047,
        2130903048,
        2130903049,
        2130903050,
        2130903051,
        2130903052,
        2130903053,
        2130903054,
        2130903056,
        2130903057,
        2130903058,
        2130903059,
        2130903060,
        2130903061,
        2130903062,
        2130903063,
        2130903064,
        2130903065,
        2130903066,
        2130903067,
        2130903068,
        2130903069,
        2130903070,
        2130903071,
        2130903072,
        2130903073,
        2130903074,
        2130903078,
        2130903079,
        2130903080,
        2130903081,
        2130903082,
        2130903098,
        2130903142,
        2130903160,
        2130903161,
        2130903162,
        2130903163,
        2130903164,
        2130903169,
        2130903170,
        2130903196,
        2130903206,
        2130903262,
        2130903263,
        2130903264,
        2130903266,
        2130903267,
        2130903268,
        2130903269,
        2130903286,
        2130903288,
        2130903298,
        2130903326,
        2130903368,
        2130903369,
        2130903370,
        2130903374,
        2130903379,
        2130903396,
        2130903397,
        2130903400,
        2130903401,
        2130903402,
        2130903522,
        2130903538,
        2130903672,
        2130903673,
        2130903674,
        2130903675,
        2130903678,
        2130903679,
        2130903680,
        2130903681,
        2130903682,
        2130903683,
        2130903684,
        2130903685,
        2130903686,
        2130903816,
        2130903817,
        2130903818,
        2130903838,
        2130903840,
        2130903855,
        2130903858,
        2130903859,
        2130903860,
        2130903884,
        2130903885,
        2130903886,
        2130903887,
        2130903919,
        2130903920,
        2130904011,
        2130904068,
        2130904070,
        2130904071,
        2130904072,
        2130904074,
        2130904075,
        2130904076,
        2130904077,
        2130904088,
        2130904089,
        2130904145,
        2130904146,
        2130904148,
        2130904149,
        2130904181,
        2130904195,
        2130904196,
        2130904197,
        2130904198,
        2130904199,
        2130904200,
        2130904201,
        2130904202,
        2130904203,
        2130904204
    };
    public static final int [] RES_ARRAY_019 = {
        2130903107,
        2130903117,
        2130903118,
        2130903120,
        2130903121,
        2130903122,
        2130903524,
        2130903525,
        2130903736,
        2130903797,
        2130904179,
        2130904180
    };
    public static final int [] RES_ARRAY_020 = {
        16843065,
        2130903514,
        2130903545,
        2130903747,
        2130903897,
        2130903899,
        2130904157,
        2130904160,
        2130904162
    };
    public static final int [] RES_ARRAY_021 = {
        2130903115,
        2130903403,
        2130903443,
        2130903444,
        2130903445,
        2130903446,
        2130903447,
        2130903517,
        2130903789,
        2130903809,
        2130903811,
        2130903812
    };
    public static final int [] RES_ARRAY_022 = {
        16843072,
        2130903559
    };
    public static final int [] RES_ARRAY_023 = {
        16843039,
        16843040,
        16843840,
        2130903115,
        2130903129,
        2130903130,
        2130903131,
        2130903132,
        2130903133,
        2130903135,
        2130903136,
        2130903137,
        2130903502,
        2130903693,
        2130903694,
        2130903695,
        2130903809,
        2130903811,
        2130903812,
        2130903815,
        2130903891,
        2130903894
    };
    public static final int [] RES_ARRAY_024 = {
        2130903083
    };
    public static final int [] RES_ARRAY_025 = {
        16843071,
        16843072,
        2130903173,
        2130903174,
        2130903175,
        2130903177,
        2130903178,
        2130903179,
        2130903317,
        2130903318,
        2130903320,
        2130903321,
        2130903323
    };
    /**
     * Forty-two entries, at positions 0 to 41. Its first seven values are all below 2130903000 and
     * fill positions 0 to 6, so 2130903199, the first larger value, is at 7. Among arrays with
     * more than 40 entries, this is the shortest.
     */
    public static final int [] RES_ARRAY_026 = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130903199,
        2130903200,
        2130903204,
        2130903205,
        2130903207,
        2130903208,
        2130903209,
        2130903211,
        2130903212,
        2130903213,
        2130903214,
        2130903215,
        2130903216,
        2130903217,
        2130903222,
        2130903223,
        2130903224,
        2130903226,
        2130903242,
        2130903243,
        2130903244,
        2130903245,
        2130903246,
        2130903247,
        2130903248,
        2130903417,
        2130903515,
        2130903528,
        2130903532,
        2130903873,
        2130903891,
        2130903894,
        2130903901,
        2130904090,
        2130904105
    };
    public static final int [] RES_ARRAY_027 = {
        2130903198,
        2130903218,
        2130903219,
        2130903220,
        2130903888,
        2130903909,
        2130903910
    };
    public static final int [] RES_ARRAY_028 = {
        2130903546,
        2130903548,
        2130903549
    };
    public static final int [] RES_ARRAY_029 = {
        2130903238,
        2130903241
    };
    public static final int [] RES_ARRAY_030 = {
        2130903239,
        2130903724,
        2130903889
    };
    public static final int [] RES_ARRAY_031 = {
        2130903253,
        2130903254,
        2130903255,
        2130903324,
        2130903428,
        2130903429,
        2130903430,
        2130903431,
        2130903432,
        2130903433,
        2130903434,
        2130903435,
        2130903442,
        2130903498,
        2130903739,
        2130903879,
        2130903881,
        2130903947,
        2130904130,
        2130904132,
        2130904133,
        2130904140,
        2130904144
    };
    public static final int [] RES_ARRAY_032 = {
        2130903600,
        2130903601
    };
    public static final int [] RES_ARRAY_033 = {
        16843173,
        16843551,
        16844359,
        2130903084,
        2130903587
    };
    public static final int [] RES_ARRAY_034 = {
        16843015,
        2130903165,
        2130903171,
        2130903172
    };
    /**
     * This array shares a long run of values with RES_ARRAY_036, RES_ARRAY_038 and RES_ARRAY_063,
     * but each array has a different set of entries before that run. For example, 2130903602 is at
     * 55 here, 57 in RES_ARRAY_036, 59 in RES_ARRAY_038 and 16 in RES_ARRAY_063. Counting its 27
     * values below 2130903000 and then the nine, thirteen, five and one larger values ahead of it
     * gives 27 + 9 + 13 + 5 + 1 = 55.
     */
    public static final int [] RES_ARRAY_035 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130903087,
        2130903088,
        2130903124,
        2130903125,
        2130903126,
        2130903192,
        2130903306,
        2130903307,
        2130903383,
        2130903467,
        2130903468,
        2130903469,
        2130903470,
        2130903471,
        2130903472,
        2130903473,
        2130903474,
        2130903475,
        2130903476,
        2130903477,
        2130903478,
        2130903479,
        2130903481,
        2130903482,
        2130903483,
        2130903484,
        2130903485,
        2130903504,
        2130903602,
        2130903603,
        2130903604,
        2130903605,
        2130903606,
        2130903607,
        2130903608,
        2130903609,
        2130903610,
        2130903611,
        2130903612,
        2130903613,
        2130903614,
        2130903615,
        2130903616,
        2130903617,
        2130903618,
        2130903619,
        2130903620,
        2130903621,
        2130903622,
        2130903623,
        2130903624,
        2130903625,
        2130903626,
        2130903627,
        2130903628,
        2130903629,
        2130903630,
        2130903631,
        2130903632,
        2130903633,
        2130903634,
        2130903635,
        2130903636,
        2130903637,
        2130903638,
        2130903639,
        2130903640,
        2130903641,
        2130903642,
        2130903643,
        2130903644,
        2130903645,
        2130903646,
        2130903647,
        2130903649,
        2130903650,
        2130903651,
        2130903652,
        2130903653,
        2130903654,
        2130903655,
        2130903656,
        2130903657,
        2130903660,
        2130903665,
        2130903780,
        2130903781,
        2130903824,
        2130903831,
        2130903836,
        2130903849,
        2130903850,
        2130903851,
        2130904165,
        2130904167,
        2130904169,
        2130904186
    };
    /**
     * Its 25 values below 2130903000 fill positions 0 to 24, against 27 in RES_ARRAY_035. It then
     * adds 2130903229 to 2130903233 and 2130903303 before its run of larger values. That is why
     * 2130903467 sits at 37 here but at 36 in RES_ARRAY_035. 2130903661 occurs here but not in
     * RES_ARRAY_035, RES_ARRAY_038 or RES_ARRAY_063.
     */
    public static final int [] RES_ARRAY_036 = {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16842996,
        16842997,
        16842998,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843701,
        16843702,
        16843840,
        16844091,
        16844092,
        2130903124,
        2130903125,
        2130903126,
        2130903192,
        2130903229,
        2130903230,
        2130903231,
        2130903232,
        2130903233,
        2130903303,
        2130903306,
        2130903307,
        2130903467,
        2130903468,
        2130903469,
        2130903470,
        2130903471,
        2130903472,
        2130903473,
        2130903474,
        2130903475,
        2130903476,
        2130903477,
        2130903478,
        2130903479,
        2130903481,
        2130903482,
        2130903483,
        2130903484,
        2130903485,
        2130903504,
        2130903594,
        2130903602,
        2130903603,
        2130903604,
        2130903605,
        2130903606,
        2130903607,
        2130903608,
        2130903609,
        2130903610,
        2130903611,
        2130903612,
        2130903613,
        2130903614,
        2130903615,
        2130903616,
        2130903617,
        2130903618,
        2130903619,
        2130903620,
        2130903621,
        2130903622,
        2130903623,
        2130903624,
        2130903625,
        2130903626,
        2130903627,
        2130903628,
        2130903629,
        2130903630,
        2130903631,
        2130903632,
        2130903633,
        2130903634,
        2130903635,
        2130903636,
        2130903637,
        2130903638,
        2130903639,
        2130903640,
        2130903641,
        2130903642,
        2130903643,
        2130903644,
        2130903645,
        2130903646,
        2130903647,
        2130903649,
        2130903650,
        2130903651,
        2130903652,
        2130903653,
        2130903654,
        2130903655,
        2130903656,
        2130903657,
        2130903660,
        2130903661,
        2130903665
    };
    public static final int [] RES_ARRAY_037 = {
        2130903309,
        2130903835
    };
    /**
     * Compared with RES_ARRAY_035, this array adds 16843189, 16843190, 2130903302 and 2130903367.
     * It drops 2130903620, 2130903643, 2130903849, 2130903850, 2130904165 and 2130904186. Four
     * added and six removed turn 124 entries into 122.
     */
    public static final int [] RES_ARRAY_038 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130903087,
        2130903088,
        2130903124,
        2130903125,
        2130903126,
        2130903192,
        2130903302,
        2130903306,
        2130903307,
        2130903367,
        2130903383,
        2130903467,
        2130903468,
        2130903469,
        2130903470,
        2130903471,
        2130903472,
        2130903473,
        2130903474,
        2130903475,
        2130903476,
        2130903477,
        2130903478,
        2130903479,
        2130903481,
        2130903482,
        2130903483,
        2130903484,
        2130903485,
        2130903504,
        2130903602,
        2130903603,
        2130903604,
        2130903605,
        2130903606,
        2130903607,
        2130903608,
        2130903609,
        2130903610,
        2130903611,
        2130903612,
        2130903613,
        2130903614,
        2130903615,
        2130903616,
        2130903617,
        2130903618,
        2130903619,
        2130903621,
        2130903622,
        2130903623,
        2130903624,
        2130903625,
        2130903626,
        2130903627,
        2130903628,
        2130903629,
        2130903630,
        2130903631,
        2130903632,
        2130903633,
        2130903634,
        2130903635,
        2130903636,
        2130903637,
        2130903638,
        2130903639,
        2130903640,
        2130903641,
        2130903642,
        2130903644,
        2130903645,
        2130903646,
        2130903647,
        2130903649,
        2130903650,
        2130903651,
        2130903652,
        2130903653,
        2130903654,
        2130903655,
        2130903656,
        2130903657,
        2130903660,
        2130903665,
        2130903780,
        2130903781,
        2130903824,
        2130903831,
        2130903836,
        2130903851,
        2130904167,
        2130904169
    };
    public static final int [] RES_ARRAY_039 = {
        2130903586,
        2130903945
    };
    public static final int [] RES_ARRAY_040 = {
        16842931,
        2130903597,
        2130903598,
        2130903599,
        2130903648,
        2130903658,
        2130903659
    };
    public static final int [] RES_ARRAY_041 = {
        2130903096,
        2130903348,
        2130903349,
        2130903350,
        2130903351,
        2130903352,
        2130903353,
        2130903355,
        2130903356,
        2130903357,
        2130903745
    };
    public static final int [] RES_ARRAY_042 = {
        2130903094,
        2130903095,
        2130903123,
        2130903261,
        2130903388,
        2130903501,
        2130903918,
        2130904112
    };
    /**
     * Its one value, 2130903403, sits at a different position in each array that holds it. It is
     * at 1 in RES_ARRAY_021, RES_ARRAY_044 and RES_ARRAY_094, at 3 in RES_ARRAY_011, 4 in
     * RES_ARRAY_046, 6 in RES_ARRAY_113, 8 in RES_ARRAY_096, 9 in RES_ARRAY_071 and 12 in
     * RES_ARRAY_001.
     */
    public static final int [] RES_ARRAY_043 = {
        2130903403
    };
    public static final int [] RES_ARRAY_044 = {
        2130903252,
        2130903403,
        2130903436,
        2130903515,
        2130903901,
        2130903905
    };
    public static final int [] RES_ARRAY_045 = {
        2130903127,
        2130903128
    };
    public static final int [] RES_ARRAY_046 = {
        16842766,
        2130903115,
        2130903116,
        2130903141,
        2130903403,
        2130903417,
        2130903448,
        2130903449,
        2130903515,
        2130903526,
        2130903738,
        2130903846,
        2130903873,
        2130903891,
        2130903894,
        2130903901,
        2130904176
    };
    /**
     * Its one entry, 2130903127, is also the first entry of RES_ARRAY_045, so position 0 gives the
     * same value in both arrays. Position 1 exists only in RES_ARRAY_045, where it holds
     * 2130903128.
     */
    public static final int [] RES_ARRAY_047 = {
        2130903127
    };
    public static final int [] RES_ARRAY_048 = {
        2130903576,
        2130903670
    };
    public static final int [] RES_ARRAY_049 = {
        2130903488,
        2130903489,
        2130903490,
        2130903491,
        2130903492,
        2130903493,
        2130903494
    };
    public static final int [] RES_ARRAY_050 = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130903486,
        2130903495,
        2130903496,
        2130903497,
        2130904174
    };
    public static final int [] RES_ARRAY_051 = {
        16843017,
        16843264,
        2130903499
    };
    public static final int [] RES_ARRAY_052 = {
        16842755,
        16842960,
        16842961
    };
    /**
     * This array equals RES_ARRAY_052 without that array's middle entry, 16842960. So 16842755 is
     * at 0 in both arrays, but 16842961 is at 1 here and at 2 there.
     */
    public static final int [] RES_ARRAY_053 = {
        16842755,
        16842961
    };
    public static final int [] RES_ARRAY_054 = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int [] RES_ARRAY_055 = {
        16843173,
        16844052
    };
    public static final int [] RES_ARRAY_056 = {
        2130903086,
        2130903138,
        2130903159,
        2130903325,
        2130903345,
        2130903539,
        2130903540,
        2130903541,
        2130903542,
        2130903807,
        2130903875,
        2130903876,
        2130903877,
        2130904188
    };
    /**
     * These seven values appear in the same order at positions 13 to 19 of RES_ARRAY_023. Position
     * k here therefore holds the value at k + 13 there; for example, 2130903809 is at 3 here and
     * 16 there.
     */
    public static final int [] RES_ARRAY_057 = {
        2130903693,
        2130903694,
        2130903695,
        2130903809,
        2130903811,
        2130903812,
        2130903815
    };
    public static final int [] RES_ARRAY_058 = {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130903347,
        2130903500,
        2130903780,
        2130903782,
        2130904165,
        2130904167,
        2130904169
    };
    public static final int [] RES_ARRAY_059 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130903347,
        2130903500,
        2130903780,
        2130903782,
        2130904167,
        2130904169,
        2130904190,
        2130904191,
        2130904192,
        2130904193,
        2130904194
    };
    public static final int [] RES_ARRAY_060 = {
        2130903347,
        2130903383,
        2130903500,
        2130903584,
        2130903782,
        2130903824,
        2130903826,
        2130903827,
        2130903828,
        2130903829,
        2130903911,
        2130904167
    };
    /**
     * The first 16 entries match RES_ARRAY_059 position for position, and the last five differ.
     * Here position 16 holds 2130904189 and the list stops at 2130904193. In RES_ARRAY_059,
     * 2130904190 is at 16 and the list runs to 2130904194. So positions 16 to 20 hold different
     * values in the two arrays.
     */
    public static final int [] RES_ARRAY_061 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130903347,
        2130903500,
        2130903780,
        2130903782,
        2130904167,
        2130904169,
        2130904189,
        2130904190,
        2130904191,
        2130904192,
        2130904193
    };
    public static final int [] RES_ARRAY_062 = {
        2130903500,
        2130903782,
        2130903783,
        2130903784,
        2130903799,
        2130903801,
        2130903802,
        2130904171,
        2130904172,
        2130904173,
        2130904183,
        2130904184,
        2130904185
    };
    /**
     * Seventy-six entries, at positions 0 to 75. Only nine values come before 2130903124 here, so
     * 2130903602 sits at 16, which is 39 below its place in RES_ARRAY_035. This array has no
     * 2130903636, so from 2130903637 on the gap grows to 40: that value is at 90 in RES_ARRAY_035
     * and at 50 here.
     */
    public static final int [] RES_ARRAY_063 = {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130903124,
        2130903125,
        2130903126,
        2130903192,
        2130903306,
        2130903307,
        2130903504,
        2130903602,
        2130903603,
        2130903604,
        2130903605,
        2130903606,
        2130903607,
        2130903608,
        2130903609,
        2130903610,
        2130903611,
        2130903612,
        2130903613,
        2130903614,
        2130903615,
        2130903616,
        2130903617,
        2130903618,
        2130903619,
        2130903620,
        2130903621,
        2130903622,
        2130903623,
        2130903624,
        2130903625,
        2130903626,
        2130903627,
        2130903628,
        2130903629,
        2130903630,
        2130903631,
        2130903632,
        2130903633,
        2130903634,
        2130903635,
        2130903637,
        2130903638,
        2130903639,
        2130903640,
        2130903641,
        2130903642,
        2130903643,
        2130903644,
        2130903645,
        2130903646,
        2130903647,
        2130903649,
        2130903650,
        2130903651,
        2130903652,
        2130903653,
        2130903654,
        2130903655,
        2130903656,
        2130903657,
        2130903660,
        2130903665,
        2130903737,
        2130903741,
        2130903746,
        2130903750
    };
    public static final int [] RES_ARRAY_064 = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130903372,
        2130903377,
        2130903742,
        2130903900
    };
    public static final int [] RES_ARRAY_065 = {
        16842931,
        16842996,
        16842997,
        16843137
    };
    public static final int [] RES_ARRAY_066 = {
        2130903543,
        2130903547
    };
    public static final int [] RES_ARRAY_067 = {
        16843436,
        16843437
    };
    public static final int [] RES_ARRAY_068 = {
        2130903108,
        2130903109,
        2130903110,
        2130903111
    };
    public static final int [] RES_ARRAY_069 = {
        2130903696,
        2130903697,
        2130903698,
        2130903699,
        2130903700,
        2130903701
    };
    public static final int [] RES_ARRAY_070 = {
        16843296,
        2130903906,
        2130903907
    };
    public static final int [] RES_ARRAY_071 = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130903115,
        2130903116,
        2130903333,
        2130903403,
        2130903527,
        2130903529,
        2130903530,
        2130903531,
        2130903533,
        2130903534,
        2130903873,
        2130903891,
        2130903894,
        2130903948,
        2130903949
    };
    /**
     * All three values also occur in RES_ARRAY_027, but at other positions there. 2130903888 is at
     * 1 here and 4 there, and 2130903910 is at 2 here and 6 there. 2130903197 does not occur in
     * RES_ARRAY_027.
     */
    public static final int [] RES_ARRAY_072 = {
        2130903197,
        2130903888,
        2130903910
    };
    public static final int [] RES_ARRAY_073 = {
        16843277,
        2130903358,
        2130903359,
        2130903360,
        2130903361,
        2130903795,
        2130903856,
        2130904209,
        2130904210,
        2130904211
    };
    public static final int [] RES_ARRAY_074 = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130903557,
        2130903569,
        2130903570,
        2130903577,
        2130903578,
        2130903582
    };
    public static final int [] RES_ARRAY_075 = {
        16843237,
        2130903176,
        2130903199,
        2130903201,
        2130903202,
        2130903203,
        2130903204,
        2130903873,
        2130903891,
        2130903894,
        2130903942,
        2130903948,
        2130903949
    };
    public static final int [] RES_ARRAY_076 = {
        2130903171,
        2130903191,
        2130904177
    };
    public static final int [] RES_ARRAY_077 = {
        2130903373,
        2130903375,
        2130903376,
        2130903378,
        2130903592
    };
    /**
     * This array is RES_ARRAY_076 without 2130903191. RES_ARRAY_120 holds only the last of these
     * values. So 2130904177 is at position 2 in RES_ARRAY_076, at 1 here and at 0 in
     * RES_ARRAY_120.
     */
    public static final int [] RES_ARRAY_078 = {
        2130903171,
        2130904177
    };
    /**
     * 2130903891 and 2130903894 appear next to each other in several arrays, but at different
     * positions. They are at 0 and 1 here, 7 and 8 in RES_ARRAY_110, 8 and 9 in RES_ARRAY_075, 13
     * and 14 in RES_ARRAY_046, and 20 and 21 in RES_ARRAY_023.
     */
    public static final int [] RES_ARRAY_079 = {
        2130903891,
        2130903894
    };
    public static final int [] RES_ARRAY_080 = {
        16843958,
        16844159,
        2130903669
    };
    /**
     * This array differs from RES_ARRAY_080 only at position 0: it holds 16842804 where
     * RES_ARRAY_080 holds 16843958. Positions 1 and 2 give the same values in both arrays.
     */
    public static final int [] RES_ARRAY_081 = {
        16842804,
        16844159,
        2130903669
    };
    public static final int [] RES_ARRAY_082 = {
        2130903240,
        2130903585
    };
    public static final int [] RES_ARRAY_083 = {
        2130903688,
        2130903690,
        2130903789,
        2130903957,
        2130904131
    };
    public static final int [] RES_ARRAY_084 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    public static final int [] RES_ARRAY_085 = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130903055,
        2130903075,
        2130903077,
        2130903085,
        2130903310,
        2130903533,
        2130903534,
        2130903798,
        2130903898,
        2130904151
    };
    public static final int [] RES_ARRAY_086 = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130903845,
        2130903950
    };
    public static final int [] RES_ARRAY_087 = {
        2130903751,
        2130903752,
        2130903753,
        2130903754,
        2130903755,
        2130903756
    };
    public static final int [] RES_ARRAY_088 = {
        2130903087,
        2130903088,
        2130903383,
        2130903779,
        2130903781,
        2130903824,
        2130903849,
        2130903850,
        2130903851,
        2130904167
    };
    public static final int [] RES_ARRAY_089 = {
        2130903800,
        2130903803
    };
    public static final int [] RES_ARRAY_090 = {
        2130903092,
        2130903346,
        2130903594,
        2130903757,
        2130903780,
        2130903902
    };
    public static final int [] RES_ARRAY_091 = {
        2130903362,
        2130903595
    };
    public static final int [] RES_ARRAY_092 = {
        2130904042,
        2130904043,
        2130904044
    };
    public static final int [] RES_ARRAY_093 = {
        16843093,
        16843097,
        16843173,
        2130903692,
        2130903891
    };
    /**
     * Starts with the same two values as RES_ARRAY_021, 2130903115 and 2130903403 at positions 0
     * and 1. The third entries differ, 2130903555 here against 2130903443 there. None of the later
     * positions hold matching values either, so only positions 0 and 1 line up.
     */
    public static final int [] RES_ARRAY_094 = {
        2130903115,
        2130903403,
        2130903555,
        2130903556,
        2130903561,
        2130903562,
        2130903566,
        2130903567,
        2130903568,
        2130903580,
        2130903581,
        2130903582,
        2130903590,
        2130903743
    };
    public static final int [] RES_ARRAY_095 = {
        2130903508,
        2130903564,
        2130903744,
        2130903809,
        2130903815
    };
    public static final int [] RES_ARRAY_096 = {
        16842931,
        16842964,
        16842973,
        16843039,
        2130903144,
        2130903375,
        2130903376,
        2130903394,
        2130903403,
        2130903508,
        2130903556,
        2130903558,
        2130903560,
        2130903561,
        2130903562,
        2130903563,
        2130903568,
        2130903569,
        2130903570,
        2130903571,
        2130903572,
        2130903573,
        2130903574,
        2130903575,
        2130903579,
        2130903582,
        2130903583,
        2130903743,
        2130903891,
        2130903894,
        2130903951,
        2130903952,
        2130903953,
        2130903954,
        2130904152
    };
    public static final int [] RES_ARRAY_097 = {
        2130903237,
        2130904041
    };
    public static final int [] RES_ARRAY_098 = {
        2130903097,
        2130903380,
        2130903381,
        2130903382,
        2130903668,
        2130903733,
        2130903740,
        2130903785,
        2130903793,
        2130903805,
        2130903874,
        2130903923,
        2130903924,
        2130903925,
        2130903926,
        2130903927,
        2130904153,
        2130904154,
        2130904155
    };
    public static final int [] RES_ARRAY_099 = {
        16843126,
        16843465,
        2130903806
    };
    public static final int [] RES_ARRAY_100 = {
        2130903939
    };
    public static final int [] RES_ARRAY_101 = {
        16842972,
        16843551,
        2130903636,
        2130903780,
        2130904186
    };
    public static final int [] RES_ARRAY_102 = {
        2130903724
    };
    public static final int [] RES_ARRAY_103 = {
        2130903748,
        2130904178
    };
    public static final int [] RES_ARRAY_104 = {
        2130903808,
        2130903814
    };
    public static final int [] RES_ARRAY_105 = {
        16842948,
        16842987,
        16842993,
        2130903450,
        2130903451,
        2130903452,
        2130903453,
        2130903454,
        2130903596,
        2130903872,
        2130903917,
        2130903929
    };
    public static final int [] RES_ARRAY_106 = {
        2130903551
    };
    public static final int [] RES_ARRAY_107 = {
        2130903134
    };
    public static final int [] RES_ARRAY_108 = {
        16842970,
        16843039,
        16843296,
        16843364,
        2130903242,
        2130903301,
        2130903363,
        2130903503,
        2130903535,
        2130903593,
        2130903852,
        2130903853,
        2130903882,
        2130903883,
        2130903955,
        2130903964,
        2130904187
    };
    public static final int [] RES_ARRAY_109 = {
        2130903328,
        2130903329,
        2130903330,
        2130903331,
        2130903332,
        2130903334,
        2130903335,
        2130903336,
        2130903337,
        2130903338
    };
    public static final int [] RES_ARRAY_110 = {
        2130903317,
        2130903318,
        2130903319,
        2130903320,
        2130903321,
        2130903322,
        2130903323,
        2130903891,
        2130903894,
        2130903948,
        2130903949
    };
    public static final int [] RES_ARRAY_111 = {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130903506,
        2130903507,
        2130903588,
        2130903589,
        2130904113,
        2130904114,
        2130904115,
        2130904116,
        2130904117,
        2130904121,
        2130904122,
        2130904123,
        2130904127,
        2130904157,
        2130904158,
        2130904159,
        2130904161
    };
    public static final int [] RES_ARRAY_112 = {
        2130903913,
        2130903914,
        2130903915
    };
    public static final int [] RES_ARRAY_113 = {
        16843039,
        2130903076,
        2130903089,
        2130903112,
        2130903115,
        2130903116,
        2130903403,
        2130903734
    };
    public static final int [] RES_ARRAY_114 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130903839
    };
    public static final int [] RES_ARRAY_115 = {
        16842960,
        2130903308
    };
    public static final int [] RES_ARRAY_116 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    public static final int [] RES_ARRAY_117 = {
        16843161
    };
    public static final int [] RES_ARRAY_118 = {
        2130903364
    };
    public static final int [] RES_ARRAY_119 = {
        16843044,
        16843045,
        16843074,
        2130903903,
        2130903922,
        2130904009,
        2130904010,
        2130904012,
        2130904118,
        2130904119,
        2130904120,
        2130904156,
        2130904163,
        2130904164
    };
    public static final int [] RES_ARRAY_120 = {
        2130904177
    };
    public static final int [] RES_ARRAY_121 = {
        16842754,
        16842994,
        16843087
    };
    /**
     * The first 22 entries run without a gap from 2130904013 to 2130904034, so a value v in that
     * range sits at v − 2130904013; for example, 2130904020 is at 7. The array skips 2130904035
     * and 2130904037, so that formula stops working after 21. 2130904036, 2130904038, 2130904039
     * and 2130904040 fill positions 22 to 25.
     */
    public static final int [] RES_ARRAY_122 = {
        2130904013,
        2130904014,
        2130904015,
        2130904016,
        2130904017,
        2130904018,
        2130904019,
        2130904020,
        2130904021,
        2130904022,
        2130904023,
        2130904024,
        2130904025,
        2130904026,
        2130904027,
        2130904028,
        2130904029,
        2130904030,
        2130904031,
        2130904032,
        2130904033,
        2130904034,
        2130904036,
        2130904038,
        2130904039,
        2130904040
    };
    public static final int [] RES_ARRAY_123 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130903487,
        2130903496,
        2130904045,
        2130904100
    };
    public static final int [] RES_ARRAY_124 = {
        2130904095
    };
    /**
     * Sixty-seven entries, so positions run from 0 to 66. That is exactly the range of values the
     * int constants take. Its seven values below 2130903000 fill positions 0 to 6, which puts
     * 2130903148 at 7.
     */
    public static final int [] RES_ARRAY_125 = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130903148,
        2130903149,
        2130903150,
        2130903151,
        2130903152,
        2130903153,
        2130903154,
        2130903155,
        2130903156,
        2130903157,
        2130903158,
        2130903339,
        2130903340,
        2130903341,
        2130903342,
        2130903343,
        2130903344,
        2130903409,
        2130903410,
        2130903411,
        2130903412,
        2130903413,
        2130903414,
        2130903418,
        2130903419,
        2130903420,
        2130903421,
        2130903422,
        2130903423,
        2130903424,
        2130903427,
        2130903510,
        2130903511,
        2130903512,
        2130903513,
        2130903518,
        2130903519,
        2130903520,
        2130903521,
        2130903819,
        2130903820,
        2130903821,
        2130903822,
        2130903823,
        2130903832,
        2130903833,
        2130903834,
        2130903842,
        2130903843,
        2130903844,
        2130903891,
        2130903894,
        2130903934,
        2130903935,
        2130903936,
        2130903937,
        2130903938,
        2130903961,
        2130903962,
        2130903963
    };
    public static final int [] RES_ARRAY_126 = {
        16842804,
        2130903415,
        2130903416
    };
    /**
     * 2130903311 to 2130903316 occupy positions 5 to 10 here and 3 to 8 in RES_ARRAY_001. Position
     * k there matches k + 2 here for that run, because this array has two more entries ahead of
     * it.
     */
    public static final int [] RES_ARRAY_127 = {
        16842927,
        16843072,
        2130903166,
        2130903250,
        2130903251,
        2130903311,
        2130903312,
        2130903313,
        2130903314,
        2130903315,
        2130903316,
        2130903687,
        2130903689,
        2130903735,
        2130903743,
        2130903787,
        2130903788,
        2130903839,
        2130903956,
        2130903958,
        2130903959,
        2130904130,
        2130904134,
        2130904135,
        2130904136,
        2130904137,
        2130904138,
        2130904139,
        2130904141,
        2130904142
    };
    public static final int [] RES_ARRAY_128 = {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130903115
    };
    /**
     * This array is RES_ARRAY_058's first twelve entries without 16843551, followed by 2130904165.
     * For its first eleven positions, position k here holds the value at k + 1 in RES_ARRAY_058.
     * For example, 16843840 is at 10 here and 11 there.
     */
    public static final int [] RES_ARRAY_129 = {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130904165
    };
    public static final int [] RES_ARRAY_130 = {
        16842960,
        2130903105,
        2130903304,
        2130903305,
        2130903398,
        2130903595,
        2130903777,
        2130903824,
        2130903930,
        2130904166,
        2130904168
    };
    /**
     * 2130903308 opens this array at position 0. In RES_ARRAY_115 it comes second, at 1, after
     * 16842960.
     */
    public static final int [] RES_ARRAY_131 = {
        2130903308,
        2130903868,
        2130903869,
        2130903870,
        2130903871
    };
    public static final int [] RES_ARRAY_132 = {
        16842752,
        16842970,
        2130903810,
        2130903813,
        2130904110
    };
    public static final int [] RES_ARRAY_133 = {
        16842964,
        2130903115,
        2130903116
    };
    /**
     * Its one value, 16842948, is the first entry of RES_ARRAY_035, RES_ARRAY_036, RES_ARRAY_038,
     * RES_ARRAY_063 and RES_ARRAY_105. In RES_ARRAY_064 it is at position 1, after 16842927.
     */
    public static final int [] RES_ARRAY_134 = {
        16842948
    };
    /**
     * This is the last array in the class. 16842960 opens it at 0, as it does RES_ARRAY_009,
     * RES_ARRAY_115 and RES_ARRAY_130. It sits at 1 in RES_ARRAY_052 and RES_ARRAY_084 and at 2 in
     * RES_ARRAY_085.
     */
    public static final int [] RES_ARRAY_135 = {
        16842960,
        16842994,
        16842995
    };
}
