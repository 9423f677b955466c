/*
 * Twenty-eight final int arrays of attribute ids, each filled once in the static initializer. In
 * every array the ids run in strictly ascending numeric order with no repeats. Inserting or
 * removing an id shifts the position of every later one, and a new id must go where it keeps that
 * order.
 */
package styleable;

/* Attribute id arrays for reading styled attributes. */
public abstract class StyleableIds {

    public static final int[] chipStyleable;
    public static final int[] windowStyleable;
    public static final int[] fontStyleable;
    public static final int[] buttonStyleable;
    public static final int[] cardStyleable;
    public static final int[] dialogStyleable;
    public static final int[] editTextStyleable;
    public static final int[] frameStyleable;
    public static final int[] imageStyleable;
    public static final int[] menuStyleable;
    public static final int[] progressStyleable;
    public static final int[] scrollStyleable;
    public static final int[] spinnerStyleable;
    public static final int[] switchStyleable;
    public static final int[] textStyleable;
    public static final int[] textAppearanceStyleable;
    public static final int[] themeStyleable;
    public static final int[] toolbarStyleable;
    public static final int[] tabStyleable;
    public static final int[] toggleStyleable;
    public static final int[] viewStyleable;
    public static final int[] seekBarStyleable;
    public static final int[] ratingStyleable;
    public static final int[] racingStyleable;
    public static final int[] compoundStyleable;
    public static final int[] pagerStyleable;
    public static final int[] sliderStyleable;
    public static final int[] listStyleable;

