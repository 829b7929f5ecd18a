/*
 * Holds int arrays of attribute ids together with int constants that give positions inside those
 * arrays, so a caller can read one slot of a result laid out in array order. Each index constant
 * is named after the array it points into; for example, themeAttrIndex7 is position 7 of
 * themeAttrIds. Every array lists its values in ascending order, several arrays share values or
 * are identical, and many positions have no named constant. Adding, removing or reordering an
 * entry shifts every later position, so the matching index constants must move with it.
 */
package app.resources;

public final class StyleableIds
{
	/**
	 * Holds 29 entries at positions 0 to 28; positions 4, 5, 6, 8, 11, 16, 18, 19, 21, 23 and 24
	 * have no index constant. Several values here also appear in widthAttrIds and layoutAttrIds,
	 * at different positions.
	 */
	public static final int[] themeAttrIds = new int[]{
		2130903099,
		2130903100,
		2130903101,
		2130903209,
		2130903210,
		2130903211,
		2130903212,
		2130903213,
		2130903214,
		2130903233,
		2130903241,
		2130903242,
		2130903265,
		2130903310,
		2130903315,
		2130903320,
		2130903321,
		2130903323,
		2130903337,
		2130903348,
		2130903437,
		2130903449,
		2130903466,
		2130903473,
		2130903474,
		2130903536,
		2130903539,
		2130903618,
		2130903628
	};
	public static final int themeAttrIndex0 = 0;
	public static final int themeAttrIndex1 = 1;
	public static final int themeAttrIndex2 = 2;
	public static final int themeAttrIndex3 = 3;
	public static final int themeAttrIndex7 = 7;
	public static final int themeAttrIndex9 = 9;
	public static final int themeAttrIndex10 = 10;
	public static final int themeAttrIndex12 = 12;
	public static final int themeAttrIndex13 = 13;
	public static final int themeAttrIndex14 = 14;
	public static final int themeAttrIndex15 = 15;
	public static final int themeAttrIndex17 = 17;
	public static final int themeAttrIndex20 = 20;
	public static final int themeAttrIndex22 = 22;
	public static final int themeAttrIndex25 = 25;
	public static final int themeAttrIndex26 = 26;
	public static final int themeAttrIndex27 = 27;
	/**
	 * themeAttrIndex28 is the last valid position of themeAttrIds; any index of 29 or more would
	 * be out of bounds.
	 */
	public static final int themeAttrIndex28 = 28;
	/**
	 * A single entry whose value also opens fragmentAttrIds.
	 */
	public static final int[] gravityAttrIds = new int[]{
		16842931
	};
	public static final int gravityAttrIndex0 = 0;
	/**
	 * A single entry, read through clipAttrIndex0.
	 */
	public static final int[] clipAttrIds = new int[]{
		16843071
	};
	public static final int clipAttrIndex0 = 0;
	/**
	 * A zero-length array with no valid position, so no index constant goes with it, and any
	 * indexed read throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] emptyAttrIds = new int[0];
	/**
	 * Six entries in which position 1 has no constant. The values at positions 0, 1, 3, 4 and 5
	 * also appear in themeAttrIds, but 2130903310 is position 3 here and position 13 there, so the
	 * two sets of constants are not interchangeable.
	 */
	public static final int[] widthAttrIds = new int[]{
		2130903099,
		2130903100,
		2130903187,
		2130903310,
		2130903539,
		2130903628
	};
	public static final int widthAttrIndex0 = 0;
	public static final int widthAttrIndex2 = 2;
	public static final int widthAttrIndex3 = 3;
	public static final int widthAttrIndex4 = 4;
	public static final int widthAttrIndex5 = 5;
	/**
	 * Two entries, each with its own constant.
	 */
	public static final int[] paddingAttrIds = new int[]{
		2130903271,
		2130903338
	};
	public static final int paddingAttrIndex0 = 0;
	public static final int paddingAttrIndex1 = 1;
	/**
	 * Eight entries, all named from 0 to 7; the first value also sits at position 1 of
	 * snackbarAttrIds.
	 */
	public static final int[] marginAttrIds = new int[]{
		16842994,
		2130903135,
		2130903136,
		2130903426,
		2130903427,
		2130903446,
		2130903510,
		2130903511
	};
	public static final int marginAttrIndex0 = 0;
	public static final int marginAttrIndex1 = 1;
	public static final int marginAttrIndex2 = 2;
	public static final int marginAttrIndex3 = 3;
	public static final int marginAttrIndex4 = 4;
	public static final int marginAttrIndex5 = 5;
	public static final int marginAttrIndex6 = 6;
	public static final int marginAttrIndex7 = 7;
	/**
	 * Six entries with no index constants; gradientAttrIds holds the same six values in the same
	 * order.
	 */
	public static final int[] textAttrIds = new int[]{
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	/**
	 * Has no index constants. 16842960 also appears in listAttrIds, menuAttrIds and
	 * snackbarAttrIds, and 16843161 also appears in colorStateAttrIds and strokeAttrIds.
	 */
	public static final int[] extraAttrIds = new int[]{
		16842960,
		16843161
	};
	/**
	 * Four entries with no index constants; the first equals the only entry of strokeAttrIds.
	 */
	public static final int[] colorStateAttrIds = new int[]{
		16843161,
		16843849,
		16843850,
		16843851
	};
	/**
	 * Position 0 has no constant; only positions 1 to 3 are named.
	 */
	public static final int[] fontAttrIds = new int[]{
		16843033,
		2130903523,
		2130903616,
		2130903617
	};
	public static final int fontAttrIndex1 = 1;
	public static final int fontAttrIndex2 = 2;
	public static final int fontAttrIndex3 = 3;
	/**
	 * Four entries, all named; the first value is also position 2 of stateAttrIds.
	 */
	public static final int[] iconAttrIds = new int[]{
		16843074,
		2130903613,
		2130903614,
		2130903615
	};
	public static final int iconAttrIndex0 = 0;
	public static final int iconAttrIndex1 = 1;
	public static final int iconAttrIndex2 = 2;
	public static final int iconAttrIndex3 = 3;
	/**
	 * Seven entries, all named; the first value also opens dialogAttrIds.
	 */
	public static final int[] shapeAttrIds = new int[]{
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667
	};
	public static final int shapeAttrIndex0 = 0;
	public static final int shapeAttrIndex1 = 1;
	public static final int shapeAttrIndex2 = 2;
	public static final int shapeAttrIndex3 = 3;
	public static final int shapeAttrIndex4 = 4;
	public static final int shapeAttrIndex5 = 5;
	public static final int shapeAttrIndex6 = 6;
	/**
	 * Holds 21 entries at positions 0 to 20; only 1 to 14, 17 and 18 are named, leaving 0, 15, 16,
	 * 19 and 20 unnamed. The values at positions 15, 16, 19 and 20 also form the last four entries
	 * of sliderAttrIds.
	 */
	public static final int[] dialogAttrIds = new int[]{
		16842804,
		2130903094,
		2130903095,
		2130903096,
		2130903097,
		2130903098,
		2130903246,
		2130903247,
		2130903248,
		2130903249,
		2130903251,
		2130903252,
		2130903253,
		2130903254,
		2130903291,
		2130903294,
		2130903302,
		2130903356,
		2130903420,
		2130903576,
		2130903603
	};
	public static final int dialogAttrIndex1 = 1;
	public static final int dialogAttrIndex2 = 2;
	public static final int dialogAttrIndex3 = 3;
	public static final int dialogAttrIndex4 = 4;
	public static final int dialogAttrIndex5 = 5;
	public static final int dialogAttrIndex6 = 6;
	public static final int dialogAttrIndex7 = 7;
	public static final int dialogAttrIndex8 = 8;
	public static final int dialogAttrIndex9 = 9;
	public static final int dialogAttrIndex10 = 10;
	public static final int dialogAttrIndex11 = 11;
	public static final int dialogAttrIndex12 = 12;
	public static final int dialogAttrIndex13 = 13;
	public static final int dialogAttrIndex14 = 14;
	public static final int dialogAttrIndex17 = 17;
	public static final int dialogAttrIndex18 = 18;
	/**
	 * Holds 125 entries at positions 0 to 124; only 0, 1, 84 and 114 to 124 have constants, so
	 * positions 2 to 83 and 85 to 113 can be reached only by a literal index. The value at
	 * position 1 also opens navigationAttrIds.
	 */
	public static final int[] viewAttrIds = new int[]{
		16842839,
		16842926,
		2130903040,
		2130903041,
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
		2130903054,
		2130903055,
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
		2130903073,
		2130903083,
		2130903084,
		2130903085,
		2130903086,
		2130903093,
		2130903114,
		2130903128,
		2130903129,
		2130903130,
		2130903131,
		2130903132,
		2130903137,
		2130903138,
		2130903149,
		2130903154,
		2130903193,
		2130903194,
		2130903195,
		2130903196,
		2130903197,
		2130903198,
		2130903199,
		2130903200,
		2130903201,
		2130903203,
		2130903221,
		2130903238,
		2130903239,
		2130903240,
		2130903243,
		2130903245,
		2130903256,
		2130903257,
		2130903258,
		2130903259,
		2130903260,
		2130903320,
		2130903332,
		2130903422,
		2130903423,
		2130903424,
		2130903425,
		2130903428,
		2130903429,
		2130903430,
		2130903431,
		2130903432,
		2130903433,
		2130903434,
		2130903435,
		2130903436,
		2130903457,
		2130903458,
		2130903459,
		2130903465,
		2130903467,
		2130903477,
		2130903478,
		2130903479,
		2130903480,
		2130903502,
		2130903503,
		2130903504,
		2130903505,
		2130903518,
		2130903519,
		2130903547,
		2130903587,
		2130903588,
		2130903589,
		2130903590,
		2130903592,
		2130903593,
		2130903594,
		2130903595,
		2130903599,
		2130903600,
		2130903630,
		2130903631,
		2130903632,
		2130903633,
		2130903644,
		2130903646,
		2130903647,
		2130903648,
		2130903649,
		2130903650,
		2130903651,
		2130903652,
		2130903653,
		2130903654,
		2130903655
	};
	public static final int viewAttrIndex0 = 0;
	public static final int viewAttrIndex1 = 1;
	public static final int viewAttrIndex84 = 84;
	public static final int viewAttrIndex114 = 114;
	public static final int viewAttrIndex115 = 115;
	public static final int viewAttrIndex116 = 116;
	public static final int viewAttrIndex117 = 117;
	public static final int viewAttrIndex118 = 118;
	public static final int viewAttrIndex119 = 119;
	public static final int viewAttrIndex120 = 120;
	public static final int viewAttrIndex121 = 121;
	public static final int viewAttrIndex122 = 122;
	public static final int viewAttrIndex123 = 123;
	/**
	 * viewAttrIndex124 is the last valid position of viewAttrIds.
	 */
	public static final int viewAttrIndex124 = 124;
	/**
	 * A single entry, named by dividerAttrIndex0.
	 */
	public static final int[] dividerAttrIds = new int[]{
		2130903087
	};
	public static final int dividerAttrIndex0 = 0;
	/**
	 * Three entries with no constants; the first value also opens toolbarAttrIds.
	 */
	public static final int[] spinnerAttrIds = new int[]{
		16843173,
		16843551,
		2130903088
	};
	/**
	 * Four entries, all named.
	 */
	public static final int[] switchAttrIds = new int[]{
		16843015,
		2130903133,
		2130903139,
		2130903140
	};
	public static final int switchAttrIndex0 = 0;
	public static final int switchAttrIndex1 = 1;
	public static final int switchAttrIndex2 = 2;
	public static final int switchAttrIndex3 = 3;
	/**
	 * Eight entries with no index constants.
	 */
	public static final int[] checkboxAttrIds = new int[]{
		2130903091,
		2130903092,
		2130903104,
		2130903192,
		2130903250,
		2130903305,
		2130903517,
		2130903609
	};
	/**
	 * A run of six consecutive values with no index constants.
	 */
	public static final int[] chipAttrIds = new int[]{
		2130903295,
		2130903296,
		2130903297,
		2130903298,
		2130903299,
		2130903300
	};
	/**
	 * Ten entries with no constants; 2130903302 here also appears in dialogAttrIds and
	 * sliderAttrIds.
	 */
	public static final int[] buttonAttrIds = new int[]{
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130903293,
		2130903301,
		2130903302,
		2130903303,
		2130903642
	};
	/**
	 * Twelve entries with no index constants.
	 */
	public static final int[] tabAttrIds = new int[]{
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
	/**
	 * Two entries with no index constants.
	 */
	public static final int[] toolbarAttrIds = new int[]{
		16843173,
		16844052
	};
	/**
	 * Nine entries, all named; the first value also opens layoutAttrIds.
	 */
	public static final int[] textInputAttrIds = new int[]{
		16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130903242,
		2130903244,
		2130903444,
		2130903507
	};
	public static final int textInputAttrIndex0 = 0;
	public static final int textInputAttrIndex1 = 1;
	public static final int textInputAttrIndex2 = 2;
	public static final int textInputAttrIndex3 = 3;
	public static final int textInputAttrIndex4 = 4;
	public static final int textInputAttrIndex5 = 5;
	public static final int textInputAttrIndex6 = 6;
	public static final int textInputAttrIndex7 = 7;
	public static final int textInputAttrIndex8 = 8;
	/**
	 * Four entries, of which only positions 0 and 3 are named.
	 */
	public static final int[] fragmentAttrIds = new int[]{
		16842931,
		16842996,
		16842997,
		16843137
	};
	public static final int fragmentAttrIndex0 = 0;
	public static final int fragmentAttrIndex3 = 3;
	/**
	 * Two entries, each named.
	 */
	public static final int[] scrollAttrIds = new int[]{
		16843436,
		16843437
	};
	public static final int scrollAttrIndex0 = 0;
	public static final int scrollAttrIndex1 = 1;
	/**
	 * Six entries, all named. Five of these values also appear in menuAttrIds but at other
	 * positions; for example, 16842960 is listAttrIndex1 here and menuAttrIndex2 there.
	 */
	public static final int[] listAttrIds = new int[]{
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232
	};
	public static final int listAttrIndex0 = 0;
	public static final int listAttrIndex1 = 1;
	public static final int listAttrIndex2 = 2;
	public static final int listAttrIndex3 = 3;
	public static final int listAttrIndex4 = 4;
	public static final int listAttrIndex5 = 5;
	/**
	 * Holds 23 entries, each named from 0 to 22.
	 */
	public static final int[] menuAttrIds = new int[]{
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
		2130903053,
		2130903071,
		2130903072,
		2130903089,
		2130903208,
		2130903329,
		2130903330,
		2130903451,
		2130903506,
		2130903634
	};
	public static final int menuAttrIndex0 = 0;
	public static final int menuAttrIndex1 = 1;
	public static final int menuAttrIndex2 = 2;
	public static final int menuAttrIndex3 = 3;
	public static final int menuAttrIndex4 = 4;
	public static final int menuAttrIndex5 = 5;
	public static final int menuAttrIndex6 = 6;
	public static final int menuAttrIndex7 = 7;
	public static final int menuAttrIndex8 = 8;
	public static final int menuAttrIndex9 = 9;
	public static final int menuAttrIndex10 = 10;
	public static final int menuAttrIndex11 = 11;
	public static final int menuAttrIndex12 = 12;
	public static final int menuAttrIndex13 = 13;
	public static final int menuAttrIndex14 = 14;
	public static final int menuAttrIndex15 = 15;
	public static final int menuAttrIndex16 = 16;
	public static final int menuAttrIndex17 = 17;
	public static final int menuAttrIndex18 = 18;
	public static final int menuAttrIndex19 = 19;
	public static final int menuAttrIndex20 = 20;
	public static final int menuAttrIndex21 = 21;
	public static final int menuAttrIndex22 = 22;
	/**
	 * Nine entries, of which only positions 1, 5, 7 and 8 are named.
	 */
	public static final int[] navigationAttrIds = new int[]{
		16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130903471,
		2130903534
	};
	public static final int navigationAttrIndex1 = 1;
	public static final int navigationAttrIndex5 = 5;
	public static final int navigationAttrIndex7 = 7;
	public static final int navigationAttrIndex8 = 8;
	/**
	 * Three entries, of which positions 0 and 2 are named; the first value is also position 1 of
	 * cardAttrIds.
	 */
	public static final int[] progressAttrIds = new int[]{
		16843126,
		16843465,
		2130903452
	};
	public static final int progressAttrIndex0 = 0;
	public static final int progressAttrIndex2 = 2;
	/**
	 * A single entry with no index constant.
	 */
	public static final int[] badgeAttrIds = new int[]{
		2130903525
	};
	/**
	 * Two entries, each named.
	 */
	public static final int[] ratingAttrIds = new int[]{
		2130903453,
		2130903456
	};
	public static final int ratingAttrIndex0 = 0;
	public static final int ratingAttrIndex1 = 1;
	/**
	 * Holds 17 entries, all named from 0 to 16; the first value is also position 1 of
	 * carouselAttrIds.
	 */
	public static final int[] searchAttrIds = new int[]{
		16842970,
		16843039,
		16843296,
		16843364,
		2130903180,
		2130903204,
		2130903236,
		2130903308,
		2130903331,
		2130903357,
		2130903475,
		2130903476,
		2130903500,
		2130903501,
		2130903535,
		2130903540,
		2130903645
	};
	public static final int searchAttrIndex0 = 0;
	public static final int searchAttrIndex1 = 1;
	public static final int searchAttrIndex2 = 2;
	public static final int searchAttrIndex3 = 3;
	public static final int searchAttrIndex4 = 4;
	public static final int searchAttrIndex5 = 5;
	public static final int searchAttrIndex6 = 6;
	public static final int searchAttrIndex7 = 7;
	public static final int searchAttrIndex8 = 8;
	public static final int searchAttrIndex9 = 9;
	public static final int searchAttrIndex10 = 10;
	public static final int searchAttrIndex11 = 11;
	public static final int searchAttrIndex12 = 12;
	public static final int searchAttrIndex13 = 13;
	public static final int searchAttrIndex14 = 14;
	public static final int searchAttrIndex15 = 15;
	public static final int searchAttrIndex16 = 16;
	/**
	 * Five entries, all named; the last value also appears in themeAttrIds and layoutAttrIds.
	 */
	public static final int[] cardAttrIds = new int[]{
		16842930,
		16843126,
		16843131,
		16843362,
		2130903466
	};
	public static final int cardAttrIndex0 = 0;
	public static final int cardAttrIndex1 = 1;
	public static final int cardAttrIndex2 = 2;
	public static final int cardAttrIndex3 = 3;
	public static final int cardAttrIndex4 = 4;
	/**
	 * Identical in content and order to textAttrIds, and likewise has no index constants.
	 */
	public static final int[] gradientAttrIds = new int[]{
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	/**
	 * A single entry with no index constant.
	 */
	public static final int[] strokeAttrIds = new int[]{
		16843161
	};
	/**
	 * Holds 14 entries, all named from 0 to 13.
	 */
	public static final int[] stateAttrIds = new int[]{
		16843044,
		16843045,
		16843074,
		2130903509,
		2130903520,
		2130903544,
		2130903546,
		2130903548,
		2130903610,
		2130903611,
		2130903612,
		2130903635,
		2130903636,
		2130903637
	};
	public static final int stateAttrIndex0 = 0;
	public static final int stateAttrIndex1 = 1;
	public static final int stateAttrIndex2 = 2;
	public static final int stateAttrIndex3 = 3;
	public static final int stateAttrIndex4 = 4;
	public static final int stateAttrIndex5 = 5;
	public static final int stateAttrIndex6 = 6;
	public static final int stateAttrIndex7 = 7;
	public static final int stateAttrIndex8 = 8;
	public static final int stateAttrIndex9 = 9;
	public static final int stateAttrIndex10 = 10;
	public static final int stateAttrIndex11 = 11;
	public static final int stateAttrIndex12 = 12;
	public static final int stateAttrIndex13 = 13;
	/**
	 * Holds 16 entries, all named from 0 to 15; the last four values also appear in dialogAttrIds.
	 */
	public static final int[] sliderAttrIds = new int[]{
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
		2130903294,
		2130903302,
		2130903576,
		2130903603
	};
	public static final int sliderAttrIndex0 = 0;
	public static final int sliderAttrIndex1 = 1;
	public static final int sliderAttrIndex2 = 2;
	public static final int sliderAttrIndex3 = 3;
	public static final int sliderAttrIndex4 = 4;
	public static final int sliderAttrIndex5 = 5;
	public static final int sliderAttrIndex6 = 6;
	public static final int sliderAttrIndex7 = 7;
	public static final int sliderAttrIndex8 = 8;
	public static final int sliderAttrIndex9 = 9;
	public static final int sliderAttrIndex10 = 10;
	public static final int sliderAttrIndex11 = 11;
	public static final int sliderAttrIndex12 = 12;
	public static final int sliderAttrIndex13 = 13;
	public static final int sliderAttrIndex14 = 14;
	public static final int sliderAttrIndex15 = 15;
	/**
	 * Holds 30 entries at positions 0 to 29, where only position 1 has no constant. Values
	 * 2130903209 to 2130903214 sit at positions 5 to 10 here but 3 to 8 in themeAttrIds, so
	 * layoutAttrIndex5 and themeAttrIndex3 both reach 2130903209.
	 */
	public static final int[] layoutAttrIds = new int[]{
		16842927,
		16843072,
		2130903134,
		2130903188,
		2130903189,
		2130903209,
		2130903210,
		2130903211,
		2130903212,
		2130903213,
		2130903214,
		2130903437,
		2130903438,
		2130903442,
		2130903445,
		2130903447,
		2130903448,
		2130903466,
		2130903536,
		2130903537,
		2130903538,
		2130903618,
		2130903620,
		2130903621,
		2130903622,
		2130903623,
		2130903624,
		2130903625,
		2130903626,
		2130903627
	};
	public static final int layoutAttrIndex0 = 0;
	public static final int layoutAttrIndex2 = 2;
	public static final int layoutAttrIndex3 = 3;
	public static final int layoutAttrIndex4 = 4;
	public static final int layoutAttrIndex5 = 5;
	public static final int layoutAttrIndex6 = 6;
	public static final int layoutAttrIndex7 = 7;
	public static final int layoutAttrIndex8 = 8;
	public static final int layoutAttrIndex9 = 9;
	public static final int layoutAttrIndex10 = 10;
	public static final int layoutAttrIndex11 = 11;
	public static final int layoutAttrIndex12 = 12;
	public static final int layoutAttrIndex13 = 13;
	public static final int layoutAttrIndex14 = 14;
	public static final int layoutAttrIndex15 = 15;
	public static final int layoutAttrIndex16 = 16;
	public static final int layoutAttrIndex17 = 17;
	public static final int layoutAttrIndex18 = 18;
	public static final int layoutAttrIndex19 = 19;
	public static final int layoutAttrIndex20 = 20;
	public static final int layoutAttrIndex21 = 21;
	public static final int layoutAttrIndex22 = 22;
	public static final int layoutAttrIndex23 = 23;
	public static final int layoutAttrIndex24 = 24;
	public static final int layoutAttrIndex25 = 25;
	public static final int layoutAttrIndex26 = 26;
	public static final int layoutAttrIndex27 = 27;
	public static final int layoutAttrIndex28 = 28;
	public static final int layoutAttrIndex29 = 29;
	/**
	 * Five entries, of which only positions 0 and 4 are named.
	 */
	public static final int[] carouselAttrIds = new int[]{
		16842752,
		16842970,
		2130903454,
		2130903455,
		2130903608
	};
	public static final int carouselAttrIndex0 = 0;
	public static final int carouselAttrIndex4 = 4;
	/**
	 * Three entries, all named.
	 */
	public static final int[] tooltipAttrIds = new int[]{
		16842964,
		2130903102,
		2130903103
	};
	public static final int tooltipAttrIndex0 = 0;
	public static final int tooltipAttrIndex1 = 1;
	public static final int tooltipAttrIndex2 = 2;
	/**
	 * Three entries, all named.
	 */
	public static final int[] snackbarAttrIds = new int[]{
		16842960,
		16842994,
		16842995
	};
	public static final int snackbarAttrIndex0 = 0;
	public static final int snackbarAttrIndex1 = 1;
	public static final int snackbarAttrIndex2 = 2;
	/**
	 * Every member is static, so an instance made by this empty constructor carries no state.
	 */
	public StyleableIds()
	{
	}
}
