package unnamed;

import java.util.ArrayList;

public class ShapeConfig {
    /**
     * Each shapeRects entry is one frame's list of rectangles, and shapeNames at the same index
     * names them. Index 0 is the round one-picture frame; indexes 1 to 3 hold 2, 3 and 4 plain
     * cells (name "0": no mask), side by side or two by two.
     */
    public ArrayList<ArrayList<float[]>> shapeRects = new ArrayList<>();
    public ArrayList<ArrayList<String>> shapeNames = new ArrayList<>();

    public ShapeConfig() {
        initDefaults();
    }

    public final void initDefaults() {
        ArrayList shape_1 = new ArrayList<>();
        float[] item1 = {0.055F, 0.055F, 0.9F, 0.9F};
        shape_1.add(item1);
        shapeRects.add(shape_1);
        ArrayList<String> name_1 = new ArrayList<>();
        name_1.add("round_shape");
        shapeNames.add(name_1);

        ArrayList shape_2 = new ArrayList<>();
        shape_2.add(new float[]{0.02F, 0.02F, 0.47F, 0.96F});
        shape_2.add(new float[]{0.51F, 0.02F, 0.47F, 0.96F});
        shapeRects.add(shape_2);
        ArrayList<String> name_2 = new ArrayList<>();
        name_2.add("0");
        name_2.add("0");
        shapeNames.add(name_2);

        ArrayList shape_3 = new ArrayList<>();
        shape_3.add(new float[]{0.02F, 0.02F, 0.3F, 0.96F});
        shape_3.add(new float[]{0.35F, 0.02F, 0.3F, 0.96F});
        shape_3.add(new float[]{0.68F, 0.02F, 0.3F, 0.96F});
        shapeRects.add(shape_3);
        ArrayList<String> name_3 = new ArrayList<>();
        name_3.add("0");
        name_3.add("0");
        name_3.add("0");
        shapeNames.add(name_3);

        ArrayList shape_4 = new ArrayList<>();
        shape_4.add(new float[]{0.02F, 0.02F, 0.47F, 0.47F});
        shape_4.add(new float[]{0.51F, 0.02F, 0.47F, 0.47F});
        shape_4.add(new float[]{0.02F, 0.51F, 0.47F, 0.47F});
        shape_4.add(new float[]{0.51F, 0.51F, 0.47F, 0.47F});
        shapeRects.add(shape_4);
        ArrayList<String> name_4 = new ArrayList<>();
        name_4.add("0");
        name_4.add("0");
        name_4.add("0");
        name_4.add("0");
        shapeNames.add(name_4);
    }
}