    static {
        // 29 ids. Ten of them also appear in compoundStyleable: 2130903336 to 2130903341,
        // 2130903724, 2130903894, 2130904009 and 2130904138.
        chipStyleable = new int[] {2130903110, 2130903117, 2130903118, 2130903336, 2130903337, 2130903338, 2130903339,
                2130903340, 2130903341, 2130903382, 2130903400, 2130903401, 2130903433, 2130903550, 2130903558, 2130903564,
                2130903565, 2130903569, 2130903582, 2130903605, 2130903724, 2130903846, 2130903894, 2130903901, 2130903902,
                2130904009, 2130904013, 2130904138, 2130904152};
        // windowStyleable, fontStyleable and progressStyleable each hold a single id, so the only
        // valid index into them is 0.
        windowStyleable = new int[] {16842931};
        fontStyleable = new int[] {16843071};
        // 6 ids; all but 2130903253 also appear in chipStyleable.
        buttonStyleable = new int[] {2130903110, 2130903117, 2130903253, 2130903550, 2130904013, 2130904152};
        // 8 ids; the first, 16842994, is also the second entry of listStyleable.
        cardStyleable = new int[] {16842994, 2130903182, 2130903185, 2130903713, 2130903714, 2130903842, 2130903957,
                2130903966};
        dialogStyleable = new int[] {16843033, 2130903979, 2130904135, 2130904136};
        editTextStyleable = new int[] {16843074, 2130904129, 2130904130, 2130904131};
        // 7 ids; the first, 16842804, also opens imageStyleable and viewStyleable.
        frameStyleable = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // 22 ids. 2130903529, 2130903538, 2130904058 and 2130904107 also close racingStyleable, at
        // positions 12 to 15 there but 16, 17, 20 and 21 here, so the same id has different
        // indices in the two arrays.
        imageStyleable = new int[] {16842804, 2130903103, 2130903104, 2130903105, 2130903106, 2130903107, 2130903413,
                2130903414, 2130903415, 2130903416, 2130903418, 2130903419, 2130903420, 2130903421, 2130903437, 2130903493,
                2130903529, 2130903538, 2130903634, 2130903706, 2130904058, 2130904107};
        // The longest array: two small ids followed by a long sorted run starting at 2130903040,
        // so a new id is placed by value, not appended.
        menuStyleable = new int[] {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044,
                2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
                2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063,
                2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
                2130903077, 2130903082, 2130903083, 2130903084, 2130903085, 2130903101, 2130903155, 2130903174, 2130903175,
                2130903176, 2130903177, 2130903178, 2130903187, 2130903188, 2130903206, 2130903217, 2130903266, 2130903267,
                2130903268, 2130903270, 2130903271, 2130903272, 2130903273, 2130903298, 2130903300, 2130903322, 2130903351,
                2130903397, 2130903398, 2130903399, 2130903403, 2130903408, 2130903426, 2130903427, 2130903430, 2130903431,
                2130903432, 2130903564, 2130903580, 2130903709, 2130903710, 2130903711, 2130903712, 2130903715, 2130903716,
                2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903872, 2130903873,
                2130903874, 2130903893, 2130903895, 2130903906, 2130903908, 2130903909, 2130903910, 2130903930, 2130903931,
                2130903932, 2130903933, 2130903976, 2130903977, 2130904022, 2130904081, 2130904083, 2130904084, 2130904085,
                2130904087, 2130904088, 2130904089, 2130904090, 2130904096, 2130904097, 2130904155, 2130904156, 2130904158,
                2130904159, 2130904195, 2130904204, 2130904205, 2130904206, 2130904207, 2130904208, 2130904209, 2130904210,
                2130904211, 2130904212, 2130904213};
        progressStyleable = new int[] {2130903086};
        scrollStyleable = new int[] {16843016, 2130903203, 2130903204, 2130903205};
        spinnerStyleable = new int[] {16843015, 2130903179, 2130903189, 2130903190};
        // 9 ids; 2130903401 is shared with chipStyleable.
        switchStyleable = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130903401, 2130903406,
                2130903789, 2130903952};
        textStyleable = new int[] {16843436, 16843437};
        // 6 ids; five of them, all except 16843232, also appear in themeStyleable.
        textAppearanceStyleable = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // 23 ids: thirteen below 2130903000, then ten from 2130903053 up.
        themeStyleable = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903088,
                2130903335, 2130903575, 2130903576, 2130903853, 2130903950, 2130904161};
        toolbarStyleable = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903899,
                2130904003};
        tabStyleable = new int[] {16843126, 16843465, 2130903861};
        toggleStyleable = new int[] {2130903863, 2130903870};
        // 29 ids, the same count as chipStyleable; 2130903119 is shared with sliderStyleable.
        viewStyleable = new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903090,
                2130903091, 2130903102, 2130903109, 2130903119, 2130903246, 2130903327, 2130903391, 2130903546, 2130903549,
                2130903557, 2130903577, 2130903636, 2130903903, 2130903904, 2130903927, 2130903928, 2130903929, 2130904008,
                2130904017, 2130904190, 2130904197};
        // 5 ids; 16843126 also appears in tabStyleable, and 2130903894 in chipStyleable.
        seekBarStyleable = new int[] {16842930, 16843126, 16843131, 16843362, 2130903894};
        // 16 ids; 16843074 is also the first entry of editTextStyleable.
        ratingStyleable = new int[] {16843044, 16843045, 16843074, 2130903956, 2130903978, 2130904019, 2130904020,
                2130904021, 2130904023, 2130904024, 2130904121, 2130904122, 2130904123, 2130904166, 2130904178,
                2130904179};
        // 16 ids: twelve smaller ones, then the four shared with imageStyleable.
        racingStyleable = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130903529, 2130903538, 2130904058, 2130904107};
        // 30 ids, the largest count after menuStyleable; 16842927 also opens switchStyleable.
        compoundStyleable = new int[] {16842927, 16843072, 2130903180, 2130903254, 2130903255, 2130903336, 2130903337,
                2130903338, 2130903339, 2130903340, 2130903341, 2130903724, 2130903726, 2130903781, 2130903790, 2130903843,
                2130903844, 2130903894, 2130904009, 2130904011, 2130904012, 2130904138, 2130904142, 2130904143, 2130904144,
                2130904145, 2130904146, 2130904147, 2130904149, 2130904150};
        // 5 ids; 16842970 is also the second entry of viewStyleable.
        pagerStyleable = new int[] {16842752, 16842970, 2130903865, 2130903868, 2130904109};
        sliderStyleable = new int[] {16842964, 2130903119, 2130903120};
        listStyleable = new int[] {16842960, 16842994, 16842995};
    }

}
